package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * EmpAlloance record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmpAlloance extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String allowanceKind;
	private String applyState;
	private Date cancleDate;
	private String cnacleReason;
	private Date effectiveDate;
	private String examResults;
	private Date recordDate;

	public String getAllowanceKind() {
		return allowanceKind;
	}

	public String getApplyState() {
		return applyState;
	}

	public Date getCancleDate() {
		return cancleDate;
	}

	public String getCnacleReason() {
		return cnacleReason;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public String getExamResults() {
		return examResults;
	}

	public Date getRecordDate() {
		return recordDate;
	}
}
