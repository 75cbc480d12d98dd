/*
 * Plain data holder for one courseware's details, with one getter and setter per field and no
 * logic, so each value reads back exactly as set. Being Serializable, an instance can be put in an
 * Intent extra or a Bundle.
 */
package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * CoursewareInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class CoursewareInfo implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String authorIntro;
	private String authorName;
	/**
	 * This and the other boxed number fields stay null when the reply omits them; unboxing such a
	 * null throws NullPointerException.
	 */
	private Double avgGradeNum;
	private String className;
	private String coursewareDesc;
	private String coursewareGrade;
	private String coursewareName;
	private String coursewareNo;
	private String coursewareSource;
	private String coverImgUrl;
	/**
	 * Its accepted text format is whatever the JSON library filling this record accepts for a
	 * Date.
	 */
	private Date createDate;
	private Integer integral;
	/**
	 * Held as text rather than a boolean, so whatever value the server sends is kept as it is.
	 */
	private String isAllowParticipant;
	/**
	 * A String, while stuLength is an Integer, so the two can't be compared without parsing this
	 * one first.
	 */
	private String minStuLength;
	private Integer stuLength;
	private Double stuScore;
	/**
	 * Text as well; UserTestFragment treats a testType of "1" in its exam JSON as a paper exam and
	 * any other value as a report exam.
	 */
	private String testType;
	private Integer totalClickNum;

	public String getAuthorIntro() {
		return authorIntro;
	}

	public String getAuthorName() {
		return authorName;
	}

	public Double getAvgGradeNum() {
		return avgGradeNum;
	}

	public String getClassName() {
		return className;
	}

	public String getCoursewareDesc() {
		return coursewareDesc;
	}

	public String getCoursewareGrade() {
		return coursewareGrade;
	}

	public String getCoursewareName() {
		return coursewareName;
	}

	public String getCoursewareNo() {
		return coursewareNo;
	}

	public String getCoursewareSource() {
		return coursewareSource;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Integer getIntegral() {
		return integral;
	}

	public String getIsAllowParticipant() {
		return isAllowParticipant;
	}

	public String getMinStuLength() {
		return minStuLength;
	}

	public Integer getStuLength() {
		return stuLength;
	}

	public Double getStuScore() {
		return stuScore;
	}

	public String getTestType() {
		return testType;
	}

	public Integer getTotalClickNum() {
		return totalClickNum;
	}

	public void setAuthorIntro(String authorIntro) {
		this.authorIntro = authorIntro;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setAvgGradeNum(Double avgGradeNum) {
		this.avgGradeNum = avgGradeNum;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCoursewareDesc(String coursewareDesc) {
		this.coursewareDesc = coursewareDesc;
	}

	public void setCoursewareGrade(String coursewareGrade) {
		this.coursewareGrade = coursewareGrade;
	}

	public void setCoursewareName(String coursewareName) {
		this.coursewareName = coursewareName;
	}

	public void setCoursewareNo(String coursewareNo) {
		this.coursewareNo = coursewareNo;
	}

	public void setCoursewareSource(String coursewareSource) {
		this.coursewareSource = coursewareSource;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setIntegral(Integer integral) {
		this.integral = integral;
	}

	public void setIsAllowParticipant(String isAllowParticipant) {
		this.isAllowParticipant = isAllowParticipant;
	}

	public void setMinStuLength(String minStuLength) {
		this.minStuLength = minStuLength;
	}

	public void setStuLength(Integer stuLength) {
		this.stuLength = stuLength;
	}

	public void setStuScore(Double stuScore) {
		this.stuScore = stuScore;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public void setTotalClickNum(Integer totalClickNum) {
		this.totalClickNum = totalClickNum;
	}
}
