package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * Area record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Area extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String areaName;
	private String areaNo;
	private List<Loft> loftList;

	public String getAreaName() {
		return areaName;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public List<Loft> getLoftList() {
		return loftList;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setLoftList(List<Loft> loftList) {
		this.loftList = loftList;
	}
}
