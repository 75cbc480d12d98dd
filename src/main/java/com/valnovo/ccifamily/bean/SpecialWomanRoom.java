package com.valnovo.ccifamily.bean;

/**
 * SpecialWomanRoom record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class SpecialWomanRoom extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String roomName;
	private Long specialWomanRoomId;

	public String getRoomName() {
		return roomName;
	}

	public Long getSpecialWomanRoomId() {
		return specialWomanRoomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSpecialWomanRoomId(Long specialWomanRoomId) {
		this.specialWomanRoomId = specialWomanRoomId;
	}
}
