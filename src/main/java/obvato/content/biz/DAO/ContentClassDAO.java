/*
 * Manages a tree of content categories in the contentclass table, where each row stores its parent
 * id, a comma-joined parent path, depth, a rootid shared by one top-level subtree, an orderid
 * giving display order inside that subtree, a child count, and previd/nextid links to neighbouring
 * siblings. add and delete keep these columns in step through several statements on one pooled
 * connection, committing at the end and rolling back on any exception. The three finders map rows
 * through getContentClasses, which also builds each row's HTML tree label with getClassNameBackup.
 * getClassMenu and getParentPath render HTML from the same table, and every public method that
 * queries takes a connection from GlobalVars.pool and returns it in finally.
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

import obvato.content.biz.entities.ContentClass;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContentClassDAO {
	
	private static final Log log=LogFactory.getLog(ContentClassDAO.class);
	
	/**
	 * Returns true only after the commit; returns false for a blank name, a missing parent, a
	 * parent with a non-empty linkurl, a same-named sibling under the same parent, or any
	 * exception.
	 */
	public boolean add(ContentClass contentClass) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			log.debug("add contentclass");
			conn = GlobalVars.pool.getConn();
			
			// This check runs after a connection is taken, but the early return still passes
			// through finally, so the connection goes back to the pool.
			if (contentClass.getName() == null || contentClass.getName().isEmpty())
				return false;
			
			// The new id is max(id)+1; on an empty table Max is SQL NULL, getInt reads it as 0,
			// and the first category gets id 1.
			String sql = "select Max(id) From contentclass";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			int maxClassID = 0;
			if (rs.next())
				maxClassID = rs.getInt(1);
			int classID = maxClassID + 1;
			
			// rootID = max(rootid)+1 is used only for a new top-level category; the child branch
			// below replaces it with the parent's rootid.
			sql = "select max(rootid) From contentclass";
			log.debug("SQL:" + sql);
			// Each query reuses rs and ps, so the previous pair is closed before the variables are
			// overwritten.
			CloseJdbc.close(rs,ps);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			int maxRootID = 0;
			if (rs.next())
				maxRootID = rs.getInt(1);
			int rootID = maxRootID + 1;
			
			int parentID = contentClass.getParentID();
			int parentDepth = 0, prevID=0, prevOrderID = 0;
			String parentPath = "0";
			//判断非根目录
			if (contentClass.getParentID() > 0) {
				sql = "select * From contentclass where id="+contentClass.getParentID();
				log.debug("SQL:" + sql);
				CloseJdbc.close(rs,ps);
				ps = conn.prepareStatement(sql);
				rs = ps.executeQuery();
				if (rs.next()) {
					if (rs.getString("linkurl")!=null && rs.getString("linkurl").equals("")==false) {
						return false;	//如果是链接栏目，则不能再添加子栏目
					} else {
						rootID = rs.getInt("rootid");
						parentDepth = rs.getInt("depth");
						parentPath = rs.getString("parentpath");
						int child = rs.getInt("child");
						// The child's path is the parent's path plus the parent id, e.g. parent
						// path "0,3" with parent id 7 gives "0,3,7".
						parentPath = parentPath + "," + contentClass.getParentID();
						// With no existing children the new row goes straight after the parent, so
						// the parent's own orderid is the insertion point.
						prevOrderID = rs.getInt("orderID");
						// The new child must follow the last existing child and that child's whole
						// subtree: first find the last child (highest orderid among direct
						// children) and take its id as prevID.
						if (child > 0) {
							sql = "select max(orderid) From contentclass where parentid="+parentID;
							log.debug("SQL:" + sql);
									CloseJdbc.close(rs,ps);
									ps = conn.prepareStatement(sql);
									rs = ps.executeQuery();
									rs.next();
									prevOrderID = rs.getInt(1);
									sql = "select id From contentclass where parentid="+parentID +" and orderid="+ prevOrderID;
									log.debug("SQL:" + sql);
									CloseJdbc.close(rs,ps);
									ps = conn.prepareStatement(sql);
									rs=ps.executeQuery();
							rs.next();
							prevID = rs.getInt(1);
							// Paths starting with "parentPath," belong to grandchildren and
							// deeper, so this max covers the subtree under the existing children;
							// e.g. parent orderid 2, last child 5, its deepest descendant 8 gives
							// prevOrderID 8.
							sql = "select Max(orderid) From contentclass where parentpath like '"+parentPath +",%'";
							log.debug("SQL:" + sql);
									CloseJdbc.close(rs,ps);
									ps = conn.prepareStatement(sql);
									rs = ps.executeQuery();
							if (rs.next() && rs.getInt(1) > prevOrderID) 
								prevOrderID = rs.getInt(1);
						} else {
							// prevID 0 means the new row has no previous sibling, so no nextid
							// link is updated later.
							prevID = 0;
						}
					}	//end rs.getString("linkurl")=""
				} else {
					return false;
				}
			} else {
				//当前为一级栏目，Max(rootid)为上一个一级栏目ID
				if (maxRootID > 0) {
					sql = "select id From contentclass where rootid="+maxRootID +" and depth=0";
					log.debug("SQL:" + sql);
					CloseJdbc.close(rs,ps);
					ps = conn.prepareStatement(sql);
					rs = ps.executeQuery();
					rs.next();
					prevID = rs.getInt(1);
				} else {
					prevID = 0;
				}
				// Top-level rows keep orderid 0 because rootid alone places them; their subtrees
				// are sorted by orderid inside that rootid.
				prevOrderID = 0;
				parentPath = "0";
				parentDepth = 0;
			}
			
			// Names must be unique only among siblings; the same name may appear under different
			// parents.
			sql = "Select * from contentclass Where parentid="+parentID +" AND name=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(rs,ps);
			ps = conn.prepareStatement(sql);
			ps.setString(1, contentClass.getName());
			rs=ps.executeQuery();
			if (rs.next()) {
				return false;
			}
			
			// The bind order below must match this column list exactly, as index advances one
			// placeholder per set call.
			sql = "insert into contentclass(id,name,parentid,parentpath,depth,rootid,"
					+ "description, linkurl,picurl,browsepurview,addpurview,iselite,showontop ,orderid,child,previd,nextid)"
					+ " value(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			log.debug("SQL:" + sql);
			CloseJdbc.close(rs,ps);
			ps = conn.prepareStatement(sql);
			int index=1;
			ps.setInt(index++, classID);
			ps.setString(index++, contentClass.getName());
			ps.setInt(index++, parentID);
			ps.setString(index++, parentPath);
			if (parentID > 0) {
				ps.setInt(index++, parentDepth + 1);
			} else {
				ps.setInt(index++, 0);
			}
			ps.setInt(index++, rootID);
			ps.setString(index++, contentClass.getDescription());
			ps.setString(index++, contentClass.getLinkUrl());
			ps.setString(index++, contentClass.getPicUrl());
			ps.setInt(index++, contentClass.getBrowsePurview());
			ps.setInt(index++, contentClass.getAddPurview());
			ps.setBoolean(index++, contentClass.isElite());
			ps.setBoolean(index++, contentClass.isShowOnTop());
			// A child temporarily gets prevOrderID here and is moved to prevOrderID+1 once the
			// rows after it have been shifted.
			ps.setInt(index++, prevOrderID);
			// A new row starts with no children and, being appended last among its siblings, with
			// nextid 0.
			ps.setInt(index++, 0);
			ps.setInt(index++, prevID);
			ps.setInt(index++, 0);
			ps.executeUpdate();
			
			// Links the previous sibling forward to the new row so the previd/nextid chain stays
			// continuous.
			if (prevID > 0) {
				sql = "update contentclass set nextid="+classID +" where id="+prevID;
				log.debug("SQL:" + sql);
				CloseJdbc.close(ps);
				ps = conn.prepareStatement(sql);
				ps.executeUpdate();
			}
			
			// Order matters: the shift only touches orderid > prevOrderID, so the new row (still
			// at prevOrderID) is not moved, and only afterwards is it set into the gap. Example:
			// prevOrderID 8, rows 9 and 10 become 10 and 11, new row becomes 9.
			if (parentID > 0) {
				sql = "update contentclass set child=child+1 where id="+parentID;
				log.debug("SQL:" + sql);
				CloseJdbc.close(ps);
				ps = conn.prepareStatement(sql);
				ps.executeUpdate();
				sql = "update contentclass set orderid=orderid+1 where rootid="+rootID +" and orderid>"+ prevOrderID;
				log.debug("SQL:" + sql);
				CloseJdbc.close(ps);
				ps = conn.prepareStatement(sql);
				ps.executeUpdate();
				sql = "update contentclass set orderid="+prevOrderID +"+1  where id="+classID;
				log.debug("SQL:" + sql);
				CloseJdbc.close(ps);
				ps = conn.prepareStatement(sql);
				ps.executeUpdate();
			}
			
			conn.commit();
		} catch (Exception e) {
			log.warn("增加类别失败,rollback");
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
		// Reached only when the try block finished and committed; every failure path has already
		// returned false.
		log.debug("add content class success");
		return true;
	}


	/**
	 * Returns one option element per category in rootid, orderid order, with tree-drawing
	 * characters before each name; showType 0 prepends a "none (top-level)" option, and showType 1
	 * gives categories with children the value '' and link categories the value '0' so only leaf
	 * categories carry their id.
	 */
	public String getClassMenu(int parentID,int showType) {
		StringBuffer strTemp = new StringBuffer();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			log.debug("get content class menu");
			conn = GlobalVars.pool.getConn();
			
			// Holds, per depth, whether the latest row seen at that depth has a following sibling,
			// so deeper rows draw a vertical bar at that level; depths 0 to 19 fit, and a deeper
			// row throws and ends in the catch block.
			boolean[] arrShowLine = new boolean[20];
			int i, tmpDepth;
			for (i=0; i<arrShowLine.length; i++) 
				arrShowLine[i] = false;
			if (showType == 0)
				strTemp.append("<option value='0' selected>无（作为一级栏目）</option>");
			
			String sql = "select * from contentclass order by rootid,orderid";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			conn.commit();
			if (rs.next()) {
				do {
					tmpDepth = rs.getInt("depth");
					if (rs.getInt("nextid") > 0) {
						arrShowLine[tmpDepth] = true;
					} else {
						arrShowLine[tmpDepth] = false;
					}
					if (showType == 1) {
						if (rs.getInt("child") > 0) {
							strTemp.append("<option value=''");
						} else if (rs.getString("linkurl")!=null && rs.getString("linkurl").equals("")==false) {
							strTemp.append("<option value='0'");
						} else {
							strTemp.append("<option value='" + rs.getInt("id") + "'");
						}
						if (parentID >0 && rs.getInt("id") == parentID) {
							strTemp.append(" selected");
						}
					} else {
						strTemp.append("<option value='" + rs.getInt("id") + "'");
					}
					
					if (parentID>0 && rs.getInt("id") == parentID) 
						strTemp.append(" selected");
					strTemp.append(">");
					
					// Example: a depth-2 row with a next sibling whose depth-1 ancestor also has
					// one renders "&nbsp;&nbsp;│&nbsp;&nbsp;├&nbsp;" before its name.
					if (tmpDepth > 0) {
						for (i=1; i<=tmpDepth; i++) {
							strTemp.append("&nbsp;&nbsp;");
							if (i == tmpDepth) {
								if (rs.getInt("nextid") > 0) {
									strTemp.append("├&nbsp;");
								} else {
									strTemp.append("└&nbsp;");
								}
							} else {
								if (arrShowLine[i]) {
									strTemp.append("│");
								} else {
									strTemp.append("&nbsp;");
								}
							}
						}
					}
					strTemp.append(rs.getString("name"));
					// Categories with a linkurl are marked with a suffix so link categories stand
					// apart in the list.
					if (rs.getString("linkurl")!=null&&rs.getString("linkurl").length()>0) {
						strTemp.append("(外)");
					}
					strTemp.append("</option>");
				} while (rs.next());
			} else {
				// An empty table yields a single prompt option asking the user to add a category
				// first.
				strTemp.append("<option value=''>请先添加栏目</option>");
			}
		} catch (Exception e) {
			// On any failure the caller still gets a usable list holding only the top-level
			// option.
			try {
				conn.rollback();
				return "<option value='0' selected>无（作为一级栏目）</option>";
			} catch (Exception e1) {
				return "<option value='0' selected>无（作为一级栏目）</option>";
			}
		} finally {
			CloseJdbc.close(ps);
			GlobalVars.pool.close(conn);
		}
		log.debug("get content class success");
		return strTemp.toString();
	}


	/**
	 * Refuses missing rows and rows that still have children; otherwise decrements the parent's
	 * child count, deletes the row and its content rows, and splices the sibling chain, all in one
	 * commit. orderid values of the remaining rows are left unchanged.
	 */
	public boolean delete(int classid) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			log.debug("delete content class dao");
			conn = GlobalVars.pool.getConn();
			
			String sql = "select id,rootid,depth,parentid,child,previd,nextid from contentclass where id=?";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, classid);
			rs = ps.executeQuery();
			if (rs.next() == false) {
				log.debug("查询不到所选记录");
				return false;
			}
			if (rs.getInt("child") > 0) {
				log.debug("含有子栏目，无法删除");					
				return false;
			}
			int prevID = rs.getInt("previd");
			int nextID = rs.getInt("nextid");
			// Only rows below the top level have a parent whose child count must drop.
			if (rs.getInt("depth") > 0) {
				sql = "update contentclass set child=child-1 where id=?";
				log.debug("SQL:" + sql);
				// rs is still needed to read parentid, so the select's statement is closed only
				// after the update, through rs.getStatement().
				ps = conn.prepareStatement(sql);
				ps.setInt(1, rs.getInt("parentid"));
				ps.executeUpdate();
				CloseJdbc.close(rs.getStatement());
			}
			
			sql = "delete from contentclass where id=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(rs,ps);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, classid);
			ps.executeUpdate();
			
			sql = "delete from content where classid=?";
			log.debug("SQL:" + sql);
			CloseJdbc.close(ps);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, classid);
			ps.executeUpdate();
			
			// Splices the chain around the removed row: for A, B, C deleting B sets A.nextid to C
			// and C.previd to A; when B is last, A.nextid becomes 0.
			if (prevID > 0) {
				sql = "update contentclass set nextid=? where id=?";
				log.debug("SQL:" + sql);
				CloseJdbc.close(ps);
				ps = conn.prepareStatement(sql);
				ps.setInt(1, nextID);
				ps.setInt(2, prevID);
				ps.executeUpdate();
			}
			if (nextID > 0) {
				sql = "update contentclass set previd=? where id=?";
				log.debug("SQL:" + sql);
				CloseJdbc.close(ps);
				ps = conn.prepareStatement(sql);
				ps.setInt(1, prevID);
				ps.setInt(2, nextID);
				ps.executeUpdate();
			}
			
			conn.commit();
			log.debug("delete content class success");
		} catch (Exception e) {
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
	 * Updates only the editable fields of the row with the given id; tree columns such as
	 * parentid, depth, rootid and orderid are never touched. The update count is ignored, so a
	 * missing id still returns true.
	 */
	public boolean modify(ContentClass contentClass) {
		Connection conn = null;
		PreparedStatement ps = null;
		
		try {
			log.debug("modify content class");
			conn = GlobalVars.pool.getConn();
			if (contentClass.getName() == null || contentClass.getName().isEmpty())
				return false;
			
			String sql = "update contentclass set name=?,description=?,linkurl=?,picurl=?,"
					+ "browsepurview=?, addpurview=?,iselite=?,showontop=? where id=?";
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, contentClass.getName());
			ps.setString(index++, contentClass.getDescription());
			ps.setString(index++, contentClass.getLinkUrl());
			ps.setString(index++, contentClass.getPicUrl());
			ps.setInt(index++, contentClass.getBrowsePurview());
			ps.setInt(index++, contentClass.getAddPurview());
			ps.setBoolean(index++, contentClass.isElite());
			ps.setBoolean(index++, contentClass.isShowOnTop());
			ps.setInt(index++, contentClass.getId());
			ps.executeUpdate();
			conn.commit();
			log.debug("modify content class success");
		} catch (Exception e) {
			try {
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
	 * Returns every category in tree display order, an empty list when the table is empty, and
	 * null on any failure.
	 */
	public List<ContentClass> findAll() {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentClass> contentClasses=null;
		try {
			log.debug("search content class");
			conn = GlobalVars.pool.getConn();
			// The selected column order must match the positional reads in getContentClasses.
			String sql = "select id,name,parentid,depth,orderid,browsepurview,addpurview,iselite, showontop,description,"
					+ "linkurl,picurl,createtime,parentpath,child,nextid  from contentclass order by rootid,orderid";
			
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			conn.commit();
			contentClasses = getContentClasses(rs);		
			log.debug("search content class success");
		} catch (Exception e) {
			log.debug("search content class failure");
			return null;
		} finally {
			CloseJdbc.close(rs,ps);
			GlobalVars.pool.close(conn);
		}
		return  contentClasses;
	}

	/**
	 * Reads columns by position 1 to 16 in the order the finders select them, and computes each
	 * row's HTML tree label from depth, nextid, child and name.
	 */
	private List<ContentClass> getContentClasses(ResultSet rs) throws SQLException {
		List<ContentClass> contentClasses= new ArrayList<ContentClass>();
		log.debug("get content class list");
		while (rs.next()) {
			ContentClass contentClass=new ContentClass();
			int index=1;
			contentClass.setId(rs.getInt(index++));
			contentClass.setName(rs.getString(index++));
			contentClass.setParentID(rs.getInt(index++));
			contentClass.setDepth(rs.getInt(index++));
			contentClass.setOrderID(rs.getInt(index++));
			contentClass.setBrowsePurview(rs.getInt(index++));
			contentClass.setAddPurview(rs.getInt(index++));
			contentClass.setElite(rs.getBoolean(index++));
			contentClass.setShowOnTop(rs.getBoolean(index++));
			contentClass.setDescription(rs.getString(index++));
			contentClass.setLinkUrl(rs.getString(index++));
			contentClass.setPicUrl(rs.getString(index++));
			contentClass.setCreateTime(rs.getDate(index++));
			contentClass.setParentPath(rs.getString(index++));
			contentClass.setChild(rs.getInt(index++));
			contentClass.setNextID(rs.getInt(index++));
			contentClass.setBackup(getClassNameBackup(contentClass));
			contentClasses.add(contentClass);
		}
		return contentClasses;
	}


	/**
	 * Returns only direct children of parentID, not deeper descendants; null on failure.
	 */
	public List<ContentClass> findSubClass(int parentID) {		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentClass> contentClasses=null;
		try {
			log.debug("search content class");
			conn = GlobalVars.pool.getConn();
			String sql = "select id,name,parentid,depth,orderid,browsepurview,addpurview,iselite, showontop,description,"
					+ "linkurl,picurl,createtime,parentpath,child,nextid  from contentclass where parentid=? order by rootid,orderid";
			
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, parentID);
			rs = ps.executeQuery();
			conn.commit();
			contentClasses = getContentClasses(rs);		
			log.debug("search content class success");
		} catch (Exception e) {
			log.debug("search content class failure");
			return null;
		} finally {
			CloseJdbc.close(rs,ps);
			GlobalVars.pool.close(conn);
		}
		return  contentClasses;
	}


	public ContentClass findByID(int classID) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ContentClass> contentClasses=null;
		try {
			conn = GlobalVars.pool.getConn();
			String sql = "select id,name,parentid,depth,orderid,browsepurview,addpurview,iselite, showontop,description,"
					+ "linkurl,picurl,createtime,parentpath,child,nextid  from contentclass where id=?";
			
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			ps.setInt(1, classID);
			rs = ps.executeQuery();
			conn.commit();
			contentClasses = getContentClasses(rs);	
			log.debug("search content class success");
		} catch (Exception e) {
			log.debug("search content class failure");
			return null;
		} finally {
			CloseJdbc.close(rs,ps);
			GlobalVars.pool.close(conn);
		}
		// Null both when no row has the id and when the query failed.
		return contentClasses.isEmpty() ? null : contentClasses.iterator().next();
	}


	/**
	 * Builds an HTML tree label from image connectors, a folder icon, the name (bold at depth 0)
	 * and the child count. Because arrShowLine is fresh on each call, every level above the row's
	 * own reads false and uses tree_line4. Example: depth 2, nextid > 0, child 3 gives tree_line4,
	 * tree_line1, tree_folder4, then the name and "(3)".
	 */
	public String getClassNameBackup(ContentClass contentClass) {
		log.debug("get content class backup column");
		StringBuffer strTemp=new StringBuffer();
		// Boolean[] starts filled with null, and unboxing null in the if below would throw, so
		// every slot is set to false first.
		Boolean[] arrShowLine = new Boolean[20];
		int i;
		for (i=0; i<arrShowLine.length; i++)
			arrShowLine[i] = false;
		int iDepth = contentClass.getDepth();
		if (contentClass.getNextID() > 0) {
			arrShowLine[iDepth] = true;
		} else {
			arrShowLine[iDepth] = false;
		}
		if (iDepth > 0) {
			for (i=1; i<=iDepth; i++) {
				if (i == iDepth) {
					if (contentClass.getNextID() > 0) {
						strTemp.append("<img src='../../images/adminimg/tree_line1.gif' width='17' height='16' valign='abvmiddle'>");
					} else
						strTemp.append("<img src='../../images/adminimg/tree_line2.gif' width='17' height='16' valign='abvmiddle'>");
				} else {
					if (arrShowLine[i])
						strTemp.append("<img src='../../images/adminimg/tree_line3.gif' width='17' height='16' valign='abvmiddle'>");
					else 
						strTemp.append("<img src='../../images/adminimg/tree_line4.gif' width='17' height='16' valign='abvmiddle'>");
				}
			}
		}
		if (contentClass.getChild() > 0) {
			strTemp.append("<img src='../../images/adminimg/tree_folder4.gif' width='15' height='15' valign='abvmiddle'>");
		} else {
			strTemp.append("<img src='../../images/adminimg/tree_folder3.gif' width='15' height='15' valign='abvmiddle'>");
		}
		if (contentClass.getDepth() == 0)
			strTemp.append("<b>");
		strTemp.append(contentClass.getName());
		if (contentClass.getDepth() == 0)
			strTemp.append("</b>");
		if (contentClass.getChild()>0)
			strTemp.append("(" +contentClass.getChild()+ ")");
		return strTemp.toString();
	}


	/**
	 * Takes a comma-separated id list such as "0,3,7" and returns the matching names as breadcrumb
	 * lines ordered by depth, each indented three spaces per depth level with a corner mark below
	 * the top level.
	 */
	public String getParentPath(String parentPath) {
		log.debug("get parent path");
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		StringBuffer strTemp=new StringBuffer();
		try {
			conn =GlobalVars.pool.getConn();
			// One placeholder per id keeps the ids bound as parameters; a non-numeric entry, an
			// empty string (split gives one empty element) or a null path throws and the method
			// returns null.
			String[] ids = parentPath.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i=0; i<ids.length; i++) {
				if (i > 0)
					placeholders.append(",");
				placeholders.append("?");
			}
			String sql = "select id,name,parentid,depth,orderid,browsepurview,addpurview,iselite, "
					+ "showontop,description,linkurl,picurl,createtime  from contentclass"
					+ " where id in (" +placeholders+ ") order by depth";
			log.debug("SQL:" + sql);
			ps = conn.prepareStatement(sql);
			for (int i=0; i<ids.length; i++) {
				ps.setInt(i+1, Integer.parseInt(ids[i].trim()));
			}
			rs = ps.executeQuery();
			conn.commit();
			while (rs.next()) {
				for (int i=1; i<=rs.getInt("depth"); i++) {
					strTemp.append("&nbsp;&nbsp;&nbsp;");
				}
				if (rs.getInt("depth") > 0) 
					strTemp.append("└");
				strTemp.append("&nbsp;"+rs.getString("name")+"<br>");
			}
		} catch (Exception e) {
			log.warn("rollback");
			try {
				conn.rollback();
				return null;
			} catch (Exception e1) {
				return null;
			}
			
		}finally {
			CloseJdbc.close(rs,ps);
			GlobalVars.pool.close(conn);
		}
		return strTemp.toString();
	}
	
	
}
