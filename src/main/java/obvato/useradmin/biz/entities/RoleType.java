/*
 * Serializable bean for a role type: an integer id, a name and an initType flag, each with a plain
 * getter and setter.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;

public class RoleType implements Serializable {
	private static final long serialVersionUID = 936899041332349497L;
	private int id ;
	private String name ;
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
	public boolean isInitType() {
		return initType;
	}
	public void setInitType(boolean initType) {
		this.initType = initType;
	}
}
