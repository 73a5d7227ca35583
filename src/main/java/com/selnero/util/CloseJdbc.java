package com.selnero.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 为JDBC提供安全统一关闭资源的工具类
 * 
 */
public class CloseJdbc {
	
	private static final Log log = LogFactory.getLog(CloseJdbc.class) ;
	
	
	/**
	 * 关闭结果集、执行命令、连接对象
	 * @param rs		结果集
	 * @param sm		执行命令
	 * @param conn		连接对象
	 */
	public static void close(ResultSet rs , Statement sm , Connection conn){
		close(rs);
		close(sm);
		close(conn);
	}
	
	/**
	 * 关闭结果集、执行命令
	 * @param rs		结果集
	 * @param sm		执行命令
	 */
	public static void close(ResultSet rs , Statement sm){
		close(rs);
		close(sm);
	}
	
	/**
	 * 关闭执行命令、连接对象
	 * @param sm		执行命令
	 * @param conn		连接对象
	 */
	public static void close(Statement sm , Connection conn){
		close(sm);
		close(conn);
	}
	
	/**
	 * 关闭结果集
	 * @param rs		结果集
	 */
	public static void close(ResultSet rs){
		try{
			rs.close();
		}catch(Exception e){log.error("close ResultSet fail");}
	}
	
	/**
	 * 关闭执行命令
	 * @param sm		执行命令
	 */
	public static void close(Statement sm){
		try{
			sm.close();
		}catch(Exception e){log.error("close ResultSet fail");}
	}
	
	/**
	 * 关闭连接对象
	 * @param conn		连接对象
	 */
	public static void close(Connection conn){
		try{
			conn.close();
		}catch(Exception e){log.error("close ResultSet fail");}
	}
	
}
