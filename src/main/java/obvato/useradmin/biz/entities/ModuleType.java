/*
 * Serializable record for a module type: its id, name, order number, creation date and initType
 * flag, each with a getter and setter that store the value as given.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class ModuleType implements Serializable {
	private static final long serialVersionUID = 7583558220867353249L;
	private int id ;
	private String name ;
	private int orderID ;
	/**
	 * createTime keeps the caller's java.sql.Date object, not a copy, so outside changes show
	 * here.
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
	public int getOrderID() {
		return orderID;
	}
	public void setOrderID(int orderID) {
		this.orderID = orderID;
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
