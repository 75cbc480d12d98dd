/*
 * Maps a leave type at a site number to a fixed day count, held in plain accessors with no checks.
 */
package com.valnovo.ccifamily.bean;

/**
 * 类 <code>LavFixDays</code>
 * 
 * 假别固定天数
 */
public class LavFixDays extends BaseProperties {
	
	private static final long serialVersionUID = -1038594758020468464L;
	
	private Long lavFixDaysId;
	
	private String lavType;
	
	/**
	 * Primitive float, so an unset count reads as 0 and never as null; fractional days are
	 * allowed.
	 */
	private float fixDays;
	
	private String siteNo;
	
	public Long getLavFixDaysId() {
		return lavFixDaysId;
	}

	public void setLavFixDaysId(Long lavFixDaysId) {
		this.lavFixDaysId = lavFixDaysId;
	}

	public String getLavType() {
		return lavType;
	}

	public void setLavType(String lavType) {
		this.lavType = lavType;
	}

	public float getFixDays() {
		return fixDays;
	}

	public void setFixDays(float fixDays) {
		this.fixDays = fixDays;
	}

	public String getSiteNo() {
		return siteNo;
	}

	public void setSiteNo(String siteNo) {
		this.siteNo = siteNo;
	}

}
