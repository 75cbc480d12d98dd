/*
 * Holds one year's payment figures for one employee and one insurance type: the base, the personal
 * amount, the enterprise amount and the running yearly total. Values are set and read through
 * plain accessors with no checks. The numeric fields are primitives, so a value that was never set
 * reads as 0 rather than null, and the setters accept any number, including negatives.
 */
package com.valnovo.ccifamily.bean;

/** 
 * 类 <code>InsPayHistory</code>
 * 
 * 保险缴费历史记录
 */
public class InsPayHistory extends BaseProperties {

	/**
	 * 缴费记录对应的年份
	 */
	private int basYear;
	/**
	 * 缴费基数
	 */
	private float basmon;
	/**
	 * 职工个人缴费金额(公积金和医保时主要记录总额)
	 */
	private float codeal;
	/**
	 * 公积金（记录企业缴费金额）
	 */
	private float inddeal;
	/**
	 * 年累计（工伤没有该值，仅当年一次缴纳）
	 */
	private float yearBalance;
	
	
	/**
	 * 编号
	 */
    private String empNo;
    /**
     * 保险类型
     */
    private String inssort;

    /**********getter**********/
	
	public int getBasYear() {
		// Returns 0 when no year was set.
		return basYear;
	}
	public float getBasmon() {
		return basmon;
	}
	public float getCodeal() {
		return codeal;
	}
    public String getEmpNo() {
		return empNo;
	}
	public float getInddeal() {
		return inddeal;
	}
	public String getInssort() {
		return inssort;
	}
	public float getYearBalance() {
		return yearBalance;
	}
	
	
	/**********setter**********/
	public void setBasYear(int basYear) {
		this.basYear = basYear;
	}
	public void setBasmon(float basmon) {
		this.basmon = basmon;
	}
	public void setCodeal(float codeal) {
		this.codeal = codeal;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public void setInddeal(float inddeal) {
		this.inddeal = inddeal;
	}
	public void setInssort(String inssort) {
		this.inssort = inssort;
	}
	public void setYearBalance(float yearBalance) {
		this.yearBalance = yearBalance;
	}
}
