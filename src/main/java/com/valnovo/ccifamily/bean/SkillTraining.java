/*
 * Describes one training course: the department that ran it, its content, and its start and end
 * dates.
 */
package com.valnovo.ccifamily.bean;

/**
 * SkillTraining record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class SkillTraining extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The dates are text, not Date objects, so they compare and sort as strings unless parsed; the
	 * bean stores them as given.
	 */
	private String endDate;
	private String startDate;
	private String trainingContent;
	private String trainingDept;

	public String getEndDate() {
		return endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTrainingContent() {
		return trainingContent;
	}

	public String getTrainingDept() {
		return trainingDept;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTrainingContent(String trainingContent) {
		this.trainingContent = trainingContent;
	}

	public void setTrainingDept(String trainingDept) {
		this.trainingDept = trainingDept;
	}
}
