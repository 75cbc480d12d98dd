/*
 * Gson TypeToken that captures List<ExpressInfo>, so a JSON array can be parsed into that list
 * type.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.ExpressInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExpressInfoListType extends TypeToken<List<ExpressInfo>> {
    ExpressInfoListType(ExpressInfoFragment fragment) {
    }
}
