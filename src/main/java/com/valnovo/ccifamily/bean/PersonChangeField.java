/*
 * Describes one changed item of a personal-data request: which field it is, by number and by name,
 * with its value before and after. PersonalInfoApplyB holds a list of these.
 */
package com.valnovo.ccifamily.bean;

/**
 * PersonChangeField record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PersonChangeField extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String changedFieldName;
	private String changedFieldNo;
	/**
	 * Both values are plain text, whatever type the changed field has.
	 */
	private String currentValue;
	private String previousValue;

	public void setChangedFieldName(String changedFieldName) {
		this.changedFieldName = changedFieldName;
	}

	public void setChangedFieldNo(String changedFieldNo) {
		this.changedFieldNo = changedFieldNo;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public void setPreviousValue(String previousValue) {
		this.previousValue = previousValue;
	}
}
