/*
 * Holds one message entry with its reply, a count and a boolean flag, filled from JSON and read
 * back through accessors that store and return values unchanged.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * HtmlDocMessage record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HtmlDocMessage extends BaseProperties {

	/**
	 * Fixed at 1 so Java serialization stays compatible across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so it is false when the reply omits it and absent looks the same as
	 * false. The getter is isDianZan, which gives a bean property named dianZan that matches the
	 * field.
	 */
	private boolean dianZan;
	private String htmlDocId;
	private String htmlDocMessageId;
	private String htmlTitle;
	private String messageContent;
	private Date messageTime;
	private String portraitPath;
	/**
	 * A Long wrapper that is null when absent, so callers must check for null before unboxing to
	 * show or add to it.
	 */
	private Long priseNum;
	private String replyContent;
	/**
	 * Dates are stored and returned as the same mutable objects, so edits made through a getter
	 * reach this record.
	 */
	private Date replyTime;
	private String userNoName;

	public boolean isDianZan() {
		return dianZan;
	}

	public void setDianZan(boolean dianZan) {
		this.dianZan = dianZan;
	}

	public String getHtmlDocId() {
		return htmlDocId;
	}

	public String getHtmlDocMessageId() {
		return htmlDocMessageId;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public Date getMessageTime() {
		return messageTime;
	}

	public String getPortraitPath() {
		return portraitPath;
	}

	public Long getPriseNum() {
		return priseNum;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public Date getReplyTime() {
		return replyTime;
	}

	public String getUserNoName() {
		return userNoName;
	}

	public void setHtmlDocId(String htmlDocId) {
		this.htmlDocId = htmlDocId;
	}

	public void setHtmlDocMessageId(String htmlDocMessageId) {
		this.htmlDocMessageId = htmlDocMessageId;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageTime(Date messageTime) {
		this.messageTime = messageTime;
	}

	public void setPortraitPath(String portraitPath) {
		this.portraitPath = portraitPath;
	}

	public void setPriseNum(Long priseNum) {
		this.priseNum = priseNum;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}

	public void setUserNoName(String userNoName) {
		this.userNoName = userNoName;
	}
}
