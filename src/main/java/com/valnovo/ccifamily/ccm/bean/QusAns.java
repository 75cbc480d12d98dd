package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * QusAns record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class QusAns implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String value;
	private Float score;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
