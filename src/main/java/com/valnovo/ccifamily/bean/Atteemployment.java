/*
 * Carries one attendance record: leave start, end and length, work start and end times, a date,
 * counts and remarks, all set and read through plain accessors with no checks between them.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * Atteemployment record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Atteemployment extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String alt;
	private String exceptionCount;
	private Date lavBegtime;
	/**
	 * Boxed Double, so it stays null when the value is absent; unboxing it in arithmetic without a
	 * null check throws NullPointerException.
	 */
	private Double lavDays;
	/**
	 * The leave start and end are independent fields; no setter checks that the end follows the
	 * start.
	 */
	private Date lavEndtime;
	private String remk;
	private String sumQq;
	/**
	 * Boxed Integer, null when absent, like lavDays.
	 */
	private Integer timeLeave;
	private Date whatDate;
	private Date workEnd2S;
	/**
	 * Each Date getter returns the stored instance itself, so changing it through setTime alters
	 * this record too.
	 */
	private Date workStart1S;

	public String getAlt() {
		return alt;
	}

	public String getExceptionCount() {
		return exceptionCount;
	}

	public Date getLavBegtime() {
		return lavBegtime;
	}

	public Double getLavDays() {
		return lavDays;
	}

	public Date getLavEndtime() {
		return lavEndtime;
	}

	public String getRemk() {
		return remk;
	}

	public String getSumQq() {
		return sumQq;
	}

	public Integer getTimeLeave() {
		return timeLeave;
	}

	public Date getWhatDate() {
		return whatDate;
	}

	public Date getWorkEnd2S() {
		return workEnd2S;
	}

	public Date getWorkStart1S() {
		return workStart1S;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public void setExceptionCount(String exceptionCount) {
		this.exceptionCount = exceptionCount;
	}

	public void setLavBegtime(Date lavBegtime) {
		this.lavBegtime = lavBegtime;
	}

	public void setLavDays(Double lavDays) {
		this.lavDays = lavDays;
	}

	public void setLavEndtime(Date lavEndtime) {
		this.lavEndtime = lavEndtime;
	}

	public void setRemk(String remk) {
		this.remk = remk;
	}

	public void setSumQq(String sumQq) {
		this.sumQq = sumQq;
	}

	public void setTimeLeave(Integer timeLeave) {
		this.timeLeave = timeLeave;
	}

	public void setWhatDate(Date whatDate) {
		this.whatDate = whatDate;
	}

	public void setWorkEnd2S(Date workEnd2S) {
		this.workEnd2S = workEnd2S;
	}

	public void setWorkStart1S(Date workStart1S) {
		this.workStart1S = workStart1S;
	}
}
