/*
 * Holds one comment record as the backend sends it, with its replies nested as a list of the same
 * type. It has no logic beyond getters and setters.
 */
package com.valnovo.ccifamily.main.employeService.bean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * ContMessage record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ContMessage extends BaseProperties {

	/**
	 * Fixed serialization version; changing it stops copies serialized earlier from being read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	private String contMessageId;
	/**
	 * Replies, each a ContMessage of its own; null when the source omits the field.
	 */
	private List<ContMessage> contSecondMessage;
	/**
	 * Primitive, so a missing value reads as 0, unlike the nullable userContributeId.
	 */
	private long contSecondNum;
	private Date createDate;
	/**
	 * Kept as the raw string the backend sends, not as a boolean.
	 */
	private String isContPraise;
	private String msgContent;
	private String portraitPath;
	/**
	 * Primitive as well, so it is never null; setPriseNum lets the count change after loading.
	 */
	private long priseNum;
	private String sender;
	private String senderName;
	/**
	 * Boxed Long, so it stays null when the field is absent.
	 */
	private Long userContributeId;
	private String mainMessageId;
	private String receiver;

	public String getContMessageId() {
		return contMessageId;
	}

	public List<ContMessage> getContSecondMessage() {
		return contSecondMessage;
	}

	public long getContSecondNum() {
		return contSecondNum;
	}

	public void setContSecondNum(long contSecondNum) {
		this.contSecondNum = contSecondNum;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getIsContPraise() {
		return isContPraise;
	}

	public void setIsContPraise(String isContPraise) {
		this.isContPraise = isContPraise;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getPortraitPath() {
		return portraitPath;
	}

	public long getPriseNum() {
		return priseNum;
	}

	public void setPriseNum(long priseNum) {
		this.priseNum = priseNum;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderName() {
		return senderName;
	}

	public Long getUserContributeId() {
		return userContributeId;
	}

	public void setUserContributeId(Long userContributeId) {
		this.userContributeId = userContributeId;
	}

	public String getMainMessageId() {
		return mainMessageId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setMainMessageId(String mainMessageId) {
		this.mainMessageId = mainMessageId;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setContMessageId(String contMessageId) {
		this.contMessageId = contMessageId;
	}

	public void setContSecondMessage(List<ContMessage> contSecondMessage) {
		this.contSecondMessage = contSecondMessage;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setPortraitPath(String portraitPath) {
		this.portraitPath = portraitPath;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
}
