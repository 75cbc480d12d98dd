/*
 * Holds one library category node: its number and name, its parent's number and name, a list of
 * child categories, and a selected flag. Instances come either from parsing or from the
 * four-argument constructor, which fills the four string fields.
 */
package com.valnovo.ccifamily.bean.librarybean;

import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.List;

/**
 * BkCategory record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class BkCategory extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String categoryName;
	private String categoryNo;
	private String categoryNoUp;
	private String categoryNoUpName;
	/**
	 * Children use the same type, so the tree can go deeper than two levels. The list is null
	 * until it is set.
	 */
	private List<BkCategory> secondCategory;
	/**
	 * Primitive boolean, so it starts as false rather than null. Only the setter changes it.
	 */
	private boolean selected;

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryNo() {
		return categoryNo;
	}

	public String getCategoryNoUp() {
		return categoryNoUp;
	}

	public String getCategoryNoUpName() {
		return categoryNoUpName;
	}

	public List<BkCategory> getSecondCategory() {
		return secondCategory;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Needed because declaring the four-argument constructor removes the implicit no-argument one.
	 */
	public BkCategory() {
	}

	/**
	 * The argument order is number, name, parent number, parent name. This differs from the field
	 * order, so check the order at each call.
	 */
	public BkCategory(String categoryNo, String categoryName, String categoryNoUp, String categoryNoUpName) {
		this.categoryNo = categoryNo;
		this.categoryName = categoryName;
		this.categoryNoUp = categoryNoUp;
		this.categoryNoUpName = categoryNoUpName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryNo(String categoryNo) {
		this.categoryNo = categoryNo;
	}

	public void setCategoryNoUp(String categoryNoUp) {
		this.categoryNoUp = categoryNoUp;
	}

	public void setCategoryNoUpName(String categoryNoUpName) {
		this.categoryNoUpName = categoryNoUpName;
	}

	public void setSecondCategory(List<BkCategory> secondCategory) {
		this.secondCategory = secondCategory;
	}
}
