package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Module types, modules and operations: list, add, modify, move, delete. */
public class ModuleTest extends SiteTest {

	private static final String MT = "/verify/useradmin/moduletype/", M = "/verify/useradmin/module/",
			O = "/verify/useradmin/operation/";

	static int number(String sql, Object... params) throws Exception {
		return ((Number) value(sql, params)).intValue();
	}

	/** Follows a link that the page shows. */
	static String click(Browser b, String page, String link) throws Exception {
		assertTrue(link, page.contains("href=\"" + link + "\""));
		return b.get(link);
	}

	static boolean before(String page, String first, String second) {
		int a = page.indexOf("<td>" + first + "</td>"), c = page.indexOf("<td>" + second + "</td>");
		return a >= 0 && c >= 0 && a < c;
	}

	static int addType(Browser b, String name) throws Exception {
		assertTrue(click(b, b.get("/useradmin/moduletype/manage.do"), MT + "add.do").contains("name=\"moduleTypeName\""));
		assertTrue(b.post(MT + "add.do", "method", "add", "moduleTypeName", name).contains("增加模块类型成功"));
		return number("select id from moduletypes where name=?", name);
	}

	static int addModule(Browser b, String name, String url) throws Exception {
		String form = click(b, b.get("/useradmin/module/manage.do"), M + "add.do");
		assertTrue(form.contains("<option value=\"1\">用户权限管理</option>") && form.contains("name=\"moduleUrl\""));
		assertTrue(b.post(M + "add.do", "method", "add", "moduleTypeID", "1", "moduleName", name, "moduleUrl", url)
				.contains("增加模块类型成功"));
		return number("select id from modules where name=?", name);
	}

	static int addOperation(Browser b, String name, String method) throws Exception {
		assertTrue(click(b, b.get("/useradmin/operation/manage.do"), O + "add.do").contains("name=\"operationMethod\""));
		assertTrue(b.post(O + "add.do", "method", "add", "operationName", name, "operationMethod", method)
				.contains("增加操作方法成功"));
		return number("select id from operations where name=?", name);
	}

	@Test
	public void moduleTypeIsAddedAndListed() throws Exception {
		Browser b = admin();
		addType(b, "类别张三");
		String list = b.get("/useradmin/moduletype/manage.do");
		assertTrue(before(list, "用户权限管理", "类别张三"));
	}

	@Test
	public void moduleTypeIsModified() throws Exception {
		Browser b = admin();
		int id = addType(b, "类别改前");
		String form = click(b, b.get("/useradmin/moduletype/manage.do"), MT + "modify.do?method=modify&moduletypeid=" + id);
		assertTrue(form.contains("value=\"类别改前\""));
		assertTrue(b.post(MT + "modify.do", "method", "update", "moduleTypeID", "" + id, "moduleTypeName", "类别李四")
				.contains("修改模块类型成功"));
		assertTrue(b.get("/useradmin/moduletype/manage.do").contains("<td>类别李四</td>"));
	}

	@Test
	public void moduleTypeMovesUpDownToTopAndBottom() throws Exception {
		Browser b = admin();
		addType(b, "排序类甲");
		String link = MT + "modify.do?method=order&order=%s&moduletypeid=" + addType(b, "排序类乙");
		String page = b.get("/useradmin/moduletype/manage.do");
		assertTrue(before(page = click(b, page, String.format(link, "orderup")), "排序类乙", "排序类甲"));
		assertTrue(before(page = click(b, page, String.format(link, "orderdown")), "排序类甲", "排序类乙"));
		assertTrue(before(page = click(b, page, String.format(link, "ordertop")), "排序类乙", "用户权限管理"));
		assertTrue(before(click(b, page, String.format(link, "orderbottom")), "排序类甲", "排序类乙"));
	}

	@Test
	public void moduleTypeIsDeletedButSeededTypeStays() throws Exception {
		Browser b = admin();
		int id = addType(b, "类别待删");
		String page = b.get("/useradmin/moduletype/manage.do");
		assertTrue(click(b, page, MT + "delete.do?method=delete&moduletypeid=" + id).contains("删除模块类型成功"));
		assertFalse(b.get("/useradmin/moduletype/manage.do").contains("类别待删"));
		click(b, page, MT + "delete.do?method=delete&moduletypeid=4");
		assertTrue(b.get("/useradmin/moduletype/manage.do").contains("<td>统计管理</td>"));
	}

	@Test
	public void moduleIsAddedWithARightPerOperation() throws Exception {
		Browser b = admin();
		int id = addModule(b, "模块张三", "/verify/test/zhangsan");
		String list = b.get("/useradmin/module/manage.do");
		assertTrue(list.contains("<td>模块张三</td><td>/verify/test/zhangsan</td>") && list.contains("第1页/共2页"));
		assertEquals(number("select count(*) from operations"), number("select count(*) from rights where moduleid=?", id));
	}

