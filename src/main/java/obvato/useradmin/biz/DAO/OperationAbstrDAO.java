/*
 * Reads and changes rows of the operations table, each public method taking a connection from
 * GlobalVars.pool and handing it back in a finally block. Queries map rows to Operation objects
 * through getOperations, which reads columns by position, so every select list here keeps the
 * order id, name, method, createtime, orderid, inittype. Writes run all their statements on one
 * connection and commit once at the end; on any exception they roll back and return false. Adding
 * an operation also adds a rights row for every row in modules. The ordering methods treat orderid
 * as a display position, with 1 at the top, and use getOrderIDValue to find the current bottom.
 */
package obvato.useradmin.biz.DAO;

import com.selnero.util.CloseJdbc;

import global.PageParameters;
import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obvato.useradmin.biz.entities.Operation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OperationAbstrDAO {

	private static final Log log = LogFactory.getLog(OperationAbstrDAO.class);

	/**
	 * 取结果集列表
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private List<Operation> getOperations(ResultSet rs) throws SQLException {
		List<Operation> operations = new ArrayList<Operation>();

		// Reads from the cursor's current position to its end; a query with no rows gives an empty
		// list, never null.
		while (rs.next()) {
			Operation operation = new Operation();
			// Values are taken by column index, so the setter order must match the select list of
			// every caller.
			int index = 1;
			operation.setId(rs.getInt(index++));
			operation.setName(rs.getString(index++));
			operation.setMethod(rs.getString(index++));
			operation.setCreateTime(rs.getDate(index++));
			operation.setOrderID(rs.getInt(index++));
			operation.setInitType(rs.getBoolean(index++));
			operations.add(operation);
		}

		return operations;
	}

	public List<Operation> findAll(int position) { // 取结果集列表（按页面大小），主要用于分页
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<Operation> operations = null;
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select id,name,method,createtime,orderid,inittype from operations order by orderid ";

			// A negative position returns every row; otherwise the limit offset,count form skips
			// position rows and returns at most one page, e.g. position 20 starts at the 21st row
			// by orderid.
			if (position >= 0) {
				sql += " limit " + position + "," + pageSize;
			}

			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			operations = getOperations(rs);
		} catch (Exception e) {
			// Any failure returns null rather than an empty list, so callers must tell the two
			// apart.
			return null;
		} finally {
			CloseJdbc.close(rs, sm); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return operations;
	}

	/**
	 * Total row count for paging; a failure returns 0, which looks the same as an empty table.
	 */
	public int getRecordCount() {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		int maxCount;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select count(*)  from operations";
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			rs.next();
			maxCount = rs.getInt(1);
		} catch (Exception e) {
			return 0;
		} finally {
			CloseJdbc.close(rs, sm); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return maxCount;
	}

	public Operation findByID(int operationID) { // operationID主键查找
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Operation> operations = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select id,name,method,createtime,orderid,inittype from operations where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, operationID);
			rs = ps.executeQuery();
			conn.commit();
			operations = getOperations(rs);
		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		// null both when no row has the id and, above, when the query fails.
		return operations.isEmpty() ? null : operations.iterator().next();
	}

	public boolean add(Operation operation) { // 添加操作，并为所有模块添加对应权限
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = GlobalVars.pool.getConn();

			// 添加操作，并获取id值
			String sql = "insert into operations(name,method,orderid) value(?,?,?)";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, operation.getName());
			ps.setString(index++, operation.getMethod());
			ps.setInt(index++, operation.getOrderID());
			ps.executeUpdate();
			// The new id is read back by name: the highest id of that name is the row just added.
			sql = "select max(id) from operations where name=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setString(1, operation.getName());
			rs = ps.executeQuery();
			rs.next();
			int operationID = rs.getInt(1);

			// 添加权限
			sql = "select id from modules ";
			log.debug("SQL:" + sql);
			CloseJdbc.close(rs, ps);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			sql = "insert into rights(moduleid,operationid) value(?,?)";
			log.debug("SQL:" + sql);
			// ps now holds the insert while rs, from the modules query, is still being read, so
			// each module id is paired with the new operation id inside the loop.
			ps = conn.prepareStatement(sql);
			while (rs.next()) {
				ps.setInt(1, rs.getInt(1));
				ps.setInt(2, operationID);
				ps.executeUpdate();
			}
			// The modules query's statement is no longer held in ps, so it is reached through
			// rs.getStatement(); the finally block closes only the insert statement.
			CloseJdbc.close(rs, rs.getStatement());

			// Committing only here keeps the operation row and all its rights rows together: an
			// exception at any step rolls back every one of them.
			conn.commit();
		} catch (Exception e) {
			log.warn("rollback");
			try {
				// If getting the connection failed, conn is null, this rollback throws, and the
				// inner catch still returns false.
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return true;
	}

	public boolean delete(int operationID) { // operationID主键删除
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = GlobalVars.pool.getConn();

			// 删除操作，并不破坏初始化数据
			String sql = "delete from operations where id=?  and inittype=false";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, operationID);
			ps.executeUpdate();

			// 删除相关权限
			sql = "delete from rights where operationid=? and operationid not in (select id from operations)";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, operationID);
			// The rights rows go only with the operation row, under the same commit.
			ps.executeUpdate();

			conn.commit();
		} catch (Exception e) {
			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return true;
	}

	public boolean modify(Operation operation) { // 按主键修改名称和方法
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = GlobalVars.pool.getConn();
			// Only name and method change; orderid, createtime and inittype keep their stored
			// values.
			String sql = "update operations set name=?,method=? where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, operation.getName());
			ps.setString(index++, operation.getMethod());
			ps.setInt(index++, operation.getId());
			ps.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return true;
	}

	/**
	 * Returns one more than the largest orderid, the position for a new last row: with a largest
	 * value of 7 it returns 8. On an empty table max gives SQL NULL, getInt reads it as 0 and the
	 * result is 1; any failure also returns 1.
	 */
	public int getOrderIDValue() {

		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		int value;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select Max(orderid) from operations";
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			rs.next();
			value = rs.getInt(1); // 当前最大排序值
			value++; // 下一条默认记录排序为原最大值的下一数
		} catch (Exception e) {
			return 1;
		} finally {
			CloseJdbc.close(rs, sm); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return value;
	}

	public boolean orderUp(Operation operation) { // 上移

		// Position 1 is the top, so nothing can move above it.
		if (operation.getOrderID() <= 1) {
			return false;
		}

		Connection conn = null;
		PreparedStatement ps = null;
		try {

			conn = GlobalVars.pool.getConn();
			// Swaps with the row one place above: for orderID 5, the row at 4 first becomes 5,
			// then this row is set to 4 by id. The neighbour must move first and this row be found
			// by id, since after the first step both rows hold 5.
			String sql = "update operations set orderid=? where orderid=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, operation.getOrderID());
			ps.setInt(index++, operation.getOrderID() - 1);
			ps.executeUpdate();

			sql = "update operations set orderid=? where id=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, operation.getOrderID() - 1);
			ps.setInt(2, operation.getId());
			ps.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}
		return true;

	}

	public boolean orderDown(Operation operation) { // 下移

		// getOrderIDValue() - 1 is the current largest orderid, so a row already at the bottom is
		// left alone; this check uses its own pooled connection before the swap takes another.
		if (operation.getOrderID() == getOrderIDValue() - 1) {
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		try {

			conn = GlobalVars.pool.getConn();
			// Mirror of orderUp: for orderID 3, the row at 4 becomes 3, then this row is set to 4
			// by id.
			String sql = "update operations set orderid=? where orderid=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, operation.getOrderID());
			ps.setInt(index++, operation.getOrderID() + 1);
			ps.executeUpdate();

			sql = "update operations set orderid=? where id=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, operation.getOrderID() + 1);
			ps.setInt(2, operation.getId());
			ps.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}
		return true;

	}

	public boolean orderTop(Operation operation) { // 置顶
		if (operation.getOrderID() <= 1) {
			log.debug(operation.getOrderID());
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		int index;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "update operations set orderid=? where orderid=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);

			// Shifts every row above this one down by one, going from high to low: for orderID 4,
			// rows at 3 go to 4, then 2 to 3, then 1 to 2. Ascending order would move the row just
			// shifted from 1 to 2 on to 3 as well. This row sits at orderID throughout, and no
			// later step matches that value.
			for (int i = operation.getOrderID(); i > 1; i--) {
				index = 1;
				ps.setInt(index++, i);
				ps.setInt(index++, i - 1);
				ps.executeUpdate();
			}

			sql = "update operations set orderid=? where id=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			// This row is picked out by id, since another row now shares its old orderID, and
			// placed at 1.
			ps.setInt(1, 1);
			ps.setInt(2, operation.getId());
			ps.executeUpdate();
			conn.commit();

		} catch (Exception e) {
			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}
		return true;
	}

	public boolean orderBottom(Operation operation) { // 置底
		if (operation.getOrderID() == getOrderIDValue() - 1) {
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		// value is the current bottom position, read before the shifts begin.
		int value = getOrderIDValue() - 1;
		int index;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "update operations set orderid=? where orderid=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);

			// Pulls every row below this one up by one, in ascending order so no row moves twice:
			// with orderID 2 and value 4, the row at 3 goes to 2, then the row at 4 goes to 3; the
			// last pass, i = value, looks for value + 1 and normally matches nothing.
			for (int i = operation.getOrderID(); i <= value; i++) {
				index = 1;
				ps.setInt(index++, i);
				ps.setInt(index++, i + 1);
				ps.executeUpdate();
			}

			sql = "update operations set orderid=? where id=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			// This row, found by id because another row now shares its old position, takes the
			// freed bottom position.
			ps.setInt(1, value);
			ps.setInt(2, operation.getId());
			ps.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return true;

	}

}
