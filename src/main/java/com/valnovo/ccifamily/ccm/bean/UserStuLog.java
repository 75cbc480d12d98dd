/*
 * Plain data holder for one study record: the courseware name, the last study date and the study
 * length.
 */
package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * UserStuLog record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UserStuLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String coursewareName;
	/**
	 * Kept as a String, unlike the Date fields of other records, so no date parsing happens when
	 * it is filled.
	 */
	private String lastStudyDate;
	private Long studyLength;

	public String getCoursewareName() {
		return coursewareName;
	}

	public String getLastStudyDate() {
		return lastStudyDate;
	}

	public Long getStudyLength() {
		return studyLength;
	}

	public void setCoursewareName(String coursewareName) {
		this.coursewareName = coursewareName;
	}

	public void setLastStudyDate(String lastStudyDate) {
		this.lastStudyDate = lastStudyDate;
	}

	public void setStudyLength(Long studyLength) {
		this.studyLength = studyLength;
	}
}
