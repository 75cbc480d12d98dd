/*
 * Holds one set of partner requirements: ranges for age, height and income, a home province and
 * city, and code/description pairs for marital status, children, house and car. The two halves of
 * each pair are set independently, so callers must set both.
 */
package com.valnovo.ccifamily.bean;

/**
 * DatingMateReq record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingMateReq extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * ageRange, heightRange and incomeRange are single strings; this class never splits or checks
	 * them, so their format is whatever the sender uses.
	 */
	private String ageRange;
	private String carInfoDesc;
	private String childInfoDesc;
	/**
	 * Education has only a description field, with no code counterpart like the other four pairs.
	 */
	private String eduRangeDesc;
	private String heightRange;
	/**
	 * homeCity is not checked against homeProvince.
	 */
	private String homeCity;
	private String homeProvince;
	private String houseInfoDesc;
	private String incomeRange;
	private String maritalStatusDesc;
	/**
	 * Setting maritalStatus does not update maritalStatusDesc; a caller changing the code must
	 * also set the matching description, or the two will disagree.
	 */
	private String maritalStatus;
	/**
	 * childInfo, houseInfo and carInfo follow the same code-plus-description pattern as
	 * maritalStatus, each with its own Desc field above.
	 */
	private String childInfo;
	private String houseInfo;
	private String carInfo;

	public String getAgeRange() {
		return ageRange;
	}

	public String getCarInfoDesc() {
		return carInfoDesc;
	}

	public String getChildInfoDesc() {
		return childInfoDesc;
	}

	public String getEduRangeDesc() {
		return eduRangeDesc;
	}

	public String getHeightRange() {
		return heightRange;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public String getHomeProvince() {
		return homeProvince;
	}

	public String getHouseInfoDesc() {
		return houseInfoDesc;
	}

	public String getIncomeRange() {
		return incomeRange;
	}

	public String getMaritalStatusDesc() {
		return maritalStatusDesc;
	}

	public void setAgeRange(String ageRange) {
		this.ageRange = ageRange;
	}

	public void setHeightRange(String heightRange) {
		this.heightRange = heightRange;
	}

	public void setEduRangeDesc(String eduRangeDesc) {
		this.eduRangeDesc = eduRangeDesc;
	}

	public void setIncomeRange(String incomeRange) {
		this.incomeRange = incomeRange;
	}

	public void setHomeProvince(String homeProvince) {
		this.homeProvince = homeProvince;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMaritalStatusDesc(String maritalStatusDesc) {
		this.maritalStatusDesc = maritalStatusDesc;
	}

	public String getChildInfo() {
		return childInfo;
	}

	public void setChildInfo(String childInfo) {
		this.childInfo = childInfo;
	}

	public void setChildInfoDesc(String childInfoDesc) {
		this.childInfoDesc = childInfoDesc;
	}

	public String getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}

	public void setHouseInfoDesc(String houseInfoDesc) {
		this.houseInfoDesc = houseInfoDesc;
	}

	public String getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(String carInfo) {
		this.carInfo = carInfo;
	}

	public void setCarInfoDesc(String carInfoDesc) {
		this.carInfoDesc = carInfoDesc;
	}
}
