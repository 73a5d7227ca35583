/*
 * Serializable bean holding a role's integer id and its name, with plain getters and setters and
 * no checks on either.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;

public class Role implements Serializable {
	private static final long serialVersionUID = 5197007932157696106L;
	private int id ;
	private String name ;
	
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
}
