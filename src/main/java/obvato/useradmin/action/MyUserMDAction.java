/*
 * Handles login, logout and self-service profile and password edits; each public method is one
 * dispatch target that returns a named forward. login checks a one-time captcha held in the
 * session, then tries the administrator table before the registered-user table, and fills the
 * session with either administrator roles and rights or the user object. modify and modifyPwd read
 * the logged-in user from the session attribute "user", so they need login to have stored it
 * first. Both write their result message to the session attribute "operationstatus" and then
 * forward to "status".
 */
package obvato.useradmin.action;

import com.selnero.util.CommonTool;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.content.biz.DAO.UserTypeDAO;
import obvato.content.biz.entities.UserType;
import obvato.useradmin.biz.DAO.AdminAbstrDAO;
import obvato.useradmin.biz.DAO.RoleDAO;
import obvato.useradmin.biz.DAO.UserDAO;
import obvato.useradmin.biz.entities.AdminAbstr;
import obvato.useradmin.biz.entities.AdminRightAbstr;
import obvato.useradmin.biz.entities.RoleAbstr;
import obvato.useradmin.biz.entities.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * The DAO fields are built once per action instance and shared by every request this instance
 * serves.
 */
public class MyUserMDAction extends MappingDispatchAction {

	public AdminAbstrDAO adminabstrdao = new AdminAbstrDAO();

	public RoleDAO roledao = new RoleDAO();

	public UserDAO userdao = new UserDAO();
	
	public UserTypeDAO usertypedao= new UserTypeDAO();

