/*
 * Runs an Alipay SDK payment for payInfo and posts the result map to the fragment's
 * payResultHandler as a what 101 message.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class PayRunnable implements Runnable {
    final WebPageFragment fragment;
    final String payInfo;

    PayRunnable(WebPageFragment fragment, String payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // payV2 blocks until the payment flow ends, so this runnable has to run off the main
        // thread.
        PayTask alipay = new PayTask(fragment.getActivity());
        Map<String, String> result = alipay.payV2(payInfo, true);
        Message msg = new Message();
        msg.what = 101;
        msg.obj = result;
        fragment.payResultHandler.sendMessage(msg);
    }
}
