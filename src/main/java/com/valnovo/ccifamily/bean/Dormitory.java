/*
 * Holds five Double price amounts with plain accessors; any of them may be null when unset.
 */
package com.valnovo.ccifamily.bean;

/**
 * Dormitory record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class Dormitory extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Double electriPrice;
	private Double managePrice;
	private Double stayPrice;
	/**
	 * Stored as given, not computed from the other four prices. Setting stayPrice to 100 leaves
	 * totalPrice unchanged until setTotalPrice is called.
	 */
	private Double totalPrice;
	private Double waterPrice;

	public Double getElectriPrice() {
		return electriPrice;
	}

	public Double getManagePrice() {
		return managePrice;
	}

	public Double getStayPrice() {
		return stayPrice;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public Double getWaterPrice() {
		return waterPrice;
	}

	public void setElectriPrice(Double electriPrice) {
		this.electriPrice = electriPrice;
	}

	public void setManagePrice(Double managePrice) {
		this.managePrice = managePrice;
	}

	public void setStayPrice(Double stayPrice) {
		this.stayPrice = stayPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setWaterPrice(Double waterPrice) {
		this.waterPrice = waterPrice;
	}
}
