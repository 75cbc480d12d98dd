/*
 * On success copies the reply's prePerformance value, as a string, into the fragment; a missing
 * key sets null, and a failed request keeps the previous value.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class PrePerformanceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CashgiftApplyDetialFragment fragment;

    PrePerformanceCallback(CashgiftApplyDetialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            this.fragment.prePerformance = JSON.parseObject(result).getString("prePerformance");
        }
    }
}
