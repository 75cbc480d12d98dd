package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * ServiceLinkLab record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ServiceLinkLab extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<ServiceLink> links;

	public List<ServiceLink> getLinks() {
		return links;
	}

	public void setLinks(List<ServiceLink> links) {
		this.links = links;
	}
}
