/*
 * Holds four text values describing one stored file, filled from JSON and returned unchanged by
 * one-line getters and setters. Nothing here checks or handles the values.
 */
package com.valnovo.ccifamily.bean;

/**
 * FileInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class FileInfo extends BaseProperties {

	/**
	 * Fixed at 1 so Java serialization stays compatible across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String affixId;
	private String fileName;
	private String fileOldName;
	private String filePath;

	public String getAffixId() {
		return affixId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileOldName() {
		return fileOldName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setAffixId(String affixId) {
		this.affixId = affixId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileOldName(String fileOldName) {
		this.fileOldName = fileOldName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
