package com.valnovo.ccifamily.bean;

/**
 * OrderCount record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class OrderCount extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String totalBenefit;
	private String totalOrderNum;

	public String getTotalBenefit() {
		return totalBenefit;
	}

	public String getTotalOrderNum() {
		return totalOrderNum;
	}

	public void setTotalBenefit(String totalBenefit) {
		this.totalBenefit = totalBenefit;
	}

	public void setTotalOrderNum(String totalOrderNum) {
		this.totalOrderNum = totalOrderNum;
	}
}
