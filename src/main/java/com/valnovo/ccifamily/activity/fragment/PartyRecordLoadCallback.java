/*
 * Loads a special-woman application record for the fragment. On success, the specialWomanApply
 * object in the JSON reply is converted by a Gson that uses the T-separated date pattern and is
 * stored in the fragment's field. A missing object or a failed request leaves the field as it was
 * and shows no message.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class PartyRecordLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordPartyFragment fragment;

    PartyRecordLoadCallback(WomenRecordPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject body = JSON.parseObject(result);
            JSON sb = body.getJSONObject("specialWomanApply");
            if (sb == null) {
                return;
            }
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            SpecialWomanApplyB apply = gson.fromJson(sb.toJSONString(), new TypeToken<SpecialWomanApplyB>() {
            }.getType());
            this.fragment.specialWomanApply = apply;
        }
    }
}
