/*
 * Reads the site-settings page as an administrator, rebuilds its whole form with form() and posts
 * it back to save one change. It then checks webinfo.prop inside the test webapp copy, the visitor
 * header and the settings page. The save test always posts the original values again in finally,
 * since later tests share that file.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Site settings: the page of every setting, saving them to webinfo.prop and the header, and add refused. */
public class WebInfoTest extends SiteTest {

	/**
	 * Order fixes the posted array: after method/update, key i sits at 2+2i and its value at 3+2i.
	 */
	private static final String[] KEYS = { "siteName", "siteTitle", "siteUrl", "logoUrl", "bannerUrl", "webMasterName",
			"webMasterEmail", "copyRight", "showSiteChannel", "enableContentCheck", "enableGuestCheck", "enableUploadFile",
			"hitsOfHot", "driver", "url", "username", "password", "connNumber" };

	/** The form as the settings page fills it, with one setting changed. */
	private static String[] form(String page, String key, String value) {
		List<String> params = new ArrayList<String>();
		params.add("method");
		params.add("update");
		for (String k : KEYS) {
			// A text input yields its value; failing that, a select whose first option is true
			// yields "true" when selected, else "false", so a selected showSiteChannel posts
			// "true".
			Matcher text = Pattern.compile("name=\"" + k + "\" value=\"([^\"]*)\"").matcher(page);
			Matcher select = Pattern.compile("name=\"" + k + "\"><option value=\"true\"( selected)?").matcher(page);
			String v = text.find() ? text.group(1) : select.find() ? "" + (select.group(1) != null) : null;
			// Fails naming the key when the page has neither field for it.
			assertTrue(k, v != null);
			params.add(k);
			params.add(k.equals(key) ? value : v);
		}
		return params.toArray(new String[0]);
	}

	@Test
	public void managePageShowsEverySetting() throws Exception {
		String page = admin().get("/common/webinfo/manage.do");
		assertTrue(page.contains("<td>安全资讯网</td>"));
		assertTrue(page.contains("<td>org.mariadb.jdbc.Driver</td>"));
		assertTrue(page.contains("name=\"showSiteChannel\"><option value=\"true\" selected>"));
		// Halving gives the pairs; the method/update pair is subtracted.
		assertEquals(KEYS.length, form(page, null, null).length / 2 - 1);
	}

	@Test
	public void savingWritesWebinfoPropAndTheHeaderShowsTheNewName() throws Exception {
		Browser b = admin();
		String page = b.get("/common/webinfo/manage.do");
		String[] original = form(page, null, null);
		try {
			String status = b.post("/verify/common/webinfo/modify.do", form(page, "siteName", "网络安全之家"));
			assertTrue(status.contains("修改配置信息成功"));
			Properties saved = new Properties();
			try (InputStream in = new FileInputStream(webappFile("WEB-INF/classes/webinfo.prop"))) {
				saved.load(in);
			}
			assertEquals("网络安全之家", saved.getProperty("siteName"));
			// The url setting must keep the value the page showed before, as only siteName
			// changed.
			assertEquals(original[3 + 2 * Arrays.asList(KEYS).indexOf("url")], saved.getProperty("url"));
			assertTrue(visitor().get("/index.do").contains("<h1>网络安全之家</h1>"));
			assertTrue(b.get("/common/webinfo/manage.do").contains("<td>网络安全之家</td>"));
		} finally {
			b.post("/verify/common/webinfo/modify.do", original);
		}
		// After the restore the header shows the original name again.
		assertTrue(visitor().get("/index.do").contains("<h1>安全资讯网</h1>"));
	}

	@Test
	public void addIsRefused() throws Exception {
		assertTrue(admin().get("/verify/common/webinfo/add.do").contains("配置设置不能增加!"));
	}
}
