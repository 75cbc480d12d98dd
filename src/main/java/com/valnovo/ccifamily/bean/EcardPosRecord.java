/*
 * Holds one record with a device name, an isExempt text flag, a day and a Double amount, each null
 * until it is set.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * EcardPosRecord record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EcardPosRecord extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String devName;
	private String isExempt;
	private Date xfposday;
	/**
	 * Unboxing a null amount throws NullPointerException. Decimal amounts also carry binary
	 * rounding: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double xfusemoney;

	public String getDevName() {
		return devName;
	}

	public String getIsExempt() {
		return isExempt;
	}

	public Date getXfposday() {
		return xfposday;
	}

	public Double getXfusemoney() {
		return xfusemoney;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public void setIsExempt(String isExempt) {
		this.isExempt = isExempt;
	}

	public void setXfposday(Date xfposday) {
		this.xfposday = xfposday;
	}

	public void setXfusemoney(Double xfusemoney) {
		this.xfusemoney = xfusemoney;
	}
}
