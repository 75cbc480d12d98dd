/*
 * Holds two text values and one count, filled from JSON and returned unchanged through plain
 * accessors.
 */
package com.valnovo.ccifamily.bean;

/**
 * FromAffixDemand record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class FromAffixDemand extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String affixDemand;
	private String describeType;
	/**
	 * An Integer rather than an int, so it is null when the reply omits it, and unboxing that null
	 * throws a NullPointerException.
	 */
	private Integer maxAffixAmount;

	public String getAffixDemand() {
		return affixDemand;
	}

	public String getDescribeType() {
		return describeType;
	}

	public Integer getMaxAffixAmount() {
		return maxAffixAmount;
	}

	public void setAffixDemand(String affixDemand) {
		this.affixDemand = affixDemand;
	}

	public void setDescribeType(String describeType) {
		this.describeType = describeType;
	}

	public void setMaxAffixAmount(Integer maxAffixAmount) {
		this.maxAffixAmount = maxAffixAmount;
	}
}
