package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * TableColumnDesc record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class TableColumnDesc extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<String> affixGroupNoList;
	private String columnValue;
	private boolean select;
	private String valueDesc;

	public List<String> getAffixGroupNoList() {
		return affixGroupNoList;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getValueDesc() {
		return valueDesc;
	}

	public void setValueDesc(String valueDesc) {
		this.valueDesc = valueDesc;
	}

	/** Adds one attachment group number to {@link #getAffixGroupNoList()}, creating the list on first use. */
	public void addAffixGroupNo(String affixGroupNo) {
		if (affixGroupNoList == null) {
			affixGroupNoList = new java.util.ArrayList<String>();
		}
		affixGroupNoList.add(affixGroupNo);
	}

	public void setAffixGroupNoList(List<String> affixGroupNoList) {
		this.affixGroupNoList = affixGroupNoList;
	}
}
