/*
 * Holds one dues payment entry: its creation date, dues date, amount, and the year and season it
 * counts for. Each accessor only stores or returns its field, with no checks or conversion.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * PartyPayment record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PartyPayment extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private Date duesDate;
	/**
	 * Boxed, so it is null when the payload has no amount; unbox only after a null check.
	 */
	private Double money;
	private String paySeason;
	private String payYear;

	public Date getCreateDate() {
		return createDate;
	}

	public Date getDuesDate() {
		return duesDate;
	}

	public Double getMoney() {
		return money;
	}

	public String getPaySeason() {
		return paySeason;
	}

	public String getPayYear() {
		return payYear;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDuesDate(Date duesDate) {
		this.duesDate = duesDate;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setPaySeason(String paySeason) {
		this.paySeason = paySeason;
	}

	public void setPayYear(String payYear) {
		this.payYear = payYear;
	}
}
