/*
 * Struts dispatch action that maintains role types through RoleTypeDAO. The manage handler works
 * out the requested page with getPageInfo, fetches that page of role types and checks the browse
 * right. It then puts the page navigation, the list and the rights object into the session. The
 * modify, add and delete handlers each serve a form step and a save step, chosen by the "method"
 * parameter. Each save reports its result as an "operationstatus" message for the "status" page.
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

import obvato.useradmin.biz.DAO.RoleTypeDAO;
import obvato.useradmin.biz.entities.RoleType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * Title:		用户类型管理   控制层
 * Description: 包括用户类型的创建、修改、查找、删除等功能
 */
public class RoleTypeMDAction extends MappingDispatchAction {

	// 数据层DAO
	public RoleTypeDAO roleTypedao = new RoleTypeDAO();

	// 获得日志输出类
	private static final Log log = LogFactory
	   .getLog(RoleTypeMDAction.class);
	
	// 到用户类型管理首页
	public ActionForward manage(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		   // getSession() creates a session if none exists.
		   HttpSession session = request.getSession();
		   log.debug("manage moduleType");
		   // 根据page参数得到分页信息
		   PageInfo pageInfo = getPageInfo(request);
		// 得到相对应的所有内容
		   List<RoleType> roleTypes = roleTypedao.findAll(pageInfo.getPosition());
		// 得到当前页面的功能权限
		   String path = request.getServletPath();
		   // Removes the extension from the servlet path, e.g. "/roleType.do" becomes "/roleType",
		   // to form the key passed to RightVerify. A path without "." makes substring throw.
		   path = path.substring(0, path.indexOf("."));
		   // 权限类的实例化，默认是最小权限，是否可以浏览、修改、添加和删除各个变量目前设置为false
		   ManageRight manageRight = new ManageRight(false, false, false, false);
		   // The all-false default is replaced by whatever RightVerify returns, and browsing is
		   // refused when its browse flag is false.
		   manageRight = RightVerify.verifyManageRight(manageRight, path,
		     session);
		   // 如果不可以浏览本页面，则直接返回状态页面，显示相关信息
		   if (!manageRight.isBrowse())
			   return mapping.findForward("status");
			// 将分页和查找的数据存入session
			session.setAttribute("pageOut", pageInfo.getPageOut());
			// The list holds only the page starting at pageInfo's position, and "pageOut" holds
			// the matching navigation links.
			session.setAttribute("roleTypes", roleTypes);
			// 将权限类存入session用于在jsp页面中验证权限
			session.setAttribute("manageRight", manageRight);
			// 定向到可以管理权限
			return mapping.findForward("manage");
	}
	
	// 浏览用户类型管理首页
	public ActionForward browse(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		   return mapping.findForward("manage");
	}
	
	// 更改用户类型动作
	public ActionForward modify(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		
		// 用于验证是否是默认的修改方式
	    String method = request.getParameter("method");
	    HttpSession session = request.getSession();
	    String operationstatus = null;
		
	    // The form step puts the loaded RoleType in request scope, unlike the lists this class
	    // keeps in the session.
	    if (method != null && method.equals("modify")) {
	    	
	    	log.debug("modify form");
	    	// 查询将要修改的用户类型
	    	RoleType roleType = roleTypedao.findByID(Integer.parseInt(request
	    	  .getParameter("id")));
	    		// 将用户类型重定向该修改页面--修改表单
	    		request.setAttribute("roleType", roleType);
	    		return mapping.findForward("modifyform");
	    } else if (method != null && method.equals("update")) {
	    	
	    	log.debug("update roleType");
	    	// 定义将要修改的用户类型
		       RoleType roleType = new RoleType();
		       // 向用户类型实例中存入ID和名称
		       roleType.setId(Integer.parseInt(request.getParameter("id")));
		       // The submitted name goes through CommonTool.encoding with "ISO8859-1" and "UTF-8",
		       // and a failure stops the update before the DAO call.
		       try {
		        roleType.setName(CommonTool.encoding(request
		          .getParameter("name"), "ISO8859-1", "UTF-8"));
		       } catch (UnsupportedEncodingException e) {
		        session.setAttribute("operationstatus", "字符转换出错");
		        return mapping.findForward("status");
		       }
		       // 将用户类型实例送到数据层处理，根据布尔值得到处理结果
		       Boolean operationstatus_tmp = roleTypedao
		         .modify(roleType);
		       // 根据操作结果得到提示信息
		       if (operationstatus_tmp)
		        operationstatus = "修改用户类型成功";
		       else
		        operationstatus = "修改用户类型失败";
		       // 将提示信息存入session，用于在status页面显示
		       session.setAttribute("operationstatus", operationstatus);
		       // 重定向到操作状态页面
		       return mapping.findForward("status");
	    } else {
	    	// 如果Action参数及method都不是期望的，则将其定向到管理主页
	    	return mapping.findForward("manage");
	    }
	}
	
