package com.valnovo.ccifamily.bean;

import java.io.Serializable;

/**
 * One picture of the photo gallery view: the stored file (path and name), the name shown and its attachment id.
 */
public class PhotoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String affixId;
	private boolean checked;
	private String fileName;
	private String fileParentName;
	private String filePath;

	public String getAffixId() {
		return affixId;
	}

	public void setAffixId(String affixId) {
		this.affixId = affixId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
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

	public PhotoBean() {
	}

	/**
	 * @param fileParentName name shown for the photo (the uploaded file's original name)
	 * @param fileName name of the stored file
	 * @param filePath folder of the stored file
	 */
	public PhotoBean(String fileParentName, String fileName, String filePath) {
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
