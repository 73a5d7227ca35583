/*
 * Creates roles through the roleright add form, picking rights by looking up their ids from module
 * URL and operation method. It checks the role list, the add and modify forms, and how updates and
 * deletes change the rolerights table. The last test logs in a new administrator holding two
 * region rights and checks that the menu, the region list and the filter follow those rights.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static site.ModuleTest.add;
import static site.ModuleTest.click;
import static site.ModuleTest.delete;
import static site.ModuleTest.number;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Roles and their rights, and what a role's rights let its administrator do. */
public class RoleRightTest extends SiteTest {

	/**
	 * RR prefixes the verify actions; MANAGE is the list page that carries their links.
	 */
	private static final String RR = "/verify/useradmin/roleright/", MANAGE = "/useradmin/roleright/manage.do";

	static int right(String module, String operation) throws Exception {
		// Finds the right for a user-admin module and an operation method, such as region and
		// /browse, by joining rights to modules and operations.
		return number("select r.id from rights r,modules m,operations o where r.moduleid=m.id and r.operationid=o.id"
				+ " and m.url=? and o.method=?", "/verify/useradmin/" + module, operation);
	}

	/** Adds a role in region 1 with role type 1 and the given rights, through the add form. */
	static int addRole(Browser b, String name, int... rights) throws Exception {
		// Six slots hold the role fields, plus one rightsID pair per right. Two rights give ten
		// entries, with the pairs at 6-7 and 8-9.
		String[] fields = new String[6 + 2 * rights.length];
		String[] role = { "roleName", name, "regionID", "1", "roleTypeID", "1" };
		System.arraycopy(role, 0, fields, 0, 6);
		for (int i = 0; i < rights.length; i++) {
			fields[6 + 2 * i] = "rightsID";
			fields[7 + 2 * i] = "" + rights[i];
		}
		// rightsID repeats once per right, so the form posts several values under one name.
		return add(b, "roleright", "roles", "增加用户组成功", fields);
	}

	@Test
	public void rolesAreListedWithTheirRights() throws Exception {
		String list = admin().get(MANAGE);
		assertTrue(list.contains("<td>超级管理员</td>") && list.contains("<td>中国 北京 北京</td>")
				&& list.contains("<td>系统管理</td>") && list.contains("用户权限管理 - 地区管理 - 删除"));
	}

	@Test
	public void addFormOffersEveryRightTheRoleTypesAndTheRegions() throws Exception {
		String form = click(admin(), admin().get(MANAGE), RR + "add.do");
		assertTrue(form.contains("<option value=\"1\">中国 北京 北京</option>") && form.contains("<option value=\"1\">系统管理</option>"));
		// Splitting on the checkbox name yields one more piece than there are occurrences, so
		// length - 1 counts the checkboxes, which must equal the rows in rights.
		assertEquals(number("select count(*) from rights"), form.split("name=\"rightsID\"").length - 1);
		assertTrue(form.contains("value=\"" + right("admin", "/add") + "\">用户权限管理 - 管理员管理 - 增加"));
	}

	@Test
	public void roleIsAddedWithTheCheckedRights() throws Exception {
		Browser b = admin();
		int role = addRole(b, "角色张三", right("region", "/browse"), right("roletype", "/modify"));
		String list = b.get(MANAGE);
		// Cuts the list at the new role's cell so that the rights searched belong to this row or
		// to later ones.
		String row = list.substring(list.indexOf("<td>角色张三</td>"));
		assertTrue(row.contains("地区管理 - 浏览") && row.contains("角色类别管理 - 修改"));
		assertEquals(2, number("select count(*) from rolerights where roleid=?", role));
	}

	@Test
	public void modifyFormChecksTheRolesRights() throws Exception {
		Browser b = admin();
		int in = right("region", "/add"), out = right("region", "/delete");
		int role = addRole(b, "角色改前", in);
		String form = click(b, b.get(MANAGE), RR + "modify.do?method=modify&roleid=" + role);
		assertTrue(form.contains("value=\"角色改前\"") && form.contains("name=\"roleID\" value=\"" + role + "\""));
		// The held right is rendered checked and the other right is not.
		assertTrue(form.contains("value=\"" + in + "\" checked>") && form.contains("value=\"" + out + "\">"));
	}

	@Test
	public void roleIsUpdatedWithNewNameAndRights() throws Exception {
		Browser b = admin();
		int role = addRole(b, "角色更新前", right("region", "/add")), now = right("module", "/browse");
		click(b, b.get(MANAGE), RR + "modify.do?method=modify&roleid=" + role);
		assertTrue(b.post(RR + "modify.do", "method", "update", "roleID", "" + role, "roleName", "角色李四", "regionID", "1",
				"roleTypeID", "1", "rightsID", "" + now).contains("修改用户组成功"));
		assertTrue(b.get(MANAGE).contains("<td>角色李四</td>"));
		// The update replaces the role's rights rather than adding to them, leaving only the new
		// one.
		assertEquals(now, number("select rightid from rolerights where roleid=?", role));
		assertEquals(1, number("select count(*) from rolerights where roleid=?", role));
		assertTrue(b.post(RR + "modify.do", "method", "update", "roleID", "" + role, "roleName", "角色李四", "regionID", "1",
				"roleTypeID", "1").contains("修改用户组成功"));
		// Posting with no rightsID clears every right of the role.
		assertEquals(0, number("select count(*) from rolerights where roleid=?", role));
	}

	@Test
	public void roleIsDeletedButSeededRoleStays() throws Exception {
		Browser b = admin();
		int role = addRole(b, "角色待删", right("region", "/browse"));
		delete(b, "roleright", "roleid", role, "角色待删", "删除用户组成功", 1, "超级管理员");
		assertEquals(0, number("select count(*) from rolerights where roleid=?", role));
		int seeded = addRole(b, "角色种子", right("region", "/browse"));
		update("update roles set inittype=true where id=?", seeded);
		// Once the role is marked seeded, following its delete link leaves its single right in
		// place.
		b.get(RR + "delete.do?method=delete&roleid=" + seeded);
		assertEquals(1, number("select count(*) from rolerights where roleid=?", seeded));
	}

	@Test
	public void roleWithSomeRightsGivesItsAdministratorOnlyThose() throws Exception {
		int role = addRole(admin(), "地区编辑角色", right("region", "/browse"), right("region", "/add"));
		int admin = update("insert into admins(name,loginname,loginpassword,stop) values('地区编辑','regioneditor','pw9',false)");
		update("insert into adminroles(adminid,roleid) values(?,?)", admin, role);
		Browser e = login("regioneditor", "pw9");
		String menu = e.get("/admin/index.jsp");
		assertTrue(menu.contains("地区编辑角色") && menu.contains("/useradmin/region/manage.do\">地区管理</a>"));
		// The menu holds exactly one manage.do link, the region one.
		assertEquals(1, menu.split("manage.do").length - 1);
		String list = e.get("/useradmin/region/manage.do");
		assertTrue(list.contains("/verify/useradmin/region/add.do") && !list.contains("delete.do"));
		assertTrue(e.get("/verify/useradmin/region/add.do").contains("name=\"country\""));
		// The editor holds region add but not delete, so the delete is refused. roleright add is
		// refused because no roleright right was granted.
		assertTrue(e.get("/verify/useradmin/region/delete.do?method=delete&id=1").contains("你的用户权限异常"));
		assertTrue(e.get("/verify/useradmin/roleright/add.do").contains("你的用户权限异常"));
	}
}
