/*
 * Lets a user view and change the site configuration through Struts dispatch methods chosen by the
 * action mapping. manage first checks the caller's manage right for the current servlet path, then
 * puts the configuration Properties from WebInfoDAO and the right in the session. modify either
 * shows the same Properties or, with method=update, rebuilds the configuration from request
 * parameters and saves it. getProperties builds a Properties object for saving and a WebInfo
 * object that it stores in the servlet context under webInfo, so the application-wide copy changes
 * before the save is tried. modify puts the earlier object back when the save fails.
 */
package obvato.common.action;

import com.selnero.util.CommonTool;

import global.RightVerify;
import global.bean.ManageRight;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.common.biz.DAO.WebInfoDAO;
import obvato.common.biz.entities.WebInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * 管理网站配置信息
 */
public class WebInfoMDAction extends MappingDispatchAction {

	private static final Log log = LogFactory.getLog(WebInfoMDAction.class);

	public ActionForward manage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = request.getSession();

		log.debug("browse web infomation in modify");
		// The configuration is loaded before the right check, so it is read even when the caller
		// is then refused.
		Properties webInfo = WebInfoDAO.getWebInfoprop();

		/** manage right verify */
		String path = request.getServletPath();
		// Drops the extension, e.g. "/webInfo.do" becomes "/webInfo". The path must contain a dot,
		// since indexOf would return -1 and substring would then throw.
		path = path.substring(0, path.indexOf("."));

		// Starts with all four flags false; the object returned by RightVerify replaces it and
		// decides the outcome.
		ManageRight manageRight = new ManageRight(false, false, false, false);
		manageRight = RightVerify.verifyManageRight(manageRight, path, session);

		// Without the browse right the caller goes to the status view, and neither webInfo nor
		// manageRight is stored in the session.
		if (!manageRight.isBrowse()) {
			return mapping.findForward("status");
		}

		/** 设置会话变量 */
		session.setAttribute("webInfo", webInfo);
		// manageRight is kept in the session next to the configuration, so later requests in the
		// same session can read the granted flags.
		session.setAttribute("manageRight", manageRight);

