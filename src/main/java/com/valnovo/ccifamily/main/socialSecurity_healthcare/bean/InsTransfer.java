/*
 * Holds one social-insurance transfer record: fourteen private fields with plain getters and
 * setters, plus a copy constructor. SaveResultCallback2 replaces the form's record with one parsed
 * from the server's reply. InsuranceTransferListActivity names insTransferId as the row key it
 * uses for deletion and lookup.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.bean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;

/**
 * InsTransfer record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class InsTransfer extends BaseProperties {

	/**
	 * Fixed at 1, so a serialized record stays readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String affixGroupNo;
	private Date applyDate;
	private String empNo;
	private String formNo;
	/**
	 * Serves as the record's id. It stays null for a form that has not been saved yet.
	 */
	private String insTransferId;
	private String institutionFrom;
	private String insuranceType;
	private Date receiveTime;
	private String rejectReason;
	/**
	 * status and statusDesc are separate fields, as are transferType and transferTypeDesc. Setting
	 * one never updates its partner.
	 */
	private String status;
	private String statusDesc;
	private String transferType;
	private String transferTypeDesc;
	private Date validDate;

	public String getAffixGroupNo() {
		return affixGroupNo;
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

	public String getFormNo() {
		return formNo;
	}

	public String getInsTransferId() {
		return insTransferId;
	}

	public String getInstitutionFrom() {
		return institutionFrom;
	}

	public void setInstitutionFrom(String institutionFrom) {
		this.institutionFrom = institutionFrom;
	}

	public void setInsuranceType(String insuranceType) {
		this.insuranceType = insuranceType;
	}

	public Date getReceiveTime() {
		return receiveTime;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public String getTransferType() {
		return transferType;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public String getTransferTypeDesc() {
		return transferTypeDesc;
	}

	public Date getValidDate() {
		return validDate;
	}

	/**
	 * Declaring the copy constructor removes Java's implicit no-argument constructor. This one
	 * keeps plain construction and no-argument deserialization working.
	 */
	public InsTransfer() {
	}

	/** A copy of another record, field by field. */
	public InsTransfer(InsTransfer other) {
		// The copy is shallow. applyDate, receiveTime and validDate share their Date objects with
		// other, so a change to one of those Dates shows in both records. Only the fields declared
		// here are copied, and a null other throws NullPointerException.
		this.affixGroupNo = other.affixGroupNo;
		this.applyDate = other.applyDate;
		this.empNo = other.empNo;
		this.formNo = other.formNo;
		this.insTransferId = other.insTransferId;
		this.institutionFrom = other.institutionFrom;
		this.insuranceType = other.insuranceType;
		this.receiveTime = other.receiveTime;
		this.rejectReason = other.rejectReason;
		this.status = other.status;
		this.statusDesc = other.statusDesc;
		this.transferType = other.transferType;
		this.transferTypeDesc = other.transferTypeDesc;
		this.validDate = other.validDate;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setInsTransferId(String insTransferId) {
		this.insTransferId = insTransferId;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setTransferTypeDesc(String transferTypeDesc) {
		this.transferTypeDesc = transferTypeDesc;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
}
