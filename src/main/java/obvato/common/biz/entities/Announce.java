/*
 * Serializable record for an announcement: its id, text fields, a selected flag, channel and
 * show-type numbers and an update date. Each field has a plain getter and setter that store the
 * value unchecked.
 */
package obvato.common.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class Announce implements Serializable {
	private static final long serialVersionUID = 3665854246398132452L;
	private int id ;
	private String title ;
	private String content ;
	private String author ;
	private boolean selected ;
	/**
	 * channelID is a bare int, and nothing here checks it against any Channel id.
	 */
	private int channelID ;
	private int showType ;
	/**
	 * The setter keeps the caller's java.sql.Date object itself, so later changes to that object
	 * show through getUpdateTime.
	 */
	private Date updateTime ;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getChannelID() {
		return channelID;
	}
	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}
	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
