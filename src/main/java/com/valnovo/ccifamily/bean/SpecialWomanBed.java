package com.valnovo.ccifamily.bean;

/**
 * SpecialWomanBed record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class SpecialWomanBed extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String bedNo;
	private String specialWomanBedId;

	public String getBedNo() {
		return bedNo;
	}

	public String getSpecialWomanBedId() {
		return specialWomanBedId;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public void setSpecialWomanBedId(String specialWomanBedId) {
		this.specialWomanBedId = specialWomanBedId;
	}
}
