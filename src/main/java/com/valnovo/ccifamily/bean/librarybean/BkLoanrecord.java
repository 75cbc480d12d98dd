/*
 * Holds one loan of a library item: its id, code and name, the created, start, planned and finish
 * dates, and two integer flags for long loan and renewal. Every field is a nullable reference.
 */
package com.valnovo.ccifamily.bean.librarybean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;

/**
 * BkLoanrecord record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class BkLoanrecord extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String code;
	private Date createdate;
	private Date finishdate;
	/**
	 * Boxed Long. BkPreloanrecord stores its id as a String, so the two ids are not
	 * interchangeable.
	 */
	private Long id;
	/**
	 * The long-loan and renewal flags are Integer, so null (absent) stays distinct from 0.
	 */
	private Integer islongloan;
	private Integer isrenew;
	private String name;
	/**
	 * The planned date and the finish date are separate fields, and nothing here compares them.
	 */
	private Date plandate;
	private Date startdate;

	public String getCode() {
		return code;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public Date getFinishdate() {
		return finishdate;
	}

	public Long getId() {
		return id;
	}

	public Integer getIslongloan() {
		return islongloan;
	}

	public Integer getIsrenew() {
		return isrenew;
	}

	public String getName() {
		return name;
	}

	public Date getPlandate() {
		return plandate;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public void setFinishdate(Date finishdate) {
		this.finishdate = finishdate;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIslongloan(Integer islongloan) {
		this.islongloan = islongloan;
	}

	public void setIsrenew(Integer isrenew) {
		this.isrenew = isrenew;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlandate(Date plandate) {
		this.plandate = plandate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}
}
