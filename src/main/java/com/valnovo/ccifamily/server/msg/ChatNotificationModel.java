/*
 * Holds one chat notification's group, message text, sender, receiver and task type, and exposes
 * them only through getters.
 */
package com.valnovo.ccifamily.server.msg;

import java.io.Serializable;

/**
 * ChatNotificationModel record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ChatNotificationModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so a missing group id stays null rather than 0; the other getters likewise
	 * return null for absent keys.
	 */
	private Long chatGroupId;
	private String msgBody;
	private String receiverName;
	private String receiverNo;
	private String senderName;
	private String senderNo;
	private String taskType;

	public Long getChatGroupId() {
		return chatGroupId;
	}

	public String getMsgBody() {
		return msgBody;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverNo() {
		return receiverNo;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderNo() {
		return senderNo;
	}

	public String getTaskType() {
		return taskType;
	}
}
