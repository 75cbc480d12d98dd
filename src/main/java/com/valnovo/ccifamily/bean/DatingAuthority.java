package com.valnovo.ccifamily.bean;

/**
 * DatingAuthority record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingAuthority extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String applyEmpName;
	private String applyEmpNo;
	private int auNum;
	private ImgInfo coverImgInfo;
	private String datingAuthorityId;
	private String empName;
	private String empNo;
	private String empSex;
	private String status;
	private String userImgPath;

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	public int getAuNum() {
		return auNum;
	}

	public ImgInfo getCoverImgInfo() {
		return coverImgInfo;
	}

	public String getDatingAuthorityId() {
		return datingAuthorityId;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getEmpSex() {
		return empSex;
	}

	public String getStatus() {
		return status;
	}

	public String getUserImgPath() {
		return userImgPath;
	}
}
