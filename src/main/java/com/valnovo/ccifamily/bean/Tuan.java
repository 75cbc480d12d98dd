package com.valnovo.ccifamily.bean;

/**
 * Tuan record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Tuan extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private boolean checked;
	private Long shopWaresId;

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
}
