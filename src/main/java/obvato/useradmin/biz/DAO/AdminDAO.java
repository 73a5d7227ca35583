/*
 * Reads and writes admin accounts in the admins table and their links to the rights, operations,
 * adminroles and roles tables. Each public method gets a connection from GlobalVars.pool, runs its
 * SQL through a statement, commits explicitly, and closes the statement and returns the connection
 * in finally. The finder methods turn rows into Admin objects through getAdmins, which reads
 * columns by position. On an exception, write methods roll back and either return false or return
 * nothing, and read methods return null. add also gives the new admin one rights row for every
 * operation.
 */
package obvato.useradmin.biz.DAO;

import com.selnero.util.CloseJdbc;

import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obvato.useradmin.biz.entities.Admin;
import obvato.useradmin.biz.entities.Role;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminDAO {
	/**
	 * Shared logger; each method logs its SQL text at debug level before preparing it.
	 */
	private static final Log log = LogFactory.getLog(AdminDAO.class);

	/**
	 * 添加用户
	 * 添加成功后需要将超级管理员所有权限继承
	 * 
	 * @param admin
	 * @return
	 */
	public boolean add(Admin admin) {
		// These are declared outside the try so that the finally block can close whatever was
		// opened.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = GlobalVars.pool.getConn();
			// The nine placeholders are bound in order by the index counter, so the setter order
			// must match this column list.
			String sql = "insert into admins(name,loginname,loginpassword,stop,telephone,mobilephone,email,address,zipcode) value(?,?,?,?,?,?,?,?,?)";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, admin.getName());
			ps.setString(index++, admin.getLoginName());
			ps.setString(index++, admin.getLoginPassword());
			ps.setBoolean(index++, admin.isStop());
			ps.setString(index++, admin.getTelephone());
			ps.setString(index++, admin.getMobilephone());
			ps.setString(index++, admin.getEmail());
			ps.setString(index++, admin.getAddress());
			ps.setString(index++, admin.getZipcode());

			ps.executeUpdate();

			// This finds the highest id among rows with this name, so the row just inserted is
			// picked only if it holds the highest id for that name.
			sql = "select max(id) from admins where name=?";
			log.debug("SQL:" + sql);

			// The insert statement is closed before the variable is reused for the lookup.
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setString(1, admin.getName());
			rs = ps.executeQuery();
			// If no row matches, getInt throws, control goes to the catch block, and the insert is
			// rolled back.
			rs.next();
			// The admin id found here is stored as rights.moduleid for each operation below.
			int moduleID = rs.getInt(1);

			sql = "select id from operations ";
			log.debug("SQL:" + sql);
			CloseJdbc.close(rs, ps);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// Each operation id produces one rights row; for example, operations 1, 2 and 5 give
			// the rows (moduleID,1), (moduleID,2) and (moduleID,5).
			sql = "insert into rights(moduleid,operationid) value(?,?)";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			while (rs.next()) {
				ps.setInt(1, moduleID);
				ps.setInt(2, rs.getInt(1));
				ps.executeUpdate();
			}
			// This closes the operations result set and its statement; the rights insert statement
			// still held in ps is closed in finally.
			CloseJdbc.close(rs, rs.getStatement());
			// A single commit covers the admin insert and all rights rows, so a failure anywhere
			// before this point rolls back all of them.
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
	 * 删除用户
	 * 
	 * @param adminid
	 * @return
	 */
	public boolean delete(int adminid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();
			// Rows with inittype true are never deleted; the affected count is ignored, so the
			// method returns true even when nothing was removed.
			String sql = "delete from admins where id=?  and inittype=false";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setInt(1, adminid);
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
	 * 更新管理员
	 * 
	 * @param admin
	 * @return
	 */
	public boolean modify(Admin admin) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();
			// Every editable column is overwritten, so the caller must pass a fully populated
			// Admin; the id is bound last as the tenth parameter.
			String sql = "update admins set name=?,loginname=?,loginpassword=?,stop=?,telephone=?,mobilephone=?,email=?,address=?,zipcode=? where id=?";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, admin.getName());
			ps.setString(index++, admin.getLoginName());
			ps.setString(index++, admin.getLoginPassword());
			ps.setBoolean(index++, admin.isStop());
			ps.setString(index++, admin.getTelephone());
			ps.setString(index++, admin.getMobilephone());
			ps.setString(index++, admin.getEmail());
			ps.setString(index++, admin.getAddress());
			ps.setString(index++, admin.getZipcode());
			ps.setInt(index++, admin.getId());

			// The update count is not checked, so an unknown id still gives true.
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
	 * 用户列表
	 * 
	 * @return
	 */
	public List<Admin> findAll() {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		// admins stays null when an exception occurs, and the method then returns null, which
		// differs from the empty list returned when the table has no rows.
		List<Admin> admins = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.stop,a.telephone,a.mobilephone,a.email,a.address,a.zipcode,a.granttime,a.createtime "
					+ " from admins a order by a.name";

			log.debug("SQL:" + sql);
			sm = conn.createStatement();

			rs = sm.executeQuery(sql);
			conn.commit();
			admins = getAdmins(rs);

		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, sm);

			GlobalVars.pool.close(conn);
		}
		return admins;
	}

	/**
	 * Columns are read by position 1 to 16, so every query passed in must select id, name,
	 * loginname, loginpassword, lastloginip, lastlogintime, lastlogouttime, logintimes, stop,
	 * telephone, mobilephone, email, address, zipcode, granttime, createtime in exactly this
	 * order.
	 */
	private List<Admin> getAdmins(ResultSet rs) throws SQLException {
		List<Admin> admins = new ArrayList<Admin>();
		// The whole result set is read; an empty result gives an empty list, never null.
		while (rs.next()) {
			Admin admin = new Admin();
			int index = 1;
			admin.setId(rs.getInt(index++));
			admin.setName(rs.getString(index++));
			admin.setLoginName(rs.getString(index++));
			admin.setLoginPassword(rs.getString(index++));
			admin.setLastLoginIP(rs.getString(index++));
			admin.setLastLoginTime(rs.getDate(index++));
			admin.setLastLogoutTime(rs.getDate(index++));
			admin.setLoginTimes(rs.getInt(index++));
			admin.setStop(rs.getBoolean(index++));
			admin.setTelephone(rs.getString(index++));
			admin.setMobilephone(rs.getString(index++));
			admin.setEmail(rs.getString(index++));
			admin.setAddress(rs.getString(index++));
			admin.setZipcode(rs.getString(index++));
			admin.setGrantDate(rs.getDate(index++));
			admin.setCreateTime(rs.getDate(index++));
			admins.add(admin);
		}
		return admins;
	}

	/**
	 * 按登录名和密码查找用户
	 * 
	 * @param loginName
	 * @param loginPassword
	 * @return
	 */
	public Admin find(String loginName, String loginPassword) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<Admin> admins = null;
		try {
			conn = GlobalVars.pool.getConn();
			// Both the login name and the password must equal the stored values exactly.
			String sql = "select id,name,loginname,loginpassword,lastloginip,lastlogintime,lastlogouttime,logintimes,stop,telephone,mobilephone,email,address,zipcode,granttime,createtime from admins where loginname=? and loginpassword=?";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setString(1, loginName);
			ps.setString(2, loginPassword);

			rs = ps.executeQuery();
			conn.commit();
			admins = getAdmins(rs);

		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
		// When several rows match, only the first in result order is returned; null means either
		// no match or a failed query.
		return admins.isEmpty() ? null : admins.iterator().next();
	}

	/**
	 * 按ID查找用户
	 * 
	 * @param adminID
	 * @return
	 */
	public Admin findByID(int adminID) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<Admin> admins = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select id,name,loginname,loginpassword,lastloginip,lastlogintime,lastlogouttime,logintimes,stop,telephone,mobilephone,email,address,zipcode,granttime,createtime from admins where id=?";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setInt(1, adminID);

			rs = ps.executeQuery();
			conn.commit();
			admins = getAdmins(rs);

		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
		// id is the only filter, so the first mapped row is returned, or null when none matches or
		// the query fails.
		return admins.isEmpty() ? null : admins.iterator().next();
	}

	/**
	 * 按登录名查找用户
	 * 
	 * @param adminLoginName
	 * @return
	 */
	public Admin findByName(String adminLoginName) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<Admin> admins = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select id,name,loginname,loginpassword,lastloginip,lastlogintime,lastlogouttime,logintimes,stop,telephone,mobilephone,email,address,zipcode,granttime,createtime from admins where loginname=?";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setString(1, adminLoginName);

			rs = ps.executeQuery();
			conn.commit();
			admins = getAdmins(rs);

		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
		// Nothing here forces loginname to be unique, so only the first matching row is returned.
		return admins.isEmpty() ? null : admins.iterator().next();
	}

	/**
	 * 选取某个用户拥有的角色
	 * 
	 * @param adminID
	 * @return
	 */
	public List<Role> getRoles(int adminID) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<Role> roles = null;
		try {
			conn = GlobalVars.pool.getConn();

			// This joins adminroles to roles for one admin, and only the role id and name are
			// filled in.
			String sql = "select r.id,r.name from adminroles ar,roles r where ar.roleid=r.id and ar.adminid=?";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			ps.setInt(1, adminID);

			rs = ps.executeQuery();

			conn.commit();
			roles = new ArrayList<Role>();
			while (rs.next()) {

				Role role = new Role();
				role.setId(rs.getInt(1));
				role.setName(rs.getString(2));
				// One line of text goes to standard output for each role read.
				System.out.print("role join");
				roles.add(role);
			}

		} catch (Exception e) {
			return null;
		} finally {

			CloseJdbc.close(rs, ps);

			GlobalVars.pool.close(conn);

		}
		// The list is empty when the admin has no roles and null when the query failed.
		return roles;
	}

	/**
	 * 授权用户
	 * 
	 * @param adminid
	 */
	public void grantAdmin(int adminid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();
			// This sets stop to false and stamps granttime with today's date; exceptions are
			// swallowed after the rollback, so the caller gets no sign of failure.
			String sql = "update admins set stop=?,granttime=? where id=?";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setBoolean(index++, false);
			// The java.sql.Date is built from the current time in milliseconds.
			ps.setDate(index++, new Date(System.currentTimeMillis()));
			ps.setInt(index++, adminid);

			ps.executeUpdate();
			conn.commit();

		} catch (Exception e) {

			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return;
			}

		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
	}

	/**
	 * 取消用户
	 * 
	 * @param adminid
	 */
	public void stopAdmin(int adminid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();
			// This runs the same statement as grantAdmin with stop set to true, so stopping an
			// admin also overwrites granttime with the current date.
			String sql = "update admins set stop=?,granttime=? where id=?";
			log.debug("SQL:" + sql);

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setBoolean(index++, true);
			ps.setDate(index++, new Date(System.currentTimeMillis()));
			ps.setInt(index++, adminid);

			ps.executeUpdate();
			conn.commit();

		} catch (Exception e) {

			log.warn("rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return;
			}

		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}

	}
}
