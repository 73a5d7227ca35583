/*
 * Serializable bean with one field per user attribute: identity and login details, login history,
 * account state, contact data and creation time. Fields are set and read one at a time through
 * getters and setters. Nothing validates, derives or links them; for example, setLastLoginTime
 * does not raise loginTimes.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class User implements Serializable {
	/**
	 * Java serialization rejects a stream written with a different serialVersionUID by throwing
	 * InvalidClassException, so changing this value breaks reading instances serialized before the
	 * change.
	 */
	private static final long serialVersionUID = 8507929883286362155L;
	private int id ;
	private String name ;
	private String loginName ;
	/**
	 * The password is stored exactly as given; the bean does no hashing or encoding of its own.
	 */
	private String loginPassword ;
	private String lastLoginIP ;
	/**
	 * The time fields use java.sql.Date, the JDBC type for an SQL DATE, and stay null until set.
	 */
	private Date lastLoginTime ;
	private Date lastLogoutTime ;
	private int loginTimes ;
	private int userTypeID ;
	/**
	 * Primitive flags and counters default to false and 0, so a fresh User reads as not stopped,
	 * with zero logins, until its setters run.
	 */
	private boolean stop ;
	private int paymentType ;
	private Date enrollTime ;
	private Date closeTime ;
	private String telephone ;
	private String mobilephone ;
	private String career ;
	private String email ;
	private String address ;
	private String zipcode ;
	private Date createTime ;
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
	public int getUserTypeID() {
		return userTypeID;
	}
	public void setUserTypeID(int userTypeID) {
		this.userTypeID = userTypeID;
	}
	public boolean isStop() {
		return stop;
	}
	public void setStop(boolean stop) {
		this.stop = stop;
	}
	public int getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}
	public Date getEnrollTime() {
		return enrollTime;
	}
	public void setEnrollTime(Date enrollTime) {
		this.enrollTime = enrollTime;
	}
	public Date getCloseTime() {
		return closeTime;
	}
	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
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
	public String getCareer() {
		return career;
	}
	public void setCareer(String career) {
		this.career = career;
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
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public boolean isInitType() {
		return initType;
	}
	public void setInitType(boolean initType) {
		this.initType = initType;
	}
}
