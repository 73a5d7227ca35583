/*
 * Struts actions for the signed-in administrator: login with a one-time check code, logout, and
 * editing their own profile and password. Login stores the administrator object, their roles, menu
 * rights and rights string in the session. The later methods read that "manager" object back, so
 * they expect a prior successful login in the same session. Results go to the JSPs through
 * "operationstatus" and forwards such as "status", "success" and "failure".
 */
package obvato.useradmin.action;

import com.selnero.util.CommonTool;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.useradmin.biz.DAO.AdminAbstrDAO;
import obvato.useradmin.biz.DAO.RoleDAO;
import obvato.useradmin.biz.entities.AdminAbstr;
import obvato.useradmin.biz.entities.AdminRightAbstr;
import obvato.useradmin.biz.entities.RoleAbstr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class MyAdminMDAction extends MappingDispatchAction{
	/**
	 * One action instance serves all requests for its mappings, so these DAOs are shared by
	 * concurrent requests.
	 */
	public AdminAbstrDAO adminabstrdao = new AdminAbstrDAO();
	public RoleDAO roledao = new RoleDAO();
	
	private static final Log log = LogFactory.getLog(MyAdminMDAction.class);
	
	public MyAdminMDAction(){
		
	}
	
	/**
	 * Checks the session's "img" code against the "checkCode" parameter first and only then looks
	 * up the credentials. Every failure returns "failure" with an "error" request attribute, and
	 * the login name is echoed back so the form can refill it.
	 */
	public  ActionForward login(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();
		log.debug("admin login verify");
		
		Object objcode = session.getAttribute("img");
		//验证码只用一次
		session.removeAttribute("img");
		String loginName = request.getParameter("loginName");
		String loginPassword = request.getParameter("loginPassword");
		request.setAttribute("loginName", loginName);
		String error = null;

		// A null or missing checkCode parameter makes equals return false, so it is reported as a
		// wrong check code.
		if(objcode!=null && objcode.toString().equals(request.getParameter("checkCode"))){
			AdminAbstr manager = adminabstrdao.find(loginName, loginPassword);
			if(manager!=null){
				//不允许停用状态的管理员登陆
				if(manager.isStop()){
					// A stopped account is rejected before the session id changes and before
					// anything is stored in the session.
					error = "该帐户处于停用状态";
					request.setAttribute("error", error);
					return mapping.findForward("failure");
				}
				//登录后换新的session id
				request.changeSessionId();
				session.setAttribute("manager", manager);
				request.setAttribute("error", "");
				// Roles, menu entries and the rights string are all loaded by the administrator's
				// id and cached for the rest of the session.
				List<RoleAbstr> managerroles = adminabstrdao.getRoles(manager.getId());
				session.setAttribute("managerroles", managerroles);
				List<AdminRightAbstr> adminRights = adminabstrdao.getMenu(manager.getId());
				String adminRightStr = adminabstrdao.getRightStr(manager.getId());
				session.setAttribute("adminRights", adminRights);
				//用于记录操作者信息的编辑人员信息
				session.setAttribute("editor", manager.getLoginName());
				//记录所有权限的字符串
				session.setAttribute("adminRightStr", adminRightStr);
				//成功跳转到主页面
				return mapping.findForward("success");
			}
			//用户名或密码错误
			error = "用户名或密码错误";
			request.setAttribute("error", error);
			//跳转到登录页面
			return mapping.findForward("failure");
		}
		//验证码错误
		error = "验证码错误";
		request.setAttribute("error",error);
		//跳转到登录页面
		return mapping.findForward("failure");
	}
	
	/**
	 * 退出登录，这里销毁session
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward logout(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// Invalidating drops every attribute set at login, including "manager", so later requests
		// must log in again.
		session.invalidate();
		return mapping.findForward("success");
	}
	
	/**
	 * 显示管理各表的界面
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward browse(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		return mapping.findForward("browse");
	}
	
	/**
	 * 修改adminBean的属性
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward modify(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
	
		// With "method=modify" the posted profile fields are written onto the session's manager
		// object and saved. Otherwise the role list is put in the session and the edit form is
		// shown.
		HttpSession session = request.getSession();
		String method = request.getParameter("method");
		String operationstatus = null;
		if(method != null && method.equals("modify")){
			//修改个人信息
			log.debug("modify admin");
			AdminAbstr manager = (AdminAbstr)session.getAttribute("manager");
			try{
				// Name and address are passed through CommonTool.encoding, while the phone, email
				// and zipcode values are stored exactly as sent.
				manager.setName(CommonTool.encoding(request.getParameter("managerName"), "ISO8859-1", "UTF-8"));
				manager.setTelephone(request.getParameter("managerTelephone"));
				manager.setMobilephone(request.getParameter("managerMobilephone"));
				manager.setEmail(request.getParameter("managerEmail"));
				manager.setAddress(CommonTool.encoding(request.getParameter("managerAddress"), "ISO8859-1", "UTF-8"));
				manager.setZipcode(request.getParameter("managerZipcode"));
			}
			catch(Exception ex){
				//字符转换异常
				log.warn("char exchange exception");
				// Any exception in the block above gets this same status, including a
				// NullPointerException when no "manager" is in the session.
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("status");
			}
			Boolean operationstatus_tmp = adminabstrdao.modify(manager);
			if(operationstatus_tmp)
				operationstatus = "修改个人信息成功";
			else 
				operationstatus = "修改个人信息失败";
			// The edited object is stored back whether or not the DAO update succeeded.
			session.setAttribute("manager", manager);
			session.setAttribute("operationstatus",operationstatus);
			//修改成功或失败都要回去
			return mapping.findForward("status");
		}
		//修改个人信息表单
		log.debug("modify form");
		List<RoleAbstr> roles = roledao.findAll();
		session.setAttribute("roles", roles);
		return mapping.findForward("modifyform");
	}

	/**
	 * 修改管理员密码
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward modifyPwd(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
	
		HttpSession session = request.getSession();
		String method = request.getParameter("method");
		String operationstatus = null;
		if(method != null && method.equals("modify")){
			//修改个人密码
			log.debug("modify pwd");
			AdminAbstr manager = (AdminAbstr)session.getAttribute("manager");
			// The old password is checked against the value cached in the session at login, not
			// read again through the DAO.
			if(!manager.getLoginPassword().equals(request.getParameter("managerLoginPassword0"))){
				//判断输入密码是否正确
				operationstatus = "您输入的原始密码不正确，修改密码失败";
				session.setAttribute("operationstatus",operationstatus);
				return mapping.findForward("status");
			}
			// A missing managerLoginPassword1 throws NullPointerException here, while a missing
			// confirmation just counts as a mismatch.
			if(!request.getParameter("managerLoginPassword1").equals(request.getParameter("managerLoginPassword2"))){
				//判断输入密码是否匹配
				operationstatus = "您输入的新密码不一致，修改密码失败";
				session.setAttribute("operationstatus",operationstatus);
				return mapping.findForward("status");
			}
			// The session copy gets the new password only when the DAO reports success, so the
			// next old-password check compares against the right value.
			Boolean operationstatus_tmp = adminabstrdao.modifyPwd(manager.getId(),request.getParameter("managerLoginPassword1"));
			if(operationstatus_tmp) {
				/* 保证session中是最新密码*/
				manager.setLoginPassword(request.getParameter("managerLoginPassword1"));
				operationstatus = "修改个人密码成功";
			} else 
				operationstatus = "修改个人密码失败";
			session.setAttribute("manager", manager);
			session.setAttribute("operationstatus",operationstatus);
			return mapping.findForward("status");
		}
		//修改密码表单
		log.debug("modify form");
		return mapping.findForward("modifyform");
	}
}
