/*
 * Exercises the user-admin screens for module types, modules and operations through the admin
 * browser, following links the list pages show so that a missing link fails the test. The helpers
 * build on each other: list fetches a manage page, click follows a link found on it, add opens the
 * form from the list and posts it, and moves and delete drive the order and delete links.
 * RegionRoleTypeTest and RoleRightTest import these helpers. New rows are found with select
 * max(id), so ids come from the database rather than from the responses.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Module types, modules and operations: list, add, modify, move, delete. */
public class ModuleTest extends SiteTest {

	/**
	 * Narrows one SQL value to int; casting to Number accepts whichever numeric type the driver
	 * returns for count or max.
	 */
	static int number(String sql, Object... params) throws Exception {
		return ((Number) value(sql, params)).intValue();
	}

	/** Follows a link that the page shows. */
	static String click(Browser b, String page, String link) throws Exception {
		assertTrue(link, page.contains("href=\"" + link + "\""));
		return b.get(link);
	}

	static String list(Browser b, String module) throws Exception {
		return b.get("/useradmin/" + module + "/manage.do");
	}

	static boolean before(String page, String first, String second) {
		// Matches whole cells, <td>name</td>, so a name that only sits inside a longer cell or a
		// link does not count. Both cells must be present and first must come earlier. Indices 120
		// and 340 give true; a missing cell (-1) gives false.
		int a = page.indexOf("<td>" + first + "</td>"), c = page.indexOf("<td>" + second + "</td>");
		return a >= 0 && c >= 0 && a < c;
	}

	/** Opens the add form from the list, fills in the fields and sends it; returns the new row's id. */
	static int add(Browser b, String module, String table, String status, String... fields) throws Exception {
		String form = click(b, list(b, module), "/verify/useradmin/" + module + "/add.do");
		// fields holds name/value pairs and must have even length. post has two extra slots for
		// method=add in front, so pair i lands at i+2 and i+3. Four fields give method, add, f0,
		// v0, f1, v1.
		String[] post = new String[fields.length + 2];
		post[0] = "method";
		post[1] = "add";
		for (int i = 0; i < fields.length; i += 2) {
			// Each field must exist on the form, so a renamed input fails here rather than at the
			// status check.
			assertTrue(form.contains("name=\"" + fields[i] + "\""));
			post[i + 2] = fields[i];
			post[i + 3] = fields[i + 1];
		}
		assertTrue(b.post("/verify/useradmin/" + module + "/add.do", post).contains(status));
		// Takes the highest id as the new row, which holds while ids grow and no other row is
		// inserted in between.
		return number("select max(id) from " + table);
	}

	static int type(Browser b, String name) throws Exception {
		return add(b, "moduletype", "moduletypes", "增加模块类型成功", "moduleTypeName", name);
	}

	static int module(Browser b, String name, String url) throws Exception {
		return add(b, "module", "modules", "增加模块类型成功", "moduleTypeID", "1", "moduleName", name, "moduleUrl", url);
	}

	static int operation(Browser b, String name, String method) throws Exception {
		return add(b, "operation", "operations", "增加操作方法成功", "operationName", name, "operationMethod", method);
	}

	/** Moves the second of two rows up, down, to the top (above top) and to the bottom. */
	static void moves(Browser b, String module, String param, String first, int id, String second, String top) throws Exception {
		// %s takes the order action, and param is the id parameter name the module's links use.
		String link = "/verify/useradmin/" + module + "/modify.do?method=order&order=%s&" + param + "=" + id;
		String page = list(b, module);
		// Each step follows a link on the page the previous step returned, so every action's
		// result must show the order links again. orderup puts second above first and orderdown
		// puts it back below. ordertop puts it above the seeded top row, and orderbottom leaves
		// first ahead of it.
		assertTrue(before(page = click(b, page, String.format(link, "orderup")), second, first));
		assertTrue(before(page = click(b, page, String.format(link, "orderdown")), first, second));
		assertTrue(before(page = click(b, page, String.format(link, "ordertop")), second, top));
		assertTrue(before(click(b, page, String.format(link, "orderbottom")), first, second));
	}

	/** Deletes a row added by the test and then a seeded one, through the links of the list. */
	static void delete(Browser b, String module, String param, int id, String name, String status, int seeded,
			String seededName) throws Exception {
		String link = "/verify/useradmin/" + module + "/delete.do?method=delete&" + param + "=";
		String page = list(b, module);
		// Both delete links are taken from the same list page, fetched before either delete.
		assertTrue(click(b, page, link + id).contains(status));
		// The status of the seeded row's delete is not checked; only the list fetched afterwards
		// shows that the row stayed.
		click(b, page, link + seeded);
		page = list(b, module);
		assertFalse(page.contains(name));
		assertTrue(page.contains("<td>" + seededName + "</td>"));
	}

	@Test
	public void moduleTypeIsAddedAndListed() throws Exception {
		Browser b = admin();
		type(b, "类别张三");
		assertTrue(before(list(b, "moduletype"), "用户权限管理", "类别张三"));
	}

	@Test
	public void moduleTypeIsModified() throws Exception {
		Browser b = admin();
		int id = type(b, "类别改前");
		// The modify link must open a form prefilled with the current name.
		assertTrue(click(b, list(b, "moduletype"), "/verify/useradmin/moduletype/modify.do?method=modify&moduletypeid=" + id)
				.contains("value=\"类别改前\""));
		assertTrue(b.post("/verify/useradmin/moduletype/modify.do", "method", "update", "moduleTypeID", "" + id,
				"moduleTypeName", "类别李四").contains("修改模块类型成功"));
		assertTrue(list(b, "moduletype").contains("<td>类别李四</td>"));
	}

