/*
 * Groups a day value with the list of AtteedanceDayTai entries that belong to it; the class only
 * stores what it is given.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * AtteedanceTaiInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class AtteedanceTaiInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is kept and returned as the same reference, so a caller's edits to it show through
	 * here; it is null when absent.
	 */
	private List<AtteedanceDayTai> atteedanceDayTaiList;
	private String cardTimeDay;

	public List<AtteedanceDayTai> getAtteedanceDayTaiList() {
		return atteedanceDayTaiList;
	}

	public void setAtteedanceDayTaiList(List<AtteedanceDayTai> atteedanceDayTaiList) {
		this.atteedanceDayTaiList = atteedanceDayTaiList;
	}

	public String getCardTimeDay() {
		return cardTimeDay;
	}

	public void setCardTimeDay(String cardTimeDay) {
		this.cardTimeDay = cardTimeDay;
	}
}
