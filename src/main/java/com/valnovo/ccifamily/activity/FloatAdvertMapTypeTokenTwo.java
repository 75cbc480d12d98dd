/*
 * Carries the full Map<String, FloatAdvertShowInfo> type for Gson; the constructor's MainActivity
 * parameter is never stored or read.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.pubModel.bean.FloatAdvertShowInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FloatAdvertMapTypeTokenTwo extends TypeToken<Map<String, FloatAdvertShowInfo>> {
    FloatAdvertMapTypeTokenTwo(MainActivity mainActivity) {
    }
}
