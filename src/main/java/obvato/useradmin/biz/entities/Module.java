/*
 * Serializable record for a module: its id, name, URL, creation date, module type id and name,
 * order number and initType flag, with plain accessors.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class Module implements Serializable {
	private static final long serialVersionUID = 7211758576768647001L;
	private int id ;
	private String name ;
	private String url ;
	/**
	 * createTime is a java.sql.Date held by reference, not copied.
	 */
	private Date createTime ;
	/**
	 * moduleTypeID and moduleTypeName are stored apart; setting one does not update the other.
	 */
	private int moduleTypeID ;
	private String moduleTypeName ;
	/**
	 * orderID is stored unchecked, and this class does not sort or compare modules.
	 */
	private int orderID ;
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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public int getModuleTypeID() {
		return moduleTypeID;
	}
	public void setModuleTypeID(int moduleTypeID) {
		this.moduleTypeID = moduleTypeID;
	}
	public String getModuleTypeName() {
		return moduleTypeName;
	}
	public void setModuleTypeName(String moduleTypeName) {
		this.moduleTypeName = moduleTypeName;
	}
	public int getOrderID() {
		return orderID;
	}
	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}
	public boolean isInitType() {
		return initType;
	}
	public void setInitType(boolean initType) {
		this.initType = initType;
	}
}
