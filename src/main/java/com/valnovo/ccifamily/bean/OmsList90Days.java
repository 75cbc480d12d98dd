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
	private Double wkCount;
	private Date wkDate;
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
}
