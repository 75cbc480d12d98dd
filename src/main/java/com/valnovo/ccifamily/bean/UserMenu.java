package com.valnovo.ccifamily.bean;

/**
 * UserMenu record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UserMenu extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private int itemNo;
	private String userNo;
	private String menuNo;

	// fastjson writes the saved menus through these getters
	public int getItemNo() {
		return itemNo;
	}

	public String getUserNo() {
		return userNo;
	}

	public String getMenuNo() {
		return menuNo;
	}

	public void setItemNo(int itemNo) {
		this.itemNo = itemNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}
}
