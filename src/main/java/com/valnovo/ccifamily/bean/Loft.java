package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * Loft record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Loft extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<Floor> floorList;
	private String loftName;
	private String loftNo;

	public List<Floor> getFloorList() {
		return floorList;
	}

	public String getLoftName() {
		return loftName;
	}

	public String getLoftNo() {
		return loftNo;
	}

	public void setFloorList(List<Floor> floorList) {
		this.floorList = floorList;
	}

	public void setLoftName(String loftName) {
		this.loftName = loftName;
	}

	public void setLoftNo(String loftNo) {
		this.loftNo = loftNo;
	}
}
