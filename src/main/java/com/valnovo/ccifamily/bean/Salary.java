package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * Salary record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Salary extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String month;
	private String realPaySalary;
	private String shouldPaySalay;
	private Date signDate;
	private String signState;
	private String year;

	public String getMonth() {
		return month;
	}

	public String getRealPaySalary() {
		return realPaySalary;
	}

	public String getShouldPaySalay() {
		return shouldPaySalay;
	}

	public Date getSignDate() {
		return signDate;
	}

	public String getSignState() {
		return signState;
	}

	public String getYear() {
		return year;
	}
}
