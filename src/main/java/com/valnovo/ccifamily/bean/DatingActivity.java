/*
 * Describes one activity with an id, theme, start and end dates, an HTML body string and a nested
 * DatingActivityMember record; it only stores values.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * DatingActivity record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingActivity extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String activityHtml;
	/**
	 * Nested object filled from a sub-object of the same record; it is null when absent, so
	 * callers must check it before reading its status.
	 */
	private DatingActivityMember activityMemberInfo;
	private String activityTheme;
	private String datingActivityId;
	/**
	 * startDate and endDate are independent; no setter checks their order, and the getters return
	 * the stored Date instances.
	 */
	private Date endDate;
	private Date startDate;

	public String getActivityHtml() {
		return activityHtml;
	}

	public DatingActivityMember getActivityMemberInfo() {
		return activityMemberInfo;
	}

	public String getActivityTheme() {
		return activityTheme;
	}

	public String getDatingActivityId() {
		return datingActivityId;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setActivityHtml(String activityHtml) {
		this.activityHtml = activityHtml;
	}

	public void setActivityMemberInfo(DatingActivityMember activityMemberInfo) {
		this.activityMemberInfo = activityMemberInfo;
	}

	public void setActivityTheme(String activityTheme) {
		this.activityTheme = activityTheme;
	}

	public void setDatingActivityId(String datingActivityId) {
		this.datingActivityId = datingActivityId;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
