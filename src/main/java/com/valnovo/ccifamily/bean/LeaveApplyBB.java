/*
 * Holds one leave line: the leave start and end times, a separate schedule window, day counts held
 * as floats, and the leave type code with its display text. Each field has a getter and a setter
 * with no logic between them. An extra boolean flag, isNull, can mark a line that carries no
 * values.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * LeaveApplyBB record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class LeaveApplyBB extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The day counts are primitive floats, so a value that was never set reads as 0.0 rather than
	 * null. Fractional days such as 0.5 fit.
	 */
	private float applyDays;
	private float intervalDay;
	private Date leaveEndTime;
	private Date leaveStartTime;
	/**
	 * The schedule window is stored apart from leaveStartTime and leaveEndTime. Nothing in this
	 * class checks that either start comes before its end.
	 */
	private Date scheduleEndDate;
	private Date scheduleStartDate;
	private float serialDays;
	private String applyType;
	private String applyTypeValueDesc;
	/**
	 * This is a boxed Long, so the id can be null, where a primitive long would default to 0.
	 */
	private Long leaveApplyBId;

	public float getApplyDays() {
		return applyDays;
	}

	public void setApplyDays(float applyDays) {
		this.applyDays = applyDays;
	}

	public float getIntervalDay() {
		return intervalDay;
	}

	public Date getLeaveEndTime() {
		return leaveEndTime;
	}

	public void setLeaveEndTime(Date leaveEndTime) {
		this.leaveEndTime = leaveEndTime;
	}

	public Date getLeaveStartTime() {
		return leaveStartTime;
	}

	public void setLeaveStartTime(Date leaveStartTime) {
		this.leaveStartTime = leaveStartTime;
	}

	public Date getScheduleEndDate() {
		return scheduleEndDate;
	}

	public void setScheduleEndDate(Date scheduleEndDate) {
		this.scheduleEndDate = scheduleEndDate;
	}

	public Date getScheduleStartDate() {
		return scheduleStartDate;
	}

	public void setScheduleStartDate(Date scheduleStartDate) {
		this.scheduleStartDate = scheduleStartDate;
	}

	public float getSerialDays() {
		return serialDays;
	}

	public void setSerialDays(float serialDays) {
		this.serialDays = serialDays;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getApplyTypeValueDesc() {
		return applyTypeValueDesc;
	}

	public void setApplyTypeValueDesc(String applyTypeValueDesc) {
		this.applyTypeValueDesc = applyTypeValueDesc;
	}

	public Long getLeaveApplyBId() {
		return leaveApplyBId;
	}

	/** Set on a line the form added but left empty. */
	private boolean isNull;

	public boolean isNull() {
		return isNull;
	}

	/**
	 * setNull and setIsNull both write the same isNull field, so whichever one runs last decides
	 * the value.
	 */
	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}

	public void setIntervalDay(float intervalDay) {
		this.intervalDay = intervalDay;
	}

	public void setLeaveApplyBId(Long leaveApplyBId) {
		this.leaveApplyBId = leaveApplyBId;
	}

	public void setIsNull(boolean isNull) {
		this.isNull = isNull;
	}
}
