/*
 * Creates a fresh account per test directly in the database, logs in through the shared login, and
 * checks the browse, modify and modifyPwd pages of the own-account path. The helpers take the
 * path, the form field prefix (manager or user) and the table, so the same steps cover
 * administrators and registered users.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Own account of an administrator (/admin/myadmin) and of a registered user (/user/myuser). */
public class OwnAccountTest extends SiteTest {

	private static Browser account(String table, String loginName) throws Exception {
		// The email is derived from the login name so that the browse page can be checked for it.
		// The int that update returns is used as the new row's id.
		int id = update("insert into " + table + "(name,loginname,loginpassword,stop,email) values('本人',?,'old',false,?)",
				loginName, loginName + "@example.com");
		// An administrator is given role 1. A user is set to type 2, which
		// userSeesAndModifiesOwnDetails later expects to see listed.
		if (table.equals("admins"))
			update("insert into adminroles(adminid,roleid) values(?,1)", id);
		else
			update("update users set usertypeid=2 where id=?", id);
		return login(loginName, "old");
	}

	private static void showAndModify(String path, String field, String table, String loginName) throws Exception {
		Browser b = account(table, loginName);
		String page = b.get(path + "/browse.do");
		assertTrue(page.contains("<td>本人</td>") && page.contains(loginName + "@example.com"));
		assertTrue(page.contains(path + "/modify.do\"") && page.contains(path + "/modifyPwd.do\""));
		assertTrue(b.get(path + "/modify.do").contains("name=\"" + field + "Name\" value=\"本人\""));
		assertTrue(b.post(path + "/modify.do", "method", "modify", field + "Name", "王五", field + "Email", "z@example.com",
				field + "Address", "广州市").contains("修改个人信息成功"));
		assertTrue(b.get(path + "/browse.do").contains("<td>王五</td>"));
		// The address is not checked on the browse page, so it is read back from the table.
		assertEquals("广州市", value("select address from " + table + " where loginname=?", loginName));
	}

	private static void changePassword(String path, String field, String table, String loginName, String done)
			throws Exception {
		Browser b = account(table, loginName);
		assertTrue(b.get(path + "/modifyPwd.do").contains("name=\"" + field + "LoginPassword0\""));
		String p = field + "LoginPassword";
		assertTrue(b.post(path + "/modifyPwd.do", "method", "modify", p + "0", "bad", p + "1", "new", p + "2", "new")
				.contains("您输入的原始密码不正确，修改密码失败"));
		assertTrue(b.post(path + "/modifyPwd.do", "method", "modify", p + "0", "old", p + "1", "new", p + "2", "other")
				.contains("您输入的新密码不一致，修改密码失败"));
		// After both refused attempts the stored password is still old.
		assertEquals("old", value("select loginpassword from " + table + " where loginname=?", loginName));
		assertTrue(b.post(path + "/modifyPwd.do", "method", "modify", p + "0", "old", p + "1", "new", p + "2", "new")
				.contains(done));
		// Once the password has changed, the old one lands back on the user login action and the
		// new one reaches the account's index page.
		assertEquals("/user/myuser/login.do", login(loginName, "old").url);
		assertEquals(table.equals("admins") ? "/admin/index.jsp" : "/user/index.jsp", login(loginName, "new").url);
	}

	@Test
	public void administratorSeesAndModifiesOwnDetails() throws Exception {
		showAndModify("/admin/myadmin", "manager", "admins", "selfadmin");
	}

	@Test
	public void administratorChangesOwnPassword() throws Exception {
		changePassword("/admin/myadmin", "manager", "admins", "pwdadmin", "修改个人密码成功");
	}

	@Test
	public void userSeesAndModifiesOwnDetails() throws Exception {
		showAndModify("/user/myuser", "user", "users", "selfuser");
		// A fresh login is needed because showAndModify does not return its browser.
		assertTrue(login("selfuser", "old").get("/user/myuser/browse.do").contains("<td>高级会员</td>"));
	}

	@Test
	public void userChangesOwnPassword() throws Exception {
		changePassword("/user/myuser", "user", "users", "pwduser", "修改密码成功");
	}
}
