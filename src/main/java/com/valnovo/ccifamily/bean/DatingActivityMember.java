package com.valnovo.ccifamily.bean;

/**
 * DatingActivityMember record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingActivityMember extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String datingActivityId;
	private String status;

	public String getStatus() {
		return status;
	}

	public void setDatingActivityId(String datingActivityId) {
		this.datingActivityId = datingActivityId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
