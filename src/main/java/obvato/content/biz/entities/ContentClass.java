/*
 * Serializable record for one class entry: a name, its own id, a parent id, depth, parent path,
 * next id and child count. It also holds an order number, two purview numbers, elite and
 * show-on-top flags, text and URL fields, a creation date and backup text. Accessors store and
 * return the values unchecked.
 */
package obvato.content.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class ContentClass implements Serializable {
	private static final long serialVersionUID = 2322281763976999322L;
	private String name ;
	/**
	 * parentID, depth, parentPath, nextID and child are set independently. Nothing in this class
	 * keeps them consistent, so whoever fills the object must supply matching values.
	 */
	private int parentID ;
	private int id ;
	private int depth ;
	private int orderID ;
	/**
	 * browsePurview and addPurview are plain ints with no range check.
	 */
	private int browsePurview ;
	private int addPurview ;
	private boolean elite ;
	private boolean showOnTop ;
	private String description ;
	private String linkUrl ;
	private String picUrl ;
	/**
	 * createTime is a java.sql.Date held by reference and shared with whoever passed it in.
	 */
	private Date createTime ;
	private String parentPath ;
	private String backup ;
	private int nextID ;
	/**
	 * child is stored as given; this class never counts anything itself.
	 */
	private int child ;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getParentID() {
		return parentID;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getDepth() {
		return depth;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	public int getOrderID() {
		return orderID;
	}
	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}
	public int getBrowsePurview() {
		return browsePurview;
	}
	public void setBrowsePurview(int browsePurview) {
		this.browsePurview = browsePurview;
	}
	public int getAddPurview() {
		return addPurview;
	}
	public void setAddPurview(int addPurview) {
		this.addPurview = addPurview;
	}
	public boolean isElite() {
		return elite;
	}
	public void setElite(boolean elite) {
		this.elite = elite;
	}
	public boolean isShowOnTop() {
		return showOnTop;
	}
	public void setShowOnTop(boolean showOnTop) {
		this.showOnTop = showOnTop;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public String getParentPath() {
		return parentPath;
	}
	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}
	public String getBackup() {
		return backup;
	}
	public void setBackup(String backup) {
		this.backup = backup;
	}
	public int getNextID() {
		return nextID;
	}
	public void setNextID(int nextID) {
		this.nextID = nextID;
	}
	public int getChild() {
		return child;
	}
	public void setChild(int child) {
		this.child = child;
	}
}
