/*
 * Plain data holder for a paper's name, pass score, total score and length; BeanStore keeps one of
 * these for the test screen.
 */
package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * TestPaperHead1 record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class TestPaperHead1 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String paperName;
	/**
	 * The scores are Strings while testLength is a Long, so the scores must be parsed before any
	 * arithmetic.
	 */
	private String passScore;
	private Long testLength;
	private String totalScore;

	public String getPaperName() {
		return paperName;
	}

	public String getPassScore() {
		return passScore;
	}

	public Long getTestLength() {
		return testLength;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public void setPassScore(String passScore) {
		this.passScore = passScore;
	}

	public void setTestLength(Long testLength) {
		this.testLength = testLength;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
}
