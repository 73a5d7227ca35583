package com.selnero.util;

import java.io.UnsupportedEncodingException;

/**
 * 类描述：通用工具
 */
public class CommonTool {

	/**
	 * encoding 把按fromCharset读入的字符串转为toCharset字符串
	 * @param str			字符串，null则返回null
	 * @param fromCharset	读入时所用字符集
	 * @param toCharset		实际字符集
	 * @return				转换后的字符串
	 */
	public static String encoding(String str, String fromCharset, String toCharset)
			throws UnsupportedEncodingException {
		if (str == null)
			return null;
		return new String(str.getBytes(fromCharset), toCharset);
	}

	/**
	 * join 用分隔符连接字符串数组
	 * @param strs		字符串数组，null则返回空串
	 * @param separator	分隔符
	 * @return			连接后的字符串
	 */
	public static String join(String[] strs, String separator) {
		StringBuffer strTemp = new StringBuffer();
		if (strs == null)
			return "";
		for (int i = 0; i < strs.length; i++) {
			if (i > 0)
				strTemp.append(separator);
			strTemp.append(strs[i]);
		}
		return strTemp.toString();
	}
}
