/*
 * Opens a WebViewFragment, passes the webview_url extra on as its "url" argument, and sets the
 * screen title.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.WebViewFragment;

public class WebViewActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("网页链接");
        String url = getIntent().getStringExtra("webview_url");
        int flag = WebViewFragment.DEFAULT_FLAG;

        Bundle extras = new Bundle();
        Fragment fragment = new WebViewFragment();

        // If the extra is missing, the fragment receives a null url.
        extras.putString("url", url);

        fragment.setArguments(extras);

        return fragment;
    }
}
