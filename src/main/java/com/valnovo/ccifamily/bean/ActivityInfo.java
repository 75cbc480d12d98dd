/*
 * Holds one activity as received from the backend: plain fields with getters and setters that
 * store and return values unchanged, with no checks and no defaults beyond Java's own.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * ActivityInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ActivityInfo extends BaseProperties {

	/**
	 * Java serialization compares this value with the stored one when it reads an instance back.
	 */
	private static final long serialVersionUID = 1L;

	private String activityInfoId;
	private String activityName;
	private String adviceEmpName;
	private String adviceTelephone;
	/**
	 * The getter returns this list itself, so changes made through it change the bean.
	 */
	private List<FileInfo> affixList;
	private String coverImgPath;
	private Date endTime;
	/**
	 * A primitive, so an omitted count reads 0, while the boxed enterLimit stays null when
	 * omitted.
	 */
	private int enterCount;
	private Long enterLimit;
	private String htmlContentUrl;
	private String isEnter;
	private String place;
	private Date signEndTime;
	private Date signStartTime;
	private Date startTime;

	public String getActivityInfoId() {
		return activityInfoId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getAdviceEmpName() {
		return adviceEmpName;
	}

	public String getAdviceTelephone() {
		return adviceTelephone;
	}

	public List<FileInfo> getAffixList() {
		return affixList;
	}

	public String getCoverImgPath() {
		return coverImgPath;
	}

	public Date getEndTime() {
		return endTime;
	}

	public int getEnterCount() {
		return enterCount;
	}

	/**
	 * Returns null when no limit was sent; unboxing that result directly throws a
	 * NullPointerException.
	 */
	public Long getEnterLimit() {
		return enterLimit;
	}

	public String getHtmlContentUrl() {
		return htmlContentUrl;
	}

	public String getIsEnter() {
		return isEnter;
	}

	public String getPlace() {
		return place;
	}

	public Date getSignEndTime() {
		return signEndTime;
	}

	public Date getSignStartTime() {
		return signStartTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setActivityInfoId(String activityInfoId) {
		this.activityInfoId = activityInfoId;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setAdviceEmpName(String adviceEmpName) {
		this.adviceEmpName = adviceEmpName;
	}

	public void setAdviceTelephone(String adviceTelephone) {
		this.adviceTelephone = adviceTelephone;
	}

	public void setAffixList(List<FileInfo> affixList) {
		this.affixList = affixList;
	}

	public void setCoverImgPath(String coverImgPath) {
		this.coverImgPath = coverImgPath;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setEnterCount(int enterCount) {
		this.enterCount = enterCount;
	}

	public void setEnterLimit(Long enterLimit) {
		this.enterLimit = enterLimit;
	}

	public void setHtmlContentUrl(String htmlContentUrl) {
		this.htmlContentUrl = htmlContentUrl;
	}

	public void setIsEnter(String isEnter) {
		this.isEnter = isEnter;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setSignEndTime(Date signEndTime) {
		this.signEndTime = signEndTime;
	}

	public void setSignStartTime(Date signStartTime) {
		this.signStartTime = signStartTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
}