	@Test
	public void moduleIsModified() throws Exception {
		Browser b = admin();
		int id = addModule(b, "模块改前", "/verify/test/before");
		String form = click(b, b.get("/useradmin/module/manage.do"), M + "modify.do?method=modify&moduleid=" + id);
		assertTrue(form.contains("value=\"模块改前\"") && form.contains("<option value=\"1\" selected>"));
		assertTrue(b.post(M + "modify.do", "method", "update", "moduleID", "" + id, "moduleTypeID", "1",
				"moduleName", "模块李四", "moduleUrl", "/verify/test/lisi").contains("修改模块类型成功"));
		assertTrue(b.get("/useradmin/module/manage.do").contains("<td>模块李四</td><td>/verify/test/lisi</td>"));
	}

	@Test
	public void moduleMovesUpDownToTopAndBottom() throws Exception {
		Browser b = admin();
		addModule(b, "排序模块甲", "/verify/test/a");
		String link = M + "modify.do?method=order&order=%s&moduleid=" + addModule(b, "排序模块乙", "/verify/test/b");
		String page = b.get("/useradmin/module/manage.do");
		assertTrue(before(page = click(b, page, String.format(link, "orderup")), "排序模块乙", "排序模块甲"));
		assertTrue(before(page = click(b, page, String.format(link, "orderdown")), "排序模块甲", "排序模块乙"));
		assertTrue(before(page = click(b, page, String.format(link, "ordertop")), "排序模块乙", "管理员管理"));
		assertTrue(before(click(b, page, String.format(link, "orderbottom")), "排序模块甲", "排序模块乙"));
	}

	@Test
	public void moduleIsDeletedWithItsRightsButSeededModuleStays() throws Exception {
		Browser b = admin();
		int id = addModule(b, "模块待删", "/verify/test/gone");
		String page = b.get("/useradmin/module/manage.do");
		assertTrue(click(b, page, M + "delete.do?method=delete&moduleid=" + id).contains("删除模块类型成功"));
		assertFalse(b.get("/useradmin/module/manage.do").contains("模块待删"));
		assertEquals(0, number("select count(*) from rights where moduleid=?", id));
		click(b, page, M + "delete.do?method=delete&moduleid=1");
		assertTrue(b.get("/useradmin/module/manage.do").contains("<td>管理员管理</td>"));
		assertEquals(number("select count(*) from operations where inittype=true"),
				number("select count(*) from rights where moduleid=1"));
	}

	@Test
	public void operationIsAddedWithARightPerModule() throws Exception {
		Browser b = admin();
		int id = addOperation(b, "审核张三", "/audit");
		assertTrue(before(b.get("/useradmin/operation/manage.do"), "浏览", "审核张三"));
		assertEquals(number("select count(*) from modules"), number("select count(*) from rights where operationid=?", id));
	}

	@Test
	public void operationIsModified() throws Exception {
		Browser b = admin();
		int id = addOperation(b, "操作改前", "/before");
		String form = click(b, b.get("/useradmin/operation/manage.do"), O + "modify.do?method=modify&operationid=" + id);
		assertTrue(form.contains("value=\"操作改前\"") && form.contains("value=\"/before\""));
		assertTrue(b.post(O + "modify.do", "method", "update", "operationID", "" + id, "operationName", "操作李四",
				"operationMethod", "/after").contains("修改操作方法成功"));
		assertTrue(b.get("/useradmin/operation/manage.do").contains("<td>操作李四</td><td>/after</td>"));
	}

	@Test
	public void operationMovesUpDownToTopAndBottom() throws Exception {
		Browser b = admin();
		addOperation(b, "排序操作甲", "/a");
		String link = O + "modify.do?method=order&order=%s&operationid=" + addOperation(b, "排序操作乙", "/b");
		String page = b.get("/useradmin/operation/manage.do");
		assertTrue(before(page = click(b, page, String.format(link, "orderup")), "排序操作乙", "排序操作甲"));
		assertTrue(before(page = click(b, page, String.format(link, "orderdown")), "排序操作甲", "排序操作乙"));
		assertTrue(before(page = click(b, page, String.format(link, "ordertop")), "排序操作乙", "浏览"));
		assertTrue(before(click(b, page, String.format(link, "orderbottom")), "排序操作甲", "排序操作乙"));
	}

	@Test
	public void operationIsDeletedWithItsRightsButSeededOperationStays() throws Exception {
		Browser b = admin();
		int id = addOperation(b, "操作待删", "/gone");
		String page = b.get("/useradmin/operation/manage.do");
		assertTrue(click(b, page, O + "delete.do?method=delete&operationid=" + id).contains("删除操作方法成功"));
		assertFalse(b.get("/useradmin/operation/manage.do").contains("操作待删"));
		assertEquals(0, number("select count(*) from rights where operationid=?", id));
		int seeded = number("select count(*) from rights where operationid=1 and inittype=true");
		click(b, page, O + "delete.do?method=delete&operationid=1");
		assertTrue(b.get("/useradmin/operation/manage.do").contains("<td>浏览</td>"));
		assertEquals(seeded, number("select count(*) from rights where operationid=1"));
		assertTrue(admin().get("/admin/index.jsp").contains("管理员管理</a>"));
	}
}
