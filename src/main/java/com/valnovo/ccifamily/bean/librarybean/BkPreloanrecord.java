/*
 * Holds one preloan record: its id, code and name, the user number, the preloan date, the start
 * and end dates, and an integer status. Every field is a nullable reference with a matching getter
 * and setter.
 */
package com.valnovo.ccifamily.bean.librarybean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;

/**
 * BkPreloanrecord record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class BkPreloanrecord extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String code;
	private Date enddate;
	/**
	 * A String id, unlike BkLoanrecord's Long id.
	 */
	private String id;
	private String name;
	private Date preloaddate;
	private Date startdate;
	/**
	 * Boxed Integer, so a missing status stays null instead of becoming 0.
	 */
	private Integer status;
	private String userno;

	public String getCode() {
		return code;
	}

	public Date getEnddate() {
		return enddate;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Date getPreloaddate() {
		return preloaddate;
	}

	public Date getStartdate() {
		return startdate;
	}

	public Integer getStatus() {
		return status;
	}

	public String getUserno() {
		return userno;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPreloaddate(Date preloaddate) {
		this.preloaddate = preloaddate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUserno(String userno) {
		this.userno = userno;
	}
}
