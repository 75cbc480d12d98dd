/*
 * Fills the hint text of PersonalBaseInfoFragment from a page hint reply. On success the
 * "pageHint" object is converted to a PageHint with fastjson, and its hint is written to
 * hintTextView.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PageHint;

class PersonalBaseInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonalBaseInfoFragment fragment;

    PersonalBaseInfoCallback(PersonalBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject resultObject = JSON.parseObject(result);
            JSONObject hintObject = resultObject.getJSONObject("pageHint");
            PageHint pageHint = JSON.parseObject(hintObject.toJSONString(), PageHint.class);
            // A null hint is replaced by an empty string before it reaches setText.
            String hint = pageHint.getHint() != null ? pageHint.getHint() : "";
            this.fragment.hintTextView.setText(hint);
        }

    }
}
