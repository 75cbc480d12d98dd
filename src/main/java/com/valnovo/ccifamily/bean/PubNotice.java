/*
 * Describes one published notice for a list: its title, summary, source, publishing department and
 * creation date. It also holds the address of its HTML content with a document id, a full and a
 * small image address, and a checked flag. Every accessor only stores or returns its field.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * PubNotice record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PubNotice extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it is false unless setChecked has set it.
	 */
	private boolean checked;
	private Date createDate;
	private String htmlContentUrl;
	/**
	 * Boxed, so it is null when the payload omits it.
	 */
	private Long htmlDocId;
	private String htmlTitle;
	/**
	 * The two image addresses are kept side by side; the bean does not derive one from the other.
	 */
	private String imgUrl;
	private String publisherDept;
	private String roundup;
	private String smallImgUrl;
	private String source;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getHtmlContentUrl() {
		return htmlContentUrl;
	}

	public Long getHtmlDocId() {
		return htmlDocId;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPublisherDept() {
		return publisherDept;
	}

	public String getRoundup() {
		return roundup;
	}

	public String getSmallImgUrl() {
		return smallImgUrl;
	}

	public String getSource() {
		return source;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setHtmlContentUrl(String htmlContentUrl) {
		this.htmlContentUrl = htmlContentUrl;
	}

	public void setHtmlDocId(Long htmlDocId) {
		this.htmlDocId = htmlDocId;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setPublisherDept(String publisherDept) {
		this.publisherDept = publisherDept;
	}

	public void setRoundup(String roundup) {
		this.roundup = roundup;
	}

	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
