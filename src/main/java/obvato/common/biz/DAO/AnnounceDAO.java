/*
 * Reads and writes rows of the announces table through connections borrowed from GlobalVars.pool.
 * Each method takes its own connection, runs one statement and commits. In finally it closes the
 * statement or result set with CloseJdbc and hands the connection back to the pool. The write
 * methods report success as a boolean and roll back on any exception, while the finders return
 * null on failure. The finders share getAnnounces, which maps rows by column position, so every
 * select must list its columns in the same order.
 */
package obvato.common.biz.DAO;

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

import obvato.common.biz.entities.Announce;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnounceDAO {

	private static final Log log = LogFactory.getLog(AnnounceDAO.class);

	/**
	 * 
	 * @param announce
	 *            Announce对象
	 * @return true, if successed false, if failed
	 */
	public boolean add(Announce announce) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			/** 获取连接实例 */
			conn = GlobalVars.pool.getConn();
			/** 固定的SQL语句 */
			String sql = "insert into announces"
					+ "(title,content,author,selected,channelid,showtype,"
					+ "updatetime) "
					+ " value(?,?,?,?,?," + " ?,?)";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);

			/** sql标记设置值 */
			int index = 1;
			// Parameters are bound by a running index in the order of the column list, title at 1
			// through updatetime at 7. Inserting a column means shifting every later set call.
			ps.setString(index++, announce.getTitle());
			ps.setString(index++, announce.getContent());
			ps.setString(index++, announce.getAuthor());
			ps.setBoolean(index++, announce.isSelected());
			ps.setInt(index++, announce.getChannelID());
			ps.setInt(index++, announce.getShowType());
			ps.setDate(index++, announce.getUpdateTime());

			/** 执行 */
			ps.executeUpdate();
			conn.commit();
			log.debug("add announce success");
		} catch (Exception e) {
			log.warn("add announce fail, rollback");
			try {
				// If getConn itself failed, conn is still null; the exception from rollback is
				// then caught and the method still returns false.
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			/** 关闭操作 ，conn在池中 */
			CloseJdbc.close(ps);
			// This finally block runs even after the returns in the catch, so the connection goes
			// back to the pool on every path.
			GlobalVars.pool.close(conn);
		}
		return true;
	}

	/**
	 * 
	 * @param announceid
	 *            通告公告的编号
	 * @return true, if successed false, else return
	 */
	public boolean delete(int announceid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			/** 获得数据库连接 */
			conn = GlobalVars.pool.getConn();

			/** sql 语句 */
			String sql = "delete from announces where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);

			/** 设置值 */
			ps.setInt(1, announceid);

			/** 执行 */
			ps.executeUpdate();
			// An id with no matching row still executes without error, and the method returns
			// true.
			conn.commit();
			log.debug("delete announce success");
		} catch (Exception e) {
			log.warn("delte announce fail, rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			/** 关闭资源 */
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
		return true;
	}

	/**
	 * 
	 * @param announce
	 *            Announce对象
	 * @return true, if successed false, if failed
	 */
	public boolean modify(Announce announce) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			/** 获取数据库连接实例 */
			conn = GlobalVars.pool.getConn();

			/** sql语句 */
			String sql = "update announces set " + "title=?,content=?,"
					+ "author=?,selected=?,channelid=?,showtype=?," + "updatetime=? "
					+ " where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);

			/** 设置值 */
			int index = 1;
			ps.setString(index++, announce.getTitle());
			ps.setString(index++, announce.getContent());
			ps.setString(index++, announce.getAuthor());
			ps.setBoolean(index++, announce.isSelected());
			ps.setInt(index++, announce.getChannelID());
			ps.setInt(index++, announce.getShowType());
			ps.setDate(index++, announce.getUpdateTime());
			// The id fills the eighth placeholder in the where clause, after the seven column
			// values bound in the same order as in add.
			ps.setInt(index++, announce.getId());

			ps.executeUpdate();
			conn.commit();
			log.debug("modify announce success");
		} catch (Exception e) {
			log.warn("modify announce fail, rollback");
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
	 * 
	 * @param position
	 *            页的开始位置（分页）
	 * @param channelID
	 *            频道编号（为0时查询全部的）
	 * @return 公告的list集合
	 */
	public List<Announce> findAll(int position, int channelID) {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<Announce> announces = null;
		/** 每页显示的记录数 */
		int pageSize = PageParameters.ITEMS_EACH_PAGE;

		try {
			/** 获取1个数据库连接 */
			conn = GlobalVars.pool.getConn();

			/** 定义SQL语句 */
			String sql = "select id,title,content,author,selected,"
					+ "channelid,showtype,updatetime " + " from announces ";
			// Only a positive channelID adds the where clause, so negative values also list every
			// channel.
			if (channelID > 0) {
				sql += " where channelid=" + channelID;
			}

			/** 分页查询语句 */
			sql += " limit " + position + "," + pageSize;
			// The SQL now ends with the limit clause, offset then count. With a page size of 10,
			// position 20 returns rows 21 to 30 of a result that has no order by.
			log.debug("SQL:" + sql);
			sm = conn.createStatement();

			/** 执行语句 */
			rs = sm.executeQuery(sql);
			conn.commit();

			// getAnnounces returns an empty list when no rows match, so null from this method only
			// signals an exception.
			announces = this.getAnnounces(rs);
			log.debug("search all announces success");
		} catch (Exception e) {
			log.warn("search all announces exception");
			return null;
		} finally {
			/** 关闭记录集，关闭数据库 */
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}
		return announces;
	}

	/**
	 * Walks the result set forward and builds one Announce per row. It reads columns 1 to 8 by
	 * position in the order id, title, content, author, selected, channelid, showtype, updatetime.
	 * It does not close the result set; the caller does that in its finally block.
	 */
	private List<Announce> getAnnounces(ResultSet rs) throws SQLException {
		log.debug("get announce list start");
		List<Announce> announces = new ArrayList<Announce>();

		while (rs.next()) {
			Announce announce = new Announce();

			/** 数据库查询的列号 */
			int index = 1;
			announce.setId(rs.getInt(index++));
			announce.setTitle(rs.getString(index++));
			announce.setContent(rs.getString(index++));
			announce.setAuthor(rs.getString(index++));
			announce.setSelected(rs.getBoolean(index++));
			announce.setChannelID(rs.getInt(index++));
			announce.setShowType(rs.getInt(index++));
			announce.setUpdateTime(rs.getDate(index++));

			/** 加入到列表中 */
			announces.add(announce);
		}
		log.debug("get announce list over");
		return announces;
	}

	/**
	 * 
	 * @param number
	 *            要显示的记录数
	 * @return 公告的集合
	 */
	public List<Announce> findByDisplay(int number) {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<Announce> announces = null;

		try {
			conn = GlobalVars.pool.getConn();

			/** SQL语句 */
			String sql = "select id,title,content,author,selected,"
					+ "channelid,showtype,updatetime "
					+ " from announces where selected=true limit 0,"
					+ number;
			// Only rows flagged selected are returned, at most number of them starting from the
			// first; number 0 yields an empty list.
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			announces = this.getAnnounces(rs);
			log.debug("search all announces success");
		} catch (Exception e) {
			log.warn("search all announces exception");
			return null;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}
		return announces;
	}

	/**
	 * 
	 * @return 最大记录条数
	 */
	public int getRecordCount() {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;

		try {
			conn = GlobalVars.pool.getConn();

			/** SQL 语句 */
			String sql = "select count(*) " + " from announces ";
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			// count(*) with no group by always yields one row, so the result of next() is not
			// checked. Every announcement is counted, with no channel filter. Any exception,
			// including a failed connection, makes the method return 0, and finally still runs
			// after the return inside try.
			rs.next();
			return rs.getInt(1);
		} catch (Exception e) {
			return 0;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * 
	 * @param announceID
	 *            要查询的公告的编号
	 * @return Announce对象
	 */
	public Announce findByID(int announceID) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Announce> announces = null;

		try {
			conn = GlobalVars.pool.getConn();

			/** SQL语句 */
			String sql = "select id,title,content,author,selected,"
					+ "channelid,showtype,updatetime "
					+ " from announces where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);

			/** 设置值 */
			ps.setInt(1, announceID);

			rs = ps.executeQuery();
			conn.commit();

			announces = this.getAnnounces(rs);
			log.debug("find announce normal");
		} catch (Exception e) {
			log.warn("find announce exception");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
		// No matching id gives an empty list and thus null, the same result as a database
		// exception. If several rows shared the id, only the first would be returned.
		return announces.isEmpty() ? null : announces.iterator().next();
	}

}
