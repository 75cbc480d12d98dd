/*
 * Holds five text values for one entry, with plain getters and setters and no other logic; each
 * value is null until it is set.
 */
package com.valnovo.ccifamily.bean;

/**
 * DisReportDetail record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DisReportDetail extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String dealResultDesc;
	private String proDesc;
	private String termContent;
	/**
	 * termOrder is a String, so any ordering by it is textual: "10" sorts before "2" unless the
	 * text is first parsed as a number.
	 */
	private String termOrder;
	private String termTypeDesc;

	public String getDealResultDesc() {
		return dealResultDesc;
	}

	public String getProDesc() {
		return proDesc;
	}

	public String getTermContent() {
		return termContent;
	}

	public String getTermOrder() {
		return termOrder;
	}

	public String getTermTypeDesc() {
		return termTypeDesc;
	}

	public void setDealResultDesc(String dealResultDesc) {
		this.dealResultDesc = dealResultDesc;
	}

	public void setProDesc(String proDesc) {
		this.proDesc = proDesc;
	}

	public void setTermContent(String termContent) {
		this.termContent = termContent;
	}

	public void setTermOrder(String termOrder) {
		this.termOrder = termOrder;
	}

	public void setTermTypeDesc(String termTypeDesc) {
		this.termTypeDesc = termTypeDesc;
	}
}
