/*
 * Holds one cash gift application with plain accessors: the apply and effective dates, state, kind
 * and amount, each null until set.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * EmpCashGift record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmpCashGift extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date applyDate;
	private String applyState;
	/**
	 * The amount is a String, so summing gifts needs parsing first, and text such as "1,000" makes
	 * Double.parseDouble throw.
	 */
	private String cashGiftAmount;
	private String cashKind;
	private Date effectiveDate;

	public Date getApplyDate() {
		return applyDate;
	}

	public String getApplyState() {
		return applyState;
	}

	public String getCashGiftAmount() {
		return cashGiftAmount;
	}

	public String getCashKind() {
		return cashKind;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}

	public void setCashGiftAmount(String cashGiftAmount) {
		this.cashGiftAmount = cashGiftAmount;
	}

	public void setCashKind(String cashKind) {
		this.cashKind = cashKind;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
}
