/*
 * Reads and writes administrator accounts, the links between administrators and roles in
 * adminroles, and the rights and menu entries those roles grant. Every public method borrows a
 * connection from GlobalVars.pool, runs its SQL through JDBC, and commits. In finally it closes
 * the result set and statement with CloseJdbc and hands the connection back to the pool. Errors
 * never reach the caller: readers return null (getRecordCount returns 0), and writers roll back
 * and return false or simply return. The class has no instance state beyond a static logger, so
 * one instance can serve any number of calls, and findAll's paging is meant to be paired with
 * getRecordCount.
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

import obvato.useradmin.biz.entities.AdminAbstr;
import obvato.useradmin.biz.entities.AdminRightAbstr;
import obvato.useradmin.biz.entities.RoleAbstr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminAbstrDAO {
    private static final Log log = LogFactory.getLog(AdminAbstrDAO.class);

    /**
     * Returns one page of administrators joined with their role, region and role type, ordered by
     * role order and then by admin name. The join runs through adminroles, so an admin linked to
     * several roles appears once per link. A position of 0 or more is the row offset of the page;
     * a negative position drops the limit and returns every row. On any failure it returns null,
     * not an empty list.
     */
    public List<AdminAbstr> findAll(int position) {
        Connection conn = null;
        Statement sm = null;
        ResultSet rs = null;
        List<AdminAbstr> admins = null;
        // The page size is a fixed setting, so callers choose only the offset: for example, page 3
        // with a page size of 10 means position 20.
        int pageSize = PageParameters.ITEMS_EACH_PAGE;
        try {
            conn = GlobalVars.pool.getConn();
            // 具体的不同的SQL语句
            String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.stop,a.telephone,a.mobilephone,a.email,a.address,a.zipcode,a.granttime,a.createtime "
                    + "," + "ar.roleid,r.name,r.regionid,r.roletypeid,rs.country,rs.province,rs.city,rt.name,a.inittype "
                    + " from admins a,adminroles ar,roles r, regions rs, roletypes rt "
                    + " where a.id=ar.adminid and ar.roleid=r.id and r.regionid=rs.id and r.roletypeid=rt.id "
                    + " order by r.orderid,a.name ";
            // With position 20 and a page size of 10 the query ends in " limit 20,10", which skips
            // 20 rows and returns at most 10.
            if (position >= 0)
                sql += " limit " + position + "," + pageSize;
            log.debug("SQL:" + sql);

            sm = conn.createStatement();
            rs = sm.executeQuery(sql);
            // The commit follows the query, as it does in every method here, so the connection
            // goes back to the pool with no open transaction.
            conn.commit();

            // 转实体对象
            admins = getAdminAbstrs(rs);
        } catch (Exception e) {
            // Every exception, including a failure to get a connection, ends up here, so callers
            // must check for null.
            log.warn("失败");
            return null;
        } finally {
            CloseJdbc.close(rs, sm);
            GlobalVars.pool.close(conn);
        }

        return admins;
    }

    /**
     * Counts rows of admins joined to adminroles and roles, which is one row per admin-role link.
     * Unlike findAll it does not join regions or roletypes. It returns 0 on any exception, so an
     * error looks the same as an empty table.
     */
    public int getRecordCount() {
        Connection conn = null;
        Statement sm = null;
        ResultSet rs = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "select count(*) "
                    + " from admins a,adminroles ar,roles r "
                    + " where a.id=ar.adminid and ar.roleid=r.id ";
            log.debug("SQL:" + sql);

            sm = conn.createStatement();
            rs = sm.executeQuery(sql);
            conn.commit();

            // count(*) always yields exactly one row, so next() is called once without checking
            // its result.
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
     * Maps each row of the shared 25-column select list into an AdminAbstr. The list has 16 admin
     * columns and then roleid, role name, regionid, roletypeid, country, province, city, role type
     * name and inittype. The index counts up from 1, so the setter order must match the select
     * order in findAll, findByID, findByLoginName and find exactly. SQLException is passed up to
     * the caller's catch.
     */
    private List<AdminAbstr> getAdminAbstrs(ResultSet rs) throws SQLException {
        List<AdminAbstr> admins = new ArrayList<AdminAbstr>();
        while (rs.next()) {
            AdminAbstr admin = new AdminAbstr();
            int index = 1;
            admin.setId(rs.getInt(index++));
            admin.setName(rs.getString(index++));
            admin.setLoginName(rs.getString(index++));
            admin.setLoginPassword(rs.getString(index++));
            admin.setLastLoginIP(rs.getString(index++));
            admin.setLastLoginTime(rs.getDate(index++));
            admin.setLastLogoutTime(rs.getDate(index++));
            admin.setLoginTimes(rs.getInt(index++));
            // getBoolean reads SQL NULL as false, so a stop value that is not set counts as
            // active.
            admin.setStop(rs.getBoolean(index++));
            admin.setTelephone(rs.getString(index++));
            admin.setMobilephone(rs.getString(index++));
            admin.setEmail(rs.getString(index++));
            admin.setAddress(rs.getString(index++));
            admin.setZipcode(rs.getString(index++));
            // Column 15 is granttime; it is stored as the grant date.
            admin.setGrantDate(rs.getDate(index++));
            admin.setCreateTime(rs.getDate(index++));
            admin.setRoleID(rs.getInt(index++));
            admin.setRoleName(rs.getString(index++));
            admin.setRegionID(rs.getInt(index++));
            admin.setRoleTypeID(rs.getInt(index++));
            admin.setRegionCountry(rs.getString(index++));
            admin.setRegionProvince(rs.getString(index++));
            admin.setRegionCity(rs.getString(index++));
            admin.setRoleTypeName(rs.getString(index++));
            // Column 25 is a.inittype. delete also filters on this flag.
            admin.setInitType(rs.getBoolean(index++));
            admins.add(admin);
        }
        return admins;
    }

    /**
     * Looks up one admin by id using the same joined query. If the admin has several role links,
     * the query returns several rows and only the first is kept. There is no ORDER BY, so which
     * role that is depends on the database. It returns null both when nothing matches and on
     * error.
     */
    public AdminAbstr findByID(int adminID) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<AdminAbstr> admins = null;
        try {
            conn = GlobalVars.pool.getConn();
            // 具体的不同的SQL语句
            String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.stop,a.telephone,a.mobilephone,a.email,a.address,a.zipcode,a.granttime,a.createtime "
                    + "," + "ar.roleid,r.name,r.regionid,r.roletypeid,rs.country,rs.province,rs.city,rt.name,a.inittype "
                    + " from admins a,adminroles ar,roles r, regions rs, roletypes rt "
                    + " where a.id=ar.adminid and ar.roleid=r.id and r.regionid=rs.id and r.roletypeid=rt.id and a.id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, adminID);
            rs = ps.executeQuery();
            conn.commit();

            // 转实体对象
            admins = getAdminAbstrs(rs);
        } catch (Exception e) {
            return null;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }

        // admins is not null at this point, because the catch block has already returned.
        return admins.isEmpty() ? null : admins.iterator().next();
    }

    /**
     * Same lookup as findByID, but keyed on the exact login name bound as a parameter. It returns
     * the first matching row, or null when there is no match or an error occurs.
     */
    public AdminAbstr findByLoginName(String adminLoginName) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<AdminAbstr> admins = null;
        try {
            conn = GlobalVars.pool.getConn();
            // 具体的不同的SQL语句
            String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.stop,a.telephone,a.mobilephone,a.email,a.address,a.zipcode,a.granttime,a.createtime "
                    + "," + "ar.roleid,r.name,r.regionid,r.roletypeid,rs.country,rs.province,rs.city,rt.name,a.inittype "
                    + " from admins a,adminroles ar,roles r, regions rs, roletypes rt "
                    + " where a.id=ar.adminid and ar.roleid=r.id and r.regionid=rs.id and r.roletypeid=rt.id and a.loginname=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setString(1, adminLoginName);
            rs = ps.executeQuery();
            conn.commit();

            // 转实体对象
            admins = getAdminAbstrs(rs);
        } catch (Exception e) {
            return null;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }

        return admins.isEmpty() ? null : admins.iterator().next();
    }

    /**
     * Returns the admin whose login name and loginpassword column both equal the given strings
     * exactly, compared in SQL. It returns null when either value does not match, and also on
     * error. This returns the first row when the admin has several roles.
     */
    public AdminAbstr find(String loginName,String loginPassword) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<AdminAbstr> admins = null;
        try {
            conn = GlobalVars.pool.getConn();
            // 具体的不同的SQL语句
            String sql = "select a.id,a.name,a.loginname,a.loginpassword,a.lastloginip,a.lastlogintime,a.lastlogouttime,a.logintimes,a.stop,a.telephone,a.mobilephone,a.email,a.address,a.zipcode,a.granttime,a.createtime "
                    + "," + "ar.roleid,r.name,r.regionid,r.roletypeid,rs.country,rs.province,rs.city,rt.name,a.inittype "
                    + " from admins a,adminroles ar,roles r, regions rs, roletypes rt"
                    + " where a.id=ar.adminid and ar.roleid=r.id and r.regionid=rs.id and r.roletypeid=rt.id and a.loginname=? and a.loginpassword=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setString(1, loginName);
            ps.setString(2, loginPassword);
            rs = ps.executeQuery();
            conn.commit();

            // 转实体对象
            admins = getAdminAbstrs(rs);
        } catch (Exception e) {
            return null;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }

        return admins.isEmpty() ? null : admins.iterator().next();
    }

    /**
     * Creates an admin and its role link in one transaction. It inserts the admins row, finds that
     * row's id, and then inserts the adminroles row using admin.getRoleID(). Columns not listed,
     * such as the login statistics, granttime, createtime and inittype, get their table defaults.
     * It returns true only after the commit.
     */
    public boolean add(AdminAbstr admin) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = GlobalVars.pool.getConn();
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

            // Takes the largest id among admins with this name. The row inserted above is visible
            // here because it uses the same uncommitted transaction.
            sql = "select max(id) from admins where name=?";
            log.debug("SQL:" + sql);
            // The first statement is closed before ps is reassigned, because finally only sees the
            // last statement.
            CloseJdbc.close(ps);
            ps = conn.prepareStatement(sql);
            ps.setString(1, admin.getName());
            rs = ps.executeQuery();
            // max() always returns one row; its value is SQL NULL only if no row with this name
            // exists, and getInt then yields 0.
            rs.next();
            int adminID = rs.getInt(1);

            sql = "insert into adminroles(adminid,roleid) value(?,?)";
            log.debug("SQL:" + sql);
            // Both the id query and its result set are closed here; finally closes rs and ps again
            // once the third statement is done.
            CloseJdbc.close(rs, ps);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, adminID);
            ps.setInt(2, admin.getRoleID());
            ps.executeUpdate();
            // Nothing is saved until all three statements succeed, so an admin row never persists
            // without its role link.
            conn.commit();
        } catch (Exception e) {
            log.warn("rollback");
            // If the pool returned no connection, conn is null, rollback throws, and the inner
            // catch still returns false.
            try {
                conn.rollback();
                return false;
            } catch (Exception e1) {
                return false;
            }
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }
        return true;
    }

    /**
     * Updates the editable admin columns by id. It then sets the role of every adminroles row for
     * that admin to admin.getRoleID(), and both changes commit together. Login statistics, dates
     * and inittype are left alone. It returns true even if no row matched the id, because the
     * update counts are ignored.
     */
    public boolean modify(AdminAbstr admin) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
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
            // id is the tenth placeholder, the one in the WHERE clause, so the index after zipcode
            // must land on it.
            ps.setInt(index++, admin.getId());
            ps.executeUpdate();

            sql = "update adminroles set roleid=? where adminid=?";
            log.debug("SQL:" + sql);
            CloseJdbc.close(ps);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, admin.getRoleID());
            ps.setInt(2, admin.getId());
            ps.executeUpdate();

            conn.commit();
        } catch (Exception e) {
            log.warn("rollback");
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
        return true;
    }

    /**
     * Deletes the admins row and then the adminroles rows for the id, committing both together or
     * rolling both back. An admin whose inittype is true does not match the first delete. The
     * method still goes on and returns true, because update counts are not checked.
     */
    public boolean delete(int adminid) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "delete from admins where id=?  and inittype=false";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, adminid);
            ps.executeUpdate();

            sql = "delete from adminroles where adminid=?  and inittype=false";
            log.debug("SQL:" + sql);
            CloseJdbc.close(ps);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, adminid);
            ps.executeUpdate();

            conn.commit();
        } catch (Exception e) {
            log.warn("rollback");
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
        return true;
    }

    /**
     * Marks the admin active by clearing stop and sets granttime to today's date. Success and
     * failure look the same to the caller, since the method returns nothing.
     */
    public void grantAdmin(int adminid) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "update admins set stop=?,granttime=? where id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            int index = 1;
            ps.setBoolean(index++,false);
            // The java.sql.Date is built from the current instant; setDate sends only its date
            // part.
            ps.setDate(index++, new Date(System.currentTimeMillis()));
            ps.setInt(index++, adminid);
            ps.executeUpdate();

            conn.commit();
        } catch (Exception e) {
            log.warn("rollback");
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
     * Sets stop to true and also overwrites granttime with today's date. As a result, granttime
     * holds the date of the most recent grant or stop.
     */
    public void stopAdmin(int adminid) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "update admins set stop=?,granttime=? where id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            int index = 1;
            ps.setBoolean(index++,true);
            ps.setDate(index++, new Date(System.currentTimeMillis()));
            ps.setInt(index++, adminid);
            ps.executeUpdate();

            conn.commit();
        } catch (Exception e) {
            log.warn("rollback");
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
     * Replaces loginpassword with the given string exactly as passed. It returns true unless an
     * exception occurs, even when no admin has that id.
     */
    public boolean modifyPwd(int adminid, String password) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "update admins set loginpassword=? where id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            int index = 1;
            ps.setString(index++,password);
            ps.setInt(index++, adminid);
            ps.executeUpdate();

            conn.commit();
        } catch (Exception e) {
            log.warn("rollback");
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
        return true;
    }
    
    /**
     * Lists every right granted to any role linked to the admin. The inner query joins each right
     * with its module, module type and operation. The outer query keeps the rights that rolerights
     * links to the admin's roles. Rows are ordered by module type, module and operation order. A
     * right granted by two roles appears twice, once with each role name. It returns null on
     * error.
     */
    public List<AdminRightAbstr> getRight(int adminid){
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	List<AdminRightAbstr> adminRights=null;
    	try{
 		   conn = GlobalVars.pool.getConn();
 		   // 具体的不同的SQL语句
 		   String sql=" select ro.name roname,ri.mtname rimtname,ri.mname rimname, " 
 		   + " ri.url url,ri.oname rioname,ri.method method "
 		   + "  from rolerights rr,roles ro,( select r.id rid,mt.name mtname,mt.orderid mtorderid, m.name mname,m.orderid morderid, " 
 		   + " m.url url,o.name oname,o.method method, o.orderid oorderid " 
	 	   + " from rights r,modules m, moduletypes mt, operations o "
	 	   + " where r.moduleid=m.id and r.operationid=o.id and m.moduletypeid=mt.id" 
	 	   + " ) ri "
	 	   + " where rr.roleid=ro.id and rr.rightid=ri.rid and ro.id in "
	 	   + " (select roleid from adminroles where adminid=?) "
	 	   + " order by ri.mtorderid,ri.morderid,ri.oorderid ";
	 	   log.debug("SQL:"+sql);
	 	   ps = conn.prepareStatement(sql);
	 	   ps.setInt(1, adminid);
 	   	   rs=ps.executeQuery();
 	   	   conn.commit();
	
 	   	   // 转实体对象
 	   	   adminRights=this.getAdminRights(rs);
    	}catch(Exception e){
    		return null;
    	}finally{
    		CloseJdbc.close(rs, ps);
    		GlobalVars.pool.close(conn);
    	}

    	return adminRights;
}
    /**
     * Copies the six selected columns, in order, into AdminRightAbstr: role name, module type
     * name, module name, module url, operation name and operation method.
     */
    private List<AdminRightAbstr> getAdminRights(ResultSet rs) throws SQLException{
    	List<AdminRightAbstr> adminRights=new ArrayList<AdminRightAbstr>();
    	while(rs.next()){
		   AdminRightAbstr adminRight=new AdminRightAbstr();
		   int index=1;
		   adminRight.setRoleName(rs.getString(index++));
		   adminRight.setModuleTypeName(rs.getString(index++));
		   adminRight.setModuleName(rs.getString(index++));
		   adminRight.setModuleUrl(rs.getString(index++));
		   adminRight.setOperationName(rs.getString(index++));
		   adminRight.setOperationMethod(rs.getString(index++));
 		   adminRights.add(adminRight);
	   }
    	return adminRights;
    }
    
    /**
     * Builds the admin's menu from the same role-to-right path as getRight. The inner query keeps
     * only rights whose operation method is '/browse', so each browsable module appears once per
     * granting role. Rows are ordered by module type and then module. It returns null on error.
     */
    public List<AdminRightAbstr> getMenu(int adminid){
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	List<AdminRightAbstr> adminRights=null;
    	try{
 		   conn = GlobalVars.pool.getConn();
 		   // 具体的不同的SQL语句
 		   String sql=" select ro.name roname,ri.mtname rimtname,ri.mname rimname, " 
 		   + " ri.url url "
 		   + "  from rolerights rr,roles ro,( select r.id rid,mt.name mtname,mt.orderid mtorderid, m.name mname,m.orderid morderid, " 
 		   + " m.url url "
	 	   + " from rights r,modules m, moduletypes mt, operations o "
	 	   + " where r.moduleid=m.id and r.operationid=o.id and m.moduletypeid=mt.id and o.method='/browse'" 
	 	   + " ) ri "
	 	   + " where rr.roleid=ro.id and rr.rightid=ri.rid and ro.id in "
	 	   + " (select roleid from adminroles where adminid=?) "
	 	   + " order by ri.mtorderid,ri.morderid ";
	 	   log.debug("SQL:"+sql);
	 	   ps = conn.prepareStatement(sql);
	 	   ps.setInt(1, adminid);
 	   	   rs=ps.executeQuery();
 	   	   conn.commit();
	
 	   	   // 转实体对象
 	   	   adminRights=this.getMenus(rs);
    	}catch(Exception e){
    		return null;
    	}finally{
    		CloseJdbc.close(rs, ps);
    		GlobalVars.pool.close(conn);
    	}

    	return adminRights;
}
    /**
     * Maps the four menu columns; the operation fields of each AdminRightAbstr are left unset.
     */
    private List<AdminRightAbstr> getMenus(ResultSet rs) throws SQLException{
    	List<AdminRightAbstr> adminRights=new ArrayList<AdminRightAbstr>();
    	while(rs.next()){
		   AdminRightAbstr adminRight=new AdminRightAbstr();
		   int index=1;
		   adminRight.setRoleName(rs.getString(index++));
		   adminRight.setModuleTypeName(rs.getString(index++));
		   adminRight.setModuleName(rs.getString(index++));
		   adminRight.setModuleUrl(rs.getString(index++));
		   // String.replace removes every occurrence, so a url such as "/x/verify/list" becomes
		   // "/x/list". A null url throws here, which makes getMenu return null.
		   adminRight.setModuleUrl(adminRight.getModuleUrl().replace("/verify", ""));
 		   adminRights.add(adminRight);
	   }
    	return adminRights;
    }
    
    /**
     * Flattens the admin's rights into one string: each row's url followed directly by its method,
     * then a comma. For example, url "/a" with method "/browse" adds "/a/browse,". The string
     * always ends with a comma when there is at least one right. It is empty when there are none
     * and null on error.
     */
    public String getRightStr(int adminid){
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
        // The buffer is created before try so that a query returning no rows yields "" rather than
        // null.
        StringBuffer adminRightStr=new StringBuffer();
        try{
 		   conn = GlobalVars.pool.getConn();
 		   // 具体的不同的SQL语句
 		   String sql="select ri.url,ri.method"
 		   + "  from rolerights rr,roles ro,( select r.id rid,mt.name mtname,mt.orderid mtorderid, m.name mname,m.orderid morderid, " 
 		   + " m.url url,o.name oname,o.method method, o.orderid oorderid " 
	 	   + " from rights r,modules m, moduletypes mt, operations o "
	 	   + " where r.moduleid=m.id and r.operationid=o.id and m.moduletypeid=mt.id" 
	 	   + " ) ri "
	 	   + " where rr.roleid=ro.id and rr.rightid=ri.rid and ro.id in "
	 	   + " (select roleid from adminroles where adminid=?) "
	 	   + " order by ri.mtorderid,ri.morderid,ri.oorderid ";
	 	   log.debug("SQL:"+sql);
	 	   ps = conn.prepareStatement(sql);
	 	   ps.setInt(1, adminid);
 	   	   rs=ps.executeQuery();
 	   	   conn.commit();
	
 	   	   // 拼接url与method，以逗号分隔
 	   	  while(rs.next()){
		   int index=1;
		   adminRightStr.append(rs.getString(index++));
		   // StringBuffer.append writes a null column as the text "null".
		   adminRightStr.append(rs.getString(index++));
		   adminRightStr.append(",");
	   }
    	}catch(Exception e){
    		return null;
    	}finally{
    		CloseJdbc.close(rs, ps);
    		GlobalVars.pool.close(conn);
    	}
    	return adminRightStr.toString();
    }
  
    /**
     * Returns the roles linked to the admin through adminroles, each with its region's country,
     * province and city and its role type name. There is no ordering. It returns an empty list
     * when there are no links and null on error.
     */
    public List<RoleAbstr> getRoles(int adminID){
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	List<RoleAbstr> roles=null;
    	try{
 		   conn = GlobalVars.pool.getConn();
 		   // 具体的不同的SQL语句
 		   String sql="select ra.id,ra.name,ra.regionid,ra.roletypeid,rb.country,rb.province,rb.city,rt.name "
 		   + " from adminroles ar,roles ra,regions rb,roletypes rt "
 		   + " where ra.regionid=rb.id and ra.roletypeid=rt.id and ar.roleid=ra.id and ar.adminid=?";
	 	   log.debug("SQL:"+sql);
	 	   ps = conn.prepareStatement(sql);
	 	   ps.setInt(1, adminID);
 	   	   rs=ps.executeQuery();
 	   	   conn.commit();

 	   	   // 转实体对象
 	   	   roles=new ArrayList<RoleAbstr>();

 	   	   while(rs.next()){
 	   		RoleAbstr role = new RoleAbstr();
 	   		int index=1;
 	   		role.setId(rs.getInt(index++));
 	   		role.setName(rs.getString(index++));
 	   		role.setRegionID(rs.getInt(index++));
 	   		role.setRoleTypeID(rs.getInt(index++));
 	   		role.setCountry(rs.getString(index++));
 	   		role.setProvince(rs.getString(index++));
 	   		role.setCity(rs.getString(index++));
 	   		role.setRoleTypeName(rs.getString(index++));
 	   		roles.add(role);
 	   	   }
    	}catch(Exception e){
    		return null;
    	}finally{
    		CloseJdbc.close(rs, ps);
    		GlobalVars.pool.close(conn);
    	}

    	return roles;
    }
    
}
