/*
 * Shows one content item. detail reads the detailid parameter, loads the matching content abstract
 * through the DAO and exposes it to the "detail" view under the attribute "detail".
 */
package com.selnero.display.action;

import com.selnero.display.biz.DAO.ContentAbstrDAO;
import com.selnero.display.biz.entites.ContentAbstr;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.MappingDispatchAction;

public class DetailMDAction extends MappingDispatchAction {
	private static final Log log = LogFactory.getLog(DetailMDAction.class);
	private ContentAbstrDAO contentabstrdao = new ContentAbstrDAO();

	public ActionForward detail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("detail");
		request.setAttribute("channelid", 1);
		int detailid;
		try {
			// Any parse failure, including a missing parameter, falls back to id 0, and whatever
			// the lookup returns is stored on the request as is.
			detailid = Integer.parseInt(request.getParameter("detailid"));
		} catch (Exception e) {
			detailid = 0;
		}
		request.setAttribute("channelid", 1);
		ContentAbstr detail = contentabstrdao.findByID(detailid);
		request.setAttribute("detail", detail);

		log.debug("detail mehtod over");
		return mapping.findForward("detail");
	}

}
