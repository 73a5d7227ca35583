/*
 * Lends JDBC connections from a stack, opening a fresh one with auto-commit off whenever the stack
 * is empty. The driver, url, username and pwd setters must run before the first getConn, because
 * openConn reads them, and connNumber caps how many idle connections are kept. Callers give
 * connections back through close, and destroyConn closes every pooled one.
 */
package global.db;

import com.selnero.util.CloseJdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Stack;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 类描述：数据库连接池类
 */
public class DBPool {

	private String driver;
	private String url;
	private String username;
	private String pwd;
	private int connNumber;
	private Stack<Connection> pool;
	
	private static final Log log = LogFactory.getLog(DBPool.class);
	
	public DBPool(){
		log.debug("init database connection stack");
		pool = new Stack<Connection>();
	}
	
	/**
	 * 打开连接
	 */
	private Connection openConn(){
		
		Connection con = null;
		try{
			Class.forName(this.driver);
			con = DriverManager.getConnection(this.url,this.username,this.pwd);
			// Auto-commit is off, so whoever borrows a connection must commit or roll back its own
			// work.
			con.setAutoCommit(false);
			return con;
		}catch(Exception e){
			// Any failure is rethrown unchecked, so getConn never hands out null.
			log.error("open database Connnection fail");
			throw new RuntimeException("can not get connection");
		}
	}
	
	/**
	 * 从数据库连接池中获得连接对象
	 */
	public synchronized Connection getConn(){
		if(pool.size()<=0){
			Connection con = openConn();
			pool.push(con);
		}
		
		// Trims one surplus per call: with connNumber 2 and four pooled, one is closed and one is
		// lent, leaving two.
		if(pool.size()>getConnNumber()){
			Connection con = pool.pop();
			CloseJdbc.close(con);
		}
		
		//1.当没有可用的链接对象，我们需要创建链接对象。
		//2.当有可用的链接对象时，直接获取即可
		return pool.pop();
	}
	
	/**
	 * 返回连接
	 */
	public synchronized void close(Connection con){
		//把连接放入到堆栈中
		pool.push(con);
	}
	
	/*
	 * 销毁数据库连接栈
	 */
	public synchronized void destroyConn(){
		while(pool.size()>0){
			Connection con = pool.pop();
			CloseJdbc.close(con);
		}
		log.debug("destroy database connection over --DBPool");
	}
	
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setPool(Stack<Connection> pool) {
		this.pool = pool;
	}

	public int getConnNumber() {
		return connNumber;
	}
	public void setConnNumber(int connNumber) {
		this.connNumber = connNumber;
	}
}
