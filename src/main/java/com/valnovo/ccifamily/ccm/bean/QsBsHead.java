/*
 * Plain data holder for one question: its id, type, content and options, with one getter and
 * setter each.
 */
package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * QsBsHead record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class QsBsHead implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BeanStore.getTestBodyByid compares TestBody.qsBsHeadId with this kind of id using equals, so
	 * matching is by value, not by identity.
	 */
	private Long qsBsHeadId;
	private String qsType;
	private String qsContent;
	private String qsOptions;

	public Long getQsBsHeadId() {
		return qsBsHeadId;
	}

	public String getQsType() {
		return qsType;
	}

	public String getQsContent() {
		return qsContent;
	}

	public String getQsOptions() {
		return qsOptions;
	}

	public void setQsBsHeadId(Long qsBsHeadId) {
		this.qsBsHeadId = qsBsHeadId;
	}

	public void setQsType(String qsType) {
		this.qsType = qsType;
	}

	public void setQsContent(String qsContent) {
		this.qsContent = qsContent;
	}

	public void setQsOptions(String qsOptions) {
		this.qsOptions = qsOptions;
	}
}
