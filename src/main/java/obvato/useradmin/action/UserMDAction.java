/*
 * Handles the user-administration pages as a Struts MappingDispatchAction, so the action mapping
 * picks which public method runs. Each method reads a request parameter named method to choose
 * between showing a page and changing data through UserDAO. manage builds one page of users with
 * getPageInfo, checks the browse right for the request path and stores the list, page navigator
 * and rights in the session. add and modify build a User from request parameters and reject a
 * login name already found through AdminAbstrDAO or UserDAO. They then put a result message under
 * operationstatus in the session and forward to status.
 */
package obvato.useradmin.action;

import com.selnero.util.CommonTool;

import global.PageParameters;
import global.RightVerify;
import global.bean.ManageRight;
import global.bean.PageInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.useradmin.biz.DAO.AdminAbstrDAO;
import obvato.useradmin.biz.DAO.UserDAO;
import obvato.useradmin.biz.entities.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class UserMDAction extends MappingDispatchAction {

	/**
	 * Created once per action instance, so these DAOs serve every request that this instance
	 * handles.
	 */
	public UserDAO userdao=new UserDAO();
	public AdminAbstrDAO adminabstrdao=new AdminAbstrDAO();
	private static final Log log=LogFactory.getLog(UserMDAction.class);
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
		log.debug("manage admins");
		// The page is worked out before the rights check, so the user query also runs for callers
		// who are then sent to status.
		PageInfo pageInfo=this.getPageInfo(request);
		List<User> users=userdao.findAll(pageInfo.getPosition());
		String path=request.getServletPath();
		// Cuts the path at the first dot, e.g. "/user/manage.do" becomes "/user/manage"; a servlet
		// path with no dot makes indexOf return -1 and substring throw.
		path=path.substring(0, path.indexOf("."));
		// Starts with all four rights false, so verifyManageRight decides which ones the session
		// actually has for this path.
		ManageRight manageRight=new ManageRight(false,false,false,false);
		manageRight=RightVerify.verifyManageRight(manageRight,path,session);
		if(!manageRight.isBrowse()){
			return mapping.findForward("status");
		}
		// Stored in the session rather than the request, so the list, navigator and rights stay
		// there until a later call overwrites them.
		session.setAttribute("pageOut", pageInfo.getPageOut());
		session.setAttribute("users", users);
		session.setAttribute("manageRight", manageRight);
		return mapping.findForward("manage");
	}

	/**
	 * Method browse
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String method=request.getParameter("method");
		// Only method=detail loads a user; any other value, or none, just forwards to manage
		// without touching the DAO.
		if(method!=null&&method.equals("detail")){
			// A missing or non-numeric usersid makes parseInt throw NumberFormatException, which
			// is not caught here.
			User user=userdao.findByID(Integer.parseInt(request.getParameter("usersid")));
			request.setAttribute("user", user);
			return mapping.findForward("browsedetail");			
		}
		return mapping.findForward("manage");
	}

	/**
	 * Method add
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String method=request.getParameter("method");
		String operationstatus=null;
		// Without method=add this only shows the empty form; the same action therefore serves both
		// the form and its submission.
		if(method!=null&&method.equals("add")){
			log.debug("add user");
			User user=new User();
			try {
				// Text fields go through CommonTool.encoding with ISO8859-1 and UTF-8, while
				// phone, email and zipcode are stored as received.
				user.setName(CommonTool.encoding(request.getParameter("usersName"),"ISO8859-1","UTF-8"));
				user.setLoginName(CommonTool.encoding(request.getParameter("usersLoginName"),"ISO8859-1","UTF-8"));
				user.setLoginPassword(CommonTool.encoding(request.getParameter("usersLoginPassword"),"ISO8859-1","UTF-8"));
				// parseBoolean gives false for a missing value or anything other than "true" in
				// any letter case, so an unchecked box leaves the user active.
				user.setStop(Boolean.parseBoolean(request.getParameter("usersStop")));
				user.setTelephone(request.getParameter("usersTelephone"));
				user.setMobilephone(request.getParameter("usersMobilephone"));
				user.setEmail(request.getParameter("usersEmail"));
				user.setAddress(CommonTool.encoding(request.getParameter("usersAddress"),"ISO8859-1","UTF-8"));
				user.setZipcode(request.getParameter("usersZipcode"));
				// parseInt can throw NumberFormatException here, and the catch below handles only
				// UnsupportedEncodingException.
				user.setUserTypeID(Integer.parseInt(request.getParameter("userTypeID")));
			} catch (UnsupportedEncodingException e) {
				log.warn("char exchange exception");
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("update");
			}
			// The login name must not exist among admins or match a user's name in UserDAO; if it
			// does, nothing is saved.
			if(adminabstrdao.findByLoginName(user.getLoginName())!=null||userdao.findByName(user.getLoginName())!=null){
				log.debug("admin loginname is existed");
				session.setAttribute("operationstatus", "用户登陆帐户已经存在，请修改后再添加");
				return mapping.findForward("status");
			}
			Boolean success=userdao.add(user);
			if(success){
				operationstatus="增加用户成功";
			}else{
				operationstatus="增加用户失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");			
		}
		log.debug("add form");
		return mapping.findForward("addform");
	}

	/**
	 * Method modify
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String method=request.getParameter("method");
		String operationstatus=null;
		// method=modify only loads the user for the form; stop and start change the state and then
		// fall through to the manage forward with no status message.
		if(method!=null&&method.equals("modify")){
			log.debug("modify form");
			User user=userdao.findByID(Integer.parseInt(request.getParameter("usersid")));
			request.setAttribute("user", user);
			return mapping.findForward("modifyform");
		}else{
			if(method!=null&&method.equals("stop")){
				log.debug("stop user");
				userdao.stopUser(Integer.parseInt(request.getParameter("usersid")));	
			}else if(method!=null&&method.equals("start")){
				log.debug("grant user");
				userdao.grantUser(Integer.parseInt(request.getParameter("usersid")));
			}else if(method!=null&&method.equals("update")){
				   log.debug("modify user");
				    User user=new User();
				    Boolean success;		
					try {
						// The update form sends the id as usersID, while the other branches read
						// usersid; parameter names are case-sensitive.
						user.setId(Integer.parseInt(request.getParameter("usersID")));
						user.setName(CommonTool.encoding(request.getParameter("usersName"),"ISO8859-1","UTF-8"));
						user.setLoginName(CommonTool.encoding(request.getParameter("usersLoginName"),"ISO8859-1","UTF-8"));
						user.setLoginPassword(CommonTool.encoding(request.getParameter("usersLoginPassword"),"ISO8859-1","UTF-8"));
						user.setStop(Boolean.parseBoolean(request.getParameter("usersStop")));
						user.setTelephone(request.getParameter("usersTelephone"));
						user.setMobilephone(request.getParameter("usersMobilephone"));
						user.setEmail(request.getParameter("usersEmail"));
						user.setAddress(CommonTool.encoding(request.getParameter("usersAddress"),"ISO8859-1","UTF-8"));
						user.setZipcode(request.getParameter("usersZipcode"));
						user.setUserTypeID(Integer.parseInt(request.getParameter("userTypeID")));
					} catch (UnsupportedEncodingException e) {
						log.warn("char exchange exception");
						session.setAttribute("operationstatus", "字符转换出错");
						return mapping.findForward("update");
					}
					// Unlike add, a user match passes when its id equals the edited one, so a user
					// may keep their own login name. For example, editing id 7 with a name held by
					// id 7 is allowed, but a name held by id 9 is rejected.
					if(adminabstrdao.findByLoginName(user.getLoginName())!=null||(userdao.findByName(user.getLoginName())!=null&&userdao.findByName(user.getLoginName()).getId()!=user.getId())){
						log.debug("admin loginname is existed");
						session.setAttribute("operationstatus", "用户登陆帐户已经存在，请修改");
						return mapping.findForward("status");
					}
					success=userdao.modify(user);
					if(success){
						operationstatus="修改用户成功";
					}else{
						operationstatus="修改用户失败";
					}
					session.setAttribute("operationstatus", operationstatus);
					return mapping.findForward("status");	
			}
		}
		// Reached for stop, start, an unknown method value or no method at all.
		return mapping.findForward("manage");
	}

	/**
	 * Method delete
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		String method=request.getParameter("method");
		String operationstatus=null;
		if(method!=null&&method.equals("delete")){
			log.debug("delete user");
			// The DAO's boolean result is the only success signal; the outcome is reported through
			// the status page.
			boolean success=userdao.delete(Integer.parseInt(request.getParameter("usersid")));	
			if(success){
				operationstatus="删除用户成功";
			}else{
				operationstatus="删除用户失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		return mapping.findForward("manage");
	}
	/**
	 * Turns the page parameter into a row offset and navigator markup for manage, clamping the
	 * page number to the pages that exist.
	 */
	private PageInfo getPageInfo(HttpServletRequest request){
		PageInfo pageInfo;
		log.debug("divide page");
		int currentPage;
		try {
			// A missing or non-numeric page parameter (parseInt(null) also throws
			// NumberFormatException) falls back to page 1.
			currentPage = Integer.parseInt(request.getParameter("page"));
		} catch (NumberFormatException e) {
			currentPage = 1;
		}
		String url = request.getContextPath()+request.getServletPath();
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		int maxCount=userdao.getRecordCount();
		// Rounds up, e.g. 25 records with a page size of 10 gives 2 full pages plus 1, so 3 pages.
		int pageCount=(maxCount % pageSize==0)? (maxCount/pageSize):(maxCount/pageSize+1);
		// With 3 pages, a request for page 5 is lowered to 3. With no records, pageCount is 0 and
		// this sets page 0, which the next check raises to 1.
		if(pageCount<currentPage){
			currentPage=pageCount;
		}
		if(currentPage<1){
			currentPage=1;
		}
		// Page 3 with a page size of 10 gives offset 20, which manage passes to findAll.
		int position=(currentPage-1)*pageSize;
		String pageOut=PageParameters.pageNavigator(pageCount,currentPage,url);	
		pageInfo=new PageInfo();
		pageInfo.setPosition(position);
		pageInfo.setPageOut(pageOut);
		return pageInfo;	
	}
}
