/*
 * Describes one card exception application line: who applied, for whom, the exception date and
 * type, the actual come and go times, its status and reason. Besides accessors it defines value
 * equality over a chosen subset of fields, so two separately built instances can be compared. Its
 * hashCode is kept consistent with that subset.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * CardException record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class CardException extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date actualComeTime;
	private Date actualGoTime;
	private String affixGroupNo;
	private String applyEmpName;
	private String applyEmpNo;
	/**
	 * Both ids are boxed Longs; equals treats two null ids as matching, so two instances without
	 * ids compare by the remaining fields alone.
	 */
	private Long cardExceptApplyBId;
	private Long cardExceptApplyHId;
	private String cardExceptApplyNo;
	private String cardExceptApplyStatus;
	/**
	 * Primitive flag, false until set; it is left out of equals and hashCode, so toggling it never
	 * changes equality.
	 */
	private boolean checked;
	private String empName;
	private String empNo;
	/**
	 * Date values are stored by reference; mutating one after the object is used as a HashSet or
	 * HashMap key changes hashCode and can strand the entry.
	 */
	private Date exceptionDate;
	private String exceptionReason;
	private String exceptionTypeDesc;
	private String exceptionTypeNo;
	private String isDeal;
	private String rejectReason;
	private String workid;
	private String workidDesc;
	private String applyDeptNo;

	public Date getActualComeTime() {
		return actualComeTime;
	}

	public void setActualComeTime(Date actualComeTime) {
		this.actualComeTime = actualComeTime;
	}

	public Date getActualGoTime() {
		return actualGoTime;
	}

	public void setActualGoTime(Date actualGoTime) {
		this.actualGoTime = actualGoTime;
	}

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	public Long getCardExceptApplyBId() {
		return cardExceptApplyBId;
	}

	public void setCardExceptApplyBId(Long cardExceptApplyBId) {
		this.cardExceptApplyBId = cardExceptApplyBId;
	}

	public Long getCardExceptApplyHId() {
		return cardExceptApplyHId;
	}

	public void setCardExceptApplyHId(Long cardExceptApplyHId) {
		this.cardExceptApplyHId = cardExceptApplyHId;
	}

	public String getCardExceptApplyNo() {
		return cardExceptApplyNo;
	}

	public void setCardExceptApplyNo(String cardExceptApplyNo) {
		this.cardExceptApplyNo = cardExceptApplyNo;
	}

	public String getCardExceptApplyStatus() {
		return cardExceptApplyStatus;
	}

	public void setCardExceptApplyStatus(String cardExceptApplyStatus) {
		this.cardExceptApplyStatus = cardExceptApplyStatus;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getEmpName() {
		return empName;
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

	public Date getExceptionDate() {
		return exceptionDate;
	}

	public void setExceptionDate(Date exceptionDate) {
		this.exceptionDate = exceptionDate;
	}

	public String getExceptionReason() {
		return exceptionReason;
	}

	public void setExceptionReason(String exceptionReason) {
		this.exceptionReason = exceptionReason;
	}

	public String getExceptionTypeDesc() {
		return exceptionTypeDesc;
	}

	public void setExceptionTypeDesc(String exceptionTypeDesc) {
		this.exceptionTypeDesc = exceptionTypeDesc;
	}

	public String getExceptionTypeNo() {
		return exceptionTypeNo;
	}

	public void setExceptionTypeNo(String exceptionTypeNo) {
		this.exceptionTypeNo = exceptionTypeNo;
	}

	public String getIsDeal() {
		return isDeal;
	}

	public void setIsDeal(String isDeal) {
		this.isDeal = isDeal;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	public String getWorkidDesc() {
		return workidDesc;
	}

	public void setWorkidDesc(String workidDesc) {
		this.workidDesc = workidDesc;
	}

	public void setApplyDeptNo(String applyDeptNo) {
		this.applyDeptNo = applyDeptNo;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	/**
	 * The application form compares what it would send with the record it loaded or saved: equal
	 * for the same exception (ids, date, type) with the same actual times and reason.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false without a separate check; a
		// subclass instance can still compare equal.
		if (!(obj instanceof CardException)) {
			return false;
		}
		CardException other = (CardException) obj;
		// Objects.equals makes two nulls equal and compares Dates by their millisecond value.
		// Example: two instances with the same ids, date and type but reasons differing in one
		// character are unequal, while a change to empName, status or checked alone leaves them
		// equal.
		return java.util.Objects.equals(cardExceptApplyHId, other.cardExceptApplyHId)
				&& java.util.Objects.equals(cardExceptApplyBId, other.cardExceptApplyBId)
				&& java.util.Objects.equals(exceptionDate, other.exceptionDate)
				&& java.util.Objects.equals(exceptionTypeNo, other.exceptionTypeNo)
				&& java.util.Objects.equals(actualComeTime, other.actualComeTime)
				&& java.util.Objects.equals(actualGoTime, other.actualGoTime)
				&& java.util.Objects.equals(exceptionReason, other.exceptionReason);
	}

	@Override
	public int hashCode() {
		// Hashes five of the seven fields equals compares; since every hashed field is also
		// compared, equal objects always hash alike. Two records differing only in actualGoTime or
		// exceptionReason share a hash but are unequal. Any field added here must also be compared
		// in equals.
		return java.util.Objects.hash(cardExceptApplyHId, cardExceptApplyBId, exceptionDate, exceptionTypeNo, actualComeTime);
	}
}
