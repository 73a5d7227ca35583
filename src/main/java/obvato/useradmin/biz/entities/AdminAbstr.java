package obvato.useradmin.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class AdminAbstr implements Serializable {
	private static final long serialVersionUID = 1773075385686308828L;
	private int id ;
	private String name ;
	private String loginName ;
	private String loginPassword ;
	private String lastLoginIP ;
	private Date lastLoginTime ;
	private Date lastLogoutTime ;
	private int loginTimes ;
	private boolean stop ;
	private String telephone ;
	private String mobilephone ;
	private String email ;
	private String address ;
	private String zipcode ;
	private Date grantDate ;
	private Date createTime ;
	private int roleID ;
	private String roleName ;
	private int regionID ;
	private int roleTypeID ;
	private String regionCountry ;
	private String regionProvince ;
	private String regionCity ;
	private String roleTypeName ;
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
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginPassword() {
		return loginPassword;
	}
	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}
	public String getLastLoginIP() {
		return lastLoginIP;
	}
	public void setLastLoginIP(String lastLoginIP) {
		this.lastLoginIP = lastLoginIP;
	}
	public Date getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public Date getLastLogoutTime() {
		return lastLogoutTime;
	}
	public void setLastLogoutTime(Date lastLogoutTime) {
		this.lastLogoutTime = lastLogoutTime;
	}
	public int getLoginTimes() {
		return loginTimes;
	}
	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}
	public boolean isStop() {
		return stop;
	}
	public void setStop(boolean stop) {
		this.stop = stop;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	public Date getGrantDate() {
		return grantDate;
	}
	public void setGrantDate(Date grantDate) {
		this.grantDate = grantDate;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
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
