/*
 * Flat serializable bean that holds role fields (id, name, region, type, creation date), a
 * role-right id, a right id, and module and operation names and paths side by side in one object.
 * It has no logic beyond getters and setters. No field is checked or derived from another, so
 * keeping roleID consistent with roleRightID is up to whoever fills the bean.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class RoleRightAbstr implements Serializable {
	private static final long serialVersionUID = 1604895672089837763L;
	private int roleID ;
	private String roleName ;
	private int regionID ;
	private int roleTypeID ;
	/**
	 * This is java.sql.Date, the JDBC type for an SQL DATE column, rather than java.util.Date; it
	 * stays null until set.
	 */
	private Date roleCreateTime ;
	private int roleRightID ;
	private int rightID ;
	private String moduleTypeName ;
	private String moduleName ;
	private String moduleUrl ;
	private String oprationName ;
	private String oprationMethod ;
	/**
	 * The ints default to 0 and this flag to false until a setter runs, so an unfilled bean cannot
	 * be told apart from one that holds those values.
	 */
	private boolean initType ;
	
	public int getRoleID() {
		return roleID;
	}
	public void setRoleID(int roleID) {
		this.roleID = roleID;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public int getRegionID() {
		return regionID;
	}
	public void setRegionID(int regionID) {
		this.regionID = regionID;
	}
	public int getRoleTypeID() {
		return roleTypeID;
	}
	public void setRoleTypeID(int roleTypeID) {
		this.roleTypeID = roleTypeID;
	}
	public Date getRoleCreateTime() {
		return roleCreateTime;
	}
	public void setRoleCreateTime(Date roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}
	public int getRoleRightID() {
		return roleRightID;
	}
	public void setRoleRightID(int roleRightID) {
		this.roleRightID = roleRightID;
	}
	public int getRightID() {
		return rightID;
	}
	public void setRightID(int rightID) {
		this.rightID = rightID;
	}
	public String getModuleTypeName() {
		return moduleTypeName;
	}
	public void setModuleTypeName(String moduleTypeName) {
		this.moduleTypeName = moduleTypeName;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getModuleUrl() {
		return moduleUrl;
	}
	public void setModuleUrl(String moduleUrl) {
		this.moduleUrl = moduleUrl;
	}
	public String getOprationName() {
		return oprationName;
	}
	public void setOprationName(String oprationName) {
		this.oprationName = oprationName;
	}
	public String getOprationMethod() {
		return oprationMethod;
	}
	public void setOprationMethod(String oprationMethod) {
		this.oprationMethod = oprationMethod;
	}
	public boolean isInitType() {
		return initType;
	}
	public void setInitType(boolean initType) {
		this.initType = initType;
	}
}
