/*
 * Reads the stored city name, defaulting to an empty string, and sends it in one GET to the
 * city-code service. Each reply goes first to WeatherLoadCallback. When the reply succeeds and the
 * WebView exists, showReply renders it as an HTML table of the reply's top-level fields under a
 * city heading. The close button finishes the host activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.Map;

/**
 * Weather of the user's city. The city named by the last location fix (MainActivity stores it) is
 * sent to the backend (queryCityCode{city}); what the backend answers for it (cityCode, via
 * WeatherLoadCallback, and the other fields of the reply) is shown in the WebView.
 */
public class WeatherFragment extends BaseFragment {

    String cityCode;
    private WebView webView;

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pub_web_page_view, container, false);
        webView = view.findViewById(R.id.affix_describe_view);
        // JavaScript is enabled and a plain WebViewClient is set, so link navigations load inside
        // this view rather than in an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // MODE_MULTI_PROCESS re-reads the file on each call, so a city written by another process
        // is picked up; an unset city is sent as an empty string.
        final String city = getActivity().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS)
                .getString("com.valnovo.ccifamily.util.AppConfig.user_city", "");
        final WeatherLoadCallback loadCallback = new WeatherLoadCallback(this);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "天气加载中", true, RequestType.GET,
                Urls.queryCityCode.getValue(), UiHelper.singletonMap("city", city),
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // The shared callback runs before any rendering and whatever the outcome, so it
                // also sees failures.
                loadCallback.callback(success, json, options);
                if (success && webView != null) {
                    showReply(city, JSON.parseObject(json));
                }
            }
        }));
        return view;
    }

    /** Shows the city and each field of the backend's reply. */
    void showReply(String city, JSONObject reply) {
        // All text is HTML-escaped before it is inserted, so a city or field containing < or &
        // shows as text instead of markup.
        StringBuilder html = new StringBuilder("<html><body><h3>").append(TextUtils.htmlEncode(city)).append("</h3><table>");
        for (Map.Entry<String, Object> field : reply.entrySet()) {
            html.append("<tr><td>").append(TextUtils.htmlEncode(field.getKey())).append("</td><td>")
                    .append(TextUtils.htmlEncode(String.valueOf(field.getValue()))).append("</td></tr>");
        }
        html.append("</table></body></html>");
        // A null base URL loads the page as a standalone document with UTF-8 text.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }
}
