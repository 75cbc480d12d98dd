package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * Tuan record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Tuan extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private boolean checked;
	private Long shopWaresId;
	/** Name, price and pictures (one may be marked as the cover), as the ware lists show them. */
	private String waresName;
	private Double price;
	private List<ImgInfo> imgInfos;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Long getShopWaresId() {
		return shopWaresId;
	}

	public void setShopWaresId(Long shopWaresId) {
		this.shopWaresId = shopWaresId;
	}

	public String getWaresName() {
		return waresName;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public List<ImgInfo> getImgInfos() {
		return imgInfos;
	}

	public void setImgInfos(List<ImgInfo> imgInfos) {
		this.imgInfos = imgInfos;
	}
}
