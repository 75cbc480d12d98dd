/*
 * Holds one e-book as the backend sends it: its id, title, author, publisher, category, type, link
 * name, click count, creation date, read rate and its attached files. Two extra getters,
 * getEbookId and getCreateDate, return the same values as getBkEbookId and getCreatedate.
 */
package com.valnovo.ccifamily.bean.librarybean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * BkEbook record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class BkEbook extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String author;
	private Long bkEbookId;
	private String bookname;
	private String categoryName;
	/**
	 * The click count is a string, not a number, so callers must parse it before doing any
	 * arithmetic.
	 */
	private String clicknumber;
	private Date createdate;
	/**
	 * Each entry is a BkAffixfile holding a name, link name and storage place. The field is null
	 * until it is set.
	 */
	private List<BkAffixfile> eBookFileList;
	private String linkName;
	private String maintype;
	private String publishcompany;
	/**
	 * Primitive int, so a missing value reads as 0 rather than null.
	 */
	private int readRate;

	public String getAuthor() {
		return author;
	}

	public Long getBkEbookId() {
		return bkEbookId;
	}

	public String getBookname() {
		return bookname;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getClicknumber() {
		return clicknumber;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public List<BkAffixfile> geteBookFileList() {
		return eBookFileList;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getMaintype() {
		return maintype;
	}

	public String getPublishcompany() {
		return publishcompany;
	}

	public int getReadRate() {
		return readRate;
	}

	public void setReadRate(int readRate) {
		this.readRate = readRate;
	}

	/** Same value as {@link #getBkEbookId()}; callers use both names. */
	public Long getEbookId() {
		// Delegates to getBkEbookId instead of reading the field, so any change to that getter
		// also applies here.
		return getBkEbookId();
	}

	/** Same value as {@link #getCreatedate()}; callers use both names. */
	public Date getCreateDate() {
		// Delegates in the same way, so both names always return the same Date object.
		return getCreatedate();
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBkEbookId(Long bkEbookId) {
		this.bkEbookId = bkEbookId;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setClicknumber(String clicknumber) {
		this.clicknumber = clicknumber;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public void setEBookFileList(List<BkAffixfile> eBookFileList) {
		this.eBookFileList = eBookFileList;
	}

	public void setMaintype(String maintype) {
		this.maintype = maintype;
	}

	public void setPublishcompany(String publishcompany) {
		this.publishcompany = publishcompany;
	}
}
