/*
 * Holds the header of a survey or vote paper: number, title, owner department and its description,
 * target, image URL, start and end dates, a status with a value description, a maximum vote count,
 * an attendance string, and several string flags about the paper and the current user. Each field
 * is independent. Nothing checks that startDate comes before endDate or that status agrees with
 * the dates.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * PaperHead record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PaperHead extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String attendance;
	private String deptdesc;
	/**
	 * endDate and startDate are mutable java.util.Date objects. The getters return the stored
	 * object itself, so changing a returned Date changes this header.
	 */
	private Date endDate;
	private String imageUrl;
	/**
	 * isJoined, isRealName, isSpecial and isUserVoted are strings, not booleans. An unset one is
	 * null, so test them with the constant on the left of equals.
	 */
	private String isJoined;
	private String isRealName;
	private String isSpecial;
	private String isUserVoted;
	/**
	 * This is a boxed Integer, so it is null when it was never set. Unboxing it into an int
	 * without a check throws NullPointerException.
	 */
	private Integer maxVoteNum;
	private String ownerDept;
	private String paperNo;
	private String paperTitle;
	private Date startDate;
	private String status;
	private String target;
	private String valueDesc;

	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	public String getDeptdesc() {
		return deptdesc;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIsJoined() {
		return isJoined;
	}

	public String getIsRealName() {
		return isRealName;
	}

	public String getIsSpecial() {
		return isSpecial;
	}

	public String getIsUserVoted() {
		return isUserVoted;
	}

	public String getOwnerDept() {
		return ownerDept;
	}

	public String getPaperNo() {
		return paperNo;
	}

	public Integer getMaxVoteNum() {
		return maxVoteNum;
	}

	public String getPaperTitle() {
		return paperTitle;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTarget() {
		return target;
	}

	public String getValueDesc() {
		return valueDesc;
	}

	public void setDeptdesc(String deptdesc) {
		this.deptdesc = deptdesc;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsJoined(String isJoined) {
		this.isJoined = isJoined;
	}

	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}

	public void setIsSpecial(String isSpecial) {
		this.isSpecial = isSpecial;
	}

	public void setIsUserVoted(String isUserVoted) {
		this.isUserVoted = isUserVoted;
	}

	public void setMaxVoteNum(Integer maxVoteNum) {
		this.maxVoteNum = maxVoteNum;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public void setPaperNo(String paperNo) {
		this.paperNo = paperNo;
	}

	public void setPaperTitle(String paperTitle) {
		this.paperTitle = paperTitle;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setValueDesc(String valueDesc) {
		this.valueDesc = valueDesc;
	}
}
