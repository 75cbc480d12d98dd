/*
 * Pairs an applicant name and number with a second name and number, plus an id and a status; every
 * field is a String passed through unchanged.
 */
package com.valnovo.ccifamily.bean;

/**
 * DatingFollower record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingFollower extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String applyEmpName;
	private String applyEmpNo;
	/**
	 * Id held as a String, unlike the Long ids of the application records.
	 */
	private String datingFollowerId;
	private String empName;
	private String empNo;
	/**
	 * status is free text here; this class enforces no set of allowed values.
	 */
	private String status;

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	public String getDatingFollowerId() {
		return datingFollowerId;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getStatus() {
		return status;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	public void setDatingFollowerId(String datingFollowerId) {
		this.datingFollowerId = datingFollowerId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
