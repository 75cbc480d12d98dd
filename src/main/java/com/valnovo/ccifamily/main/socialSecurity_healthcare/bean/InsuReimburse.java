/*
 * Holds one insurance reimbursement record as plain fields, read and written only through the
 * getters and setters below, with shared properties coming from BaseProperties. No method checks,
 * converts or copies anything: each setter stores its argument as given, null included, and each
 * getter hands back that same object. A caller that changes a returned Date therefore changes this
 * record too. Status and its description, and the injury level and treatment reason with their
 * descriptions, sit in separate fields that nothing here keeps in step.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.bean;

import com.valnovo.ccifamily.bean.BaseProperties;

import java.util.Date;

public class InsuReimburse extends BaseProperties{
	private String affixGroupNo;
	private Date applyDate;
	private String empNo;
	private String finishEmpNo;
	private String formNo;
	private String injuredLevel;
	private String injuredLevelDesc; // 级别说明
	private String injuredPart;
	private Date injuredTime;
	/**
	 * A boxed Long, so a record with no settlement id holds null rather than zero; unboxing it to
	 * a long without a null check throws.
	 */
	private Long insSettlementId;
	private String insuranceType;
	/**
	 * Kept as a String, not a Date, so no month parsing or range check happens here; whatever text
	 * the caller stores is returned unchanged.
	 */
	private String payMonth;
	private String receiveEmpNo;
	/**
	 * Also a String, unlike the Date fields around it, so its format is whatever the caller puts
	 * in.
	 */
	private String receiveTime;
	private String rejectReason;
	private String reportNo;
	/**
	 * A boxed Float that stays null until set, so a missing amount and an amount of zero can be
	 * told apart.
	 */
	private Float settleAmount;
	private String status;
	private String statusDesc;
	private Date treatDate;
	private String treatHospital;
	private String treatReason;
	private String treatReasonDesc; // 原因说明
	/**
	 * Like every Date field here, the setter keeps the caller's own object, so later changes the
	 * caller makes to that Date show up in this record.
	 */
	private Date validDate;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getFinishEmpNo() {
		return finishEmpNo;
	}

	public String getFormNo() {
		return formNo;
	}

	public String getInjuredLevel() {
		return injuredLevel;
	}

	public String getInjuredLevelDesc() {
		return injuredLevelDesc;
	}

	public String getInjuredPart() {
		return injuredPart;
	}

	public Date getInjuredTime() {
		return injuredTime;
	}

	public Long getInsSettlementId() {
		return insSettlementId;
	}

	public String getInsuranceType() {
		return insuranceType;
	}

	public String getPayMonth() {
		return payMonth;
	}

	public String getReceiveEmpNo() {
		return receiveEmpNo;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getReportNo() {
		return reportNo;
	}

	public Float getSettleAmount() {
		return settleAmount;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public Date getTreatDate() {
		return treatDate;
	}

	public String getTreatHospital() {
		return treatHospital;
	}

	public String getTreatReason() {
		return treatReason;
	}

	public String getTreatReasonDesc() {
		return treatReasonDesc;
	}

	public Date getValidDate() {
		return validDate;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setFinishEmpNo(String finishEmpNo) {
		this.finishEmpNo = finishEmpNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setInjuredLevel(String injuredLevel) {
		this.injuredLevel = injuredLevel;
	}

	public void setInjuredLevelDesc(String injuredLevelDesc) {
		this.injuredLevelDesc = injuredLevelDesc;
	}

	public void setInjuredPart(String injuredPart) {
		this.injuredPart = injuredPart;
	}

	public void setInjuredTime(Date injuredTime) {
		this.injuredTime = injuredTime;
	}

	public void setInsSettlementId(Long insSettlementId) {
		this.insSettlementId = insSettlementId;
	}

	public void setInsuranceType(String insuranceType) {
		this.insuranceType = insuranceType;
	}

	public void setPayMonth(String payMonth) {
		this.payMonth = payMonth;
	}

	public void setReceiveEmpNo(String receiveEmpNo) {
		this.receiveEmpNo = receiveEmpNo;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setReportNo(String reportNo) {
		this.reportNo = reportNo;
	}

	public void setSettleAmount(Float settleAmount) {
		this.settleAmount = settleAmount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setTreatDate(Date treatDate) {
		this.treatDate = treatDate;
	}

	public void setTreatHospital(String treatHospital) {
		this.treatHospital = treatHospital;
	}

	public void setTreatReason(String treatReason) {
		this.treatReason = treatReason;
	}

	public void setTreatReasonDesc(String treatReasonDesc) {
		this.treatReasonDesc = treatReasonDesc;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
}
