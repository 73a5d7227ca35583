/*
 * Struts dispatch action that links roles to rights, storing each role as one RoleRightAbstr row
 * per granted right, each row carrying the role's name, region and role type. The manage handler
 * checks the caller's browse right through RightVerify and loads all role-right rows, role types
 * and regions into the session. The add, modify and delete handlers each serve two steps, chosen
 * by the "method" request parameter. Without the expected value they prepare data for a form or
 * the manage page. With it they build rows from request parameters, pass them to
 * RoleRightAbstrDAO, and store a result message under "operationstatus" before forwarding to
 * "status".
 */
package obvato.useradmin.action;

import com.selnero.util.CommonTool;

import global.RightVerify;
import global.bean.ManageRight;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.useradmin.biz.DAO.RegionDAO;
import obvato.useradmin.biz.DAO.RightAbstrDAO;
import obvato.useradmin.biz.DAO.RoleRightAbstrDAO;
import obvato.useradmin.biz.DAO.RoleTypeDAO;
import obvato.useradmin.biz.entities.Region;
import obvato.useradmin.biz.entities.RightAbstr;
import obvato.useradmin.biz.entities.RoleAbstr;
import obvato.useradmin.biz.entities.RoleRightAbstr;
import obvato.useradmin.biz.entities.RoleType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * Title:		小组人员可使用的功能管理   控制层
 * Description: 包括小组人员可使用功能的创建、修改、查找、删除等功能
 */
public class RoleRightAbstrMDAction extends MappingDispatchAction {

	// 数据层DAO
	public RoleRightAbstrDAO roleRightAbstrdao = new RoleRightAbstrDAO();
	/**
	 * These DAO fields belong to the action instance, so every request served by that instance
	 * uses the same DAO objects.
	 */
	public RightAbstrDAO rightAbstrdao = new RightAbstrDAO();
	public RoleTypeDAO roletypedao = new RoleTypeDAO();
	public RegionDAO regiondao = new RegionDAO();
	
	// 获得日志输出类
	private static final Log log = LogFactory
	   .getLog(RoleRightAbstrMDAction.class);
	
	// 到权限管理首页
	public ActionForward manage(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		// getSession() creates a session when none exists, so the session attributes set below
		// always have a place to go.
		HttpSession session = request.getSession();
		log.debug("manage moduleType");
		// 得到相对应的所有权限
		   List<RoleRightAbstr> roleRights = roleRightAbstrdao
		     .findAll();
		// 得到当前页面的功能权限
		   String path = request.getServletPath();
		   // Drops everything from the first "." onward, e.g. "/roleRight.do" becomes
		   // "/roleRight", which is the key RightVerify checks. A servlet path without a "." makes
		   // indexOf return -1, and substring then throws.
		   path = path.substring(0, path.indexOf("."));
		   // 权限类的实例化，默认是最小权限，是否可以浏览、修改、添加和删除各个变量目前设置为false
		   ManageRight manageRight = new ManageRight(false, false, false, false);
		   // The returned ManageRight replaces the all-false default, and only its isBrowse()
		   // result is tested here.
		   manageRight = RightVerify.verifyManageRight(manageRight, path,
		     session);
		   // 如果不可以浏览本页面，则直接返回状态页面，显示相关信息
		if (!manageRight.isBrowse())
			return mapping.findForward("status");
		// -1 is passed as the position argument, where RoleTypeMDAction.manage passes a page
		// offset from getPageInfo.
		List<RoleType> roleTypes =roletypedao.findAll(-1);
		List<Region> regions = regiondao.findAll(-1);
		
		// Role types and regions go into the session next to the role-right rows, for the manage
		// page to use.
		session.setAttribute("roleTypes", roleTypes);
		session.setAttribute("regions", regions);
		
		// 将查找的数据存入session
		session.setAttribute("roleRights", roleRights);
		// 将权限类存入session用于在jsp页面中验证权限

		session.setAttribute("manageRight", manageRight);
		// 定向到可以管理权限
		return mapping.findForward("manage");
	}
	
	// 浏览权限管理首页
	public ActionForward browse(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		   return mapping.findForward("manage");
	}
	
