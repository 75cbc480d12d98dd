/*
 * Hosts a web page in a full-screen dialog. onCreateView configures a WebView, appends jumpView=Y
 * to url and loads it with a token header. WebViewClientImpl keeps that header on in-app
 * navigation, serves bundled jQuery and MUI files from assets, and, when offline, swaps in a local
 * 404 page with a one-second reconnect poll. payHandler turns a payment result map into a native
 * dialog whose buttons call the page's receiveMessageFromApp function. url must be assigned before
 * the view is created.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.permission.PermissionManager;
import com.valnovo.ccifamily.view.uploadimgview.UploadPicture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebPageWindowsFragment extends DialogFragment {
    WebView webView;
    /**
     * Created lazily by onPageFinished and reused, so removeCallbacks with this reference cancels
     * the single pending reconnect poll.
     */
    Runnable reloadTask;
    UploadPicture uploadPicture;
    /**
     * onCreateView rewrites this in place with the jumpView flag, so later reloads and host checks
     * see the flagged value.
     */
    String url;
    /**
     * Holds the token read in onCreateView; the reconnect poll reuses this map, so it sends that
     * same token.
     */
    Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the reconnect poll.
     */
    final Handler handler = new Handler();
    private AlertDialog dialog;
    /**
     * Holds the last resultStatus; dialog buttons read it when clicked, so they report the latest
     * result.
     */
    private String payStatus = "";
    /**
     * Picks the payment flow: orderList shows a dialog only on failure, while bonus and group add
     * a jump to the matching order list.
     */
    private String pageType;
    /**
     * Expects what 101 messages whose obj is a map with resultStatus, result and memo keys; any
     * exception inside is swallowed, with a toast only in one base-URL configuration.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:
                        Map<String, String> resultMap = (Map<String, String>) msg.obj;

                        payStatus = resultMap.get("resultStatus");
                        String resultStr = resultMap.get("result");
                        String payMessage = resultMap.get("memo");
                        // When memo is missing or empty, the text comes from resultStatus: 6001
                        // with no memo yields the cancellation text, and an unlisted code falls to
                        // the default text.
                        if (payMessage == null || "".equals(payMessage)) {
                            switch (payStatus) {
                                case "9000":
                                    payMessage = "支付成功";
                                    break;
                                case "8000":
                                    payMessage = "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                                    break;
                                case "4000":
                                    payMessage = "订单支付失败";
                                    break;
                                case "5000":
                                    payMessage = "重复请求";
                                    break;
                                case "6001":
                                    payMessage = "用户中途取消";
                                    break;
                                case "6002":
                                    payMessage = "网络连接出错";
                                    break;
                                case "6004":
                                    payMessage = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                                    break;
                                default:
                                    payMessage = "其它支付错误";
                            }
                        }
                        // Only the first result builds a dialog; later results only replace the
                        // message on it and keep the buttons first built.
                        if (dialog == null) {
                            // Every pageType other than orderList gets two buttons; orderList is
                            // handled in the else branch below.
                            if (!"orderList".equals(pageType))
                                dialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                                        .setTitle("温馨提示").setMessage(payMessage)
                                        .setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Steps the WebView back first, then for bonus or
                                                // group opens that order list in WebPageActivity,
                                                // flagged as orderList, with request code 102.
                                                if (webView.canGoBack())
                                                    webView.goBack();
                                                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                                                if ("bonus".equals(pageType)) {
                                                    StringBuilder url = new StringBuilder();
                                                    url.append(Urls.base.getValue()).append("zlw/bonus/myOrderRecord.jsp");
                                                    intent.putExtra("url", url.toString());
                                                    intent.putExtra("pageType", "orderList");
                                                    startActivityForResult(intent, 102);
                                                } else if ("group".equals(pageType)) {
                                                    StringBuilder url = new StringBuilder();
                                                    url.append(Urls.base.getValue()).append("grouponAu/myGroupPurchaseWelcome.action");
                                                    intent.putExtra("url", url.toString());
                                                    intent.putExtra("pageType", "orderList");
                                                    startActivityForResult(intent, 102);
                                                }
                                                // Only status 9000 counts as success; the JS call is
                                                // posted to payHandler, so it runs after this click
                                                // handler returns.
                                                if ("9000".equals(payStatus)) {
                                                    payHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                                        }
                                                    });
                                                }
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (webView.canGoBack())
                                            webView.goBack();
                                        // Unlike the first button, this one also reports failure,
                                        // passing 'false' for every status other than 9000.
                                        if ("9000".equals(payStatus)) {
                                            payHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                                }
                                            });
                                        } else {
                                            payHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                                }
                                            });
                                        }
                                    }
                                }).create();
                            else {
                                // In the order list, a success is passed straight to the page
                                // without building a dialog.
                                if ("9000".equals(payStatus)) {
                                    payHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                        }
                                    });
                                } else {
                                    // Failures get a single end button that sends the result of
                                    // comparing payStatus with 9000, as text, when the button is
                                    // pressed.
                                    dialog = new AlertDialog.Builder(getActivity())
                                            .setCancelable(false).setTitle("温馨提示").setMessage(payMessage)
                                            .setNegativeButton("结束", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    payHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl("javascript:receiveMessageFromApp('','" + "9000".equals(payStatus) + "')");
                                                        }
                                                    });
                                                }
                                            }).create();
                                }
                            }
                        } else
                            dialog.setMessage(payMessage);
                        dialog.show();
                        break;
                }
            } catch (Exception e1) {
                if (Urls.base.getValue().indexOf("10.65.11.102") > 0)
                    Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    public WebPageWindowsFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        // Drops the pending reconnect poll so it does not reload the destroyed WebView.
        handler.removeCallbacks(reloadTask);
        handler.removeCallbacks(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results, along with the host activity, to the shared
        // PermissionManager.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped; successful ones go to the upload view, after
        // which AppUtil.getToken is called with the activity.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        uploadPicture.onActivityResult(requestCode, resultCode, data);
        AppUtil.getToken(getActivity());
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen, title-less theme applies before the dialog is
        // created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        View rootView = inflater.inflate(R.layout.pub_h5web_window_view, container, false);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        uploadPicture = (UploadPicture) rootView.findViewById(R.id.insert_project_upload_imageview);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        // The token is read once here; both the first load and the reconnect poll send it as the
        // token header.
        String token = AppUtil.getToken(getActivity());
        try {
            extraHeaders.put("token", token);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setDrawingCacheEnabled(true);
            webView.setWebChromeClient(new ChromeClientImpl());
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setAllowFileAccess(true);
            // Clears the cache so the first load fetches fresh content; LOAD_DEFAULT below still
            // lets later loads use the cache.
            webView.clearCache(true);
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
            //设置WebView缩放显示功能
            webView.getSettings().setSupportZoom(false);
            // 开启 DOM 存储功能
            webView.getSettings().setDomStorageEnabled(true);
            // Registers JsBridge for page scripts under the name android.
            webView.addJavascriptInterface(new JsBridge(), "android");
            // Adds jumpView=Y with the right separator: .../page becomes .../page?jumpView=Y, and
            // .../page?id=7 becomes .../page?id=7&jumpView=Y.
            if (url.indexOf("?") < 0)
                url = url + "?jumpView=Y";
            else
                url = url + "&jumpView=Y";
            Log.i("url---3--1", url);
            webView.loadUrl(url, extraHeaders);
            webView.setWebViewClient(new WebViewClientImpl());
            // With no network at creation, the bundled 404 page replaces the requested one.
            if(!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getContext()))
                webView.loadUrl("file:///android_asset/404.html");
            // Hands the configured WebView to the upload view.
            uploadPicture.setWebview(webView);
        } catch (Exception e) {
            // On any setup failure, including a null url, a host other than MainActivity is
            // finished, while inside MainActivity the WebView steps back instead.
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            if(getActivity().getClass().toString().indexOf("MainActivity") < 0)
                getActivity().finish();
            else if(webView.canGoBack())
                webView.goBack();
        }
        return rootView;
    }

    /**
     * Routes page console output and alert() calls to native UI.
     */
    final class ChromeClientImpl extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (Urls.base.getValue().indexOf("10.65.11.102") > 0 && consoleMessage.message().indexOf("www.chrome") < 0)
                Toast.makeText(getActivity(), new StringBuilder(" line_").append(consoleMessage.lineNumber()).append(":").append(consoleMessage.message()).toString(), Toast.LENGTH_SHORT).show();
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message,
                                 final JsResult result)
        //参数message为网页中alert()所显示的内容
        {
            // The alert is confirmed at once and true is returned, so the script continues without
            // waiting and the WebView shows no alert of its own.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Alert").setMessage(message)
                    .setNeutralButton("确定", null
                    ).create();
            alertDialog.show();
            result.confirm();
            return true;
        }
    }

    public final class JsBridge {
    }

    @SuppressLint("JavascriptInterface")
    public class WebViewClientImpl extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the link itself, so every navigation
            // goes through these loadUrl calls. The token header is added only for hosts matching
            // the base or page URL; other links load without it.
            String token = AppUtil.getToken(getActivity());
            if (token != null && isAppHost(url)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("token", token);
                Log.i("url---3--2", WebPageWindowsFragment.this.url);
                view.loadUrl(url, extraHeaders);
            } else {
                Log.i("url---3--3", WebPageWindowsFragment.this.url);
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // While offline, any finished page other than the 404 page is replaced by it, and
                // clearing history keeps Back from returning to the failed page.
                if(!"file:///android_asset/404.html".equals(url) && !com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getContext())) {
                    webView.loadUrl("file:///android_asset/404.html");
                    webView.clearHistory();
                    // Poll every second until the network is back, then reload the page
                    if (reloadTask == null)
                        reloadTask = new Runnable() {
                            @Override
                            public void run() {
                                // On reconnect, the flagged url is reloaded with the stored
                                // headers and polling stops; otherwise the task reposts itself for
                                // another second.
                                if (com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getContext())) {
                                    webView.clearHistory();
                                    Log.i("url---3--4", WebPageWindowsFragment.this.url);
                                    webView.loadUrl(WebPageWindowsFragment.this.url, extraHeaders);
                                    handler.removeCallbacks(this);
                                } else
                                    handler.postDelayed(this, 1000);
                            }
                        };
                    // Removing the task before posting keeps at most one pending poll, even when
                    // several pages finish while offline.
                    handler.removeCallbacks(reloadTask);
                    handler.postDelayed(reloadTask, 1000);
                }
                webView.requestFocus();
                // Runs after every finished page, online or not.
                webView.getSettings().setBlockNetworkImage(false);
            } catch (Exception e) {
            }
        }

        /**
         * Compares hosts case-insensitively, so a target on APP.test matches a base URL on
         * app.test; a null target, a URL without a host, or no match returns false.
         */
        private boolean isAppHost(String target) {
            String host = target == null ? null : Uri.parse(target).getHost();
            if (host == null)
                return false;
            String baseUrl = Urls.base.getValue();
            String pageUrl = WebPageWindowsFragment.this.url;
            return (baseUrl != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost()))
                    || (pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost()));
        }

        /**
         * Wraps the asset as a UTF-8 stylesheet response; a missing asset returns null, which lets
         * the WebView fetch the original resource.
         */
        private WebResourceResponse loadCssAsset(String path) {
            try {
                return new WebResourceResponse(
                        "text/css",
                        "utf-8",
                        getActivity().getAssets().open(path)
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same as loadCssAsset, but for scripts; null on a missing asset falls back to the network
         * request.
         */
        private WebResourceResponse loadJsAsset(String path) {
            try {
                return new WebResourceResponse(
                        "application/x-javascript",
                        "utf-8",
                        getActivity().getAssets().open(path)
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Matches by substring anywhere in the URL, so .../lib/mui.js?v=3 is served from
         * js/mui.min.js. This request-based overload exists only from API 21.
         */
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url) && (url.contains("jquery-1.8.3.min.js"))) {
                return loadJsAsset("js/jquery-1.8.3.min.js");
            }
            if (!TextUtils.isEmpty(url) && (url.contains("mui.min.js")||url.contains("mui.js"))) {
                return loadJsAsset("js/mui.min.js");
            }
            if (!TextUtils.isEmpty(url) && (url.contains("mui.min.css")||url.contains("mui.css"))) {
                return loadCssAsset("css/mui.min.css");
            }
            return super.shouldInterceptRequest(view, request);
        }
    }
}
