package com.valnovo.ccifamily.bean;

/**
 * WfModelTransition record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WfModelTransition extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String toTarget;

	public String getToTarget() {
		return toTarget;
	}

	public void setToTarget(String toTarget) {
		this.toTarget = toTarget;
	}
}
