/*
 * Fills a leave-detail fragment's hint text from an asynchronous JSON response. The callback reads
 * the nested "pageHint" object into a PageHint and writes its text to the fragment's hint view; a
 * failed request changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PageHint;

class ApplyLeaveHintCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
        final ApplyLeaveDetailFragment fragment;

        ApplyLeaveHintCallback2(ApplyLeaveDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void callback(boolean resonpse, String info, HttpJsonAsyncOptions options) {
            if (resonpse) {
                JSONObject jsonObject = JSON.parseObject(info);
                PageHint hint = JSON.parseObject(jsonObject.getJSONObject("pageHint").toJSONString(), PageHint.class);
                // A hint with no text is shown as an empty string, so setText always gets a
                // non-null value.
                String hintS = hint.getHint() != null ? hint.getHint() : "";
                fragment.hintView.setText(hintS);
            }
        }
    }
