/*
 * Handles the server reply to saving a complaint for a ComplainDetailFragment. A returned
 * "complaint" object is parsed by Gson into a ComplaintRec, stored on the fragment and shown with
 * fillForm. After that, the activity reports RESULT_OK, toasts success and finishes.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class SaveComplaintCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final ComplainDetailFragment fragment;

    public SaveComplaintCallback(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsStr = JSON.parseObject(result);
            JSON json = jsStr.getJSONObject("complaint");
            // Unlike the party save, a successful reply without a complaint object sets no result,
            // shows no message and keeps the screen open.
            if (json != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.complaint = gson.fromJson(json.toJSONString(),
                        new TypeToken<ComplaintRec>() {
                        }.getType());
                fragment.fillForm();
                fragment.getActivity().setResult(Activity.RESULT_OK);
                Toast
                        .makeText(fragment.getActivity(), "保存成功！", Toast.LENGTH_SHORT)
                        .show();
                fragment.getActivity().finish();
            }
        } else {
            // On failure the screen stays open and only a toast reports the failed save.
            Toast
                    .makeText(fragment.getActivity(), "保存失败！", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
