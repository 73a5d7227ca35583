/*
 * Extends Role with a region id, a role type id and its name, country, province and city strings,
 * and an initType flag, so one serializable object can carry a role together with its region and
 * type details. Each accessor only reads or writes its own field.
 */
package obvato.useradmin.biz.entities;

public class RoleAbstr extends Role {
	/**
	 * This class has its own serialVersionUID, separate from Role's; each class in the hierarchy
	 * is versioned by its own value.
	 */
	private static final long serialVersionUID = 1190114317527422985L;
	private int regionID ;
	private int roleTypeID ;
	private String country ;
	private String province ;
	private String city ;
	private String roleTypeName ;
	private boolean initType ;
	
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
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getRoleTypeName() {
		return roleTypeName;
	}
	public void setRoleTypeName(String roleTypeName) {
		this.roleTypeName = roleTypeName;
	}
	public boolean isInitType() {
		return initType;
	}
	public void setInitType(boolean initType) {
		this.initType = initType;
	}
}
