/*
 * Reads and writes rows of the content table through JDBC, taking one connection from
 * GlobalVars.pool per call and handing it back in finally together with the statement and any
 * result set. The write methods add, modify, delete and updateColumn bind values by position,
 * commit, and roll back on any exception. add, modify and delete report failure as false, while
 * updateColumn only logs it. The paged list queries share getContents, which maps a fixed
 * 19-column select list, while findByID reads every column by name. No method throws to its
 * caller: lookups return null on failure and the record count returns 0.
 */
package obvato.content.biz.DAO;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import obvato.content.biz.entities.Content;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContentDAO {
    private static final Log log = LogFactory.getLog(ContentDAO.class);

    /**
     * Whitelist of the boolean flag columns that updateColumn may change. A column name cannot be
     * bound as a statement parameter, so only names found in this fixed, unmodifiable set are ever
     * concatenated into the update SQL.
     */
    private static final Set<String> STATUS_COLUMNS = Collections
            .unmodifiableSet(new HashSet<String>(Arrays.asList("hot", "ontop",
                    "elite", "isstop", "ischeck", "includepic")));

    /**
     * 增加一个内容
     * 
     * @param content
     *            content实体
     * @return 增加成功返回true, 失败返回false
     */
    public boolean add(Content content) {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = GlobalVars.pool.getConn();

            // Names 28 columns and has 28 placeholders, grouped five per line. The setter calls
            // below fill them strictly by position, so adding or reordering a column here means
            // moving the matching setter to the same place.
            String sql = "insert into content(specialid,title,author,copyfrom,editor,  keyword,hits,updatetime,hot,ontop, elite,isstop,ischeck,content,includepic, defaultpicurl,uploadfiles,"
                    + "readlevel,readpoint,pagenationtype, classid,stars,titlefontcolor,titlefonttype,maxcharperpage, email,copyfromurl,regionid) "
                    + "value(?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?)";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);

            // Running parameter position, so each setter only has to keep the column order and
            // never hard-codes a number.
            int index = 1;
            ps.setInt(index++, content.getSpecialID());
            ps.setString(index++, content.getTitle());
            ps.setString(index++, content.getAuthor());
            ps.setString(index++, content.getCopyFrom());
            ps.setString(index++, content.getEditor());

            ps.setString(index++, content.getKeyword());
            ps.setInt(index++, content.getHits());
            // updatetime is stamped with the current time here, so any update time already on the
            // entity is ignored.
            ps.setDate(index++, new Date(System.currentTimeMillis()));
            ps.setBoolean(index++, content.isHot());
            ps.setBoolean(index++, content.isOnTop());

            ps.setBoolean(index++, content.isElite());
            ps.setBoolean(index++, content.isStop());
            ps.setBoolean(index++, content.isCheck());
            ps.setString(index++, content.getContent());
            ps.setBoolean(index++, content.isIncludePic());

            ps.setString(index++, content.getDefaultPicUrl());
            ps.setString(index++, content.getUploadFiles());
            ps.setInt(index++, content.getReadLevel());
            ps.setInt(index++, content.getReadPoint());
            ps.setInt(index++, content.getPageNationType());

            ps.setInt(index++, content.getClassid());
            ps.setInt(index++, content.getStars());
            ps.setString(index++, content.getTitleFontColor());
            ps.setInt(index++, content.getTitleFontType());
            ps.setInt(index++, content.getMaxCharPerPage());

            ps.setString(index++, content.getEmail());
            ps.setString(index++, content.getCopyFromUrl());
            ps.setInt(index++, content.getRegionID());

            // The affected row count is not checked; success means only that no exception was
            // raised before the commit.
            ps.executeUpdate();
            conn.commit();
            log.debug("add content success");
        } catch (Exception e) {
            log.warn("增加content失败,rollback");

            // If getConn itself failed, conn is still null, so rollback throws; the inner catch
            // absorbs that and the method still returns false.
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
     * 删除指定id的内容
     * 
     * @param contentid
     *            内容id
     * @return 删除成功返回true, 失败返回false
     */
    public boolean delete(int contentid) {
        log.debug("delete content dao");

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = GlobalVars.pool.getConn();

            String sql = "delete from content where id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, contentid);
            // The affected count is ignored, so an id that matches no row still returns true.
            ps.executeUpdate();
            conn.commit();
        } catch (Exception e) {
            // A failed rollback, including one on a null connection when getConn failed, is
            // swallowed so the method still returns false.
            try {

                conn.rollback();
            } catch (Exception e1) {
            }

            log.debug("delete content class fail, rollback");
            return false;
        } finally {
            CloseJdbc.close(ps);
            GlobalVars.pool.close(conn);
        }

        return true;
    }

    /**
     * 修改内容
     * 
     * @param content
     *            内容实体
     * @return 修改成功返回true, 失败返回false
     */
    public boolean modify(Content content) {
        log.debug("modify content");

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = GlobalVars.pool.getConn();

            // Sets 25 columns, and the 26th placeholder is the id in the where clause. email,
            // copyfromurl and regionid are not listed, so changes to those fields on the entity
            // are not written, unlike in add.
            String sql = "update content set "
                    + "specialid=?,title=?,author=?,copyfrom=?,editor=?,"
                    + "keyword=?,hits=?,updateTime=?,hot=?,"
                    + "ontop=?,elite=?,isstop=?,ischeck=?,"
                    + "content=?,includepic=?,"
                    + "defaultpicurl=?,uploadfiles=?,"
                    + "readlevel=?,readpoint=?,pagenationtype=?,"
                    + "classid=?,stars=?,"
                    + "titlefontcolor=?,titlefonttype=?,"
                    + "maxcharperpage=?  where id=?";

            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);

            int index = 1;
            ps.setInt(index++, content.getSpecialID());
            ps.setString(index++, content.getTitle());
            ps.setString(index++, content.getAuthor());

            ps.setString(index++, content.getCopyFrom());
            ps.setString(index++, content.getEditor());
            ps.setString(index++, content.getKeyword());
            ps.setInt(index++, content.getHits());
            // updatetime is refreshed to now on every modify, regardless of the entity's value.
            ps.setDate(index++, new Date(System.currentTimeMillis()));
            ps.setBoolean(index++, content.isHot());

            ps.setBoolean(index++, content.isOnTop());
            ps.setBoolean(index++, content.isElite());
            ps.setBoolean(index++, content.isStop());
            ps.setBoolean(index++, content.isCheck());
            ps.setString(index++, content.getContent());

            ps.setBoolean(index++, content.isIncludePic());
            ps.setString(index++, content.getDefaultPicUrl());
            ps.setString(index++, content.getUploadFiles());
            ps.setInt(index++, content.getReadLevel());
            ps.setInt(index++, content.getReadPoint());

            ps.setInt(index++, content.getPageNationType());
            ps.setInt(index++, content.getClassid());
            ps.setInt(index++, content.getStars());
            ps.setString(index++, content.getTitleFontColor());
            ps.setInt(index++, content.getTitleFontType());
            ps.setInt(index++, content.getMaxCharPerPage());
            // The id is bound last because it fills the where-clause placeholder after all the
            // assigned columns.
            ps.setInt(index++, content.getId());

            ps.executeUpdate();
            conn.commit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                conn.rollback();
            } catch (Exception e1) {
            }

            log.debug("modify content class fail, rollback");
            return false;
        } finally {
            CloseJdbc.close(ps);
            GlobalVars.pool.close(conn);
        }

        return true;
    }

    /**
     * 查询所有内容
     * 
     * @return content列表，查询失败返回null
     */
    public List<Content> findAll(int position) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays null unless the query and mapping finish, so a null result tells the caller the
        // lookup failed, while an empty list means no rows.
        List<Content> contents = null;
        int pageSize = PageParameters.ITEMS_EACH_PAGE;

        try {
            conn = GlobalVars.pool.getConn();

            // position is the row offset and pageSize the row count, both concatenated into the
            // limit clause. For example, position 20 with a page size of 10 gives limit 20,10,
            // which returns the 21st to 30th rows by descending id. Only 19 columns are selected,
            // so fields such as content, email and regionid stay unset on the returned entities.
            String sql = "select id,specialid,title,author,copyfrom,editor,keyword,hits,updateTime,hot, "
                    + "ontop,elite,isstop,ischeck,readlevel,classid,stars,titlefontcolor,titlefonttype "
                    + " from content order by id desc limit " + position + ","
                    + pageSize;
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            conn.commit();

            contents = getContents(rs);
        } catch (Exception e) {
            log.debug("search content failure");
            return null;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }
        return contents;
    }

    /**
     * 含义：从结果集获得contents列表
     * 
     * @param rs
     *            非空数据库查询结果集
     * @return contents列表
     * @throws SQLException
     *             数据库查询异常
     */
    private List<Content> getContents(ResultSet rs) throws SQLException {
        // Returns an empty list when the result set has no rows. Columns are read by position 1 to
        // 19, so the select lists in findAll and findByEditor must keep exactly this column order.
        List<Content> contents = new ArrayList<Content>();

        while (rs.next()) {
            Content content = new Content();

            int index = 1;
            content.setId(rs.getInt(index++));
            content.setSpecialID(rs.getInt(index++));
            content.setTitle(rs.getString(index++));
            content.setAuthor(rs.getString(index++));
            content.setCopyFrom(rs.getString(index++));
            content.setEditor(rs.getString(index++));
            content.setKeyword(rs.getString(index++));
            content.setHits(rs.getInt(index++));
            content.setUpdateTime(rs.getDate(index++));
            content.setHot(rs.getBoolean(index++));

            content.setOnTop(rs.getBoolean(index++));
            content.setElite(rs.getBoolean(index++));
            content.setStop(rs.getBoolean(index++));
            content.setCheck(rs.getBoolean(index++));
            content.setReadLevel(rs.getInt(index++));

            content.setClassid(rs.getInt(index++));
            content.setStars(rs.getInt(index++));
            content.setTitleFontColor(rs.getString(index++));
            content.setTitleFontType(rs.getInt(index++));

            contents.add(content);
        }

        return contents;
    }

    /**
     * 根据内容id查询内容
     * 
     * @param contentID
     *            内容id
     * @return 查询到的内容实体，查询失败返回null
     */
    public Content findByID(int contentID) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Content content = null;

        try {
            conn = GlobalVars.pool.getConn();

            String sql = "select * from content where id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, contentID);

            rs = ps.executeQuery();
            conn.commit();

            // The result of next is not checked. When no row has this id, reading a column then
            // throws SQLException, which the catch turns into null, so null means both not found
            // and failure.
            rs.next();

            // Unlike the list queries, every column is read by name from select *, so this mapping
            // does not depend on the table's column order.
            content = new Content();
            content.setId(rs.getInt("id"));
            content.setSpecialID(rs.getInt("specialid"));
            content.setTitle(rs.getString("title"));
            content.setAuthor(rs.getString("author"));
            content.setEmail(rs.getString("email"));

            content.setCopyFrom(rs.getString("copyfrom"));
            content.setCopyFromUrl(rs.getString("copyfromurl"));
            content.setEditor(rs.getString("editor"));
            content.setKeyword(rs.getString("keyword"));
            content.setHits(rs.getInt("hits"));

            content.setUpdateTime(rs.getDate("updatetime"));
            content.setHot(rs.getBoolean("hot"));
            content.setOnTop(rs.getBoolean("ontop"));
            content.setElite(rs.getBoolean("elite"));
            content.setStop(rs.getBoolean("isstop"));

            content.setCheck(rs.getBoolean("ischeck"));
            content.setContent(rs.getString("content"));
            content.setIncludePic(rs.getBoolean("includepic"));
            content.setDefaultPicUrl(rs.getString("defaultpicurl"));
            content.setUploadFiles(rs.getString("uploadfiles"));

            content.setReadLevel(rs.getInt("readlevel"));
            content.setReadPoint(rs.getInt("readpoint"));
            content.setPageNationType(rs.getInt("pagenationtype"));
            content.setClassid(rs.getInt("classid"));
            content.setStars(rs.getInt("stars"));

            content.setTitleFontColor(rs.getString("titlefontcolor"));
            content.setTitleFontType(rs.getInt("titlefonttype"));
            content.setMaxCharPerPage(rs.getInt("maxcharperpage"));

            content.setRegionID(rs.getInt("regionid"));
            // createtime is read here although add does not write it.
            content.setCreateTime(rs.getDate("createtime"));
        } catch (Exception e) {
            log.debug("search content failure");
            return null;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }
        return content;
    }

    /**
     * 根据管理者查询内容
     * 
     * @param editor
     *            编辑者管理者名称不可空
     * @param position
     *            开始位置
     * @return content列表，查询失败返回null
     */
    public List<Content> findByEditor(String editor, int position) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Content> contents = null;
        int pageSize = PageParameters.ITEMS_EACH_PAGE;

        try {
            conn = GlobalVars.pool.getConn();

            // The editor is bound as a parameter, while position and the page size are
            // concatenated into the limit clause as in findAll. The selected columns must stay in
            // the order that getContents expects.
            String sql = "select id,specialid,title,author,copyfrom,editor,keyword,hits,updateTime,hot, "
                    + "ontop,elite,isstop,ischeck,readlevel,classid,stars,titlefontcolor,titlefonttype "
                    + " from content where editor=? order by id desc limit "
                    + position + "," + pageSize;
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setString(1, editor);

            rs = ps.executeQuery();
            conn.commit();

            contents = getContents(rs);
        } catch (Exception e) {
            log.debug("search content failure");
            return null;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }
        return contents;
    }

    /**
     * 含义：统计所有内容数目
     * 
     * @return 内容的最大记录数，查询失败返回0
     */
    public int getRecordCount() {
        Connection conn = null;
        Statement sm = null;
        ResultSet rs = null;

        try {
            conn = GlobalVars.pool.getConn();
            String sql = "select count(*)  from content";

            log.debug("SQL:" + sql);
            sm = conn.createStatement();
            rs = sm.executeQuery(sql);
            conn.commit();

            // count(*) without grouping yields exactly one row, so the single next call positions
            // on it.
            rs.next();
            return rs.getInt(1);
        } catch (Exception e) {
            // 0 is returned both for an empty table and for any failure, so the caller cannot tell
            // the two apart.
            return 0;
        } finally {
            CloseJdbc.close(rs, sm);
            GlobalVars.pool.close(conn);
        }
    }

    /**
     * 更新内容操作列
     * 
     * @param contentid
     *            内容id
     * @param column
     *            非空列名
     * @param status
     *            列状态
     */
    public void updateColumn(int contentid, String column, boolean status) {
        Connection conn = null;
        PreparedStatement ps = null;

        // Normalizes the name before the whitelist check. For example, " Hot " becomes "hot" and
        // is accepted, while "title" is rejected.
        String columnName = column == null ? null : column.trim().toLowerCase(
                Locale.ENGLISH);
        // A null or unlisted name returns without touching the database, and the void return gives
        // the caller no sign of it, only a debug log entry.
        if (columnName == null || !STATUS_COLUMNS.contains(columnName)) {
            log.debug("update column failure");
            return;
        }

        try {
            conn = GlobalVars.pool.getConn();
            // Only a whitelisted, lowercased name can reach this concatenation.
            String sql = "update content set " + columnName
                    + "=?,updatetime=? where id=?";

            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);

            int index = 1;
            ps.setBoolean(index++, status);
            // updatetime is refreshed together with the flag, matching what add and modify do.
            ps.setDate(index++, new Date(System.currentTimeMillis()));
            ps.setInt(index++, contentid);

            ps.executeUpdate();
            conn.commit();
        } catch (Exception e) {
            log.debug("update column failure");
            try {
                conn.rollback();
            } catch (Exception e1) {
            }
            return;
        } finally {
            CloseJdbc.close(ps);
            GlobalVars.pool.close(conn);
        }
    }
}
