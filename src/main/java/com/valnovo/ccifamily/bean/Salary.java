/*
 * Holds one monthly pay slip: year and month, the amounts due and actually paid, and its signing
 * state and date.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * Salary record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Salary extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String month;
	/**
	 * The amounts are text, not numbers, so sums or comparisons need the caller to parse them; the
	 * bean does no conversion.
	 */
	private String realPaySalary;
	private String shouldPaySalay;
	/**
	 * signDate is a Date while year and month are text, and this class does nothing to keep them
	 * in step.
	 */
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

	public void setMonth(String month) {
		this.month = month;
	}

	public void setRealPaySalary(String realPaySalary) {
		this.realPaySalary = realPaySalary;
	}

	public void setShouldPaySalay(String shouldPaySalay) {
		this.shouldPaySalay = shouldPaySalay;
	}

	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}

	public void setSignState(String signState) {
		this.signState = signState;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
