/*
 * One administrator browser walks every path in MODULES and requests five pages per module. It
 * asserts on the page text and on the URL where the browser finally landed.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** The modules still in development: manage and add say so, browse, modify and delete lead to manage. */
public class InDevelopmentTest extends SiteTest {

	private static final String[] MODULES = { "common/ad", "common/guest", "common/link", "common/vote",
			"common/serverinfo", "stat/detailinfo", "stat/export", "stat/monthstat", "stat/yearstat" };

	@Test
	public void everyOperationEndsOnTheInDevelopmentStatus() throws Exception {
		Browser b = admin();
		for (String m : MODULES) {
			assertTrue(m, b.get("/" + m + "/manage.do").contains("此内容开发中"));
			assertTrue(m, b.get("/verify/" + m + "/add.do").contains("此内容开发中"));
			for (String op : new String[] { "browse", "modify", "delete" }) {
				assertTrue(m + op, b.get("/verify/" + m + "/" + op + ".do").contains("此内容开发中"));
				// b.url is where the request ended, so equality with manage.do shows the verify
				// URL redirected there. The message joins module and operation, so a failure names
				// both.
				assertEquals(m + op, "/" + m + "/manage.do", b.url);
			}
		}
	}
}
