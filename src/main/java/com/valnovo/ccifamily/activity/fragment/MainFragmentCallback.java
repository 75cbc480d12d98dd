/*
 * Passes a successful reply's raw JSON text unchanged to MainFragment.showTopAdverts, which does
 * the parsing; failed requests do nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MainFragmentCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainFragment fragment;

    MainFragmentCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
        if (b) {
            this.fragment.showTopAdverts(s);
        }
    }
}
