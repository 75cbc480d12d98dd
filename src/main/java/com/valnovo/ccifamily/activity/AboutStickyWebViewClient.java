package com.valnovo.ccifamily.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every link in the same WebView, so a link is not handed to an outside browser.
 */
class AboutStickyWebViewClient extends WebViewClient {
    AboutStickyWebViewClient(AboutActivity aboutActivity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);

        // Return true if you have fully consumed the URL, false if the host
        // application should handle the URL.
        return true;
    }
}
