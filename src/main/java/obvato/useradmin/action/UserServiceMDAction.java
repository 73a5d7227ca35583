/*
 * Answers every user-service route by putting the same fixed operationstatus message into the
 * session and forwarding to status. None of the handlers reads the request or the form, and none
 * calls a DAO. Each of the five methods (manage, browse, add, modify, delete) has the same body.
 */
package obvato.useradmin.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class UserServiceMDAction extends MappingDispatchAction {

	/**
	 * The logger is declared but is not used by any handler here.
	 */
	private static final Log log=LogFactory.getLog(UserServiceMDAction.class);
	/**
	 * Method manage
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward manage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String operationstatus=null;
		// success is set to true just before the test, so only the first message is ever stored.
		Boolean success=true;
		if(success){
			operationstatus="此内容开发中";
		}else{
			operationstatus="增加用户失败";
		}
		session.setAttribute("operationstatus", operationstatus);
		// Because the message goes into the session, it stays there until another action
		// overwrites operationstatus.
		return mapping.findForward("status");
	}
	
	/**
	 * Same body as manage: the mapping decides which of these identical handlers runs, and the
	 * result is the same for each.
	 */
	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String operationstatus=null;
		Boolean success=true;
		if(success){
			operationstatus="此内容开发中";
		}else{
			operationstatus="增加用户失败";
		}
		session.setAttribute("operationstatus", operationstatus);
		return mapping.findForward("status");
	}
	
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String operationstatus=null;
		Boolean success=true;
		if(success){
			operationstatus="此内容开发中";
		}else{
			operationstatus="增加用户失败";
		}
		session.setAttribute("operationstatus", operationstatus);
		return mapping.findForward("status");
	}
	
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String operationstatus=null;
		Boolean success=true;
		if(success){
			operationstatus="此内容开发中";
		}else{
			operationstatus="增加用户失败";
		}
		session.setAttribute("operationstatus", operationstatus);
		return mapping.findForward("status");
	}
	
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String operationstatus=null;
		Boolean success=true;
		if(success){
			operationstatus="此内容开发中";
		}else{
			operationstatus="增加用户失败";
		}
		session.setAttribute("operationstatus", operationstatus);
		return mapping.findForward("status");
	}
	
}
