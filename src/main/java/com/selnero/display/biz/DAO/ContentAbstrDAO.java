/*
 * Reads checked content summaries from the database through the shared connection pool and maps
 * each row into a ContentAbstr. Every public method follows the same steps. It borrows a
 * connection from GlobalVars.pool, builds the SQL text, runs the query and commits, then reads the
 * rows. In finally it closes the result set and statement and returns the connection to the pool.
 * The list queries share getContentAbstrs, which reads columns by position, so their select lists
 * must keep the same column order. Errors are only logged at debug level and come back as null, ""
 * or 0.
 */
package com.selnero.display.biz.DAO;

import com.selnero.display.biz.entites.ContentAbstr;
import com.selnero.util.CloseJdbc;

import global.PageParameters;
import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContentAbstrDAO {

	/**
	 * Shared logger; each method logs its SQL text at debug level before preparing it.
	 */
	private static final Log log = LogFactory.getLog(ContentAbstrDAO.class);
	
	/**
	 * Returns one page of checked content, newest id first, optionally limited to one class;
	 * position is the row offset, so position 40 with a page size of 20 yields "limit 40,20" and
	 * skips 40 rows.
	 */
	public List<ContentAbstr> findAll(int position,int classid){
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentAbstr> contentAbstrs = null;
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		
		try {
			conn = GlobalVars.pool.getConn();
			String sql="select c.id,c.specialid,c.title,c.author,c.copyfrom,c.editor,c.keyword,"
				+"c.hits,c.updatetime,c.hot, c.ontop,c.elite,c.isstop,c.ischeck,c.readlevel,"
				+"c.classid,c.stars,c.titlefontcolor,c.titlefonttype, cc.name  "
				+"from content c,contentclass cc where c.classid=cc.id and c.ischeck=true ";
			// A classid of zero or below adds no class filter; a positive value is appended into
			// the SQL text itself.
			if(classid>0){
				sql+=" and c.classid="+classid;
			}
			sql+=" order by c.id desc limit "+position+","+pageSize;
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// The commit comes before mapping, and the rows are still read from rs afterwards.
			conn.commit();
			contentAbstrs = getContentAbstrs(rs);
		} catch (Exception e) {
			log.debug("search content failure");
			// Any exception, including one from mapping, yields null rather than an empty list, so
			// callers must check for null; finally still releases resources.
			return null;
		} finally {
			// Runs on both the success and the failure paths, so the pooled connection is handed
			// back even when the catch returns early.
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return contentAbstrs;
	}
	
	/**
	 * Returns up to count checked items, most recently updated first, with no paging offset.
	 */
	public List<ContentAbstr> findByNow(int count){
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentAbstr> contentAbstrs = null;
		
		try {
			conn = GlobalVars.pool.getConn();
			String sql="select c.id,c.specialid,c.title,c.author,c.copyfrom,c.editor,c.keyword,"
				+"c.hits,c.updatetime,c.hot, c.ontop,c.elite,c.isstop,c.ischeck,c.readlevel,"
				+"c.classid,c.stars,c.titlefontcolor,c.titlefonttype,  cc.name  "
				+"from content c,contentclass cc where c.classid=cc.id and c.ischeck=true ";
			sql+=" order by c.updatetime desc limit "+count;
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			conn.commit();
			contentAbstrs = getContentAbstrs(rs);
		} catch (Exception e) {
			log.debug("search content failure");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return contentAbstrs;
	}
	
	/**
	 * Returns up to count items that are both elite and checked.
	 */
	public List<ContentAbstr> findByElite(int count){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentAbstr> contentAbstrs = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql="select c.id,c.specialid,c.title,c.author,c.copyfrom,c.editor,c.keyword,"
				+"c.hits,c.updatetime,c.hot, c.ontop,c.elite,c.isstop,c.ischeck,c.readlevel,"
				+"c.classid,c.stars,c.titlefontcolor,c.titlefonttype,  cc.name  "
				+"from content c,contentclass cc where c.classid=cc.id and c.elite=true " 
				+" and c.ischeck=true ";
			// Items on top come first, and updatetime descending breaks ties.
			sql+=" order by c.ontop desc,c.updatetime desc limit "+count;
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			conn.commit();
			contentAbstrs = getContentAbstrs(rs);
		} catch (Exception e) {
			log.debug("search content failure");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return contentAbstrs;
	}
	
	/**
	 * Ranks checked content by hits, highest first; timeType narrows the date window.
	 */
	public List<ContentAbstr> findByHits(int count,int  timeType){
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentAbstr> contentAbstrs = null;
		
		try {
			conn = GlobalVars.pool.getConn();
			String sql="select c.id,c.specialid,c.title,c.author,c.copyfrom,c.editor,c.keyword,"
				+"c.hits,c.updatetime,c.hot, c.ontop,c.elite,c.isstop,c.ischeck,c.readlevel,"
				+"c.classid,c.stars,c.titlefontcolor,c.titlefonttype,  cc.name  "
				+"from content c,contentclass cc where c.classid=cc.id  and c.ischeck=true ";
			// There is no default branch, so a timeType of 0 or above 4 ranks across all dates.
			switch(timeType){
				case 1://today
					// java.sql.Date.toString gives yyyy-mm-dd in the JVM's default time zone, and
					// the column is compared to that literal by equality.
					sql+=" and c.updatetime='" + new Date(System.currentTimeMillis()).toString()+"'";
					break;
				case 2://yesterday
					// 1000*60*60*24 is 86,400,000 ms, one day back from now.
					sql+=" and c.updatetime='" + new Date(System.currentTimeMillis()-1000*60*60*24).toString()+"'";
					break;
				case 3://past week
					// 1000*60*60*24*7 is 604,800,000, below Integer.MAX_VALUE, so the int product
					// does not overflow; the strict greater-than leaves out the cutoff date
					// itself.
					sql+=" and c.updatetime>'" + new Date(System.currentTimeMillis()-1000*60*60*24*7).toString()+"'";
					break;
				case 4://current month
					Calendar calendar = new GregorianCalendar();
					// Calendar.MONTH is zero-based, so March reads 2 and the +1 makes it 3,
					// matching SQL month(); the year check keeps other years' same month out.
					sql+=" and month(c.updatetime)="+(calendar.get(Calendar.MONTH)+1);
					sql+=" and year(c.updatetime)="+calendar.get(Calendar.YEAR);
			}
			sql+=" order by c.hits desc limit "+count;
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			conn.commit();
			contentAbstrs = getContentAbstrs(rs);
		} catch (Exception e) {
			log.debug("search content failure");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return contentAbstrs;
	}
	
	/**
	 * Builds one ContentAbstr per row by reading columns 1 to 20 in select-list order. An empty
	 * result gives an empty list, not null. A SQLException passes to the caller's catch, which
	 * then returns null.
	 */
	private List<ContentAbstr> getContentAbstrs(ResultSet rs) throws SQLException{
		List<ContentAbstr> contentAbstrs=new ArrayList<ContentAbstr>();
		while(rs.next()){
			ContentAbstr contentAbstr = new ContentAbstr();
			int index = 1;
			contentAbstr.setId(rs.getInt(index++));
			contentAbstr.setSpecialID(rs.getInt(index++));
			contentAbstr.setTitle(rs.getString(index++));
			contentAbstr.setAuthor(rs.getString(index++));
			contentAbstr.setCopyFrom(rs.getString(index++));
			contentAbstr.setEditor(rs.getString(index++));		
			contentAbstr.setKeyword(rs.getString(index++));
			contentAbstr.setHits(rs.getInt(index++));
			contentAbstr.setUpdateTime(rs.getDate(index++));
			contentAbstr.setHot(rs.getBoolean(index++));
			contentAbstr.setOnTop(rs.getBoolean(index++));
			contentAbstr.setElite(rs.getBoolean(index++));
			contentAbstr.setStop(rs.getBoolean(index++));
			contentAbstr.setCheck(rs.getBoolean(index++));
			contentAbstr.setReadLevel(rs.getInt(index++));		
			contentAbstr.setClassID(rs.getInt(index++));
			contentAbstr.setStars(rs.getInt(index++));
			contentAbstr.setTitleFontColor(rs.getString(index++));
			contentAbstr.setTitleFontType(rs.getInt(index++));			
			// The twentieth column is cc.name from the join with contentclass.
			contentAbstr.setClassName(rs.getString(index++));
			contentAbstrs.add(contentAbstr);
		}
		return contentAbstrs;
	}
	
	/**
	 * Loads a single item by id with the same columns plus the content body as column 21; the
	 * ischeck filter is not applied here.
	 */
	public ContentAbstr findByID(int contentID){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ContentAbstr contentAbstr = null;		
		try {
			conn = GlobalVars.pool.getConn();
			String sql="select c.id,c.specialid,c.title,c.author,c.copyfrom,c.editor,c.keyword,"
				+"c.hits,c.updatetime,c.hot, c.ontop,c.elite,c.isstop,c.ischeck,c.readlevel,"
				+"c.classid,c.stars,c.titlefontcolor,c.titlefonttype,  cc.name,c.content  "
				+"from content c,contentclass cc where c.classid=cc.id and c.id=? ";
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, contentID);		
			rs = ps.executeQuery();
			conn.commit();
			// The result of next() is not checked. If no row matches, the first getInt throws and
			// the catch returns null.
			rs.next();
			contentAbstr = new ContentAbstr();
			int index=1;
			contentAbstr.setId(rs.getInt(index++));
			contentAbstr.setSpecialID(rs.getInt(index++));
			contentAbstr.setTitle(rs.getString(index++));
			contentAbstr.setAuthor(rs.getString(index++));
			contentAbstr.setCopyFrom(rs.getString(index++));
			contentAbstr.setEditor(rs.getString(index++));			
			contentAbstr.setKeyword(rs.getString(index++));
			contentAbstr.setHits(rs.getInt(index++));
			contentAbstr.setUpdateTime(rs.getDate(index++));
			contentAbstr.setHot(rs.getBoolean(index++));
			contentAbstr.setOnTop(rs.getBoolean(index++));
			contentAbstr.setElite(rs.getBoolean(index++));
			contentAbstr.setStop(rs.getBoolean(index++));
			contentAbstr.setCheck(rs.getBoolean(index++));
			contentAbstr.setReadLevel(rs.getInt(index++));			
			contentAbstr.setClassID(rs.getInt(index++));
			contentAbstr.setStars(rs.getInt(index++));
			contentAbstr.setTitleFontColor(rs.getString(index++));
			contentAbstr.setTitleFontType(rs.getInt(index++));
			contentAbstr.setClassName(rs.getString(index++));
			// Only this method fills content; list results leave it unset.
			contentAbstr.setContent(rs.getString(index++));
		} catch (Exception e) {
			log.debug("search content failure");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return contentAbstr;
	}
	
	/**
	 * Returns the class name for classID, or "" when the query fails or no row matches.
	 */
	public String findClassNameByID(int classID){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strTemp = "";
		try {
			conn = GlobalVars.pool.getConn();
			String sql="select name from contentclass where id=?";
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, classID);		
			rs = ps.executeQuery();
			conn.commit();
			// With no matching row, getString throws and the catch returns "".
			rs.next();
			strTemp = rs.getString(1);
			log.debug("search content class name class success");
		} catch (Exception e) {
			log.debug("search content class name failure");
			return "";
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return strTemp;
	}

	/**
	 * Pages through checked content by one editor, newest id first; editor is bound as a
	 * parameter, while position and page size are concatenated as in findAll.
	 */
	public List<ContentAbstr> findByEditor(String editor,int position) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentAbstr> contentAbstrs = null;
		int pageSize = PageParameters.ITEMS_EACH_PAGE;
		try {
			conn = GlobalVars.pool.getConn();
			String sql="select c.id,c.specialid,c.title,c.author,c.copyfrom,c.editor,c.keyword,"
				+"c.hits,c.updatetime,c.hot, c.ontop,c.elite,c.isstop,c.ischeck,c.readlevel,"
				+"c.classid,c.stars,c.titlefontcolor,c.titlefonttype,  cc.name  "
				+"from content c, contentclass cc where c.editor=? and c.classid=cc.id "
				+" and c.ischeck=true  "
				+" order by id desc"+" limit "+position+","+pageSize;
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			ps.setString(1, editor);
			rs = ps.executeQuery();
			conn.commit();
			contentAbstrs = getContentAbstrs(rs);
		} catch (Exception e) {
			log.debug("search content failure");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return contentAbstrs;
	}

	/**
	 * Counts checked content with the same class filter as findAll, so callers can size pages; any
	 * failure returns 0.
	 */
	public int getContentAbstrCount(int classid) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select count(*)  from content where ischeck=true ";
			if(classid>0){
				sql+=" and classid=?";
			}
			
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			// The parameter is bound only when the placeholder was appended, keeping index 1 in
			// step with the SQL text.
			if(classid>0){
				ps.setInt(1, classid);
			}
			rs = ps.executeQuery();
			conn.commit();
			rs.next();
			// Returning inside try still runs finally, so resources are released before the count
			// reaches the caller.
			return rs.getInt(1);
		} catch (Exception e) {
			return 0;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);
		}
	}
	
	/**
	 * Joins the ids of elite classes, ordered by rootid then orderid, into one comma-separated
	 * string. For example, ids 3, 7 and 12 give "3,7,12". No elite classes give "", and a failure
	 * returns null.
	 */
	public String findEliteClass(){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer eliteID = new StringBuffer();
		try {
			log.debug("search content class");
			conn = GlobalVars.pool.getConn();
			String sql="select id from contentclass where iselite=true order by rootid,orderid";
			log.debug("SQL:"+sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			conn.commit();
			int i=1;
			while(rs.next()){	
				// The counter i puts a comma only before the second and later ids, so the string
				// never starts or ends with one.
				if (i!=1)
					eliteID.append(",");
				eliteID.append(rs.getInt(1));
				i++;
			}
			log.debug("search content class success");
		} catch (Exception e) {
			log.debug("search content class failure");
			return null;
		} finally {
			CloseJdbc.close(rs, ps);
			GlobalVars.pool.close(conn);			
		}
		return eliteID.toString();
	}
	
}
