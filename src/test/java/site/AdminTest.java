/*
 * Drives the administrator pages through a Browser logged in with admin() and checks each result
 * twice: in the returned HTML and, through value, in the database. Rows are seeded directly with
 * update, whose int result serves as the new row's id. The static admin(name, loginName) helper
 * differs from the inherited admin() only by its arguments. Form posts go through form, which
 * appends the fields every add or modify needs.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Administrators (useradmin/admin): list, details, add, modify, stop and start, delete. */
public class AdminTest extends SiteTest {

	/**
	 * Prefix of the add, modify, browse and delete operations; the list page itself is fetched at
	 * /useradmin/admin/manage.do, without this prefix.
	 */
	private static final String OPS = "/verify/useradmin/admin/";

	private static int admin(String name, String loginName) throws Exception {
		int id = update("insert into admins(name,loginname,loginpassword,stop,email) values(?,?,'pw',false,?)", name,
				loginName, loginName + "@example.com");
		// The role link matters: the list test counts admins joined to adminroles, so an
		// administrator without this row would not be counted.
		update("insert into adminroles(adminid,roleid) values(?,1)", id);
		return id;
	}

	/**
	 * Fields are name/value pairs in one flat array, with the caller's pairs first and the fixed
	 * ones after. For example, six caller entries plus these eight give a 14-entry array. The add
	 * test later logs in with the password pw9 set here.
	 */
	private static String form(Browser b, String op, String... fields) throws Exception {
		String[] rest = { "adminsLoginPassword", "pw9", "adminsIsStop", "false", "adminsAddress", "北京市海淀区", "roleID", "1" };
		String[] all = new String[fields.length + rest.length];
		System.arraycopy(fields, 0, all, 0, fields.length);
		System.arraycopy(rest, 0, all, fields.length, rest.length);
		return b.post(OPS + op, all);
	}

	/**
	 * Twenty-one extra rows ensure a second page. The page count is the ceiling of total over 20:
	 * with 23 rows, (23 + 19) / 20 = 2, and the last page holds 23 - 20 = 3 detail links.
	 */
	@Test
	public void listShowsRoleRegionAndRoleTypeTwentyAPage() throws Exception {
		for (int i = 0; i < 21; i++)
			admin("列表管理员" + i, "listadmin" + i);
		Browser b = admin();
		String page = b.get("/useradmin/admin/manage.do");
		assertTrue(page.contains("<td>超级管理员</td>") && page.contains("中国 北京 北京") && page.contains("<td>系统管理</td>"));
		long total = (Long) value("select count(*) from admins a join adminroles ar on a.id=ar.adminid");
		long pages = (total + 19) / 20;
		// Splitting on the detail link yields one more piece than there are links.
		assertEquals(20, page.split("method=detail&adminsid=").length - 1);
		assertTrue(page.contains("第1页/共" + pages + "页"));
		String last = b.get("/useradmin/admin/manage.do?page=" + pages);
		assertEquals(total - 20 * (pages - 1), last.split("method=detail&adminsid=").length - 1);
		assertTrue(page.contains(OPS + "add.do") && page.contains(OPS + "delete.do?method=delete&adminsid="));
	}

	@Test
	public void detailShowsOneAdministrator() throws Exception {
		int id = admin("详情管理员", "detailadmin");
		String page = admin().get(OPS + "browse.do?method=detail&adminsid=" + id);
		assertTrue(page.contains("详情管理员") && page.contains("detailadmin@example.com") && page.contains("超级管理员"));
	}

	/**
	 * Besides the stored row, logging in with pw9 from form proves the password was saved. The
	 * second add checks that the role row is written once, not twice.
	 */
	@Test
	public void addStoresTheAdministratorWithItsRole() throws Exception {
		Browser b = admin();
		assertTrue(b.get(OPS + "add.do").contains("<option value=\"1\">超级管理员</option>"));
		assertTrue(form(b, "add.do", "method", "add", "adminsName", "张三丰", "adminsLoginName", "zhangsan")
				.contains("增加管理员成功"));
		Object id = value("select id from admins where loginname='zhangsan'");
		assertEquals(1, value("select roleid from adminroles where adminid=?", id));
		assertEquals("北京市海淀区", value("select address from admins where id=?", id));
		assertTrue(b.get(OPS + "browse.do?method=detail&adminsid=" + id).contains("<td>张三丰</td>"));
		assertEquals("/admin/index.jsp", login("zhangsan", "pw9").url);
		form(b, "add.do", "method", "add", "adminsName", "张三丰", "adminsLoginName", "zhangsan2");
		assertEquals(1L, value("select count(*) from adminroles where adminid=(select id from admins where loginname='zhangsan2')"));
	}

