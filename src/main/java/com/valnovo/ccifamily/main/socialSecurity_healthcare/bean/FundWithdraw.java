/*
 * Holds one withdrawal application record. Its getters and setters only read and write private
 * fields, with no checks, derived values or rules linking fields, so every field stays null until
 * it is set. Callers fill an instance or read it back, and the class has no other logic. A
 * serializer binds each field or accessor to the JSON key of the same name, so renaming one
 * changes the key it maps to.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.bean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;

/**
 * FundWithdraw record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class FundWithdraw extends BaseProperties {

	/**
	 * Fixed at 1, so a serialized record stays readable after compatible changes to the class.
	 * Changing the number makes copies serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String affixGroupNo;
	private Date applyDate;
	private String bankCardNo;
	private String bankCardOwner;
	private String bankName;
	/**
	 * Kept as text while rentAmount is a number. Nothing here parses or checks it, so any string
	 * from the server or the form is stored unchanged.
	 */
	private String drewAmount;
	private String drewReason;
	private String empNo;
	private String formNo;
	/**
	 * Boxed, so a record without an id holds null rather than 0. Unboxing it into an int before an
	 * id is set throws NullPointerException.
	 */
	private Integer fundRrovidentId;
	/**
	 * A String rather than a boolean, so it holds whatever code the backend sends. This class
	 * reads no meaning into it.
	 */
	private String isMarried;
	private String partnerIdNumber;
	private String partnerName;
	private String rejectReason;
	/**
	 * Also boxed, so a missing rent amount reads as null rather than 0.
	 */
	private Long rentAmount;
	private Date rentContractDate;
	private Date rentEndDate;
	private Date rentStartDate;
	private String status;
	private Date validDate;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	/**
	 * Date setters keep the caller's own Date object, not a copy. If the caller later changes that
	 * Date, the change shows in this record too.
	 */
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getBankCardOwner() {
		return bankCardOwner;
	}

	public void setBankCardOwner(String bankCardOwner) {
		this.bankCardOwner = bankCardOwner;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getDrewAmount() {
		return drewAmount;
	}

	public String getDrewReason() {
		return drewReason;
	}

	public void setDrewReason(String drewReason) {
		this.drewReason = drewReason;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getFormNo() {
		return formNo;
	}

	public Integer getFundRrovidentId() {
		return fundRrovidentId;
	}

	public String getIsMarried() {
		return isMarried;
	}

	public void setIsMarried(String isMarried) {
		this.isMarried = isMarried;
	}

	public String getPartnerIdNumber() {
		return partnerIdNumber;
	}

	public void setPartnerIdNumber(String partnerIdNumber) {
		this.partnerIdNumber = partnerIdNumber;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public Long getRentAmount() {
		return rentAmount;
	}

	public void setRentAmount(Long rentAmount) {
		this.rentAmount = rentAmount;
	}

	public Date getRentContractDate() {
		return rentContractDate;
	}

	public void setRentContractDate(Date rentContractDate) {
		this.rentContractDate = rentContractDate;
	}

	public Date getRentEndDate() {
		return rentEndDate;
	}

	public void setRentEndDate(Date rentEndDate) {
		this.rentEndDate = rentEndDate;
	}

	public Date getRentStartDate() {
		return rentStartDate;
	}

	public void setRentStartDate(Date rentStartDate) {
		this.rentStartDate = rentStartDate;
	}

	public String getStatus() {
		return status;
	}

	public Date getValidDate() {
		return validDate;
	}

	public void setDrewAmount(String drewAmount) {
		this.drewAmount = drewAmount;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setFundRrovidentId(Integer fundRrovidentId) {
		this.fundRrovidentId = fundRrovidentId;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
}
