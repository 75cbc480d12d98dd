package com.valnovo.ccifamily.bean;

/**
 * EmpProperity record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmpProperity extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String propertyDesc;
	private String propertyValue;

	public String getPropertyDesc() {
		return propertyDesc;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyDesc(String propertyDesc) {
		this.propertyDesc = propertyDesc;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
}