	@Test
	public void loginNameOfAnAdministratorOrAUserIsRefused() throws Exception {
		// The user and the administrator share an id: the users check must not compare them.
		Object id = value("select 1+max(id) from (select id from admins union all select id from users) ids");
		update("insert into users(id,name,loginname,loginpassword,usertypeid) values(?,'已有用户','takenbyuser','pw',1)", id);
		update("insert into admins(id,name,loginname,loginpassword) values(?,'改名管理员','renameadmin','pw')", id);
		update("insert into adminroles(adminid,roleid) values(?,1)", id);
		Browser b = admin();
		for (String taken : new String[] { "admin", "takenbyuser" })
			assertTrue(form(b, "add.do", "method", "add", "adminsName", "重复", "adminsLoginName", taken)
					.contains("用户登陆帐户已经存在，请修改后再添加"));
		// Renaming the shared-id administrator to the user's login name must fail and must leave
		// its own login name unchanged.
		assertTrue(form(b, "modify.do", "method", "update", "adminsID", "" + id, "adminsName", "改名管理员",
				"adminsLoginName", "takenbyuser").contains("用户登陆帐户已经存在，请修改"));
		assertEquals(0L, value("select count(*) from admins where name='重复'"));
		assertEquals("renameadmin", value("select loginname from admins where id=?", id));
	}

	/**
	 * The update keeps the administrator's own login name, so a name held by the row being
	 * modified must not count as taken.
	 */
	@Test
	public void modifyChangesTheAdministrator() throws Exception {
		int id = admin("修改前", "modifyadmin");
		Browser b = admin();
		String page = b.get(OPS + "modify.do?method=modify&adminsid=" + id);
		assertTrue(page.contains("value=\"修改前\"") && page.contains("name=\"adminsID\" value=\"" + id + "\""));
		assertTrue(form(b, "modify.do", "method", "update", "adminsID", "" + id, "adminsName", "李四",
				"adminsLoginName", "modifyadmin").contains("修改管理员成功"));
		assertEquals("李四", value("select name from admins where id=?", id));
		assertTrue(b.get(OPS + "browse.do?method=detail&adminsid=" + id).contains("<td>李四</td>"));
	}

	/**
	 * Stopping redirects to the list and blocks login, which then ends on the user login page;
	 * starting lets the same credentials reach /admin/index.jsp again.
	 */
	@Test
	public void stopAndStartSwitchTheAdministrator() throws Exception {
		int id = admin("停用管理员", "stopadmin");
		Browser b = admin();
		b.get(OPS + "modify.do?method=stop&adminsid=" + id);
		assertEquals("/useradmin/admin/manage.do", b.url);
		assertEquals(true, value("select stop from admins where id=?", id));
		assertTrue(b.get(OPS + "browse.do?method=detail&adminsid=" + id).contains("<td>停用</td>"));
		assertEquals("/user/myuser/login.do", login("stopadmin", "pw").url);
		b.get(OPS + "modify.do?method=start&adminsid=" + id);
		assertEquals(false, value("select stop from admins where id=?", id));
		assertEquals("/admin/index.jsp", login("stopadmin", "pw").url);
	}

	/**
	 * Id 1 is the seeded admin account; a delete request is sent for it, but the row and its role
	 * link must remain.
	 */
	@Test
	public void deleteRemovesTheAdministratorButNotTheSeededOne() throws Exception {
		int id = admin("删除管理员", "deleteadmin");
		Browser b = admin();
		assertTrue(b.get(OPS + "delete.do?method=delete&adminsid=" + id).contains("删除管理员成功"));
		assertEquals(null, value("select id from admins where id=?", id));
		assertEquals(null, value("select id from adminroles where adminid=?", id));
		b.get(OPS + "delete.do?method=delete&adminsid=1");
		assertEquals("admin", value("select loginname from admins where id=1"));
		assertEquals(1, value("select roleid from adminroles where adminid=1"));
	}
}
