/*
 * Handles the server's reply to a logout request from GesturePointPasswordFragment. The caller's
 * listener hears the success flag first, even when the fragment is no longer attached. On success
 * it broadcasts zero notice counts under the "cczjnoticecount" action and clears the stored token.
 * It then refreshes the main activity's person fragment, stores an empty LoginUser, and opens the
 * login screen while finishing the current activity. On failure it only shows a toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.util.AppUtil;

class GesturePasswordLogoutCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final GesturePointPasswordFragment fragment;
    final GesturePointPasswordFragment.ResultCallback listener;

    GesturePasswordLogoutCallback(GesturePointPasswordFragment fragment, GesturePointPasswordFragment.ResultCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (listener != null) {
            listener.onResult(b);
        }

        // Without an activity there is no context for toasts, broadcasts or storage, so everything
        // after the listener call is skipped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (b) {
            Toast.makeText(fragment.getActivity(), "登出成功", Toast.LENGTH_SHORT).show();
            Intent noticeIntent = new Intent();
            noticeIntent.putExtra("totalCountNotice", 0);
            noticeIntent.putExtra("totalCountNoticeSign", 0);
            noticeIntent.setAction("cczjnoticecount");
            fragment.getActivity().sendBroadcast(noticeIntent);
            AppUtil.saveToken(fragment.getActivity(), null);
            MainActivity.instance.refreshPersonFragment();
            AppUtil.saveLoginUser(fragment.getActivity(), new LoginUser());
            if (fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
                fragment.startActivity(intent);
                fragment.getActivity().finish();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "登出失败", Toast.LENGTH_SHORT).show();
        }
    }
}
