/*
 * Holds a set of leave balances as numbers, mostly in pairs of a Rights value and a Surplus value,
 * plus one text value. All of them are filled from JSON and exposed through one-line accessors,
 * with no arithmetic between them. Four Surplus values have no Rights partner. Nothing here checks
 * that a Surplus stays within its Rights or is non-negative, so any comparison or sum is left to
 * callers.
 */
package com.valnovo.ccifamily.bean;

/**
 * EmployeeHoliday record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmployeeHoliday extends BaseProperties {

	/**
	 * Fixed at 1 so that Java serialization, wherever a supertype makes this class serializable,
	 * keeps accepting instances after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every count here is a primitive double, so a missing key reads as 0.0 and an absent value
	 * cannot be told apart from zero. Fractional amounts such as 0.5 are kept as sent.
	 */
	private double absenceLeaveRights;
	private double absenceLeaveSurplus;
	private double annualLeaveDaysPastRights;
	private double annualLeaveDaysPastSurplus;
	private double annualLeaveDaysRights;
	private double annualLeaveDaysSurplus;
	private double annualLeaveTakeRights;
	private double annualLeaveTakeSurplus;
	private double gestationCheckDaysRights;
	private double gestationCheckDaysSurplus;
	/**
	 * The only String in this class, kept as raw text and never parsed. Bean-style readers map
	 * setGetYearC11Date back to the property getYearC11Date, which matches this field, so dropping
	 * the doubled prefix from the accessors would change the property name.
	 */
	private String getYearC11Date;
	private double getYearC11NumRights;
	private double getYearC11NumSurplus;
	private double getYearC12NumRights;
	private double getYearC12NumSurplus;
	private double getYearF1NumRights;
	private double getYearF1NumSurplus;
	/**
	 * Surplus only: unlike the pairs above, this and the next field have no Rights value to
	 * compare against.
	 */
	private double getYearG2NumSurplus;
	private double getYearG5NumSurplus;
	/**
	 * Also Surplus only, as is the next field.
	 */
	private double publicLeaveDaysPastSurplus;
	private double restLeaveDaysSurplus;
	/**
	 * The last of the nine Rights/Surplus pairs. Each value defaults to 0.0 on its own, so a reply
	 * that omits Rights but sends Surplus reads as 0.0 rights.
	 */
	private double sickLeaveDaysRights;
	private double sickLeaveDaysSurplus;

	public double getAbsenceLeaveRights() {
		return absenceLeaveRights;
	}

	public double getAbsenceLeaveSurplus() {
		return absenceLeaveSurplus;
	}

	public double getAnnualLeaveDaysPastRights() {
		return annualLeaveDaysPastRights;
	}

	public double getAnnualLeaveDaysPastSurplus() {
		return annualLeaveDaysPastSurplus;
	}

	public double getAnnualLeaveDaysRights() {
		return annualLeaveDaysRights;
	}

	public double getAnnualLeaveDaysSurplus() {
		return annualLeaveDaysSurplus;
	}

	public double getAnnualLeaveTakeRights() {
		return annualLeaveTakeRights;
	}

	public double getAnnualLeaveTakeSurplus() {
		return annualLeaveTakeSurplus;
	}

	public double getGestationCheckDaysRights() {
		return gestationCheckDaysRights;
	}

	public double getGestationCheckDaysSurplus() {
		return gestationCheckDaysSurplus;
	}

	/**
	 * Returns the text unparsed, so a caller that needs a date must parse it and handle null.
	 */
	public String getGetYearC11Date() {
		return getYearC11Date;
	}

	public double getGetYearC11NumRights() {
		return getYearC11NumRights;
	}

	public double getGetYearC11NumSurplus() {
		return getYearC11NumSurplus;
	}

	public double getGetYearC12NumRights() {
		return getYearC12NumRights;
	}

	public double getGetYearC12NumSurplus() {
		return getYearC12NumSurplus;
	}

	public double getGetYearF1NumRights() {
		return getYearF1NumRights;
	}

	public double getGetYearF1NumSurplus() {
		return getYearF1NumSurplus;
	}

	public double getGetYearG2NumSurplus() {
		return getYearG2NumSurplus;
	}

	public double getGetYearG5NumSurplus() {
		return getYearG5NumSurplus;
	}

	public double getPublicLeaveDaysPastSurplus() {
		return publicLeaveDaysPastSurplus;
	}

	public double getRestLeaveDaysSurplus() {
		return restLeaveDaysSurplus;
	}

	public double getSickLeaveDaysRights() {
		return sickLeaveDaysRights;
	}

	public double getSickLeaveDaysSurplus() {
		return sickLeaveDaysSurplus;
	}

	/**
	 * Setters take primitive doubles, so passing a null Double to any of them throws a
	 * NullPointerException during unboxing.
	 */
	public void setAbsenceLeaveRights(double absenceLeaveRights) {
		this.absenceLeaveRights = absenceLeaveRights;
	}

	public void setAbsenceLeaveSurplus(double absenceLeaveSurplus) {
		this.absenceLeaveSurplus = absenceLeaveSurplus;
	}

	public void setAnnualLeaveDaysPastRights(double annualLeaveDaysPastRights) {
		this.annualLeaveDaysPastRights = annualLeaveDaysPastRights;
	}

	public void setAnnualLeaveDaysPastSurplus(double annualLeaveDaysPastSurplus) {
		this.annualLeaveDaysPastSurplus = annualLeaveDaysPastSurplus;
	}

	public void setAnnualLeaveDaysRights(double annualLeaveDaysRights) {
		this.annualLeaveDaysRights = annualLeaveDaysRights;
	}

	public void setAnnualLeaveDaysSurplus(double annualLeaveDaysSurplus) {
		this.annualLeaveDaysSurplus = annualLeaveDaysSurplus;
	}

	public void setAnnualLeaveTakeRights(double annualLeaveTakeRights) {
		this.annualLeaveTakeRights = annualLeaveTakeRights;
	}

	public void setAnnualLeaveTakeSurplus(double annualLeaveTakeSurplus) {
		this.annualLeaveTakeSurplus = annualLeaveTakeSurplus;
	}

	public void setGestationCheckDaysRights(double gestationCheckDaysRights) {
		this.gestationCheckDaysRights = gestationCheckDaysRights;
	}

	public void setGestationCheckDaysSurplus(double gestationCheckDaysSurplus) {
		this.gestationCheckDaysSurplus = gestationCheckDaysSurplus;
	}

	public void setGetYearC11Date(String getYearC11Date) {
		this.getYearC11Date = getYearC11Date;
	}

	public void setGetYearC11NumRights(double getYearC11NumRights) {
		this.getYearC11NumRights = getYearC11NumRights;
	}

	public void setGetYearC11NumSurplus(double getYearC11NumSurplus) {
		this.getYearC11NumSurplus = getYearC11NumSurplus;
	}

	public void setGetYearC12NumRights(double getYearC12NumRights) {
		this.getYearC12NumRights = getYearC12NumRights;
	}

	public void setGetYearC12NumSurplus(double getYearC12NumSurplus) {
		this.getYearC12NumSurplus = getYearC12NumSurplus;
	}

	public void setGetYearF1NumRights(double getYearF1NumRights) {
		this.getYearF1NumRights = getYearF1NumRights;
	}

	public void setGetYearF1NumSurplus(double getYearF1NumSurplus) {
		this.getYearF1NumSurplus = getYearF1NumSurplus;
	}

	public void setGetYearG2NumSurplus(double getYearG2NumSurplus) {
		this.getYearG2NumSurplus = getYearG2NumSurplus;
	}

	public void setGetYearG5NumSurplus(double getYearG5NumSurplus) {
		this.getYearG5NumSurplus = getYearG5NumSurplus;
	}

	public void setPublicLeaveDaysPastSurplus(double publicLeaveDaysPastSurplus) {
		this.publicLeaveDaysPastSurplus = publicLeaveDaysPastSurplus;
	}

	public void setRestLeaveDaysSurplus(double restLeaveDaysSurplus) {
		this.restLeaveDaysSurplus = restLeaveDaysSurplus;
	}

	public void setSickLeaveDaysRights(double sickLeaveDaysRights) {
		this.sickLeaveDaysRights = sickLeaveDaysRights;
	}

	public void setSickLeaveDaysSurplus(double sickLeaveDaysSurplus) {
		this.sickLeaveDaysSurplus = sickLeaveDaysSurplus;
	}
}
