/*
 * Builds a flat list of every right with the names of its module type, module and operation.
 * findAll joins rights to modules, operations and moduletypes with inner joins, so a right whose
 * module, operation or module type row is missing does not appear, and sorts by the three orderid
 * values in that order. getRightAbstrs maps each row by column position; any failure in findAll
 * yields null instead of a list.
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

import obvato.useradmin.biz.entities.RightAbstr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RightAbstrDAO {

	private static final Log log = LogFactory.getLog(RightAbstrDAO.class);

	public List<RightAbstr> findAll() { // 取结果集列表
		log.debug("findall RightAbstr instance");

		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<RightAbstr> rightAbstrs = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select r.id rid,mt.name mtname, m.name mname,o.name oname  from rights r,modules m,operations o, moduletypes mt "
					+ " where r.moduleid=m.id and r.operationid=o.id and mt.id=m.moduletypeid "
					+ " order by mt.orderid,m.orderid,o.orderid";
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			rightAbstrs = getRightAbstrs(rs);
		} catch (Exception e) {
			return null;
		} finally {
			CloseJdbc.close(rs, sm);
			GlobalVars.pool.close(conn);
		}

		return rightAbstrs;
	}

	/**
	 * 取结果集列表
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private List<RightAbstr> getRightAbstrs(ResultSet rs) throws SQLException {
		List<RightAbstr> rightAbstrs = new ArrayList<RightAbstr>();

		// An empty join gives an empty list; values are taken by index in the select's column
		// order.
		while (rs.next()) {
			RightAbstr rightAbstr = new RightAbstr();
			int index = 1;
			rightAbstr.setId(rs.getInt(index++));
			rightAbstr.setModuleTypeName(rs.getString(index++));
			rightAbstr.setModuleName(rs.getString(index++));
			rightAbstr.setOperationName(rs.getString(index++));
			rightAbstrs.add(rightAbstr);
		}
		return rightAbstrs;
	}

}
