/*
 * Exercises the user-administration pages of the running site through an administrator's Browser
 * and checks both the HTML it returns and the rows left in the users table. Each test seeds its
 * own users with direct SQL through user(), then acts through GET links or form posts that form()
 * completes. It reads the results back with value(), and logs in through login() to prove that
 * add, stop and start take effect at sign-in. All tests share the one database that SiteTest
 * loads, so page counts are worked out from the table rather than assumed.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Users (useradmin/user): list, details, add, modify, stop and start, delete; the two service modules. */
public class UserTest extends SiteTest {

	/**
	 * Prefix of the user operations (browse, add, modify, delete); the list page lives outside it
	 * under /useradmin/user/.
	 */
	private static final String OPS = "/verify/useradmin/user/";

	/**
	 * Inserts a type-2, not stopped user with password 'pw' and an email made from the login name,
	 * and returns the generated id; each test passes its own login name.
	 */
	private static int user(String name, String loginName) throws Exception {
		return update("insert into users(name,loginname,loginpassword,usertypeid,stop,email) values(?,?,'pw',2,false,?)",
				name, loginName, loginName + "@example.com");
	}

	/**
	 * Appends a fixed tail after the caller's name/value pairs: password pw9, not stopped, an
	 * address and type 3. That is why a user added or modified here ends with usertypeid 3 and
	 * shows VIP会员.
	 */
	private static String form(Browser b, String op, String... fields) throws Exception {
		String[] rest = { "usersLoginPassword", "pw9", "usersStop", "false", "usersAddress", "上海市", "userTypeID", "3" };
		String[] all = new String[fields.length + rest.length];
		System.arraycopy(fields, 0, all, 0, fields.length);
		System.arraycopy(rest, 0, all, fields.length, rest.length);
		return b.post(OPS + op, all);
	}

	@Test
	public void listShowsUserTypeTwentyAPage() throws Exception {
		// Twenty-one rows guarantee more than one page of 20, whatever other tests have inserted.
		for (int i = 0; i < 21; i++)
			user("列表用户" + i, "listuser" + i);
		Browser b = admin();
		String page = b.get("/useradmin/user/manage.do");
		long total = (Long) value("select count(*) from users");
		// Ceiling division: with 45 users, (45+19)/20 = 3 pages, and the last page holds 45 - 20*2
		// = 5 rows.
		long pages = (total + 19) / 20;
		// Splitting on the detail link gives one more piece than there are links, so this counts
		// the rows shown.
		assertEquals(20, page.split("method=detail&usersid=").length - 1);
		// 高级会员 is the label shown for type 2, the type user() seeds.
		assertTrue(page.contains("第1页/共" + pages + "页") && page.contains("<td>高级会员</td>"));
		String last = b.get("/useradmin/user/manage.do?page=" + pages);
		assertEquals(total - 20 * (pages - 1), last.split("method=detail&usersid=").length - 1);
		assertTrue(page.contains(OPS + "add.do") && page.contains(OPS + "modify.do?method=stop&usersid="));
	}

	@Test
	public void detailShowsOneUser() throws Exception {
		int id = user("详情用户", "detailuser");
		String page = admin().get(OPS + "browse.do?method=detail&usersid=" + id);
		assertTrue(page.contains("<td>详情用户</td>") && page.contains("detailuser@example.com") && page.contains("高级会员"));
	}

	@Test
	public void addStoresTheUserWithItsType() throws Exception {
		Browser b = admin();
		assertTrue(b.get(OPS + "add.do").contains("<option value=\"3\">VIP会员</option>"));
		assertTrue(form(b, "add.do", "method", "add", "usersName", "张三", "usersLoginName", "zhangsanuser")
				.contains("增加用户成功"));
		Object id = value("select id from users where loginname='zhangsanuser'");
		assertEquals(3, value("select usertypeid from users where id=?", id));
		assertEquals("上海市", value("select address from users where id=?", id));
		assertTrue(b.get(OPS + "browse.do?method=detail&usersid=" + id).contains("<td>张三</td>"));
		// Signing in with pw9, the password from form(), proves the stored password works.
		assertEquals("/user/index.jsp", login("zhangsanuser", "pw9").url);
	}

