/*
 * Holds one user message with its read flags, subject, links, source and task types, and turns it
 * into a Notice list row through toNotice. toNotice is the only member with logic; the rest are
 * plain accessors. It copies the id, read flags, subject, attached file info and detail flag
 * straight across, and formats the creation date as text.
 */
package com.valnovo.ccifamily.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UserMessage record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UserMessage extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter hands out this Date itself, so a caller that edits it changes both this message
	 * and the date any later toNotice call formats.
	 */
	private Date createDate;
	private String fileInfoList;
	/**
	 * The detail and read flags are kept as strings, so toNotice forwards them unchanged and
	 * callers compare their text.
	 */
	private String isHasDetail;
	private String isPubReaded;
	private String isReaded;
	private String linkPath;
	private String messageLink;
	private String messageSubject;
	private String msgId;
	private Long sourceId;
	private String sourceType;
	private String subTaskType;
	private String superTaskType;
	private String taskType;
	private Long userMessageId;
	private String userNo;

	public Date getCreateDate() {
		return createDate;
	}

	public String getFileInfoList() {
		return fileInfoList;
	}

	public String getIsHasDetail() {
		return isHasDetail;
	}

	public String getIsPubReaded() {
		return isPubReaded;
	}

	public String getIsReaded() {
		return isReaded;
	}

	/**
	 * Changing this flag before toNotice changes the read flag that the Notice row receives.
	 */
	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public String getLinkPath() {
		return linkPath;
	}

	public String getMessageLink() {
		return messageLink;
	}

	public String getMessageSubject() {
		return messageSubject;
	}

	public String getMsgId() {
		return msgId;
	}

	public Long getSourceId() {
		return sourceId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getSubTaskType() {
		return subTaskType;
	}

	public String getSuperTaskType() {
		return superTaskType;
	}

	public String getTaskType() {
		return taskType;
	}

	public Long getUserMessageId() {
		return userMessageId;
	}

	public String getUserNo() {
		return userNo;
	}

	/** The list row for a message, its date formatted for display (empty when it has none). */
	public static Notice toNotice(UserMessage m) {
		// A fresh SimpleDateFormat is created on each call, so no instance is shared between
		// threads, which matters because that class is not thread-safe. A null date becomes the
		// empty string instead of throwing. HH uses the 24-hour clock, so 2 p.m. prints as 14, and
		// the time zone is the JVM default.
		String date = m.getCreateDate() == null ? ""
				: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(m.getCreateDate());
		// Arguments go in the order the Notice constructor declares them. The constant true is the
		// same for every message converted here, and fileInfoList is passed as the raw string.
		return new Notice(m.getUserMessageId(), m.getIsReaded(), m.getIsPubReaded(), date, m.getMessageSubject(),
				true, m.getFileInfoList(), m.getIsHasDetail());
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setFileInfoList(String fileInfoList) {
		this.fileInfoList = fileInfoList;
	}

	public void setIsHasDetail(String isHasDetail) {
		this.isHasDetail = isHasDetail;
	}

	public void setIsPubReaded(String isPubReaded) {
		this.isPubReaded = isPubReaded;
	}

	public void setLinkPath(String linkPath) {
		this.linkPath = linkPath;
	}

	public void setMessageLink(String messageLink) {
		this.messageLink = messageLink;
	}

	public void setMessageSubject(String messageSubject) {
		this.messageSubject = messageSubject;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public void setSubTaskType(String subTaskType) {
		this.subTaskType = subTaskType;
	}

	public void setSuperTaskType(String superTaskType) {
		this.superTaskType = superTaskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setUserMessageId(Long userMessageId) {
		this.userMessageId = userMessageId;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
