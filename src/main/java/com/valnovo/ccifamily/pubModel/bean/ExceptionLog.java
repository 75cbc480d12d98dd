/*
 * Holds one app exception log entry as private fields with getters and setters. The fields cover
 * device and OS details, app number and version, the exception text, owning department and user,
 * and creation and modification stamps. No method checks or derives a value, so any field not yet
 * set reads as null.
 */
package com.valnovo.ccifamily.pubModel.bean;

import java.util.Date;

/**
 * app 异常日志
 *
 */
public class ExceptionLog {
	/**
	 * Null until assigned. Because it is a boxed Long, unboxing an unset id throws
	 * NullPointerException.
	 */
	private Long exceptionLogId;
    private String deviceName;
    private String appVersion;
    private String terminalOs;
    private String terminalOsType;
    /**
     * Free text with no length limit or format applied here.
     */
    private String exceptionDesc;
    private String terminalModel;
    private String appNo;
    private String ownerDept;
    private String userNo;
	/**
	 * The setters keep the Date objects passed in, so later changes to those objects show through
	 * the getters.
	 */
	private Date createDate;
	private String creater;
	private Date modifyDate;
	private String modifyUser;
	/**
	 * Kept as a String rather than a boolean, so any text can be stored.
	 */
	private String isEnable;

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getExceptionDesc() {
		return exceptionDesc;
	}

	public void setExceptionDesc(String exceptionDesc) {
		this.exceptionDesc = exceptionDesc;
	}

	public Long getExceptionLogId() {
		return exceptionLogId;
	}

	public void setExceptionLogId(Long exceptionLogId) {
		this.exceptionLogId = exceptionLogId;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getModifyUser() {
		return modifyUser;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public String getOwnerDept() {
		return ownerDept;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public String getTerminalModel() {
		return terminalModel;
	}

	public void setTerminalModel(String terminalModel) {
		this.terminalModel = terminalModel;
	}

	public String getTerminalOs() {
		return terminalOs;
	}

	public void setTerminalOs(String terminalOs) {
		this.terminalOs = terminalOs;
	}

	public String getTerminalOsType() {
		return terminalOsType;
	}

	public void setTerminalOsType(String terminalOsType) {
		this.terminalOsType = terminalOsType;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

}
