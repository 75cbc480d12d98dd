/*
 * Holds one record with an applicant name and number and a second name, number and sex, plus a
 * status, a count, an image path and a nested ImgInfo cover image; it only stores values.
 */
package com.valnovo.ccifamily.bean;

/**
 * DatingAuthority record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingAuthority extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String applyEmpName;
	private String applyEmpNo;
	/**
	 * Primitive int, so it reads 0 when never set; a missing count and a real zero look the same.
	 */
	private int auNum;
	/**
	 * Nested object; it stays null when absent, so reading through it needs a null check.
	 */
	private ImgInfo coverImgInfo;
	/**
	 * Id kept as a String, so it is compared and passed as text, not as a number.
	 */
	private String datingAuthorityId;
	private String empName;
	private String empNo;
	private String empSex;
	private String status;
	private String userImgPath;

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	public int getAuNum() {
		return auNum;
	}

	public ImgInfo getCoverImgInfo() {
		return coverImgInfo;
	}

	public String getDatingAuthorityId() {
		return datingAuthorityId;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getEmpSex() {
		return empSex;
	}

	public String getStatus() {
		return status;
	}

	public String getUserImgPath() {
		return userImgPath;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	public void setAuNum(int auNum) {
		this.auNum = auNum;
	}

	public void setCoverImgInfo(ImgInfo coverImgInfo) {
		this.coverImgInfo = coverImgInfo;
	}

	public void setDatingAuthorityId(String datingAuthorityId) {
		this.datingAuthorityId = datingAuthorityId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserImgPath(String userImgPath) {
		this.userImgPath = userImgPath;
	}
}
