/*
 * Serializable record of six strings naming a role, a module type, a module with its URL, and an
 * operation with its method, each with a plain getter and setter.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;

public class AdminRightAbstr implements Serializable {
	private static final long serialVersionUID = 4910276185998240096L;
	/**
	 * It carries no ids, only these strings, so nothing in it refers directly to a Module or
	 * Operation object.
	 */
	private String roleName ;
	private String moduleTypeName ;
	private String moduleName ;
	private String moduleUrl ;
	private String operationName ;
	/**
	 * operationMethod is a free string, and no check here ties it to Operation.method.
	 */
	private String operationMethod ;
	
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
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
	public String getOperationName() {
		return operationName;
	}
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
	public String getOperationMethod() {
		return operationMethod;
	}
	public void setOperationMethod(String operationMethod) {
		this.operationMethod = operationMethod;
	}
}
