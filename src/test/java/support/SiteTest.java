package support;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;

/**
 * Base of the tests: reloads the schema file once, starts the webapp once in an embedded Jetty on
 * a free loopback port, and gives visitors, logins and database access to the tests.
 */
public abstract class SiteTest {

	private static Server server;
	private static WebAppContext context;
	protected static String base;
	private static Properties settings = new Properties();

	@BeforeClass
	public static void startSite() throws Exception {
		if (server != null)
			return;
		try (InputStream in = Files.newInputStream(Paths.get("src/main/resources/webinfo.prop"))) {
			settings.load(in);
		}
		String schema = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")),
				StandardCharsets.UTF_8);
		try (Connection conn = DriverManager.getConnection(settings.getProperty("url") + "?allowMultiQueries=true",
				settings.getProperty("username"), settings.getProperty("password"));
				Statement st = conn.createStatement()) {
			st.execute(schema);
		}

		// The webapp runs from a copy laid out as in the war, so that what it writes stays in target/.
		Path webapp = Paths.get("target/test-webapp");
		copy(Paths.get("src/main/webapp"), webapp);
		copy(Paths.get("target/classes"), webapp.resolve("WEB-INF/classes"));

		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		Configuration.ClassList.setServerDefault(server).addBefore(
				"org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		context = new WebAppContext(webapp.toString(), "/");
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*jstl[^/]*\\.jar$");
		server.setHandler(context);
		server.start();
		if (context.getUnavailableException() != null)
			throw new IllegalStateException(context.getUnavailableException());
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f))
					Files.createDirectories(target);
				else
					Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	protected static Browser visitor() {
		return new Browser(base);
	}

	/** The server-side session of a visitor, as the webapp sees it. */
	protected static HttpSession session(Browser b) {
		SessionHandler sessions = context.getSessionHandler();
		return sessions.getSession(sessions.getSessionIdManager().getId(b.sessionId()));
	}

	/** Shows the captcha to the visitor and reads the code it was given from its session. */
	protected static String captcha(Browser b) throws IOException {
		b.bytes("/imagecode");
		return (String) session(b).getAttribute("img");
	}

	/** Logs in through the login box, as an administrator or a registered user. */
	protected static Browser login(String loginName, String password) throws IOException {
		Browser b = visitor();
		b.get("/login.do");
		b.post("/user/myuser/login.do", "loginName", loginName, "loginPassword", password, "checkCode", captcha(b));
		return b;
	}

	protected static Browser admin() throws IOException {
		return login("admin", "admin");
	}

	protected static Connection db() throws Exception {
		return DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("username"),
				settings.getProperty("password"));
	}

	/** Runs an insert, update or delete with its parameters; returns the generated key, if any. */
	protected static int update(String sql, Object... params) throws Exception {
		try (Connection conn = db(); PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			return keys.next() ? keys.getInt(1) : 0;
		}
	}

	/** The first column of the first row of a query, or null. */
	protected static Object value(String sql, Object... params) throws Exception {
		try (Connection conn = db(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	protected static File webappFile(String path) {
		return new File("target/test-webapp", path);
	}
}
