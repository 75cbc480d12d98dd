/*
 * Refreshes the two waiting-count badges when a result listener reports code 1. Each such result
 * builds and sends a fresh GET request for the wait numbers, using the user's token. The reply's
 * "waitNum" object supplies messageSum and fundSum, which updateCount writes into the message and
 * fund count views. Other codes and failed requests leave the badges as they are.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;

class DatingWaitNumCallback implements ResultListener {
    final DatingMemberMainFragment fragment;

    DatingWaitNumCallback(DatingMemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int requestCode) {
        // Only code 1 starts a request; every other code is ignored.
        if (requestCode == 1) {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryWaitNum.getValue(), null, null, AppUtil.getToken(this.fragment.getActivity()), null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                    if (isSuccess) {
                        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("waitNum");
                        // getInteger returns an Integer that is unboxed into int, so a reply
                        // missing messageSum or fundSum throws here instead of updating the
                        // badges.
                        int messageNum = jsonObject.getInteger("messageSum");
                        int fundMsgNum = jsonObject.getInteger("fundSum");
                        DatingMemberMainFragment.updateCount(DatingWaitNumCallback.this.fragment, messageNum, DatingWaitNumCallback.this.fragment.messageCountView, true);
                        DatingMemberMainFragment.updateCount(DatingWaitNumCallback.this.fragment, fundMsgNum, DatingWaitNumCallback.this.fragment.fundCountView, true);
                    }
                }
            });
            // The request goes through the fragment's current activity, so the fragment must still
            // be attached when the result arrives.
            HttpRequestHelper.request(this.fragment.getActivity(), options);
        }
    }
}
