/*
 * Serializable record of an id with module type, module and operation names, each read and
 * replaced through plain accessors.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;

public class RightAbstr implements Serializable {
	private static final long serialVersionUID = 4824314855000503572L;
	/**
	 * Unlike AdminRightAbstr, it carries an id but no role name, module URL or operation method.
	 */
	private int id ;
	private String moduleTypeName ;
	private String moduleName ;
	private String operationName ;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getOperationName() {
		return operationName;
	}
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
}
