/*
 * Builds the category listing page. netClass puts the four hot lists on the request, then asks
 * getPageInfo for the paging offset and the navigator HTML. It uses that offset to fetch one page
 * of the category's articles, along with the category name and its subcategories. getPageInfo must
 * run before findAll because the list query needs its position.
 */
package com.selnero.display.action;

import com.selnero.display.biz.DAO.ContentAbstrDAO;
import com.selnero.display.biz.entites.ContentAbstr;

import global.PageParameters;
import global.bean.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import obvato.content.biz.DAO.ContentClassDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class ClassMDAction extends MappingDispatchAction {
	private static final Log log = LogFactory.getLog(ClassMDAction.class);
	private ContentAbstrDAO contentabstrdao = new ContentAbstrDAO();
	private ContentClassDAO contentclassdao = new ContentClassDAO();

	public ActionForward netClass(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("netclass");
		int classid;
		try {
			// A missing or non-numeric classid becomes 0, and the code below then looks up no
			// category name.
			classid = Integer.parseInt(request.getParameter("classid"));// 分类编号
		} catch (Exception e1) {
			classid = 0;// 分类编号
		}
		request.setAttribute("channelid", 1);

		// 上侧动态数据
		List<ContentAbstr> hotToday = contentabstrdao.findByHits(9, 1);// 今日热点
		List<ContentAbstr> hotYesterday = contentabstrdao.findByHits(9, 2);// 昨日热点
		List<ContentAbstr> hotWeek = contentabstrdao.findByHits(9, 3);// 本周热点
		List<ContentAbstr> hotMonth = contentabstrdao.findByHits(9, 4);// 本月热点
		request.setAttribute("hotToday", hotToday);
		request.setAttribute("hotYesterday", hotYesterday);
		request.setAttribute("hotWeek", hotWeek);
		request.setAttribute("hotMonth", hotMonth);

		// 获取分页信息
		PageInfo pageInfo = getPageInfo(request, classid);
		// 该课程下文章列表
		List<ContentAbstr> eliteClasses = contentabstrdao.findAll(pageInfo
				.getPosition(), classid);
		// The name lookup is skipped for id 0, so the view receives no className attribute in that
		// case.
		if (classid != 0) {
			request
					.setAttribute("className", contentclassdao.findByID(classid)
							.getName());
		}
		request.setAttribute("subclasses", contentclassdao
				.findSubClass(classid));// 该课程下子课程
		request.setAttribute("eliteClasses", eliteClasses);
		request.setAttribute("pageOut", pageInfo.getPageOut());

		return mapping.findForward("netclass");
	}

	/**
	 * 获取分页所必需的信息
	 * 
	 * @param request
	 * @return PageInfo
	 */
	private PageInfo getPageInfo(HttpServletRequest request, int classid) {
		log.debug("divide page");
		int currentPage;
		try {
			// Integer.parseInt throws NumberFormatException on null too, so an absent page
			// parameter also lands on page 1.
			currentPage = Integer.parseInt(request.getParameter("page"));
		} catch (NumberFormatException e) {
			currentPage = 1;
		}

		// 获取当前URL
		String url = request.getContextPath() + request.getServletPath();
		// 默认一页的新闻数
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		// 查询该分类下新闻的总数
		int maxCount = contentabstrdao.getContentAbstrCount(classid);
		// 求出全部页数
		int pageCount = (maxCount % pageSize == 0) ? maxCount / pageSize
				: maxCount / pageSize + 1;
		// 如果客户机恶意更改请求页的编号，则默认使其显示第一页或最后一页的内容
		if (pageCount < currentPage) {
			currentPage = pageCount;
		}
		// This runs after the upper clamp, so an empty category still ends at page 1 and position
		// 0: pageCount is 0 and the page first drops to 0.
		if (currentPage < 1) {
			currentPage = 1;
		}
		// 需要开始读取的项
		int position = (currentPage - 1) * pageSize;

		// 获得分页导航栏
		String pageOut = PageParameters.pageNavigatorWithParam(pageCount,
				currentPage, url, "classid", classid);

		PageInfo pageInfo = new PageInfo();
		pageInfo.setPosition(position);
		pageInfo.setPageOut(pageOut);
		return pageInfo;
	}
}
