/*
 * Handles the reply holding the road-condition page address. On success it stores
 * "roadConditionUrl" in both conditionUrl and url, loads it in the fragment's WebView, and sets
 * the back button to finish the activity. A failed reply changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class RoadConditionLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final RoadConditionFragment roadConditionFragment;

    RoadConditionLoadCallback(RoadConditionFragment roadConditionFragment) {
        this.roadConditionFragment = roadConditionFragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
        if (b){
            JSONObject roadjson = JSON.parseObject(s);
            roadConditionFragment.conditionUrl  =roadjson.getString("roadConditionUrl").toString();
            roadConditionFragment.url=roadConditionFragment.conditionUrl;
            roadConditionFragment.webView.loadUrl(roadConditionFragment.conditionUrl);
            // The back-button listener is set only here, so after a failed reply this callback
            // gives the button no finish action.
            roadConditionFragment.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roadConditionFragment.getActivity().finish();
                }
            });
        }
    }
}
