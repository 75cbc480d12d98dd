/*
 * Carries the profile of the signed-in employee: employee and user numbers, name, sex, department
 * and site codes, phone, marital and partner details, seniority, and several string flags. Each
 * member is a plain getter or setter over its own field, so the object holds no logic and no
 * derived state. Every field starts as null until it is set, so code that reads this object must
 * handle null for any value the reply left out.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * The signed-in user (loginUserInfo of the login reply), kept as JSON in the preferences.
 */
public class LoginUser extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only date field here. Like the rest, it stays null until setDatGroup is called.
	 */
	private Date datGroup;
	private String deptNo;
	private String empName;
	private String empNo;
	private String empSex;
	/**
	 * idNumber and partnerIdNumber hold personal identifiers as plain strings. Anything that logs
	 * or copies this object carries them too.
	 */
	private String idNumber;
	private String infoLongevity;
	/**
	 * The is* fields are strings, not booleans, so their meaning rests on the codes put into them.
	 * Compare them with equals, and put the constant on the left, because a missing value is null.
	 */
	private String isAgreeEsalary;
	private String isEnable;
	private String isMarried;
	private String isSigner;
	private String mobilePhoneNo;
	private String ownToTestDept;
	private String partnerIdNumber;
	private String partnerName;
	private String siteNo;
	private String userId;
	private String userName;
	private String userNo;
	/**
	 * This is a boxed Float, so it can be null. Unboxing it into a float without a null check
	 * throws NullPointerException.
	 */
	private Float userSeniority;
	private String userType;
	private String ycVersion;

	public Date getDatGroup() {
		return datGroup;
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

	public String getIdNumber() {
		return idNumber;
	}

	public String getInfoLongevity() {
		return infoLongevity;
	}

	public String getIsAgreeEsalary() {
		return isAgreeEsalary;
	}

	public void setIsAgreeEsalary(String isAgreeEsalary) {
		this.isAgreeEsalary = isAgreeEsalary;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public String getIsMarried() {
		return isMarried;
	}

	public String getIsSigner() {
		return isSigner;
	}

	public String getMobilePhoneNo() {
		return mobilePhoneNo;
	}

	public String getOwnToTestDept() {
		return ownToTestDept;
	}

	public String getPartnerIdNumber() {
		return partnerIdNumber;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public String getSiteNo() {
		return siteNo;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNo() {
		return userNo;
	}

	public Float getUserSeniority() {
		return userSeniority;
	}

	public String getUserType() {
		return userType;
	}

	public String getYcVersion() {
		return ycVersion;
	}

	public void setDatGroup(Date datGroup) {
		this.datGroup = datGroup;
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

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setInfoLongevity(String infoLongevity) {
		this.infoLongevity = infoLongevity;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setIsMarried(String isMarried) {
		this.isMarried = isMarried;
	}

	public void setIsSigner(String isSigner) {
		this.isSigner = isSigner;
	}

	public void setMobilePhoneNo(String mobilePhoneNo) {
		this.mobilePhoneNo = mobilePhoneNo;
	}

	public void setOwnToTestDept(String ownToTestDept) {
		this.ownToTestDept = ownToTestDept;
	}

	public void setPartnerIdNumber(String partnerIdNumber) {
		this.partnerIdNumber = partnerIdNumber;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public void setSiteNo(String siteNo) {
		this.siteNo = siteNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setUserSeniority(Float userSeniority) {
		this.userSeniority = userSeniority;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setYcVersion(String ycVersion) {
		this.ycVersion = ycVersion;
	}
}
