/*
 * Persists user accounts in the users table through pooled JDBC connections, with a method for
 * each insert, update, delete, lookup and count. Each public method takes its own connection from
 * GlobalVars.pool, runs one statement, commits, and closes the statement and returns the
 * connection in a finally block, so no connection or transaction state is held between calls.
 * Writes report failure by rolling back and returning false or simply returning, and reads return
 * null or 0, so callers never see an SQLException. Every select lists the same 21 columns in the
 * same order, because getUsers maps them by position.
 */
package obvato.useradmin.biz.DAO;

import com.selnero.util.CloseJdbc;

import global.PageParameters;
import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obvato.useradmin.biz.entities.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDAO {
	/**
	 * Shared class logger; every method logs its SQL text at debug level and its failures at warn
	 * level without the exception.
	 */
	private static final Log log = LogFactory.getLog(UserDAO.class);

	/**
	 * Inserts one user and returns true once the insert is committed, or false after any
	 * exception. The 13 placeholders are bound by a running index in the same order as the column
	 * list, so adding or moving a column means changing both the SQL and the setter order
	 * together. Columns not listed here, such as id, closetime and inittype, are left to the
	 * table's defaults.
	 */
	public boolean add(User user) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "insert into users(name,loginname,loginpassword,usertypeid,stop,paymenttype,enrolltime, telephone,mobilephone,career,email,address,zipcode)  value(?,?,?,?,?, ?,?,?,?,?, ?,?,?)";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;

			ps.setString(index++, user.getName());
			ps.setString(index++, user.getLoginName());
			ps.setString(index++, user.getLoginPassword());
			ps.setInt(index++, user.getUserTypeID());
			ps.setBoolean(index++, user.isStop());
			ps.setInt(index++, user.getPaymentType());
			ps.setDate(index++, user.getEnrollTime());
			ps.setString(index++, user.getTelephone());
			ps.setString(index++, user.getMobilephone());
			ps.setString(index++, user.getCareer());
			ps.setString(index++, user.getEmail());
			ps.setString(index++, user.getAddress());
			ps.setString(index++, user.getZipcode());

			ps.executeUpdate();
			conn.commit();

			log.debug("add user success");

			return true;

		} catch (Exception e) {
			// If getConn itself failed, conn is still null and rollback throws; the inner catch
			// absorbs that and the method still returns false.
			log.warn("add user fail, rollback");

			try {
				conn.rollback();

				return false;
			} catch (Exception e1) {
				return false;
			}
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Deletes by id, but only rows whose inittype is false, so a row with inittype true is never
	 * removed here. The affected-row count is not checked: an unknown id, or a row kept by that
	 * condition, still returns true.
	 */
	public boolean delete(int userid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "delete from users where id=?  and inittype=false";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);

			ps.setInt(1, userid);

			ps.executeUpdate();
			conn.commit();

			log.debug("delete user success");

			return true;

		} catch (Exception e) {
			log.warn("delte user fail, rollback");

			try {
				conn.rollback();

				return false;
			} catch (Exception e1) {
				return false;
			}
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Overwrites every editable column, closetime included, of the row whose id equals
	 * user.getId(), so the caller must pass a fully populated User or the missing fields are
	 * written as null or zero. Returns true even if no row has that id, since the update count is
	 * ignored.
	 */
	public boolean modify(User user) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update users set name=?,loginname=?,loginpassword=?,usertypeid=?,stop=?,paymenttype=?,enrolltime=?,closetime=?,telephone=?,mobilephone=?,career=?,email=?,address=?,zipcode=? where id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;

			ps.setString(index++, user.getName());
			ps.setString(index++, user.getLoginName());
			ps.setString(index++, user.getLoginPassword());
			ps.setInt(index++, user.getUserTypeID());
			ps.setBoolean(index++, user.isStop());
			ps.setInt(index++, user.getPaymentType());
			ps.setDate(index++, user.getEnrollTime());
			ps.setDate(index++, user.getCloseTime());
			ps.setString(index++, user.getTelephone());
			ps.setString(index++, user.getMobilephone());
			ps.setString(index++, user.getCareer());
			ps.setString(index++, user.getEmail());
			ps.setString(index++, user.getAddress());
			ps.setString(index++, user.getZipcode());
			// The id is the 15th and last placeholder, the one in the where clause, so it must
			// stay bound after the 14 column values.
			ps.setInt(index++, user.getId());
			ps.executeUpdate();
			conn.commit();

			log.debug("modify user success");

			return true;

		} catch (Exception e) {
			log.warn("modify user fail, rollback");

			try {
				conn.rollback();

				return false;
			} catch (Exception e1) {
				return false;
			}
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Reads one page of users, or all of them, and returns null rather than an empty list when the
	 * query fails.
	 */
	public List<User> findAll(int position) {
		Connection conn = null;
		Statement sm = null;

		ResultSet rs = null;

		List<User> users = null;

		int pageSize = PageParameters.ITEMS_EACH_PAGE;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.usertypeid,a.stop,a.paymenttype,a.enrolltime,a.closetime,a.telephone,a.mobilephone,a.career,a.email,a.address,a.zipcode,a.createtime,a.inittype  from users a";

			// a negative position returns all rows without paging
			if (position >= 0) {
				// Position is a row offset, not a page number: with position 20 and a page size of
				// 10 this appends " limit 20,10" and returns rows 21 to 30. Both values are ints
				// concatenated into the SQL, which is why a plain Statement is used here.
				sql = sql + " limit " + position + "," + pageSize;
			}

			log.debug("SQL:" + sql);

			sm = conn.createStatement();

			rs = sm.executeQuery(sql);
			// The read is committed like the writes, ending the transaction before the result set
			// is consumed.
			conn.commit();

			users = getUsers(rs);

			log.debug("search all users success");
			return users;
		} catch (Exception e) {
			log.warn("search all users exception");
			return null;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Turns every remaining row of the result set into a User, in result order, and returns an
	 * empty list when there are none. Columns are read by position 1 to 21, so this only works for
	 * queries that select exactly the column list used in findAll, find, findByID and findByName.
	 * Any SQLException propagates to the caller, which then returns null.
	 */
	private List<User> getUsers(ResultSet rs) throws SQLException {
		log.debug("get user list start");

		List<User> users = new ArrayList<User>();

		while (rs.next()) {
			User user = new User();

			int index = 1;

			user.setId(rs.getInt(index++));
			user.setName(rs.getString(index++));
			user.setLoginName(rs.getString(index++));
			user.setLoginPassword(rs.getString(index++));
			user.setLastLoginIP(rs.getString(index++));
			user.setLastLoginTime(rs.getDate(index++));
			user.setLastLogoutTime(rs.getDate(index++));
			user.setLoginTimes(rs.getInt(index++));
			user.setUserTypeID(rs.getInt(index++));
			user.setStop(rs.getBoolean(index++));
			user.setPaymentType(rs.getInt(index++));
			user.setEnrollTime(rs.getDate(index++));
			user.setCloseTime(rs.getDate(index++));
			user.setTelephone(rs.getString(index++));
			user.setMobilephone(rs.getString(index++));
			user.setCareer(rs.getString(index++));
			user.setEmail(rs.getString(index++));
			user.setAddress(rs.getString(index++));
			user.setZipcode(rs.getString(index++));
			user.setCreateTime(rs.getDate(index++));
			user.setInitType(rs.getBoolean(index++));

			users.add(user);
		}

		log.debug("get user list over");

		return users;
	}

	/**
	 * Counts all rows in users, ignoring paging, for use alongside findAll's offsets. Any failure
	 * returns 0, which a caller cannot tell apart from an empty table.
	 */
	public int getRecordCount() {
		Connection conn = null;
		Statement sm = null;

		ResultSet rs = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select count(*)  from users ";

			log.debug("SQL:" + sql);

			sm = conn.createStatement();

			rs = sm.executeQuery(sql);
			conn.commit();
			// A count query always yields exactly one row, so the result of next() is not checked.
			rs.next();
			int maxCount = rs.getInt(1);

			return maxCount;
		} catch (Exception e) {
			return 0;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Looks up a user whose login name and stored password both equal the arguments exactly. It
	 * returns null when nothing matches or the query fails, and the first row returned if several
	 * match.
	 */
	public User find(String loginName, String loginPassword) {
		Connection conn = null;
		PreparedStatement ps = null;

		ResultSet rs = null;

		List<User> users = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.usertypeid,a.stop,a.paymenttype,a.enrolltime,a.closetime,a.telephone,a.mobilephone,a.career,a.email,a.address,a.zipcode,a.createtime,a.inittype  from users a where a.loginname=? and a.loginpassword=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setString(1, loginName);
			ps.setString(2, loginPassword);

			rs = ps.executeQuery();
			conn.commit();

			users = getUsers(rs);

			log.debug("find user normal");
			return users.isEmpty() ? null : users.iterator().next();
		} catch (Exception e) {
			log.warn("find user exception");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Returns the user with this id, or null when there is no such row or the query fails.
	 */
	public User findByID(int userID) {
		Connection conn = null;
		PreparedStatement ps = null;

		ResultSet rs = null;

		List<User> users = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.usertypeid,a.stop,a.paymenttype,a.enrolltime,a.closetime,a.telephone,a.mobilephone,a.career,a.email,a.address,a.zipcode,a.createtime,a.inittype  from users a where a.id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setInt(1, userID);

			rs = ps.executeQuery();
			conn.commit();

			users = getUsers(rs);

			log.debug("find user normal");
			return users.isEmpty() ? null : users.iterator().next();
		} catch (Exception e) {
			log.warn("find user exception");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Finds a user by exact login name alone; if more than one row shares the name, only the first
	 * row returned is used.
	 */
	public User findByName(String userLoginName) {
		Connection conn = null;
		PreparedStatement ps = null;

		ResultSet rs = null;

		List<User> users = null;
		try {
			conn = GlobalVars.pool.getConn();

			String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.usertypeid,a.stop,a.paymenttype,a.enrolltime,a.closetime,a.telephone,a.mobilephone,a.career,a.email,a.address,a.zipcode,a.createtime,a.inittype  from users a where a.loginname=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setString(1, userLoginName);

			rs = ps.executeQuery();
			conn.commit();

			users = getUsers(rs);

			log.debug("find user normal");
			return users.isEmpty() ? null : users.iterator().next();
		} catch (Exception e) {
			log.warn("find user exception");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Reactivates a user by clearing stop and setting enrolltime to the current date. Being void,
	 * it gives the caller no sign of failure: errors are only logged and rolled back.
	 */
	public void grantUser(int userid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update users set stop=?,enrolltime=? where id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;

			ps.setBoolean(index++, false);
			// java.sql.Date built from the current time, which the driver normally stores as a
			// date without the time of day.
			ps.setDate(index++, new Date(System.currentTimeMillis()));
			ps.setInt(index++, userid);
			ps.executeUpdate();
			conn.commit();

			log.debug("modify user status over");

			return;

		} catch (Exception e) {
			log.warn("modify user status fail, rollback");

			try {
				conn.rollback();

				return;
			} catch (Exception e1) {
				return;
			}
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Suspends a user by setting stop and recording the current date in closetime, the counterpart
	 * of grantUser. Like it, it reports nothing to the caller on failure or on an unknown id.
	 */
	public void stopUser(int userid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update users set stop=?,closetime=? where id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;

			ps.setBoolean(index++, true);
			ps.setDate(index++, new Date(System.currentTimeMillis()));
			ps.setInt(index++, userid);
			ps.executeUpdate();
			conn.commit();

			log.debug("modify user status over");

			return;

		} catch (Exception e) {
			log.warn("modify user status fail, rollback");

			try {
				conn.rollback();

				return;
			} catch (Exception e1) {
				return;
			}
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * Replaces only the stored login password of the given id, writing the string exactly as
	 * passed. Returns true after the commit even if no row matched, and false after any exception.
	 */
	public boolean modifyPwd(int userid, String password) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();

			String sql = "update users set loginpassword=? where id=?";

			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;

			ps.setString(index++, password);
			ps.setInt(index++, userid);
			ps.executeUpdate();
			conn.commit();

			log.debug("modify user pwd over");

			return true;

		} catch (Exception e) {
			log.warn("modify user pwd fail, rollback");

			try {
				conn.rollback();

				return false;
			} catch (Exception e1) {
				return false;
			}
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}
}
