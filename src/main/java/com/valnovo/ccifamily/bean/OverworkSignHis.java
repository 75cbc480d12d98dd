/*
 * Holds one sign history entry for an overtime order: the order number, site, apply date, sign
 * result, sttNum and a status description, each stored exactly as given.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * OverworkSignHis record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class OverworkSignHis extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date applyDate;
	private String overTimeNo;
	private String signResult;
	private String siteNo;
	private String sttNum;
	/**
	 * This field is spelled sttnoDesc with a lower-case n, unlike sttNoDesc in OverWorkOrder. Its
	 * accessor names differ too, so code that moves values between the two classes must map the
	 * names by hand.
	 */
	private String sttnoDesc;

	public Date getApplyDate() {
		return applyDate;
	}

	public String getOverTimeNo() {
		return overTimeNo;
	}

	public String getSignResult() {
		return signResult;
	}

	public String getSiteNo() {
		return siteNo;
	}

	public String getSttNum() {
		return sttNum;
	}

	public String getSttnoDesc() {
		return sttnoDesc;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setOverTimeNo(String overTimeNo) {
		this.overTimeNo = overTimeNo;
	}

	public void setSignResult(String signResult) {
		this.signResult = signResult;
	}

	public void setSiteNo(String siteNo) {
		this.siteNo = siteNo;
	}

	public void setSttNum(String sttNum) {
		this.sttNum = sttNum;
	}

	public void setSttnoDesc(String sttnoDesc) {
		this.sttnoDesc = sttnoDesc;
	}
}