	@Test
	public void loginNameOfAnAdministratorOrAUserIsRefused() throws Exception {
		user("已有用户", "takenuser");
		// The administrator and the user share an id: the administrators check must not compare them.
		Object id = value("select 1+max(id) from (select id from admins union all select id from users) ids");
		update("insert into admins(id,name,loginname,loginpassword) values(?,'已有管理员','takenbyadmin','pw')", id);
		update("insert into adminroles(adminid,roleid) values(?,1)", id);
		update("insert into users(id,name,loginname,loginpassword,usertypeid) values(?,'改名用户','renameuser','pw',1)", id);
		Browser b = admin();
		// "admin" is the administrator that admin() signs in as, and "takenuser" is the user
		// seeded above; both must be refused.
		for (String taken : new String[] { "admin", "takenuser" })
			assertTrue(form(b, "add.do", "method", "add", "usersName", "重复用户", "usersLoginName", taken)
					.contains("用户登陆帐户已经存在，请修改后再添加"));
		// Renaming the user whose id equals the administrator's to that administrator's login name
		// must also be refused; the asserts below confirm nothing was stored.
		assertTrue(form(b, "modify.do", "method", "update", "usersID", "" + id, "usersName", "改名用户", "usersLoginName",
				"takenbyadmin").contains("用户登陆帐户已经存在，请修改"));
		assertEquals(0L, value("select count(*) from users where name='重复用户'"));
		assertEquals("renameuser", value("select loginname from users where id=?", id));
	}

	@Test
	public void modifyChangesTheUser() throws Exception {
		int id = user("修改前用户", "modifyuser");
		Browser b = admin();
		String page = b.get(OPS + "modify.do?method=modify&usersid=" + id);
		assertTrue(page.contains("value=\"修改前用户\"") && page.contains("name=\"usersID\" value=\"" + id + "\""));
		assertTrue(form(b, "modify.do", "method", "update", "usersID", "" + id, "usersName", "李四", "usersLoginName",
				"modifyuser").contains("修改用户成功"));
		assertEquals("李四", value("select name from users where id=?", id));
		assertTrue(b.get(OPS + "browse.do?method=detail&usersid=" + id).contains("<td>VIP会员</td>"));
	}

	@Test
	public void stopAndStartSwitchTheUser() throws Exception {
		int id = user("停用用户甲", "stopuser");
		Browser b = admin();
		b.get(OPS + "modify.do?method=stop&usersid=" + id);
		// Browser follows the redirect, so url is the list page that stop sends back to.
		assertEquals("/useradmin/user/manage.do", b.url);
		assertEquals(true, value("select stop from users where id=?", id));
		// A stopped user's login ends back on the login action instead of /user/index.jsp.
		assertEquals("/user/myuser/login.do", login("stopuser", "pw").url);
		b.get(OPS + "modify.do?method=start&usersid=" + id);
		assertEquals(false, value("select stop from users where id=?", id));
		assertEquals("/user/index.jsp", login("stopuser", "pw").url);
	}

	@Test
	public void deleteRemovesTheUserButNotAShippedOne() throws Exception {
		int id = user("删除用户", "deleteuser");
		// Row marked with inittype true; deleting it below must leave it in place.
		int shipped = update("insert into users(name,loginname,usertypeid,inittype) values('内置用户','builtinuser',1,true)");
		Browser b = admin();
		assertTrue(b.get(OPS + "delete.do?method=delete&usersid=" + id).contains("删除用户成功"));
		// value() gives null when no row matches, so this proves the row is gone.
		assertEquals(null, value("select id from users where id=?", id));
		b.get(OPS + "delete.do?method=delete&usersid=" + shipped);
		assertEquals("builtinuser", value("select loginname from users where id=?", shipped));
	}

	@Test
	public void serviceModulesAreStillInDevelopment() throws Exception {
		Browser b = admin();
		for (String module : new String[] { "service", "userservice" }) {
			assertTrue(b.get("/useradmin/" + module + "/manage.do").contains("此内容开发中"));
			for (String op : new String[] { "browse", "add", "modify", "delete" }) {
				// Clears operationstatus in the server-side session before each operation request,
				// so every check starts without it.
				session(b).removeAttribute("operationstatus");
				assertTrue(b.get("/verify/useradmin/" + module + "/" + op + ".do").contains("此内容开发中"));
			}
		}
	}
}
