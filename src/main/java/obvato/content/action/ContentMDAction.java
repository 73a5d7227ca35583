/*
 * Serves the admin pages for content items through Struts MappingDispatchAction, with one public
 * method per mapping. manage pages through all content with getPageInfo, checks rights for the
 * request path, and stores the rows, the navigator HTML and the rights in the session. modify and
 * add either show forms filled with a class menu and the user types, or build a Content from the
 * request with getRequestContent and pass it to ContentDAO; modify also sets the check and stop
 * flags. content feeds one item's body to the online editor page, and the outcome of each change
 * reaches the "status" page through the session attribute "operationstatus".
 */
package obvato.content.action;

import com.selnero.util.CommonTool;

import global.PageParameters;
import global.RightVerify;
import global.bean.ManageRight;
import global.bean.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.content.biz.DAO.ContentClassDAO;
import obvato.content.biz.DAO.ContentDAO;
import obvato.content.biz.DAO.UserTypeDAO;
import obvato.content.biz.entities.Content;
import obvato.content.biz.entities.UserType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class ContentMDAction extends MappingDispatchAction {
	private ContentDAO contentdao = new ContentDAO();

	private ContentClassDAO contentclassdao = new ContentClassDAO();

	private UserTypeDAO usertypedao = new UserTypeDAO();

	/**
	 * Loaded once, when the action is created, from the DAO declared above. Field initializers run
	 * in textual order, so usertypedao must stay declared before this line. Every later form
	 * reuses this same list.
	 */
	private List<UserType> userTypes = usertypedao.findAll();

	private static final Log log = LogFactory.getLog(ContentMDAction.class);

	public ActionForward manage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		log.debug("manage contents");
		// Paging runs before the rights check. Its position is the zero-based offset of the first
		// row that findAll returns.
		PageInfo pageInfo = getPageInfo(request);
		List<Content> contents = contentdao.findAll(pageInfo.getPosition());
		String path = request.getServletPath();
		// Keeps the servlet path up to its first dot, which is the key RightVerify uses, so the
		// path must contain a dot.
		path = path.substring(0, path.indexOf("."));
		ManageRight manageRight = new ManageRight(false, false, false, false);
		manageRight = RightVerify.verifyManageRight(manageRight, path, session);
		if (!manageRight.isBrowse()) {
			return mapping.findForward("status");
		}
		// pageOut holds the navigator HTML built by PageParameters.pageNavigator, which is shown
		// alongside the list.
		session.setAttribute("pageOut", pageInfo.getPageOut());
		session.setAttribute("contents", contents);
		session.setAttribute("manageRight", manageRight);
		return mapping.findForward("manage");
	}

	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		return mapping.findForward("manage");
	}

	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// method chooses the action. "modify" shows the form. "check"/"uncheck" and "stop"/"start"
		// set the ischeck and isstop columns for contentid, then return to manage with no status
		// message. "update" saves the posted form, and any other value just returns to manage.
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		if (method != null && method.equals("modify")) {
			log.debug("content modify form");
			Content content = contentdao.findByID(Integer.parseInt(request
					.getParameter("contentid")));
			// classid only preselects the class menu; a missing or bad value falls back to 0.
			int parentIDTmp = 0;
			try {
				parentIDTmp = Integer.parseInt(request.getParameter("classid"));
			} catch (NumberFormatException e) {
				parentIDTmp = 0;
			}
			String classMenu = contentclassdao.getClassMenu(parentIDTmp, 1);
			session.setAttribute("classMenu", classMenu);
			session.setAttribute("userTypes", userTypes);
			request.setAttribute("content", content);
			return mapping.findForward("modifyform");
		} else if (method != null && method.equals("check")) {
			log.debug("content check");
			contentdao.updateColumn(Integer.parseInt(request
					.getParameter("contentid")), "ischeck", true);
		} else if (method != null && method.equals("uncheck")) {
			log.debug("uncheck content");
			contentdao
					.updateColumn(Integer.parseInt(request
							.getParameter("contentid")), "ischeck", false);
		} else if (method != null && method.equals("stop")) {
			log.debug("content stop");
			contentdao.updateColumn(Integer.parseInt(request
					.getParameter("contentid")), "isstop", true);
		} else if (method != null && method.equals("start")) {
			log.debug("content start");
			contentdao.updateColumn(Integer.parseInt(request
					.getParameter("contentid")), "isstop", false);
		} else if (method != null && method.equals("update")) {
			log.debug("update content");
			// getRequestContent returns null when contentID or classID is missing or not numeric.
			Boolean operationResult = contentdao
					.modify(getRequestContent(request, "modify"));
			if (operationResult)
				operationstatus = "修改内容成功";
			else
				operationstatus = "修改内容失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		return mapping.findForward("manage");
	}

	public ActionForward content(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		String operationstatus = null;
		log.debug("js content verify");
		String adminRightsStr = null;
		// Reads adminRightStr from the session as a String. If that read fails, the user goes to
		// "update" with a message asking them to check their rights or log in again.
		try {
			adminRightsStr = (String) session.getAttribute("adminRightStr");
		} catch (Exception e) {
			log.debug("读取Session中用户权限时异常");
			operationstatus = "你的用户权限异常，请确认你有操作权限或重新登陆后再试";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("update");
		}
		// With no rights string, the editor page opens without this call setting iFrameContent, so
		// any earlier value in the session stays.
		if (adminRightsStr == null || adminRightsStr.equals("")) {
			return mapping.findForward("content");
		}
		log.debug("get html online editor'content");
		Content content;
		String iFrameContent;
		// A missing or bad contentid, or any error while loading, gives an empty editor instead of
		// an error page.
		try {
			content = contentdao.findByID(Integer.parseInt(request
					.getParameter("contentid")));
			iFrameContent = content.getContent();
		} catch (Exception e) {
			iFrameContent = "";
		}
		session.setAttribute("iFrameContent", iFrameContent);
		return mapping.findForward("content");
	}

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		// "add" saves a new item built from the request. Without it, the add form is prepared with
		// the class menu and the user types.
		if (method != null && method.equals("add")) {
			log.debug("add content update");
			Boolean operationResult = contentdao
					.add(getRequestContent(request, "add"));
			if (operationResult)
				operationstatus = "增加内容成功";
			else
				operationstatus = "增加内容失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		log.debug("add content form");
		int parentIDTmp = 0;
		try {
			parentIDTmp = Integer.parseInt(request.getParameter("classid"));
		} catch (NumberFormatException e) {
			parentIDTmp = 0;
		}
		String classMenu = contentclassdao.getClassMenu(parentIDTmp, 1);
		session.setAttribute("classMenu", classMenu);
		session.setAttribute("userTypes", userTypes);
		return mapping.findForward("addform");
	}

	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		// Only method=delete removes the item. Nothing catches a NumberFormatException from
		// contentid.
		if (method != null && method.equals("delete")) {
			log.debug("delete content");
			boolean operationResult = contentdao.delete(Integer
					.parseInt(request.getParameter("contentid")));
			if (operationResult)
				operationstatus = "删除内容成功";
			else
				operationstatus = "删除内容失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		return mapping.findForward("manage");
	}

	/**
	 * Turns the "page" parameter into a row offset and navigator HTML. For example, if
	 * ITEMS_EACH_PAGE were 10 and there were 25 records, pageCount is 3 (25/10 rounded up), page=5
	 * is clamped to 3, and position is (3-1)*10 = 20. An unparsable page starts at 1.
	 */
	private PageInfo getPageInfo(HttpServletRequest request) {
		log.debug("get Page Info content");
		int currentPage;
		try {
			currentPage = Integer.parseInt(request.getParameter("page"));
		} catch (NumberFormatException e) {
			currentPage = 1;
		}
		String url = request.getContextPath() + request.getServletPath();
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		int maxCount = contentdao.getRecordCount();
		int pageCount = maxCount % pageSize == 0 ? maxCount / pageSize
				: maxCount / pageSize + 1;
		// Clamps from above first, then from below. With no records, pageCount is 0, so
		// currentPage drops to 0, the next test lifts it back to 1, and position is 0.
		if (pageCount < currentPage)
			currentPage = pageCount;
		if (currentPage < 1)
			currentPage = 1;
		int position = (currentPage - 1) * pageSize;
		String pageOut = PageParameters.pageNavigator(pageCount, currentPage,
				url);
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPosition(position);
		pageInfo.setPageOut(pageOut);
		return pageInfo;
	}

	/**
	 * Builds a Content from form fields, and operation "modify" also requires contentID. It
	 * returns null if that ID or classID does not parse, so callers can receive null.
	 */
	private Content getRequestContent(HttpServletRequest request,
			String operation) {
		log.debug("get content form in request ");
		Content content = new Content();
		if (operation.equals("modify")) {
			try {
				content.setId(Integer
						.parseInt(request.getParameter("contentID")));
			} catch (Exception e) {
				log.debug("未找到内容ID");
				return null;
			}
		}
		// classID is required for both add and modify; a bad value ends the build with null.
		try {
			content.setClassid(Integer
					.parseInt(request.getParameter("classID")));
		} catch (Exception e) {
			log.debug("所属类别未选择，或出现错误");
			return null;
		}
		content.setClassid(Integer.parseInt(request.getParameter("classID")));
		content.setTitleFontColor(request.getParameter("titleFontColor"));
		// titleFontType is parsed outside any try, so a missing or non-numeric value throws out of
		// this method instead of taking a default.
		content.setTitleFontType(Integer.parseInt(request
				.getParameter("titleFontType")));
		content.setDefaultPicUrl(request.getParameter("defaultPicUrl"));
		// Each text field passes through CommonTool.encoding from ISO8859-1 to UTF-8 on its own.
		// If one conversion throws, only that field stays unset and the rest are still read.
		try {
			content.setTitle(CommonTool.encoding(
					request.getParameter("title"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong -title");
		}
		try {
			content.setKeyword(CommonTool.encoding(request
					.getParameter("keyWord"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong keyWord");
		}
		try {
			content.setEditor(CommonTool.encoding(request
					.getParameter("editor"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong editor");
		}
		try {
			content.setAuthor(CommonTool.encoding(request
					.getParameter("authorName"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong authorName");
		}
		try {
			content.setEmail(CommonTool.encoding(request
					.getParameter("authorEmail"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong authorEmail");
		}
		try {
			content.setCopyFrom(CommonTool.encoding(request
					.getParameter("copyFromName"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong copyFromName");
		}
		try {
			content.setCopyFromUrl(CommonTool.encoding(request
					.getParameter("copyFromUrl"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong copyFromUrl");
		}
		try {
			content.setContent(CommonTool.encoding(request
					.getParameter("content"), "ISO8859-1", "UTF-8"));
		} catch (Exception e) {// 字符转换异常
			log.debug("charcator change wrong content");
		}
		// Numeric options fall back to defaults when missing or non-numeric: pagination type 0,
		// read level 9999, and read point, stars and hits 0.
		try {
			content.setPageNationType(Integer.parseInt(request
					.getParameter("paginationType")));
		} catch (Exception e) {
			content.setPageNationType(0);
		}
		try {
			content.setReadLevel(Integer.parseInt(request
					.getParameter("readLevel")));
		} catch (Exception e) {
			content.setReadLevel(9999);
		}
		try {
			content.setReadPoint(Integer.parseInt(request
					.getParameter("readPoint")));
		} catch (Exception e) {
			content.setReadPoint(0);
		}
		try {
			content
					.setStars(Integer.parseInt(request.getParameter("stars")));
		} catch (Exception e) {
			content.setStars(0);
		}
		try {
			content.setHits(Integer.parseInt(request.getParameter("hits")));
		} catch (Exception e) {
			content.setHits(0);
		}
		// Boolean.parseBoolean returns false for null or any text other than "true" (ignoring
		// case) and never throws, so these catch blocks only repeat the false default.
		try {
			content.setIncludePic(Boolean.parseBoolean(request
					.getParameter("includePic")));
		} catch (Exception e) {
			content.setIncludePic(false);
		}
		try {
			content.setOnTop(Boolean.parseBoolean(request
					.getParameter("onTop")));
		} catch (Exception e) {
			content.setOnTop(false);
		}
		try {
			content.setHot(Boolean.parseBoolean(request.getParameter("hot")));
		} catch (Exception e) {
			content.setHot(false);
		}
		try {
			content
					.setElite(Boolean
							.parseBoolean(request.getParameter("elite")));
		} catch (Exception e) {
			content.setElite(false);
		}
		try {
			content.setCheck(Boolean.parseBoolean(request
					.getParameter("isCheck")));
		} catch (Exception e) {
			content.setCheck(false);
		}
		return content;
	}
}
