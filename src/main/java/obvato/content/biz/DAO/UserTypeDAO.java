/*
 * Loads every row of the usertypes table, highest purview first, into UserType objects. It uses
 * one pooled connection, released in finally together with the statement and result set.
 */
package obvato.content.biz.DAO;

import com.selnero.util.CloseJdbc;

import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvato.content.biz.entities.UserType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserTypeDAO {
    private static final Log log = LogFactory.getLog(UserTypeDAO.class);

    /**
     * 查询所有用户类型
     * 
     * @return userTypes 用户类型列表
     */
    public List<UserType> findAll() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<UserType> userTypes = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "select id,name,purview from usertypes order by purview desc";

            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            conn.commit();

            userTypes = getUserTypes(rs);
        } catch (Exception e) {
            log.warn("search user type failure");
            // Returns null on failure, because userTypes is assigned only after getUserTypes
            // finishes mapping every row.
            return userTypes;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }

        return userTypes;
    }

    /**
     * 从数据库查询结果集中获得用户类型
     * 
     * @param rs
     *            数据库查询结果集
     * @return userTypes用户类型列表
     * @throws SQLException
     *             数据库查询异常
     */
    private List<UserType> getUserTypes(ResultSet rs) throws SQLException {
        List<UserType> userTypes = new ArrayList<UserType>();

        while (rs.next()) {
            UserType userType = new UserType();

            // Columns are read by position, so the select list in findAll must keep the order id,
            // name, purview.
            userType.setId(rs.getInt(1));
            userType.setName(rs.getString(2));
            userType.setPurview(rs.getInt(3));

            userTypes.add(userType);
        }

        return userTypes;
    }
}
