package com.valnovo.ccifamily.bean;

/**
 * Affix record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Affix extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String filePath;

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
