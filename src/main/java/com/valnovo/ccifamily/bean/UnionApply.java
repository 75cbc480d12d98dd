/*
 * Carries the fields of a union application to be filled in and sent: member number, phone
 * numbers, experience, honors and the two related union ids. Most fields have only setters; formNo
 * and unionEnterId are the only ones that can be read back.
 */
package com.valnovo.ccifamily.bean;

/**
 * UnionApply record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UnionApply extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String experience;
	private String formNo;
	private String honor;
	/**
	 * These boxed Long ids stay null until set, so an unset id can be told apart from zero.
	 */
	private Long unionEnterId;
	private String empNo;
	private String mobilePhone;
	private String telephone;
	private Long unionInfoId;

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getFormNo() {
		return formNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public Long getUnionEnterId() {
		return unionEnterId;
	}

	public void setUnionEnterId(Long unionEnterId) {
		this.unionEnterId = unionEnterId;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUnionInfoId(Long unionInfoId) {
		this.unionInfoId = unionInfoId;
	}
}
