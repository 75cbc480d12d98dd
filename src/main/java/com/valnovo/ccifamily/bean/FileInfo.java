package com.valnovo.ccifamily.bean;

/**
 * FileInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class FileInfo extends BaseProperties {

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
}
