/*
 * Represents one certificate application line: applicant, certificate type and reason, receiver,
 * stamp and income choices, plus optional child and partner details and workflow fields. Its
 * equals checks six of the choice fields and lets a null on the receiving side match anything. A
 * partly filled instance therefore matches any record that agrees on the fields it does set. Ids,
 * status, dates and the child and partner details are never compared.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * CertificateApplyB record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class CertificateApplyB extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String affixNo;
	private Date applyDate;
	private String applyEmpName;
	private String applyEmpNo;
	/**
	 * The two ids are boxed Longs, null until assigned, and equals ignores them, so an instance
	 * without ids and one with ids compare only by the six choice fields.
	 */
	private Long certificateApplyBId;
	private Long certificateApplyHId;
	private String certificateApplyStatus;
	private String certificateFormNo;
	/**
	 * certificateReason is compared with String.equals, so case and surrounding spaces count.
	 */
	private String certificateReason;
	private String certificateType;
	private String certificateTypeDesc;
	private String childBirthNo;
	/**
	 * childBirthday, applyDate and registDate are stored by reference and returned as the same
	 * Date instance; none of them takes part in equals.
	 */
	private Date childBirthday;
	private String childIdNumber;
	private String childName;
	private String childSex;
	private String corpNo;
	private String empName;
	private String empNo;
	private String incomeInterval;
	private String incomeIntervalDesc;
	/**
	 * marryCondition is free text to this class: no check ties it to the partner fields, and
	 * equals ignores it.
	 */
	private String marryCondition;
	private String mobilePhone;
	private String partnerDepartment;
	private String partnerIdNumber;
	private String partnerName;
	private String partnerSex;
	/**
	 * receiverType and subReceiver are both compared when set on this side, while their Desc and
	 * Name companions are not.
	 */
	private String receiverType;
	private String receiverTypeDesc;
	private Date registDate;
	private String rejectReason;
	/**
	 * stampType is compared by value; setting only stampTypeDesc has no effect on equals.
	 */
	private String stampType;
	private String stampTypeDesc;
	private String subReceiver;
	private String subReceiverName;
	private String weChatNo;

	/**
	 * The same form: what the user picked and typed (type, reason, receiver, stamp, income). A null
	 * field on this object matches any value in the other one.
	 */
	@Override
	public boolean equals(Object obj) {
		// Also returns false for null, since instanceof is false for it.
		if (!(obj instanceof CertificateApplyB))
			return false;
		CertificateApplyB other = (CertificateApplyB) obj;
		// Each check is skipped when this side is null and fails when this side is set and the
		// other side differs or is null, because String.equals(null) is false. Example: this
		// certificateType "A" and the other null gives false; this null and the other "A" passes
		// this check.
		if (this.certificateType != null && !this.certificateType.equals(other.certificateType))
			return false;
		if (this.certificateReason != null && !this.certificateReason.equals(other.certificateReason))
			return false;
		// The order of the six checks only decides which mismatch returns first; the result is the
		// same in any order.
		if (this.receiverType != null && !this.receiverType.equals(other.receiverType))
			return false;
		if (this.subReceiver != null && !this.subReceiver.equals(other.subReceiver))
			return false;
		if (this.stampType != null && !this.stampType.equals(other.stampType))
			return false;
		// incomeInterval is compared by its code; incomeIntervalDesc and the other Desc fields are
		// never compared, so a changed description alone leaves instances equal.
		if (this.incomeInterval != null && !this.incomeInterval.equals(other.incomeInterval))
			return false;
		// Reached only when every set field matched. The test is not symmetric: with a.stampType
		// null and b.stampType set, a.equals(b) is true while b.equals(a) is false, so the object
		// the call is made on matters; an instance with all six fields null equals every
		// CertificateApplyB.
		return true;
	}

	public String getAffixNo() {
		return affixNo;
	}

	public void setAffixNo(String affixNo) {
		this.affixNo = affixNo;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	public Long getCertificateApplyBId() {
		return certificateApplyBId;
	}

	public void setCertificateApplyBId(Long certificateApplyBId) {
		this.certificateApplyBId = certificateApplyBId;
	}

	public Long getCertificateApplyHId() {
		return certificateApplyHId;
	}

	public void setCertificateApplyHId(Long certificateApplyHId) {
		this.certificateApplyHId = certificateApplyHId;
	}

	public String getCertificateApplyStatus() {
		return certificateApplyStatus;
	}

	public String getCertificateFormNo() {
		return certificateFormNo;
	}

	public String getCertificateReason() {
		return certificateReason;
	}

	public void setCertificateReason(String certificateReason) {
		this.certificateReason = certificateReason;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateTypeDesc() {
		return certificateTypeDesc;
	}

	public void setCertificateTypeDesc(String certificateTypeDesc) {
		this.certificateTypeDesc = certificateTypeDesc;
	}

	public String getChildBirthNo() {
		return childBirthNo;
	}

	public void setChildBirthNo(String childBirthNo) {
		this.childBirthNo = childBirthNo;
	}

	public Date getChildBirthday() {
		return childBirthday;
	}

	public void setChildBirthday(Date childBirthday) {
		this.childBirthday = childBirthday;
	}

	public String getChildIdNumber() {
		return childIdNumber;
	}

	public void setChildIdNumber(String childIdNumber) {
		this.childIdNumber = childIdNumber;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getChildSex() {
		return childSex;
	}

	public void setChildSex(String childSex) {
		this.childSex = childSex;
	}

	public void setCorpNo(String corpNo) {
		this.corpNo = corpNo;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getIncomeInterval() {
		return incomeInterval;
	}

	public void setIncomeInterval(String incomeInterval) {
		this.incomeInterval = incomeInterval;
	}

	public String getIncomeIntervalDesc() {
		return incomeIntervalDesc;
	}

	public void setIncomeIntervalDesc(String incomeIntervalDesc) {
		this.incomeIntervalDesc = incomeIntervalDesc;
	}

	public String getMarryCondition() {
		return marryCondition;
	}

	public void setMarryCondition(String marryCondition) {
		this.marryCondition = marryCondition;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPartnerDepartment() {
		return partnerDepartment;
	}

	public void setPartnerDepartment(String partnerDepartment) {
		this.partnerDepartment = partnerDepartment;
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

	public void setPartnerSex(String partnerSex) {
		this.partnerSex = partnerSex;
	}

	public String getReceiverType() {
		return receiverType;
	}

	public void setReceiverType(String receiverType) {
		this.receiverType = receiverType;
	}

	public String getReceiverTypeDesc() {
		return receiverTypeDesc;
	}

	public void setReceiverTypeDesc(String receiverTypeDesc) {
		this.receiverTypeDesc = receiverTypeDesc;
	}

	public Date getRegistDate() {
		return registDate;
	}

	public void setRegistDate(Date registDate) {
		this.registDate = registDate;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getStampType() {
		return stampType;
	}

	public void setStampType(String stampType) {
		this.stampType = stampType;
	}

	public void setStampTypeDesc(String stampTypeDesc) {
		this.stampTypeDesc = stampTypeDesc;
	}

	public String getSubReceiver() {
		return subReceiver;
	}

	public void setSubReceiver(String subReceiver) {
		this.subReceiver = subReceiver;
	}

	public String getSubReceiverName() {
		return subReceiverName;
	}

	public void setSubReceiverName(String subReceiverName) {
		this.subReceiverName = subReceiverName;
	}

	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public void setCertificateApplyStatus(String certificateApplyStatus) {
		this.certificateApplyStatus = certificateApplyStatus;
	}

	public void setCertificateFormNo(String certificateFormNo) {
		this.certificateFormNo = certificateFormNo;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
}
