package com.valnovo.ccifamily.view.uploadimgview.entity;

import java.io.Serializable;

/**
 * One attachment of an upload list: the stored file (path and name), the name shown, its type, display mode and attachment id.
 */
public class FileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String affixId;
	private String fileName;
	private String fileParentName;
	private String filePath;
	private String mode;
	private String type;

	public String getAffixId() {
		return affixId;
	}

	public void setAffixId(String affixId) {
		this.affixId = affixId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileParentName() {
		return fileParentName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public FileBean() {
	}

	/**
	 * @param fileParentName name shown for the file (the uploaded file's original name)
	 * @param fileName name of the stored file
	 * @param filePath folder of the stored file
	 */
	public FileBean(String fileParentName, String fileName, String filePath) {
		this.fileParentName = fileParentName;
		this.fileName = fileName;
		this.filePath = filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileParentName(String fileParentName) {
		this.fileParentName = fileParentName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
