package com.valnovo.ccifamily.bean;

import java.io.Serializable;

/**
 * Properties every backend record carries: the list total of a paged query and the row index a screen keeps.
 */
public class BaseProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer totalCount;
	private Integer rowCount;

	public Integer getTotalCount() {
		return totalCount;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
}
