/*
 * Maintains the role type table through pooled JDBC connections. add, modify and delete each run
 * one statement, commit it and roll back on any exception, returning a boolean. findAll and
 * findByID share getRoleTypes to map the id, name and inittype columns. getRecordCount counts over
 * the same unfiltered table that findAll pages through.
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

import obvato.useradmin.biz.entities.RoleType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleTypeDAO
{
	private static final Log log = LogFactory.getLog(RoleTypeDAO.class);
	
	/**
	 * Add roleType
	 * @param  roleType  roleType
	 * @return success/faile
	 */
	public boolean add(RoleType roleType) 
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try 
		{
			conn = GlobalVars.pool.getConn();
			
			String sql = "insert into roleTypes(name)  value(?)";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, roleType.getName());
			ps.executeUpdate();
			conn.commit();
			log.debug("add roleType success");
		} 
		catch (Exception e) 
		{
			log.warn("add roleType fail, rollback");
			try 
			{
				// If getConn threw, conn is null and rollback throws into the inner catch, so the
				// result is still false.
				conn.rollback();
				return false;
			} 
			catch (Exception e1) 
			{
				return false;
			}
			
		}
		finally 
		{
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
		return true;
	}
	
	/**
	 *  Delete roleType
	 * @param  roleTypeid   roleType id
	 * @return success/fail
	 */
    public boolean delete(int roleTypeid) 
	{
		
		Connection conn = null;
		PreparedStatement ps = null;
		try 
		{
			conn = GlobalVars.pool.getConn();
			
			// Rows with inittype true are built in and never removed by this statement; an unknown
			// id or a built-in type deletes nothing and still returns true.
			String sql = "delete from roletypes where id=?  and inittype=false";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, roleTypeid);
			ps.executeUpdate();
			conn.commit();
			log.debug("delete roleType success");
		} 
		catch (Exception e) 
		{
			log.warn("delte roleType fail, rollback");
			try 
			{
				conn.rollback();
				return false;
			} 
			catch (Exception e1) 
			{
				return false;
			}
		
		} 
		finally 
		{
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
		return true;
	}
	
    /**
	 *  update roleType
	 * @param  roleType   roleType
	 * @return success/fail
	 */
	public boolean modify(RoleType roleType) 
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try 
		{
			conn = GlobalVars.pool.getConn();
			// Only the name changes; an id with no row updates nothing and still returns true.
			String sql = "update roletypes set name=?  where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, roleType.getName());
			ps.setInt(index++, roleType.getId());
			ps.executeUpdate();
			conn.commit();
			log.debug("modify roleType success");
		} 
		catch (Exception e) 
		{
			log.warn("modify roleType fail, rollback");
			try 
			{
				conn.rollback();
				return false;
			} 
			catch (Exception e1) 
			{
				return false;
			}
		
		} 
		finally 
		{
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
		return true;
	}
	
	/**
	 * find roleType
	 * @param   position  row offset of the page, negative for all rows
	 * @return   roleType list
	 */
	public List<RoleType> findAll(int position) 
	{
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<RoleType> roleTypes = null;
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		
		try 
		{
			conn = GlobalVars.pool.getConn();
			String sql = "select id,name,inittype  from roleTypes ";
            // A negative position reads the whole table. Otherwise the two-argument limit skips
            // position rows and returns at most ITEMS_EACH_PAGE rows, e.g. position 20 starts at
            // the 21st row.
            if(position >= 0)
            {
			   sql += " limit " + position + "," + pageSize;
             }
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			roleTypes = getRoleTypes(rs);
			log.debug("search all roleTypes success");
		} 
		catch (Exception e) 
		{
			log.warn("search all roleTypes exception");
			// Null marks failure; an empty list means the page or the table holds no rows.
			return null;
		}
		finally 
		{
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}
		return roleTypes;
	}
	
	/**
	 * Columns 1 to 3 are read by position, so both select lists must keep id, name and inittype in
	 * that order.
	 */
	private List<RoleType> getRoleTypes(ResultSet rs) throws SQLException 
	{
		log.debug("get roleType list start");
		List<RoleType> roleTypes = new ArrayList<RoleType>();
		while (rs.next()) 
		{
			RoleType roleType = new RoleType();
			int index = 1;
			roleType.setId(rs.getInt(index++));
			roleType.setName(rs.getString(index++));
			roleType.setInitType(rs.getBoolean(index++));
			roleTypes.add(roleType);
			
		}
		log.debug("get roleType list over");
		return roleTypes;
	}

	/**
	 * Get table:roletypes  Record count
	 *
	 * @return record count
	 */
	public int getRecordCount()
	{
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;

		int maxCount = 0;
		try 
		{
			conn = GlobalVars.pool.getConn();

			String sql = "select count(*)  from roletypes ";
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			rs.next();
			maxCount = rs.getInt(1);
		} catch (Exception e)
		{
			// A failed count also yields 0, the same value as an empty table.
			return 0;
		}
		finally 
		{
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}

		return maxCount;
	}
	
	/**
	 * find roleType
	 * @param   roleTypeID   roleType id
	 * @return   roleTypes
	 */
	public RoleType findByID(int roleTypeID)
	{
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<RoleType> roleTypes = null;
		try 
		{
	    	conn = GlobalVars.pool.getConn();

			String sql = "select id,name,inittype  from roletypes where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, roleTypeID);
			rs = ps.executeQuery();
			conn.commit();
            roleTypes = getRoleTypes(rs);
			log.debug("find roleType normal");
		} 
		catch (Exception e) 
		{
			log.warn("find roleType exception");
			return null;
		}
		finally 
		{
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
		// Only the first mapped row is returned; no matching row gives null, as does a query
		// failure.
		return roleTypes.isEmpty()?null:roleTypes.iterator().next();
	}
}
