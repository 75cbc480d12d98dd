package com.valnovo.ccifamily.main.socialSecurity_healthcare.bean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;

/**
 * HealthCheckResult record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HealthCheckResult extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date checkDate;
	private String checkResult;
	/** The check's id and version, which a signature sign-off (signAutographHealth) names. */
	private String dateId;
	private String verNo;

	public Date getCheckDate() {
		return checkDate;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public String getDateId() {
		return dateId;
	}

	public void setDateId(String dateId) {
		this.dateId = dateId;
	}

	public String getVerNo() {
		return verNo;
	}

	public void setVerNo(String verNo) {
		this.verNo = verNo;
	}
}
