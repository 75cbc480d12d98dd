/*
 * Holds one work-day entry: a work date, two begin and end time pairs, a Double wkCount, two
 * Integer time numbers, a type code and a status description. The suffixes pair bgTime1 with
 * edTime1 and bgTime2 with edTime2. Nothing here checks that each pair is in order or that both
 * pairs are present.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * OmsList90Days record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class OmsList90Days extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date bgTime1;
	private Date bgTime2;
	private Date edTime1;
	private Date edTime2;
	private String sttNoDesc;
	private String typNo;
	/**
	 * A Double allows fractional counts and also null. Unboxing a null into a double throws
	 * NullPointerException.
	 */
	private Double wkCount;
	private Date wkDate;
	/**
	 * These are boxed Integers, so either time number can be null when it is absent.
	 */
	private Integer wkTimeNum1;
	private Integer wkTimeNum2;

	public Date getBgTime1() {
		return bgTime1;
	}

	public Date getBgTime2() {
		return bgTime2;
	}

	public Date getEdTime1() {
		return edTime1;
	}

	public Date getEdTime2() {
		return edTime2;
	}

	public String getSttNoDesc() {
		return sttNoDesc;
	}

	public String getTypNo() {
		return typNo;
	}

	public Double getWkCount() {
		return wkCount;
	}

	public Date getWkDate() {
		return wkDate;
	}

	public Integer getWkTimeNum1() {
		return wkTimeNum1;
	}

	public Integer getWkTimeNum2() {
		return wkTimeNum2;
	}

	public void setBgTime1(Date bgTime1) {
		this.bgTime1 = bgTime1;
	}

	public void setBgTime2(Date bgTime2) {
		this.bgTime2 = bgTime2;
	}

	public void setEdTime1(Date edTime1) {
		this.edTime1 = edTime1;
	}

	public void setEdTime2(Date edTime2) {
		this.edTime2 = edTime2;
	}

	public void setSttNoDesc(String sttNoDesc) {
		this.sttNoDesc = sttNoDesc;
	}

	public void setTypNo(String typNo) {
		this.typNo = typNo;
	}

	public void setWkCount(Double wkCount) {
		this.wkCount = wkCount;
	}

	public void setWkDate(Date wkDate) {
		this.wkDate = wkDate;
	}

	public void setWkTimeNum1(Integer wkTimeNum1) {
		this.wkTimeNum1 = wkTimeNum1;
	}

	public void setWkTimeNum2(Integer wkTimeNum2) {
		this.wkTimeNum2 = wkTimeNum2;
	}
}