	// 增加用户类型动作
	public ActionForward add(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		
		   // 用于验证是否是默认的增加方式
		   String method = request.getParameter("method");
		   HttpSession session = request.getSession();
		   String operationstatus = null;
		
		   // Only "add" saves a new role type; any other value shows the empty add form.
		   if (method != null && method.equals("add")) {
		
			   log.debug("add roleType");
		    	// 定义将要增加的用户类型
		    	RoleType roleType = new RoleType();
		    	// 向用户类型实例中存入名称
		    	try {
		    		roleType.setName(CommonTool.encoding(request
		    		  .getParameter("name"), "ISO8859-1", "UTF-8"));
		    	} catch (UnsupportedEncodingException e) {
		    		log.debug("char exchange exception");
		    		session.setAttribute("operationstatus", "字符转换出错");
		    		return mapping.findForward("update");
		    	}
		    	// 将用户类型实例送到数据层处理，根据布尔值得到处理结果
		    	Boolean operationstatus_tmp = roleTypedao.add(roleType);
		    	// 根据操作结果得到提示信息
		    	if (operationstatus_tmp)
		    		operationstatus = "增加用户类型成功";
		    	else
		    		operationstatus = "增加用户类型失败";
			    // 将提示信息存入session，用于在status页面显示
			    session.setAttribute("operationstatus", operationstatus);
			    // 重定向到操作状态页面
			    return mapping.findForward("status");
		   } else {
			   log.debug("add form");
			    // 重定向到增加页面
			    return mapping.findForward("addform");
		   }
	}
	
	// 删除用户类型动作
	   public ActionForward delete(ActionMapping mapping, ActionForm form,
	     HttpServletRequest request, HttpServletResponse response) {
		   // 用于验证是否是默认的删除方式
		   String method = request.getParameter("method");
		   HttpSession session = request.getSession();
		   String operationstatus = null;
		
		   // Only "delete" removes the role type given by "id"; a non-numeric id makes parseInt
		   // throw.
		   if (method != null && method.equals("delete")) {
			log.debug("delete roleType");
		
		    boolean operationstatus_tmp = roleTypedao
		     .delete(Integer.parseInt(request.getParameter("id")));
		    if (operationstatus_tmp)
		     operationstatus = "删除用户类型成功";
		    else
		     operationstatus = "删除用户类型失败";
		    // 将提示信息存入session，以便在jsp页面显示
		    session.setAttribute("operationstatus", operationstatus);
		    // 重定向到操作状态页面
		    return mapping.findForward("status");
		   } else {
		    // 如果Action参数及method都不是期望的，则将其定向到管理主页
		    return mapping.findForward("manage");
		   }
	}
	
	// 分页函数,position通过page得到，即记录集的起始位置，每页20条
	   private PageInfo getPageInfo(HttpServletRequest request) {
		   log.debug("divide page");
		// 定义页面相关的变量
		   int currentPage;
		// 根据传递过来的当前页码计算得到要显示的记录集
		try {
			// A missing or non-numeric "page" makes parseInt throw NumberFormatException, so the
			// page falls back to 1.
			currentPage = Integer.parseInt(request.getParameter("page"));
		} catch (NumberFormatException e) {
			currentPage = 1;
		}
		// Context path plus servlet path is the base URL that pageNavigator uses for its page
		// links.
		String url = request.getContextPath() + request.getServletPath();
		// 每页显示的记录条数
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		int maxCount = roleTypedao.getRecordCount();
		// Rounds up to whole pages, e.g. 45 records with a page size of 20 give 45 % 20 = 5, which
		// is not 0, so 2 + 1 = 3 pages.
		int pageCount = (maxCount % pageSize == 0) ? (maxCount / pageSize)
		  : (maxCount / pageSize + 1);
		   // 定置当前页码的实际条数，当超过最大页码时是最大页码，当小于1时是1
		   if (pageCount < currentPage)
			   currentPage = pageCount;
		   // Clamps the page into 1..pageCount, e.g. page 5 of 3 becomes 3. With no records
		   // pageCount is 0, so the page drops to 0 and is then raised to 1, giving position 0.
		   // Page 3 with size 20 gives position (3 - 1) * 20 = 40.
		   if (currentPage < 1)
			   currentPage = 1;
		   // 定义记录集的起始位置
		   int position = (currentPage - 1) * pageSize;
		   // 定置每页显示后面的翻页结果
		   String pageOut = PageParameters.pageNavigator(pageCount, currentPage,
		     url);
		   // The result holds the record offset for the DAO query and the navigation markup for
		   // the session.
		   PageInfo pageInfo = new PageInfo();
		  pageInfo.setPosition(position);
		  pageInfo.setPageOut(pageOut);
		  return pageInfo;
	}
}
