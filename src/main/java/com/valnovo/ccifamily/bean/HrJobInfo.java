package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * HrJobInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HrJobInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Integer applyPeopleNum;
	private String contectEmpName;
	private String contectPhone;
	private Date createDate;
	private String eduDemand;
	private String eduDemandName;
	private Date expireDate;
	private String gradeDemandName;
	private String isApplyJob;
	private String isBaseEmp;
	private String jobContent;
	private String jobDemand;
	private String jobInfoId;
	private String jobName;
	private String jobType;
	private String majorDemand;
	private String qualificationMaxName;
	private String qualificationMinName;
	private String remark;
	private String requireDeptName;
	private Integer requireNum;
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
		return requireNum;
	}

	public Double getSalaryMax() {
		return salaryMax;
	}

	public Double getSalaryMin() {
		return salaryMin;
	}
}
