/*
 * Carries one person's record as text values and two Date values, filled from JSON and returned
 * unchanged by getters and setters with no validation. The only logic is one alias getter that
 * forwards to another getter. Every other method is a one-line accessor, so a field added here
 * needs its own getter and setter before callers can reach it.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * Employee record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Employee extends BaseProperties {

	/**
	 * Fixed at 1 so that Java serialization, wherever a supertype makes this class serializable,
	 * keeps accepting instances after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String corporation;
	private String costNo;
	/**
	 * The JSON library decodes this into a java.util.Date, as it does datGroup below; both stay
	 * null when the reply omits the key.
	 */
	private Date datBir;
	private Date datGroup;
	private String departmentName;
	private String departmentNo;
	private String deptDesc;
	private String deptNo;
	private String empName;
	private String empNo;
	private String empSex;
	private String headSignDeptNo;
	private String idLongevity;
	private String infoLongevity;
	private String isipeg;
	private String mobilePhone;
	private String ownerDept;
	private String partnerEmpNo;
	private String partnerIdNumber;
	private String partnerName;
	/**
	 * Kept as the raw text that was sent; nothing here checks it or resolves it as an address.
	 */
	private String photoUrl;
	private String sighLevel;
	private String signDeptLevels;
	private String siteNo;
	private String telephone;
	private String weChatNo;
	private String workPosition;
	private String workProperty;
	/**
	 * Held as a String rather than a boolean, so readers compare text and treat null as a missing
	 * key.
	 */
	private String isMarried;

	public String getCorporation() {
		return corporation;
	}

	public String getCostNo() {
		return costNo;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
	 * record; getDatGroup works the same way.
	 */
	public Date getDatBir() {
		return datBir;
	}

	public Date getDatGroup() {
		return datGroup;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getDepartmentNo() {
		return departmentNo;
	}

	public String getDeptDesc() {
		return deptDesc;
	}

	public String getDeptNo() {
		return deptNo;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getEmpSex() {
		return empSex;
	}

	public String getHeadSignDeptNo() {
		return headSignDeptNo;
	}

	public String getIdLongevity() {
		return idLongevity;
	}

	public String getInfoLongevity() {
		return infoLongevity;
	}

	public String getIsipeg() {
		return isipeg;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * Sits among the getters but, like every setter here, it only stores its argument and does not
	 * check the number's format.
	 */
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getOwnerDept() {
		return ownerDept;
	}

	public String getPartnerEmpNo() {
		return partnerEmpNo;
	}

	public String getPartnerIdNumber() {
		return partnerIdNumber;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getSighLevel() {
		return sighLevel;
	}

	public String getSignDeptLevels() {
		return signDeptLevels;
	}

	public String getSiteNo() {
		return siteNo;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getWeChatNo() {
		return weChatNo;
	}

	public String getWorkPosition() {
		return workPosition;
	}

	public String getWorkProperty() {
		return workProperty;
	}

	public String getIsMarried() {
		return isMarried;
	}

	/** Same value as {@link #getInfoLongevity()}; callers use both names. */
	public String getInfolongevity() {
		// Delegates instead of reading the field, so it always agrees with getInfoLongevity. A
		// writer that serializes through getters, as fastjson does, would see this as a separate
		// property and write the value under both spellings.
		return getInfoLongevity();
	}

	public void setCorporation(String corporation) {
		this.corporation = corporation;
	}

	public void setCostNo(String costNo) {
		this.costNo = costNo;
	}

	/**
	 * Stores the caller's Date without copying it, so later changes to that Date object show
	 * through this record.
	 */
	public void setDatBir(Date datBir) {
		this.datBir = datBir;
	}

	public void setDatGroup(Date datGroup) {
		this.datGroup = datGroup;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setDepartmentNo(String departmentNo) {
		this.departmentNo = departmentNo;
	}

	public void setDeptDesc(String deptDesc) {
		this.deptDesc = deptDesc;
	}

	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}

	public void setHeadSignDeptNo(String headSignDeptNo) {
		this.headSignDeptNo = headSignDeptNo;
	}

	public void setIdLongevity(String idLongevity) {
		this.idLongevity = idLongevity;
	}

	public void setInfoLongevity(String infoLongevity) {
		this.infoLongevity = infoLongevity;
	}

	public void setIsipeg(String isipeg) {
		this.isipeg = isipeg;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public void setPartnerEmpNo(String partnerEmpNo) {
		this.partnerEmpNo = partnerEmpNo;
	}

	public void setPartnerIdNumber(String partnerIdNumber) {
		this.partnerIdNumber = partnerIdNumber;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setSighLevel(String sighLevel) {
		this.sighLevel = sighLevel;
	}

	public void setSignDeptLevels(String signDeptLevels) {
		this.signDeptLevels = signDeptLevels;
	}

	public void setSiteNo(String siteNo) {
		this.siteNo = siteNo;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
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

	public void setIsMarried(String isMarried) {
		this.isMarried = isMarried;
	}
}
