/*
 * Handles announcement listing, editing, adding and deleting through Struts dispatch methods
 * backed by one AnnounceDAO. manage builds paging data with getPageInfo, checks browse rights for
 * the request path, and puts the navigator, list and rights into the session. modify, add and
 * delete branch on the method parameter: one value shows a form, another reads fields, calls the
 * DAO and stores a result message in the session before forwarding to status, and other values
 * fall back to manage or the add form.
 */
package obvato.common.action;

import com.selnero.util.CommonTool;

import global.PageParameters;
import global.RightVerify;
import global.bean.ManageRight;
import global.bean.PageInfo;

import java.sql.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.common.biz.DAO.AnnounceDAO;
import obvato.common.biz.entities.Announce;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * Action控制池-----公告管理类
 */
public class AnnounceMDAction extends MappingDispatchAction{
	/**
	 * One DAO per action instance, shared by every request that instance serves.
	 */
	public AnnounceDAO announcedao = new AnnounceDAO();
	private static final Log log = LogFactory.getLog(AnnounceMDAction.class);
	
	/**
	 * 显示管理类头页面
	 */
	public ActionForward manage(ActionMapping mapping,
							ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		HttpSession session = request.getSession();
		
		//分页 begin
		log.debug("manage channels");
		// The page is computed and the list fetched before the rights check, so the DAO is queried
		// even when browsing is then refused.
		PageInfo pageInfo = getPageInfo(request);
		List<Announce> announces = this.announcedao.findAll(pageInfo.getPosition(),0);
		//分页 end
		
		//是否有管理权
		String path = request.getServletPath();
		// Cuts the servlet path at its first dot, for example /announce/manage.do becomes
		// /announce/manage; a path with no dot makes substring throw.
		path = path.substring(0,path.indexOf("."));
		// Starts from all four rights false; the object verifyManageRight returns is the one used
		// from here on.
		ManageRight manageRight = new ManageRight(false,false,false,false);
		manageRight = RightVerify.verifyManageRight(manageRight,path,session);
		// Refusal forwards to status without setting any of the session attributes below.
		if(!manageRight.isBrowse()){
			return mapping.findForward("status");
		}
		
		session.setAttribute("pageOut", pageInfo.getPageOut());
		session.setAttribute("announces",announces);
		session.setAttribute("manageRight",manageRight);
		return mapping.findForward("manage");
	}
	
	/**
	 * 显示浏览窗口（重定向到manage窗口）
	 */
	public ActionForward browse(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,HttpServletResponse response) {
		return mapping.findForward("manage");
	}
	
