package com.valnovo.ccifamily.bean;

/**
 * AtteedanceDayTai record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class AtteedanceDayTai extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String cardTimeHour;
	private String idNoarea;

	public String getCardTimeHour() {
		return cardTimeHour;
	}

	public String getIdNoarea() {
		return idNoarea;
	}

	public void setCardTimeHour(String cardTimeHour) {
		this.cardTimeHour = cardTimeHour;
	}

	public void setIdNoarea(String idNoarea) {
		this.idNoarea = idNoarea;
	}
}
