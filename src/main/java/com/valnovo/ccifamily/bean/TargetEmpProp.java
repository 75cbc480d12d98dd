package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * TargetEmpProp record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class TargetEmpProp extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<AnsEmpInfo> ansEmpInfos;
	private List<EmpProperity> empProperities;
	private String fieldTyp;
	private String propName;
	private String targetEmpPropId;

	public List<AnsEmpInfo> getAnsEmpInfos() {
		return ansEmpInfos;
	}

	public List<EmpProperity> getEmpProperities() {
		return empProperities;
	}

	public String getFieldTyp() {
		return fieldTyp;
	}

	public String getPropName() {
		return propName;
	}

	public String getTargetEmpPropId() {
		return targetEmpPropId;
	}
}
