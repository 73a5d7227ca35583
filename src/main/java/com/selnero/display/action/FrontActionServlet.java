/*
 * Struts front controller that adds nothing to ActionServlet beyond a fixed serialization id.
 */
package com.selnero.display.action;

import org.apache.struts.action.ActionServlet;

/**
 * 在struts框架中运行时，前端控制器在web.xml文件中需要配置成ActionServlet的子类 或ActionServlet对象本身。
 */
public class FrontActionServlet extends ActionServlet {
	private static final long serialVersionUID = 4411185423036576819L;
	
}