	// 增加小组人员权限组动作
	public ActionForward add(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		
		   // 用于验证是否是默认的增加方式
		   String method = request.getParameter("method");
		   HttpSession session = request.getSession();
		   String operationstatus = null;
		
		// Only "add" marks a submitted form; a missing or different value falls through to
		// preparing the add form.
		if (method != null && method.equals("add")) {
			log.debug("add role right ");
			// 定义将要增加的用户组列表
		    List<RoleRightAbstr> roleRights = new ArrayList<RoleRightAbstr>();
		    // 得到限定的所有权限
		    String[] rights = request.getParameterValues("rightsID");
		    // getParameterValues returns null when no "rightsID" box was checked, and that case is
		    // handled by the else branch below.
		    if(rights != null)
		    {
			    try {
			     // Builds one row per selected right with the same name, region and type, e.g.
			     // rightsID=3 and rightsID=7 give two rows with rightID 3 and 7.
			     for(int i=0; i<rights.length; i++){
				     // 定义将要增加的用户组
				     RoleRightAbstr roleRight = new RoleRightAbstr();
					// 向用户组类实例中存入用户组名
				     roleRight.setRoleName(CommonTool.encoding(request
				       .getParameter("roleName"), "ISO8859-1", "UTF-8"));
				     // Integer.parseInt throws NumberFormatException for a missing or non-numeric
				     // regionID or roleTypeID, and only UnsupportedEncodingException is caught
				     // here.
				     roleRight.setRegionID(Integer.parseInt(request.getParameter("regionID")));
				     roleRight.setRoleTypeID(Integer.parseInt(request.getParameter("roleTypeID")));
				     roleRight.setRightID(Integer.parseInt(rights[i]));
				     roleRights.add(roleRight);
			     }
			    } catch (UnsupportedEncodingException e) {
				    // On a conversion failure the handler returns before the DAO call, so no row
				    // from this request is added.
				    log.warn("char exchange exception");
				    session.setAttribute("operationstatus", "字符转换出错");
				    return mapping.findForward("status");
				}
		    } else 
		    {
		     // With no right selected, a single row with rightID 0 still carries the role's name,
		     // region and type to the DAO. The update step in modify uses the same convention.
		     try {
			    // 定义将要增加的用户组
			    RoleRightAbstr roleRight = new RoleRightAbstr();
				// 向用户组类实例中存入用户组名
			    roleRight.setRoleName(CommonTool.encoding(request
			      .getParameter("roleName"), "ISO8859-1", "UTF-8"));
			    roleRight.setRegionID(Integer.parseInt(request.getParameter("regionID")));
			    roleRight.setRoleTypeID(Integer.parseInt(request.getParameter("roleTypeID")));
			    roleRight.setRightID(0);
			    roleRights.add(roleRight);
		     } catch (UnsupportedEncodingException e) {
			    log.warn("char exchange exception");
			    session.setAttribute("operationstatus", "字符转换出错");
			    return mapping.findForward("status");
		     }
		    }

		    // 将用户组类实例送到数据层处理，根据布尔值得到处理结果
		    Boolean operationstatus_tmp = roleRightAbstrdao.add(roleRights);
		    // 根据操作结果得到提示信息
		    if (operationstatus_tmp)
		     operationstatus = "增加用户组成功";
		    else
		     operationstatus = "增加用户组失败";
		    // 将提示信息存入session，用于在status页面显示
		    session.setAttribute("operationstatus", operationstatus);
		    // 重定向到操作状态页面
		    return mapping.findForward("status");
		} else {
			log.debug("browse role right");
			// The form step loads every right for the checkboxes, plus role types and regions for
			// the form's choices, all into the session.
			List<RightAbstr> rights = rightAbstrdao.findAll();
			session.setAttribute("rights", rights);

			List<RoleType> roleTypes =roletypedao.findAll(-1);
			List<Region> regions = regiondao.findAll(-1);
			
			session.setAttribute("roleTypes", roleTypes);
			session.setAttribute("regions", regions);
			
			return mapping.findForward("addform");
		}
	}
	
