/*
 * Holds one answer option of a question: its text ansA, the paperBodyId string of the question it
 * belongs to, and two string flags, isOther and isOtherEdit. Each field is written through a plain
 * setter.
 */
package com.valnovo.ccifamily.bean;

/**
 * PaperAnsBody record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PaperAnsBody extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String ansA;
	private String isOther;
	private String isOtherEdit;
	private String paperBodyId;

	public void setAnsA(String ansA) {
		this.ansA = ansA;
	}

	public String getIsOther() {
		return isOther;
	}

	public String getIsOtherEdit() {
		return isOtherEdit;
	}

	public String getPaperBodyId() {
		return paperBodyId;
	}

	public void setPaperBodyId(String paperBodyId) {
		this.paperBodyId = paperBodyId;
	}

	public void setIsOther(String isOther) {
		this.isOther = isOther;
	}

	public void setIsOtherEdit(String isOtherEdit) {
		this.isOtherEdit = isOtherEdit;
	}
}
