/*
 * Holds one record of text values, a Date and a number, decoded from JSON and read back through
 * plain getters and setters. The class does no checks, sets no defaults and derives no values;
 * each setter only stores its argument.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * EmpMedicalRecord record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmpMedicalRecord extends BaseProperties {

	/**
	 * Fixed at 1 so that Java serialization, wherever a supertype makes this class serializable,
	 * keeps accepting instances after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String diagnoseDetail;
	private String formNo;
	private String dealType;
	private String dealTypeDesc;
	private Date medicalDate;
	/**
	 * A primitive double, so it reads 0.0 when the reply leaves the key out, and fractional values
	 * are kept as sent.
	 */
	private double restDays;
	private String suggest;

	public String getDiagnoseDetail() {
		return diagnoseDetail;
	}

	public String getFormNo() {
		return formNo;
	}

	public String getDealType() {
		return dealType;
	}

	public String getDealTypeDesc() {
		return dealTypeDesc;
	}

	public Date getMedicalDate() {
		return medicalDate;
	}

	public double getRestDays() {
		return restDays;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setDiagnoseDetail(String diagnoseDetail) {
		this.diagnoseDetail = diagnoseDetail;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public void setDealTypeDesc(String dealTypeDesc) {
		this.dealTypeDesc = dealTypeDesc;
	}

	public void setMedicalDate(Date medicalDate) {
		this.medicalDate = medicalDate;
	}

	public void setRestDays(double restDays) {
		this.restDays = restDays;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}
}
