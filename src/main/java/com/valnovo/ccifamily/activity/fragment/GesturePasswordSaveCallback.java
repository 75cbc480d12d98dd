/*
 * Reacts to the server's answer to saving a gesture password. On success it shows a blue
 * confirmation text, clears the drawn line, lets the fragment finish with its result and shows a
 * saved toast. On failure it only shows a failure toast and leaves the gesture view as it is.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.text.Html;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class GesturePasswordSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GesturePasswordRegisterFragment fragment;
    final String message;

    GesturePasswordSaveCallback(GesturePasswordRegisterFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {

        if (isSuccess) {
            fragment.validPasswordText.setText(Html.fromHtml("<font color=\"blue\">手势密码设置成功</font>"));
            fragment.gestureView.clearDrawLine(0L);
            fragment.finishWithResult();
            Toast.makeText(fragment.getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "保存失败！", Toast.LENGTH_SHORT).show();
        }

    }
}
