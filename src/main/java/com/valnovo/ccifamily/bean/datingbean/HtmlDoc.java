/*
 * Holds one article entry as the backend sends it: its title, short summary, source, the link to
 * its HTML content, two image links of different sizes, its id and its creation time. Every field
 * is an object reference and stays null until it is set or parsed. Each field has a matching
 * getter and setter.
 */
package com.valnovo.ccifamily.bean.datingbean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;

/**
 * HtmlDoc record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class HtmlDoc extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private String htmlContentUrl;
	/**
	 * Boxed Long, so a missing id stays null rather than becoming 0.
	 */
	private Long htmlDocId;
	private String htmlTitle;
	private String imgUrl;
	/**
	 * middleImgUrl and imgUrl are independent, and either one may be null on its own.
	 */
	private String middleImgUrl;
	private String roundup;
	private String source;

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

	public String getMiddleImgUrl() {
		return middleImgUrl;
	}

	public String getRoundup() {
		return roundup;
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

	public void setMiddleImgUrl(String middleImgUrl) {
		this.middleImgUrl = middleImgUrl;
	}

	public void setRoundup(String roundup) {
		this.roundup = roundup;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
