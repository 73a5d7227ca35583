/*
 * Serves the admin pages for content classes through Struts, with each public method bound to its
 * own mapping by MappingDispatchAction. manage loads every class, checks the caller's rights for
 * the request path, and puts the list and the rights in the session. modify, add and delete read a
 * "method" parameter to choose between showing a form and applying a change through
 * ContentClassDAO. The result of a change is left as a message in the session attribute
 * "operationstatus" and shown through the "status" forward, so that page reads it from the
 * session, not the request.
 */
package obvato.content.action;

import com.selnero.util.CommonTool;

import global.RightVerify;
import global.bean.ManageRight;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.content.biz.DAO.ContentClassDAO;
import obvato.content.biz.entities.ContentClass;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class ContentClassMDAction extends MappingDispatchAction {
	/**
	 * A single DAO instance is created with the action and serves every request it handles.
	 */
	private ContentClassDAO contentclassdao = new ContentClassDAO();

	private static final Log log = LogFactory.getLog(ContentClassMDAction.class);

	public ActionForward manage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		log.debug("manage contentClasses");
		List<ContentClass> contentClasses = contentclassdao.findAll();
		String path = request.getServletPath();
		// Keeps the servlet path up to its first dot, so "/contentClass.do" becomes
		// "/contentClass", and RightVerify looks rights up by this key. The path must contain a
		// dot, since indexOf returns -1 otherwise.
		path = path.substring(0, path.indexOf("."));
		// Starts with all four flags false, so the caller holds only the rights that RightVerify
		// grants for this path.
		ManageRight manageRight = new ManageRight(false, false, false, false);
		manageRight = RightVerify.verifyManageRight(manageRight, path, session);
		// Without the browse right, nothing is stored and the user goes to the status page.
		if (!manageRight.isBrowse()) {
			return mapping.findForward("status");
		}
		session.setAttribute("contentClasses", contentClasses);
		session.setAttribute("manageRight", manageRight);
		return mapping.findForward("manage");
	}

	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		return mapping.findForward("manage");
	}

	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// "modify" shows the edit form for classid and "update" saves the posted form. Any other
		// value, or none, only forwards to status.
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		if (method != null && method.equals("modify")) {
			log.debug("content class modify form");
			ContentClass contentClass = contentclassdao.findByID(Integer
					.parseInt(request.getParameter("classid")));
			// A parent ID of zero or less marks a top-level class. The backup field is reused to
			// carry the parent label for the form: either the fixed top-level text or the path
			// built by getParentPath.
			if (contentClass.getParentID() <= 0) {
				contentClass.setBackup("无（作为一级栏目）");
			} else {
				contentClass.setBackup(contentclassdao
						.getParentPath(contentClass.getParentPath()));
			}
			request.setAttribute("contentClass", contentClass);
			return mapping.findForward("modifyform");
		} else if (method != null && method.equals("update")) {
			ContentClass contentClass = new ContentClass();
			log.debug("content class modify update");
			// Any parse or encoding failure in these fields aborts the update, leaves an error
			// message in the session and saves nothing. The two Boolean fields cannot fail this
			// way, because parseBoolean gives false for a missing value.
			try {
				contentClass.setId(Integer.parseInt(request
						.getParameter("classID")));
				contentClass.setName(CommonTool.encoding(request
						.getParameter("name"), "ISO8859-1", "UTF-8"));
				contentClass.setDescription(CommonTool.encoding(request.getParameter("description"), "ISO8859-1", "UTF-8"));
				contentClass.setElite(Boolean.parseBoolean(request
						.getParameter("isElite")));
				contentClass.setShowOnTop(Boolean.parseBoolean(request
						.getParameter("showOnTop")));
				contentClass.setPicUrl(request.getParameter("picUrl"));
				contentClass.setLinkUrl(request.getParameter("linkUrl"));
				contentClass.setBrowsePurview(Integer.parseInt(request
						.getParameter("browsePurview")));
				contentClass.setAddPurview(Integer.parseInt(request
						.getParameter("addPurview")));
			} catch (Exception e) {// 字符转换异常
				log.warn("user input invalid charactor");
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("status");
			}
			// The Boolean result only picks which of the two status messages is stored.
			Boolean operationResult = contentclassdao.modify(contentClass);
			if (operationResult)
				operationstatus = "修改栏目成功";
			else
				operationstatus = "修改栏目失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		return mapping.findForward("status");
	}

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		// "add" saves the posted class; otherwise the add form is prepared with a class menu.
		if (method != null && method.equals("add")) {
			log.debug("content class add: Update data");
			ContentClass contentClass = new ContentClass();
			// parentID, browsePurview and addPurview must parse as ints. On failure this branch
			// forwards to "update" rather than "status".
			try {
				contentClass.setParentID(Integer.parseInt(request
						.getParameter("parentID")));
				contentClass.setName(CommonTool.encoding(request
						.getParameter("name"), "ISO8859-1", "UTF-8"));
				contentClass.setDescription(CommonTool.encoding(request.getParameter("description"), "ISO8859-1", "UTF-8"));
				contentClass.setElite(Boolean.parseBoolean(request
						.getParameter("isElite")));
				contentClass.setShowOnTop(Boolean.parseBoolean(request
						.getParameter("showOnTop")));
				contentClass.setPicUrl(request.getParameter("picUrl"));
				contentClass.setLinkUrl(request.getParameter("linkUrl"));
				contentClass.setBrowsePurview(Integer.parseInt(request
						.getParameter("browsePurview")));
				contentClass.setAddPurview(Integer.parseInt(request
						.getParameter("addPurview")));
			} catch (Exception e) {// 字符转换异常
				log.warn("user input invalid charactor");
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("update");
			}
			Boolean operationResult = contentclassdao.add(contentClass);
			if (operationResult)
				operationstatus = "增加栏目成功";
			else
				operationstatus = "增加栏目失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		// A missing or non-numeric parentid falls back to 0 before the menu is built. The second
		// argument is 0 here, while the content pages pass 1.
		int parentIDTmp = 0;
		try {
			parentIDTmp = Integer.parseInt(request.getParameter("parentid"));
		} catch (NumberFormatException e) {
			parentIDTmp = 0;
		}
		log.debug("content class add: content add form");
		String classMenu = contentclassdao.getClassMenu(parentIDTmp, 0);
		session.setAttribute("classMenu", classMenu);
		return mapping.findForward("addform");
	}

	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		// Only method=delete removes anything; other values return to manage without touching
		// data. No try block guards the classid parse here.
		if (method != null && method.equals("delete")) {
			log.debug("content class delete: delete content");
			boolean operationResult = contentclassdao.delete(Integer
					.parseInt(request.getParameter("classid")));
			if (operationResult)
				operationstatus = "删除栏目成功";
			else
				operationstatus = "删除栏目失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		return mapping.findForward("manage");
	}
}
