/*
 * Serializable record for an operation: its id, name, method string, creation date, order number
 * and initType flag, with plain accessors and no checks.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class Operation implements Serializable {
	private static final long serialVersionUID = 3686696593615950862L;
	private int id ;
	private String name ;
	/**
	 * method is a plain String stored as given; nothing here checks it against any real method.
	 */
	private String method ;
	/**
	 * createTime is a shared java.sql.Date reference, so changes the caller makes later are
	 * visible here.
	 */
	private Date createTime ;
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
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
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
