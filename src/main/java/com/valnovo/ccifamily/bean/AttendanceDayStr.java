/*
 * Holds one attendance day as a date, an abnormal flag and several text fields, each set and read
 * through plain accessors.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * AttendanceDayStr record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class AttendanceDayStr extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive boolean, so it reads false whenever no value was ever set; a missing value and an
	 * explicit false cannot be told apart.
	 */
	private boolean abnormal;
	private String altStr;
	/**
	 * Apart from the flag, this is the only field that is not text; its getter hands back the
	 * stored Date instance, not a copy.
	 */
	private Date attDate;
	private String attStr;
	private String lavStr;
	private String omsStr;
	private String workTypeStr;

	public boolean isAbnormal() {
		return abnormal;
	}

	public String getAltStr() {
		return altStr;
	}

	public Date getAttDate() {
		return attDate;
	}

	public String getAttStr() {
		return attStr;
	}

	public String getLavStr() {
		return lavStr;
	}

	public String getOmsStr() {
		return omsStr;
	}

	public String getWorkTypeStr() {
		return workTypeStr;
	}

	public void setAbnormal(boolean abnormal) {
		this.abnormal = abnormal;
	}

	public void setAltStr(String altStr) {
		this.altStr = altStr;
	}

	public void setAttDate(Date attDate) {
		this.attDate = attDate;
	}

	public void setAttStr(String attStr) {
		this.attStr = attStr;
	}

	public void setLavStr(String lavStr) {
		this.lavStr = lavStr;
	}

	public void setOmsStr(String omsStr) {
		this.omsStr = omsStr;
	}

	public void setWorkTypeStr(String workTypeStr) {
		this.workTypeStr = workTypeStr;
	}
}
