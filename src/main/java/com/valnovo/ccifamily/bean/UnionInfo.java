package com.valnovo.ccifamily.bean;

/**
 * UnionInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UnionInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String bgUrl;
	private String experience;
	private String formNo;
	private String honor;
	private String isUnionMember;
	private String logoUrl;
	private String status;
	private String telephone;
	private String unionDesc;
	private Long unionEnterId;
	private Long unionInfoId;
	private String unionManagerEmpName;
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
}
