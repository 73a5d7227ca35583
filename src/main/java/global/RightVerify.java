/*
 * Checks access rights held in the session attribute adminRightStr, a string of permitted paths
 * tested by plain substring match. verifyAdmin and verifyUser answer yes or no, while
 * verifyManageRight turns one manage path into browse, add, delete and modify checks and sets the
 * matching flags on the ManageRight it is given. All three treat an unreadable session attribute
 * as having no right.
 */
package global;

import global.bean.ManageRight;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RightVerify {
	
	/* 创建 Log logger */
	private static final Log log = LogFactory.getLog(RightVerify.class);
	
	/**
	 * verifyAdmin 验证管理用户的权限
	 * @param path		所需要访问页面的路径
	 * @param session	用户session，包含用户信息
	 * @return			具有该页面访问权限则true，反之false
	 */
	public static boolean verifyAdmin(String path , HttpSession session){
		
		String adminRightsStr = null;
		try{
			// If the session has no adminRightStr attribute, getAttribute returns null and
			// toString throws, so the catch below denies access; a null session ends the same way.
			adminRightsStr = session.getAttribute("adminRightStr").toString();
			
		} catch (Exception e) {
			e.printStackTrace();
			log.warn("读取Session中用户权限时异常");
			return false;
		}
		
		if (adminRightsStr == null) {
			log.warn("Session is expired");
			return false;
		}

		if (isRight(adminRightsStr, path)) {
			log.debug("verify admin right success");
			return true;
		} else {
			log.warn("verify admin right fail");
			return false;
		}
	}
	
	/**
	 * verifyManageRight 验证管理用户的浏览、删除、增加、修改四项管理权限
	 * @param manageRight	页面管理权限，具有删除或修改权限自动具备浏览权限
	 * @param path			访问页面管理页面的路径
	 * @param session		用户session，包含用户信息
	 * @return				管理页面权限
	 */
	public static ManageRight verifyManageRight(ManageRight manageRight , String path , HttpSession session){
		String adminRightsStr = null;
		try{
			adminRightsStr = session.getAttribute("adminRightStr").toString();
			
		} catch (Exception e) {
			e.printStackTrace();
			log.warn("读取Session中用户权限时异常");
			// On failure the passed object is returned unchanged, keeping whatever flags the
			// caller had already set.
			return manageRight;
		}
		
		if (adminRightsStr == null) {
			log.warn("Session is expired");
			return manageRight;
		}

		// Each right is looked up by replacing every occurrence of manage in the path with the
		// action name, so /news/manageNews.jsp becomes /news/browseNews.jsp.
		if (isRight(adminRightsStr, path.replace("manage", "browse"))) {
			log.debug(" have browse right ");
			manageRight.setBrowse(true) ;
		}
		if (isRight(adminRightsStr, path.replace("manage", "add"))) {
			log.debug(" have add right ");
			manageRight.setAdd(true);
		}
		// Delete and modify also switch on browse, while add sets only its own flag; flags already
		// true on the passed object are never cleared.
		if (isRight(adminRightsStr, path.replace("manage", "delete"))) {
			log.debug(" have delete right ");
			manageRight.setBrowse(true);
			manageRight.setDelete(true);
		}
		if (isRight(adminRightsStr, path.replace("manage", "modify"))) {
			log.debug(" have modify right ");
			manageRight.setBrowse(true);
			manageRight.setModify(true);
		}
		log.debug("manage Right read over");
		return manageRight;
	}
	
	/**
	 * verifyUser 验证是否是注册用户，暂不做权限细分
	 * @param session	用户session，包含用户信息
	 * @return			已登陆注册用户则true，反之false
	 */
	public static boolean verifyUser(HttpSession session){
		
		String adminRightsStr = null;
		try{
			adminRightsStr = session.getAttribute("adminRightStr").toString();
			
		} catch (Exception e) {
			e.printStackTrace();
			log.warn("读取Session中用户权限时异常");
			return false;
		}
		
		if (adminRightsStr == null) {
			log.warn("Session is expired");
			return false;
		}
		
		// A registered user is recognised only when the whole rights string equals user, ignoring
		// case, not by any path match.
		if(adminRightsStr.equalsIgnoreCase("user")){
			log.debug("verify user right success");
			return true;
		}
		log.warn("verify user right fail");
		return false;
	}
	
	/**
	 * isRight 权限查找函数
	 * @param adminRightsStr		用户权限字符串
	 * @param url					页面文件url路径
	 * @return						有权限则true，反之false
	 */
	private static boolean isRight(String adminRightsStr , String url){
		log.debug("right verify start");
		// The right is granted when url occurs anywhere within the rights string, with no
		// delimiter or exact-match check.
		if(adminRightsStr.contains(url))
			return true;
		return false;
	}
}
