/*
 * Holds one record with applicant and subject employee, post and post type, area, loft and floor,
 * and birth and child counts. It also holds pregnancy, due, child birthday and last breastfeeding
 * dates, plus ids, form number, status, reject reason and remark. Beyond plain accessors, it
 * defines value equality over the fields the form fills in, with the four dates compared by
 * calendar day through sameDay. It also defines a hash over five of those fields, and equalsBean,
 * which returns the same answer as text.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * SpecialWomanApplyB record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class SpecialWomanApplyB extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String affixGroupNo;
	private Date applyDate;
	private String applyEmpName;
	private String applyEmpNo;
	private String applyType;
	private String areaNo;
	private String birthTimes;
	/**
	 * check and index are primitives that default to false and zero, and equals ignores both.
	 */
	private boolean check;
	private Date childBirthday;
	/**
	 * Boxed Long, so it is null when absent; equals treats two nulls here as equal through
	 * Objects.equals.
	 */
	private Long childCount;
	private String empName;
	private String empNo;
	private Date expectedDateOfChildbirth;
	private String floorNo;
	private int index;
	private String isDangerousPost;
	private String isLateChildbirth;
	private Date lastBreastfeedingDate;
	private String loftNo;
	private String mobilePhone;
	private Date pregnancyDate;
	private String rejectReason;
	private String remark;
	private Long specialWomanApplyBId;
	private Long specialWomanApplyHId;
	private String specialWomanApplyStatus;
	private String specialWomanFormNo;
	private String weChatNo;
	private String workPosition;
	private String workProperty;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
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

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public String getBirthTimes() {
		return birthTimes;
	}

	public void setBirthTimes(String birthTimes) {
		this.birthTimes = birthTimes;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public Date getChildBirthday() {
		return childBirthday;
	}

	public void setChildBirthday(Date childBirthday) {
		this.childBirthday = childBirthday;
	}

	public Long getChildCount() {
		return childCount;
	}

	public void setChildCount(Long childCount) {
		this.childCount = childCount;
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

	public Date getExpectedDateOfChildbirth() {
		return expectedDateOfChildbirth;
	}

	public void setExpectedDateOfChildbirth(Date expectedDateOfChildbirth) {
		this.expectedDateOfChildbirth = expectedDateOfChildbirth;
	}

	public String getFloorNo() {
		return floorNo;
	}

	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getIsDangerousPost() {
		return isDangerousPost;
	}

	public void setIsDangerousPost(String isDangerousPost) {
		this.isDangerousPost = isDangerousPost;
	}

	public String getIsLateChildbirth() {
		return isLateChildbirth;
	}

	public void setIsLateChildbirth(String isLateChildbirth) {
		this.isLateChildbirth = isLateChildbirth;
	}

	public Date getLastBreastfeedingDate() {
		return lastBreastfeedingDate;
	}

	public void setLastBreastfeedingDate(Date lastBreastfeedingDate) {
		this.lastBreastfeedingDate = lastBreastfeedingDate;
	}

	public String getLoftNo() {
		return loftNo;
	}

	public void setLoftNo(String loftNo) {
		this.loftNo = loftNo;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public Date getPregnancyDate() {
		return pregnancyDate;
	}

	public void setPregnancyDate(Date pregnancyDate) {
		this.pregnancyDate = pregnancyDate;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getRemark() {
		return remark;
	}

	public Long getSpecialWomanApplyBId() {
		return specialWomanApplyBId;
	}

	public void setSpecialWomanApplyBId(Long specialWomanApplyBId) {
		this.specialWomanApplyBId = specialWomanApplyBId;
	}

	public Long getSpecialWomanApplyHId() {
		return specialWomanApplyHId;
	}

	public void setSpecialWomanApplyHId(Long specialWomanApplyHId) {
		this.specialWomanApplyHId = specialWomanApplyHId;
	}

	public String getSpecialWomanApplyStatus() {
		return specialWomanApplyStatus;
	}

	public void setSpecialWomanApplyStatus(String specialWomanApplyStatus) {
		this.specialWomanApplyStatus = specialWomanApplyStatus;
	}

	public String getSpecialWomanFormNo() {
		return specialWomanFormNo;
	}

	public void setSpecialWomanFormNo(String specialWomanFormNo) {
		this.specialWomanFormNo = specialWomanFormNo;
	}

	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}

	public void setWorkPosition(String workPosition) {
		this.workPosition = workPosition;
	}

	public void setWorkProperty(String workProperty) {
		this.workProperty = workProperty;
	}

	/**
	 * Compares the fields the record form fills in (person, post, record type, place and the
	 * pregnancy or breastfeeding data); ids, status and form number are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also rejects null, so equals(null) is false; it also lets an instance of a
		// subclass compare equal by these fields.
		if (!(obj instanceof SpecialWomanApplyB)) {
			return false;
		}
		SpecialWomanApplyB other = (SpecialWomanApplyB) obj;
		// Apply date, applicant number and name, reject reason, remark, phone, WeChat number,
		// check and index are also left out, so two records that differ only in those are equal.
		// Non-date fields go through Objects.equals, so two nulls match and a null never matches a
		// value. The four dates go through sameDay, and evaluation stops at the first mismatch.
		return java.util.Objects.equals(empNo, other.empNo)
				&& java.util.Objects.equals(empName, other.empName)
				&& java.util.Objects.equals(affixGroupNo, other.affixGroupNo)
				&& java.util.Objects.equals(isDangerousPost, other.isDangerousPost)
				&& java.util.Objects.equals(applyType, other.applyType)
				&& java.util.Objects.equals(workPosition, other.workPosition)
				&& java.util.Objects.equals(workProperty, other.workProperty)
				&& java.util.Objects.equals(areaNo, other.areaNo)
				&& java.util.Objects.equals(loftNo, other.loftNo)
				&& java.util.Objects.equals(floorNo, other.floorNo)
				&& java.util.Objects.equals(birthTimes, other.birthTimes)
				&& java.util.Objects.equals(childCount, other.childCount)
				&& sameDay(pregnancyDate, other.pregnancyDate)
				&& sameDay(expectedDateOfChildbirth, other.expectedDateOfChildbirth)
				&& sameDay(childBirthday, other.childBirthday)
				&& java.util.Objects.equals(isLateChildbirth, other.isLateChildbirth)
				&& sameDay(lastBreastfeedingDate, other.lastBreastfeedingDate);
	}

	@Override
	public int hashCode() {
		// Every hashed field is one that equals also compares, so records that are equal under
		// equals always get the same hash. Dates are left out because equals compares them by day
		// only, and hashing the full Date would give same-day records different hashes.
		return java.util.Objects.hash(empNo, applyType, areaNo, loftNo, floorNo);
	}

	/** The same comparison as {@link #equals(Object)}, answered as the text "true" or "false". */
	public String equalsBean(SpecialWomanApplyB other) {
		// Passing null gives "false", since equals rejects null.
		return String.valueOf(equals(other));
	}

	/** Dates from the form carry no time of day, those from the server may: compare the day only. */
	private static boolean sameDay(Date a, Date b) {
		// Two nulls count as the same day; a null against a date does not, because a == b is then
		// false.
		if (a == null || b == null) {
			return a == b;
		}
		// A new formatter is made on each call, since SimpleDateFormat keeps mutable state and is
		// not safe to share between threads. It formats in the default time zone, so the day
		// boundary follows that zone. Two instants on the same local calendar day give the same
		// eight-digit text and match, while two times on either side of local midnight do not,
		// even if they are an hour apart.
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA);
		return day.format(a).equals(day.format(b));
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
