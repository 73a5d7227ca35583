/*
 * Drives the login flows through a scripted Browser: the captcha endpoint, the user and
 * administrator login actions, logout and the rights filter on /verify paths. accounts() seeds a
 * registered user, a stopped user and an editor administrator whose role holds one channel right.
 * Each test opens its own Browser, so captcha code and login live per browser. The tests tell
 * where a post ended from the page text, the browser's final URL and its session id.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Captcha, the two logins, logout, the administrator's main page, the access filter and the status page. */
public class LoginTest extends SiteTest {

	@BeforeClass
	public static void accounts() throws Exception {
		// Password and stop flag are set explicitly so that this login works and the next account
		// is refused for being stopped.
		update("insert into users(name,loginname,loginpassword,usertypeid,stop) values('注册用户','reader','pw1',1,false)");
		update("insert into users(name,loginname,loginpassword,usertypeid,stop) values('停用用户','stopped','pw2',1,true)");
		// The int that update returns is used as the new row's id and is joined to the admin and
		// rights below.
		int role = update("insert into roles(name,regionid,roletypeid) values('频道编辑',1,1)");
		int admin = update("insert into admins(name,loginname,loginpassword,stop) values('编辑甲','editor1','pw3',false)");
		update("insert into adminroles(adminid,roleid) values(?,?)", admin, role);
		// Grants the role exactly one right: the one whose module URL is /verify/common/channel
		// and whose operation method is /browse, found by joining rights to modules and
		// operations.
		update("insert into rolerights(roleid,rightid) select ?,r.id from rights r,modules m,operations o"
				+ " where r.moduleid=m.id and r.operationid=o.id and m.url='/verify/common/channel' and o.method='/browse'", role);
	}

	@Test
	public void captchaIsAFreshFourDigitCodeDrawnAsJpeg() throws Exception {
		Browser b = visitor();
		byte[] image = b.bytes("/imagecode");
		// 0xFF 0xD8 opens every JPEG stream; masking with 0xFF turns the signed byte -1 into 255
		// before comparing.
		assertEquals(0xFF, image[0] & 0xFF);
		assertEquals(0xD8, image[1] & 0xFF);
		Set<String> codes = new HashSet<String>();
		for (int i = 0; i < 5; i++)
			codes.add(captcha(b));
		for (String code : codes)
			assertTrue(code.matches("\\d{4}"));
		// Five draws giving at least two distinct codes shows that a new code is made per request
		// rather than one fixed code.
		assertTrue(codes.size() > 1);
	}

	@Test
	public void loginBoxLetsAnAdministratorInToTheBackEndMenu() throws Exception {
		Browser b = admin();
		assertEquals("/admin/index.jsp", b.url);
		assertTrue(b.get("/admin/index.jsp").contains("/useradmin/admin/manage.do\">管理员管理</a>"));
		String page = b.get("/admin/index.jsp");
		assertTrue(page.contains("/content/content/manage.do\">内容管理</a>"));
		assertTrue(page.contains("超级管理员"));
	}

	@Test
	public void adminLoginPageLetsAnAdministratorIn() throws Exception {
		Browser b = visitor();
		assertTrue(b.get("/admin/login.jsp").contains("/admin/myadmin/login.do"));
		String code = captcha(b), before = b.sessionId();
		b.post("/admin/myadmin/login.do", "loginName", "admin", "loginPassword", "admin", "checkCode", code);
		assertEquals("/admin/index.jsp", b.url);
		// A different session id after login shows the session was replaced rather than reused.
		assertFalse(before.equals(b.sessionId()));
		String wrong = b.post("/admin/myadmin/login.do", "loginName", "admin", "loginPassword", "x", "checkCode", captcha(b));
		assertTrue(wrong.contains("用户名或密码错误"));
	}

	@Test
	public void loginBoxLetsARegisteredUserInToTheUserPage() throws Exception {
		Browser b = login("reader", "pw1");
		assertEquals("/user/index.jsp", b.url);
		assertTrue(b.get("/user/index.jsp").contains("注册用户"));
	}

	@Test
	public void wrongCaptchaPasswordOrStoppedAccountComeBackWithTheMessage() throws Exception {
		Browser b = visitor();
		// Loading the login page and fetching a captcha first puts a code in the session, so this
		// post fails only on the wrong code and the form comes back with its checkCode field.
		b.get("/login.do");
		captcha(b);
		String page = b.post("/user/myuser/login.do", "loginName", "admin", "loginPassword", "admin", "checkCode", "x");
		assertTrue(page.contains("验证码错误") && page.contains("name=\"checkCode\""));
		assertTrue(b.post("/user/myuser/login.do", "loginName", "reader", "loginPassword", "bad", "checkCode", captcha(b))
				.contains("用户名或密码错误"));
		assertTrue(b.post("/user/myuser/login.do", "loginName", "stopped", "loginPassword", "pw2", "checkCode", captcha(b))
				.contains("该帐户处于停用状态"));
	}

	@Test
	public void aCaptchaCodeServesOneLoginAndALoginRenewsTheSession() throws Exception {
		Browser b = visitor();
		b.get("/login.do");
		String code = captcha(b), before = b.sessionId();
		// The same code is posted twice. The first post uses it up even though the password is
		// wrong, so the correct login that follows is refused for the captcha.
		assertTrue(b.post("/user/myuser/login.do", "loginName", "reader", "loginPassword", "bad", "checkCode", code).contains("用户名或密码错误"));
		assertTrue(b.post("/user/myuser/login.do", "loginName", "reader", "loginPassword", "pw1", "checkCode", code).contains("验证码错误"));
		code = captcha(b);
		// Repeats the single-use check on the administrator login action with a fresh code.
		assertTrue(b.post("/admin/myadmin/login.do", "loginName", "admin", "loginPassword", "x", "checkCode", code).contains("用户名或密码错误"));
		assertTrue(b.post("/admin/myadmin/login.do", "loginName", "admin", "loginPassword", "admin", "checkCode", code).contains("验证码错误"));
		b.post("/user/myuser/login.do", "loginName", "reader", "loginPassword", "pw1", "checkCode", captcha(b));
		assertEquals("/user/index.jsp", b.url);
		assertFalse(before.equals(b.sessionId()));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		Browser b = admin();
		assertFalse(b.get("/verify/common/channel/browse.do").contains("权限异常"));
		b.get("/user/myuser/logout.do");
		// After logout the same browser is refused the page it could open before.
		assertTrue(b.get("/verify/common/channel/browse.do").contains("你的用户权限异常"));
	}

	@Test
	public void filterPassesOnlyTheRightsTheSessionHolds() throws Exception {
		assertTrue(visitor().get("/verify/useradmin/admin/browse.do").contains("你的用户权限异常"));
		Browser editor = login("editor1", "pw3");
		String page = editor.get("/admin/index.jsp");
		assertTrue(page.contains("频道管理") && !page.contains("管理员管理"));
		assertTrue(editor.get("/verify/useradmin/admin/browse.do").contains("你的用户权限异常"));
		// A refused request ends on the operation status page.
		assertEquals("/admin/useradmin/operation_status.jsp", editor.url);
		assertFalse(editor.get("/verify/common/channel/browse.do").contains("你的用户权限异常"));
		// The editor holds channel browse but not channel delete, so the same module answers
		// differently per operation.
		assertTrue(editor.get("/verify/common/channel/delete.do").contains("你的用户权限异常"));
	}
}
