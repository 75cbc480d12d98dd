package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * CoursewareClass record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class CoursewareClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;
	private String classNo;

	public String getClassName() {
		return className;
	}

	public String getClassNo() {
		return classNo;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}
}
