/*
 * Inflates a web page layout, enables JavaScript on its WebView, and requests the road-condition
 * address. The answer goes to RoadConditionLoadCallback, which is handed this fragment and its
 * package-visible fields.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

/**
 * Road conditions: asks the backend for the page address (queryRoadConditionUrl) and shows it in
 * a WebView (see RoadConditionLoadCallback).
 */
public class RoadConditionFragment extends BaseFragment {

    String conditionUrl;
    String url;
    WebView webView;
    View backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pub_web_page_view, container, false);
        webView = view.findViewById(R.id.affix_describe_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        backButton = view.findViewById(R.id.close_btn);
        // The WebView stays blank until the callback runs, because nothing is loaded here.
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "路况加载中", true, RequestType.GET,
                Urls.queryRoadConditionUrl.getValue(), AppUtil.getToken(getActivity()),
                new RoadConditionLoadCallback(this)));
        return view;
    }
}
