/*
 * Holds one room application: applicant number, age, department and phone, the room and bed asked
 * for, the area type, form and application numbers, state, reject reason and attached file. It
 * also holds a special period with begin and end dates. The setters take values as given and the
 * getters return them unchanged. No field is derived from another, and nothing in the class links
 * the room name to the bed fields.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * RoomApplyInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class RoomApplyInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date applyDate;
	private String applyFile;
	private String applyType;
	private String areaType;
	private String bedNo;
	private String costNo;
	private String empNo;
	private String formNo;
	private String mobilePhone;
	private String rejectReason;
	private String roomName;
	/**
	 * Begin and end are independent fields; whatever order between them a caller relies on must be
	 * kept by whoever sets them.
	 */
	private Date specialBeginDate;
	private Date specialEndDate;
	/**
	 * Boxed Long, so it is null when absent; unbox only after a null check.
	 */
	private Long specialWroomApplyHId;
	private String state;
	/**
	 * Age is a boxed Long too, so it may also be null.
	 */
	private Long age;
	private String applyNo;
	private String ownerDept;
	/**
	 * This bed id is text, while specialWroomApplyHId above is a Long.
	 */
	private String specialWomanBedId;

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public String getApplyFile() {
		return applyFile;
	}

	public void setApplyFile(String applyFile) {
		this.applyFile = applyFile;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getAreaType() {
		return areaType;
	}

	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}

	public String getBedNo() {
		return bedNo;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public void setCostNo(String costNo) {
		this.costNo = costNo;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getFormNo() {
		return formNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public Date getSpecialBeginDate() {
		return specialBeginDate;
	}

	public void setSpecialBeginDate(Date specialBeginDate) {
		this.specialBeginDate = specialBeginDate;
	}

	public Date getSpecialEndDate() {
		return specialEndDate;
	}

	public void setSpecialEndDate(Date specialEndDate) {
		this.specialEndDate = specialEndDate;
	}

	public Long getSpecialWroomApplyHId() {
		return specialWroomApplyHId;
	}

	public void setSpecialWroomApplyHId(Long specialWroomApplyHId) {
		this.specialWroomApplyHId = specialWroomApplyHId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setAge(Long age) {
		this.age = age;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public void setSpecialWomanBedId(String specialWomanBedId) {
		this.specialWomanBedId = specialWomanBedId;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
}
