/*
 * Holds one task entry of text values and a creation Date, filled from JSON and exposed through
 * one-line accessors with no checks.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * HrSignTask record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HrSignTask extends BaseProperties {

	/**
	 * Fixed at 1 so Java serialization stays compatible across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String empNo;
	private String formName;
	private String formNo;
	private String formType;
	private String stateDesc;
	/**
	 * Kept separate from stateDesc as its own text; nothing here keeps the two consistent.
	 */
	private String stateNo;
	/**
	 * A mutable Date shared with callers, because the getter and setter pass the same object
	 * without copying.
	 */
	private Date taskCreateTime;

	public String getEmpNo() {
		return empNo;
	}

	public String getFormName() {
		return formName;
	}

	public String getFormNo() {
		return formNo;
	}

	public String getFormType() {
		return formType;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public String getStateNo() {
		return stateNo;
	}

	public Date getTaskCreateTime() {
		return taskCreateTime;
	}

	public void setTaskCreateTime(Date taskCreateTime) {
		this.taskCreateTime = taskCreateTime;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public void setStateNo(String stateNo) {
		this.stateNo = stateNo;
	}
}
