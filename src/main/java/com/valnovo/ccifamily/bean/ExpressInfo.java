package com.valnovo.ccifamily.bean;

/**
 * ExpressInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ExpressInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String expressCompany;
	private String expressNo;

	public String getExpressCompany() {
		return expressCompany;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
}
