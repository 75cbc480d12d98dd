package com.valnovo.ccifamily.bean;

/**
 * ActivityRequest record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ActivityRequest extends BaseProperties {

	private static final long serialVersionUID = 1L;

}
