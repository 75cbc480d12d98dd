/*
 * Carries one personal-data change request: its two ids, form number, type, status, creator, apply
 * date and attachment group, plus the list of PersonChangeField entries that say what changes. The
 * accessors store and return values as given, with no checks. The record's state is therefore
 * whatever the payload or the caller last set.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * PersonalInfoApplyB record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PersonalInfoApplyB extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String affixGroupNo;
	/**
	 * The setter keeps the Date reference it is given, so later changes to that Date object also
	 * show here.
	 */
	private Date applyDate;
	private String applyType;
	/**
	 * No initializer, so this is null until set; getChangeFields returns the stored list itself,
	 * so changes made through it alter this record.
	 */
	private List<PersonChangeField> changeFields;
	/**
	 * Primitive, so it reads false unless setChecked has set it, and it never comes back as null.
	 */
	private boolean checked;
	private String creater;
	private String createrName;
	private String empNo;
	private String personalInfoApplStatus;
	/**
	 * Both ids are boxed, so either may be null when absent; check before unboxing.
	 */
	private Long personalInfoApplyBId;
	private Long personalInfoApplyHId;
	private String personalInfoFormNo;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public List<PersonChangeField> getChangeFields() {
		return changeFields;
	}

	public void setChangeFields(List<PersonChangeField> changeFields) {
		this.changeFields = changeFields;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getPersonalInfoApplStatus() {
		return personalInfoApplStatus;
	}

	public Long getPersonalInfoApplyBId() {
		return personalInfoApplyBId;
	}

	public Long getPersonalInfoApplyHId() {
		return personalInfoApplyHId;
	}

	public String getPersonalInfoFormNo() {
		return personalInfoFormNo;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public void setPersonalInfoApplStatus(String personalInfoApplStatus) {
		this.personalInfoApplStatus = personalInfoApplStatus;
	}

	public void setPersonalInfoApplyBId(Long personalInfoApplyBId) {
		this.personalInfoApplyBId = personalInfoApplyBId;
	}

	public void setPersonalInfoApplyHId(Long personalInfoApplyHId) {
		this.personalInfoApplyHId = personalInfoApplyHId;
	}

	public void setPersonalInfoFormNo(String personalInfoFormNo) {
		this.personalInfoFormNo = personalInfoFormNo;
	}
}
