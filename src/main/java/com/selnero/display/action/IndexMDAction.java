/*
 * Prepares the home page and a few plain views. index loads hot lists for four periods, the latest
 * and recommended items and the displayed announcements. For each elite category it also builds a
 * column of that category's first-page articles. It stores everything as request attributes before
 * forwarding to "index".
 */
package com.selnero.display.action;

import com.selnero.display.biz.DAO.ContentAbstrDAO;
import com.selnero.display.biz.entites.ColumnContent;
import com.selnero.display.biz.entites.ContentAbstr;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import obvato.common.biz.DAO.AnnounceDAO;
import obvato.common.biz.entities.Announce;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class IndexMDAction extends MappingDispatchAction {
	private static final Log log = LogFactory.getLog(IndexMDAction.class);
	private ContentAbstrDAO contentabstrdao = new ContentAbstrDAO();
	private AnnounceDAO announcedao = new AnnounceDAO();

	public ActionForward index(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("index");

		// These four hot-list calls use the same arguments as the category page, so both pages
		// show the same hot lists.
		List<ContentAbstr> hotToday = contentabstrdao.findByHits(9, 1);// 今日热点
		List<ContentAbstr> hotYesterday = contentabstrdao.findByHits(9, 2);// 昨日热点
		List<ContentAbstr> hotWeek = contentabstrdao.findByHits(9, 3);// 本周热点
		List<ContentAbstr> hotMonth = contentabstrdao.findByHits(9, 4);// 本月热点
		List<ContentAbstr> updateByNow = contentabstrdao.findByNow(7);// 最近更新
		List<ContentAbstr> updateByElite = contentabstrdao.findByElite(7);// 精品推荐
		List<Announce> announces = announcedao.findByDisplay(8);// 公告列表

		request.setAttribute("hotToday", hotToday);
		request.setAttribute("hotYesterday", hotYesterday);
		request.setAttribute("hotWeek", hotWeek);
		request.setAttribute("hotMonth", hotMonth);
		request.setAttribute("updateByNow", updateByNow);
		request.setAttribute("updateByElite", updateByElite);
		request.setAttribute("announces", announces);

		// The elite class ids arrive as one comma-separated string, or null when the query fails.
		// An empty string splits to a single empty element; the check below treats both as no
		// elite classes.
		String eliteClass = contentabstrdao.findEliteClass();
		String[] eliteClassID = eliteClass == null ? null : eliteClass.split(",");
		// Only the first element is tested, since a blank string yields exactly one empty element;
		// the other entries are parsed as integers below.
		if (eliteClassID != null && !eliteClassID[0].equals("")) {

			// Columns keep the order in which the ids appear in the string.
			List<ColumnContent> columnContents = new ArrayList<ColumnContent>();
			for (int i = 0; i < eliteClassID.length; i++) {
				ColumnContent columnContent = new ColumnContent();

				// Position 0 fetches the category's first page, the same query the category page
				// runs with its computed offset.
				List<ContentAbstr> eliteClasses = contentabstrdao.findAll(0,
						Integer.parseInt(eliteClassID[i]));
				columnContent.setClassID(Integer.parseInt(eliteClassID[i]));
				columnContent.setClassName(contentabstrdao
						.findClassNameByID(Integer.parseInt(eliteClassID[i])));
				columnContent.setEliteClasses(eliteClasses);
				columnContents.add(columnContent);
			}
			// This is set only when elite ids exist, so otherwise the view finds no columnContents
			// attribute.
			request.setAttribute("columnContents", columnContents);
		}
		return mapping.findForward("index");
	}

	/**
	 * header, foot and login load no data of their own; each just logs and returns the forward of
	 * the same name from its mapping.
	 */
	public ActionForward header(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("header");
		return mapping.findForward("header");
	}

	public ActionForward foot(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("foot");
		return mapping.findForward("foot");
	}

	public ActionForward login(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("login");
		return mapping.findForward("login");
	}
}
