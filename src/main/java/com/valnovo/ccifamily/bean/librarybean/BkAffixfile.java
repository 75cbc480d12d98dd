/*
 * Holds one attached file of a library record: its name, a link name and its storage place. Each
 * field is a nullable string with a matching getter and setter.
 */
package com.valnovo.ccifamily.bean.librarybean;

import com.valnovo.ccifamily.bean.BaseProperties;

/**
 * BkAffixfile record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class BkAffixfile extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * linkname and storeplace are separate strings, and no method here joins them into a path.
	 */
	private String linkname;
	private String name;
	private String storeplace;

	public String getLinkname() {
		return linkname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStoreplace() {
		return storeplace;
	}

	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}

	public void setStoreplace(String storeplace) {
		this.storeplace = storeplace;
	}
}
