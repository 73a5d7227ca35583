/*
 * Tests the content class admin pages with an admin Browser. Adds go through add, which posts to
 * ADD with a parent id, where 0 marks a top-level class; ids are looked up by name through id.
 * Besides the stored rows, the tests check the tree markup, the child count kept on the parent,
 * and the adds and deletes that are refused.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Content classes: the tree, add, modify and delete, and the adds and deletes the code refuses. */
public class ContentClassTest extends SiteTest {

	private static final String ADD = "/verify/content/contentclass/add.do";

	private static String add(Browser b, Object parent, String name, String linkUrl) throws Exception {
		return b.post(ADD, "method", "add", "parentID", String.valueOf(parent), "name", name, "description", "栏目说明",
				"linkUrl", linkUrl, "browsePurview", "0", "addPurview", "0");
	}

	/**
	 * Returns null once no class of that name exists, which the delete test relies on.
	 */
	private static Object id(String name) throws Exception {
		return value("select id from contentclass where name=?", name);
	}

	/**
	 * After one subclass, the parent's child column is 1 and its row shows folder4 with (1). The
	 * only child is drawn with tree_line2, and once a second child is added the first switches to
	 * tree_line1. The loop then fetches each tree image and expects status 200 and the GIF89a
	 * signature in its first six bytes.
	 */
	@Test
	public void addedTopClassAndSubclassShowAsATree() throws Exception {
		Browser b = admin();
		assertTrue(add(b, 0, "网络安全栏", "").contains("增加栏目成功"));
		Object top = id("网络安全栏");
		assertEquals("栏目说明", value("select description from contentclass where id=?", top));
		assertTrue(b.get(ADD + "?parentid=" + top).contains("<option value='" + top + "' selected>网络安全栏</option>"));
		assertTrue(add(b, top, "防火墙子栏", "").contains("增加栏目成功"));
		assertEquals(1, value("select child from contentclass where id=?", top));

		String page = b.get("/content/contentclass/manage.do");
		int parentRow = page.indexOf("<b>网络安全栏</b>");
		int subRow = page.indexOf("tree_line2.gif' width='17' height='16' valign='abvmiddle'><img src='../../images/adminimg/tree_folder3.gif' width='15' height='15' valign='abvmiddle'>防火墙子栏");
		assertTrue(parentRow > 0 && subRow > parentRow);
		assertTrue(page.contains("tree_folder4.gif' width='15' height='15' valign='abvmiddle'><b>网络安全栏</b>(1)"));
		add(b, top, "入侵检测子栏", "");
		assertTrue(b.get("/content/contentclass/manage.do").contains("tree_line1.gif' width='17' height='16' valign='abvmiddle'><img src='../../images/adminimg/tree_folder3.gif' width='15' height='15' valign='abvmiddle'>防火墙子栏"));
		assertTrue(page.contains("栏目说明"));
		assertTrue(page.contains("modify.do?method=modify&classid=" + top));
		assertTrue(page.contains("add.do?parentid=" + top));
		for (String gif : new String[] { "tree_line1", "tree_line2", "tree_line3", "tree_line4", "tree_folder3", "tree_folder4" }) {
			byte[] image = b.bytes("/images/adminimg/" + gif + ".gif");
			assertEquals(200, b.status);
			assertEquals("GIF89a", new String(image, 0, 6, "US-ASCII"));
		}
	}

	/**
	 * An empty name, a name already used under the same parent, and a parent that has a link URL
	 * are all refused, with the row count unchanged. The same name under parent 0 is accepted, so
	 * names need to differ only among siblings.
	 */
	@Test
	public void emptyNameTakenNameAndLinkParentAreRefused() throws Exception {
		Browser b = admin();
		add(b, 0, "外链栏", "http://127.0.0.1/");
		Object link = id("外链栏");
		add(b, 0, "重名父栏", "");
		Object parent = id("重名父栏");
		add(b, parent, "重名子栏", "");
		Object before = value("select count(*) from contentclass");
		assertTrue(add(b, 0, "", "").contains("增加栏目失败"));
		assertTrue(add(b, parent, "重名子栏", "").contains("增加栏目失败"));
		assertTrue(add(b, link, "链接下的栏", "").contains("增加栏目失败"));
		assertEquals(before, value("select count(*) from contentclass"));
		assertTrue(add(b, 0, "重名子栏", "").contains("增加栏目成功"));
	}

	/**
	 * The modify form shows the parent's name as the path line, and the update must store
	 * browsePurview 2.
	 */
	@Test
	public void modifyFormShowsParentPathAndUpdateStoresTheText() throws Exception {
		Browser b = admin();
		add(b, 0, "修改父栏", "");
		add(b, id("修改父栏"), "待改子栏", "");
		Object sub = id("待改子栏");
		String form = b.get("/verify/content/contentclass/modify.do?method=modify&classid=" + sub);
		assertTrue(form.contains("&nbsp;修改父栏<br>"));
		assertTrue(form.contains("name=\"name\" value=\"待改子栏\""));
		String done = b.post("/verify/content/contentclass/modify.do", "method", "update", "classID", String.valueOf(sub),
				"name", "已改子栏", "description", "新的说明", "isElite", "true", "linkUrl", "", "browsePurview", "2", "addPurview", "3");
		assertTrue(done.contains("修改栏目成功"));
		assertEquals("已改子栏", value("select name from contentclass where id=?", sub));
		assertEquals("新的说明", value("select description from contentclass where id=?", sub));
		assertEquals(2, value("select browsepurview from contentclass where id=?", sub));
	}

	/**
	 * The parent's delete fails while a subclass remains. Deleting the subclass also removes its
	 * content rows and brings the parent's child count back to 0, after which the parent can be
	 * deleted.
	 */
	@Test
	public void deleteIsRefusedWhileSubclassesRemainAndRemovesTheItems() throws Exception {
		Browser b = admin();
		add(b, 0, "删除父栏", "");
		Object parent = id("删除父栏");
		add(b, parent, "删除子栏", "");
		Object sub = id("删除子栏");
		update("insert into content(title,classid) values('子栏条目',?)", sub);
		String delete = "/verify/content/contentclass/delete.do?method=delete&classid=";
		assertTrue(b.get(delete + parent).contains("删除栏目失败"));
		assertEquals(parent, id("删除父栏"));
		assertTrue(b.get(delete + sub).contains("删除栏目成功"));
		assertEquals(null, id("删除子栏"));
		assertEquals(0L, value("select count(*) from content where classid=?", sub));
		assertEquals(0, value("select child from contentclass where id=?", parent));
		assertTrue(b.get(delete + parent).contains("删除栏目成功"));
	}
}
