/*
 * Holds one notice filter setting: its id, the notice type and notice way it applies to, and
 * whether that notice is filtered.
 */
package com.valnovo.ccifamily.bean;

/**
 * SignNoticeFilter record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class SignNoticeFilter extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a text flag rather than a boolean, which is why its getter is named
	 * getIsFilterNotice; the class does not define its allowed values.
	 */
	private String isFilterNotice;
	private String noticeType;
	private String noticeWay;
	private String signNoticeFilterId;

	public String getIsFilterNotice() {
		return isFilterNotice;
	}

	public void setIsFilterNotice(String isFilterNotice) {
		this.isFilterNotice = isFilterNotice;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public void setNoticeWay(String noticeWay) {
		this.noticeWay = noticeWay;
	}

	public String getSignNoticeFilterId() {
		return signNoticeFilterId;
	}

	public void setSignNoticeFilterId(String signNoticeFilterId) {
		this.signNoticeFilterId = signNoticeFilterId;
	}
}
