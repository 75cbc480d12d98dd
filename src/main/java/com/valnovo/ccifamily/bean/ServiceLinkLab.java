package com.valnovo.ccifamily.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * ServiceLinkLab record as the backend sends it; Gson/fastjson fill the fields by name. ServiceLinkFragment
 * builds one itself, so the list starts empty rather than null (nothing in the tree names the links).
 */
public class ServiceLinkLab extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<ServiceLink> links = new ArrayList<>();

	public List<ServiceLink> getLinks() {
		return links;
	}

	public void setLinks(List<ServiceLink> links) {
		this.links = links;
	}
}
