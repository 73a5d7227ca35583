/*
 * Servlet whose init loads site settings and database connection settings at startup, either from
 * the classpath file webinfo.prop or from context init parameters in web.xml. It publishes a
 * WebInfo object and the channel list as servlet context attributes and configures the shared
 * connection pool held in GlobalVars.pool. destroy releases that pool, and service has an empty
 * body.
 */
package global;

import global.db.DBPool;
import global.db.GlobalVars;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import obvato.common.biz.DAO.ChannelDAO;
import obvato.common.biz.entities.Channel;
import obvato.common.biz.entities.WebInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebEnvInit extends HttpServlet {

	private static final long serialVersionUID = 190547344737684935L;

	/* 创建 Log logger */
	private static final Log log = LogFactory.getLog(WebEnvInit.class);
	
	/**
	 * Static, so the properties loaded by init belong to the class rather than to one servlet
	 * instance.
	 */
	private static Properties webInfoprop = new Properties();  
	
	private ChannelDAO channeldao = new ChannelDAO() ;
	
	/**
	 * web程序基本信息初始化init 初始化配置信息<br>
	 * 基本配置信息：网站标题、链接、Logo、版权、站长联系方式等<br>
	 * 数据库配置信息：url，用户名，密码，驱动，连接数<br>
	 */
	public void init() throws ServletException {
		
		// The context parameter webInfoConfig chooses the source: true selects webinfo.prop, and
		// anything else, including an absent parameter, selects the context init parameters.
		String webInfoConfigTmp = getServletContext().getInitParameter("webInfoConfig");
		//配置信息是否在webinfo.prop文件
		boolean webInfoConfig ;
		
		// 从web.xml取webInfoConfig属性，为false，则站点基本信息与连接字符串信息从web.xml中读取
		// 初始化必须写入 web.xml或webinfo.prop
		try {
			// Boolean.parseBoolean returns false for null or for any text other than true in any
			// case, so a missing parameter selects the web.xml path.
			webInfoConfig = Boolean.parseBoolean(webInfoConfigTmp) ;
		} catch (Exception e1) {
			log.error("WebInfo Config status read wrong. start uo with webInfoConfig: false");
			webInfoConfig = false;
		}
		
		// 从prop文件读取webinfo
		try {  
			// If webinfo.prop is not on the classpath the stream is null, load throws, and the
			// catch falls back to the context parameters even when webInfoConfig was true.
			InputStream in = WebEnvInit.class.getClassLoader().getResourceAsStream("webinfo.prop");   
		    webInfoprop.load(in);   
		    in.close(); 
		} catch (Throwable e) {  
			log.error("webInfo read wrong. default: start up by servlet Config parameter");
			webInfoConfig = false;
		}  
		
		log.debug("sys info parameter init...");
		if(webInfoConfig){
			log.debug("init by webinfo Config file");
			WebInfo webInfo = new WebInfo() ;
			webInfo.setSiteName(webInfoprop.getProperty("siteName"));
			webInfo.setSiteTitle(webInfoprop.getProperty("siteTitle"));
			webInfo.setSiteUrl(webInfoprop.getProperty("siteUrl"));
			webInfo.setLogoUrl(webInfoprop.getProperty("logoUrl"));
			webInfo.setBannerUrl(webInfoprop.getProperty("bannerUrl"));
			webInfo.setWebMasterName(webInfoprop.getProperty("webMasterName"));
			webInfo.setWebMasterEmail(webInfoprop.getProperty("webMasterEmail"));
			webInfo.setCopyRight(webInfoprop.getProperty("copyRight"));
			webInfo.setDriver(webInfoprop.getProperty("driver"));
			webInfo.setUrl(webInfoprop.getProperty("url"));
			webInfo.setUsername(webInfoprop.getProperty("username"));
			webInfo.setPassword(webInfoprop.getProperty("password"));
			try {
				// A missing or non-numeric connNumber makes parseInt throw NumberFormatException,
				// so the connection count falls back to 2; connNumber set to abc gives 2.
				webInfo.setConnNumber(Integer.parseInt(webInfoprop.getProperty("connNumber")));
			} catch (NumberFormatException e) {
				webInfo.setConnNumber(2);
			}
			// Stored under the name webInfo in the servlet context, where any code holding that
			// context can read the site details.
			getServletContext().setAttribute("webInfo", webInfo);
		}else{
			log.debug("init by servlet config parameter");
			WebInfo webInfo = new WebInfo() ;
			webInfo.setSiteName(getServletContext().getInitParameter("siteName"));
			webInfo.setSiteTitle(getServletContext().getInitParameter("siteTitle"));
			webInfo.setSiteUrl(getServletContext().getInitParameter("siteUrl"));
			webInfo.setLogoUrl(getServletContext().getInitParameter("logoUrl"));
			webInfo.setBannerUrl(getServletContext().getInitParameter("bannerUrl"));
			webInfo.setWebMasterName(getServletContext().getInitParameter("webMasterName"));
			webInfo.setWebMasterEmail(getServletContext().getInitParameter("webMasterEmail"));
			webInfo.setCopyRight(getServletContext().getInitParameter("copyRight"));
			webInfo.setDriver(getServletContext().getInitParameter("driver"));
			webInfo.setUrl(getServletContext().getInitParameter("url"));
			webInfo.setUsername(getServletContext().getInitParameter("username"));
			webInfo.setPassword(getServletContext().getInitParameter("password"));
			try {
				// Same fallback as the file branch: a missing or non-numeric context parameter
				// leaves the count at 2.
				webInfo.setConnNumber(Integer.parseInt(getServletContext().getInitParameter("connNumber")));
			} catch (NumberFormatException e) {
				webInfo.setConnNumber(2);
			}
			getServletContext().setAttribute("webInfo", webInfo);
		}
		log.debug("sys info parameter init over");
		
		log.debug("database conn init...");
		String driver ;
		String url ;
		String username ;
		String password ;
		int connNumber ;
		
		// Connection settings are read a second time from the same source chosen above, so the
		// pool gets the same values as the WebInfo object.
		if(webInfoConfig){
			log.debug("init by webinfo Config file");
			driver = webInfoprop.getProperty("driver");
			url = webInfoprop.getProperty("url");
			username = webInfoprop.getProperty("username");
			password = webInfoprop.getProperty("password");
			String connNumberTmp = webInfoprop.getProperty("connNumber");
			try {
				connNumber = Integer.parseInt(connNumberTmp);
			} catch (NumberFormatException e) {
				log.error("Servlet Context InitParameter: connNumber is wrong. default:2");
				connNumber = 2;
			}
		}else{
			log.debug("init by servlet config parameter");
			driver = getServletContext().getInitParameter("driver");
			url = getServletContext().getInitParameter("url");
			username = getServletContext().getInitParameter("username");
			password = getServletContext().getInitParameter("password");
			String connNumberTmp = getServletContext().getInitParameter("connNumber");
			try {
				connNumber = Integer.parseInt(connNumberTmp);
			} catch (NumberFormatException e) {
				log.error("Servlet Context InitParameter: connNumber is wrong. default:2");
				connNumber = 2;
			}
		}
		//利用上下文参数初始化连接池
		GlobalVars.pool = new DBPool();
		// The new pool replaces whatever GlobalVars.pool held before and then receives the driver,
		// url, credentials and size through its setters.
		GlobalVars.pool.setDriver(driver);
		GlobalVars.pool.setUrl(url);
		GlobalVars.pool.setUsername(username);
		GlobalVars.pool.setPwd(password);
		GlobalVars.pool.setConnNumber(connNumber);
		log.debug("database Connection init over");
		// The channel list is loaded only after the pool is configured, then stored under channels
		// in the servlet context.
		List<Channel> channels = channeldao.findAll() ;
		getServletContext().setAttribute("channels", channels) ;
		
	}
	
	/**
	 * Overridden with an empty body, so a request mapped to this servlet gets an empty response.
	 */
	public void service(HttpServletRequest request , HttpServletResponse response) throws ServletException , IOException {
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// Releases the pool's connections when the container unloads the servlet, after the
		// parent's destroy has run.
		GlobalVars.pool.destroyConn();				//销毁连接池
		log.debug("destroy database connection over --WebEnvInit");
	}

}
