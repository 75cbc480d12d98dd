/*
 * Handles the reply to a monthly count query for the card-exception fragment. On success it stores
 * the count that matches the fragment's current exception type into exceptionCount. On failure it
 * shows an error dialog whose confirm button closes the hosting activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.view.CustomDialog;

class CardExceptionCountCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
   final CardExceptionApplyBFragment fragment;

    CardExceptionCountCallback(final CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
        if (successed) {
            // The counts arrive under "exceptCount", keyed by exception type; when that object is
            // missing nothing is stored.
            JSONObject count = JSON.parseObject(result).getJSONObject("exceptCount");
            if (count != null) {
                String exceptionTypeNo = this.fragment.exception.getExceptionTypeNo();
                // Only types "U" and "V" set exceptionCount, and any other type leaves it
                // unchanged.
                if ("U".equals(exceptionTypeNo)) {
                    this.fragment.exceptionCount = count.getInteger("U");
                } else if ("V".equals(exceptionTypeNo)) {
                    this.fragment.exceptionCount = count.getInteger("V");
                }
            }
            return;
        }
        // A fragment that is no longer attached has no activity to host the dialog, so the failure
        // is dropped silently.
        if (this.fragment.getActivity() == null) {
            return;
        }
        new CustomDialog.Builder(this.fragment.getActivity()).setTitle("异常信息").setMessage("本月申请次数查询异常").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming the error ends the whole activity, not just the dialog.
                fragment.getActivity().finish();
            }
        }).setCancelOnOut(false).create().show();
    }
}
