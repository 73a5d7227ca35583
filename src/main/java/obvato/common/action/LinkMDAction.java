/*
 * Struts dispatch action whose handlers never read the request: manage and add write a fixed
 * operationstatus message into the session and forward to status, while browse, modify and delete
 * forward to manage.
 */
package obvato.common.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * 友情链接管理Action类
 */
public class LinkMDAction extends MappingDispatchAction {
	
	/**
	 * 管理类操作
	 */
	public ActionForward manage(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,HttpServletResponse response) {
		// getSession creates a session if none exists, so these handlers always have one to write
		// into.
		HttpSession session = request.getSession();
		String operationstatus = "此内容开发中";
		
		session.setAttribute("operationstatus",operationstatus);
		// The message stays in the session after this forward until another handler overwrites
		// operationstatus.
		return mapping.findForward("status");
	}
	
	/**
	 * 浏览类操作
	 */
	public ActionForward browse(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,HttpServletResponse response) {
		// Returns the manage forward unchanged; modify and delete below do the same.
		return mapping.findForward("manage");
	}
	
	/**
	 * 修改类操作
	 */
	public ActionForward modify(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,HttpServletResponse response) {
		return mapping.findForward("manage");
	}
	
	
	/**
	 * 增加类操作
	 */
	public ActionForward add(ActionMapping mapping,
							ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		HttpSession session = request.getSession();
		String operationstatus = "此内容开发中";
		
		session.setAttribute("operationstatus",operationstatus);
		return mapping.findForward("status");
	}
	
	
	/**
	 * 删除类操作
	 */
	public ActionForward delete(ActionMapping mapping,
								ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		return mapping.findForward("manage");
	}
}
