/*
 * Reads, pages, adds, edits, deletes and reorders rows of the modules table; each public method
 * takes its own pooled connection, commits, and returns it in a finally block. Read methods turn
 * failures into null, 0 or 1 instead of throwing, and write methods turn them into a rollback and
 * false. Query rows are mapped to Module objects by getModules, which depends on the shared
 * eight-column select list. Adding a module also inserts one rights row per operation. The order
 * methods keep orderid as a 1-based sequence by shifting neighbouring rows and then setting the
 * moved module by id, using getOrderIDValue to find the last position.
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

import obvato.useradmin.biz.entities.Module;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModuleAbstrDAO {
	private static final Log log = LogFactory.getLog(ModuleAbstrDAO.class);

	public ModuleAbstrDAO() {
	}

	/**
	 * 查询模块信息
	 * 
	 * @param position 查询起始位置,如果为负数,则为查询全部
	 * @return 查询得到的模块信息列表
	 */
	public List<Module> findAll(int position) {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;

		List<Module> modules = null;
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select m.id,m.name,m.url,m.createtime,m.moduletypeid,mt.name,m.orderid,m.inittype "
					+ " from modules m, moduletypes mt "
					+ " where m.moduletypeid=mt.id "
					+ " order by mt.orderid,m.orderid ";

			// A negative position returns every row; otherwise MySQL-style "limit offset,count" is
			// appended, so position 20 with a page size of 10 yields rows 21 to 30.
			if (position >= 0) {
				sql += " limit " + position + "," + pageSize;
			}

			log.debug("SQL:" + sql);

			sm = conn.createStatement();
			rs = sm.executeQuery(sql);

			conn.commit();
			modules = getModules(rs);

		} catch (Exception e) {
			// Any failure yields null, while a query with no rows yields an empty list, so callers
			// must tell the two apart.
			return null;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);

		}

		return modules;
	}

	/**
	 * 得到模块信息列表的记录总数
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

			String sql = "select count(*)  from modules";

			log.debug("SQL:" + sql);

			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			// count(*) always returns exactly one row, so next() is not checked.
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
	 * 得到模块信息对象列表
	 * 
	 * @param rs 模块信息的结果集
	 * @return 信息对象列表
	 * @throws SQLException
	 */
	private List<Module> getModules(ResultSet rs) throws SQLException {
		List<Module> modules = new ArrayList<Module>();

		while (rs.next()) {

			Module module = new Module();
			// The index walks the select list in order, so the setters below must stay in step
			// with the column order of both select statements that feed this method.
			int index = 1;

			module.setId(rs.getInt(index++));
			module.setName(rs.getString(index++));
			module.setUrl(rs.getString(index++));
			module.setCreateTime(rs.getDate(index++));
			module.setModuleTypeID(rs.getInt(index++));
			// Column 6 is mt.name from the joined moduletypes row, not the module's own name.
			module.setModuleTypeName(rs.getString(index++));
			module.setOrderID(rs.getInt(index++));
			module.setInitType(rs.getBoolean(index++));

			modules.add(module);
		}

		return modules;
	}

	/**
	 * 添加模块
	 * 
	 * @param module 要添加的模块对象
	 * @return 是否添加成功
	 */
	public boolean add(Module module) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "insert into modules(name,moduletypeid,url,orderid) value(?,?,?,?)";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, module.getName());
			ps.setInt(index++, module.getModuleTypeID());
			ps.setString(index++, module.getUrl());
			ps.setInt(index++, module.getOrderID());
			ps.executeUpdate();

			// The new id is read back by name: the highest id of that name is the row just added.
			sql = "select max(id) from modules where name=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setString(1, module.getName());
			rs = ps.executeQuery();
			rs.next();

			int moduleID = rs.getInt(1);

			// Every existing operation is granted to the new module, so a module added before any
			// operation exists gets no rights rows.
			sql = "select id from operations ";

			log.debug("SQL:" + sql);

			CloseJdbc.close(rs, ps);
			ps = conn.prepareStatement(sql);

			rs = ps.executeQuery();

			sql = "insert into rights(moduleid,operationid) value(?,?)";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			// One insert per operation id, for example three operations give three rights rows for
			// moduleID.
			while (rs.next()) {
				ps.setInt(1, moduleID);

				ps.setInt(2, rs.getInt(1));

				ps.executeUpdate();
			}
			// ps now points at the insert statement, so the select statement is reached and closed
			// through the result set.
			CloseJdbc.close(rs.getStatement());

			// The module row, the id lookup and all rights rows share this single commit, so a
			// failure at any step rolls them all back.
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

			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);

		}

		return true;
	}

	/**
	 * 删除指定的模块
	 * 
	 * @param moduleID 待删除模块的标识
	 * @return 是否删除成功
	 */
	public boolean delete(int moduleID) {

		Connection conn = null;

		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			// delete data
			String sql = "delete from modules where id=?  and inittype=false";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);

			ps.setInt(1, moduleID);

			// The affected row count is ignored, so a missing id or a row with inittype true still
			// returns true.
			ps.executeUpdate();

			// Rights rows are filtered by their own inittype column as well, so those flagged true
			// survive the delete.
			sql = "delete from rights where moduleid=?  and inittype=false";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, moduleID);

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
	 * 更新模块信息
	 * 
	 * @param module 要更新的模块对象
	 * @return 更新是否成功
	 */
	public boolean modify(Module module) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {

			conn = GlobalVars.pool.getConn();

			String sql;

			// update

			sql = "update modules set name=?,moduletypeid=?,url=? where id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, module.getName());
			ps.setInt(index++, module.getModuleTypeID());
			ps.setString(index++, module.getUrl());
			ps.setInt(index++, module.getId());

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
	 * 查询指定模块的模块信息
	 * 
	 * @param moduleID 模块ID
	 * @return 模块信息对象
	 */
	public Module findByID(int moduleID) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<Module> modules = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select m.id,m.name,m.url,m.createtime,m.moduletypeid,mt.name,m.orderid,m.inittype "
					+ " from modules m, moduletypes mt "
					+ " where m.moduletypeid=mt.id and m.id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);

			ps.setInt(1, moduleID);

			rs = ps.executeQuery();

			conn.commit();
			modules = getModules(rs);

		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);

		}

		// At most one row can match the id, so the first element or null is returned; null also
		// covers a failed query.
		return modules.isEmpty() ? null : modules.iterator().next();

	}

	/**
	 * 得到orderID列的最大值加1,以判断是否为最后一个模块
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

			String sql = "select Max(orderid) from modules";

			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			rs.next();
			// On an empty table Max returns SQL NULL, which getInt reads as 0, so the result is 1.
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
	 * 调整模块排序号
	 * 
	 * @param module
	 * @return
	 */
	public boolean orderUp(Module module) {

		// if current module is the first one
		if (module.getOrderID() <= 1) {
			return false;
		}

		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			// The neighbour above is pushed down first; setting the module by id afterwards keeps
			// the where orderid=? clause from also catching the module itself.
			String sql = "update modules set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			// Example: module at 3 puts the row at 2 onto 3, then the module is set to 2.
			ps.setInt(index++, module.getOrderID());
			ps.setInt(index++, module.getOrderID() - 1);

			ps.executeUpdate();

			sql = "update modules set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, module.getOrderID() - 1);
			ps.setInt(2, module.getId());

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
	 * 向下调整模块在优先级
	 * 
	 * @param module module
	 * @return
	 */
	public boolean orderDown(Module module) {

		// 当前模块的序号在排序末尾处
		if (module.getOrderID() == getOrderIDValue() - 1) {
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update modules set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			// Mirror of orderUp: the row at orderID+1 moves to orderID, then the module by id
			// moves to orderID+1.
			ps.setInt(index++, module.getOrderID());
			ps.setInt(index++, module.getOrderID() + 1);

			ps.executeUpdate();

			sql = "update modules set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, module.getOrderID() + 1);
			ps.setInt(2, module.getId());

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
	 * 调整模块到优先级最高处
	 * 
	 * @param module
	 * @return
	 */
	public boolean orderTop(Module module) {

		// 当前模块的序号在排序起始处
		if (module.getOrderID() <= 1) {
			log.debug(module.getOrderID());
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update modules set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			// The loop runs downward so each row is shifted only once; with orderID 3 the row at 2
			// goes to 3, then the row at 1 goes to 2. An upward loop would move the row just
			// shifted again.
			for (int i = module.getOrderID(); i > 1; i--) {
				int index = 1;
				ps.setInt(index++, i);
				ps.setInt(index++, i - 1);

				ps.executeUpdate();
			}

			sql = "update modules set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			// The module still holds its old orderid after the loop, so it is placed at 1 by id.
			ps.setInt(1, 1);
			ps.setInt(2, module.getId());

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
	 * 调整模块到优先级最低处
	 * 
	 * @param module
	 * @return
	 */
	public boolean orderBottom(Module module) {

		// 当前模块的序号在排序末尾处
		if (module.getOrderID() == getOrderIDValue() - 1) {
			return false;
		}

		Connection conn = null;
		PreparedStatement ps = null;
		// value is the current highest orderid, the slot the module ends in.
		int value = getOrderIDValue() - 1;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update modules set orderid=? where orderid=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			// The loop runs upward and closes the gap: with orderID 2 and value 4, the row at 3
			// goes to 2, the row at 4 goes to 3, and i=4 matches nothing at 5.
			for (int i = module.getOrderID(); i <= value; i++) {
				int index = 1;
				ps.setInt(index++, i);
				ps.setInt(index++, i + 1);

				ps.executeUpdate();
			}

			sql = "update modules set orderid=? where id=?";

			log.debug("SQL:" + sql);

			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			// The module, still at its old orderid, is then set by id to the last slot.
			ps.setInt(1, value);
			ps.setInt(2, module.getId());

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
