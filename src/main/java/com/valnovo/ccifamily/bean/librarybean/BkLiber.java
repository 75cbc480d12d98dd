/*
 * Holds one physical library book: its code, name, author, shelf, content text, price with its
 * currency type, status, creation date, long-loan and short-loan amounts, attached files and
 * preloan records. The numeric fields price, longloanamount and shortloanamount are primitives, so
 * they read as 0 when unset. The lists and strings read as null when unset.
 */
package com.valnovo.ccifamily.bean.librarybean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * BkLiber record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class BkLiber extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String author;
	/**
	 * Holds the same attachment type as BkEbook's file list.
	 */
	private List<BkAffixfile> bookFileList;
	private String bookrack;
	private String code;
	private String content;
	private Date createdate;
	/**
	 * Primitive int, so a missing value reads as 0, which looks the same as a real zero.
	 */
	private int longloanamount;
	private String moneytype;
	private String name;
	/**
	 * Each entry is a BkPreloanrecord with its own dates and status. The list is null until it is
	 * set.
	 */
	private List<BkPreloanrecord> preloanrecordList;
	/**
	 * A float, so values such as 12.3 are stored only approximately.
	 */
	private float price;
	/**
	 * Defaults to 0 in the same way as longloanamount.
	 */
	private int shortloanamount;
	private String status;

	public String getAuthor() {
		return author;
	}

	public List<BkAffixfile> getBookFileList() {
		return bookFileList;
	}

	public String getBookrack() {
		return bookrack;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public int getLongloanamount() {
		return longloanamount;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public String getName() {
		return name;
	}

	public List<BkPreloanrecord> getPreloanrecordList() {
		return preloanrecordList;
	}

	public void setPreloanrecordList(List<BkPreloanrecord> preloanrecordList) {
		this.preloanrecordList = preloanrecordList;
	}

	public float getPrice() {
		return price;
	}

	public int getShortloanamount() {
		return shortloanamount;
	}

	public String getStatus() {
		return status;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBookFileList(List<BkAffixfile> bookFileList) {
		this.bookFileList = bookFileList;
	}

	public void setBookrack(String bookrack) {
		this.bookrack = bookrack;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public void setLongloanamount(int longloanamount) {
		this.longloanamount = longloanamount;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setShortloanamount(int shortloanamount) {
		this.shortloanamount = shortloanamount;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
