/*
 * Reacts to the degree-check status reply by opening the matching web page in a fragment host, or
 * telling the user that no check is needed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;

import app.common.UiHelper;

class DegreeCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainFragment fragment;

    DegreeCheckCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        if (isSuc) {
            JSONObject j = JSON.parseObject(content);
            Intent intent = null;
            // getIntValue gives 0 when status is missing, which falls through to the toast branch.
            int bt = j.getIntValue("status");
            if (bt == 1) {
                // Status 1 opens the degree detail page and status 2 opens the recommendation
                // page, both under Urls.base.
                intent = UiHelper.createFragmentIntent(Urls.base, new StringBuilder(), "main/personalInfo/degree/degreeDetail.jsp", this.fragment);
            } else if (bt == 2) {
                intent = UiHelper.createFragmentIntent(Urls.base, new StringBuilder(), "main/personalInfo/degree/recommendDetail.jsp", this.fragment);
            } else {
                Toast.makeText(this.fragment.getActivity(), "无需学历交验！", Toast.LENGTH_SHORT).show();
            }
            // intent stays null in the toast branch, so nothing starts; a failed request does
            // nothing at all.
            if (intent != null) {
                this.fragment.startActivity(intent);
            }
        }
    }
}
