/*
 * Shows a web page inside an embedded WebView. createView inflates the layout, and initListeners
 * binds the web_view field through ButterKnife. initViews then enables JavaScript, keeps link
 * navigation inside the view and loads the "url" argument, so the bind must run before initViews.
 * onDestroyView releases the binding.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;

public class WebViewFragment extends BaseToolbarFragment {

    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.web_view)
    WebView webView;

    private Unbinder unbinder;

    @Override
    protected void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the clicked URL itself instead of handing
                // it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });

        // Throws if the fragment has no arguments; a missing "url" key passes null to loadUrl.
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    protected void initListeners() {
        unbinder = ButterKnife.bind(this, getContentView());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView running when initListeners never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
