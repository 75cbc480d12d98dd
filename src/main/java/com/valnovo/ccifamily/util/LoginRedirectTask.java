/*
 * Task that, only when the result's status code is 550, closes the given dialog and opens the
 * login screen from the helper's context. Any other status leaves everything as it is.
 */
package com.valnovo.ccifamily.util;

import android.content.Intent;

import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.view.CustomDialog;

class LoginRedirectTask implements Runnable {
    private final HttpRequestHelper helper;
    private final HttpRequestHelper.HttpJsonResult result;
    private final CustomDialog dialog;

    LoginRedirectTask(HttpRequestHelper helper, HttpRequestHelper.HttpJsonResult result, CustomDialog dialog) {
        this.helper = helper;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(this.result.getStatusCode() == 550){
            dialog.dismiss();
            Intent intent = new Intent(helper.context, UserLoginActivity.class);
            helper.context.startActivity(intent);
        }
    }
}
