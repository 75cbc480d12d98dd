package com.valnovo.ccifamily.bean;

/**
 * UserHandSecret record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UserHandSecret extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String handPwd;

	public String getHandPwd() {
		return handPwd;
	}

	public void setHandPwd(String handPwd) {
		this.handPwd = handPwd;
	}
}
