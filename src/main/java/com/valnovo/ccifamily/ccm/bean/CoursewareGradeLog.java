/*
 * Plain data holder with one getter and setter per field and no logic, so each value reads back
 * exactly as set.
 */
package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * CoursewareGradeLog record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class CoursewareGradeLog implements Serializable {

	/**
	 * Fixed so Java serialization of instances stays compatible while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String commentContent;
	/**
	 * Filled as a Date by whichever JSON library reads the reply, so the text formats it accepts
	 * are that library's.
	 */
	private Date createDate;
	private String creater;
	private String empName;
	private String empSex;
	private String portraitPath;
	/**
	 * Boxed, so a score missing from the reply stays null rather than 0; unboxing it without a
	 * check throws NullPointerException.
	 */
	private Float scoreNum;

	public String getCommentContent() {
		return commentContent;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getCreater() {
		return creater;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpSex() {
		return empSex;
	}

	public String getPortraitPath() {
		return portraitPath;
	}

	public Float getScoreNum() {
		return scoreNum;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}

	public void setPortraitPath(String portraitPath) {
		this.portraitPath = portraitPath;
	}

	public void setScoreNum(Float scoreNum) {
		this.scoreNum = scoreNum;
	}
}
