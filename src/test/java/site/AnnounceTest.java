/*
 * Exercises the announcement admin operations under /verify/common/announce/ with an admin
 * Browser, and checks the public pages through visitor(), whose home page is expected to show only
 * selected announcements. Rows are seeded with SQL through announce, and markers in the HTML are
 * counted with count.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Announcements: list by pages of 20, add, modify form, update, delete, and the public pages. */
public class AnnounceTest extends SiteTest {

	private static final String OP = "/verify/common/announce/";

	/**
	 * Inserts the row with today's date and returns update's int result, which the tests use as
	 * the new id.
	 */
	private static int announce(String title, boolean selected) throws Exception {
		return update("insert into announces(title,content,author,selected,updatetime) values(?,'正文','作者',?,current_date)",
				title, selected);
	}

	/**
	 * The -1 limit keeps trailing empty pieces, so the count stays exact even when the page ends
	 * with the marker: "axbx" split on "x" gives "a", "b" and "", three pieces for two markers.
	 * The part argument is a regex, which works here because the markers hold no special
	 * characters.
	 */
	private static int count(String page, String part) {
		return page.split(part, -1).length - 1;
	}

	/**
	 * With 21 rows, the first page holds exactly 20 modify links and page 2 holds at least one.
	 */
	@Test
	public void manageListsTwentyAPage() throws Exception {
		for (int i = 0; i < 21; i++)
			announce("分页公告" + i, false);
		Browser b = admin();
		String first = b.get("/common/announce/manage.do");
		assertEquals(20, count(first, "method=modify&announceid="));
		assertTrue(first.contains("第1页/共"));
		String second = b.get("/common/announce/manage.do?page=2");
		assertTrue(second.contains("第2页/共"));
		assertTrue(count(second, "method=modify&announceid=") > 0);
	}

	/**
	 * Page 99 is requested and must still list the new title, so a page number beyond the real
	 * count is not expected to give an empty list.
	 */
	@Test
	public void addedSelectedAnnouncementShowsOnTheHomeAndItsOwnPage() throws Exception {
		Browser b = admin();
		assertTrue(b.get(OP + "add.do").contains("name=\"announceTitle\""));
		String status = b.post(OP + "add.do", "method", "add", "announceTitle", "端午放假通知", "announceContent", "放假三天",
				"announceAuthor", "办公室", "announceSelected", "true", "announceChannelID", "1", "announceShowType", "0");
		assertTrue(status.contains("成功"));
		Object id = value("select id from announces where title='端午放假通知'");
		assertEquals("办公室", value("select author from announces where id=?", id));
		assertTrue(b.get("/common/announce/manage.do?page=99").contains(">端午放假通知</a>"));
		assertTrue(visitor().get("/index.do").contains("announce.do?announceid=" + id + "\">端午放假通知</a>"));
		String page = visitor().get("/announce.do?announceid=" + id);
		assertTrue(page.contains("<h2>端午放假通知</h2>") && page.contains("放假三天") && page.contains("办公室"));
	}

	/**
	 * Omitting announceChannelID must return the conversion error message and store no row.
	 */
	@Test
	public void addWithoutChannelIsRefused() throws Exception {
		String status = admin().post(OP + "add.do", "method", "add", "announceTitle", "缺频道公告", "announceShowType", "0");
		assertTrue(status.contains("字符转换出错"));
		assertEquals(null, value("select id from announces where title='缺频道公告'"));
	}

	@Test
	public void modifyFormShowsTheAnnouncement() throws Exception {
		int id = announce("表单公告", true);
		String form = admin().get(OP + "modify.do?method=modify&announceid=" + id);
		assertTrue(form.contains("name=\"announceID\" value=\"" + id + "\""));
		assertTrue(form.contains("name=\"announceTitle\" value=\"表单公告\""));
		assertTrue(form.contains("name=\"announceSelected\" value=\"true\" checked"));
	}

	/**
	 * The post omits announceSelected, and the stored flag must then be false, which takes the
	 * title off the home page. The final check uses the part shared by both titles, so it covers
	 * the old and the new text.
	 */
	@Test
	public void updateStoresTheTextAndUnselectedLeavesTheHomePage() throws Exception {
		int id = announce("旧公告标题", true);
		assertTrue(visitor().get("/index.do").contains(">旧公告标题</a>"));
		String status = admin().post(OP + "modify.do", "method", "update", "announceID", "" + id, "announceTitle", "新公告标题",
				"announceContent", "新的正文", "announceAuthor", "编辑部", "announceChannelID", "0", "announceShowType", "1");
		assertTrue(status.contains("成功"));
		assertEquals("新的正文", value("select content from announces where id=?", id));
		assertEquals(false, value("select selected from announces where id=?", id));
		assertFalse(visitor().get("/index.do").contains("公告标题"));
		assertTrue(visitor().get("/announce.do?announceid=" + id).contains("<h2>新公告标题</h2>"));
	}

	@Test
	public void deleteRemovesTheAnnouncement() throws Exception {
		int id = announce("删除公告", false);
		assertTrue(admin().get(OP + "delete.do?method=delete&announceid=" + id).contains("成功"));
		assertEquals(null, value("select id from announces where id=?", id));
	}
}
