/*
 * Reads the server reply to an evaluation and, on success, passes its score and any grade-log
 * comments back to the activity's caller with RESULT_OK, then finishes that activity. A failed
 * request leaves the screen open.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;

class EvolutionResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    EvolutionFragment evolutionFragment;
    EvolutionResultCallback(EvolutionFragment evolutionFragment){
        this.evolutionFragment = evolutionFragment;
    }
    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Intent intent = new Intent();
            JSONObject json = JSON.parseObject(result);
            intent.putExtra("scoreNum",json.getFloat("scoreNum").floatValue());
            // The comments extra is set only when the reply holds a coursewareGradeLogs array, and
            // it is passed as JSON text that the receiver must parse again.
            JSON arr = json.getJSONArray("coursewareGradeLogs");
            if (arr != null) {
                intent.putExtra("comments",arr.toJSONString());
            }
            evolutionFragment.getActivity().setResult(Activity.RESULT_OK,intent);
            evolutionFragment.getActivity().finish();
        }
    }
}
