/*
 * The two static fields are the only link to the page that started the payment, and each response
 * is passed on once before this page closes.
 */
package com.valnovo.ccifamily.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valnovo.ccifamily.util.CommonActionHelper;

/**
 * 微信支付结果回调页: WebPageFragment 创建 {@link #wxApi} 并放入 {@link #payResultCallback},
 * 微信把支付结果交给本页, 本页转给回调 (成功传结果, 其它传 null) 后关闭.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Both fields must be set before WeChat opens this page; otherwise onCreate closes it at once.
     */
    public static IWXAPI wxApi;
    public static CommonActionHelper.ResultCallback payResultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent that is not a WeChat callback. The page then
        // closes without calling the callback.
        if (wxApi == null || !wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance must update its intent so that getIntent returns the new one.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (payResultCallback != null) {
            // Cancel and errors both pass null, so the callback cannot tell them apart.
            payResultCallback.onResult(resp.errCode == BaseResp.ErrCode.ERR_OK ? resp : null);
        }
        finish();
    }
}
