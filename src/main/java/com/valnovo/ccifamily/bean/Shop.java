package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * Shop record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Shop extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String addressCity;
	private String addressCounty;
	private String addressDetail;
	private String addressProvince;
	private Long fiveStarGrade;
	private List<ImgInfo> imgInfos;
	private String remark;
	private Long shopInfoId;
	private String shopName;
	private List<Tuan> shopWaresLists;
	private String telephone_1;
	private String telephone_2;

	public String getAddressCity() {
		return addressCity;
	}

	public String getAddressCounty() {
		return addressCounty;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getAddressProvince() {
		return addressProvince;
	}

	public Long getFiveStarGrade() {
		return fiveStarGrade;
	}

	public List<ImgInfo> getImgInfos() {
		return imgInfos;
	}

	public String getRemark() {
		return remark;
	}

	public Long getShopInfoId() {
		return shopInfoId;
	}

	public String getShopName() {
		return shopName;
	}

	public List<Tuan> getShopWaresLists() {
		return shopWaresLists;
	}

	public String getTelephone_1() {
		return telephone_1;
	}

	public String getTelephone_2() {
		return telephone_2;
	}
}
