package com.valnovo.ccifamily.bean;

/**
 * ImgInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ImgInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Long imgInfoId;
	private String imgUrl;
	private String isCoverImg;

	public Long getImgInfoId() {
		return imgInfoId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIsCoverImg() {
		return isCoverImg;
	}

	public void setImgInfoId(Long imgInfoId) {
		this.imgInfoId = imgInfoId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsCoverImg(String isCoverImg) {
		this.isCoverImg = isCoverImg;
	}
}
