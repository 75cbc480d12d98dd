/*
 * Describes one work class: its number, the work date day, morning and afternoon start and end
 * times, and a calendar flag. Every value, the times included, is stored as a string, so the class
 * neither parses nor checks them.
 */
package com.valnovo.ccifamily.bean;

/**
 * WorkClass record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WorkClass extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The flag is kept as text, and no set of allowed values is defined here.
	 */
	private String isExitInCalendar;
	private String workClassNo;
	private String workDateDay;
	/**
	 * Four time strings split the day into a morning span and an afternoon span, and nothing here
	 * checks that a start comes before its end.
	 */
	private String workEndTimeAm;
	private String workEndTimePm;
	private String workStartTimeAm;
	private String workStartTimePm;

	public String getIsExitInCalendar() {
		return isExitInCalendar;
	}

	public String getWorkClassNo() {
		return workClassNo;
	}

	public String getWorkDateDay() {
		return workDateDay;
	}

	public String getWorkEndTimeAm() {
		return workEndTimeAm;
	}

	public String getWorkEndTimePm() {
		return workEndTimePm;
	}

	public String getWorkStartTimeAm() {
		return workStartTimeAm;
	}

	public String getWorkStartTimePm() {
		return workStartTimePm;
	}

	public void setIsExitInCalendar(String isExitInCalendar) {
		this.isExitInCalendar = isExitInCalendar;
	}

	public void setWorkClassNo(String workClassNo) {
		this.workClassNo = workClassNo;
	}

	public void setWorkDateDay(String workDateDay) {
		this.workDateDay = workDateDay;
	}

	public void setWorkEndTimeAm(String workEndTimeAm) {
		this.workEndTimeAm = workEndTimeAm;
	}

	public void setWorkEndTimePm(String workEndTimePm) {
		this.workEndTimePm = workEndTimePm;
	}

	public void setWorkStartTimeAm(String workStartTimeAm) {
		this.workStartTimeAm = workStartTimeAm;
	}

	public void setWorkStartTimePm(String workStartTimePm) {
		this.workStartTimePm = workStartTimePm;
	}
}
