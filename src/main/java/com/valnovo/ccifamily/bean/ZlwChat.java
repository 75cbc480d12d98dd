package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * ZlwChat record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ZlwChat extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private String msgContent;
	private String receiverName;
	private String receiverPortraitPath;
	private String senderName;
	private String senderPortraitPath;
	private String senderUserNo;
	private int unReadCount;

	public Date getCreateDate() {
		return createDate;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverPortraitPath() {
		return receiverPortraitPath;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderPortraitPath() {
		return senderPortraitPath;
	}

	public String getSenderUserNo() {
		return senderUserNo;
	}

	public int getUnReadCount() {
		return unReadCount;
	}
}
