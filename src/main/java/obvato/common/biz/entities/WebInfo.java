package obvato.common.biz.entities;

import java.io.Serializable;

public class WebInfo implements Serializable {
	/**
	 * Fixed serialization id. It must stay the same for WebInfo objects serialized earlier to
	 * load.
	 */
	private static final long serialVersionUID = 2143819207037981690L;
	private String siteName ;
	private String siteTitle ;
	private String siteUrl ;
	private String logoUrl ;
	private String bannerUrl ;
	private String webMasterName ;
	private String webMasterEmail ;
	private String copyRight ;
	private String driver ;
	private String url ;
	private String username ;
	/**
	 * password is an ordinary field. It is included when the object is serialized, and getPassword
	 * returns it as is.
	 */
	private String password ;
	/**
	 * connNumber is not checked, so 0 or a negative count is stored as given.
	 */
	private int connNumber ;
	/**
	 * The four boolean switches start false on a new instance until their setters run.
	 */
	private boolean showSiteChannel ;
	private boolean enableContentCheck ;
	private boolean enableGuestCheck ;
	private boolean enableUploadFile ;
	/**
	 * hitsOfHot is a plain int with no range check, and nothing in this class compares it to any
	 * hit count.
	 */
	private int hitsOfHot ;
	
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getSiteTitle() {
		return siteTitle;
	}
	public void setSiteTitle(String siteTitle) {
		this.siteTitle = siteTitle;
	}
	public String getSiteUrl() {
		return siteUrl;
	}
	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	public String getWebMasterName() {
		return webMasterName;
	}
	public void setWebMasterName(String webMasterName) {
		this.webMasterName = webMasterName;
	}
	public String getWebMasterEmail() {
		return webMasterEmail;
	}
	public void setWebMasterEmail(String webMasterEmail) {
		this.webMasterEmail = webMasterEmail;
	}
	public String getCopyRight() {
		return copyRight;
	}
	public void setCopyRight(String copyRight) {
		this.copyRight = copyRight;
	}
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getConnNumber() {
		return connNumber;
	}
	public void setConnNumber(int connNumber) {
		this.connNumber = connNumber;
	}
	public boolean isShowSiteChannel() {
		return showSiteChannel;
	}
	public void setShowSiteChannel(boolean showSiteChannel) {
		this.showSiteChannel = showSiteChannel;
	}
	public boolean isEnableContentCheck() {
		return enableContentCheck;
	}
	public void setEnableContentCheck(boolean enableContentCheck) {
		this.enableContentCheck = enableContentCheck;
	}
	public boolean isEnableGuestCheck() {
		return enableGuestCheck;
	}
	public void setEnableGuestCheck(boolean enableGuestCheck) {
		this.enableGuestCheck = enableGuestCheck;
	}
	public boolean isEnableUploadFile() {
		return enableUploadFile;
	}
	public void setEnableUploadFile(boolean enableUploadFile) {
		this.enableUploadFile = enableUploadFile;
	}
	public int getHitsOfHot() {
		return hitsOfHot;
	}
	public void setHitsOfHot(int hitsOfHot) {
		this.hitsOfHot = hitsOfHot;
	}
}
