/*
 * Holds one recommendation form as text values, Dates, a Long id and a nested list of
 * JobExperience entries. All of it is filled from JSON and read back through one-line accessors.
 * Getters and setters are interleaved in the class, and no method combines or checks fields.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * HrJobRecommend record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HrJobRecommend extends BaseProperties {

	/**
	 * Fixed at 1 so that Java serialization, wherever a supertype makes this class serializable,
	 * keeps accepting instances after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	private String affixGroupNo;
	private String applicantName;
	/**
	 * Dates are held as the same mutable Date objects that were passed in or decoded, both here
	 * and in graduateDate.
	 */
	private Date applyDate;
	private String college;
	private String education;
	/**
	 * The JSON library decodes this nested list element by element into JobExperience. It is null,
	 * not empty, when the reply omits it, so loops over getExperienceList need a null check.
	 */
	private List<JobExperience> experienceList;
	private String formNo;
	private Date graduateDate;
	/**
	 * Stored exactly as sent; no format or length check happens here.
	 */
	private String idCardNo;
	private String isBaseEmp;
	/**
	 * Text values rather than booleans, here and in isBaseEmp, so callers compare strings and a
	 * null means the key was missing.
	 */
	private String isWorkedInFox;
	/**
	 * A Long wrapper that is null when absent, so unboxing it to long then throws a
	 * NullPointerException.
	 */
	private Long jobRecommendId;
	private String major;
	private String recommendJobName;
	private String relationship;
	private String remark;
	private String sex;
	private String speciality;
	private String status;
	private String statusValueDesc;
	private String telephone;
	private String jobInfoId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * record.
	 */
	public List<JobExperience> getExperienceList() {
		return experienceList;
	}

	/**
	 * Keeps the caller's list without copying it, so later changes the caller makes to that list
	 * show up here.
	 */
	public void setExperienceList(List<JobExperience> experienceList) {
		this.experienceList = experienceList;
	}

	public String getFormNo() {
		return formNo;
	}

	public Date getGraduateDate() {
		return graduateDate;
	}

	public void setGraduateDate(Date graduateDate) {
		this.graduateDate = graduateDate;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public String getIsBaseEmp() {
		return isBaseEmp;
	}

	public String getIsWorkedInFox() {
		return isWorkedInFox;
	}

	public void setIsWorkedInFox(String isWorkedInFox) {
		this.isWorkedInFox = isWorkedInFox;
	}

	public Long getJobRecommendId() {
		return jobRecommendId;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getRecommendJobName() {
		return recommendJobName;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getRemark() {
		return remark;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusValueDesc() {
		return statusValueDesc;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setJobInfoId(String jobInfoId) {
		this.jobInfoId = jobInfoId;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setIsBaseEmp(String isBaseEmp) {
		this.isBaseEmp = isBaseEmp;
	}

	public void setJobRecommendId(Long jobRecommendId) {
		this.jobRecommendId = jobRecommendId;
	}

	public void setRecommendJobName(String recommendJobName) {
		this.recommendJobName = recommendJobName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatusValueDesc(String statusValueDesc) {
		this.statusValueDesc = statusValueDesc;
	}
}
