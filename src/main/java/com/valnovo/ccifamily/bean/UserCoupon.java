/*
 * Built to send a user's coupon link to the backend. It has setters only, so its fields can be
 * written but not read back through this class.
 */
package com.valnovo.ccifamily.bean;

/**
 * UserCoupon record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UserCoupon extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String creater;
	private String isEnable;
	private String isUsed;
	/**
	 * This is a primitive long, so an unset coupon id is 0, not null.
	 */
	private long shopCouponId;
	private String userNo;

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public void setShopCouponId(long shopCouponId) {
		this.shopCouponId = shopCouponId;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
