/*
 * Reads, pages, adds, renames, deletes and reorders rows of the moduletypes table, each public
 * method taking its own pooled connection, committing, and returning the connection in a finally
 * block. Read failures come back as null, 0 or 1, and write failures as a rollback and false.
 * getModuleTypes maps the shared five-column select list into ModuleType objects. The order
 * methods keep orderid a 1-based sequence by shifting neighbours and then placing the moved type
 * by id, with getOrderIDValue marking the last position.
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

import obvato.useradmin.biz.entities.ModuleType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModuleTypeDAO {

	private static final Log log = LogFactory.getLog(ModuleTypeDAO.class);

	public ModuleTypeDAO() {
	}

	/**
	 * 查询模块类别信息
	 * 
	 * @param position 查询起始位置,如果为负数,则为查询全部
	 * @return 模块类别信息对象列表
	 */
	public List<ModuleType> findAll(int position) {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;

		List<ModuleType> moduleTypes = null;
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select id,name,orderid,createtime,inittype from moduletypes order by orderid ";

			// A negative position returns every type; otherwise "limit offset,count" is appended,
			// so position 10 with a page size of 10 yields rows 11 to 20.
			if (position >= 0) {
				sql += " limit " + position + "," + pageSize;
			}

			log.debug("SQL:" + sql);

			sm = conn.createStatement();
			rs = sm.executeQuery(sql);

			conn.commit();
			moduleTypes = getModuleTypes(rs);

		} catch (Exception e) {
			// Failure yields null, while no rows yields an empty list.
			return null;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);

		}

		return moduleTypes;
	}

	/**
	 * 得到模块类别信息对象列表
	 * 
	 * @param rs 模块类别信息的结果集
	 * @return 模块类别信息对象列表
	 * @throws SQLException
	 */
	private List<ModuleType> getModuleTypes(ResultSet rs) throws SQLException {
		List<ModuleType> moduleTypes = new ArrayList<ModuleType>();

		while (rs.next()) {

			ModuleType moduleType = new ModuleType();
			// The index follows the select list order, so both selects feeding this method must
			// keep the id, name, orderid, createtime, inittype sequence.
			int index = 1;

			moduleType.setId(rs.getInt(index++));
			moduleType.setName(rs.getString(index++));
			moduleType.setOrderID(rs.getInt(index++));
			moduleType.setCreateTime(rs.getDate(index++));
			moduleType.setInitType(rs.getBoolean(index++));

			moduleTypes.add(moduleType);
		}

		return moduleTypes;
	}

	/**
	 * 得到模块类别信息列表记录条数
	 * 
	 * @return 记录总数
	 */
	public int getRecordCount() {
		int maxCount = 0;

		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select count(*) from moduletypes";

			log.debug("SQL:" + sql);

			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			// count(*) always returns exactly one row.
			rs.next();
			maxCount = rs.getInt(1);

		} catch (Exception e) {
			return 0;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);

		}
		return maxCount;
	}

	/**
	 * 得到orderID列的最大值加1,以判断是否为最后一个模块类别
	 * 
	 * @return orderID列的最大值加1
	 */
	public int getOrderIDValue() {
		int value = 1;

		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select Max(orderid) from moduletypes";

			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			rs.next();
			// An empty table gives a NULL maximum, read by getInt as 0, so the result is 1.
			value = rs.getInt(1);
			value++;
		} catch (Exception e) {
			return 1;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);

		}
		return value;
	}

	/**
	 * 添加模块类别
	 * 
	 * @param moduleType 要添加的模块类别对象
	 * @return 是否添加成功
	 */
	public boolean add(ModuleType moduleType) {

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "insert into moduletypes(name,orderid) value(?,?)";

			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;

			ps.setString(index++, moduleType.getName());
			// The caller supplies orderid; a value from getOrderIDValue places the new type last.
			ps.setInt(index++, moduleType.getOrderID());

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
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}

		return true;
	}

	/**
	 * 删除指定的模块类别
	 * 
	 * @param moduleTypeID 要删除的模块类别的标识
	 * @return 是否删除成功
	 */
	public boolean delete(int moduleTypeID) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			// Rows with inittype true are never deleted, yet true is still returned because the
			// affected count is ignored.
			String sql = "delete from moduletypes where id=?  and inittype=false";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);

			ps.setInt(1, moduleTypeID);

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

			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);

		}

		return true;
	}

	/**
	 * 修改模块类别信息
	 * 
	 * @param moduleType 修改后的模块类别对象
	 * @return 是否修改成功
	 */
	public boolean modify(ModuleType moduleType) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {

			conn = GlobalVars.pool.getConn();

			// Only the name is changed; orderid is handled by the order methods.
			String sql = "update moduletypes set name=? where id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, moduleType.getName());
			ps.setInt(index++, moduleType.getId());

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

			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);

		}

		return true;
	}

	/**
	 * 查询指定的模块类别信息
	 * 
	 * @param moduleTypeID 模块类别ID
	 * @return 模块类别信息对象
	 */
	public ModuleType findByID(int moduleTypeID) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<ModuleType> moduleTypes = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select id,name,orderid,createtime,inittype from moduletypes where id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);

			ps.setInt(1, moduleTypeID);

			rs = ps.executeQuery();

			conn.commit();
			moduleTypes = getModuleTypes(rs);

		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}

		// The id matches at most one row, so the first element or null is returned; null also
		// covers a failed query.
		return moduleTypes.isEmpty() ? null : moduleTypes.iterator().next();

	}

	/**
	 * 向上调整模块类别在优先级
	 * 
	 * @param moduleType 当前的模块类别对象
	 * @return 是否调整成功
	 */
	public boolean orderUp(ModuleType moduleType) {

		// if current module is the first one
		if (moduleType.getOrderID() <= 1) {
			return false;
		}

		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update moduletypes set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			// The neighbour at orderID-1 moves to orderID before the type is set by id; the
			// reverse order would let where orderid=? match the type itself.
			ps.setInt(index++, moduleType.getOrderID());
			ps.setInt(index++, moduleType.getOrderID() - 1);

			ps.executeUpdate();

			sql = "update moduletypes set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, moduleType.getOrderID() - 1);
			ps.setInt(2, moduleType.getId());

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
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}

		return true;
	}

	/**
	 * 向下调整模块类别在优先级
	 * 
	 * @param moduleType 当前的模块类别对象
	 * @return 是否调整成功
	 */
	public boolean orderDown(ModuleType moduleType) {

		// 当前模块的序号在排序末尾处
		if (moduleType.getOrderID() == getOrderIDValue() - 1) {
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update moduletypes set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			// Example: type at 2 with a row at 3 moves that row to 2, then sets the type to 3.
			ps.setInt(index++, moduleType.getOrderID());
			ps.setInt(index++, moduleType.getOrderID() + 1);

			ps.executeUpdate();

			sql = "update moduletypes set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, moduleType.getOrderID() + 1);
			ps.setInt(2, moduleType.getId());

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

			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);

		}

		return true;
	}

	/**
	 * 调整模块类别到优先级最高处
	 * 
	 * @param moduleType 当前模块类别对象
	 * @return 是否调整成功
	 */
	public boolean orderTop(ModuleType moduleType) {

		// 当前模块的序号在排序起始处
		if (moduleType.getOrderID() <= 1) {
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update moduletypes set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			// Counting down shifts each row once: from 4, the row at 3 goes to 4, the row at 2 to
			// 3, the row at 1 to 2.
			for (int i = moduleType.getOrderID(); i > 1; i--) {
				int index = 1;
				ps.setInt(index++, i);
				ps.setInt(index++, i - 1);

				ps.executeUpdate();
			}

			sql = "update moduletypes set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			// The type still carries its old orderid, so it is placed at 1 by id after the shift.
			ps.setInt(1, 1);
			ps.setInt(2, moduleType.getId());

			ps.executeUpdate();

			conn.commit();
			return true;
		} catch (Exception e) {
			log.warn("rollback");

			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}

	}

	/**
	 * 调整模块类别到优先级最低处
	 * 
	 * @param moduleType 当前模块类别对象
	 * @return 是否调整成功
	 */
	public boolean orderBottom(ModuleType moduleType) {

		// 当前模块的序号在排序末尾处
		if (moduleType.getOrderID() == getOrderIDValue() - 1) {
			return false;
		}

		Connection conn = null;
		PreparedStatement ps = null;
		// value is the current highest orderid, the slot the type ends in.
		int value = getOrderIDValue() - 1;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update moduletypes set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			// Counting up closes the gap: with orderID 1 and value 3, the row at 2 goes to 1, the
			// row at 3 to 2, and i=3 matches nothing at 4.
			for (int i = moduleType.getOrderID(); i <= value; i++) {
				int index = 1;
				ps.setInt(index++, i);
				ps.setInt(index++, i + 1);

				ps.executeUpdate();
			}

			sql = "update moduletypes set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, value);
			ps.setInt(2, moduleType.getId());

			ps.executeUpdate();

			conn.commit();
			return true;
		} catch (Exception e) {
			log.warn("rollback");

			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}
}
