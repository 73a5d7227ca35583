/*
 * Reuses ModuleTest's add, click, list and delete helpers on the region and role type screens.
 * Each flow opens forms from links on the list and finds new rows by max id. region and roleType
 * only supply the add form's field pairs for their tables.
 */
package site;

import static org.junit.Assert.assertTrue;
import static site.ModuleTest.add;
import static site.ModuleTest.click;
import static site.ModuleTest.delete;
import static site.ModuleTest.list;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Regions and role types: list, add, modify, delete. */
public class RegionRoleTypeTest extends SiteTest {

	static int region(Browser b, String city) throws Exception {
		// Every added region shares country and province; only the city varies between tests, so
		// the list rows stay distinct.
		return add(b, "region", "regions", "增加地区成功", "country", "中国", "province", "广东", "city", city);
	}

	static int roleType(Browser b, String name) throws Exception {
		return add(b, "roletype", "roletypes", "增加用户类型成功", "name", name);
	}

	@Test
	public void regionIsAddedAndListed() throws Exception {
		Browser b = admin();
		region(b, "广州");
		String page = list(b, "region");
		// The seeded region and the new row must both appear, matched as adjacent cells.
		assertTrue(page.contains("<td>中国</td><td>北京</td><td>北京</td>") && page.contains("<td>广东</td><td>广州</td>"));
	}

	@Test
	public void regionIsModified() throws Exception {
		Browser b = admin();
		int id = region(b, "深圳");
		// Region and role type links use a plain id parameter rather than a table-specific one.
		assertTrue(click(b, list(b, "region"), "/verify/useradmin/region/modify.do?method=modify&id=" + id).contains("value=\"深圳\""));
		assertTrue(b.post("/verify/useradmin/region/modify.do", "method", "update", "id", "" + id, "country", "中国",
				"province", "浙江", "city", "杭州").contains("修改地区成功"));
		assertTrue(list(b, "region").contains("<td>浙江</td><td>杭州</td>"));
	}

	@Test
	public void regionIsDeletedButSeededRegionStays() throws Exception {
		Browser b = admin();
		// Seeded region 1 must still be listed after its delete link is followed.
		delete(b, "region", "id", region(b, "珠海"), "珠海", "删除地区成功", 1, "北京");
	}

	@Test
	public void roleTypeIsAddedAndListed() throws Exception {
		Browser b = admin();
		roleType(b, "类型张三");
		String page = list(b, "roletype");
		assertTrue(page.contains("<td>系统管理</td>") && page.contains("<td>类型张三</td>"));
	}

	@Test
	public void roleTypeIsModified() throws Exception {
		Browser b = admin();
		int id = roleType(b, "类型改前");
		assertTrue(click(b, list(b, "roletype"), "/verify/useradmin/roletype/modify.do?method=modify&id=" + id)
				.contains("value=\"类型改前\""));
		assertTrue(b.post("/verify/useradmin/roletype/modify.do", "method", "update", "id", "" + id, "name", "类型李四")
				.contains("修改用户类型成功"));
		assertTrue(list(b, "roletype").contains("<td>类型李四</td>"));
	}

	@Test
	public void roleTypeIsDeletedButSeededRoleTypeStays() throws Exception {
		Browser b = admin();
		delete(b, "roletype", "id", roleType(b, "类型待删"), "类型待删", "删除用户类型成功", 1, "系统管理");
	}
}
