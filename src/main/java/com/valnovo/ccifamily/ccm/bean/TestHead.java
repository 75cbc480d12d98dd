package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * TestHead record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class TestHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String restTime;

	public String getRestTime() {
		return restTime;
	}

	public void setRestTime(String restTime) {
		this.restTime = restTime;
	}
}
