/*
 * Names one actor of a WfModel by employee number, name and mail, with a select flag that callers
 * toggle through isSelect and setSelect.
 */
package com.valnovo.ccifamily.bean;

/**
 * WfModelActor record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WfModelActor extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The mail has a setter but no getter, so it is written here but cannot be read back through
	 * this class.
	 */
	private String actorEmpEmail;
	private String actorEmpName;
	private String actorEmpNo;
	private boolean select;

	public void setActorEmpEmail(String actorEmpEmail) {
		this.actorEmpEmail = actorEmpEmail;
	}

	public String getActorEmpName() {
		return actorEmpName;
	}

	public void setActorEmpName(String actorEmpName) {
		this.actorEmpName = actorEmpName;
	}

	public String getActorEmpNo() {
		return actorEmpNo;
	}

	public void setActorEmpNo(String actorEmpNo) {
		this.actorEmpNo = actorEmpNo;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
