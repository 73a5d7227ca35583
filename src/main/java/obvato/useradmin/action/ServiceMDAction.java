/*
 * Struts dispatch action for services whose manage, browse, add, modify and delete handlers all
 * behave the same way. Each stores a fixed message in the session under "operationstatus" and
 * forwards to "status". None of them reads request parameters, calls a DAO or checks rights.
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

/**
 * Title:		服务管理   控制层
 * Description: 包括服务的创建、修改、查找、删除等功能
 */
public class ServiceMDAction extends MappingDispatchAction {
	// 获得日志输出类
	private static final Log log = LogFactory.getLog(ServiceMDAction.class);
	
	// 到服务管理首页
	public ActionForward manage(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		
	  // The session is where the "status" page reads the message.
	  HttpSession session = request.getSession();
	  String operationstatus = null;
	  
	  // 返回status页面，显示此内容开发中	
	  Boolean operationstatus_tmp = true;
	  // The flag is set to true just above, so the first message is the one stored.
	  if (operationstatus_tmp)
	   operationstatus = "此内容开发中";
	  else
	   operationstatus = "增加用户失败";
	  // 将提示信息存入session，用于在status页面显示
	  session.setAttribute("operationstatus", operationstatus);
	  // 重定向到操作状态页面
	  return mapping.findForward("status");
		
	}
	
	// 浏览服务管理首页
	public ActionForward browse(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		   // Same steps as manage: a fixed message, then the "status" forward.
		   HttpSession session = request.getSession();
		   String operationstatus = null;
		   
		  // 返回status页面，显示此内容开发中	
		   Boolean operationstatus_tmp = true;
		  if (operationstatus_tmp)
		   operationstatus = "此内容开发中";
		  else
		   operationstatus = "增加用户失败";
		  // 将提示信息存入session，用于在status页面显示
		  session.setAttribute("operationstatus", operationstatus);
		  // 重定向到操作状态页面
		  return mapping.findForward("status");
	}
	
	// 增加服务动作
	   public ActionForward add(ActionMapping mapping, ActionForm form,
		     HttpServletRequest request, HttpServletResponse response) {
		   		// Same steps as manage; nothing from the request is read.
		   		HttpSession session = request.getSession();
		   		String operationstatus = null;
			   
			  // 返回status页面，显示此内容开发中	
			  Boolean operationstatus_tmp = true;
			  if (operationstatus_tmp)
			   operationstatus = "此内容开发中";
			  else
			   operationstatus = "增加用户失败";
			  // 将提示信息存入session，用于在status页面显示
			  session.setAttribute("operationstatus", operationstatus);
			  // 重定向到操作状态页面
			  return mapping.findForward("status");
	}
	
	// 修改服务动作
		public ActionForward modify(ActionMapping mapping, ActionForm form,
			     HttpServletRequest request, HttpServletResponse response) {
		   
			// Same steps as manage; nothing is changed.
			HttpSession session = request.getSession();
			String operationstatus = null;
			   
			  // 返回status页面，显示此内容开发中	
			  Boolean operationstatus_tmp = true;
			  if (operationstatus_tmp)
			   operationstatus = "此内容开发中";
			  else
			   operationstatus = "增加用户失败";
			  // 将提示信息存入session，用于在status页面显示
			  session.setAttribute("operationstatus", operationstatus);
			  // 重定向到操作状态页面
			  return mapping.findForward("status");
	}
	
	// 删除服务动作
	public ActionForward delete(ActionMapping mapping, ActionForm form,
	  HttpServletRequest request, HttpServletResponse response) {
		
		// Same steps as manage; nothing is deleted.
		HttpSession session = request.getSession();
		String operationstatus = null;
		   
		  // 返回status页面，显示此内容开发中	
		  Boolean operationstatus_tmp = true;
		  if (operationstatus_tmp)
		   operationstatus = "此内容开发中";
		  else
		   operationstatus = "增加用户失败";
		  
		  // 将提示信息存入session，用于在status页面显示
		  session.setAttribute("operationstatus", operationstatus);
		  // 重定向到操作状态页面
		  return mapping.findForward("status");
	}
}
