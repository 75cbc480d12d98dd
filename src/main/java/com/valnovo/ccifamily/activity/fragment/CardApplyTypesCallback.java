/*
 * Receives the card-apply types response. On success it parses the JSON body and reads its "types"
 * array. Gson then converts that array into a list of TableColumnDesc, which is stored in the
 * fragment's columnDescs.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.List;

class CardApplyTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardApplyTypesCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(message);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON types = jsonObject.getJSONArray("types");
            // A missing "types" key gives null here and leaves columnDescs with its previous
            // value, just as a failed request does.
            if (types != null) {
                fragment.columnDescs = gson.fromJson(types.toJSONString(),
                        new TypeToken<List<TableColumnDesc>>() {
                        }.getType());
            }
        }
    }
}
