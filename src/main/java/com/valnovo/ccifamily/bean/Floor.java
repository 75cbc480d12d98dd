package com.valnovo.ccifamily.bean;

/**
 * Floor record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Floor extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String floorName;
	private String floorNo;

	public String getFloorName() {
		return floorName;
	}

	public String getFloorNo() {
		return floorNo;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}
}
