/*
 * Holds one question of a survey paper: item number and title, the question text, an answer
 * description and URL, image and link flags, and the list of PaperAnsBody options under it. Both
 * this class and PaperAnsBody hold paperBodyId as a String, which lets a caller match an option to
 * its question by comparing those strings.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * PaperBody record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PaperBody extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String answerADesc;
	private String answerAUrl;
	/**
	 * This is a primitive boolean, so it stays false until setFirst is called.
	 */
	private boolean first;
	/**
	 * isAnswerImg and isAnswerLink are string flags, so their values are whatever codes were set.
	 * Compare them with equals, and expect null when they are unset.
	 */
	private String isAnswerImg;
	private String isAnswerLink;
	private String itemNo;
	private String itemTitle;
	/**
	 * setPaperAnsBodies stores the list by reference, so later edits to the passed list show here.
	 * The field is null if it was never set.
	 */
	private List<PaperAnsBody> paperAnsBodies;
	private String paperBodyId;
	private String questionDesc;

	public String getAnswerADesc() {
		return answerADesc;
	}

	public String getAnswerAUrl() {
		return answerAUrl;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public String getIsAnswerImg() {
		return isAnswerImg;
	}

	public String getIsAnswerLink() {
		return isAnswerLink;
	}

	public String getItemNo() {
		return itemNo;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public List<PaperAnsBody> getPaperAnsBodies() {
		return paperAnsBodies;
	}

	public String getPaperBodyId() {
		return paperBodyId;
	}

	public String getQuestionDesc() {
		return questionDesc;
	}

	public void setAnswerADesc(String answerADesc) {
		this.answerADesc = answerADesc;
	}

	public void setAnswerAUrl(String answerAUrl) {
		this.answerAUrl = answerAUrl;
	}

	public void setIsAnswerImg(String isAnswerImg) {
		this.isAnswerImg = isAnswerImg;
	}

	public void setIsAnswerLink(String isAnswerLink) {
		this.isAnswerLink = isAnswerLink;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setPaperAnsBodies(List<PaperAnsBody> paperAnsBodies) {
		this.paperAnsBodies = paperAnsBodies;
	}

	public void setPaperBodyId(String paperBodyId) {
		this.paperBodyId = paperBodyId;
	}

	public void setQuestionDesc(String questionDesc) {
		this.questionDesc = questionDesc;
	}
}
