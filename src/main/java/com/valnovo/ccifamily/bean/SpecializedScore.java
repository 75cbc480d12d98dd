package com.valnovo.ccifamily.bean;

/**
 * SpecializedScore record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class SpecializedScore extends BaseProperties {

	private static final long serialVersionUID = 1L;

}
