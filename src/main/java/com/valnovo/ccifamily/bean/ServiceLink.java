package com.valnovo.ccifamily.bean;

/**
 * ServiceLink record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ServiceLink extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String flag;
	private boolean selected;

	public String getFlag() {
		return flag;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
