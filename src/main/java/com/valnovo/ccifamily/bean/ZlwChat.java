/*
 * Holds one ZlwChat entry: the message content and time, the sender and receiver names and
 * portrait paths, the sender's user number and an unread count. All values are stored as given,
 * with plain getters and setters.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * ZlwChat record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ZlwChat extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * getCreateDate returns this Date by reference, so editing it changes this entry.
	 */
	private Date createDate;
	private String msgContent;
	private String receiverName;
	/**
	 * Portrait paths are kept as the strings given; this class does not resolve or load them.
	 */
	private String receiverPortraitPath;
	private String senderName;
	private String senderPortraitPath;
	private String senderUserNo;
	/**
	 * This is a primitive int, so an unread count that was never set reads as 0.
	 */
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

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverPortraitPath(String receiverPortraitPath) {
		this.receiverPortraitPath = receiverPortraitPath;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderPortraitPath(String senderPortraitPath) {
		this.senderPortraitPath = senderPortraitPath;
	}

	public void setSenderUserNo(String senderUserNo) {
		this.senderUserNo = senderUserNo;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
