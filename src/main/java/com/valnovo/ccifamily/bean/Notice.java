/*
 * Holds one message row for a list: its id, subject, a preformatted creation date, read flags for
 * the user and public cases, and two UI flags, check and selectable. Both constructors end in the
 * eight-argument one, which assigns every field except userNo and check. The seven-argument form
 * passes null for fileInfoList and isHasDetail, then sets userNo itself.
 */
package com.valnovo.ccifamily.bean;

/**
 * Notice record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Notice extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither constructor sets this flag, so it starts false on every new Notice, and only
	 * setCheck changes it.
	 */
	private boolean check;
	private String isReaded;
	private Long userMessageId;
	private String userNo;
	private String isPubReaded;
	/**
	 * This is a display string rather than a Date, so sorting rows by it compares text, not time.
	 */
	private String createDate;
	private String messageSubject;
	private boolean selectable;
	private String fileInfoList;
	private String isHasDetail;

	/** A public message row; createDate is already formatted for display. */
	public Notice(Long userMessageId, String userNo, String isReaded, String isPubReaded, String createDate,
			String messageSubject, boolean selectable) {
		// Delegating keeps every field assignment in one constructor. userNo is assigned
		// afterwards because the other constructor takes no userNo.
		this(userMessageId, isReaded, isPubReaded, createDate, messageSubject, selectable, null, null);
		this.userNo = userNo;
	}

	/** A user message row; createDate is already formatted for display. */
	public Notice(Long userMessageId, String isReaded, String isPubReaded, String createDate, String messageSubject,
			boolean selectable, String fileInfoList, String isHasDetail) {
		this.userMessageId = userMessageId;
		this.isReaded = isReaded;
		this.isPubReaded = isPubReaded;
		this.createDate = createDate;
		this.messageSubject = messageSubject;
		this.selectable = selectable;
		this.fileInfoList = fileInfoList;
		this.isHasDetail = isHasDetail;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public Long getUserMessageId() {
		return userMessageId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getMessageSubject() {
		return messageSubject;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setUserMessageId(Long userMessageId) {
		this.userMessageId = userMessageId;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setIsPubReaded(String isPubReaded) {
		this.isPubReaded = isPubReaded;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setMessageSubject(String messageSubject) {
		this.messageSubject = messageSubject;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setFileInfoList(String fileInfoList) {
		this.fileInfoList = fileInfoList;
	}

	public void setIsHasDetail(String isHasDetail) {
		this.isHasDetail = isHasDetail;
	}
}
