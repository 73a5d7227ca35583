/*
 * Serializable record pairing an id and a name with an int purview, each with a plain getter and
 * setter that store the value unchecked.
 */
package obvato.content.biz.entities;

import java.io.Serializable;

public class UserType implements Serializable {
	private static final long serialVersionUID = 1207488879872198728L;
	private int id ;
	private String name ;
	private int purview ;
	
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
	public int getPurview() {
		return purview;
	}
	public void setPurview(int purview) {
		this.purview = purview;
	}
}
