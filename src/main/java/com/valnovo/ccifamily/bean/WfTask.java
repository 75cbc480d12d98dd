/*
 * Describes one WfTask: its id, name, level, model type, display name, form, status, sign result,
 * audit message, finish time and the actors assigned to it. Every field is a plain stored value
 * with a getter and a setter, and none of them is checked.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * WfTask record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WfTask extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String taskId;
	private String taskName;
	/**
	 * The level is a string, so comparing it as text puts "10" before "9"; numeric order needs
	 * parsing first.
	 */
	private String taskLevel;
	private String modelType;
	private String signResult;
	/**
	 * The actors list is stored by reference and stays null until set; each WfTaskActor carries
	 * just an employee name.
	 */
	private List<WfTaskActor> actors;
	private String auditMsg;
	private String displayName;
	/**
	 * The getter shares finishTime with callers without copying, and it stays null until a time is
	 * set.
	 */
	private Date finishTime;
	private String taskForm;
	private String taskStatus;

	public String getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskLevel() {
		return taskLevel;
	}

	public String getModelType() {
		return modelType;
	}

	public String getSignResult() {
		return signResult;
	}

	public List<WfTaskActor> getActors() {
		return actors;
	}

	public String getAuditMsg() {
		return auditMsg;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public String getTaskForm() {
		return taskForm;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTaskLevel(String taskLevel) {
		this.taskLevel = taskLevel;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public void setSignResult(String signResult) {
		this.signResult = signResult;
	}

	public void setActors(List<WfTaskActor> actors) {
		this.actors = actors;
	}

	public void setAuditMsg(String auditMsg) {
		this.auditMsg = auditMsg;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public void setTaskForm(String taskForm) {
		this.taskForm = taskForm;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
}
