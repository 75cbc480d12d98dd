package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * EducationScore record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EducationScore extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Double classSj;
	private String classStatus;
	private String dabiao;
	private Double deptSj;
	private String deptStatus;
	private Double groupSj;
	private String groupStatus;
	private String iexySj;
	private String iexySrl;
	private String iexyStatus;
	private String iexyZrl;
	private String jsSj;
	private String jsSrl;
	private String jsStatus;
	private String jsZrl;
	private List<SpecializedScore> specialScores;
	private String tgiSj;
	private String tgiSrl;
	private String tgiStatus;
	private String tgiZrl;
	private String totalSj;
	private String totalSrl;
	private String totalStatus;
	private String xlSj;
	private String xlSrl;
	private String xlStatus;
	private String xlZrl;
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
}
