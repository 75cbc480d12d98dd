/*
 * Models a menu node that can nest: each Menu can hold a list of child Menu objects, which forms a
 * tree, and it also carries an int level. Besides the name, number, image URL, access flag and an
 * input parameter string, it has a select flag that callers toggle through setSelect.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * One entry of the home menu grid; appPathKey selects the screen, subMenus hold a group's entries.
 */
public class Menu extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String appPathKey;
	private String imgUrl;
	private String isAccess;
	private int level;
	private String menuName;
	private String menuNo;
	private String parameterIn;
	/**
	 * This is a primitive boolean, so a new Menu starts unselected.
	 */
	private boolean select;
	/**
	 * This is null, not an empty list, when it was never set. Check for null before walking into
	 * the children.
	 */
	private List<Menu> subMenus;

	public String getAppPathKey() {
		return appPathKey;
	}

	public void setAppPathKey(String appPathKey) {
		this.appPathKey = appPathKey;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIsAccess() {
		return isAccess;
	}

	public int getLevel() {
		return level;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuNo() {
		return menuNo;
	}

	public String getParameterIn() {
		return parameterIn;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<Menu> getSubMenus() {
		return subMenus;
	}

	public void setIsAccess(String isAccess) {
		this.isAccess = isAccess;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}

	public void setParameterIn(String parameterIn) {
		this.parameterIn = parameterIn;
	}

	public void setSubMenus(List<Menu> subMenus) {
		this.subMenus = subMenus;
	}
}