		return mapping.findForward("manage");
	}

	public ActionForward browse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// Forwards to the manage view without loading data or checking rights.
		return mapping.findForward("manage");
	}

	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = request.getSession();

		// The method parameter selects the branch: only the exact value update saves, and any
		// other value or a missing one falls through to reloading the configuration for display.
		String method = request.getParameter("method");
		String operationstatus = null;
		Boolean operationstatus_tmp;
		if (method != null && method.equals("update")) {
			/** 修改 */
			log.debug("update web infomation");

			// Captures the current application-wide WebInfo before getProperties replaces it, so
			// it can be restored if the save fails.
			Object webInfo = this.getServlet().getServletContext().getAttribute("webInfo");
			Properties prop = this.getProperties(request);

			/** 保存配置信息 */
			operationstatus_tmp = WebInfoDAO.saveWebInfoprop(prop,
					this.getServlet().getServletContext().getRealPath("/")
							.toString());

			// The save result decides which status message is stored. saveWebInfoprop is given the
			// new Properties and the web application's real root path.
			if (operationstatus_tmp) {
				operationstatus = "修改配置信息成功";
			} else {
				/** 没有保存时application中仍用原来的配置 */
				this.getServlet().getServletContext().setAttribute("webInfo", webInfo);
				operationstatus = "修改配置信息失败";
			}
			// On both success and failure the outcome message goes to the session and the status
			// view is returned.
			session.setAttribute("operationstatus", operationstatus);

			return mapping.findForward("status");
		}

		log.debug("browse web infomation in modify");
		// Requests that are not updates reread the configuration from WebInfoDAO and show it in
		// the manage view. Unlike manage, this path neither checks nor stores manageRight.
		Properties webInfo = WebInfoDAO.getWebInfoprop();

		session.setAttribute("webInfo", webInfo);
		return mapping.findForward("manage");
	}

	/** 从request中获取配置信息对象 */
	private Properties getProperties(HttpServletRequest request) {

		// Each field follows the same pattern: read the parameter and pass it through
		// CommonTool.encoding with ISO8859-1 and UTF-8. The result is copied into the WebInfo and
		// into the Properties under a key equal to the parameter name.
		log.debug("get properties start");
		/** 定义一个Properties接收配置信息 */
		Properties prop = new Properties();

		/** 定义一个POJO接收 */
		WebInfo webInfo = new WebInfo();

		/** 网站名称 */
		String strTemp = "";
		try {
			strTemp = CommonTool.encoding(request.getParameter("siteName"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setSiteName(strTemp);
		prop.setProperty("siteName", strTemp);

		/** 网站标题 */
		try {
			strTemp = CommonTool.encoding(request.getParameter("siteTitle"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setSiteTitle(strTemp);
		prop.setProperty("siteTitle", strTemp);

		/** 网站url */
		try {
			strTemp = CommonTool.encoding(request.getParameter("siteUrl"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setSiteUrl(strTemp);
		prop.setProperty("siteUrl", strTemp);

		/** Logo Url */
		try {
			strTemp = CommonTool.encoding(request.getParameter("logoUrl"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setLogoUrl(strTemp);
		prop.setProperty("logoUrl", strTemp);

		/** banner Url */
		try {
			strTemp = CommonTool.encoding(request.getParameter("bannerUrl"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setBannerUrl(strTemp);
		prop.setProperty("bannerUrl", strTemp);

		/** 站长名称 */
		try {
			strTemp = CommonTool.encoding(
					request.getParameter("webMasterName"), "ISO8859-1",
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setWebMasterName(strTemp);
		prop.setProperty("webMasterName", strTemp);

		/** 站长Email */
		try {
			strTemp = CommonTool.encoding(
					request.getParameter("webMasterEmail"), "ISO8859-1",
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setWebMasterEmail(strTemp);
		prop.setProperty("webMasterEmail", strTemp);

		/** 版权信息 */
		try {
			strTemp = CommonTool.encoding(request.getParameter("copyRight"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setCopyRight(strTemp);
		prop.setProperty("copyRight", strTemp);

		/** 是否显示网站栏目 */
		try {
			strTemp = CommonTool.encoding(
					request.getParameter("showSiteChannel"), "ISO8859-1",
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		// Boolean.parseBoolean gives true only for "true" in any letter case. "on", "1", an empty
		// string or null all become false, while the Properties keep the encoded text.
		webInfo.setShowSiteChannel(Boolean.parseBoolean(strTemp));
		prop.setProperty("showSiteChannel", strTemp);

		/** 是否开启内容审核 */
		try {
			strTemp = CommonTool.encoding(
					request.getParameter("enableContentCheck"), "ISO8859-1",
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setEnableContentCheck(Boolean.parseBoolean(strTemp));
		prop.setProperty("enableContentCheck", strTemp);

		/** 是否允许游客发言 */
		try {
			strTemp = CommonTool.encoding(
					request.getParameter("enableGuestCheck"), "ISO8859-1",
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setEnableGuestCheck(Boolean.parseBoolean(strTemp));
		prop.setProperty("enableGuestCheck", strTemp);

		/** 是否允许用户上传附件 */
		try {
			strTemp = CommonTool.encoding(
					request.getParameter("enableUploadFile"), "ISO8859-1",
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setEnableUploadFile(Boolean.parseBoolean(strTemp));
		prop.setProperty("enableUploadFile", strTemp);

		/** 点击数超过多少的信息认为是热点信息 */
		try {
			strTemp = CommonTool.encoding(request.getParameter("hitsOfHot"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		// A value that is not an integer, such as "ten" or an empty string, leaves hitsOfHot at
		// whatever the new WebInfo already holds. The text is still stored unchanged in the
		// Properties.
		try {
			webInfo.setHitsOfHot(Integer.parseInt(strTemp));
		} catch (NumberFormatException e) {
			log.error("connNumber is not a number");
		}
		prop.setProperty("hitsOfHot", strTemp);

		/** database driver */
		try {
			strTemp = CommonTool.encoding(request.getParameter("driver"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setDriver(strTemp);
		prop.setProperty("driver", strTemp);

		/** database connect url */
		try {
			strTemp = CommonTool.encoding(request.getParameter("url"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setUrl(strTemp);
		prop.setProperty("url", strTemp);

		/** database username */
		try {
			strTemp = CommonTool.encoding(request.getParameter("username"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setUsername(strTemp);
		prop.setProperty("username", strTemp);

		/** database password */
		try {
			strTemp = CommonTool.encoding(request.getParameter("password"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		webInfo.setPassword(strTemp);
		prop.setProperty("password", strTemp);

		/** 数据库连接池的最大连接数 */
		try {
			strTemp = CommonTool.encoding(request.getParameter("connNumber"),
					"ISO8859-1", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("encoding exception -WebInfoMDAction");
		}
		// connNumber is parsed the same way: "20" sets 20 on the WebInfo, while text that is not a
		// number is only logged and still written to the Properties.
		try {
			webInfo.setConnNumber(Integer.parseInt(strTemp));
		} catch (NumberFormatException e) {
			log.error("connNumber is not a number");
		}
		prop.setProperty("connNumber", strTemp);

		/** 把配置保存到application中 */
		this.getServlet().getServletContext().setAttribute("webInfo", webInfo);

		log.debug("get properties over");
		return prop;
	}

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = request.getSession();
		String operationstatus = null;
		// The flag is fixed at true, so add always stores the message that the configuration
		// cannot be added and forwards to the status view.
		Boolean operationstatus_tmp = true;
		if (operationstatus_tmp) {
			operationstatus = "配置设置不能增加!";
		} else {
			operationstatus = "";
		}

		session.setAttribute("operationstatus", operationstatus);
		return mapping.findForward("status");
	}

}
