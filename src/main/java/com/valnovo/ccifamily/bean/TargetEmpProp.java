/*
 * Describes one employee property target: its id, name and field type, with lists of AnsEmpInfo
 * and EmpProperity entries. Both lists are stored by reference and stay null until set, so code
 * that iterates them should check for null first.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * TargetEmpProp record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class TargetEmpProp extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The getters return these lists themselves, not copies, so adding to a returned list changes
	 * this object.
	 */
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

	public void setAnsEmpInfos(List<AnsEmpInfo> ansEmpInfos) {
		this.ansEmpInfos = ansEmpInfos;
	}

	public void setEmpProperities(List<EmpProperity> empProperities) {
		this.empProperities = empProperities;
	}

	public void setFieldTyp(String fieldTyp) {
		this.fieldTyp = fieldTyp;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public void setTargetEmpPropId(String targetEmpPropId) {
		this.targetEmpPropId = targetEmpPropId;
	}
}
