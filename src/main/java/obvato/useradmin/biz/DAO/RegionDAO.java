/*
 * Stores and reads rows of the regions table, each public method using its own connection from
 * GlobalVars.pool that is released in finally. add, delete and modify each run one statement,
 * commit it, and on any exception roll back and return false. findAll and findByID map rows
 * through getRegions, which reads columns by position, so both select lists keep the order id,
 * country, province, city, inittype. getRecordCount supplies the total that paging through findAll
 * needs.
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

import obvato.useradmin.biz.entities.Region;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegionDAO {

	private static final Log log = LogFactory.getLog(RegionDAO.class);

	// 根据国家、省、市添加地区记录
	public boolean add(Region region) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();
			// Only the three names are given; id and inittype are not set here.
			String sql = "insert into regions(country,province,city)  value(?,?,?)";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, region.getCountry());
			ps.setString(index++, region.getProvince());
			ps.setString(index++, region.getCity());
			ps.executeUpdate();
			conn.commit();
			log.debug("add region success");
		} catch (Exception e) {
			log.warn("add region fail, rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn); // 释放连接
		}

		return true;
	}

	// 默认地区不允许删除
	public boolean delete(int regionid) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = GlobalVars.pool.getConn();
			// true means no exception, not that a row was removed: an unknown id or an initial
			// region both affect zero rows and still return true.
			String sql = "delete from regions where id=?  and inittype=false";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, regionid);
			ps.executeUpdate();
			conn.commit();
			log.debug("delete region success");
		} catch (Exception e) {
			log.warn("delte region fail, rollback");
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

	public boolean modify(Region region) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = GlobalVars.pool.getConn();
			// Rewrites all three names of the row with region's id; inittype is not in the update,
			// so an initial region can still be changed here.
			String sql = "update regions set country=?,province=?,city=?  where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, region.getCountry());
			ps.setString(index++, region.getProvince());
			ps.setString(index++, region.getCity());
			ps.setInt(index++, region.getId());
			ps.executeUpdate();
			conn.commit();
			log.debug("modify region success");
		} catch (Exception e) {
			log.warn("modify region fail, rollback");
			try {
				conn.rollback();
			} catch (Exception e1) {
				return false;
			}
			return false;
		} finally {
			CloseJdbc.close(ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return true;
	}

	public List<Region> findAll(int position) { // 取结果集列表（按页面大小），主要用于分页
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		List<Region> regions = null;
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select id,country,province,city,inittype  from regions  order by country,province ";

			// Rows are sorted by country then province; a negative position returns all of them,
			// otherwise position rows are skipped and at most one page follows.
			if (position >= 0) {
				sql += " limit " + position + "," + pageSize;
			}
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			regions = getRegions(rs);
			log.debug("search all regions success");
		} catch (Exception e) {
			log.warn("search all regions exception");
			// Failure gives null, not an empty list.
			return null;
		} finally {
			CloseJdbc.close(rs, sm); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return regions;
	}

	/**
	 * 取结果集列表
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private List<Region> getRegions(ResultSet rs) throws SQLException {
		log.debug("get region list start");
		List<Region> regions = new ArrayList<Region>();
		// No rows give an empty list, not null.
		while (rs.next()) {
			Region region = new Region();
			// Setter order must follow the select column order, since each value is taken by
			// index.
			int index = 1;
			region.setId(rs.getInt(index++));
			region.setCountry(rs.getString(index++));
			region.setProvince(rs.getString(index++));
			region.setCity(rs.getString(index++));
			region.setInitType(rs.getBoolean(index++));
			regions.add(region);
		}

		log.debug("get region list over");
		return regions;
	}

	public int getRecordCount() {
		Connection conn = null;
		Statement sm = null;
		ResultSet rs = null;
		int maxCount;
		try {
			conn = GlobalVars.pool.getConn();
			// Count of all regions for paging; any failure yields 0, the same as an empty table.
			String sql = "select count(*)  from regions ";
			log.debug("SQL:" + sql);
			sm = conn.createStatement();
			rs = sm.executeQuery(sql);
			conn.commit();
			rs.next();
			maxCount = rs.getInt(1);
		} catch (Exception e) {
			return 0;
		} finally {
			CloseJdbc.close(rs, sm); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		return maxCount;
	}

	public Region findByID(int regionID) { // regionID主键查找
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Region> regions = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select id,country,province,city,inittype  from regions where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, regionID);
			rs = ps.executeQuery();
			conn.commit();
			regions = getRegions(rs);
			log.debug("find region normal");
		} catch (Exception e) {
			log.warn("find region exception");
			return null;
		} finally {
			CloseJdbc.close(rs, ps); // 关闭JDBC资源
			GlobalVars.pool.close(conn); // 释放连接
		}

		// null both when no row has the id and, above, when the query fails.
		return regions.isEmpty() ? null : regions.iterator().next();
	}
}
