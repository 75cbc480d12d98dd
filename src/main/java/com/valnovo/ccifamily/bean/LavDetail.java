/*
 * Carries one leave detail line for an employee: the leave type code and description, begin and
 * end times, hours, day limit, place, shift dates, cause, the number of entries the leave is split
 * into, and a resignation date. It is a plain holder with accessors only. Nothing here checks that
 * the times are in order or that hours, days and count agree with each other.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/** 
 * 类 <code>LavDetail</code>
 * 
 * 请假明细
 */
public class LavDetail extends BaseProperties {

	// 申请人工号
	private String lavEmp;
	
	// 申请部门
	private String empBran;
	
	// 假别
	private String lavHld;
	
	// 假别名称
	private String lavHldDesc;
	
	// 开始时间
	private Date lavBegtime;
	
	// 结束时间
	private Date lavEndtime;
	
	// 时长（小时）
	private String lavHour;
	
	// 限制天数（若没有，默认）
	private Double lavDays;
	
	// 地点
	private String lavPlace;
	
	// 班次
	private Date lavBanbegdate;
	/**
	 * End date of the shift, paired with lavBanbegdate above.
	 */
	private Date lavBanenddate;
	
	// 原因
	private String lavCause;
	
	// 明细中的个数：如请假3未，分2笔录，个数为2
	private Double lavCount;
	
	// 离职日期
	private Date eclsDate;

	public String getLavEmp() {
		return lavEmp;
	}

	public void setLavEmp(String lavEmp) {
		this.lavEmp = lavEmp;
	}

	public String getEmpBran() {
		return empBran;
	}

	public void setEmpBran(String empBran) {
		this.empBran = empBran;
	}

	public String getLavHld() {
		return lavHld;
	}

	public void setLavHld(String lavHld) {
		this.lavHld = lavHld;
	}

	public Date getLavBegtime() {
		return lavBegtime;
	}

	public void setLavBegtime(Date lavBegtime) {
		this.lavBegtime = lavBegtime;
	}

	public Date getLavEndtime() {
		return lavEndtime;
	}

	public void setLavEndtime(Date lavEndtime) {
		this.lavEndtime = lavEndtime;
	}

	/**
	 * Hours are kept as text, unlike lavDays and lavCount, so any arithmetic needs the caller to
	 * parse the value.
	 */
	public String getLavHour() {
		return lavHour;
	}

	public void setLavHour(String lavHour) {
		this.lavHour = lavHour;
	}

	public String getLavPlace() {
		return lavPlace;
	}

	public void setLavPlace(String lavPlace) {
		this.lavPlace = lavPlace;
	}

	public String getLavCause() {
		return lavCause;
	}

	public void setLavCause(String lavCause) {
		this.lavCause = lavCause;
	}

	public String getLavHldDesc() {
		return lavHldDesc;
	}

	public void setLavHldDesc(String lavHldDesc) {
		this.lavHldDesc = lavHldDesc;
	}

	/**
	 * Boxed, so it is null when unset; unboxing a null here throws NullPointerException.
	 */
	public Double getLavCount() {
		return lavCount;
	}

	public void setLavCount(Double lavCount) {
		this.lavCount = lavCount;
	}

	public Date getLavBanbegdate() {
		return lavBanbegdate;
	}

	public void setLavBanbegdate(Date lavBanbegdate) {
		this.lavBanbegdate = lavBanbegdate;
	}

	public Date getLavBanenddate() {
		return lavBanenddate;
	}

	public void setLavBanenddate(Date lavBanenddate) {
		this.lavBanenddate = lavBanenddate;
	}

	public Date getEclsDate() {
		return eclsDate;
	}

	public void setEclsDate(Date eclsDate) {
		this.eclsDate = eclsDate;
	}

	/**
	 * Returns null when no limit was set; this class supplies no default.
	 */
	public Double getLavDays() {
		return lavDays;
	}

	public void setLavDays(Double lavDays) {
		this.lavDays = lavDays;
	}
	
}
