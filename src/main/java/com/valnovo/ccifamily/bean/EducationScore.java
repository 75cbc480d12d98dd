/*
 * Holds one score record as flat fields plus a list of SpecializedScore entries, with a plain
 * getter and setter per field and no computation. Most fields come in groups that share a prefix.
 * iexy, js, tgi, xl, zcg and zz each have Sj, Srl, Status and Zrl fields. total has Sj, Srl and
 * Status but no Zrl, and class, dept and group have only Sj and Status. No field is derived from
 * another, so totals and statuses stay exactly as they were set.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * EducationScore record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EducationScore extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * classSj, deptSj and groupSj are Doubles, while every other Sj field is a String. Code that
	 * handles them together must format or parse one side, and unboxing a null Double throws.
	 */
	private Double classSj;
	private String classStatus;
	private String dabiao;
	private Double deptSj;
	private String deptStatus;
	private Double groupSj;
	private String groupStatus;
	/**
	 * Like the other prefixed groups, the four iexy fields are independent Strings; setting iexySj
	 * leaves iexyStatus unchanged.
	 */
	private String iexySj;
	private String iexySrl;
	private String iexyStatus;
	private String iexyZrl;
	private String jsSj;
	private String jsSrl;
	private String jsStatus;
	private String jsZrl;
	/**
	 * Kept by reference. getSpecialScores returns this same list, so changes made through it alter
	 * this record, and it stays null if it was never set.
	 */
	private List<SpecializedScore> specialScores;
	private String tgiSj;
	private String tgiSrl;
	private String tgiStatus;
	private String tgiZrl;
	/**
	 * Totals are stored, not summed from the groups above; setting xlSj to "5" leaves totalSj as
	 * it was.
	 */
	private String totalSj;
	private String totalSrl;
	private String totalStatus;
	private String xlSj;
	private String xlSrl;
	private String xlStatus;
	private String xlZrl;
	/**
	 * ysxss and dabiao belong to no prefixed group; both are Strings stored as given.
	 */
	private String ysxss;
	private String zcgSj;
	private String zcgSrl;
	private String zcgStatus;
	private String zcgZrl;
	private String zzSj;
	private String zzSrl;
	private String zzStatus;
	private String zzZrl;

	public Double getClassSj() {
		return classSj;
	}

	public String getClassStatus() {
		return classStatus;
	}

	public String getDabiao() {
		return dabiao;
	}

	public Double getDeptSj() {
		return deptSj;
	}

	public String getDeptStatus() {
		return deptStatus;
	}

	public Double getGroupSj() {
		return groupSj;
	}

	public String getGroupStatus() {
		return groupStatus;
	}

	public String getIexySj() {
		return iexySj;
	}

	public String getIexySrl() {
		return iexySrl;
	}

	public String getIexyStatus() {
		return iexyStatus;
	}

	public String getIexyZrl() {
		return iexyZrl;
	}

	public String getJsSj() {
		return jsSj;
	}

	public String getJsSrl() {
		return jsSrl;
	}

	public String getJsStatus() {
		return jsStatus;
	}

	public String getJsZrl() {
		return jsZrl;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing entries changes this record.
	 */
	public List<SpecializedScore> getSpecialScores() {
		return specialScores;
	}

	public String getTgiSj() {
		return tgiSj;
	}

	public String getTgiSrl() {
		return tgiSrl;
	}

	public String getTgiStatus() {
		return tgiStatus;
	}

	public String getTgiZrl() {
		return tgiZrl;
	}

	public String getTotalSj() {
		return totalSj;
	}

	public String getTotalSrl() {
		return totalSrl;
	}

	public String getTotalStatus() {
		return totalStatus;
	}

	public String getXlSj() {
		return xlSj;
	}

	public String getXlSrl() {
		return xlSrl;
	}

	public String getXlStatus() {
		return xlStatus;
	}

	public String getXlZrl() {
		return xlZrl;
	}

	public String getYsxss() {
		return ysxss;
	}

	public String getZcgSj() {
		return zcgSj;
	}

	public String getZcgSrl() {
		return zcgSrl;
	}

	public String getZcgStatus() {
		return zcgStatus;
	}

	public String getZcgZrl() {
		return zcgZrl;
	}

	public String getZzSj() {
		return zzSj;
	}

	public String getZzSrl() {
		return zzSrl;
	}

	public String getZzStatus() {
		return zzStatus;
	}

	public String getZzZrl() {
		return zzZrl;
	}

	public void setClassSj(Double classSj) {
		this.classSj = classSj;
	}

	public void setClassStatus(String classStatus) {
		this.classStatus = classStatus;
	}

	public void setDabiao(String dabiao) {
		this.dabiao = dabiao;
	}

	public void setDeptSj(Double deptSj) {
		this.deptSj = deptSj;
	}

	public void setDeptStatus(String deptStatus) {
		this.deptStatus = deptStatus;
	}

	public void setGroupSj(Double groupSj) {
		this.groupSj = groupSj;
	}

	public void setGroupStatus(String groupStatus) {
		this.groupStatus = groupStatus;
	}

	public void setIexySj(String iexySj) {
		this.iexySj = iexySj;
	}

	public void setIexySrl(String iexySrl) {
		this.iexySrl = iexySrl;
	}

	public void setIexyStatus(String iexyStatus) {
		this.iexyStatus = iexyStatus;
	}

	public void setIexyZrl(String iexyZrl) {
		this.iexyZrl = iexyZrl;
	}

	public void setJsSj(String jsSj) {
		this.jsSj = jsSj;
	}

	public void setJsSrl(String jsSrl) {
		this.jsSrl = jsSrl;
	}

	public void setJsStatus(String jsStatus) {
		this.jsStatus = jsStatus;
	}

	public void setJsZrl(String jsZrl) {
		this.jsZrl = jsZrl;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getSpecialScores.
	 */
	public void setSpecialScores(List<SpecializedScore> specialScores) {
		this.specialScores = specialScores;
	}

	public void setTgiSj(String tgiSj) {
		this.tgiSj = tgiSj;
	}

	public void setTgiSrl(String tgiSrl) {
		this.tgiSrl = tgiSrl;
	}

	public void setTgiStatus(String tgiStatus) {
		this.tgiStatus = tgiStatus;
	}

	public void setTgiZrl(String tgiZrl) {
		this.tgiZrl = tgiZrl;
	}

	public void setTotalSj(String totalSj) {
		this.totalSj = totalSj;
	}

	public void setTotalSrl(String totalSrl) {
		this.totalSrl = totalSrl;
	}

	public void setTotalStatus(String totalStatus) {
		this.totalStatus = totalStatus;
	}

	public void setXlSj(String xlSj) {
		this.xlSj = xlSj;
	}

	public void setXlSrl(String xlSrl) {
		this.xlSrl = xlSrl;
	}

	public void setXlStatus(String xlStatus) {
		this.xlStatus = xlStatus;
	}

	public void setXlZrl(String xlZrl) {
		this.xlZrl = xlZrl;
	}

	public void setYsxss(String ysxss) {
		this.ysxss = ysxss;
	}

	public void setZcgSj(String zcgSj) {
		this.zcgSj = zcgSj;
	}

	public void setZcgSrl(String zcgSrl) {
		this.zcgSrl = zcgSrl;
	}

	public void setZcgStatus(String zcgStatus) {
		this.zcgStatus = zcgStatus;
	}

	public void setZcgZrl(String zcgZrl) {
		this.zcgZrl = zcgZrl;
	}

	public void setZzSj(String zzSj) {
		this.zzSj = zzSj;
	}

	public void setZzSrl(String zzSrl) {
		this.zzSrl = zzSrl;
	}

	public void setZzStatus(String zzStatus) {
		this.zzStatus = zzStatus;
	}

	public void setZzZrl(String zzZrl) {
		this.zzZrl = zzZrl;
	}
}
