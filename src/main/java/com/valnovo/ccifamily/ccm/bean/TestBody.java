package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * TestBody record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class TestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String testAns;
	private Long qsBsHeadId;

	public String getTestAns() {
		return testAns;
	}

	public void setTestAns(String testAns) {
		this.testAns = testAns;
	}

	public Long getQsBsHeadId() {
		return qsBsHeadId;
	}

	public void setQsBsHeadId(Long qsBsHeadId) {
		this.qsBsHeadId = qsBsHeadId;
	}
}
