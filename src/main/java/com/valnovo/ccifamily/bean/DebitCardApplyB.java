/*
 * Holds one debit card application as plain fields: a previous card, a current card, salary bank
 * details, a status and several dates. equals and hashCode look only at currentBankCardNo,
 * currentBankName and currentBankCardOwner. Two records that differ in every other field,
 * including status and ids, still count as equal. Those three fields have setters, so changing one
 * on a record already held in a HashSet, or used as a HashMap key, changes its hash and the
 * collection can no longer find it.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * DebitCardApplyB record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DebitCardApplyB extends BaseProperties {

	/**
	 * A fixed serialization version, so field changes alone do not alter it.
	 */
	private static final long serialVersionUID = 1L;

	private String affixGroupNo;
	private Date applyDate;
	private String city;
	private Date createDate;
	private String creater;
	private String createrName;
	/**
	 * One of the three fields that equals and hashCode compare. The previous card fields below
	 * play no part in equality.
	 */
	private String currentBankCardNo;
	private String currentBankCardOwner;
	/**
	 * Stored but left out of equals and hashCode. Two records with different bank codes but the
	 * same number, name and owner are therefore equal.
	 */
	private String currentBankCode;
	private String currentBankName;
	/**
	 * This id is a String, while debitCardApplyHId is a Long that may be null. The two are set
	 * separately, and nothing here links them.
	 */
	private String debitCardApplyBId;
	private Long debitCardApplyHId;
	/**
	 * Kept as free text. Nothing here limits it to a fixed set of values or checks it against
	 * rejectReason.
	 */
	private String debitCardApplyStatus;
	private String debitCardFormNo;
	private String empName;
	private String empNo;
	private String mobilePhoneNo;
	private String previousBankCardNo;
	private String previousBankCardOwner;
	private String previousBankName;
	private String province;
	private String rejectReason;
	private String salaryBankCode;
	private String salaryBankName;
	private Date validDate;
	private String weChatNo;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreaterName() {
		return createrName;
	}

	public String getCurrentBankCardNo() {
		return currentBankCardNo;
	}

	/**
	 * Changing this value changes both equality and hashCode, so set it before the record goes
	 * into a hash-based collection, not after.
	 */
	public void setCurrentBankCardNo(String currentBankCardNo) {
		this.currentBankCardNo = currentBankCardNo;
	}

	public String getCurrentBankCardOwner() {
		return currentBankCardOwner;
	}

	public void setCurrentBankCardOwner(String currentBankCardOwner) {
		this.currentBankCardOwner = currentBankCardOwner;
	}

	public void setCurrentBankCode(String currentBankCode) {
		this.currentBankCode = currentBankCode;
	}

	public String getCurrentBankName() {
		return currentBankName;
	}

	public void setCurrentBankName(String currentBankName) {
		this.currentBankName = currentBankName;
	}

	public String getDebitCardApplyBId() {
		return debitCardApplyBId;
	}

	public void setDebitCardApplyBId(String debitCardApplyBId) {
		this.debitCardApplyBId = debitCardApplyBId;
	}

	public Long getDebitCardApplyHId() {
		return debitCardApplyHId;
	}

	public void setDebitCardApplyHId(Long debitCardApplyHId) {
		this.debitCardApplyHId = debitCardApplyHId;
	}

	public String getDebitCardApplyStatus() {
		return debitCardApplyStatus;
	}

	public void setDebitCardApplyStatus(String debitCardApplyStatus) {
		this.debitCardApplyStatus = debitCardApplyStatus;
	}

	public String getDebitCardFormNo() {
		return debitCardFormNo;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getMobilePhoneNo() {
		return mobilePhoneNo;
	}

	public void setMobilePhoneNo(String mobilePhoneNo) {
		this.mobilePhoneNo = mobilePhoneNo;
	}

	public String getPreviousBankCardNo() {
		return previousBankCardNo;
	}

	public void setPreviousBankCardNo(String previousBankCardNo) {
		this.previousBankCardNo = previousBankCardNo;
	}

	public String getPreviousBankCardOwner() {
		return previousBankCardOwner;
	}

	public void setPreviousBankCardOwner(String previousBankCardOwner) {
		this.previousBankCardOwner = previousBankCardOwner;
	}

	public String getPreviousBankName() {
		return previousBankName;
	}

	public void setPreviousBankName(String previousBankName) {
		this.previousBankName = previousBankName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getSalaryBankCode() {
		return salaryBankCode;
	}

	public void setSalaryBankCode(String salaryBankCode) {
		this.salaryBankCode = salaryBankCode;
	}

	public String getSalaryBankName() {
		return salaryBankName;
	}

	public void setSalaryBankName(String salaryBankName) {
		this.salaryBankName = salaryBankName;
	}

	public Date getValidDate() {
		return validDate;
	}

	public String getWeChatNo() {
		return weChatNo;
	}

	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public void setDebitCardFormNo(String debitCardFormNo) {
		this.debitCardFormNo = debitCardFormNo;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}

	/** The same card: number, bank and owner (what CardApplyDetailFragment.checkFormChanged compares with the form). */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null and for other types, so equals(null) returns false without
		// throwing. Subclass instances pass this check.
		if (!(o instanceof DebitCardApplyB)) {
			return false;
		}
		DebitCardApplyB other = (DebitCardApplyB) o;
		// Objects.equals treats two nulls as equal. Two records whose number, bank name and owner
		// are all null are equal, while a record with number "x" and one with a null number are
		// not.
		return java.util.Objects.equals(currentBankCardNo, other.currentBankCardNo)
				&& java.util.Objects.equals(currentBankName, other.currentBankName)
				&& java.util.Objects.equals(currentBankCardOwner, other.currentBankCardOwner);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal records always get equal
		// hash codes, as HashMap and HashSet require.
		return java.util.Objects.hash(currentBankCardNo, currentBankName, currentBankCardOwner);
	}
}
