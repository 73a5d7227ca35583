/*
 * Seeds a registered user writer1, a content class 921 and an item whose editor is someone else.
 * It then drives the /user/content pages as that user, as a visitor and as the administrator.
 * Ownership is read from the editor column: the tests check that the user reaches only rows whose
 * editor is writer1, and that refused requests change nothing in the database.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** A registered user's own content: list, add, modify, stop, start, delete; others are refused. */
public class UserContentTest extends SiteTest {

	@BeforeClass
	public static void writer() throws Exception {
		update("insert into users(name,loginname,loginpassword,usertypeid,stop) values('投稿用户','writer1','pw',1,false)");
		update("insert into contentclass(id,name,parentid,parentpath,depth,rootid,orderid) values(921,'投稿栏',0,'0',0,921,0)");
		update("insert into content(title,editor,classid) values('别人的投稿','someone',921)");
	}

	/**
	 * Yields null when no row has the title, which the tests use to confirm a delete or a refused
	 * add.
	 */
	private static Object id(String title) throws Exception {
		return value("select id from content where title=?", title);
	}

	@Test
	public void userAddsListsModifiesStopsAndDeletesOwnItems() throws Exception {
		Browser b = login("writer1", "pw");
		assertTrue(b.get("/user/index.jsp").contains("/user/content/manage.do\">我的内容</a>"));
		String form = b.get("/user/content/add.do");
		// The add form arrives with editor prefilled as the login name and class 921 offered.
		assertTrue(form.contains("name=\"editor\" value=\"writer1\"") && form.contains(">投稿栏</option>") && form.contains("<td>内容</td>"));
		assertTrue(b.post("/user/content/add.do", "method", "add", "editor", "writer1", "classID", "921", "titleFontType", "0",
				"title", "我的投稿", "authorName", "投稿人", "content", "投稿正文").contains("增加内容成功"));
		Object id = id("我的投稿");
		assertEquals("writer1", value("select editor from content where id=?", id));
		String list = b.get("/user/content/manage.do");
		assertTrue(list.contains("我的投稿") && !list.contains("别人的投稿"));

		// Each action is a GET on manage.do with the content id and a method parameter appended.
		String manage = "/user/content/manage.do?contentid=" + id + "&method=";
		assertTrue(b.get(manage + "modify&classid=921").contains("name=\"authorName\" value=\"投稿人\""));
		assertTrue(b.post("/user/content/manage.do", "method", "update", "contentID", String.valueOf(id), "editor", "writer1",
				"classID", "921", "titleFontType", "0", "title", "改过的投稿", "content", "改过的正文").contains("修改内容成功"));
		assertEquals("改过的正文", value("select content from content where id=?", id));
		// After stopping, the page offers the start link for the same item, and isstop becomes
		// true.
		assertTrue(b.get(manage + "stop").contains("method=start&contentid=" + id));
		assertEquals(true, value("select isstop from content where id=?", id));
		b.get(manage + "start");
		assertEquals(false, value("select isstop from content where id=?", id));
		assertTrue(b.get(manage + "delete").contains("删除内容成功"));
		assertEquals(null, id("改过的投稿"));
	}

	@Test
	public void userCannotTouchAnotherEditorsItemsNorAddUnderAnotherName() throws Exception {
		Browser b = login("writer1", "pw");
		Object other = id("别人的投稿");
		for (String method : new String[] { "modify", "stop", "delete" })
			assertTrue(b.get("/user/content/manage.do?method=" + method + "&contentid=" + other).contains("你的用户权限异常"));
		// A posted update to the other editor's item is refused too, even with editor set to
		// writer1.
		assertTrue(b.post("/user/content/manage.do", "method", "update", "contentID", "" + other, "editor", "writer1",
				"classID", "921", "titleFontType", "0", "title", "抢来的投稿").contains("你的用户权限异常"));
		assertEquals(false, value("select isstop from content where id=?", other));
		assertEquals("someone", value("select editor from content where id=?", other));
		// The posted editor someone is not kept: the saved row carries the logged-in user's name.
		b.post("/user/content/add.do", "method", "add", "editor", "someone", "classID", "921", "titleFontType", "0", "title", "署名投稿");
		assertEquals("writer1", value("select editor from content where title='署名投稿'"));
	}

	@Test
	public void visitorsAndAdministratorsAreRefused() throws Exception {
		// Neither a visitor nor the administrator session counts as a registered user for these
		// pages.
		for (Browser b : new Browser[] { visitor(), admin() }) {
			assertTrue(b.get("/user/content/manage.do").contains("你的用户权限异常"));
			assertTrue(b.post("/user/content/add.do", "method", "add", "editor", "x", "classID", "921", "titleFontType", "0",
					"title", "越权投稿").contains("你的用户权限异常"));
			assertTrue(b.get("/user/content/manage.do?method=delete&contentid=" + id("别人的投稿")).contains("你的用户权限异常"));
		}
		// The refused adds created no row, and the other item kept its editor.
		assertEquals(null, id("越权投稿"));
		assertEquals("someone", value("select editor from content where title='别人的投稿'"));
	}
}
