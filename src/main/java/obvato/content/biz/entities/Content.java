/*
 * Serializable record for a full content item. It carries the fields found in ContentAbstr except
 * className, and adds an email, a source URL, a picture flag with a default picture URL, an
 * uploaded-files string, read points, pageNationType and maxCharPerPage, a region id and a
 * creation date. Every field has a getter and setter that store or return it unchecked, so a new
 * instance reads 0, false or null until filled.
 */
package obvato.content.biz.entities;

import java.io.Serializable;
import java.sql.Date;

public class Content implements Serializable {
	/**
	 * Fixed serialization id. Changing it stops previously serialized Content objects from
	 * loading.
	 */
	private static final long serialVersionUID = 800962485547893642L;
	private int id ;
	private int specialID ;
	private String title ;
	private String author ;
	private String copyFrom ;
	private String editor ;
	private String keyword ;
	private int hits ;
	/**
	 * updateTime and createTime are java.sql.Date objects held by reference; the setters keep the
	 * caller's instance, not a copy.
	 */
	private Date updateTime ;
	private boolean hot ;
	private boolean onTop ;
	private boolean elite ;
	private boolean stop ;
	private boolean check ;
	private int readLevel ;
	/**
	 * The field and its accessors are spelled classid, so the JavaBeans property is classid, while
	 * ContentAbstr exposes classID. Code that maps one type to the other by property name has to
	 * bridge the two spellings.
	 */
	private int classid ;
	private int stars ;
	private String titleFontColor ;
	private int titleFontType ;
	private String email ;
	private String copyFromUrl ;
	private String content ;
	/**
	 * includePic and defaultPicUrl are set separately, and nothing here keeps them in step, so a
	 * true flag can be stored with a null URL.
	 */
	private boolean includePic ;
	private String defaultPicUrl ;
	/**
	 * This class keeps uploadFiles as a single String and does not split or check it.
	 */
	private String uploadFiles ;
	/**
	 * readPoint and readLevel are separate ints, and this class keeps no link between them.
	 */
	private int readPoint ;
	private int pageNationType ;
	/**
	 * maxCharPerPage is a plain int; 0 or negative values are stored without complaint.
	 */
	private int maxCharPerPage ;
	private int regionID ;
	private Date createTime ;
	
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
	public int getClassid() {
		return classid;
	}
	public void setClassid(int classid) {
		this.classid = classid;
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
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCopyFromUrl() {
		return copyFromUrl;
	}
	public void setCopyFromUrl(String copyFromUrl) {
		this.copyFromUrl = copyFromUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public boolean isIncludePic() {
		return includePic;
	}
	public void setIncludePic(boolean includePic) {
		this.includePic = includePic;
	}
	public String getDefaultPicUrl() {
		return defaultPicUrl;
	}
	public void setDefaultPicUrl(String defaultPicUrl) {
		this.defaultPicUrl = defaultPicUrl;
	}
	public String getUploadFiles() {
		return uploadFiles;
	}
	public void setUploadFiles(String uploadFiles) {
		this.uploadFiles = uploadFiles;
	}
	public int getReadPoint() {
		return readPoint;
	}
	public void setReadPoint(int readPoint) {
		this.readPoint = readPoint;
	}
	public int getPageNationType() {
		return pageNationType;
	}
	public void setPageNationType(int pageNationType) {
		this.pageNationType = pageNationType;
	}
	public int getMaxCharPerPage() {
		return maxCharPerPage;
	}
	public void setMaxCharPerPage(int maxCharPerPage) {
		this.maxCharPerPage = maxCharPerPage;
	}
	public int getRegionID() {
		return regionID;
	}
	public void setRegionID(int regionID) {
		this.regionID = regionID;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
