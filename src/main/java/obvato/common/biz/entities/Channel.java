/*
 * Serializable record for a channel: its id, name, intro text, picture and link URLs, order and
 * type numbers, creation date and the initType flag. It has plain accessors and no checks.
 */
package obvato.common.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class Channel implements Serializable {
	private static final long serialVersionUID = 8490559013090059231L;
	private int id ;
	private String name ;
	private String intro ;
	private String picUrl ;
	private String linkUrl ;
	/**
	 * This class does no sorting or range check on orderID; the value is stored as given.
	 */
	private int orderID ;
	private int type ;
	/**
	 * createTime is a java.sql.Date kept by reference, so the caller and this object share one
	 * mutable instance.
	 */
	private Date createTime ;
	private boolean initType ;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public int getOrderID() {
		return orderID;
	}
	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public boolean isInitType() {
		return initType;
	}
	public void setInitType(boolean initType) {
		this.initType = initType;
	}
}
