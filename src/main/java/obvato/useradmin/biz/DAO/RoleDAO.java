/*
 * Lists every role with its region's country, province and city and its role type's name. findAll
 * joins roles to regions and roletypes with inner joins, so a role without a matching region or
 * role type is left out; rows come sorted by the roles' orderid, and any failure returns null.
 */
package obvato.useradmin.biz.DAO;

import com.selnero.util.CloseJdbc;

import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obvato.useradmin.biz.entities.RoleAbstr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleDAO {

	private static final Log log = LogFactory.getLog(RoleDAO.class);

	public List<RoleAbstr> findAll() { // 取全部角色
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<RoleAbstr> roles = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select ra.id,ra.name,ra.regionid,ra.roletypeid,rb.country,rb.province,rb.city,rt.name,ra.inittype "
					+ " from roles ra,regions rb,roletypes rt "
					+ " where ra.regionid=rb.id and ra.roletypeid=rt.id "
					+ " order by ra.orderid ";
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			roles = getRoles(rs);
		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}

		return roles;
	}

	/**
	 * 取结果集列表
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private List<RoleAbstr> getRoles(ResultSet rs) throws SQLException {
		List<RoleAbstr> roles = new ArrayList<RoleAbstr>();

		while (rs.next()) {
			RoleAbstr role = new RoleAbstr();
			// Values are read by position, which also keeps the two name columns apart: the second
			// column is the role's name and the eighth is the role type's.
			int index = 1;
			role.setId(rs.getInt(index++));
			role.setName(rs.getString(index++));
			role.setRegionID(rs.getInt(index++));
			role.setRoleTypeID(rs.getInt(index++));
			role.setCountry(rs.getString(index++));
			role.setProvince(rs.getString(index++));
			role.setCity(rs.getString(index++));
			role.setRoleTypeName(rs.getString(index++));
			role.setInitType(rs.getBoolean(index++));
			roles.add(role);
		}
		return roles;
	}

}
