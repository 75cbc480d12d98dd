/*
 * On success sets the fragment's needWorkflow from the reply's needSign boolean; the reply must
 * carry needSign, since the Boolean is unboxed with booleanValue.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class SignNeededCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordDetailFragment fragment;

    SignNeededCallback(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            this.fragment.needWorkflow = JSON.parseObject(result).getBoolean("needSign").booleanValue();
        }
    }
}
