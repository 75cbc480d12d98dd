/*
 * Describes one union as shown to a user: name, description, logo and background image locations,
 * manager contact, membership flag, status and the application form fields. Every field has a
 * plain getter and setter with no checks, so null or empty values pass straight through to
 * whatever displays them.
 */
package com.valnovo.ccifamily.bean;

/**
 * UnionInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UnionInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * Image locations are kept exactly as given; nothing here checks or completes them.
	 */
	private String bgUrl;
	private String experience;
	private String formNo;
	private String honor;
	/**
	 * The membership flag is held as a String, not a boolean, so callers compare text values and
	 * must treat null as a separate case.
	 */
	private String isUnionMember;
	private String logoUrl;
	/**
	 * Status is free text; this class defines no allowed values for it.
	 */
	private String status;
	private String telephone;
	private String unionDesc;
	/**
	 * These are the same two boxed id fields as on UnionApply, so values can be copied across
	 * directly; each is null when absent.
	 */
	private Long unionEnterId;
	private Long unionInfoId;
	private String unionManagerEmpName;
	/**
	 * Manager number, name and mail are separate fields, and nothing here enforces any link
	 * between them.
	 */
	private String unionManagerEmpNo;
	private String unionManagerMail;
	private String unionName;

	public String getBgUrl() {
		return bgUrl;
	}

	public String getExperience() {
		return experience;
	}

	public String getFormNo() {
		return formNo;
	}

	public String getHonor() {
		return honor;
	}

	public String getIsUnionMember() {
		return isUnionMember;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getStatus() {
		return status;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUnionDesc() {
		return unionDesc;
	}

	public Long getUnionEnterId() {
		return unionEnterId;
	}

	public Long getUnionInfoId() {
		return unionInfoId;
	}

	public String getUnionManagerEmpName() {
		return unionManagerEmpName;
	}

	public String getUnionManagerEmpNo() {
		return unionManagerEmpNo;
	}

	public String getUnionManagerMail() {
		return unionManagerMail;
	}

	public String getUnionName() {
		return unionName;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public void setIsUnionMember(String isUnionMember) {
		this.isUnionMember = isUnionMember;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUnionDesc(String unionDesc) {
		this.unionDesc = unionDesc;
	}

	public void setUnionEnterId(Long unionEnterId) {
		this.unionEnterId = unionEnterId;
	}

	public void setUnionInfoId(Long unionInfoId) {
		this.unionInfoId = unionInfoId;
	}

	public void setUnionManagerEmpName(String unionManagerEmpName) {
		this.unionManagerEmpName = unionManagerEmpName;
	}

	public void setUnionManagerEmpNo(String unionManagerEmpNo) {
		this.unionManagerEmpNo = unionManagerEmpNo;
	}

	public void setUnionManagerMail(String unionManagerMail) {
		this.unionManagerMail = unionManagerMail;
	}

	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}
}
