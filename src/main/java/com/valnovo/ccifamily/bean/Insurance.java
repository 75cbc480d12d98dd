/*
 * Carries one insurance or housing-fund payment record for an employee, with optional arrears
 * details and, when history is requested, a list of InsPayHistory rows. Every field is a boxed or
 * reference type that starts as null, so a field nobody set stays null and callers must check it
 * before unboxing. Accessors only store and return values. Nothing here validates codes, dates or
 * amounts, or keeps the history list in step with the scalar fields.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/** 
 * 类 <code>Insurance</code>
 * 
 * 社保公积金保险缴费记录
 */
public class Insurance extends BaseProperties {
	
	/**
	 * Long identifier, left null until a caller sets it.
	 */
	private Long insuId;
	
	// 参保类型：社保/医保,公积金,工伤
	private String insState;
	
	// 缴费基数
	private Float basmon;
	
	// 基数下限
	private Float insbaseMin;
	
	// 职工编码
	private String empNo;
	
	// 职工姓名
	private String empName;
	
	// 参保编码
	private String insNo;
	
	// 缴费单位编码：公司编码
	private String daoMonth;
	
	// 缴费种类：基本/单位
	private String inssort;
	
	// 缴费年月
	private Date memoDat;
	
	// 缴费月数
	private Integer monthNums;
	
	// 缴费公司编码
	private String ceSort;
	
	// 申报年月
	private Date joinsDat;
	
	// 异常情况：
	private String abnorPhen;
    private String isMemo;      //是否有挂帐情况: Y/N (若有帐。即为 member_dat,则否为 Null or 'N')
    private String ynAbnor;	    //N:终止欠缴；y：正常缴费；A：身份证号错或缺省；

	// 欠帐起始年月
	private Date loanDat;
	/**
	 * Boxed year with no range check; null until set.
	 */
	private Integer year;
	
	// 个人缴费金额，
	private Float codeal;
	
	// 企业缴费金额
	private Float inddeal;
	/**
	 * Balance amount with no unit or rule applied here; null until set.
	 */
	private Float balance;
	
	// 缴费历史：一般用作查看缴费历史记录使用
	private List<InsPayHistory> payHistory; 
	
	/**
	 * Leaves every field null.
	 */
	public Insurance() {}
	
	/**
	 * Presets only ceSort, the paying company code, and leaves all other fields null.
	 */
	public Insurance(String ceSort) {
		this.ceSort = ceSort;
	}
	
	public Long getInsuId() {
		return insuId;
	}
	public void setInsuId(Long insuId) {
		this.insuId = insuId;
	}
	public String getInsState() {
		return insState;
	}
	public void setInsState(String insState) {
		this.insState = insState;
	}
	public Float getBasmon() {
		return basmon;
	}
	public void setBasmon(Float basmon) {
		this.basmon = basmon;
	}
	public String getEmpNo() {
		return empNo;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public String getInsNo() {
		return insNo;
	}
	public void setInsNo(String insNo) {
		this.insNo = insNo;
	}
	public String getDaoMonth() {
		return daoMonth;
	}
	public void setDaoMonth(String daoMonth) {
		this.daoMonth = daoMonth;
	}
	public String getInssort() {
		return inssort;
	}
	public void setInssort(String inssort) {
		this.inssort = inssort;
	}
	public Date getMemoDat() {
		return memoDat;
	}
	public void setMemoDat(Date memoDat) {
		this.memoDat = memoDat;
	}
	/**
	 * May return null; assigning the result to an int unboxes it and throws NullPointerException
	 * in that case.
	 */
	public Integer getMonthNums() {
		return monthNums;
	}
	public void setMonthNums(Integer monthNums) {
		this.monthNums = monthNums;
	}
	public String getCeSort() {
		return ceSort;
	}
	public void setCeSort(String ceSort) {
		this.ceSort = ceSort;
	}
	public Date getJoinsDat() {
		return joinsDat;
	}
	public void setJoinsDat(Date joinsDat) {
		this.joinsDat = joinsDat;
	}
	public String getAbnorPhen() {
		return abnorPhen;
	}
	public void setAbnorPhen(String abnorPhen) {
		this.abnorPhen = abnorPhen;
	}
    public String getIsMemo() {
        return isMemo;
    }
    public void setIsMemo(String isMemo) {
        this.isMemo = isMemo;
    }
	public Date getLoanDat() {
		return loanDat;
	}
	public void setLoanDat(Date loanDat) {
		this.loanDat = loanDat;
	}
	/**
	 * Returns the same list reference that setPayHistory stored, so a caller adding or removing
	 * rows changes this record; null if never set.
	 */
	public List<InsPayHistory> getPayHistory() {
		return payHistory;
	}
	public void setPayHistory(List<InsPayHistory> payHistory) {
		this.payHistory = payHistory;
	}
	public Float getCodeal() {
		return codeal;
	}
	public void setCodeal(Float codeal) {
	    this.codeal = codeal;
	}
	public Float getInddeal() {
		return inddeal;
	}
	public void setInddeal(Float inddeal) {
        this.inddeal = inddeal;
	}
    public Float getInsbaseMin() {
        return insbaseMin;
    }
    public void setInsbaseMin(Float insbaseMin) {
        this.insbaseMin = insbaseMin;
    }
    public Float getBalance() {
        return balance;
    }
    public void setBalance(Float balance) {
        this.balance = balance;
    }
    public Integer getYear() {
        return year;
    }
    public void setYear(Integer year) {
        this.year = year;
    }
    public String getEmpName() {
        return empName;
    }
    public void setEmpName(String empName) {
        this.empName = empName;
    }
    public String getYnAbnor() {
        return ynAbnor;
    }
    public void setYnAbnor(String ynAbnor) {
        this.ynAbnor = ynAbnor;
    }
}
