package com.selnero.display.biz.entites;

import java.io.Serializable;
import java.util.List;

public class ColumnContent implements Serializable {
	private static final long serialVersionUID = 4452790587017820218L;
	private int classID ;
	private String className ;
	private List<ContentAbstr> eliteClasses ;
	
	/**
	 * @return the classID
	 */
	public int getClassID() {
		return classID;
	}
	/**
	 * @param classID the classID to set
	 */
	public void setClassID(int classID) {
		this.classID = classID;
	}
	/**
	 * @return the eliteClasses
	 */
	public List<ContentAbstr> getEliteClasses() {
		return eliteClasses;
	}
	/**
	 * @param eliteClasses the eliteClasses to set
	 */
	public void setEliteClasses(List<ContentAbstr> eliteClasses) {
		this.eliteClasses = eliteClasses;
	}
	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}
	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	
	
}
