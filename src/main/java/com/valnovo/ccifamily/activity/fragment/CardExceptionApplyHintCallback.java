/*
 * Shows the page hint returned by the server in the card-exception form's hint view; a failed
 * request leaves the view as it was.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PageHint;

class CardExceptionApplyHintCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyBFragment fragment;

    CardExceptionApplyHintCallback(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {

        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject json = jsonObject.getJSONObject("pageHint");
            // A missing pageHint object is parsed from "{}" instead, so the null check on the hint
            // below decides the text rather than a null dereference.
            String jsonString = json != null ? json.toJSONString() : "{}";
            PageHint res = JSON.parseObject(jsonString, PageHint.class);
            String hint = res.getHint() != null ? res.getHint() : "";
            fragment.hintText.setText(hint);
        }
    }
}
