/*
 * Holds one record tying an interest person's name and number to a creation date, a read flag, two
 * image paths and a nested DatingMember with more detail; it only stores values.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * DatingInterest record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingInterest extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private String datingInterestId;
	private String interestEmpName;
	private String interestEmpNo;
	/**
	 * Read flag kept as a String rather than a boolean, so its values are whatever the backend
	 * sends, and it is null when absent.
	 */
	private String isRead;
	/**
	 * Nested object, null when absent; callers must check it before reading detail fields.
	 */
	private DatingMember memberDetailInfo;
	/**
	 * userImgPath and userLikeImgPath are separate paths; setting one never changes the other.
	 */
	private String userImgPath;
	private String userLikeImgPath;

	public Date getCreateDate() {
		return createDate;
	}

	public String getDatingInterestId() {
		return datingInterestId;
	}

	public String getInterestEmpName() {
		return interestEmpName;
	}

	public String getInterestEmpNo() {
		return interestEmpNo;
	}

	public String getIsRead() {
		return isRead;
	}

	public DatingMember getMemberDetailInfo() {
		return memberDetailInfo;
	}

	public String getUserImgPath() {
		return userImgPath;
	}

	public String getUserLikeImgPath() {
		return userLikeImgPath;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDatingInterestId(String datingInterestId) {
		this.datingInterestId = datingInterestId;
	}

	public void setInterestEmpName(String interestEmpName) {
		this.interestEmpName = interestEmpName;
	}

	public void setInterestEmpNo(String interestEmpNo) {
		this.interestEmpNo = interestEmpNo;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setMemberDetailInfo(DatingMember memberDetailInfo) {
		this.memberDetailInfo = memberDetailInfo;
	}

	public void setUserImgPath(String userImgPath) {
		this.userImgPath = userImgPath;
	}

	public void setUserLikeImgPath(String userLikeImgPath) {
		this.userLikeImgPath = userLikeImgPath;
	}
}