	private static final Log log = LogFactory.getLog(MyUserMDAction.class);

	
	/**
	 * 用户登录方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward login(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();
		
		log.debug("user login verify");
		//获取验证码对象
		Object objcode = session.getAttribute("img");
		//验证码只用一次
		session.removeAttribute("img");
		//获取用户输入信息
		String loginName = request.getParameter("loginName");
		// Only the captcha check decides the outer branch: a missing session code, a missing
		// checkCode parameter or a mismatch all end on the "验证码错误" failure.
		String loginPassword = request.getParameter("loginPassword");
		//把输入的用户名存入到request中
		request.setAttribute("loginName", loginName);
		//定义错误字符
		String error = null;
		//判断验证码是不是生成的、输入的验证码对不对
		if ((objcode != null)
				&& (objcode.toString().equals(request.getParameter("checkCode")))) {
			//根据用户名和密码查询是否是管理员用户
			AdminAbstr manager = adminabstrdao.find(loginName, loginPassword);
			// Administrator accounts come first: when the name and password match an
			// administrator, the registered-user table is never consulted.
			if (manager != null) {
				//判断该管理员用户是否被停用
				if (manager.isStop()) {
					// A stopped account fails before the session id changes or any session
					// attribute is written.
					error = "该帐户处于停用状态";
					request.setAttribute("error", error);
					return mapping.findForward("failure");
				} else {
					//登录后换新的session id
					request.changeSessionId();
					//若不是停用状态下设置管理员是否存在的状态
					session.setAttribute("manager", manager);
					//把错误状态清空
					request.setAttribute("error", "");

					// 读取管理员的role
					List<RoleAbstr> managerroles = adminabstrdao.getRoles(manager.getId());

					// 将管理员的role信息保存在session中
					session.setAttribute("managerroles", managerroles);
					
					//与用户权限管理无关的信息
					List<UserType> userTypes = usertypedao.findAll();
					session.setAttribute("userTypes", userTypes);
					//读取用户权限,保存在adminRights和adminRightStr中
					List<AdminRightAbstr> adminRights = adminabstrdao.getMenu(manager.getId());
					// Rights are stored twice, as a list under adminRights and as a string under
					// adminRightStr; the registered-user branch sets adminRightStr to "user"
					// instead, so this one attribute differs between the two login kinds.
					String adminRightStr = adminabstrdao.getRightStr(manager.getId());
					session.setAttribute("adminRights", adminRights);
					// editor holds the login name under either login kind.
					session.setAttribute("editor", manager.getLoginName());
					session.setAttribute("adminRightStr", adminRightStr);
					return mapping.findForward("admin");
				}
			}

			// 判断是否是普通注册用户
			User user = userdao.find(loginName, loginPassword);
			// Reached only when no administrator matched.
			if (user != null) {
				// 判断该注册用户是否处于停用状态
				if (user.isStop()) {
					error = "该帐户处于停用状态";
					request.setAttribute("error", error);
					return mapping.findForward("failure");
				} else {
					//登录后换新的session id
					request.changeSessionId();
					// Attributes from an earlier administrator login in the same session are
					// removed, so a user login does not carry administrator rights forward.
					session.removeAttribute("manager");
					session.removeAttribute("managerroles");
					session.removeAttribute("adminRights");
					session.removeAttribute("adminRightStr");

					//把用户类型添加到session中
					List<UserType> userTypes = usertypedao.findAll();
					session.setAttribute("userTypes", userTypes);
					
					session.setAttribute("user", user);
					session.setAttribute("editor", user.getLoginName());
					session.setAttribute("adminRightStr", "user");
					request.setAttribute("error", "");
					return mapping.findForward("user");
				}

			} else {
				// Neither table matched the name and password.
				error = "用户名或密码错误";
				request.setAttribute("error", error);
				return mapping.findForward("failure");
			}

		} else {

			error = "验证码错误";
			request.setAttribute("error", error);

			return mapping.findForward("failure");
		}
	}

	/**
	 * 用户注销方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward logout(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();
		// Invalidating drops every attribute set at login, and the captcha, in one step.
		session.invalidate();
		return mapping.findForward("success");
	}

	/**
	 * 显示用户信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Does no work of its own and only forwards to browse.
		return mapping.findForward("browse");
	}

	/**
	 * 修改用户信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		// 获取session信息
		HttpSession session = request.getSession();
		// 获取请求方法
		String method = request.getParameter("method");
		// 状态
		String operationstatus = null;

		// Any method value other than "modify", including none, shows the form instead of saving.
		if ((method != null) && (method.equals("modify"))) {
			// 修改用户信息
			log.debug("modify user");
			// 从session中读取当前用户的信息
			User user = (User) session.getAttribute("user");
			// 读取表单信息
			try {
				// 修改用户的信息
				user.setName(CommonTool.encoding(request.getParameter("userName"),
						"ISO8859-1", "UTF-8"));
				// Only name and address pass through the ISO8859-1 to UTF-8 re-decoding;
				// telephone, mobile, email and zipcode are stored as sent.
				user.setTelephone(request.getParameter("userTelephone"));
				user.setMobilephone(request.getParameter("userMobilephone"));
				user.setEmail(request.getParameter("userEmail"));
				user.setAddress(CommonTool.encoding(request
						.getParameter("userAddress"), "ISO8859-1", "UTF-8"));
				user.setZipcode(request.getParameter("userZipcode"));
			} catch (Exception e) {
				// 字符转换出错
				log.warn("char exchange exception");
				// 跳转到状态页，并提示出错信息
				session.setAttribute("operationstatus", "字符转换出错");
				// Returns before userdao.modify, so the database is not written.
				return mapping.findForward("status");
			}
			// 将修改结果返回存入数据库
			Boolean operationstatus_tmp = userdao.modify(user);
			// 判断是否修改成功
			if (operationstatus_tmp) {
				operationstatus = "修改个人信息成功";
			} else {
				operationstatus = "修改个人信息失败";
			}
			// 更改session中的用户信息
			session.setAttribute("user", user);
			// The message goes into the session, not the request, and is set whether or not the
			// save succeeded.
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		} else {

			// 返回修改信息的表单
			log.debug("modify form");
			return mapping.findForward("modifyform");
		}
	}

	/**
	 * 修改用户密码
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward modifyPwd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// 获取session信息
		HttpSession session = request.getSession();
		// 获取请求方法
		String method = request.getParameter("method");
		// 状态
		String operationstatus = null;

		if ((method != null) && (method.equals("modify"))) {
			log.debug("modify user pwd");
			// 从session中读出当前用户
			User user = (User) session.getAttribute("user");
			// 验证信息是否各项正确
			if (!user.getLoginPassword().equals(
					request.getParameter("userLoginPassword0"))) {
				// The old password is compared with the copy held in the session user, not re-read
				// from the database.
				operationstatus = "您输入的原始密码不正确，修改密码失败";
				session.setAttribute("operationstatus", operationstatus);
				return mapping.findForward("status");
			}
			// The two new entries must match exactly; for example "abc" and "abc " differ and fail
			// here.
			if (!request.getParameter("userLoginPassword1").equals(
					request.getParameter("userLoginPassword2"))) {
				operationstatus = "您输入的新密码不一致，修改密码失败";
				session.setAttribute("operationstatus", operationstatus);
				return mapping.findForward("status");
			}
			// 将修改后的结果返回到数据库中去
			Boolean operationstatus_tmp = userdao.modifyPwd(user.getId(),
					request.getParameter("userLoginPassword1"));
			// 处理修改结果
			if (operationstatus_tmp) {
				// The session copy takes the new password only when the DAO reports success, so a
				// later change compares against what was stored.
				user.setLoginPassword(request.getParameter("userLoginPassword1"));
				operationstatus = "修改密码成功";
			} else {
				operationstatus = "修改密码失败";
			}
			session.setAttribute("user", user);
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");

		} else {
			// 根据请求方法跳转到修改密码的表单
			log.debug("modify form");
			return mapping.findForward("modifyform");
		}
	}

}