	// 更改小组人员权限组动作
	public ActionForward modify(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		
		   // 用于验证是否是默认的修改方式
		   String method = request.getParameter("method");
		   HttpSession session = request.getSession();
		   String operationstatus = null;
		
		// "modify" shows the form prefilled from the stored rows, "update" saves the submitted
		// form, and anything else goes to the manage page.
		if (method != null && method.equals("modify")) {
			log.debug("modify form");
			// 定义将要查询的用户组列表
			List<RoleRightAbstr> roleRights = roleRightAbstrdao
			  .findByID(Integer.parseInt(request.getParameter("roleid")));
			// 将用户组列表重定向该修改页面--修改表单
			request.setAttribute("roleRights", roleRights);
			// 定义将要修改的用户组名
			   RoleAbstr role = new RoleAbstr();
			   role.setId(Integer.parseInt(request.getParameter("roleid")));
			   // The role's name, region and type are read from the first row, which assumes every
			   // row of a role shares them. An ID with no rows makes get(0) throw
			   // IndexOutOfBoundsException.
			   role.setName(roleRights.get(0).getRoleName());
			   role.setRegionID(roleRights.get(0).getRegionID());
			   role.setRoleTypeID(roleRights.get(0).getRoleTypeID());
			   request.setAttribute("role", role);
			// 定义该用户组已有的权限
				String[] rolerights_tmp = new String[roleRights.size()]; 
				// Joins the role's right IDs with commas for the form's checkboxes, e.g. rows with
				// rights 3 and 7 give "3,7".
				for(int i=0; i<roleRights.size(); i++)
					//在表单中用一个字符串来存储已有的权限，通过多选框来更改用户组权限时使用
					rolerights_tmp[i] = Integer.toString(roleRights.get(i).getRightID());
				   String rolerights = CommonTool.join(rolerights_tmp, ",");
				   request.setAttribute("rolerights", rolerights);
				// 定义将要修改的所有权限	
			   List<RightAbstr> rights = rightAbstrdao.findAll();
			   session.setAttribute("rights", rights);
			// 定向到修改该用户组的页面		
		    return mapping.findForward("modifyform");
		} else if (method != null && method.equals("update")) {
			// The update step reads the role ID from "roleID", while the form step reads "roleid".
			log.debug("update role right");
			// 定义将要修改的用户组列表
			   List<RoleRightAbstr> roleRights = new ArrayList<RoleRightAbstr>();
			   // 得到限定的所有权限
			   String[] rights = request.getParameterValues("rightsID");
			   // 没有选中权限时，与增加时一样用权限0表示
			   if (rights == null)
				   rights = new String[] { "0" };
			try {
				// Every row carries the role ID, and the whole selection goes to the DAO in one
				// modify call.
				for(int i=0; i<rights.length; i++){
					// 定义将要增加的用户组权限类
					RoleRightAbstr roleRight = new RoleRightAbstr();
					// 向用户组权限类实例中存入用户组名
					roleRight.setRoleID(Integer.parseInt(request.getParameter("roleID")));
					roleRight.setRoleName(CommonTool.encoding(request
					  .getParameter("roleName"), "ISO8859-1", "UTF-8"));
					roleRight.setRegionID(Integer.parseInt(request.getParameter("regionID")));
					roleRight.setRoleTypeID(Integer.parseInt(request.getParameter("roleTypeID")));
					roleRight.setRightID(Integer.parseInt(rights[i]));
					roleRights.add(roleRight);	
				}
			   } catch (UnsupportedEncodingException e) {
				   log.debug("char exchange exception");
				   session.setAttribute("operationstatus", "字符转换出错");
				   return mapping.findForward("status");
			  }
			  // 将用户组类实例送到数据层处理，根据布尔值得到处理结果
			  Boolean operationstatus_tmp = roleRightAbstrdao.modify(roleRights);
			  // 根据操作结果得到提示信息
			  if (operationstatus_tmp)
			   operationstatus = "修改用户组成功";
			  else
			   operationstatus = "修改用户组失败";
			  // 将提示信息存入session，用于在status页面显示
			  session.setAttribute("operationstatus", operationstatus);
			  // 重定向到操作状态页面
			  return mapping.findForward("status");
		} else {
		  // 如果Action参数及method都不是期望的，则将其定向到权限管理主页
		  return mapping.findForward("manage");
		}
	}
	
	// 删除用户组动作
	public ActionForward delete(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response) {
		   // 用于验证是否是默认的删除方式
		   String method = request.getParameter("method");
		   HttpSession session = request.getSession();
		   String operationstatus = null;
		
		   // Only "delete" removes the role identified by "roleid"; any other value reloads all
		   // rows and shows the manage page.
		   if (method != null && method.equals("delete")) {
		
		    log.debug("delete role right");
		
		    boolean operationstatus_tmp = roleRightAbstrdao
		      .delete(Integer.parseInt(request.getParameter("roleid")));
		    if (operationstatus_tmp)
		     operationstatus = "删除用户组成功";
		    else
		     operationstatus = "删除用户组失败";
		    // 将提示信息存入session，以便在jsp页面显示
		    session.setAttribute("operationstatus", operationstatus);
		    // 重定向到操作状态页面
		    return mapping.findForward("status");
		   } else {
			   // 定义将要查询的用户组列表
				List<RoleRightAbstr> roleRights = roleRightAbstrdao
				  .findAll();
				// Refreshes the session list so the manage page shows current rows.
				session.setAttribute("roleRights", roleRights);
				return mapping.findForward("manage");
		  }
	}
}
