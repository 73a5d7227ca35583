package support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A visitor of the site: keeps its session cookie, follows redirects, posts forms as UTF-8 the
 * way a browser posts from the site's UTF-8 pages.
 */
public class Browser {

	private final String base;
	private String cookie;
	/** The address of the last page shown, after redirects. */
	public String url;
	public int status;

	public Browser(String base) {
		this.base = base;
	}

	public String get(String path) throws IOException {
		return request(path, null);
	}

	/** Posts the given name, value pairs as a form. */
	public String post(String path, String... params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return request(path, body.toString());
	}

	public byte[] bytes(String path) throws IOException {
		HttpURLConnection c = open(path);
		return read(c);
	}

	/** The id of this visitor's session on the server, or null before the first response. */
	public String sessionId() {
		return cookie == null ? null : cookie.substring(cookie.indexOf('=') + 1);
	}

	private String request(String path, String body) throws IOException {
		for (int hops = 0; hops < 10; hops++) {
			HttpURLConnection c = open(path);
			if (body != null) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = c.getOutputStream();
				out.write(body.getBytes(StandardCharsets.US_ASCII));
				out.close();
			}
			byte[] page = read(c);
			String location = c.getHeaderField("Location");
			if (status / 100 == 3 && location != null) {
				path = new URL(new URL(base + path), location).toString().substring(base.length());
				body = null;
				continue;
			}
			url = path;
			return new String(page, StandardCharsets.UTF_8);
		}
		throw new IOException("too many redirects from " + path);
	}

	private HttpURLConnection open(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		return c;
	}

	private byte[] read(HttpURLConnection c) throws IOException {
		status = c.getResponseCode();
		String set = c.getHeaderField("Set-Cookie");
		if (set != null && set.startsWith("JSESSIONID="))
			cookie = set.substring(0, set.indexOf(';') < 0 ? set.length() : set.indexOf(';'));
		InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
		}
		return out.toByteArray();
	}
}
