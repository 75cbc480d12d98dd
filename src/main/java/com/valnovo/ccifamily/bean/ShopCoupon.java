/*
 * Describes one shop coupon: its id and name, face value, a money limit, a single-amount limit,
 * and a validity window from a start date to an end date.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * ShopCoupon record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ShopCoupon extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String couponName;
	/**
	 * Both money values are boxed Float, so they are null when absent. Float is binary, so a value
	 * such as one tenth is held only approximately.
	 */
	private Float faceValue;
	private Float moneyLimit;
	/**
	 * Unlike shopInfoId in Shop, which is a Long, this coupon id is text.
	 */
	private String shopCouponId;
	private Long singleAmountLimit;
	/**
	 * Either end of the validity window may be null; the window is just these two stored values.
	 */
	private Date validDateEnd;
	private Date validDateStart;

	public String getCouponName() {
		return couponName;
	}

	public Float getFaceValue() {
		return faceValue;
	}

	public Float getMoneyLimit() {
		return moneyLimit;
	}

	public String getShopCouponId() {
		return shopCouponId;
	}

	public Long getSingleAmountLimit() {
		return singleAmountLimit;
	}

	public Date getValidDateEnd() {
		return validDateEnd;
	}

	public Date getValidDateStart() {
		return validDateStart;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setFaceValue(Float faceValue) {
		this.faceValue = faceValue;
	}

	public void setMoneyLimit(Float moneyLimit) {
		this.moneyLimit = moneyLimit;
	}

	public void setShopCouponId(String shopCouponId) {
		this.shopCouponId = shopCouponId;
	}

	public void setSingleAmountLimit(Long singleAmountLimit) {
		this.singleAmountLimit = singleAmountLimit;
	}

	public void setValidDateEnd(Date validDateEnd) {
		this.validDateEnd = validDateEnd;
	}

	public void setValidDateStart(Date validDateStart) {
		this.validDateStart = validDateStart;
	}
}
