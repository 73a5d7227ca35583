/*
 * Extends Admin with role id and name, role type id and name, a region id with country, province
 * and city strings, and the initType flag. It inherits every Admin field and accessor, so one
 * object carries both the account and these extra values.
 */
package obvato.useradmin.biz.entities;

public class AdminAbstr extends Admin {
	/**
	 * Holds this class's own serialization id. Serializing an instance also writes the Admin
	 * fields, because Admin is Serializable.
	 */
	private static final long serialVersionUID = 1773075385686308828L;
	private int roleID ;
	private String roleName ;
	/**
	 * regionID and the three region strings are set separately; this class does not fill the
	 * strings from the id.
	 */
	private int regionID ;
	private int roleTypeID ;
	private String regionCountry ;
	private String regionProvince ;
	private String regionCity ;
	private String roleTypeName ;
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
	public String getRegionCountry() {
		return regionCountry;
	}
	public void setRegionCountry(String regionCountry) {
		this.regionCountry = regionCountry;
	}
	public String getRegionProvince() {
		return regionProvince;
	}
	public void setRegionProvince(String regionProvince) {
		this.regionProvince = regionProvince;
	}
	public String getRegionCity() {
		return regionCity;
	}
	public void setRegionCity(String regionCity) {
		this.regionCity = regionCity;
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
