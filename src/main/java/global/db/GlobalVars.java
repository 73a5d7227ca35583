/*
 * Holds one shared DBPool, null until other code assigns it.
 */
package global.db;

/**
 * 类描述：全局变量
 */
public class GlobalVars {
	public static DBPool pool = null;
}
