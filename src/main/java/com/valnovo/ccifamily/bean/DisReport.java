package com.valnovo.ccifamily.bean;

/**
 * DisReport record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DisReport extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String reportNo;

	public String getReportNo() {
		return reportNo;
	}

	public void setReportNo(String reportNo) {
		this.reportNo = reportNo;
	}
}
