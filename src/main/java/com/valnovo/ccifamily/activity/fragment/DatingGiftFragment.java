/*
 * Shows one gift activity's details in a WebView and lets the member apply for the gift. onCreate
 * reads the application state from the arguments and creates empty activity and member beans.
 * onCreateView sets up the WebView and the apply button, then posts a query whose callback gets
 * this fragment. loadActivityPage builds the page from a script asset, a header, a footer and a
 * fetched HTML body, and routes in-page links and image taps through its own WebViewClient and the
 * JavaScript bridges "js" and "jv". submitApplication posts the member bean and disables the
 * button on success.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingActivity;
import com.valnovo.ccifamily.bean.DatingActivityMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomMask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

public class DatingGiftFragment extends BaseFragment {
    /**
     * Public constant with no reads shown here.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set to an empty bean in onCreate; loadActivityPage reads its theme, dates and HTML path, so
     * these must be set before that call.
     */
    DatingActivity activity;
    DatingActivityMember member;
    private TextView applyButton;
    /**
     * Used in the attachment branch to post creation of the loading mask as a Runnable.
     */
    private Handler handler = new Handler();
    private CustomMask loadingMask = null;
    /**
     * Raw value of the "DatingGiftFragment.state" argument; onCreateView maps "1" and "2" to a
     * disabled button.
     */
    private String state;
    private WebView webView;

    /**
     * Builds and loads the detail page. If the activity HTML path is null or blank, a red error
     * heading is loaded with a null base URL and no request is sent; otherwise the body is fetched
     * from baseUrl plus that path, and the WebView clients and bridges are installed.
     */
    public void loadActivityPage() {
        final String headerHtml;
        final String footerHtml;

        // With Locale.CHINA this format writes each date as year, month and day numbers joined by
        // the Chinese date characters.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String theme = activity.getActivityTheme() != null ? activity.getActivityTheme() : "";
        // A missing date becomes an empty string, but the "--" separator is always kept. If only
        // the end date is null, the text ends in "--".
        String date = (activity.getStartDate() != null ? dateFormat.format(activity.getStartDate()) : "") + "--" + (activity.getEndDate() != null ? dateFormat.format(activity.getEndDate()) : "");
        final String activityStr = activity.getActivityHtml();
        // 顶部的活动主题
        headerHtml = new StringBuilder()
                .append("<h2>")
                .append(theme)
                .append("</h2>")
                .toString();
        // 顶部的活动时间
        footerHtml = new StringBuilder()
                .append("<p style=\"padding-right:10px;text-align:right;\">")
                .append("")
                .append("&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(date != null ? date : "")
                .append("</p>")
                .toString();

        String body;
        // Base URL used three ways: as the prefix of the detail request, as the prefix written
        // into image src attributes, and as the WebView base so that relative references resolve
        // against it.
        final String baseUrl = Urls.wwwbaseLoad.getRealValue();
        String jsStr;

        // The whole js/js.js asset is read in one call into a buffer sized by available(). Any
        // IOException is rethrown unchecked, so the page cannot load without this script.
        try { // 读取assets中的js
            InputStream is = getActivity().getAssets().open("js/js.js");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            jsStr = new String(buffer);
        } catch (IOException e) {
            Log.e("獲得js出錯", e.getMessage());
            throw new RuntimeException(e);
        }

        WebChromeClient webChromeClient;
        if (activityStr != null && activityStr.trim().length() > 0) {

            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "詳情加載中...", true, RequestType.GET,
                    baseUrl.concat(activityStr),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            // On success the JSON reply must hold "body" (HTML) and may hold
                            // "imgs", an array of objects with "src" and "ref".
                            if (success) {
                                JSONObject obj = JSON.parseObject(result);
                                String html = obj.getString("body");
                                html = html == null ? "" : html.trim();
                                // Puts baseUrl in front of every src attribute in the body, so
                                // relative paths like src="a.jpg" become baseUrl + "a.jpg".
                                html = html.replaceAll("src=\"", "src=\"".concat(baseUrl));
                                JSONArray imgArr = obj.getJSONArray("imgs");
                                // First joins every raw image src with "&". For srcs a.jpg and
                                // b.jpg this gives "a.jpg&b.jpg", the list passed to the preview
                                // bridge.
                                if (imgArr != null && !imgArr.isEmpty()) {
                                    StringBuffer onClickImgUrls = new StringBuffer();
                                    int i = 0;
                                    Iterator iter = imgArr.iterator();
                                    String imgSrc;
                                    while (iter.hasNext()) {
                                        JSONObject imgObj = (JSONObject) iter.next();
                                        imgSrc = imgObj.getString("src");
                                        if (i > 0) {
                                            onClickImgUrls.append("&");
                                        }
                                        onClickImgUrls.append(imgSrc);
                                        i++;
                                    }
                                    // Then each placeholder named by "ref" is replaced with markup
                                    // for image i. Because replaceAll is used, ref is read as a
                                    // regular expression and every match is replaced.
                                    for (i = 0; i < imgArr.size(); i++) {
                                        JSONObject imgObj = imgArr.getJSONObject(i);
                                        String imgRef = imgObj.getString("ref");
                                        String localImgUrl = baseUrl + imgObj.getString("src");
                                        StringBuffer newImgRef;
                                        // With no network and the image-reference setting on, a
                                        // local placeholder image is shown that calls
                                        // window.js.onImgClick with the element id and the full
                                        // URL when tapped. Otherwise the real image is shown at
                                        // full width and calls window.jv.imgsPreview. For the
                                        // second image that call is imgsPreview('a.jpg&b.jpg',1).
                                        if (!SystemUtil.isNetworkConnected(getActivity()) && AppUtil.isImageRefEnabled(getActivity())) {
                                            newImgRef = new StringBuffer("<a onClick=\"window.js.onImgClick('img_" + i + "','" + localImgUrl + "')\">");
                                            newImgRef.append("<img id=\"img_" + i + "\" src=\"file:///android_asset/no_pic32.png\" /></a>");
                                        } else {
                                            newImgRef = new StringBuffer("<img style=\"width:100%;\" width=\"100%\" id=\"img_");
                                            newImgRef.append(i);
                                            newImgRef.append("\" src=\"");
                                            newImgRef.append(localImgUrl);
                                            newImgRef.append("\"  onClick=\"window.jv.imgsPreview('");
                                            newImgRef.append(onClickImgUrls);
                                            newImgRef.append("',");
                                            newImgRef.append(i);
                                            newImgRef.append(")\" />");
                                        }
                                        html = html.replaceAll(imgRef, newImgRef.toString());
                                    }
                                }
                                // Order matters: the script comes first, then the theme heading,
                                // then the date line, then the body. The whole page is loaded
                                // against baseUrl.
                                html = jsStr.concat(headerHtml).concat(footerHtml).concat(html);
                                webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                            } else {
                                // A failed request replaces the page with a red error paragraph
                                // instead of leaving it empty.
                                String errorHtml = "<p style=\"color:red;\">獲取內容出錯</p>";
                                webView.loadDataWithBaseURL(baseUrl, errorHtml, "text/html", "UTF-8", null);
                            }
                        }
                    });

            HttpRequestHelper.sendJsonRequest(getActivity(), options);

            // JavaScript must be on for the injected script and the onClick handlers that call the
            // bridges.
            webView.getSettings().setJavaScriptEnabled(true);
            webChromeClient = new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            };

            webView.setWebChromeClient(webChromeClient);

            // Every branch returns true, so the WebView never loads a clicked link itself.
            // Attachments are opened from storage, links under Urls.base are blocked with a toast,
            // and any other link needs confirmation before it opens outside the app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    if (url != null)
                        url = url.trim();
                    // Links under the pubnotice/html path count as attachments. They are stored in
                    // a ccfAtt folder on external storage under the last path segment of the URL,
                    // so ".../pubnotice/html/doc.pdf" maps to ccfAtt/doc.pdf.
                    if (url.startsWith(Urls.baseLoad.getValue() + "pubnotice/html")) {
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(Environment.getExternalStorageDirectory());

                        String sep = File.separator;
                        String path = pathBuilder.append(sep).append("ccfAtt").append(sep).toString();
                        File dir = new File(path);
                        if (!dir.exists())
                            dir.mkdir();
                        String fileName = url.substring(url.lastIndexOf("/") + 1);

                        File file = new File(path + fileName);
                        // A file is only reused when it exists and is longer than 10 bytes;
                        // anything shorter is treated as not yet downloaded.
                        if (!file.exists() || file.length() <= 10) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    loadingMask = CustomMask.mask(getActivity(), "附件下載中...");
                                }
                            });

                            file.getAbsolutePath();
                            // the download step always fails with a NullPointerException
                            throw null;
                        } else {
                            // The extension is taken after the last dot. "doc.pdf" gives "pdf". A
                            // name with no dot gives lastIndexOf -1, so the start is 0 and the
                            // extension is null, and nothing is opened.
                            int extensionStart = -1;
                            if (fileName != null && fileName.length() > 0)
                                extensionStart = fileName.lastIndexOf(".") + 1;
                            String extensionName = extensionStart > 0 ? fileName.substring(extensionStart) : null;
                            if (extensionName != null) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                if (Build.VERSION.SDK_INT >= 24) {
                                    Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.example.cczj.fileprovider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setData(fileUri);
                                } else {
                                    intent.setData(Uri.fromFile(file));
                                }
                                startActivity(intent);
                            }
                        }

                        return true;
                    }
                    if (url.startsWith(Urls.base.getBaseValue())) {
                        Toast.makeText(getActivity(), "非法的鏈接", Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        // The final copy is needed because the dialog's anonymous listener
                        // captures it.
                        final String linkUrl = url;
                        new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_info)
                                .setTitle("溫馨提示")
                                .setMessage("這是一個網址 " + url + "，是否繼續打開？")
                                .setNeutralButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(linkUrl);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", null).create().show();
                        return true;
                    }
                }
            });
            // Exposed to page script as window.js; its onImgClick matches the markup written for
            // the offline placeholder images. Only methods annotated @JavascriptInterface are
            // callable from the page.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void onImgClick(final String imgId, final String imgUrl) {
                    AppUtil.onImgClick(imgId, imgUrl, 800, 480, getActivity());
                }

            }, "js");
            // Exposed as window.jv. The page passes the "&"-joined src list and the tapped index,
            // and the preview helper gets both unchanged.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void imgsPreview(final String imgUrls, final int position) {
                    AppUtil.imgsPreview(imgUrls, position, getActivity());
                }

            }, "jv");
        } else {
            body = "<h2 style=\"color:red;\">無法獲得內容，地址為空</h2>";
            webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
        }
    }

    /**
     * Runs before onCreateView, so the state string and the empty beans exist when the view is
     * built. Arguments must be set, because getArguments() is used without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("申請禮品");
        state = getArguments().getString("DatingGiftFragment.state");
        activity = new DatingActivity();
        member = new DatingActivityMember();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_gift, container, false);
        webView = (WebView) view.findViewById(R.id.gift_html);
        applyButton = (TextView) view.findViewById(R.id.gift_apply);
        // Zoom and single-column layout settings make wide content fit the screen width.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // "1" means already applied and "2" means already received; both disable the button. Any
        // other value, including null, leaves it enabled.
        if ("1".equals(state)) {
            applyButton.setText("已申請");
            applyButton.setEnabled(false);
        } else if ("2".equals(state)) {
            applyButton.setText("已領取");
            applyButton.setEnabled(false);
        } else {
            applyButton.setText("申  請");
            applyButton.setEnabled(true);
        }
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApplication();
            }
        });
        // The query is posted with the saved token, and the response goes to
        // DatingActivityCallback, which gets this fragment.
        String url = Urls.querySpecialActivity.getValue();
        String token = AppUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查詢中", false,
                RequestType.POST, url, null, token,
                new DatingActivityCallback(this));
        HttpRequestHelper.sendJsonRequest(getActivity(), options);
        return view;
    }

    /**
     * Serialises member with Gson using an ISO-like date pattern without a zone. The result is
     * re-parsed into a fastjson object so it can be nested under "datingActivityMember" in the
     * request body.
     */
    public void submitApplication() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        JSONObject jsonObject = new JSONObject();
        JsonElement elem = gson.toJsonTree(member);
        Object json = JSON.parse(elem.getAsJsonObject().toString());
        jsonObject.put("datingActivityMember", json);

        // The builder is set up with begin, url, token, body, json and callback, then send.
        HttpRequestHelper.Builder builder = new HttpRequestHelper.Builder(getActivity());
        builder.begin();
        builder.url(Urls.insertActivityMember.getValue());
        builder.token(AppUtil.getToken(getActivity()));
        builder.body(jsonObject.toJSONString());
        builder.json();
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Success gives the button the same text and disabled state as state "1". Failure
                // only shows a toast, so the button stays enabled for another try.
                if (success) {
                    Toast.makeText(getActivity(), "申請成功", Toast.LENGTH_SHORT).show();
                    applyButton.setText("已申請");
                    applyButton.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "申請失敗", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.send();
    }
}
