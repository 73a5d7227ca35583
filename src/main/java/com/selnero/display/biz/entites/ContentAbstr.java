/*
 * Serializable record for one piece of content: text fields for the title, the people and the
 * source, numeric counters, an update date, five on/off flags, the class id and name, and the body
 * text. Every private field has a plain getter and setter that read or replace it with no check. A
 * new instance therefore reads 0, false or null everywhere until its setters run.
 */
package com.selnero.display.biz.entites;

import java.io.Serializable;
import java.sql.Date;

public class ContentAbstr implements Serializable {
	/**
	 * Fixed version id for Java serialization. Changing it makes instances serialized earlier fail
	 * to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 6661415948462123777L;
	private int id ;
	private int specialID ;
	private String title ;
	private String author ;
	private String copyFrom ;
	private String editor ;
	private String keyword ;
	private int hits ;
	/**
	 * java.sql.Date is mutable, and the getter and setter pass the caller's own object. Changing
	 * that object outside this class also changes this record.
	 */
	private Date updateTime ;
	private boolean hot ;
	private boolean onTop ;
	private boolean elite ;
	private boolean stop ;
	private boolean check ;
	private int readLevel ;
	/**
	 * The accessors getClassID and setClassID give the JavaBeans property name classID. Content in
	 * another package spells its field and accessors classid, so the two types do not share that
	 * property name.
	 */
	private int classID ;
	private int stars ;
	private String titleFontColor ;
	private int titleFontType ;
	private String className ;
	private String content ;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSpecialID() {
		return specialID;
	}
	public void setSpecialID(int specialID) {
		this.specialID = specialID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getCopyFrom() {
		return copyFrom;
	}
	public void setCopyFrom(String copyFrom) {
		this.copyFrom = copyFrom;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public int getHits() {
		return hits;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public boolean isHot() {
		return hot;
	}
	public void setHot(boolean hot) {
		this.hot = hot;
	}
	public boolean isOnTop() {
		return onTop;
	}
	public void setOnTop(boolean onTop) {
		this.onTop = onTop;
	}
	public boolean isElite() {
		return elite;
	}
	public void setElite(boolean elite) {
		this.elite = elite;
	}
	public boolean isStop() {
		return stop;
	}
	public void setStop(boolean stop) {
		this.stop = stop;
	}
	/**
	 * Boolean accessors use the is prefix, so the bean property here is check, just as hot, onTop,
	 * elite and stop above.
	 */
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public int getReadLevel() {
		return readLevel;
	}
	public void setReadLevel(int readLevel) {
		this.readLevel = readLevel;
	}
	public int getClassID() {
		return classID;
	}
	public void setClassID(int classID) {
		this.classID = classID;
	}
	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
	}
	public String getTitleFontColor() {
		return titleFontColor;
	}
	public void setTitleFontColor(String titleFontColor) {
		this.titleFontColor = titleFontColor;
	}
	public int getTitleFontType() {
		return titleFontType;
	}
	public void setTitleFontType(int titleFontType) {
		this.titleFontType = titleFontType;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
