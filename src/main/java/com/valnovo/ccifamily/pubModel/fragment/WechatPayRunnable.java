/*
 * Starts a WeChat Pay request. It takes the prepay id, nonce, timestamp and signature from the
 * order JSON, fills a PayReq with fixed app and partner ids, and sends it through the shared
 * IWXAPI held by WXPayEntryActivity.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.wxapi.WXPayEntryActivity;

class WechatPayRunnable implements Runnable {
    final JSONObject payParams;

    WechatPayRunnable(WebPageFragment webPageFragment, JSONObject object) {
        payParams = object;
    }

    @Override
    public void run() {
        String prepayid = payParams.getString("prepayId");
        String noncestr = payParams.getString("nonceStr");
        String timestamp = payParams.getString("timeStamp");
        String sign = payParams.getString("sign");

        IWXAPI api = WXPayEntryActivity.wxApi;
        PayReq req = new PayReq();
        // The app id, partner id and package value are fixed. Only the four values above come from
        // the server JSON.
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        WXPayEntryActivity.wxApi.sendReq(req);
    }
}
