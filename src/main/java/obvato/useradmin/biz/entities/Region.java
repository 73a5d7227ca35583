/*
 * Serializable record for a region, made of an id, country, province and city strings and an
 * initType flag, each with a plain getter and setter.
 */
package obvato.useradmin.biz.entities;

import java.io.Serializable;

public class Region implements Serializable {
	private static final long serialVersionUID = 3853077259094005673L;
	private int id ;
	/**
	 * The three place strings are independent: any may be null or empty, and none is checked
	 * against the others.
	 */
	private String country ;
	private String province ;
	private String city ;
	private boolean initType ;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public boolean isInitType() {
		return initType;
	}
	public void setInitType(boolean initType) {
		this.initType = initType;
	}
}
