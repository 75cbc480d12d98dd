/*
 * Carries a leave change request's status code beside its readable text, plus the text of the new
 * leave type. The class only stores these strings and does no lookup between a code and its
 * description.
 */
package com.valnovo.ccifamily.bean;

/**
 * LeaveChangeApply record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class LeaveChangeApply extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String newLeaveTypeDesc;
	private String status;
	private String statusDesc;

	public String getNewLeaveTypeDesc() {
		return newLeaveTypeDesc;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setNewLeaveTypeDesc(String newLeaveTypeDesc) {
		this.newLeaveTypeDesc = newLeaveTypeDesc;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
