/*
 * Holds one private chat message as the backend sends it: the sender's id, name, sex and portrait
 * path, the receiver's id and name, the text, the time it was sent and the private chat group it
 * belongs to. Every field is an object reference, so each one stays null until it is set or
 * parsed. A record can also carry a nested list of records of the same type, with chartCount kept
 * beside that list.
 */
package com.valnovo.ccifamily.bean.datingbean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * DatingChatPrivate record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingChatPrivate extends BaseProperties {

	/**
	 * Extends the Serializable contract from BaseProperties. Keeping this value fixed means
	 * instances written with the same fields can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	private Integer chartCount;
	/**
	 * The element type is this class itself, so records can nest. Nothing in this class keeps the
	 * list in step with chartCount.
	 */
	private List<DatingChatPrivate> chartPrivateList;
	private Date createDate;
	private String portraitPath;
	private Long priChatGroupId;
	private String sender;
	private String senderName;
	private String senderSex;
	private String msgContent;
	/**
	 * receiver and receiverName have setters but no getters here, so other Java code can write
	 * these two fields but cannot read them.
	 */
	private String receiver;
	private String receiverName;

	public Integer getChartCount() {
		return chartCount;
	}

	public List<DatingChatPrivate> getChartPrivateList() {
		return chartPrivateList;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getPortraitPath() {
		return portraitPath;
	}

	public Long getPriChatGroupId() {
		return priChatGroupId;
	}

	public void setPriChatGroupId(Long priChatGroupId) {
		this.priChatGroupId = priChatGroupId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderSex() {
		return senderSex;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setChartCount(Integer chartCount) {
		this.chartCount = chartCount;
	}

	public void setChartPrivateList(List<DatingChatPrivate> chartPrivateList) {
		this.chartPrivateList = chartPrivateList;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setPortraitPath(String portraitPath) {
		this.portraitPath = portraitPath;
	}

	public void setSenderSex(String senderSex) {
		this.senderSex = senderSex;
	}
}
