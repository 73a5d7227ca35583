/*
 * Struts actions for administering module types: a rights-checked list view, add and edit forms,
 * saving edits and new types, deleting, and moving a type up, down, to the top or to the bottom of
 * the order. MappingDispatchAction calls the method the mapping names, and the add, modify and
 * delete methods branch again on the "method" request parameter. Results reach the JSPs through
 * the session ("moduleTypes", "manageRight", "operationstatus"), and the edit form also gets a
 * request attribute.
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

import obvato.useradmin.biz.DAO.ModuleTypeDAO;
import obvato.useradmin.biz.entities.ModuleType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class ModuleTypeMDAction extends MappingDispatchAction{
	/**
	 * Struts uses a single action instance per mapping, so this DAO is shared by every request
	 * handled here.
	 */
	public ModuleTypeDAO moduletypedao = new ModuleTypeDAO();
	
	private static final Log log = LogFactory.getLog(ModuleTypeMDAction.class);
	
	public ModuleTypeMDAction(){
		
	}
	
	/**
	 * Loads the module types with findAll(-1) rather than a page offset, then checks browse rights
	 * for the request path. Only when browse is granted are the list and the rights put in the
	 * session for the "manage" view.
	 */
	public  ActionForward manage(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		log.debug("manage moduleType");
		
		List<ModuleType> moduleTypes = moduletypedao.findAll(-1);
		
		String path = request.getServletPath();
		// The servlet path must contain a dot; "/moduletype.do", for example, is looked up as
		// "/moduletype", while a dot-less path makes substring throw.
		path = path.substring(0, path.indexOf("."));
		ManageRight manageRight = new ManageRight(false, false, false, false);
		manageRight = RightVerify.verifyManageRight(manageRight, path, session);
		// Every right starts false and is kept false unless RightVerify grants it, so a denied
		// user is sent to the status view with nothing published.
		if(!manageRight.isBrowse()){
			return mapping.findForward("status");
		}
		
		session.setAttribute("moduleTypes", moduleTypes);
		session.setAttribute("manageRight", manageRight);
		return mapping.findForward("manage");
	}
	
	/**
	 * 显示管理各表的界面
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward browse(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("browse moduleType");

		return mapping.findForward("manage");
	}
	
	/**
	 * 修改moduletype的属性
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward modify(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
	
		// The "method" parameter selects the branch: "modify" shows the form, "order" repositions
		// a type, "update" saves, and any other value falls through to the status forward.
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		// This default is never stored in the session; only the update and delete branches write
		// "operationstatus".
		String operationstatus = "invalid access";
	
		if(method != null && method.equals("modify")){
			log.debug("modify moduletype form");
			//得到需要修改的moduletype信息并放到request中
			ModuleType moduleType = moduletypedao.findByID(Integer.parseInt(request.getParameter("moduletypeid")));
			request.setAttribute("moduleType", moduleType);
			return mapping.findForward("modifyform");
		}
		else if(method != null && method.equals("order")){
			//调换moduletype之间的位置
			int moduleTypeID;
			try{
				// A bad or missing id is mapped to 0, which the next check treats as "nothing to
				// move" and returns to manage.
				moduleTypeID = Integer.parseInt(request.getParameter("moduletypeid"));
			}
			//防止url中moduletypeid缺失或非法时的乱操作
			catch(NumberFormatException ex){
				moduleTypeID = 0;
			}
			if(moduleTypeID == 0)
				return mapping.findForward("manage");
			
			ModuleType moduleType = moduletypedao.findByID(moduleTypeID);
			String order = request.getParameter("order");
		
			// Each of the four known order values calls the matching DAO move and returns to
			// manage. Any other value, or none, leaves the chain and reaches the final status
			// forward.
			if(order != null && order.equals("orderup")){
				//上移
				moduletypedao.orderUp(moduleType);
				return mapping.findForward("manage");
			}
			else if(order != null && order.equals("orderdown")){
				//下移
				moduletypedao.orderDown(moduleType);
				return mapping.findForward("manage");
			}
			else if(order != null && order.equals("ordertop")){
				//移到最前
				moduletypedao.orderTop(moduleType);
				return mapping.findForward("manage");
			}
			else if(order != null && order.equals("orderbottom")){
				//移到最后
				moduletypedao.orderBottom(moduleType);
				return mapping.findForward("manage");
			}
		}
		else if(method != null && method.equals("update")){
			//更新moduletype信息
			log.debug("update moduleType form");
			ModuleType moduleType = new ModuleType();
			try{
				// Only the encoding exception is caught, so a non-numeric moduleTypeID escapes as
				// NumberFormatException.
				moduleType.setId(Integer.parseInt(request.getParameter("moduleTypeID")));
				moduleType.setName(CommonTool.encoding(request.getParameter("moduleTypeName"), "ISO8859-1", "UTF-8"));
			}
			catch(UnsupportedEncodingException ex){
				log.debug("char exchange exception");
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("update");
			}
			// The Boolean from the DAO is auto-unboxed, so a null result would throw
			// NullPointerException.
			Boolean operationstatus_tmp = moduletypedao.modify(moduleType);
			if(operationstatus_tmp)
				operationstatus = "修改模块类型成功";
			else 
				operationstatus = "修改模块类型失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
	
		return mapping.findForward("status");
	}
	
	/**
	 * 增加moduletype
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward add(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// With "method=add" the posted name is saved as a new type. Any other value just shows the
		// add form, which, unlike the module add form, gets no list in the session.
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		if(method != null && method.equals("add")){
			//增加模块类型
			log.debug("add moduleType");
			ModuleType moduleType = new ModuleType();
			try{
				moduleType.setName(CommonTool.encoding(request.getParameter("moduleTypeName"), "ISO8859-1", "UTF-8"));
				// The order ID is taken from the DAO before the insert, so the new type gets its
				// position at creation time.
				moduleType.setOrderID(moduletypedao.getOrderIDValue());
			}
			catch(UnsupportedEncodingException ex){
				log.debug("char exchange exception");
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("update");
			}
			Boolean operationstatus_tmp = moduletypedao.add(moduleType);
			if(operationstatus_tmp)
				operationstatus = "增加模块类型成功";
			else 
				operationstatus = "增加模块类型失败";
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		//添加模块类型的表单
		log.debug("add form");
		return mapping.findForward("addform");
	}
	
	/**
	 * 删除moduletype
	 * 必须返回ActionForward，系统将通过它传递到相应操作的JSP
	 * @param mapping: Struts配置文件中Action的url映射
	 * @param form: Struts配置文件中Action的formBean映射
	 * @param request: 动作中被处理的HttpServletRequest
	 * @param response: 动作中被处理的HttpServletResponse
	 * @return：到JSP调用的<forward>对象
	 */
	public  ActionForward delete(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Starts from "invalid access", but that value is only stored when a delete actually runs,
		// since the delete branch overwrites it first.
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = "invalid access";
		if(method != null && method.equals("delete")){
			//删除记录
			log.debug("delete module");
			//得到删除记录的结果，并设定相应的操作状态信息
			boolean operationstatus_tmp = moduletypedao.delete(
														Integer.parseInt(request.getParameter("moduletypeid")));
			// The DAO's boolean decides the message. A missing or non-numeric moduletypeid already
			// threw in the parse above.
			if(operationstatus_tmp)
				operationstatus = "删除模块类型成功";
			else 
				operationstatus = "删除模块类型失败";
			session.setAttribute("operationstatus", operationstatus);
			
			return mapping.findForward("status");
		}
	
		return mapping.findForward("status");
	}
	
	private PageInfo getPageInfo(HttpServletRequest request){
		//处理页码
		log.debug("divide page");
		int currentPage;
		try{
			currentPage = Integer.parseInt(request.getParameter("page"));
		}
		catch (NumberFormatException ex){
			currentPage = 1;
		}
		String url = request.getContextPath() + request.getServletPath();
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
	
		//分页用到的计算
		int pageCount;
		int maxCount = moduletypedao.getRecordCount();
		pageCount = (maxCount % pageSize == 0)?(maxCount / pageSize):
									((maxCount / pageSize) + 1);
		if(pageCount < currentPage)
			currentPage = pageCount;
		if(currentPage < 1)
			currentPage = 1;
		int position = (currentPage -1) * pageSize;
		
		//计算结果
		String pageOut = PageParameters.
			pageNavigator(pageCount, currentPage, url);
	
		//设置返回值
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPosition(position);
		pageInfo.setPageOut(pageOut);

		return pageInfo;
	}
}
