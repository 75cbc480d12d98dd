package com.valnovo.ccifamily.bean;

/**
 * AnsEmpInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class AnsEmpInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String propVal;
	private String targetEmpPropId;

	public String getPropVal() {
		return propVal;
	}

	public void setPropVal(String propVal) {
		this.propVal = propVal;
	}

	public String getTargetEmpPropId() {
		return targetEmpPropId;
	}

	public void setTargetEmpPropId(String targetEmpPropId) {
		this.targetEmpPropId = targetEmpPropId;
	}
}
