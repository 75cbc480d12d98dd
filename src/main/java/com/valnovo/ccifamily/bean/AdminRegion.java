package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * AdminRegion record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class AdminRegion extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String areaName;
	private String areaNo;
	private List<AdminRegion> children;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public List<AdminRegion> getChildren() {
		return children;
	}

	public void setChildren(List<AdminRegion> children) {
		this.children = children;
	}
}
