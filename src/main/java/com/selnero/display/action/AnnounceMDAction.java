/*
 * Serves a single announcement page: the announceid request parameter selects the announcement the
 * DAO loads. The result is placed on the request under "announce" before forwarding to the
 * "announce" view, and Struts calls this method by the name the action mapping gives.
 */
package com.selnero.display.action;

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

public class AnnounceMDAction extends MappingDispatchAction {
	private static final Log log = LogFactory.getLog(AnnounceMDAction.class);
	private AnnounceDAO announcedao = new AnnounceDAO();

	public ActionForward announce(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("announce");
		int announceid;
		try {
			// A missing or non-numeric announceid falls back to 0, and that 0 is still passed to
			// findByID.
			announceid = Integer.parseInt(request.getParameter("announceid"));
		} catch (Exception e) {
			announceid = 0;
		}
		request.setAttribute("channelid", 1);
		Announce announce = announcedao.findByID(announceid);
		request.setAttribute("announce", announce);

		log.debug("announce mehtod over");
		return mapping.findForward("announce");
	}
}
