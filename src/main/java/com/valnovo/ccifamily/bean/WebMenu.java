package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * WebMenu record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WebMenu extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<PubNotice> htmlDocList;
	private String menuName;

	public List<PubNotice> getHtmlDocList() {
		return htmlDocList;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setHtmlDocList(List<PubNotice> htmlDocList) {
		this.htmlDocList = htmlDocList;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
}
