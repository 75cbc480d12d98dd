package com.valnovo.ccifamily.bean;

/**
 * Picture record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Picture extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private int imageId;
	private Integer messageInt;
	private String title;

	public int getImageId() {
		return imageId;
	}

	public Integer getMessageInt() {
		return messageInt;
	}

	public String getTitle() {
		return title;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setMessageInt(Integer messageInt) {
		this.messageInt = messageInt;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
