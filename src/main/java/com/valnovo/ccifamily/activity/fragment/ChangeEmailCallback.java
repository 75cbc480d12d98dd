/*
 * Result callback for the email change request, which re-enables the fragment's submit button on
 * every reply. On success it parses the JSON reply and hands its loginUserInfo string back to the
 * calling activity with RESULT_OK, then finishes that activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ChangeEmailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChangeEmailFragment fragment;

    ChangeEmailCallback(ChangeEmailFragment f) {
        fragment = f;
    }

    @Override
    public void callback(boolean successful, String result, HttpJsonAsyncOptions options) {
        // This runs before the success check, so a failed request still leaves the button usable
        // for another try.
        fragment.submitButton.setEnabled(true);
        if (!successful) return;

        JSONObject resultJson = JSON.parseObject(result);

        Intent intent = new Intent();
        // The value is passed on as raw JSON text, so the caller must read it back with this exact
        // key.
        intent.putExtra("com.valnovo.fujinfamily.activity.ChangeEmailFragment.user_info", resultJson.getString("loginUserInfo"));
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
