/*
 * Carries one job listing as text values, two Integers, two Doubles and two Dates, filled from
 * JSON and returned unchanged by one-line accessors. Nothing here relates one field to another.
 * The min/max pairs, the counts and the dates are stored as sent, so any ordering or range check
 * belongs to the code that reads them.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * HrJobInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HrJobInfo extends BaseProperties {

	/**
	 * Fixed at 1 so that Java serialization, wherever a supertype makes this class serializable,
	 * keeps accepting instances after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An Integer, not an int, so it is null when the reply omits it and callers must check before
	 * unboxing; requireNum below works the same way.
	 */
	private Integer applyPeopleNum;
	private String contectEmpName;
	private String contectPhone;
	/**
	 * The Date is stored and returned as the same object, so a caller that changes the result of
	 * getCreateDate or getExpireDate changes this record.
	 */
	private Date createDate;
	private String eduDemand;
	private String eduDemandName;
	private Date expireDate;
	private String gradeDemandName;
	/**
	 * Text rather than boolean, like isBaseEmp, so callers compare strings and treat null as
	 * absent.
	 */
	private String isApplyJob;
	private String isBaseEmp;
	private String jobContent;
	private String jobDemand;
	private String jobInfoId;
	private String jobName;
	private String jobType;
	private String majorDemand;
	/**
	 * Like the salary fields, this min/max pair is kept as two independent values with no order
	 * enforced.
	 */
	private String qualificationMaxName;
	private String qualificationMinName;
	private String remark;
	private String requireDeptName;
	private Integer requireNum;
	/**
	 * Nullable Doubles, and nothing checks that salaryMin is at most salaryMax. A reply giving
	 * salaryMin 8000 and salaryMax 5000 is stored exactly that way.
	 */
	private Double salaryMax;
	private Double salaryMin;

	public Integer getApplyPeopleNum() {
		return applyPeopleNum;
	}

	public String getContectEmpName() {
		return contectEmpName;
	}

	public String getContectPhone() {
		return contectPhone;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getEduDemand() {
		return eduDemand;
	}

	public String getEduDemandName() {
		return eduDemandName;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public String getGradeDemandName() {
		return gradeDemandName;
	}

	public String getIsApplyJob() {
		return isApplyJob;
	}

	public String getIsBaseEmp() {
		return isBaseEmp;
	}

	public String getJobContent() {
		return jobContent;
	}

	public String getJobDemand() {
		return jobDemand;
	}

	public String getJobInfoId() {
		return jobInfoId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getJobType() {
		return jobType;
	}

	public String getMajorDemand() {
		return majorDemand;
	}

	public String getQualificationMaxName() {
		return qualificationMaxName;
	}

	public String getQualificationMinName() {
		return qualificationMinName;
	}

	public String getRemark() {
		return remark;
	}

	public String getRequireDeptName() {
		return requireDeptName;
	}

	public Integer getRequireNum() {
		// Returns the Integer as stored, which may be null; writing int n = getRequireNum() then
		// throws.
		return requireNum;
	}

	public Double getSalaryMax() {
		return salaryMax;
	}

	public Double getSalaryMin() {
		return salaryMin;
	}

	public void setApplyPeopleNum(Integer applyPeopleNum) {
		this.applyPeopleNum = applyPeopleNum;
	}

	public void setContectEmpName(String contectEmpName) {
		this.contectEmpName = contectEmpName;
	}

	public void setContectPhone(String contectPhone) {
		this.contectPhone = contectPhone;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setEduDemand(String eduDemand) {
		this.eduDemand = eduDemand;
	}

	public void setEduDemandName(String eduDemandName) {
		this.eduDemandName = eduDemandName;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public void setGradeDemandName(String gradeDemandName) {
		this.gradeDemandName = gradeDemandName;
	}

	public void setIsApplyJob(String isApplyJob) {
		this.isApplyJob = isApplyJob;
	}

	public void setIsBaseEmp(String isBaseEmp) {
		this.isBaseEmp = isBaseEmp;
	}

	public void setJobContent(String jobContent) {
		this.jobContent = jobContent;
	}

	public void setJobDemand(String jobDemand) {
		this.jobDemand = jobDemand;
	}

	public void setJobInfoId(String jobInfoId) {
		this.jobInfoId = jobInfoId;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public void setMajorDemand(String majorDemand) {
		this.majorDemand = majorDemand;
	}

	public void setQualificationMaxName(String qualificationMaxName) {
		this.qualificationMaxName = qualificationMaxName;
	}

	public void setQualificationMinName(String qualificationMinName) {
		this.qualificationMinName = qualificationMinName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRequireDeptName(String requireDeptName) {
		this.requireDeptName = requireDeptName;
	}

	public void setRequireNum(Integer requireNum) {
		this.requireNum = requireNum;
	}

	public void setSalaryMax(Double salaryMax) {
		this.salaryMax = salaryMax;
	}

	public void setSalaryMin(Double salaryMin) {
		this.salaryMin = salaryMin;
	}
}
