/*
 * Shows the page hint returned by the server in the leave form's hint view. The pageHint object is
 * written back to a string and parsed as a PageHint. A null hint text clears the view to an empty
 * string, while a failed request leaves the view untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PageHint;

class ApplyLeaveHintCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    ApplyLeaveHintCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {

        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject json = jsonObject.getJSONObject("pageHint");
            PageHint res = JSON.parseObject(json.toJSONString(), PageHint.class);
            String hint = res.getHint() != null ? res.getHint() : "";
            fragment.mHintMessage.setText(hint);
        }
    }
}
