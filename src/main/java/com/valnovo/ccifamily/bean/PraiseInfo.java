package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * PraiseInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PraiseInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String empNo;
	private Date praiseDate;
	private int praiseNum;

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public Date getPraiseDate() {
		return praiseDate;
	}

	public void setPraiseDate(Date praiseDate) {
		this.praiseDate = praiseDate;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
}
