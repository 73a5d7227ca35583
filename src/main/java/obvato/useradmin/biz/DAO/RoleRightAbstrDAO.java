/*
 * Reads and writes roles together with their rights through connections taken from GlobalVars.pool
 * and handed back in each finally block. The two queries join roles, rolerights and a subquery
 * that resolves each right to its module type, module and operation. getRoleRightAbstrs turns
 * every joined row into one RoleRightAbstr, so a role appears once per right it holds. The write
 * methods take a list where element 0 supplies the role's own fields and each element supplies one
 * right. They commit at the end, roll back on any exception and report the outcome as a boolean,
 * while the readers return null on failure.
 */
package obvato.useradmin.biz.DAO;

import com.selnero.util.CloseJdbc;

import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obvato.useradmin.biz.entities.RoleRightAbstr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleRightAbstrDAO 
{
	private static final Log log = LogFactory.getLog(RoleRightAbstrDAO.class);
	
	public List<RoleRightAbstr> findAll() 
	{
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<RoleRightAbstr> roleRightAbstrs = null;

		try 
		{
			conn = GlobalVars.pool.getConn();
			// The comma joins are inner joins, so a role with no rolerights row (as add creates
			// when the right id is 0) is absent from the result. Rows are ordered by role id and
			// then by module type, module and operation order, so one role's rows are contiguous.
			String sql = "select ro.id,ro.name,ro.regionid,ro.roletypeid,ro.createtime, "
			+ "rr.id,ri.rid,ri.mtname,ri.mname,ri.url,ri.oname,ri.method,ro.inittype from "
			+ "rolerights rr,"
			+ "roles ro,"
			+ "( select r.id rid,mt.name mtname, m.name mname,m.url url,o.name oname,o.method method, "
			+ " mt.orderid mtorderid,m.orderid morderid,o.orderid oorderid "
			+ " from rights r,modules m,operations o, moduletypes mt "
			+ " where r.moduleid=m.id and r.operationid=o.id and mt.id=m.moduletypeid "
			+ " order by mt.orderid,m.orderid,o.orderid ) ri "
			+ " where rr.roleid=ro.id and rr.rightid=ri.rid "
			+ " order by ro.id,ri.mtorderid,ri.morderid,ri.oorderid ";

			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();

			roleRightAbstrs = getRoleRightAbstrs(rs);
		} 
		catch (Exception e) 
		{
			// Null signals failure and an empty list signals a query with no rows; the finally
			// block still releases the statement and the connection.
			return null;
		}
		finally 
		{
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}
		return roleRightAbstrs;
	}
	
	/**
	 * Columns are read by position 1 to 13, so the order of the setters must match the select
	 * lists of findAll and findByID. Adding or moving a selected column shifts every later read. A
	 * result set with no rows gives an empty list.
	 */
	private List<RoleRightAbstr> getRoleRightAbstrs(ResultSet rs) throws SQLException 
	{

		List<RoleRightAbstr> roleRightAbstrs = new ArrayList<RoleRightAbstr>();

		while (rs.next()) 
		{
			RoleRightAbstr roleRightAbstr = new RoleRightAbstr();

			int index = 1;

			roleRightAbstr.setRoleID(rs.getInt(index++));
			roleRightAbstr.setRoleName(rs.getString(index++));
			roleRightAbstr.setRegionID(rs.getInt(index++));
			roleRightAbstr.setRoleTypeID(rs.getInt(index++));
			roleRightAbstr.setRoleCreateTime(rs.getDate(index++));
			roleRightAbstr.setRoleRightID(rs.getInt(index++));
			roleRightAbstr.setRightID(rs.getInt(index++));
			roleRightAbstr.setModuleTypeName(rs.getString(index++));
			roleRightAbstr.setModuleName(rs.getString(index++));
			roleRightAbstr.setModuleUrl(rs.getString(index++));
			roleRightAbstr.setOprationName(rs.getString(index++));
			roleRightAbstr.setOprationMethod(rs.getString(index++));
			roleRightAbstr.setInitType(rs.getBoolean(index++));
			
			roleRightAbstrs.add(roleRightAbstr);
		}

		return roleRightAbstrs;
	}
	
	/**
	 * Add RoleRightAbstr
	 * @param  roleRightAbstrs  RoleRightAbstr list
	 * @return success/faile
	 */
	public boolean add(List<RoleRightAbstr> roleRightAbstrs) 
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try 
		{
			conn = GlobalVars.pool.getConn();
			
			// Element 0 alone supplies the role fields; an empty list makes get(0) throw before
			// any write, which ends in rollback and false.
			String sql = "insert into roles(name,regionid,roletypeid) value(?,?,?)";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			
			int index = 1;
			ps.setString(index++, roleRightAbstrs.get(0).getRoleName());
			ps.setInt(index++, roleRightAbstrs.get(0).getRegionID());
			ps.setInt(index++, roleRightAbstrs.get(0).getRoleTypeID());
			
			ps.executeUpdate();

			// The new role's id is found again by its name: the highest id of that name is the row
			// just added.
			sql = "select max(id) from roles where name=?";

			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setString(1, roleRightAbstrs.get(0).getRoleName());

			rs = ps.executeQuery();
			rs.next();
			int roleID = rs.getInt(1);

			// A right id of 0 in element 0 marks a role without rights, and only the roles row is
			// inserted. Otherwise every element, including element 0, becomes one rolerights row
			// bound to the id just looked up, not to the elements' own role ids.
			if (roleRightAbstrs.get(0).getRightID() != 0) 
			{
				sql = "insert into rolerights(roleid,rightid) value(?,?)";

				log.debug("SQL:" + sql);
				CloseJdbc.close(rs, ps);
				ps = conn.prepareStatement(sql);

				for (int i = 0; i < roleRightAbstrs.size(); i++) 
				{
					ps.setInt(1, roleID);
					ps.setInt(2, roleRightAbstrs.get(i).getRightID());
					ps.executeUpdate();
				}
				
			}
			conn.commit();
		} 
		catch (Exception e) 
		{
			log.warn("rollback");

			try 
			{
				// Undoes the roles insert when a later step fails, so no role is kept without the
				// rights asked for. If getConn itself failed, conn is null and the resulting
				// exception lands in the inner catch, still giving false.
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
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
	
		return true;
	}
	
	/**
	 *  Delete RoleRightAbstr
	 * @param  roleRightAbstrID   role id
	 * @return success/fail
	 */
    public boolean delete(int roleRightAbstrID) 
	{

		Connection conn = null;
		PreparedStatement ps = null;

		try 
		{
			conn = GlobalVars.pool.getConn();
			
			// Only a role with inittype false is removed, and its rights only with it. An unknown id
			// or a built-in role deletes nothing and still returns true.
			String  sql = "delete from roles where id=?  and inittype=false";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, roleRightAbstrID);
			ps.executeUpdate();
			
			sql = "delete from rolerights where roleid=? and inittype=false and roleid not in (select id from roles)";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, roleRightAbstrID);
			ps.executeUpdate();
			
			conn.commit();
		} 
		catch (Exception e) 
		{
			log.warn("rollback");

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
	 *  update RoleRightAbstr
	 * @param  roleRightAbstrs   RoleRightAbstr list
	 * @return success/fail
	 */
	public boolean modify(List<RoleRightAbstr> roleRightAbstrs) 
	{

		Connection conn = null;
		PreparedStatement ps = null;

		try 
		{
			conn = GlobalVars.pool.getConn();
			
		
		   // Replaces the rights wholesale in one transaction: update the role row from element 0,
		   // delete all its rolerights rows, then insert one row per element, none when element 0's
		   // right id is 0 (a role without rights, as in add).
		   String sql = "update roles set name=?,regionid=?,roletypeid=? where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			
			int index = 1;
			ps.setString(index++, roleRightAbstrs.get(0).getRoleName());
			ps.setInt(index++, roleRightAbstrs.get(0).getRegionID());
			ps.setInt(index++, roleRightAbstrs.get(0).getRoleTypeID());
			ps.setInt(index++, roleRightAbstrs.get(0).getRoleID());
			
			ps.executeUpdate();
			
			sql = "delete from rolerights where roleid=?";

			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, roleRightAbstrs.get(0).getRoleID());
			
			ps.executeUpdate();
			
			 sql = "insert into rolerights(roleid,rightid) value(?,?)";

				log.debug("SQL:" + sql);
				CloseJdbc.close(ps);
				ps = conn.prepareStatement(sql);

				if (roleRightAbstrs.get(0).getRightID() != 0)
					for (int i = 0; i < roleRightAbstrs.size(); i++) 
					{
						// Each element's own role id is bound here, while the delete above used
						// element 0's id, so all elements must carry the same role id for the old
						// rows to be fully replaced.
						ps.setInt(1, roleRightAbstrs.get(i).getRoleID());
						ps.setInt(2, roleRightAbstrs.get(i).getRightID());
						ps.executeUpdate();
					}
			conn.commit();
			// Returning from inside try still runs the finally block, which releases the statement
			// and the connection.
			return true;
		} 
		catch (Exception e) 
		{
			log.warn("rollback");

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
	}
	
	/**
	 * find RoleRightAbstr
	 * @param   roleID   role id
	 * @return   RoleRightAbstr  list
	 */
	public List<RoleRightAbstr> findByID(int roleID)
	{
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<RoleRightAbstr> roleRightAbstrs = null;

		try 
		{
			conn = GlobalVars.pool.getConn();

			// This is the same query as findAll, limited to one role id. A role without rights or
			// an unknown id gives an empty list, and a failure gives null.
			String sql = "select ro.id,ro.name,ro.regionid,ro.roletypeid,ro.createtime, "
			+ "rr.id,ri.rid,ri.mtname,ri.mname,ri.url,ri.oname,ri.method,ro.inittype from "
			+ "rolerights rr,"
			+ "roles ro,"
			+ "( select r.id rid,mt.name mtname, m.name mname,m.url url,o.name oname,o.method method, "
			+ " mt.orderid mtorderid,m.orderid morderid,o.orderid oorderid "
			+ " from rights r,modules m,operations o, moduletypes mt "
			+ " where r.moduleid=m.id and r.operationid=o.id and mt.id=m.moduletypeid "
			+ " order by mt.orderid,m.orderid,o.orderid ) ri "
			+ " where ro.id=? and rr.roleid=ro.id and rr.rightid=ri.rid "
			+ " order by ro.id,ri.mtorderid,ri.morderid,ri.oorderid ";

			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, roleID);
			rs = ps.executeQuery();
			conn.commit();

			roleRightAbstrs = getRoleRightAbstrs(rs);
		} 
		catch (Exception e) 
		{
			return null;
		}
		finally 
		{
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
		return roleRightAbstrs;
	}

	
			
} // end class
