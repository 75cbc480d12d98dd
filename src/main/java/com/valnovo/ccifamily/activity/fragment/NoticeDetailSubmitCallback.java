/*
 * On a successful submit, leaves edit mode: the second options-menu item is retitled 编辑, the
 * list's NoticeAdapter is switched to mode 1 and the edit bar is hidden. RESULT_OK is then set on
 * the activity if one was given, and a failure changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valnovo.ccifamily.adapter.NoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class NoticeDetailSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    NoticeDetailSubmitCallback(NoticeDetailFragments fragments, FragmentActivity activity) {
        this.fragments = fragments;
        this.activity = activity;
    }

    final NoticeDetailFragments fragments;
    final FragmentActivity activity;

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            fragments.optionsMenu.getItem(1).setTitle("编辑");
            ((NoticeAdapter) fragments.listView.getAdapter()).setMode(1);
            fragments.editBar.setVisibility(View.GONE);
            if (activity != null)
                activity.setResult(Activity.RESULT_OK);
        }
    }
}
