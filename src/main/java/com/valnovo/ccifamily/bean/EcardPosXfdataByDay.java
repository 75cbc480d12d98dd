package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * EcardPosXfdataByDay record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EcardPosXfdataByDay extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<EcardPosRecord> child;
	private Date day;

	public List<EcardPosRecord> getChild() {
		return child;
	}

	public Date getDay() {
		return day;
	}

	public void setChild(List<EcardPosRecord> child) {
		this.child = child;
	}

	public void setDay(Date day) {
		this.day = day;
	}
}
