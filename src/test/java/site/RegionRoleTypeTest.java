package site;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static site.ModuleTest.click;
import static site.ModuleTest.number;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Regions and role types: list, add, modify, delete. */
public class RegionRoleTypeTest extends SiteTest {

	private static final String R = "/verify/useradmin/region/", T = "/verify/useradmin/roletype/";

	static int addRegion(Browser b, String city) throws Exception {
		assertTrue(click(b, b.get("/useradmin/region/manage.do"), R + "add.do").contains("name=\"province\""));
		assertTrue(b.post(R + "add.do", "method", "add", "country", "中国", "province", "广东", "city", city)
				.contains("增加地区成功"));
		return number("select id from regions where city=?", city);
	}

	static int addRoleType(Browser b, String name) throws Exception {
		assertTrue(click(b, b.get("/useradmin/roletype/manage.do"), T + "add.do").contains("name=\"name\""));
		assertTrue(b.post(T + "add.do", "method", "add", "name", name).contains("增加用户类型成功"));
		return number("select id from roletypes where name=?", name);
	}

	@Test
	public void regionIsAddedAndListed() throws Exception {
		Browser b = admin();
		addRegion(b, "广州");
		String list = b.get("/useradmin/region/manage.do");
		assertTrue(list.contains("<td>中国</td><td>北京</td><td>北京</td>") && list.contains("<td>广东</td><td>广州</td>"));
	}

	@Test
	public void regionIsModified() throws Exception {
		Browser b = admin();
		int id = addRegion(b, "深圳");
		assertTrue(click(b, b.get("/useradmin/region/manage.do"), R + "modify.do?method=modify&id=" + id).contains("value=\"深圳\""));
		assertTrue(b.post(R + "modify.do", "method", "update", "id", "" + id, "country", "中国", "province", "浙江",
				"city", "杭州").contains("修改地区成功"));
		assertTrue(b.get("/useradmin/region/manage.do").contains("<td>浙江</td><td>杭州</td>"));
	}

	@Test
	public void regionIsDeletedButSeededRegionStays() throws Exception {
		Browser b = admin();
		int id = addRegion(b, "珠海");
		String page = b.get("/useradmin/region/manage.do");
		assertTrue(click(b, page, R + "delete.do?method=delete&id=" + id).contains("删除地区成功"));
		click(b, page, R + "delete.do?method=delete&id=1");
		page = b.get("/useradmin/region/manage.do");
		assertTrue(!page.contains("珠海") && page.contains("<td>中国</td><td>北京</td>"));
	}

	@Test
	public void roleTypeIsAddedAndListed() throws Exception {
		Browser b = admin();
		addRoleType(b, "类型张三");
		String list = b.get("/useradmin/roletype/manage.do");
		assertTrue(list.contains("<td>系统管理</td>") && list.contains("<td>类型张三</td>"));
	}

	@Test
	public void roleTypeIsModified() throws Exception {
		Browser b = admin();
		int id = addRoleType(b, "类型改前");
		assertTrue(click(b, b.get("/useradmin/roletype/manage.do"), T + "modify.do?method=modify&id=" + id)
				.contains("value=\"类型改前\""));
		assertTrue(b.post(T + "modify.do", "method", "update", "id", "" + id, "name", "类型李四").contains("修改用户类型成功"));
		assertTrue(b.get("/useradmin/roletype/manage.do").contains("<td>类型李四</td>"));
	}

	@Test
	public void roleTypeIsDeletedButSeededRoleTypeStays() throws Exception {
		Browser b = admin();
		int id = addRoleType(b, "类型待删");
		String page = b.get("/useradmin/roletype/manage.do");
		assertTrue(click(b, page, T + "delete.do?method=delete&id=" + id).contains("删除用户类型成功"));
		click(b, page, T + "delete.do?method=delete&id=1");
		page = b.get("/useradmin/roletype/manage.do");
		assertFalse(page.contains("类型待删"));
		assertTrue(page.contains("<td>系统管理</td>"));
	}
}
