/*
 * Captures the generic type Map<String, FloatAdvertShowInfo> for Gson; the constructor ignores its
 * MainActivity argument.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.pubModel.bean.FloatAdvertShowInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FloatAdvertTypeToken extends TypeToken<Map<String, FloatAdvertShowInfo>> {
    FloatAdvertTypeToken(MainActivity activity) {

    }
}
