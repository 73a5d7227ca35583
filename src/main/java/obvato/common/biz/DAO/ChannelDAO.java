/*
 * Stores and reads rows of the channels table through connections borrowed from GlobalVars.pool,
 * committing each operation explicitly and rolling back on failure. Write methods report success
 * as a boolean and read methods return null on any exception, while findAll and findByID share
 * getChannels to turn the nine selected columns into Channel objects. The ordering methods treat
 * orderid as a position starting at 1: getOrderIDValue gives the highest orderid plus one, and
 * orderUp, orderDown, orderTop and orderBottom shift neighbouring rows before placing the target
 * row, all in one transaction. Each public method returns its statement and connection to the pool
 * in a finally block.
 */
package obvato.common.biz.DAO;

import com.selnero.util.CloseJdbc;

import global.db.GlobalVars;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obvato.common.biz.entities.Channel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChannelDAO {

    private static final Log log = LogFactory.getLog(ChannelDAO.class);

    /**
     * add new channel to table of database
     */
    public boolean add(Channel channel) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            // The id, createtime and inittype columns are not in the insert list, so the table
            // supplies them; orderid must come from the caller, for example from getOrderIDValue.
            String sql = "insert into channels(name,intro,picurl,linkurl,"
                    + "orderid,type)  value(?,?,?,?,?, ?)";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            int index = 1;
            ps.setString(index++, channel.getName());
            ps.setString(index++, channel.getIntro());
            ps.setString(index++, channel.getPicUrl());
            ps.setString(index++, channel.getLinkUrl());
            ps.setInt(index++, channel.getOrderID());
            ps.setInt(index++, channel.getType());
            ps.executeUpdate();
            // The explicit commit makes the insert permanent; on any exception the catch block
            // below rolls back instead.
            conn.commit();
            log.debug("add channel success");
        } catch (Exception e) {
            // If rollback itself throws, including the NullPointerException when getConn failed
            // and conn is still null, the method still returns false.
            log.warn("add channel fail, rollback");
            try {
                conn.rollback();
                return false;
            } catch (Exception e1) {
                return false;
            }
        } finally {
            // This finally block runs after the return inside the catch too, so the statement and
            // connection are released on both success and failure.
            CloseJdbc.close(ps);
            GlobalVars.pool.close(conn);
        }
        return true;
    }

    /**
     * delete channel by id
     */
    public boolean delete(int channelID) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            // Rows with inittype true are never removed; deleting such a row, or an id that does
            // not exist, changes zero rows but still returns true because the update count is
            // ignored.
            String sql = "delete from channels where id=? and inittype=false";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, channelID);
            ps.executeUpdate();
            conn.commit();
            log.debug("delete channel success");
        } catch (Exception e) {
            log.warn("delte channel fail, rollback");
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
     * modify channel name intro picurl linkurl type
     */
    public boolean modify(Channel channel) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            // orderid, createtime and inittype are left unchanged here; position changes go
            // through the order methods.
            String sql = "update channels set name=?,intro=?,picurl=?"
                    + ",linkurl=?,type=? where id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            int index = 1;
            ps.setString(index++, channel.getName());
            ps.setString(index++, channel.getIntro());
            ps.setString(index++, channel.getPicUrl());
            ps.setString(index++, channel.getLinkUrl());
            ps.setInt(index++, channel.getType());
            // The id is bound last because its placeholder is the final one, in the where clause.
            ps.setInt(index++, channel.getId());
            ps.executeUpdate();
            conn.commit();
            log.debug("modify channel success");
        } catch (Exception e) {
            log.warn("modify channel fail, rollback");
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
     * find all channels 
     */
    public List<Channel> findAll() {
        Connection conn = null;
        Statement sm = null;
        ResultSet rs = null;
        List<Channel> channels = null;
        try {
            conn = GlobalVars.pool.getConn();
            // The column order must match the positional reads in getChannels, which reads from
            // index 1 to 9.
            String sql = "select id,name,intro,picurl,linkurl,"
                    + "orderid,type,createtime,inittype "
                    + " from channels order by orderid ";
            log.debug("SQL:" + sql);
            sm = conn.createStatement();
            rs = sm.executeQuery(sql);
            conn.commit();
            channels = getChannels(rs);
            log.debug("search all channels success");
        } catch (Exception e) {
            log.warn("search all channels exception");
            // Returning null on failure keeps an error distinct from an empty table, which gives
            // an empty list.
            return null;
        } finally {
            CloseJdbc.close(rs, sm);
            GlobalVars.pool.close(conn);
        }
        return channels;
    }

    /**
     * get the list of channel
     * @throws SQLException
     */
    private List<Channel> getChannels(ResultSet rs) throws SQLException {
        log.debug("get channel list start");
        List<Channel> channels = new ArrayList<Channel>();
        // With no rows the loop never runs and an empty list is returned.
        while (rs.next()) {
            Channel channel = new Channel();
            int index = 1;
            channel.setId(rs.getInt(index++));
            channel.setName(rs.getString(index++));
            channel.setIntro(rs.getString(index++));
            channel.setPicUrl(rs.getString(index++));
            channel.setLinkUrl(rs.getString(index++));
            channel.setOrderID(rs.getInt(index++));
            channel.setType(rs.getInt(index++));
            // getDate returns a java.sql.Date, so only the date part of createtime is kept.
            channel.setCreateTime(rs.getDate(index++));
            channel.setInitType(rs.getBoolean(index++));
            channels.add(channel);
        }
        log.debug("get channel list over");
        return channels;
    }

    /**
     * find channel by channel id
     */
    public Channel findByID(int channelID) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Channel> channels = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "select id,name,intro,picurl,linkurl,"
                    + "orderid,type,createtime,inittype "
                    + " from channels where id=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, channelID);
            rs = ps.executeQuery();
            conn.commit();
            channels = getChannels(rs);
            log.debug("find channel normal");
        } catch (Exception e) {
            log.warn("find channel exception");
            return null;
        } finally {
            CloseJdbc.close(rs, ps);
            GlobalVars.pool.close(conn);
        }
        // A missing id and a query failure both give null; if several rows match, only the first
        // is returned.
        return channels.isEmpty() ? null : channels.iterator().next();
    }

    /**
     * create new orderID value
     */
    public int getOrderIDValue() {
        Connection conn = null;
        Statement sm = null;
        ResultSet rs = null;
        // Starting at 1 makes any failure in the query return 1.
        int value = 1;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "select Max(orderid) from channels";
            log.debug("SQL:" + sql);
            sm = conn.createStatement();
            rs = sm.executeQuery(sql);
            conn.commit();
            rs.next();
            // On an empty table MAX yields SQL NULL, which getInt reads as 0, so the result is 1;
            // with orderids 1 to 5 the result is 6.
            value = rs.getInt(1);
            value++;
        } catch (Exception e) {
            return value;
        } finally {
            CloseJdbc.close(rs, sm);
            GlobalVars.pool.close(conn);
        }
        return value;
    }

    /**
     * up one location 
     */
    public boolean orderUp(Channel channel) {
        // A channel at position 1 or lower has nothing above it, so it is rejected without
        // touching the database.
        if (channel.getOrderID() <= 1) {
            return false;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            // The neighbour is moved first: with orderID 4, the row at 3 goes to 4, then the
            // channel found by id goes to 3. Doing it the other way round would make the first
            // where clause also match the channel itself. The position comes from the passed
            // object, not from the table, so it must be current.
            String sql = "update channels set orderid=? where orderid=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            int index = 1;
            ps.setInt(index++, channel.getOrderID());
            ps.setInt(index++, channel.getOrderID() - 1);
            ps.executeUpdate();
            sql = "update channels set orderid=? where id=?";
            log.debug("SQL:" + sql);
            // The first statement is closed before the variable is reused; the finally block
            // closes only the second.
            CloseJdbc.close(ps);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, channel.getOrderID() - 1);
            ps.setInt(2, channel.getId());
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
     * down one location
     */
    public boolean orderDown(Channel channel) {
        // getOrderIDValue runs on its own connection, outside this transaction; with orderids up
        // to 5 it returns 6, so a channel at 5 is rejected. If that query fails it returns 1 and
        // the check compares against 0.
        if (channel.getOrderID() == getOrderIDValue() - 1) {
            return false;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            // This mirrors orderUp: with orderID 2, the row at 3 moves to 2, then the channel
            // found by id moves to 3.
            String sql = "update channels set orderid=? where orderid=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            int index = 1;
            ps.setInt(index++, channel.getOrderID());
            ps.setInt(index++, channel.getOrderID() + 1);
            ps.executeUpdate();
            sql = "update channels set orderid=? where id=?";
            log.debug("SQL:" + sql);
            CloseJdbc.close(ps);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, channel.getOrderID() + 1);
            ps.setInt(2, channel.getId());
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
     * up to top 
     */
    public boolean orderTop(Channel channel) {
        if (channel.getOrderID() <= 1) {
            return false;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "update channels set orderid=? where orderid=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            // The loop runs downward so each row moves only once: with orderID 4, the rows at 3, 2
            // and 1 become 4, 3 and 2 in that order. After that, the channel found by id is set to
            // 1.
            for (int i = channel.getOrderID(); i > 1; i--) {
                int index = 1;
                ps.setInt(index++, i);
                ps.setInt(index++, i - 1);
                ps.executeUpdate();
            }
            sql = "update channels set orderid=? where id=?";
            log.debug("SQL:" + sql);
            CloseJdbc.close(ps);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, 1);
            ps.setInt(2, channel.getId());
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
     * down to bottom
     */
    public boolean orderBottom(Channel channel) {
        if (channel.getOrderID() == getOrderIDValue() - 1) {
            return false;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        // value is the highest current orderid, read on a separate connection from the check
        // above.
        int value = getOrderIDValue();
        value--;
        try {
            conn = GlobalVars.pool.getConn();
            String sql = "update channels set orderid=? where orderid=?";
            log.debug("SQL:" + sql);
            ps = conn.prepareStatement(sql);
            // The loop runs upward so that a row moved down is not matched again: with orderID 2
            // and a highest orderid of 5, the rows at 3, 4 and 5 become 2, 3 and 4. After that,
            // the channel found by id goes to 5.
            for (int i = channel.getOrderID(); i <= value; i++) {
                int index = 1;
                ps.setInt(index++, i);
                ps.setInt(index++, i + 1);
                ps.executeUpdate();
            }
            sql = "update channels set orderid=? where id=?";
            log.debug("SQL:" + sql);
            CloseJdbc.close(ps);
            ps = conn.prepareStatement(sql);
            ps.setInt(1, value);
            ps.setInt(2, channel.getId());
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

}
