/*
 * Handles the server reply to saving a party complaint for a ComplainPartyDetailFragment. On
 * success, any returned "complain" object replaces the fragment's complaintRec and is shown
 * through fillDetail, and then the host activity is finished with RESULT_OK. On failure, only a
 * snackbar reporting the failed save appears.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class SaveComplainPartyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final ComplainPartyDetailFragment fragment;

    public SaveComplainPartyCallback(ComplainPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsStr = JSON.parseObject(result);
            JSON json = jsStr.getJSONObject("complain");
            if (json != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.complaintRec = gson.fromJson(json.toJSONString(), new TypeToken<ComplaintRec>() {
                }.getType());
                fragment.fillDetail();
            }
            // These steps run on every successful reply, even one without a complain object, so
            // the opener gets RESULT_OK after any success.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
            Snackbar.make(fragment.getContentView(), "保存成功！", Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            Snackbar.make(fragment.getContentView(), "保存失败！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
