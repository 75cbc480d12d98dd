/*
 * Holds one filing report record: sixteen private fields with plain getters and setters, plus a
 * copy constructor. ArchiveReportsCallback and OverSettleCallback build these records from the
 * server's lists. The copy constructor gives a second record whose fields can be set without
 * touching the first.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.bean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;

/**
 * InsSetlReport record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class InsSetlReport extends BaseProperties {

	/**
	 * Fixed at 1, so a serialized record stays readable after compatible changes to the class.
	 * Changing it makes copies serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String affixGroupNo;
	private Date applyDate;
	private String empNo;
	private String injuredPart;
	private Date injuredTime;
	private String insSetlReportId;
	private String insuranceType;
	private String rejectReason;
	private String remark;
	private String reportHospital;
	/**
	 * OverSettleCallback uses reportNo as the key for its picker list and its report map. Two
	 * records with the same number therefore collide there, and the map keeps the last one.
	 */
	private String reportNo;
	/**
	 * reportType and reportTypeDesc are separate fields, as are status and statusDesc. Setting one
	 * never updates its partner, so a caller that changes one must set the other too.
	 */
	private String reportType;
	private String reportTypeDesc;
	private String status;
	private String statusDesc;
	private Date validDate;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getInjuredPart() {
		return injuredPart;
	}

	public void setInjuredPart(String injuredPart) {
		this.injuredPart = injuredPart;
	}

	public Date getInjuredTime() {
		return injuredTime;
	}

	public void setInjuredTime(Date injuredTime) {
		this.injuredTime = injuredTime;
	}

	public String getInsSetlReportId() {
		return insSetlReportId;
	}

	public void setInsuranceType(String insuranceType) {
		this.insuranceType = insuranceType;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReportHospital() {
		return reportHospital;
	}

	public void setReportHospital(String reportHospital) {
		this.reportHospital = reportHospital;
	}

	public String getReportNo() {
		return reportNo;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getReportTypeDesc() {
		return reportTypeDesc;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public Date getValidDate() {
		return validDate;
	}

	/**
	 * Declaring the copy constructor removes Java's implicit no-argument constructor. This one
	 * keeps `new InsSetlReport()` working, along with deserializers that create records through a
	 * no-argument constructor.
	 */
	public InsSetlReport() {
	}

	/** A copy of another record, field by field. */
	public InsSetlReport(InsSetlReport other) {
		// The copy is shallow. applyDate, injuredTime and validDate share the same Date objects
		// with other, so changing one of those Dates shows in both records. Strings cannot change,
		// so sharing them is harmless. Only the fields declared in this class are copied. other
		// must not be null, or this first read throws NullPointerException.
		this.affixGroupNo = other.affixGroupNo;
		this.applyDate = other.applyDate;
		this.empNo = other.empNo;
		this.injuredPart = other.injuredPart;
		this.injuredTime = other.injuredTime;
		this.insSetlReportId = other.insSetlReportId;
		this.insuranceType = other.insuranceType;
		this.rejectReason = other.rejectReason;
		this.remark = other.remark;
		this.reportHospital = other.reportHospital;
		this.reportNo = other.reportNo;
		this.reportType = other.reportType;
		this.reportTypeDesc = other.reportTypeDesc;
		this.status = other.status;
		this.statusDesc = other.statusDesc;
		this.validDate = other.validDate;
	}

	public void setInsSetlReportId(String insSetlReportId) {
		this.insSetlReportId = insSetlReportId;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setReportNo(String reportNo) {
		this.reportNo = reportNo;
	}

	public void setReportTypeDesc(String reportTypeDesc) {
		this.reportTypeDesc = reportTypeDesc;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
}
