/*
 * Administers regions, each with a country, province and city. manage reads one page of regions
 * and checks browse rights for the servlet path; modify, add and delete each show a form or act
 * according to the request parameter method. Free-text fields are re-decoded from ISO8859-1 to
 * UTF-8 before they reach the DAO. Outcomes are written to the session attribute "operationstatus"
 * and shown via the "status" forward, while missing or unknown methods fall back to "manage".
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

import obvato.useradmin.biz.DAO.RegionDAO;
import obvato.useradmin.biz.entities.Region;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class RegionMDAction extends MappingDispatchAction {

	/**
	 * One DAO instance serves all requests handled by this action.
	 */
	public RegionDAO regiondao = new RegionDAO();

	private static final Log log = LogFactory.getLog(RegionMDAction.class);

	
	/**
	 * 管理地区方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward manage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// 获取session
		HttpSession session = request.getSession();
		// Paging and the page query run before the rights check, so they happen even when browse
		// is then refused.
		log.debug("manage moduleType");

		// 计算分页信息
		PageInfo pageInfo = getPageInfo(request);
		// 读取当前页的地区信息
		List<Region> regions = regiondao.findAll(pageInfo.getPosition());

		// 权限验证
		String path = request.getServletPath();
		// The rights key is the servlet path without its extension, e.g. "/region.do" gives
		// "/region".
		path = path.substring(0, path.indexOf("."));

		ManageRight manageRight = new ManageRight(false, false, false, false);
		manageRight = RightVerify.verifyManageRight(manageRight, path, session);
		// 如果browse权限为false,返回status
		if (!manageRight.isBrowse()) {
			return mapping.findForward("status");
		}
		// 放到session中传递下一页
		session.setAttribute("pageOut", pageInfo.getPageOut());
		// The navigator, the regions and the rights are stored in the session, so they outlive
		// this request.
		session.setAttribute("regions", regions);
		session.setAttribute("manageRight", manageRight);
		return mapping.findForward("manage");
	}

	/**
	 * 显示地区信息方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Does no work of its own and only forwards to manage.
		return mapping.findForward("manage");
	}

	/**
	 * 更新地区方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 获取请求
		String method = request.getParameter("method");
		// 获取session
		HttpSession session = request.getSession();
		//信息
		String operationstatus=null;

		// "modify" loads the region named by id for the edit form; "update" builds a new Region
		// from the submitted fields and saves it.
		if (method != null && method.equals("modify")) {
			// 修改方法
			log.debug("modify form");
			//获取修改的信息
			Region region=regiondao.findByID(Integer.parseInt(request.getParameter("id")));
			//放到request中传递给下一页
			request.setAttribute("region", region);
			return mapping.findForward("modifyform");
		} else if (method != null && method.equals("update")) {
			// 更新
			log.debug("update region");
			//建立新的实体
			Region region=new Region();
			//设置地区的id
			region.setId(Integer.parseInt(request.getParameter("id")));
			//设置国家，省份，城市
			try{
				// All three fields are re-decoded; a failure on any one of them skips the save.
				region.setCountry(CommonTool.encoding(request.getParameter("country"), "ISO8859-1", "UTF-8"));
				region.setProvince(CommonTool.encoding(request.getParameter("province"), "ISO8859-1", "UTF-8"));
				region.setCity(CommonTool.encoding(request.getParameter("city"), "ISO8859-1", "UTF-8"));
			}catch (UnsupportedEncodingException e) {
				session.setAttribute("operationstatus", "字符转换出错");
				return mapping.findForward("status");
			}
			//业务逻辑处理
			Boolean operationstatus_tmp=regiondao.modify(region);
			if(operationstatus_tmp){
				operationstatus="修改地区成功";
			}else{
				operationstatus="修改地区失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}


		// Reached when method is missing or unknown.
		return mapping.findForward("manage");
	}

	/**
	 * 增加地区方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 获取请求
		String method = request.getParameter("method");
		// 获取session
		HttpSession session = request.getSession();
		// 信息
		String operationstatus = null;

		// Any method value other than "add", including none, shows the add form.
		if (method != null && method.equals("add")) {
			// 执行增加操作
			// 创建新的地区实体对象
			log.debug("add region");
			Region region=new Region();
			//设置国家，省份，城市
			try{
				// No id is set on the new region; it goes to add with only country, province and
				// city.
				region.setCountry(CommonTool.encoding(request.getParameter("country"), "ISO8859-1", "UTF-8"));
				region.setProvince(CommonTool.encoding(request.getParameter("province"), "ISO8859-1", "UTF-8"));
				region.setCity(CommonTool.encoding(request.getParameter("city"), "ISO8859-1", "UTF-8"));
			}catch (UnsupportedEncodingException e) {
				// 字符转换出错
				log.debug("char exchange exception");
				// 错误返回
				session.setAttribute("operationstatus", "字符转换出错");
				// Nothing is added when conversion fails.
				return mapping.findForward("update");
			}
			// 增加地区方法
			Boolean operationstatus_tmp=regiondao.add(region);
			// add's result chooses the message.
			if(operationstatus_tmp){
				operationstatus="增加地区成功";
			}else{
				operationstatus="增加地区失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		} else {
			// 显示增加地区的表单
			log.debug("add form");
			return mapping.findForward("addform");
		}

	}

	/**
	 * 删除地区方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 获取请求
		String method = request.getParameter("method");
		// 获取session
		HttpSession session = request.getSession();
		// 状态
		String operationstatus = null;

		// The id comes straight from the id parameter; a missing or non-numeric value makes
		// parseInt throw before anything is deleted.
		if (method != null && method.equals("delete")) {
			// 如果请求的是删除操作,获取id
			log.debug("delete region");
			//执行删除操作
			boolean operationstatus_tmp = regiondao.delete(Integer
					.parseInt(request.getParameter("id")));
			
			if (operationstatus_tmp) {
				operationstatus = "删除地区成功";
			} else {
				operationstatus = "删除地区失败";
			}
			session.setAttribute("operationstatus", operationstatus);
			return mapping.findForward("status");
		}

		// Without method=delete nothing is removed.
		return mapping.findForward("manage");

	}
	
	
	/**
	 * Clamps the requested page and turns it into the offset for findAll. For example, with 23
	 * records and 10 per page there are 3 pages; page=abc becomes 1 with position 0, and page=7 is
	 * clamped to 3 with position 20.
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
		int maxCount = regiondao.getRecordCount();
		int pageCount;
		// Rounds up, so any remainder adds one page: 23 records give 2 full pages plus 1.
		if (maxCount % pageSize == 0) {
			pageCount = maxCount / pageSize;
		} else {
			pageCount = maxCount / pageSize + 1;
		}
		// Clamping down first lets an empty table (pageCount 0) end at page 1 after the lower
		// clamp, keeping the offset at 0.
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
