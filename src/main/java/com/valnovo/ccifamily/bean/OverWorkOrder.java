/*
 * Holds one overtime order summary: its number, site, a status code with its description, an
 * sttNum string and a creation date. Each field is a plain getter and setter, with no check
 * between fields.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * OverWorkOrder record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class OverWorkOrder extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private String overTimeNo;
	private String siteNo;
	private String sttNo;
	private String sttNoDesc;
	/**
	 * sttNum is text, not a number. Any arithmetic on it needs a parse, which fails on a
	 * non-numeric value.
	 */
	private String sttNum;

	public Date getCreateDate() {
		return createDate;
	}

	public String getOverTimeNo() {
		return overTimeNo;
	}

	public String getSiteNo() {
		return siteNo;
	}

	public String getSttNo() {
		return sttNo;
	}

	public String getSttNoDesc() {
		return sttNoDesc;
	}

	public String getSttNum() {
		return sttNum;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setOverTimeNo(String overTimeNo) {
		this.overTimeNo = overTimeNo;
	}

	public void setSiteNo(String siteNo) {
		this.siteNo = siteNo;
	}

	public void setSttNo(String sttNo) {
		this.sttNo = sttNo;
	}

	public void setSttNoDesc(String sttNoDesc) {
		this.sttNoDesc = sttNoDesc;
	}

	public void setSttNum(String sttNum) {
		this.sttNum = sttNum;
	}
}
