/*
 * Forms a tree of restaurant areas, so a whole hierarchy arrives as one nested object. Each node
 * has an area name and number, a type, an id, its dishes, and a list of child nodes of this same
 * class.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * RestaInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class RestaInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String areaName;
	private String areaNo;
	/**
	 * Nothing initialises this, so at a leaf it may be null as well as empty; walk the tree with a
	 * null check at each level.
	 */
	private List<RestaInfo> children;
	private List<DishInfo> dishes;
	private Long restaInfoId;
	private String restaType;

	public String getAreaName() {
		return areaName;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public List<RestaInfo> getChildren() {
		return children;
	}

	public List<DishInfo> getDishes() {
		return dishes;
	}

	public Long getRestaInfoId() {
		return restaInfoId;
	}

	public String getRestaType() {
		return restaType;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setChildren(List<RestaInfo> children) {
		this.children = children;
	}

	public void setDishes(List<DishInfo> dishes) {
		this.dishes = dishes;
	}

	public void setRestaInfoId(Long restaInfoId) {
		this.restaInfoId = restaInfoId;
	}

	public void setRestaType(String restaType) {
		this.restaType = restaType;
	}
}
