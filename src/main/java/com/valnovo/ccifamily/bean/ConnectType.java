package com.valnovo.ccifamily.bean;

/**
 * How the device reaches the network: Wi-Fi outside the company, mobile data, or the company's
 * own network (FOXLAN, reported by the intranet probe).
 */
public enum ConnectType {
    WLAN, MOBILE, FOXLAN
}
