/*
 * Holds one allowance record with plain accessors: kind, apply state, exam results and three
 * dates, each of which may be null. Fields are matched by name, odd spellings included, so
 * renaming cancleDate or cnacleReason changes which incoming values fill them.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * EmpAlloance record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmpAlloance extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String allowanceKind;
	private String applyState;
	/**
	 * cancleDate and cnacleReason are set independently; nothing here requires a reason when a
	 * date is set.
	 */
	private Date cancleDate;
	private String cnacleReason;
	/**
	 * Each Date is returned as the same mutable instance the record holds, so editing a returned
	 * Date edits the record.
	 */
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

	public void setAllowanceKind(String allowanceKind) {
		this.allowanceKind = allowanceKind;
	}

	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}

	public void setCancleDate(Date cancleDate) {
		this.cancleDate = cancleDate;
	}

	public void setCnacleReason(String cnacleReason) {
		this.cnacleReason = cnacleReason;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setExamResults(String examResults) {
		this.examResults = examResults;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}
}
