/*
 * Struts dispatch action for admin records. manage pages through admins and forwards to the list
 * only when the path grants browse right, and browse shows one admin. add and modify read form
 * fields into an AdminAbstr and save it through AdminAbstrDAO after a login-name clash check, and
 * delete removes one admin by id. Results go to the session under operationstatus for the status
 * forward, or to request and session attributes for the list and form pages. Most handlers branch
 * on the method request parameter.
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
import obvato.useradmin.biz.DAO.RoleDAO;
import obvato.useradmin.biz.DAO.UserDAO;
import obvato.useradmin.biz.entities.AdminAbstr;
import obvato.useradmin.biz.entities.RoleAbstr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class AdminMDAction extends MappingDispatchAction {
	
    /**
     * These objects are created once per action instance; Struts 1 serves all requests with one
     * instance, so they are shared across concurrent requests.
     */
    public AdminAbstrDAO adminabstrdao = new AdminAbstrDAO();
    public RoleDAO roledao = new RoleDAO();
    public UserDAO userdao = new UserDAO();
    private static final Log log = LogFactory.getLog( AdminMDAction.class );
	
	public ActionForward manage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		
    	HttpSession session = request.getSession();
      	
    	log.debug("manage admins");
    	
    	//调用分页方法
    	PageInfo pageInfo = getPageInfo(request);
    	
    	//按照 record count 数分页查询所有 admins 资料
    	List<AdminAbstr> admins = this.adminabstrdao.findAll(pageInfo.getPosition());
    	
      	//-------------层级权限验证----------------
    	//获得访问路径(提取出struts-config.xml<action>元素的path属性值)
        String path = request.getServletPath();
        path = path.substring(0, path.indexOf("."));
    	// Starts with all four rights false; verifyManageRight returns the object to use, and the
    	// result is reassigned here.
    	ManageRight manageRight = new ManageRight(false,false,false,false);    	
		manageRight = RightVerify.verifyManageRight(manageRight, path, session);	
		if(!manageRight.isBrowse()){
			// Forwards to status and leaves operationstatus unchanged from whatever the session
			// already holds.
			return mapping.findForward("status");
		}
    	
      	
 		//传入页面分页显示参数
 		session.setAttribute("pageOut", pageInfo.getPageOut());	
 		
    	//传入查询值
    	session.setAttribute("admins", admins);
    	    	
 		//传入层级操作权限值
 		session.setAttribute("manageRight", manageRight);	

        return mapping.findForward("manage");
        
	}
	
    public ActionForward browse(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
    	
    	// Only method=detail shows a record; any other or missing value falls back to the manage
    	// forward.
    	String method = request.getParameter("method");
    	
    	//显示详细
    	if(method != null && method.equals("detail")){
    		
    		// A missing or non-numeric adminsid makes parseInt throw NumberFormatException, which
    		// this method does not catch.
    		AdminAbstr admin = this.adminabstrdao.findByID(Integer.parseInt(request.getParameter("adminsid")));
       		
    		request.setAttribute("admin", admin);
        	
    		return mapping.findForward("browsedetail");
    	}    	
 
    	return mapping.findForward("manage");
    }

	
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		
    	HttpSession session = request.getSession();
    	String method = request.getParameter("method");
    	String operationstatus = null;
  	
    	// With method=add the posted fields are saved; otherwise the role list is loaded and the
    	// add form shown.
    	if(method != null && method.equals("add")){
    		//add admin
    		
    		log.debug("add admin");
    		
    		AdminAbstr admin = new AdminAbstr();
    		try {
    			//中文乱码处理
    			admin.setName(CommonTool.encoding(request.getParameter("adminsName"), "ISO8859-1", "UTF-8"));
    			admin.setLoginName(CommonTool.encoding(request.getParameter("adminsLoginName"), "ISO8859-1", "UTF-8"));
    			admin.setLoginPassword(CommonTool.encoding(request.getParameter("adminsLoginPassword"), "ISO8859-1", "UTF-8"));
    			
    			// parseBoolean returns true only for "true" in any letter case; a missing
    			// parameter gives false.
    			admin.setStop(Boolean.parseBoolean(request.getParameter("adminsIsStop")));
    			admin.setTelephone(request.getParameter("adminsTelephone"));
    			admin.setMobilephone(request.getParameter("adminsMobilephone"));
    			admin.setEmail(request.getParameter("adminsEmail"));

    			admin.setAddress(CommonTool.encoding(request.getParameter("adminsAddress"), "ISO8859-1", "UTF-8"));   			
    			admin.setZipcode(request.getParameter("adminsZipcode"));
    			// A bad or missing roleID throws NumberFormatException, which the catch below does
    			// not handle.
    			admin.setRoleID(Integer.parseInt(request.getParameter("roleID")));
    			
    		} catch (UnsupportedEncodingException e) {
    			log.warn("char exchange exception");	
    			session.setAttribute("operationstatus", "字符转换出错");
    			return mapping.findForward("status");
    		}   		
    		
    		//验证loginname是否重复, loginname重复时自动退出    				    			
    		if(this.adminabstrdao.findByLoginName(admin.getLoginName()) == null 
    				&& this.userdao.findByName(admin.getLoginName()) == null ){
    			//可以添加
    			Boolean operationstatus_tmp = this.adminabstrdao.add(admin);
    			if(operationstatus_tmp){ 
    				operationstatus = "增加管理员成功";   					
     			}else{
     				operationstatus = "增加管理员失败";
     			}
    			
    			session.setAttribute("operationstatus", operationstatus);   		
    			return mapping.findForward("status");			
    		}else{ 
    			log.debug("admin loginname is existed");	
    			session.setAttribute("operationstatus", "用户登陆帐户已经存在，请修改后再添加");
    			return mapping.findForward("status");    			
    		}	
    	}


        	// Reached only when method is not add.
        	log.debug("add form");

        	//查询角色
        	List<RoleAbstr> roles = this.roledao.findAll();

    		session.setAttribute("roles", roles);
    		
    		return mapping.findForward("addform");
    }
	
	/**
	 * The method parameter selects the branch: modify shows the form, stop and start change one
	 * admin's state and then fall through to the manage forward, and update saves the edited
	 * record.
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		
    	HttpSession session = request.getSession();
    	String method = request.getParameter("method");
    	String operationstatus = null;
  	
    	//修改表单
    	if(method != null && method.equals("modify")){
    		
    		log.debug("modify form");
    		   		
    		AdminAbstr admin = this.adminabstrdao.findByID(Integer.parseInt(request.getParameter("adminsid")));
    		
    		request.setAttribute("admin", admin);   		   		
    		
    		return mapping.findForward("modifyform");
    	}
		
		//停用 用户
		if(method != null && method.equals("stop")){
			
    		log.debug("stop admin");
				
    		this.adminabstrdao.stopAdmin(Integer.parseInt(request.getParameter("adminsid")));   		
		
		}else if(method != null && method.equals("start")){
			
    		log.debug("grant admin");
    		
    		this.adminabstrdao.grantAdmin(Integer.parseInt(request.getParameter("adminsid")));

		//修改用户信息
		}else if(method != null && method.equals("update")){
       		
			log.debug("modify admin");
			
			AdminAbstr admin = new AdminAbstr();
    		try {
    			//中文乱码处理
    			admin.setId(Integer.parseInt(request.getParameter("adminsID")));   			
    			admin.setName(CommonTool.encoding(request.getParameter("adminsName"), "ISO8859-1", "UTF-8"));
    			admin.setLoginName(CommonTool.encoding(request.getParameter("adminsLoginName"), "ISO8859-1", "UTF-8"));
    			admin.setLoginPassword(CommonTool.encoding(request.getParameter("adminsLoginPassword"), "ISO8859-1", "UTF-8"));
    			
    			admin.setStop(Boolean.parseBoolean(request.getParameter("adminsIsStop")));
    			admin.setTelephone(request.getParameter("adminsTelephone"));
    			admin.setMobilephone(request.getParameter("adminsMobilephone"));
    			admin.setEmail(request.getParameter("adminsEmail"));

    			admin.setAddress(CommonTool.encoding(request.getParameter("adminsAddress"), "ISO8859-1", "UTF-8"));   			
    			admin.setZipcode(request.getParameter("adminsZipcode"));
    			admin.setRoleID(Integer.parseInt(request.getParameter("roleID")));
    			
    		} catch (UnsupportedEncodingException e) {
    			log.warn("char exchange exception");	
    			session.setAttribute("operationstatus", "字符转换出错");
    			return mapping.findForward("status");
    		}   		
    		
    		//验证loginname是否与其它用户重复, loginname重复时自动退出
    		if((this.adminabstrdao.findByLoginName(admin.getLoginName()) != null 
    				&& this.adminabstrdao.findByLoginName(admin.getLoginName()).getId() != admin.getId())
    				|| this.userdao.findByName(admin.getLoginName()) != null){  
    			
    			log.debug("admin loginname is existed");	
    			session.setAttribute("operationstatus", "用户登陆帐户已经存在，请修改");
    			return mapping.findForward("status");  			
    		}
    		
			Boolean operationstatus_tmp = this.adminabstrdao.modify(admin);
			if(operationstatus_tmp){ 
				operationstatus = "修改管理员成功";     					
 			}else{
 				operationstatus = "修改管理员失败";
 			}
 			
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
			
		}

        
    	return mapping.findForward("manage");
    }
	
	
	
	/**
	 * Only method=delete removes the admin given by adminsid and reports the DAO's boolean result;
	 * other values just forward to manage.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		
    	HttpSession session = request.getSession();
    	String method = request.getParameter("method");
    	String operationstatus = null;
  	
    	//删除选择的管理员
    	if(method != null && method.equals("delete")){
    		
    		log.debug("delete admin");
    		
    		boolean operationstatus_tmp = this.adminabstrdao.delete(Integer.parseInt(request.getParameter("adminsid")));
    		
 			if(operationstatus_tmp){ 
 				operationstatus = "删除管理员成功";
 			}else{
 				operationstatus = "删除管理员失败";
 			}
 			
			session.setAttribute("operationstatus", operationstatus);

			return mapping.findForward("status");

    		
    	}
    	
    	
    	return mapping.findForward("manage");
    }

	
	
	
	   //分页,返回position
   private PageInfo getPageInfo(HttpServletRequest request){

    	log.debug("divide page");
	   
		int currentPage;
		try{
			currentPage = Integer.parseInt(request.getParameter("page"));
		}catch(NumberFormatException e){
			currentPage = 1;
		}
			   		    
        String url = request.getContextPath() + request.getServletPath();//当前页url
        int pageSize = PageParameters.ITEMS_EACH_PAGE;//每页条数

        int maxCount = this.adminabstrdao.getRecordCount();//得到总记录数
        
        // Ceiling division: 23 records at 10 per page give 3 pages, so a requested page 7 clamps
        // to 3 and position is 20. With 0 records pageCount is 0, so the page clamps down to 0 and
        // then back up to 1, leaving position at 0.
        int pageCount = maxCount % pageSize == 0 ? maxCount / pageSize : (maxCount / pageSize) + 1;//计算总页个数
        //当前页比总页数多时
        if(pageCount < currentPage) currentPage = pageCount;
        //当前页小于1
        if(currentPage < 1) currentPage=1;
        
        //查询开始点position
        int position = (currentPage - 1) * pageSize;
        //取出当前页显示导航
        String pageOut = PageParameters.pageNavigator(pageCount, currentPage, url);


        //返回多个值
        PageInfo pageInfo = new PageInfo();
        // The position is the offset of the first row passed to findAll, and manage stores pageOut
        // in the session.
        pageInfo.setPosition(position);
        pageInfo.setPageOut(pageOut);
        
        return pageInfo;
   }
}
