/*
 * Tests the content admin operations and the public pages against one content class, id 911, which
 * is inserted once before all tests. Items are added through add with a fixed set of fields, and
 * the content is wrapped in a paragraph holding the title so pages can be searched for it. Items
 * are looked up by title through id. Admin sessions come from admin() and public views from
 * visitor().
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Content: the list, add, modify, check, stop, delete, the editor's text, and what the public pages show. */
public class ContentTest extends SiteTest {

	/**
	 * The fixed id 911 lets add post classID 911; parentid 0, depth 0 and a rootid equal to its
	 * own id make it a top-level class.
	 */
	@BeforeClass
	public static void contentClass() throws Exception {
		update("insert into contentclass(id,name,parentid,parentpath,depth,rootid,orderid) values(911,'内容测试栏',0,'0',0,911,0)");
	}

	/**
	 * The check argument is the isCheck value, "true" or "false".
	 */
	private static String add(Browser b, String title, String check) throws Exception {
		return b.post("/verify/content/content/add.do", "method", "add", "classID", "911", "title", title,
				"titleFontColor", "", "titleFontType", "0", "keyWord", "关键字", "authorName", "王五", "authorEmail", "",
				"copyFromName", "本站", "copyFromUrl", "", "content", "<p>正文：" + title + "</p>", "editor", "admin",
				"paginationType", "0", "readLevel", "1", "hits", "3", "isCheck", check);
	}

	/**
	 * Returns null once no item has that title, as the delete check expects.
	 */
	private static Object id(String title) throws Exception {
		return value("select id from content where title=?", title);
	}

	/**
	 * Titles are zero-padded so that 分页条目01 is not found inside 分页条目10 to 19 or 21. Page 1 must
	 * hold the newest twenty, 21 down to 02, and page 2 the first item.
	 */
	@Test
	public void listShowsTwentyItemsAPage() throws Exception {
		for (int i = 1; i <= 21; i++)
			update("insert into content(title,editor,classid) values(?,'admin',911)", String.format("分页条目%02d", i));
		Browser b = admin();
		String page = b.get("/content/content/manage.do");
		assertTrue(page.contains("分页条目21") && page.contains("分页条目02") && !page.contains("分页条目01"));
		// The ? is escaped because split takes a regex; 21 pieces mean 20 modify links.
		assertEquals(21, page.split("modify.do\\?method=modify&").length);
		assertTrue(page.contains("第1页/共"));
		assertTrue(b.get("/content/content/manage.do?page=2").contains("分页条目01"));
	}

	/**
	 * The form must preselect class 911 and list the user types; a post without classID must fail.
	 */
	@Test
	public void addFormOffersClassesAndUserTypesAndAddStoresTheText() throws Exception {
		Browser b = admin();
		String form = b.get("/verify/content/content/add.do?classid=911");
		assertTrue(form.contains("<option value='911' selected") && form.contains(">内容测试栏</option>"));
		assertTrue(form.contains("<option value=\"3\">VIP会员</option>") && form.contains("<td>标题</td>"));
		assertTrue(add(b, "新增的文章", "false").contains("增加内容成功"));
		Object id = id("新增的文章");
		assertEquals("王五", value("select author from content where id=?", id));
		assertEquals("<p>正文：新增的文章</p>", value("select content from content where id=?", id));
		assertEquals("关键字", value("select keyword from content where id=?", id));
		assertTrue(b.get("/content/content/manage.do").contains("新增的文章"));
		assertTrue(b.post("/verify/content/content/add.do", "method", "add", "title", "没有栏目").contains("增加内容失败"));
	}

	/**
	 * The update omits fields such as keyWord and isCheck, and the test checks only the title,
	 * author and content.
	 */
	@Test
	public void modifyFormIsFilledAndUpdateStoresTheText() throws Exception {
		Browser b = admin();
		add(b, "待修改文章", "true");
		Object id = id("待修改文章");
		String form = b.get("/verify/content/content/modify.do?method=modify&contentid=" + id + "&classid=911");
		assertTrue(form.contains("name=\"title\" value=\"待修改文章\""));
		assertTrue(form.contains("name=\"authorName\" value=\"王五\""));
		assertTrue(form.contains("<p>正文：待修改文章</p></textarea>"));
		assertTrue(form.contains("name=\"isCheck\" value=\"true\" checked"));
		String done = b.post("/verify/content/content/modify.do", "method", "update", "contentID", String.valueOf(id),
				"classID", "911", "titleFontType", "1", "title", "修改后的文章", "authorName", "赵六", "content", "新正文", "editor", "admin");
		assertTrue(done.contains("修改内容成功"));
		assertEquals("修改后的文章", value("select title from content where id=?", id));
		assertEquals("赵六", value("select author from content where id=?", id));
		assertEquals("新正文", value("select content from content where id=?", id));
	}

	/**
	 * Each state change redirects to the content list, which then offers the opposite link for
	 * that item: uncheck after check, and start after stop.
	 */
	@Test
	public void checkStopAndDeleteChangeTheItem() throws Exception {
		Browser b = admin();
		add(b, "状态文章", "false");
		Object id = id("状态文章");
		String modify = "/verify/content/content/modify.do?contentid=" + id + "&method=";
		String list = b.get(modify + "check");
		assertEquals("/content/content/manage.do", b.url);
		assertTrue(list.contains("method=uncheck&contentid=" + id));
		assertEquals(true, value("select ischeck from content where id=?", id));
		b.get(modify + "uncheck");
		assertEquals(false, value("select ischeck from content where id=?", id));
		assertTrue(b.get(modify + "stop").contains("method=start&contentid=" + id));
		assertEquals(true, value("select isstop from content where id=?", id));
		b.get(modify + "start");
		assertEquals(false, value("select isstop from content where id=?", id));
		assertTrue(b.get("/verify/content/content/delete.do?method=delete&contentid=" + id).contains("删除内容成功"));
		assertEquals(null, id("状态文章"));
	}

	/**
	 * content.do returns the bare body for an admin session, while a visitor's response must not
	 * contain the title.
	 */
	@Test
	public void editorTextGoesOnlyToALoggedInSession() throws Exception {
		Browser b = admin();
		add(b, "编辑器文章", "false");
		Object id = id("编辑器文章");
		assertTrue(b.get("/content/content/content.do?contentid=" + id).contains("<body><p>正文：编辑器文章</p></body>"));
		assertFalse(visitor().get("/content/content/content.do?contentid=" + id).contains("编辑器文章"));
	}

	/**
	 * Only the item added with isCheck true may appear on the home page, the class page and its
	 * detail page; unchecking it later must take it off the class page.
	 */
	@Test
	public void onlyCheckedItemsShowOnThePublicPages() throws Exception {
		Browser b = admin();
		add(b, "已审核的文章", "true");
		add(b, "未审核的文章", "false");
		for (String page : new String[] { "/index.do", "/netclass.do?classid=911" }) {
			String shown = visitor().get(page);
			assertTrue(page, shown.contains("已审核的文章"));
			assertFalse(page, shown.contains("未审核的文章"));
		}
		assertTrue(visitor().get("/detail.do?detailid=" + id("已审核的文章")).contains("<p>正文：已审核的文章</p>"));
		assertFalse(visitor().get("/detail.do?detailid=" + id("未审核的文章")).contains("未审核的文章"));
		b.get("/verify/content/content/modify.do?method=uncheck&contentid=" + id("已审核的文章"));
		assertFalse(visitor().get("/netclass.do?classid=911").contains("已审核的文章"));
	}
}
