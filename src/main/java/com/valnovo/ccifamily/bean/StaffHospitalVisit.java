package com.valnovo.ccifamily.bean;

/**
 * StaffHospitalVisit record (the hospital visit of a succour application) as the backend sends it;
 * Gson/fastjson fill the fields by name.
 */
public class StaffHospitalVisit extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private HospitalVisitRecord hospitalVisitRecord;

	public HospitalVisitRecord getHospitalVisitRecord() {
		return hospitalVisitRecord;
	}

	/** The visit's record; its state follows the application states ("0" draft, "X" rejected, ...). */
	public static class HospitalVisitRecord extends BaseProperties {

		private static final long serialVersionUID = 1L;

		private String state;

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}
	}

	public void setHospitalVisitRecord(HospitalVisitRecord hospitalVisitRecord) {
		this.hospitalVisitRecord = hospitalVisitRecord;
	}

}
