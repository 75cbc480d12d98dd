/*
 * Represents one cash gift application line with applicant, spouse, child and registration details
 * plus ids, status and a checked flag. Besides accessors it defines equality over nine
 * user-entered fields, with hashCode drawn from five of them, so current form values can be
 * compared with a stored record regardless of ids or status.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * CashgiftApplyB record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class CashgiftApplyB extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String appendix;
	/**
	 * applyAge and applyJobAge are boxed Floats, null when absent; unboxing them without a check
	 * throws NullPointerException.
	 */
	private Float applyAge;
	private Date applyDate;
	private String applyEmpName;
	private String applyEmpNo;
	private Float applyJobAge;
	private String applyLongevity;
	private String applyLongevityId;
	private String cashType;
	private Long cashgiftApplyBId;
	private Long cashgiftApplyHId;
	/**
	 * Primitive flag defaulting to false; equals does not compare it, so it never affects
	 * equality.
	 */
	private boolean checked;
	/**
	 * childrenBirthDate and registDate are compared in equals by millisecond value, so two Dates
	 * on the same day but at different times are unequal.
	 */
	private Date childrenBirthDate;
	private String childrenBirthno;
	private String childrenName;
	private String formNo;
	/**
	 * Primitive int, so it reads 0 until set; it is independent of the rowCount inherited from
	 * BaseProperties and of equals.
	 */
	private int index;
	private String mobilePhone;
	private String prePerformance;
	private Date registDate;
	private String rejectReason;
	private String spouseEmpNo;
	private String spouseId;
	private String spouseName;
	private String status;
	private String weChatNo;
	/**
	 * empName and empSex have no getter in this class; within it they are read only by equals.
	 */
	private String empName;
	private String empSex;

	public String getAppendix() {
		return appendix;
	}

	public void setAppendix(String appendix) {
		this.appendix = appendix;
	}

	public Float getApplyAge() {
		return applyAge;
	}

	public void setApplyAge(Float applyAge) {
		this.applyAge = applyAge;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	public Float getApplyJobAge() {
		return applyJobAge;
	}

	public void setApplyJobAge(Float applyJobAge) {
		this.applyJobAge = applyJobAge;
	}

	public String getApplyLongevity() {
		return applyLongevity;
	}

	public void setApplyLongevity(String applyLongevity) {
		this.applyLongevity = applyLongevity;
	}

	public String getApplyLongevityId() {
		return applyLongevityId;
	}

	public void setApplyLongevityId(String applyLongevityId) {
		this.applyLongevityId = applyLongevityId;
	}

	public String getCashType() {
		return cashType;
	}

	public void setCashType(String cashType) {
		this.cashType = cashType;
	}

	public Long getCashgiftApplyBId() {
		return cashgiftApplyBId;
	}

	public void setCashgiftApplyBId(Long cashgiftApplyBId) {
		this.cashgiftApplyBId = cashgiftApplyBId;
	}

	public Long getCashgiftApplyHId() {
		return cashgiftApplyHId;
	}

	public void setCashgiftApplyHId(Long cashgiftApplyHId) {
		this.cashgiftApplyHId = cashgiftApplyHId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Date getChildrenBirthDate() {
		return childrenBirthDate;
	}

	public void setChildrenBirthDate(Date childrenBirthDate) {
		this.childrenBirthDate = childrenBirthDate;
	}

	public String getChildrenBirthno() {
		return childrenBirthno;
	}

	public void setChildrenBirthno(String childrenBirthno) {
		this.childrenBirthno = childrenBirthno;
	}

	public String getChildrenName() {
		return childrenName;
	}

	public void setChildrenName(String childrenName) {
		this.childrenName = childrenName;
	}

	public String getFormNo() {
		return formNo;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setPrePerformance(String prePerformance) {
		this.prePerformance = prePerformance;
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

	public String getSpouseEmpNo() {
		return spouseEmpNo;
	}

	public void setSpouseEmpNo(String spouseEmpNo) {
		this.spouseEmpNo = spouseEmpNo;
	}

	public String getSpouseId() {
		return spouseId;
	}

	public void setSpouseId(String spouseId) {
		this.spouseId = spouseId;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public String getStatus() {
		return status;
	}

	public String getWeChatNo() {
		return weChatNo;
	}

	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The application form compares what it shows with the record it loaded or saved: equal when
	 * the fields the user fills in (applicant, type, spouse, dates, child) are the same.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof rejects null and other types; an instance of a subclass can still be equal.
		if (!(obj instanceof CashgiftApplyB)) {
			return false;
		}
		CashgiftApplyB other = (CashgiftApplyB) obj;
		// Ids, status, applyDate, formNo and rejectReason are not compared, so a record that has
		// gained an id and a status still equals one holding the same nine values. Example: two
		// instances differing only in spouseName are unequal; two differing only in mobilePhone
		// are equal.
		return java.util.Objects.equals(empName, other.empName)
				&& java.util.Objects.equals(empSex, other.empSex)
				&& java.util.Objects.equals(cashType, other.cashType)
				&& java.util.Objects.equals(spouseName, other.spouseName)
				&& java.util.Objects.equals(spouseId, other.spouseId)
				&& java.util.Objects.equals(registDate, other.registDate)
				&& java.util.Objects.equals(childrenName, other.childrenName)
				&& java.util.Objects.equals(childrenBirthDate, other.childrenBirthDate)
				&& java.util.Objects.equals(childrenBirthno, other.childrenBirthno);
	}

	@Override
	public int hashCode() {
		// Every hashed field is also compared by equals, keeping equal objects on equal hashes;
		// instances differing only in empSex, spouseName, childrenName or childrenBirthDate
		// collide but stay unequal. A field added to equals need not join the hash, but a field
		// removed from equals must leave it.
		return java.util.Objects.hash(empName, cashType, spouseId, registDate, childrenBirthno);
	}
}
