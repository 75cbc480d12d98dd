/*
 * Shows a user-data-sync success toast when the request succeeds; failures are silent, and the
 * response body is ignored.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class PubNoticeSyncCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PubNoticeFragment fragment;

    PubNoticeSyncCallback(PubNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess)
            Toast.makeText(fragment.getActivity(), "用户数据同步成功", Toast.LENGTH_SHORT).show();
    }
}
