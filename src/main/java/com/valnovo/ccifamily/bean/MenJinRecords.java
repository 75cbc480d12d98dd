package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * MenJinRecords record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class MenJinRecords extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date cardtime;
	private String pos;

	public Date getCardtime() {
		return cardtime;
	}

	public String getPos() {
		return pos;
	}

	public void setCardtime(Date cardtime) {
		this.cardtime = cardtime;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}
}
