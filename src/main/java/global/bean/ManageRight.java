/*
 * Holds four independent flags for a managed page (browse, add, delete and modify), each readable
 * and replaceable through its own accessor.
 */
package global.bean;

/**
 * 类描述：JavaBean 管理页面的浏览、增加、删除、修改权限
 */
public class ManageRight {

	private boolean browse;
	private boolean add;
	private boolean delete;
	private boolean modify;

	/**
	 * The only constructor takes all four flags in that order. There is no no-argument
	 * constructor, so new ManageRight() does not compile.
	 */
	public ManageRight(boolean browse, boolean add, boolean delete, boolean modify) {
		this.browse = browse;
		this.add = add;
		this.delete = delete;
		this.modify = modify;
	}

	public boolean isBrowse() {
		return browse;
	}
	public void setBrowse(boolean browse) {
		this.browse = browse;
	}

	public boolean isAdd() {
		return add;
	}
	public void setAdd(boolean add) {
		this.add = add;
	}

	public boolean isDelete() {
		return delete;
	}
	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isModify() {
		return modify;
	}
	public void setModify(boolean modify) {
		this.modify = modify;
	}
}
