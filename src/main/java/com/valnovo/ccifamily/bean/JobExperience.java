/*
 * Holds one work-history entry of a job application, with two helpers that look only at six
 * descriptive fields: start date, end date, job name, company, content and achievement.
 * equals(JobExperience) tests whether two entries carry the same description and ignores the ids,
 * applyType and isNull. isKong tests whether the given entry leaves any of those six fields
 * missing. Both helpers read the passed entry and throw NullPointerException if it is null.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * 类 <code>JobExperience</code>
 * 
 * 工作经历
 */
public class JobExperience  extends BaseProperties {

 	
	private Long jobExperienceId;

	/** 入职申请表ID*/
	private Long jobApplyId;
	
	/** 申请类型 1.本人，2.配偶 */
	private String applyType;
	
	/** 开始时间*/
	private Date startDate;
	
	/** 截至时间*/
	private Date endDate;

	/** 工作岗位*/
	private String jobName;
	
	/** 公司名称*/
	private String company;
	
	/** 工作内容*/
	private String jobContent;
	
	/** 公司业绩*/
	private String jobAchievement;
	
	
	//==================非数据库映射字段：前端参数================
	private boolean isNull;
	
	/**
	 * Overloads rather than overrides Object.equals, so collection lookups, which call
	 * equals(Object), do not reach it. For each field, two nulls match. A non-null value in the
	 * argument is compared with this field, or with "" when this field is null, so an argument
	 * holding "" matches a null here. A null in the argument against a non-null value here returns
	 * false. For the dates, "" never equals a Date, so a date set on only one side fails.
	 */
	public boolean equals(JobExperience jobExperience) {
		String str = "";
		if (jobExperience.getStartDate() != null) {
			if(!jobExperience.getStartDate().equals(startDate != null ?startDate:str)) {
				return false;
			};
		} else {
			if(startDate != null) {
				return false;
			}	
		}
		if (jobExperience.getEndDate() != null) {
			if(!jobExperience.getEndDate().equals(endDate != null ?endDate:str)) {
				return false;
			};
		} else {
			if(endDate != null) {
				return false;
			}	
		}
		if (jobExperience.getJobName() != null) {
			if(!jobExperience.getJobName().equals(jobName != null ?jobName:str)) {
				return false;
			};
		} else {
			if(jobName != null) {
				return false;
			}	
		}
		if (jobExperience.getCompany() != null) {
			if(!jobExperience.getCompany().equals(company != null ?company:str)) {
				return false;
			};
		} else {
			if(company != null) {
				return false;
			}	
		}
		if (jobExperience.getJobContent() != null) {
			if(!jobExperience.getJobContent().equals(jobContent != null ? jobContent:str)) {
				return false;
			};
		} else {
			if(jobContent != null) {
				return false;
			}	
		}
		if (jobExperience.getJobAchievement() != null) {
			if(!jobExperience.getJobAchievement().equals(jobAchievement != null ? jobAchievement : str)) {
				return false;
			};
		} else {
			if(jobAchievement != null) {
				return false;
			}	
		}
		return true;
	}
	
	/**
	 * Checks the argument, not this object, and returns true at the first of the six fields that
	 * is null or "". For the two Date fields the "" test is always false, so only null counts.
	 */
	public boolean isKong(JobExperience jobExperience) {
		if (jobExperience.getStartDate() == null || "".equals(jobExperience.getStartDate())) {
			return true;
		}
		if (jobExperience.getEndDate() == null || "".equals(jobExperience.getEndDate())) {
			return true;
		}
		if (jobExperience.getJobName() == null || "".equals(jobExperience.getJobName())) {
			return true;
		}
		if (jobExperience.getCompany() == null || "".equals(jobExperience.getCompany())) {
			return true;
		}
		if (jobExperience.getJobContent() == null || "".equals(jobExperience.getJobContent())) {
			return true;
		}
		if (jobExperience.getJobAchievement() == null || "".equals(jobExperience.getJobAchievement())) {
			return true;
		}
		return false;
	}
	/*************** get和set 方法 ***************************/
	
	public Long getJobExperienceId() {
		return jobExperienceId;
	}

	public void setJobExperienceId(Long jobExperienceId) {
		this.jobExperienceId = jobExperienceId;
	}

	public Long getJobApplyId() {
		return jobApplyId;
	}

	public void setJobApplyId(Long jobApplyId) {
		this.jobApplyId = jobApplyId;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJobContent() {
		return jobContent;
	}

	public void setJobContent(String jobContent) {
		this.jobContent = jobContent;
	}

	public String getJobAchievement() {
		return jobAchievement;
	}

	public void setJobAchievement(String jobAchievement) {
		this.jobAchievement = jobAchievement;
	}

	public boolean isNull() {
		return isNull;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}
	
	
}
