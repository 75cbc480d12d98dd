package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * UserReport record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UserReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reportCont;
	private String userReportId;

	public String getReportCont() {
		return reportCont;
	}

	public String getUserReportId() {
		return userReportId;
	}

	public void setReportCont(String reportCont) {
		this.reportCont = reportCont;
	}

	public void setUserReportId(String userReportId) {
		this.userReportId = userReportId;
	}
}
