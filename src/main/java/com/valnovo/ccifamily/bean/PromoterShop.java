package com.valnovo.ccifamily.bean;

/**
 * PromoterShop record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class PromoterShop extends BaseProperties {

	private static final long serialVersionUID = 1L;

}
