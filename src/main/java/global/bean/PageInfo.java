/*
 * Carries one page of a paged list: the zero-based record offset to start at and the navigator
 * text.
 */
package global.bean;

/**
 * 类描述：JavaBean 分页信息
 */
public class PageInfo {

	private int position;
	private String pageOut;
	
	public int getPosition() {
		return position;
	}
	public void setPosition(int position){
		this.position = position;
	}
	
	public String getPageOut(){
		return pageOut;
	}
	public void setPageOut(String pageOut) {
		this.pageOut = pageOut;
	}
}
