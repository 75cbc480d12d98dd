package com.valnovo.ccifamily.bean;

/**
 * PageHint record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PageHint extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String hint;

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
