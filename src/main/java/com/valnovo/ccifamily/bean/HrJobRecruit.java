/*
 * Holds one application record of text values, a Date and a Long id, filled from JSON and returned
 * unchanged through plain accessors.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * HrJobRecruit record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HrJobRecruit extends BaseProperties {

	/**
	 * Fixed at 1 so Java serialization stays compatible across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The Date object is stored and returned as is, so changing the returned value changes this
	 * record.
	 */
	private Date applyDate;
	private String empName;
	private String empNo;
	private String formNo;
	private String jobName;
	/**
	 * A Long wrapper that is null when the reply omits it, and unboxing that null throws a
	 * NullPointerException.
	 */
	private Long jobRecruitId;
	private String remark;
	private String status;

	public Date getApplyDate() {
		return applyDate;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getFormNo() {
		return formNo;
	}

	public String getJobName() {
		return jobName;
	}

	public Long getJobRecruitId() {
		return jobRecruitId;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setJobRecruitId(Long jobRecruitId) {
		this.jobRecruitId = jobRecruitId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
