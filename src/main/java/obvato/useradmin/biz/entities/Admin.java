/*
 * Serializable record for an admin account: its id, names, login name and password, login history,
 * a stop flag, contact details and grant and creation dates. Getters and setters read and replace
 * fields directly with no checks. AdminAbstr extends this class with more fields.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class Admin implements Serializable {
	private static final long serialVersionUID = 453394873589778350L;
	private int id ;
	private String name ;
	private String loginName ;
	/**
	 * loginPassword is stored and returned exactly as set, and it is written out with the rest of
	 * the object when serialized.
	 */
	private String loginPassword ;
	private String lastLoginIP ;
	/**
	 * The login and logout dates, grantDate and createTime are java.sql.Date objects held by
	 * reference, so the caller and this object share each instance.
	 */
	private Date lastLoginTime ;
	private Date lastLogoutTime ;
	/**
	 * loginTimes is a plain int that only its setter changes; incrementing it is left to the
	 * caller.
	 */
	private int loginTimes ;
	private boolean stop ;
	private String telephone ;
	private String mobilephone ;
	private String email ;
	private String address ;
	private String zipcode ;
	private Date grantDate ;
	private Date createTime ;
	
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
}
