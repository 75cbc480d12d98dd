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
	private String taskLevel;
	private String modelType;
	private String signResult;
	private List<WfTaskActor> actors;
	private String auditMsg;
	private String displayName;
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
}
