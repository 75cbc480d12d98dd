package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PageHint;

/**
 * Shows the server's page hint in hintMessage.
 */
class PageHintCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryFragment fragment;

    PageHintCallback(SalaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            PageHint pageHint = JSON.parseObject(object.getJSONObject("pageHint").toJSONString(), PageHint.class);
            // A null hint clears hintMessage to an empty string instead of keeping the old text.
            String hint = "";
            if (pageHint.getHint() != null) {
                hint = pageHint.getHint();
            }

            this.fragment.hintMessage.setText(hint);
        }

    }
}
