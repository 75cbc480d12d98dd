package com.valnovo.ccifamily.bean;

/**
 * RequestSong record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class RequestSong extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String songName;
	private String receiverName;
	private String playDate;

	public String getSongName() {
		return songName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getPlayDate() {
		return playDate;
	}
}
