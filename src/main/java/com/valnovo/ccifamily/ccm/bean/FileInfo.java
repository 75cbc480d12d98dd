/*
 * Plain data holder for one file entry, with one getter and setter per field and no logic or
 * checks.
 */
package com.valnovo.ccifamily.ccm.bean;

import java.io.Serializable;

/**
 * FileInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class FileInfo implements Serializable {

	/**
	 * Fixed serialization id, valid while the fields keep their layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A Long, while userStuLogDetailId is a String, so the two ids need different handling.
	 */
	private Long fileInfoId;
	private String fileName;
	private String fileUrl;
	/**
	 * The flag is kept as text; nothing here limits it to particular values.
	 */
	private String isAllowClientCache;
	/**
	 * All three study numbers are boxed Integers, so each is null when absent and arithmetic on
	 * them needs a null check first.
	 */
	private Integer studyLength;
	private Integer studyRate;
	private Integer totalStudyRate;
	private String userStuLogDetailId;

	public Long getFileInfoId() {
		return fileInfoId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getIsAllowClientCache() {
		return isAllowClientCache;
	}

	public Integer getStudyLength() {
		return studyLength;
	}

	public Integer getStudyRate() {
		return studyRate;
	}

	public Integer getTotalStudyRate() {
		return totalStudyRate;
	}

	public String getUserStuLogDetailId() {
		return userStuLogDetailId;
	}

	public void setFileInfoId(Long fileInfoId) {
		this.fileInfoId = fileInfoId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setIsAllowClientCache(String isAllowClientCache) {
		this.isAllowClientCache = isAllowClientCache;
	}

	public void setStudyLength(Integer studyLength) {
		this.studyLength = studyLength;
	}

	public void setStudyRate(Integer studyRate) {
		this.studyRate = studyRate;
	}

	public void setTotalStudyRate(Integer totalStudyRate) {
		this.totalStudyRate = totalStudyRate;
	}

	public void setUserStuLogDetailId(String userStuLogDetailId) {
		this.userStuLogDetailId = userStuLogDetailId;
	}
}
