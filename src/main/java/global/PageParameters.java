/*
 * Builds the HTML pagination bar for JSP pages as a string: a page-of-total label, links to the
 * first, previous, next and last pages, and a drop-down list that jumps to the chosen page when it
 * changes. Both methods share the same layout and clamping, and the second adds one extra query
 * parameter ahead of page in every link. ITEMS_EACH_PAGE is the page size constant kept with them
 * but is not read by either method.
 */
package global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PageParameters管理页面导航参数
 *  导航函数定义
 *
 */
public class PageParameters {

	/**
	 * 分页每页记录数目
	 */
	public static final int ITEMS_EACH_PAGE = 20 ;
	
	/* 创建 Log logger */
	private static final Log log = LogFactory.getLog(PageParameters.class) ;
	
	
	/**
	 * pageNavigator 用于根据总页数、当前页、相关命令生成导航栏
	 * @param totalpages		总页数
	 * @param currentpage		当前页的页面
	 * @param url				导航栏所在页面
	 * @return					导航栏html文本，pageNavigator-把导航栏插入JSP页面
	 */
	public static String pageNavigator(int totalpages, int currentpage, String url){
		log.debug("divide page start");
		StringBuffer strnavigate = new StringBuffer();
		strnavigate.append("第" + currentpage + "页/共" + totalpages + "页 &nbsp;&nbsp;");
		strnavigate.append("<a href='" + url + "?page=1'> | 第一页</a> | ");
		// The previous page is clamped at 1, so on page 1 the link points to page 1 again;
		// currentpage 3 gives 2.
		int lastpage = (currentpage - 1) >= 1 ? (currentpage - 1) : 1;
		strnavigate.append("<a href='" + url + "?page="+lastpage+"'>上一页</a> | ");
		// The next page is clamped at totalpages: with 5 pages, page 4 gives 5 and page 5 stays 5.
		// With totalpages 0 the next and last links point to page 0.
		int nextpage = (currentpage + 1) <= totalpages ? (currentpage + 1) : totalpages;
		strnavigate.append("<a href='" + url + "?page="+nextpage+"'>下一页</a> | ");
		strnavigate.append("<a href='" + url + "?page="+totalpages+"'>最后页</a> ");
		// The onchange script appends the selected option's value to url?page=, so each option
		// value must be a plain page number.
		strnavigate.append("&nbsp;转到：<select name='page' size='1' onchange=\"javascript:window.location='" + url + "?page='+this.options[this.selectedIndex].value;\">");
		// One option for each page from 1 to totalpages; the one equal to currentpage is marked
		// selected, and none is when currentpage lies outside that range.
		for (int i = 1; i <= totalpages; i++) {
			strnavigate.append("<option value='" + i + "'");
			if(currentpage == i)
				strnavigate.append(" selected ");
			strnavigate.append(">第" + i + "页</option>");
		}
		strnavigate.append("</select>");
		log.debug("divide page end");
		
		return strnavigate.toString();
	}
	
	/**
	 * pageNavigatorWithParam 用于根据总页数、当前页、相关命令、参数生成导航栏
	 * @param totalpages		总页数
	 * @param currentpage		当前页的页面
	 * @param url				导航栏所在页面
	 * @param param				参数名
	 * @param paramValue		参数值
	 * @return					导航栏html文本，pageNavigator-把导航栏插入JSP页面
	 */
	public static String pageNavigatorWithParam(int totalpages, int currentpage, String url, String param , int paramValue){
		log.debug("divide page start");
		StringBuffer strnavigate = new StringBuffer();
		strnavigate.append("第" + currentpage + "页/共" + totalpages + "页 &nbsp;&nbsp;");
		// The extra parameter comes first and page second; param id, paramValue 7 and url list.jsp
		// give list.jsp?id=7&page=1.
		strnavigate.append("<a href='" + url + "?"+param+"=" + paramValue + "&page=1'> | 第一页</a> | ");
		int lastpage = (currentpage - 1) >= 1 ? (currentpage - 1) : 1;
		strnavigate.append("<a href='" + url + "?"+param+"=" + paramValue + "&page="+lastpage+"'>上一页</a> | ");
		int nextpage = (currentpage + 1) <= totalpages ? (currentpage + 1) : totalpages;
		strnavigate.append("<a href='" + url + "?"+param+"=" + paramValue + "&page="+nextpage+"'>下一页</a> | ");
		strnavigate.append("<a href='" + url + "?"+param+"=" + paramValue + "&page="+totalpages+"'>最后页</a> ");
		// The jump script carries the extra parameter as well, so the drop-down leads to the same
		// kind of link as the buttons.
		strnavigate.append("&nbsp;转到：<select name='page' size='1' onchange=\"javascript:window.location='" + url + "?"+param+"=" + paramValue + "&page='+this.options[this.selectedIndex].value;\">");
		for (int i = 1; i <= totalpages; i++) {
			strnavigate.append("<option value='" + i + "'");
			if(currentpage == i)
				strnavigate.append(" selected ");
			strnavigate.append(">第" + i + "页</option>");
		}
		strnavigate.append("</select>");
		log.debug("divide page end");
		
		return strnavigate.toString();
	}
	
}
