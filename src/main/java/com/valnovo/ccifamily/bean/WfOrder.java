/*
 * Describes one WfOrder: its ids and numbers, form name and type, subject, priority, status and
 * sign details, the employee it needs, its raw order data, the current task and the full list of
 * tasks. The object only stores values. Nothing here links currentTask to an entry of taskes or
 * checks that currentTaskName matches it, and every field accepts null.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * WfOrder record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WfOrder extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * There are two separate dates, createDate and createTime, and each is returned by reference,
	 * so editing a returned Date edits this order.
	 */
	private Date createDate;
	private Date createTime;
	private String currentEmpStatus;
	/**
	 * currentTask is its own reference. If the same object is also in taskes, a change made
	 * through one shows in the other, but nothing here makes sure it is.
	 */
	private WfTask currentTask;
	/**
	 * The name of the current task is text kept apart from currentTask, so the two can differ.
	 */
	private String currentTaskName;
	private String dataBaseName;
	private String formName;
	private String formType;
	private String needEmpName;
	private String needEmpNo;
	/**
	 * Order data stays a single string, and any structure inside it is left for callers to parse.
	 */
	private String orderData;
	private String orderId;
	private String orderNo;
	private String priority;
	private String signStatusDesc;
	private String signType;
	private String siteNo;
	private String status;
	private String subject;
	/**
	 * Tasks are held by reference: setTaskes replaces the list and getTaskes returns it uncopied,
	 * and it is null when no tasks were set.
	 */
	private List<WfTask> taskes;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCurrentEmpStatus() {
		return currentEmpStatus;
	}

	public WfTask getCurrentTask() {
		return currentTask;
	}

	public String getCurrentTaskName() {
		return currentTaskName;
	}

	public void setCurrentTaskName(String currentTaskName) {
		this.currentTaskName = currentTaskName;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public String getNeedEmpName() {
		return needEmpName;
	}

	public String getNeedEmpNo() {
		return needEmpNo;
	}

	public void setNeedEmpNo(String needEmpNo) {
		this.needEmpNo = needEmpNo;
	}

	public String getOrderData() {
		return orderData;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getSignStatusDesc() {
		return signStatusDesc;
	}

	public void setSignStatusDesc(String signStatusDesc) {
		this.signStatusDesc = signStatusDesc;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSiteNo() {
		return siteNo;
	}

	public void setSiteNo(String siteNo) {
		this.siteNo = siteNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubject() {
		return subject;
	}

	public List<WfTask> getTaskes() {
		return taskes;
	}

	public void setCurrentEmpStatus(String currentEmpStatus) {
		this.currentEmpStatus = currentEmpStatus;
	}

	public void setCurrentTask(WfTask currentTask) {
		this.currentTask = currentTask;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public void setNeedEmpName(String needEmpName) {
		this.needEmpName = needEmpName;
	}

	public void setOrderData(String orderData) {
		this.orderData = orderData;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTaskes(List<WfTask> taskes) {
		this.taskes = taskes;
	}
}
