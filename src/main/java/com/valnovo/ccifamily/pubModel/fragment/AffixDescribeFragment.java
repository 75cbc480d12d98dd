/*
 * Shows a web page in a dialog with no title bar and a close button. The page is loaded with a
 * "token" header taken from AppUtil.getToken. newInstance stores the URL twice: in a field and in
 * the arguments Bundle. onCreateView falls back to the Bundle when the field is empty, then builds
 * the view, applies cache and zoom settings, loads the page, and makes the close button dismiss
 * the dialog.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class AffixDescribeFragment extends DialogFragment {

    private String url;

    public static AffixDescribeFragment newInstance(String url) {
        AffixDescribeFragment fragment = new AffixDescribeFragment();
        fragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment the system recreates is built without newInstance, so the field is null and
        // the URL has to come back from the arguments.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        View rootView = inflater.inflate(R.layout.pub_web_page_view, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.affix_describe_view);
        ImageView closeBtn = (ImageView) rootView.findViewById(R.id.close_btn);
        // A cached copy is used whenever one exists, even if it is stale; the network is used only
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The token goes along as an extra HTTP header on this load request.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("token", AppUtil.getToken(getActivity()));
        // Any exception from the settings or from loadUrl is printed, and the inflated view is
        // still returned.
        try {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            webView.loadUrl(url, extraHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AffixDescribeFragment.this.dismiss();
            }
        });

        return rootView;
    }
}
