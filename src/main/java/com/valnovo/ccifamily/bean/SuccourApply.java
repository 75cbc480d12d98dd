/*
 * Holds one succour application: who applied and for whom, its number, date, reason, type, checked
 * amount, state and rejection reason, plus the linked hospital visit. Every member is a plain
 * field with a getter and setter, so the object carries no logic and no checks, and any value,
 * including null, is stored as given.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * SuccourApply record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class SuccourApply extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter and setter share this Date instance without copying, so changing the returned
	 * Date also changes this record.
	 */
	private Date applyDate;
	private String applyEmpName;
	private String applyNo;
	/**
	 * The amount is kept as text, so code that computes with it must parse it and handle null or
	 * non-numeric input itself.
	 */
	private String checkMoney;
	private String empName;
	private String empNo;
	private String rejectReason;
	/**
	 * The nested visit's record carries its own state, separate from this application's state
	 * field below.
	 */
	private StaffHospitalVisit staffHospitalVisit;
	private String state;
	/**
	 * This is a boxed Long, so it is null when the identifier is absent, and unboxing it into a
	 * long then throws NullPointerException.
	 */
	private Long succourApplyId;
	private String succourReason;
	private String succourType;
	private String visitReason;

	public Date getApplyDate() {
		return applyDate;
	}

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public String getCheckMoney() {
		return checkMoney;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public StaffHospitalVisit getStaffHospitalVisit() {
		return staffHospitalVisit;
	}

	public String getState() {
		return state;
	}

	public Long getSuccourApplyId() {
		return succourApplyId;
	}

	public String getSuccourReason() {
		return succourReason;
	}

	public String getSuccourType() {
		return succourType;
	}

	public String getVisitReason() {
		return visitReason;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public void setCheckMoney(String checkMoney) {
		this.checkMoney = checkMoney;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setStaffHospitalVisit(StaffHospitalVisit staffHospitalVisit) {
		this.staffHospitalVisit = staffHospitalVisit;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSuccourApplyId(Long succourApplyId) {
		this.succourApplyId = succourApplyId;
	}

	public void setSuccourReason(String succourReason) {
		this.succourReason = succourReason;
	}

	public void setSuccourType(String succourType) {
		this.succourType = succourType;
	}

	public void setVisitReason(String visitReason) {
		this.visitReason = visitReason;
	}
}
