package com.valnovo.ccifamily.bean;

/**
 * EmpDebitCardInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class EmpDebitCardInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String bankName;
	private String cardNo;
	private String empName;

	public String getBankName() {
		return bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getEmpName() {
		return empName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}
}
