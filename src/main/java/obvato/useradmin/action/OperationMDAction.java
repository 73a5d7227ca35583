/*
 * Administers the list of operations. manage checks browse rights for the current servlet path and
 * lists all operations; modify, add and delete each either show a form or act, chosen by the
 * request parameter method. modify also reorders an operation up, down, to the top or to the
 * bottom. Results go into the session attribute "operationstatus" with the "status" forward, while
 * unrecognised requests fall back to "manage". getPageInfo turns the page parameter and record
 * count into a start position and navigator string.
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

import obvato.useradmin.biz.DAO.OperationAbstrDAO;
import obvato.useradmin.biz.entities.Operation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class OperationMDAction extends MappingDispatchAction {

	/**
	 * One DAO instance serves all requests handled by this action.
	 */
	public OperationAbstrDAO operationdao=new OperationAbstrDAO();
	
	
	private static final Log log = LogFactory.getLog(OperationMDAction.class);
	
	/**
	 * 管理操作方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward manage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		//获取session
		HttpSession session = request.getSession();
		
		log.debug("manage moduleType");
		
		//把所有的信息读入
		List<Operation> operations=operationdao.findAll(-1);
		
		//权限验证
		String path = request.getServletPath();
		// The rights key is the servlet path without its extension, e.g. "/operation.do" becomes
		// "/operation"; a path with no dot makes indexOf return -1 and substring throw
		// StringIndexOutOfBoundsException.
		path=path.substring(0, path.indexOf("."));
		
		// All four rights start false, so only what verifyManageRight grants is allowed; its
		// return value replaces this object.
		ManageRight manageRight = new ManageRight(false,false,false,false);
		manageRight = RightVerify.verifyManageRight(manageRight, path, session);
		//如果browse权限为false,返回status
		if(!manageRight.isBrowse()){
			// Without browse right nothing is stored in the session, although the operation list
			// has already been read.
			return mapping.findForward("status");
		}

		//将数据放到session中，传递到下一页
		session.setAttribute("operations", operations);
		session.setAttribute("manageRight",manageRight);
		return mapping.findForward("manage");
	}
	
	/**
	 * 显示操作信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		// Does no work of its own and only forwards to manage.
		return mapping.findForward("manage");
	}
	
	/**
	 *更新操作
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		//获取请求
		String method=request.getParameter("method");
		//获取session
		HttpSession session = request.getSession();
		//信息
		String operationstatus=null;
		
		// "modify" shows the edit form for one operation, "order" moves it and "update" saves the
		// edited fields.
		if(method!=null&&method.equals("modify")){
			//修改方法
			log.debug("modify form");
			//显示要修改的操作
			Operation operation=operationdao.findByID(Integer.parseInt(request.getParameter("operationid")));
			// Request scope, so the operation lives only for the forwarded page.
			request.setAttribute("operation", operation);
			return mapping.findForward("modifyform");
		}else if(method!=null&&method.equals("order")){
			//改变顺序
			int operationID;
			// A missing or non-numeric operationid becomes 0, which is treated as no selection and
			// returns to manage.
			try{
				operationID=Integer.parseInt(request.getParameter("operationid"));
			}catch (NumberFormatException e) {
				operationID=0;
			}
			if(operationID==0){
				return mapping.findForward("manage");
			}
			Operation operation = operationdao.findByID(operationID);
			String order = request.getParameter("order");
			// An order value other than the four known ones leaves this chain and reaches the
			// final manage forward.
			if(order!=null&&order.equals("orderup")){//如果是向上
				operationdao.orderUp(operation);
				return mapping.findForward("manage");
			}else if(order!=null&&order.equals("orderdown")){//如果是向下
				operationdao.orderDown(operation);
				return mapping.findForward("manage");
			}else if(order!=null&&order.equals("ordertop")){//如果是置顶
				operationdao.orderTop(operation);
				return mapping.findForward("manage");
			}else if(order!=null&&order.equals("orderbottom")){//如果是置底
				operationdao.orderBottom(operation);
				return mapping.findForward("manage");
			}
			
		}else if(method!=null&&method.equals("update")){
			//更新
			//创建新的操作对象
			log.debug("update operation");
			// Only id, name and method are set on the new object before it is passed to modify.
			Operation operation=new Operation();
			//获取id
			operation.setId(Integer.parseInt(request.getParameter("operationID")));
			//设置操作的名字
			try{
				// The name is re-decoded from ISO8859-1 to UTF-8; the method value is stored
				// unchanged.
				operation.setName(CommonTool.encoding(request.getParameter("operationName"), "ISO8859-1", "UTF-8"));
			}catch (UnsupportedEncodingException e) {
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("status");
			}
			//设置操作方法
			operation.setMethod(request.getParameter("operationMethod"));
			//更新
			Boolean operationstatus_tmp=operationdao.modify(operation);
			if(operationstatus_tmp){
				operationstatus="修改操作方法成功";
			}else{
				operationstatus="修改操作方法失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		
		
		// Reached when method is missing or unknown, or is "order" with no recognised order value.
		return mapping.findForward("manage");
	}
	
	/**
	 * 增加操作
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		//获取请求
		String method=request.getParameter("method");
		//获取session
		HttpSession session = request.getSession();
		//信息
		String operationstatus=null;
		
		
		// Any method value other than "add", including none, shows the add form.
		if(method!=null&&method.equals("add")){
			//执行增加操作
			//创建新的操作的实体对象
			log.debug("add operation");
			Operation operation=new Operation();
			//获取操作的名字
			try{
				operation.setName(CommonTool.encoding(request.getParameter("operationName"), "ISO8859-1", "UTF-8"));
			}catch (UnsupportedEncodingException e) {
				// 字符转换出错
				log.debug("char exchange exception");
				// 错误返回
				session.setAttribute("operationstatus", "字符转换出错");
				// Nothing is added when the name cannot be converted.
				return mapping.findForward("update");
			}
			//获取操作方法
			operation.setMethod(request.getParameter("operationMethod"));
			//查看目前最大的顺序号
			operation.setOrderID(operationdao.getOrderIDValue());
			//保存新的操作
			Boolean operationstatus_tmp=operationdao.add(operation);
			// The order ID came from getOrderIDValue just before saving; add's result chooses the
			// message.
			if(operationstatus_tmp){
				operationstatus="增加操作方法成功";
			}else{
				operationstatus="增加操作方法失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}else{
			//显示增加操作的表单
			log.debug("add form");
			return mapping.findForward("addform");
		}
			
		
	}
	
	/**
	 * 删除操作
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		//获取请求
		String method=request.getParameter("method");
		//获取session
		HttpSession session = request.getSession();
		//状态
		String operationstatus=null;
		
		
		// The id comes straight from operationid; a missing or non-numeric value makes parseInt
		// throw before anything is deleted.
		if(method!=null&&method.equals("delete")){
			//如果请求的是删除操作,获取id
			log.debug("delete operation");
			//删除
			boolean operationstatus_tmp=operationdao.delete(Integer.parseInt(request.getParameter("operationid")));
			if(operationstatus_tmp){
				operationstatus="删除操作方法成功";
			}else{
				operationstatus="删除操作方法失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}
		
		
		// Without method=delete nothing is removed.
		return mapping.findForward("manage");
		
	}
	
	
	
	/**
	 * Turns the page parameter into a database offset and a navigator string. A missing or
	 * non-numeric page becomes 1, and the page is then clamped into 1..pageCount: with 45 records
	 * and 10 per page, pageCount is 5, page 9 becomes 5 and position is 40.
	 */
	private PageInfo getPageInfo(HttpServletRequest request){
		// 实现分页效果
		log.debug("divide page");
		// 当前页数
		int currentPage;
		try {
			currentPage = Integer.parseInt(request.getParameter("page"));
		} catch (NumberFormatException e) {
			currentPage = 1;
		}
		// 计算URl
		String url = request.getContextPath() + request.getServletPath();
		// 设定每页显示个数
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		// 计算总页数
		int maxCount = operationdao.getRecordCount();
		int pageCount;
		// Rounds up, so 41 to 50 records at 10 per page all give 5 pages.
		if (maxCount % pageSize == 0) {
			pageCount = maxCount / pageSize;
		} else {
			pageCount = maxCount / pageSize + 1;
		}
		// The upper clamp runs first, so an empty table (pageCount 0) sets the page to 0 and the
		// lower clamp then lifts it to 1, giving position 0.
		if (pageCount < currentPage) {
			currentPage = pageCount;
		}
		if (currentPage < 1) {
			currentPage = 1;
		}
		// 获取数据库查询记录的起始位置
		int position = (currentPage - 1) * pageSize;
		// 记录分页内容
		String pageOut = PageParameters.pageNavigator(pageCount, currentPage,
				url);
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPosition(position);
		pageInfo.setPageOut(pageOut);
		return pageInfo;
	}
	
	
}
