package com.valnovo.ccifamily.bean;

/**
 * WagesPlus record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WagesPlus extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String detailName;
	private Integer plusAmount;
	private String remark;

	public String getDetailName() {
		return detailName;
	}

	public Integer getPlusAmount() {
		return plusAmount;
	}

	public String getRemark() {
		return remark;
	}

	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}

	public void setPlusAmount(Integer plusAmount) {
		this.plusAmount = plusAmount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
