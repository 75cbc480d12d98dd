/*
 * Holds one location report as six Strings: province, city, county, the two coordinates and a time
 * text.
 */
package com.valnovo.ccifamily.bean;

/**
 * EmpLocationRecord record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmpLocationRecord extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String city;
	private String county;
	/**
	 * Coordinates stay as text, so turning latitude into a number needs Double.parseDouble, which
	 * throws on null or non-numeric text.
	 */
	private String latitude;
	private String locationDateStr;
	private String longitude;
	private String province;

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocationDateStr(String locationDateStr) {
		this.locationDateStr = locationDateStr;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
