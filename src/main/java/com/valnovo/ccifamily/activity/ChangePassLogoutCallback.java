/*
 * Acts on the reply to a logout request made from the password-change screen. On success it clears
 * the saved token, stores an empty LoginUser, notifies the application and closes the activity. A
 * failed reply does nothing.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.util.AppUtil;

class ChangePassLogoutCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChangePassActivity activity;

    ChangePassLogoutCallback(ChangePassActivity changePassActivity) {
        this.activity = changePassActivity;
    }

    @Override
    public void callback(boolean result, String json, HttpJsonAsyncOptions options) {
        if (result) {
            AppUtil.saveToken(activity, null);
            AppUtil.saveLoginUser(activity, new LoginUser());
            // Any exception from the cast or the notification is swallowed, so the activity still
            // finishes.
            try {
                ((CrashApplication) activity.getApplication()).notifyUserLogout();
            } catch (Exception ex) {
            }

            activity.finish();
        }
    }
}
