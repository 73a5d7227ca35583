/*
 * Handles channel listing, editing, reordering, adding and deleting through Struts dispatch
 * methods backed by one ChannelDAO. manage loads all channels, checks browse rights for the
 * request path and stores the list and rights in the session. modify, add and delete branch on the
 * method parameter; writes store a result message in the session and forward to status, while
 * reordering and unrecognised values return to manage.
 */
package obvato.common.action;

import com.selnero.util.CommonTool;

import global.RightVerify;
import global.bean.ManageRight;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import obvato.common.biz.DAO.ChannelDAO;
import obvato.common.biz.entities.Channel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * Action控制池-----频道管理类
 */
public class ChannelMDAction extends MappingDispatchAction{
	public ChannelDAO channeldao = new ChannelDAO();
	private static final Log log = LogFactory.getLog(ChannelMDAction.class);
	/**
	 * 显示管理类头页面
	 */
	public ActionForward manage(ActionMapping mapping,
							ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		HttpSession session = request.getSession();
		
		//获得数据
		log.debug("manage channels");
		// Unlike announcements, channels are not paged: the whole list is fetched, again before
		// the rights check.
		List<Channel> channels = channeldao.findAll();
		
		//是否有管理权
		String path = request.getServletPath();
		// Same path trimming as for announcements: everything from the first dot on is dropped
		// before the rights lookup.
		path = path.substring(0,path.indexOf("."));
		ManageRight manageRight = new ManageRight(false,false,false,false);
		manageRight = RightVerify.verifyManageRight(manageRight,path,session);
		// Without browse right the forward is status and no session attributes are set.
		if(!manageRight.isBrowse()){
			return mapping.findForward("status");
		}
		
		session.setAttribute("channels",channels);
		session.setAttribute("manageRight",manageRight);
		return mapping.findForward("manage");
	}
	
	/**
	 * 显示浏览窗口（重定向到manage窗口）
	 */
	public ActionForward browse(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,HttpServletResponse response) {
		return mapping.findForward("manage");
	}
	
	/**
	 * 修改类命令的操作，包括显示表单、修改操作、排序操作（上、下、置顶、置底）
	 */
	public ActionForward modify(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		if(method!=null && method.equals("modify")){
			//显示修改表单
			log.debug("modify channel form");
			// The channelid parameter must be numeric here, or NumberFormatException leaves the
			// handler.
			Channel channel = channeldao.findByID(Integer.parseInt(request.getParameter("channelid")));
			request.setAttribute("channel",channel);
			return mapping.findForward("modifyform");
		}else if(method!=null && method.equals("order")){
			//排序
			int channelID;			
			
			// A missing or non-numeric channelid becomes 0, which is then treated as no channel
			// and sends the user back to manage.
			try{
				channelID = Integer.parseInt(request.getParameter("channelid"));
			}catch(NumberFormatException e){
				channelID = 0;
			}
			
			if(channelID==0)
				return mapping.findForward("manage");
			
			// The channel is loaded first so the DAO move receives the full entity.
			Channel channel = this.channeldao.findByID(channelID);
			// The order value picks the DAO move: orderup, orderdown, ordertop or orderbottom; any
			// other value drops through to the final manage forward.
			String order = request.getParameter("order");
			if(order!=null && order.equals("orderup")){
				this.channeldao.orderUp(channel);
				return mapping.findForward("manage");
			}else if(order!=null && order.equals("orderdown")){
				this.channeldao.orderDown(channel);
				return mapping.findForward("manage");
			}else if(order!=null && order.equals("ordertop")){
				this.channeldao.orderTop(channel);
				return mapping.findForward("manage");
			}else if(order!=null && order.equals("orderbottom")){
				this.channeldao.orderBottom(channel);
				return mapping.findForward("manage");
			}
		}else if(method!=null && method.equals("update")){
			//修改
			log.debug("update channel form");
			Channel channel = new Channel();
			try{
			// The update form sends channelID in mixed case, while the edit link uses channelid.
			channel.setId(Integer.parseInt(request.getParameter("channelID")));
			channel.setName(CommonTool.encoding(request.getParameter("channelName"),"ISO8859-1","UTF-8"));
			channel.setIntro(CommonTool.encoding(request.getParameter("channelIntro"),"ISO8859-1","UTF-8"));
			// Picture and link addresses are stored as received, without the charset conversion
			// applied to name and intro.
			channel.setPicUrl(request.getParameter("channelPicUrl"));
			channel.setLinkUrl(request.getParameter("channelLinkUrl"));
			}catch (Exception e) {
				// Any failure while filling the channel, not only a charset one, is reported with
				// this conversion message.
				log.debug("char exchange exception");
				session.setAttribute("operationstatus","字符转换出错");
				return mapping.findForward("status");
			}
			
			//是否更新数据库
			Boolean operationstatus_tmp = channeldao.modify(channel);
			if(operationstatus_tmp){
				operationstatus = "修改频道成功";
			}else{
				operationstatus = "修改频道失败";
			}
			session.setAttribute("operationstatus",operationstatus);
			return mapping.findForward("status");
		}
		
		//不明命令，转向管理命令
		return mapping.findForward("manage");
	}
	
	
	/**
	 * 增加类操作（包括显示表单、添加操作）
	 */
	public ActionForward add(ActionMapping mapping,
							ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		String operationstatus = null;
		// Only method=add saves; anything else, including no method, shows the add form.
		if(method!=null && method.equals("add")){
			//添加频道
			log.debug("add channel");
			Channel channel = new Channel();
			try{
			channel.setName(CommonTool.encoding(request.getParameter("channelName"),"ISO8859-1","UTF-8"));
			channel.setIntro(CommonTool.encoding(request.getParameter("channelIntro"),"ISO8859-1","UTF-8"));
			channel.setPicUrl(request.getParameter("channelPicUrl"));
			channel.setLinkUrl(request.getParameter("channelLinkUrl"));
			// The order position comes from getOrderIDValue inside the try, so an exception from
			// it also yields the conversion message.
			channel.setOrderID(channeldao.getOrderIDValue());
			}catch (Exception e) {
				log.debug("char exchange exception");
				session.setAttribute("operationstatus","字符转换出错");
				return mapping.findForward("status");
			}
			
			//是否更新数据库
			Boolean operationstatus_tmp = channeldao.add(channel);
			// The boolean from add selects the message shown on the status page.
			if(operationstatus_tmp){
				operationstatus = "增加频道成功";
			}else{
				operationstatus = "增加频道失败";
			}
			
			session.setAttribute("operationstatus",operationstatus);
			return mapping.findForward("status");
		}else {
			//显示添加表单
			log.debug("add form");
			return mapping.findForward("addform");
		}
	}
	
	
	/**
	 * 删除类操作
	 */
	public ActionForward delete(ActionMapping mapping,
								ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		String method = request.getParameter("method");
		HttpSession session = request.getSession();
		
		String operationstatus = null;
		// Only method=delete removes the channel with the numeric channelid; other requests return
		// to manage.
		if(method!=null && method.equals("delete")){
			log.debug("delete channel");
			boolean operationstatus_tmp = channeldao.delete(Integer.parseInt(request.getParameter("channelid")));
			if(operationstatus_tmp){
				operationstatus = "删除频道成功";
			}else{
				operationstatus = "删除频道失败";
			}
			session.setAttribute("operationstatus",operationstatus);
			return mapping.findForward("status");
		}
		
		return mapping.findForward("manage");
	}
}
