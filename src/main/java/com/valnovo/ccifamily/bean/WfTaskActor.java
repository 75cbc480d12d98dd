package com.valnovo.ccifamily.bean;

/**
 * WfTaskActor record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WfTaskActor extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String empName;

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}
}
