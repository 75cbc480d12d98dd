package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * PaperBody record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PaperBody extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String answerADesc;
	private String answerAUrl;
	private boolean first;
	private String isAnswerImg;
	private String isAnswerLink;
	private String itemNo;
	private String itemTitle;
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
}
