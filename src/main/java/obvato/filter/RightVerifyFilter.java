/*
 * Checks admin rights before a request goes on. It cuts the servlet path to its part before the
 * first dot and asks RightVerify.verifyAdmin with that path and the session. On refusal it stores
 * an HTML status message in the session under operationstatus and redirects to the operation
 * status page.
 */
package obvato.filter;

import global.RightVerify;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RightVerifyFilter extends HttpFilter {

    private static final Log log = LogFactory.getLog( RightVerifyFilter.class );
    
    public void init() throws ServletException {

    }

    @Override
    public void doFilter( HttpServletRequest request, HttpServletResponse response, FilterChain chain )
    	throws IOException , ServletException {
        HttpSession session = request.getSession();
        String operationstatus = null;
        
        //获得访问路径(提取出struts-config.xml<action>元素的path属性值)
        String path = request.getServletPath();
        // For example, "/admin/useradmin/list.do" becomes "/admin/useradmin/list"; a path with no
        // dot makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        path = path.substring(0, path.indexOf("."));
        log.debug( "access path: " + path );
      
        //验证管理员权限
        log.debug( "verify admin right" );
        boolean isRight = RightVerify.verifyAdmin(path,session);
        if(!isRight) {
        	log.warn( "admin verify not pass" );
        	//组装操作状态语句session输出
       		 operationstatus="你的用户权限异常，可能的原因：" +
						"<br><li>此操作不存在或你没有操作权限</li>" +
						"<li>Session过期</li>" +
						"<br>&nbsp;&nbsp;&nbsp;&nbsp;请确认你有操作权限或重新登陆后再试";
			session.setAttribute("operationstatus", operationstatus);
        	
             //重定向到操作状态页
    		response.sendRedirect(request.getContextPath() + "/admin/useradmin/operation_status.jsp");
    		
    		// Returning here keeps the chain from running, so a refused request never reaches its
    		// target.
    		return;
        }
        
    
    	chain.doFilter(request, response);
    }

    public void destroy() {

    }

}