	@Test
	public void moduleTypeMovesUpDownToTopAndBottom() throws Exception {
		Browser b = admin();
		type(b, "排序类甲");
		// The second type is created inside the call so that its id feeds the move links; the
		// seeded type is the row that ordertop must beat.
		moves(b, "moduletype", "moduletypeid", "排序类甲", type(b, "排序类乙"), "排序类乙", "用户权限管理");
	}

	@Test
	public void moduleTypeIsDeletedButSeededTypeStays() throws Exception {
		Browser b = admin();
		// Id 4 is passed as the seeded row, and its name must still be listed after its delete
		// link is followed.
		delete(b, "moduletype", "moduletypeid", type(b, "类别待删"), "类别待删", "删除模块类型成功", 4, "统计管理");
	}

	@Test
	public void moduleIsAddedWithARightPerOperation() throws Exception {
		Browser b = admin();
		int id = module(b, "模块张三", "/verify/test/zhangsan");
		String page = list(b, "module");
		// The paging text must report two pages once this module is added, so the module list
		// spans more than one page.
		assertTrue(page.contains("<td>模块张三</td><td>/verify/test/zhangsan</td>") && page.contains("第1页/共2页"));
		// Adding a module creates one right per existing operation, so its rights count equals the
		// operation count. The second add reuses the name with another URL and must get its own
		// full set of rights.
		assertEquals(number("select count(*) from operations"), number("select count(*) from rights where moduleid=?", id));
		id = module(b, "模块张三", "/verify/test/zhangsan2");
		assertEquals(number("select count(*) from operations"), number("select count(*) from rights where moduleid=?", id));
	}

	@Test
	public void moduleIsModified() throws Exception {
		Browser b = admin();
		int id = module(b, "模块改前", "/verify/test/before");
		String form = click(b, list(b, "module"), "/verify/useradmin/module/modify.do?method=modify&moduleid=" + id);
		// The type select marks option 1 as selected, the type the module was added with.
		assertTrue(form.contains("value=\"模块改前\"") && form.contains("<option value=\"1\" selected>"));
		assertTrue(b.post("/verify/useradmin/module/modify.do", "method", "update", "moduleID", "" + id, "moduleTypeID", "1",
				"moduleName", "模块李四", "moduleUrl", "/verify/test/lisi").contains("修改模块类型成功"));
		assertTrue(list(b, "module").contains("<td>模块李四</td><td>/verify/test/lisi</td>"));
	}

	@Test
	public void moduleMovesUpDownToTopAndBottom() throws Exception {
		Browser b = admin();
		module(b, "排序模块甲", "/verify/test/a");
		moves(b, "module", "moduleid", "排序模块甲", module(b, "排序模块乙", "/verify/test/b"), "排序模块乙", "管理员管理");
	}

	@Test
	public void moduleIsDeletedWithItsRightsButSeededModuleStays() throws Exception {
		Browser b = admin();
		int id = module(b, "模块待删", "/verify/test/gone");
		delete(b, "module", "moduleid", id, "模块待删", "删除模块类型成功", 1, "管理员管理");
		assertEquals(0, number("select count(*) from rights where moduleid=?", id));
		// Deleting the added module leaves seeded module 1 with its 4 rights.
		assertEquals(4, number("select count(*) from rights where moduleid=1"));
	}

	@Test
	public void operationIsAddedWithARightPerModule() throws Exception {
		Browser b = admin();
		int id = operation(b, "审核张三", "/audit");
		assertTrue(before(list(b, "operation"), "浏览", "审核张三"));
		// A new operation gets one right per module, the mirror of the module case.
		assertEquals(number("select count(*) from modules"), number("select count(*) from rights where operationid=?", id));
	}

	@Test
	public void operationIsModified() throws Exception {
		Browser b = admin();
		int id = operation(b, "操作改前", "/before");
		String form = click(b, list(b, "operation"), "/verify/useradmin/operation/modify.do?method=modify&operationid=" + id);
		assertTrue(form.contains("value=\"操作改前\"") && form.contains("value=\"/before\""));
		assertTrue(b.post("/verify/useradmin/operation/modify.do", "method", "update", "operationID", "" + id,
				"operationName", "操作李四", "operationMethod", "/after").contains("修改操作方法成功"));
		assertTrue(list(b, "operation").contains("<td>操作李四</td><td>/after</td>"));
	}

	@Test
	public void operationMovesUpDownToTopAndBottom() throws Exception {
		Browser b = admin();
		operation(b, "排序操作甲", "/a");
		moves(b, "operation", "operationid", "排序操作甲", operation(b, "排序操作乙", "/b"), "排序操作乙", "浏览");
	}

	@Test
	public void operationIsDeletedWithItsRightsButSeededOperationStays() throws Exception {
		Browser b = admin();
		int id = operation(b, "操作待删", "/gone");
		// A row of its own marked as seeded: it stays, and so do its rights.
		int seeded = operation(b, "操作种子", "/seeded");
		// Marks the row seeded directly in the table, then counts its rights so that the count
		// after the delete can be compared.
		update("update operations set inittype=true where id=?", seeded);
		int rights = number("select count(*) from rights where operationid=?", seeded);
		delete(b, "operation", "operationid", id, "操作待删", "删除操作方法成功", seeded, "操作种子");
		assertEquals(0, number("select count(*) from rights where operationid=?", id));
		// Equal counts before and after show that the delete link left the seeded operation's
		// rights in place.
		assertEquals(rights, number("select count(*) from rights where operationid=?", seeded));
	}
}
