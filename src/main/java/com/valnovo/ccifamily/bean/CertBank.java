package com.valnovo.ccifamily.bean;

/**
 * CertBank record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class CertBank extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String affixGroupNo;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}
}