	/**
	 * 修改类命令的操作，包括显示表单、修改操作
	 */
	public ActionForward modify(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		if(method!=null && method.equals("modify")){
			//显示修改表单
			log.debug("modify announce form");
			// method=modify only loads the announcement named by the announceid parameter and
			// shows the edit form; a missing or non-numeric id throws NumberFormatException out of
			// this handler.
			Announce announce = announcedao.findByID(Integer.parseInt(request.getParameter("announceid")));
			request.setAttribute("announce",announce);
			return mapping.findForward("modifyform");
		}else if(method!=null && method.equals("update")){
			//修改
			log.debug("update announce form");
			Announce announce = new Announce();
			try{
			// The update form must send announceID, spelled differently from the announceid used
			// to open it.
			announce.setId(Integer.parseInt(request.getParameter("announceID")));
			// Text fields pass through CommonTool.encoding from ISO8859-1 to UTF-8; any exception
			// in this block, including a bad number, ends in the same character-conversion
			// message.
			announce.setTitle(CommonTool.encoding(request.getParameter("announceTitle"),"ISO8859-1","UTF-8"));
			announce.setContent(CommonTool.encoding(request.getParameter("announceContent"),"ISO8859-1","UTF-8"));
			announce.setAuthor(CommonTool.encoding(request.getParameter("announceAuthor"),"ISO8859-1","UTF-8"));
			// Boolean.parseBoolean gives false for null or anything other than true, ignoring
			// case.
			announce.setSelected(Boolean.parseBoolean(request.getParameter("announceSelected")));
			announce.setChannelID(Integer.parseInt(request.getParameter("announceChannelID")));
			announce.setShowType(Integer.parseInt(request.getParameter("announceShowType")));
			// The update time is the current moment as a java.sql.Date.
			announce.setUpdateTime(new Date(System.currentTimeMillis()));
			}catch (Exception e) {
				log.debug("char exchange exception");
				session.setAttribute("operationstatus","字符转换出错");
				return mapping.findForward("status");
			}
			
			//是否更新数据库
			Boolean operationstatus_tmp = announcedao.modify(announce);
			// The DAO result picks the success or failure message shown on the status page.
			if(operationstatus_tmp){
				operationstatus = "修改模块类型成功";
			}else{
				operationstatus = "修改模块类型失败";
			}
			session.setAttribute("operationstatus",operationstatus);
			return mapping.findForward("status");
		}
		
		//不明命令，转向管理命令
		return mapping.findForward("manage");
	}
	
	
	/**
	 * 增加类操作（包括显示表单、添加操作）
	 */
	public ActionForward add(ActionMapping mapping,
							ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		// Any method other than add, including none, shows the add form instead.
		if(method!=null && method.equals("add")){
			//添加公告
			log.debug("add announce");
			Announce announce = new Announce();
			try{
			// Same field reading as the update branch, but without an id.
			announce.setTitle(CommonTool.encoding(request.getParameter("announceTitle"),"ISO8859-1","UTF-8"));
			announce.setContent(CommonTool.encoding(request.getParameter("announceContent"),"ISO8859-1","UTF-8"));
			announce.setAuthor(CommonTool.encoding(request.getParameter("announceAuthor"),"ISO8859-1","UTF-8"));
			announce.setSelected(Boolean.parseBoolean(request.getParameter("announceSelected")));
			announce.setChannelID(Integer.parseInt(request.getParameter("announceChannelID")));
			announce.setShowType(Integer.parseInt(request.getParameter("announceShowType")));
			announce.setUpdateTime(new Date(System.currentTimeMillis()));
			}catch (Exception e) {
				log.debug("char exchange exception");
				session.setAttribute("operationstatus","字符转换出错");
				return mapping.findForward("status");
			}
			
			//是否更新数据库
			Boolean operationstatus_tmp = announcedao.add(announce);
			if(operationstatus_tmp){
				operationstatus = "增加模块类型成功";
			}else{
				operationstatus = "增加模块类型失败";
			}
			
			session.setAttribute("operationstatus",operationstatus);
			return mapping.findForward("status");
		}else {
			//显示添加表单
			log.debug("add form");
			return mapping.findForward("addform");
		}
	}
	
	
	/**
	 * 删除类操作
	 */
	public ActionForward delete(ActionMapping mapping,
								ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		
		String operationstatus = null;
		// Only method=delete deletes; the announceid must be numeric or parseInt throws out of the
		// handler.
		if(method!=null && method.equals("delete")){
			log.debug("delete announce");
			boolean operationstatus_tmp = announcedao.delete(Integer.parseInt(request.getParameter("announceid")));
			if(operationstatus_tmp){
				operationstatus = "删除模块类型成功";
			}else{
				operationstatus = "删除模块类型失败";
			}
			session.setAttribute("operationstatus",operationstatus);
			return mapping.findForward("status");
		}
		
		return mapping.findForward("manage");
	}
	
	
	/**
	 * Turns the page parameter into a record offset and navigator text. A missing or non-numeric
	 * page becomes 1, then it is clamped to the page count and to at least 1, in that order, so an
	 * empty table still yields page 1 and offset 0.
	 */
	private PageInfo getPageInfo(HttpServletRequest request){
		int currentPage;
		
		log.debug("divide page");
		try{
			currentPage = Integer.parseInt(request.getParameter("page"));
		}catch(NumberFormatException e){
			currentPage = 1;
		}
		String url = request.getContextPath()+request.getServletPath();
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		int maxCount = announcedao.getRecordCount();
		// Ceiling division: for example 23 records at 10 per page give 3 pages, so page=5 becomes
		// 3 and the offset becomes 20.
		int pageCount = (maxCount%pageSize==0)?maxCount/pageSize:maxCount/pageSize+1;
		
		//设置当前页的范围
		if(pageCount<currentPage){
			currentPage = pageCount;
		}
		if(currentPage<1){
			currentPage = 1;
		}
		
		int position = (currentPage-1)*pageSize;
		String pageOut = PageParameters.pageNavigator(pageCount,currentPage,url);
		
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPosition(position);
		pageInfo.setPageOut(pageOut);
		
		return pageInfo;
	}
}
