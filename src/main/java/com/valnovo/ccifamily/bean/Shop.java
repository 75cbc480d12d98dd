/*
 * Describes one shop: name, id, star grade, remark, a four-part address, two phone numbers, its
 * image list and a list of Tuan wares. Getters return fields as stored. The two list getters hand
 * back the stored lists themselves, so changes made through them alter the shop.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * Shop record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Shop extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The address is split into four fields, and a caller that shows a full address must join them
	 * itself.
	 */
	private String addressCity;
	private String addressCounty;
	private String addressDetail;
	private String addressProvince;
	/**
	 * Boxed, so it is null when the payload has no grade.
	 */
	private Long fiveStarGrade;
	/**
	 * Both lists have no initializer, so they stay null, not empty, until set.
	 */
	private List<ImgInfo> imgInfos;
	private String remark;
	private Long shopInfoId;
	private String shopName;
	private List<Tuan> shopWaresLists;
	/**
	 * These are two separate numbers, and either may be null.
	 */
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

	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}

	public void setAddressCounty(String addressCounty) {
		this.addressCounty = addressCounty;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public void setAddressProvince(String addressProvince) {
		this.addressProvince = addressProvince;
	}

	public void setFiveStarGrade(Long fiveStarGrade) {
		this.fiveStarGrade = fiveStarGrade;
	}

	public void setImgInfos(List<ImgInfo> imgInfos) {
		this.imgInfos = imgInfos;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setShopInfoId(Long shopInfoId) {
		this.shopInfoId = shopInfoId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopWaresLists(List<Tuan> shopWaresLists) {
		this.shopWaresLists = shopWaresLists;
	}

	public void setTelephone_1(String telephone_1) {
		this.telephone_1 = telephone_1;
	}

	public void setTelephone_2(String telephone_2) {
		this.telephone_2 = telephone_2;
	}
}
