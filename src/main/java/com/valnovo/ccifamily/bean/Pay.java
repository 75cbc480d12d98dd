package com.valnovo.ccifamily.bean;

/**
 * Pay record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Pay extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String payItemName;
	private String payStatusDesc;

	public Pay() {
	}

	/** A row of the pay overview; the callers pass "1" for the id, type and status, which no row shows. */
	public Pay(String payId, String payType, String payItemName, String payStatus, String payStatusDesc) {
		this.payItemName = payItemName;
		this.payStatusDesc = payStatusDesc;
	}

	public String getPayItemName() {
		return payItemName;
	}

	public String getPayStatusDesc() {
		return payStatusDesc;
	}

	public void setPayItemName(String payItemName) {
		this.payItemName = payItemName;
	}

	public void setPayStatusDesc(String payStatusDesc) {
		this.payStatusDesc = payStatusDesc;
	}
}
