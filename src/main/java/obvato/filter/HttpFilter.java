/*
 * Base servlet filter that narrows the container's generic filter calls to HTTP request and
 * response types for its subclasses.
 */
package obvato.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 类描述：HTTP过滤器基类，把请求交给子类的HTTP版本doFilter
 */
public abstract class HttpFilter implements Filter {

	private FilterConfig filterConfig;

	/**
	 * Stores the config before calling the subclass's no-argument init, so that init can already
	 * use getFilterConfig.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		init();
	}

	public abstract void init() throws ServletException;

	public FilterConfig getFilterConfig() {
		return filterConfig;
	}

	/**
	 * Casts both objects and passes on the same chain. A request or response that is not HTTP
	 * throws ClassCastException before any subclass code runs.
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		doFilter((HttpServletRequest) request, (HttpServletResponse) response, chain);
	}

	public abstract void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException;
}
