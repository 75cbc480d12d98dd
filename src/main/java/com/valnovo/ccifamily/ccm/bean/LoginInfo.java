package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * LoginInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class LoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String password;
	private String userNo;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
