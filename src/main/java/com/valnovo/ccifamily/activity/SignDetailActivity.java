package com.valnovo.ccifamily.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfOrder;
import com.valnovo.ccifamily.bean.WfTask;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.MimeTypeHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.RotateTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Implements OnTouchListener so that every touch on the WebView passes through onTouch into the
 * gesture detector, which is where single taps toggle the bottom bar.
 */
public class SignDetailActivity extends AppCompatActivity implements View.OnTouchListener {

    private WebView webView;
    /**
     * Progress mask shown while an attachment downloads. It is created inside a Runnable posted to
     * the handler, so the download callbacks check it for null before updating or removing it.
     */
    CustomMask loadingMask = null;
    /**
     * The order on screen. It is public because the listener classes and the static confirm
     * methods read it. loadOrderInfo replaces it with the server's copy, and showNextOrder
     * replaces it when advancing.
     */
    public WfOrder currentOrder;
    /**
     * Filled with the display size in onCreate and reused by loadOrderInfo to reset the initial
     * zoom for the empty-data page.
     */
    private DisplayMetrics displayMetrics;
    private TextView agreeView, disagreeView, progressView;
    private RotateTextView rotateText;
    private EditText ideaInput;
    private View bottomView, signIdeaPanel, popupView;
    /**
     * taskVisible is set by the seeTask button and cleared by a single tap. suppressTap is set by
     * bridge calls and button clicks so that the delayed tap toggle of the bottom bar is skipped
     * once.
     */
    private boolean taskVisible = false, suppressTap = false;
    /**
     * Full text of assets/default.css, appended to every page that loadOrderInfo builds locally.
     */
    private String cssText;
    /**
     * Script block built in loadOrderInfo and appended after cssText. It defines page functions
     * that forward to the bridge registered under the name "js".
     */
    private String scriptText;
    String extraHtml;
    /**
     * Value of the "isJoined" extra. "Y" hides the join view and the progress counter, and "N"
     * turns on the extra-field warning after each local load.
     */
    public String joinedFlag;
    /**
     * Tasks of the loaded order whose model type is "TaskModel". showNextOrder clears the list
     * before the next load appends to it again.
     */
    private List<WfTask> taskList = new ArrayList<WfTask>();
    /**
     * Orders still to review besides the one first shown. It is null when the caller passed no
     * list; showNextOrder then finishes after the first successful submit.
     */
    private List<WfOrder> orderList;
    /**
     * Index in orderList of the next order to show. It briefly holds the intent's position and is
     * reset to 0 once that order has been removed from the list.
     */
    private int orderIndex;
    /**
     * Created together with the activity on the main thread. Posting to it moves attachment work
     * started by bridge calls, and mask creation, onto the UI thread.
     */
    private Handler handler = new Handler();
    private GestureDetector gestureDetector;
    /**
     * Downloader thread started in onCreate and quit in onDestroy. Its download method takes the
     * target file path, the URL and a callback.
     */
    private FileDownloader downloadThread;
    public static final int ZERO_FLAG = 0;
    private String fromSource;
    /**
     * Set by showNextOrder. Leaving through the back button or the back key then reports
     * RESULT_OK, so the caller can tell that at least one order was acted on.
     */
    private boolean hasProcessed = false;
    MimeTypeHelper mimeTypeHelper;

    /**
     * Methods that page script can call as window.js. WebView runs these calls off the UI thread,
     * so the attachment methods only set suppressTap and hand the id to openAffix, which posts the
     * work to the main handler. Setting the flag first stops the tap that hit the link from also
     * toggling the bottom bar. The ById variants pass true as the openAffix flag, and the ByNo
     * variants and openFileDetail pass false.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void consultAffixById(String affixId) {
            suppressTap = true;
            openAffix(SignDetailActivity.this, affixId, true);
        }

        @JavascriptInterface
        public void consultAffixByNo(String affixNo) {
            suppressTap = true;
            openAffix(SignDetailActivity.this, affixNo, false);
        }

        /**
         * Same call as consultAffixById, so pages that use either function name reach the same
         * load.
         */
        @JavascriptInterface
        public void downloadAndOpenFileById(String affixId) {
            suppressTap = true;
            openAffix(SignDetailActivity.this, affixId, true);
        }

        @JavascriptInterface
        public void downloadAndOpenFileByNo(String affixNo) {
            suppressTap = true;
            openAffix(SignDetailActivity.this, affixNo, false);
        }

        /**
         * Wired by the injected script to links whose class is no-spport-phone. It shows a dialog
         * saying the item cannot be viewed in the app and must be viewed by logging in on a
         * computer, naming the source from the "fromstr" extra.
         */
        @JavascriptInterface
        public void funAlert() {

            new CustomDialog.Builder(SignDetailActivity.this).setMessage("该笔资料APP端无法查看，请在电脑端登录" + fromSource + "查看详细信息！").setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).create().show();
        }

        /**
         * Routes a file number the same way as consultAffixByNo, with the flag false.
         */
        @JavascriptInterface
        public void openFileDetail(String fileNo) {
            suppressTap = true;
            openAffix(SignDetailActivity.this, fileNo, false);
        }
    }

    /**
     * Wraps the activity, the flag and the id in an AffixLoadTask and posts it to the activity's
     * main-thread handler, so the task runs on the UI thread rather than on the bridge thread.
     */
    static void openAffix(final SignDetailActivity act, final String attid, final boolean isDownThenOpen) {
        act.handler.post(new AffixLoadTask(act, isDownThenOpen, attid));
    }

    /**
     * Receives confirmed single taps from the gesture detector that onTouch feeds.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        TapGestureListener(Context context) {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap while the idea panel or the task view is open only closes them and makes the
            // bottom area transparent again; the bottom bar is left as it is.
            if (taskVisible || signIdeaPanel.getVisibility() == View.VISIBLE) {
                signIdeaPanel.setVisibility(View.GONE);
                findViewById(R.id.bottom).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                taskVisible = false;
                return false;
            }
            // The 300 ms delay gives a bridge call or a button click caused by the same tap time
            // to set suppressTap before the check. When the flag is set, it is cleared instead of
            // toggling the bar, so each flag suppresses exactly one tap.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!suppressTap) {
                        if (bottomView.getVisibility() != View.VISIBLE)
                            bottomView.setVisibility(View.VISIBLE);
                        else
                            bottomView.setVisibility(View.GONE);
                    } else {
                        suppressTap = false;
                    }
                }

            }, 300);
            return false;
        }
    }

    class DismissRestoreListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 当 PopupWindow 消失的时候，恢复背景的亮度
            WindowManager.LayoutParams params = SignDetailActivity.this.getWindow().getAttributes();
            params.alpha = 1.0f;
            SignDetailActivity.this.getWindow().setAttributes(params);
        }
    }

    /**
     * The views are looked up before the intent is parsed because parsing writes the progress
     * counter. The WebView clients and the bridge are set before the first page load at the end of
     * the method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_detail);
        extraHtml = "";
        // The back button reports RESULT_OK only when hasProcessed is set; otherwise the caller
        // gets the default result.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hasProcessed)
                    setResult(Activity.RESULT_OK);
                finish();
            }
        });
        mimeTypeHelper = new MimeTypeHelper(getBaseContext());
        findViewById(R.id.seeTask);
        agreeView = (TextView) findViewById(R.id.signAgree);
        disagreeView = (TextView) findViewById(R.id.signDisagree);
        progressView = (TextView) findViewById(R.id.progress);

        // Toggles the idea panel. Opening it focuses the comment input and greys the bottom area,
        // and closing it makes that area transparent again.
        View showsignBtn = findViewById(R.id.showsignIdeaBtn);
        signIdeaPanel = findViewById(R.id.signIdeaLinear);
        ideaInput = signIdeaPanel.findViewById(R.id.signIdeaBtn);

        ideaInput.setTextColor(Color.BLACK);
        showsignBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (signIdeaPanel.getVisibility() == View.VISIBLE) {
                    signIdeaPanel.setVisibility(View.GONE);
                    findViewById(R.id.bottom).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                } else {
                    if (taskVisible) {
                        throw null;
                    }
                    signIdeaPanel.setVisibility(View.VISIBLE);
                    ideaInput.requestFocus();
                    ideaInput.setFocusable(true);
                    findViewById(R.id.bottom).setBackgroundColor(getResources().getColor(R.color.grey_6));
                }
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.sign_task_popwindow, null);
        ListView listView = popupView.findViewById(R.id.mVitaeList);
        String css;
        // Reads the whole CSS asset into memory. An IOException is logged and rethrown unchecked,
        // which stops the activity from starting.
        try {
            InputStream is = getAssets().open("default.css");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            css = new String(buffer);
        } catch (IOException e) {
            Log.e("获得css文件出错", e.getMessage());
            throw new RuntimeException(e);
        }
        cssText = css;
        // "wfOrder" holds the JSON of the order to show first, "wfOrders" an optional JSON array
        // of the whole batch, and "fromstr" the source name used in the funAlert dialog.
        String wfOrderString = getIntent().getStringExtra("wfOrder");
        String wfOrderListString = getIntent().getStringExtra("wfOrders");
        fromSource = getIntent().getStringExtra("fromstr");
        getIntent().getStringExtra("application");
        joinedFlag = getIntent().getStringExtra("isJoined");
        getIntent().getStringExtra("mDataBaseName");
        currentOrder = JSON.parseObject(wfOrderString, WfOrder.class);
        // The counter is set from the full batch size before the shown order is removed. For
        // example, with five orders and position 3 the counter reads "1/5", the entry at index 2
        // is dropped, and the remaining four are then visited from index 0.
        if (wfOrderListString != null) {
            orderList = JSON.parseArray(wfOrderListString, WfOrder.class);
            progressView.setText("1/" + String.valueOf(orderList.size()));
            orderIndex = getIntent().getIntExtra("position",-1);
            orderList.remove(orderIndex-1);
        }
        orderIndex = 0;
        // A non-empty "pushOrderId" replaces the order id, which loadOrderInfo sends as "orderId".
        String pushOrderId = getIntent().getStringExtra("pushOrderId");
        if (pushOrderId != null && !"".equals(pushOrderId)) {
            currentOrder.setOrderId(pushOrderId);
        }
        if (joinedFlag.equals("Y")) {
            findViewById(R.id.isjoin).setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.GONE);
        }
        gestureDetector = new GestureDetector(this, new TapGestureListener(this));

        webView = findViewById(R.id.mWebView);
        rotateText = findViewById(R.id.rotate_text);
        bottomView = findViewById(R.id.bottom);

        // The downloader gets a Handler created here on the main thread. It is started now so that
        // attachment taps can queue downloads at any time, and onDestroy quits it.
        downloadThread = new FileDownloader(new Handler());
        downloadThread.start();
        downloadThread.getLooper();

        // 水印：工号 + 日期 重复铺满
        String currentUserId = AppUtil.loadLoginUser(getBaseContext()).getUserNo();
        // The date is formatted as eight digits, year then month then day.
        String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
        String str = "";
        // Each pass calls concatFourStrings with the growing string, the user number, the date and
        // a run of spaces, and keeps the result. There are 1100 passes in all, and the rotated
        // text view lays the result over the page.
        for (int i = 0; i < 1100; i++) {
            str = UiHelper.concatFourStrings(str, currentUserId, currentDate, "                ");
        }
        rotateText.setText(str);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
        webView.getSettings().setDisplayZoomControls(false);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 按照1024的宽和自己手机的宽的比例来进行放大
        webView.setInitialScale((displayMetrics.widthPixels * 100) / 1024);// 调整初始大小
        webView.getSettings().setUseWideViewPort(true);// 調整到適合webview大小
        webView.setOnTouchListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Every path through this method returns true, so the WebView never follows a clicked link
        // itself. Links fall into three cases: non-image pubnotice/html URLs are downloaded and
        // opened, image URLs go to the zoom viewer, and anything else is treated as an attachment
        // group lookup.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null)
                    url = url.trim();
                // Image extensions are matched only in all-lowercase or all-uppercase form,
                // against the trimmed URL.
                if (url.startsWith(Urls.baseLoad.getValue() + "pubnotice/html") && !url.endsWith(".jpg")
                        && !url.endsWith(".png") && !url.endsWith(".jpeg") && !url.endsWith(".gif")
                        && !url.endsWith(".bmp") && !url.endsWith(".JPG") && !url.endsWith(".PNG")
                        && !url.endsWith(".JPEG") && !url.endsWith(".GIF") && !url.endsWith(".BMP")) {
                    String filename;
                    // Downloads need mounted external storage; without it the user only gets a
                    // toast asking to insert a storage card.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        StringBuilder a = new StringBuilder();
                        UiHelper.appendExternalStoragePath(a);
                        String uri1 = UiHelper.appendThree(a, File.separator, "ccfAtt", File.separator);
                        File dir = new File(uri1);
                        if (!dir.exists()) {
                            dir.mkdir();

                        }
                        // The text after the last slash becomes the local file name. isInsideDir
                        // then refuses any name whose resolved path leaves ccfAtt, and such a link
                        // is consumed without opening anything.
                        filename = url.substring(url.lastIndexOf("/") + 1);
                        File destFile = new File(UiHelper.concatStrings(uri1, filename));
                        if (!isInsideDir(dir, destFile)) {
                            return true;
                        }
                        // A cached file larger than 10 bytes is opened without downloading it
                        // again. A missing file, or one of 10 bytes or less, goes to the download
                        // branch.
                        if (destFile.exists() && destFile.length() > 10) {
                            String ext = null;
                            int extStart = -1;
                            if (filename!=null && filename.length()>0) {
                                // Example: for "notice.pdf", lastIndexOf(".") is 6, so extStart is
                                // 7 and ext is "pdf". A name with no dot gives extStart 0, which
                                // leaves ext null, and then no intent is started.
                                extStart = filename.lastIndexOf(".") + 1;
                            }
                            if (extStart > 0) {
                                ext = filename.substring(extStart);
                            }
                            if (ext != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    Uri contentUri = FileProvider.getUriForFile(SignDetailActivity.this, "com.example.cczj.fileprovider",
                                            destFile);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setData(contentUri);
                                } else {
                                    intent.setData(Uri.fromFile(destFile));
                                }

                                startActivity(intent);
                            }

                        } else {
                            // The mask is created on the main thread through the handler, so it
                            // can show while the download thread works.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingMask = CustomMask.mask(SignDetailActivity.this, "附件下载中...");
                                }
                            });
                            final String thefullfilepath = destFile.getAbsolutePath();
                            // "resources/download" is 18 characters long, so the path after it is
                            // kept. For example, ".../resources/download/a/b.doc" gives
                            // "/a/b.doc", which is sent with the login token as query parameters
                            // of the watermark download endpoint.
                            String firlpathWater = url.substring(url.indexOf("resources/download") + 18);
                            String urlWater = Urls.downloadFileByPathAndWatermark.getValue() + "?filePath=" + firlpathWater + "&token=" + AppUtil.getToken(getBaseContext());
                            downloadThread.download(thefullfilepath, urlWater, new FileDownloader.DownloadCallback() {
                                @Override
                                public void onResult(boolean result, String message, File file) {
                                    if (null != loadingMask) {
                                        loadingMask.unmask();
                                    }
                                    if (result) {
                                        Toast.makeText(SignDetailActivity.this, "文件下载成功", Toast.LENGTH_SHORT).show();
                                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                                        final File file2 = new File(thefullfilepath);
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.setData(FileProvider.getUriForFile(SignDetailActivity.this, "com.example.cczj.fileprovider", file2));
                                        } else {
                                            intent.setData(Uri.fromFile(file2));
                                        }
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(SignDetailActivity.this, "文件下载失败！原因：" + message, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onProgress(long total, long current, float percent) {
                                    // The percentage is rounded to a whole number for the mask, so
                                    // 42.6 shows as 43.
                                    int pro = Math.round(percent);

                                    if (null != loadingMask) {
                                        loadingMask.updateProcess(pro);
                                    }
                                }
                            });

                        }
                    } else
                        Toast.makeText(SignDetailActivity.this, "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT)
                                .show();
                } else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg")
                        || url.endsWith(".gif") || url.endsWith(".bmp") || url.endsWith(".JPG")
                        || url.endsWith(".PNG") || url.endsWith(".JPEG") || url.endsWith(".GIF")
                        || url.endsWith(".BMP")) {
                    // The image opens in the zoom viewer as a one-element list starting at page 0.
                    List<String> imgs = new ArrayList<String>();
                    imgs.add(url);
                    Intent intent = new Intent(SignDetailActivity.this, ImageZoomViewActivity.class);
                    intent.putExtra("ImageZoomViewFragment.IMG_URLS", imgs.toArray(new String[0]));
                    intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
                    startActivity(intent);

                } else {
                    String guid;
                    // "affixGroupNo=" is 13 characters long, so the rest of the URL after it is
                    // taken; "...?affixGroupNo=G7" gives "G7". A URL without the marker gives "",
                    // which only shows a toast.
                    int groupIdx = url.indexOf("affixGroupNo=");
                    guid = groupIdx < 0 ? "" : url.substring(groupIdx + 13);
                    if (guid == null || "".equals(guid)) {
                        Toast.makeText(SignDetailActivity.this.getBaseContext(), "附件组号为空！", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // Posts the group number with application "chome" and a "chome" dsName header,
                    // and shows a wait message while the request runs.
                    HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(SignDetailActivity.this);
                    requestBuilder.post();
                    requestBuilder.setUrl(Urls.queryAffix.getValue());
                    requestBuilder.setToken(AppUtil.getToken(SignDetailActivity.this));
                    requestBuilder.addParam("affixGroupNo", guid);
                    requestBuilder.addParam("application", "chome");
                    requestBuilder.addHeader("dsName", "chome");
                    requestBuilder.setWaitMessage("加载中...");
                    requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean result, String message, HttpJsonAsyncOptions object) {
                            // Only successful responses are handled. A response without
                            // fileInfoList shows an "attachment does not exist" toast, and an
                            // empty list does nothing.
                            if (result) {
                                JSONObject json = JSON.parseObject(message);

                                JSON fileInfos = json.getJSONArray("fileInfoList");
                                GsonBuilder gsonb = new GsonBuilder();
                                Gson gson = gsonb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                if (fileInfos != null) {
                                    try {
                                        final List<FileInfo> fileInfo = JSON.parseArray(fileInfos.toJSONString(), FileInfo.class);
                                        if (fileInfo != null && !fileInfo.isEmpty()) {
                                            // More than one file shows a centred popup with a
                                            // heading above a list of names. A single file skips
                                            // the list and opens straight in the zoom viewer.
                                            if (fileInfo.size() > 1) {
                                                LinearLayout wrapper = new LinearLayout(getApplication());
                                                LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                wrapper.setOrientation(LinearLayout.VERTICAL);
                                                wrapper.setLayoutParams(wrapperParams);
                                                // Padding of 10 dp is converted to pixels for the
                                                // current screen density.
                                                Integer pxv = CommonUtil.dpToPx(getApplication(), 10.0F);
                                                wrapper.setPadding(pxv, pxv, pxv, pxv);
                                                wrapper.setGravity(Gravity.CENTER);

                                                ListView lv = new ListView(SignDetailActivity.this);
                                                LinearLayout.LayoutParams lvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                lv.setLayoutParams(lvLayoutParams);

                                                lv.setAdapter(new BaseAdapter() {
                                                    @Override
                                                    public int getCount() {
                                                        return fileInfo.size();
                                                    }

                                                    @Override
                                                    public Object getItem(int position) {
                                                        return fileInfo.get(position);
                                                    }

                                                    @Override
                                                    public long getItemId(int position) {
                                                        // Every row reports id 0, so the click handler
                                                        // relies on the position, not the id.
                                                        return 0;
                                                    }

                                                    @Override
                                                    public View getView(int position, View convertView, ViewGroup parent) {
                                                        if (convertView == null) {
                                                            convertView = LayoutInflater.from(SignDetailActivity.this).inflate(android.R.layout.simple_list_item_1, parent, false);
                                                        }
                                                        TextView txv = convertView.findViewById(android.R.id.text1);
                                                        txv.setTextSize(15);
                                                        // Rows show each file's getFileOldName, while the
                                                        // URL opened below uses the stored file path and
                                                        // getFileName.
                                                        txv.setText(fileInfo.get(position).getFileOldName());
                                                        return convertView;
                                                    }
                                                });

                                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        FileInfo fi = (FileInfo) parent.getItemAtPosition(position);
                                                        String url = Urls.base.getValue() + fi.getFilePath() + "/" + fi.getFileName();
                                                        List<String> imgs = new ArrayList<String>();
                                                        imgs.add(url);
                                                        Intent intent = new Intent(SignDetailActivity.this, ImageZoomViewActivity.class);
                                                        intent.putExtra(
                                                                "ImageZoomViewFragment.IMG_URLS",
                                                                imgs.toArray(new String[0]));
                                                        intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
                                                        startActivity(intent);
                                                    }
                                                });
                                                TextView tx = new TextView(getApplication());
                                                tx.setText("请点击查看");
                                                tx.setLayoutParams(wrapperParams);
                                                tx.setTextColor(getResources().getColor(R.color.black));
                                                tx.setGravity(Gravity.CENTER);
                                                tx.setBackgroundColor(getResources().getColor(R.color.grey_7));
                                                wrapper.addView(tx);
                                                wrapper.addView(lv);


                                                showPopupWindow(wrapper);
                                            } else {
                                                FileInfo fi = fileInfo.get(0);
                                                String url = Urls.base.getValue() + fi.getFilePath() + "/" + fi.getFileName();
                                                List<String> imgs = new ArrayList<String>();
                                                imgs.add(url);
                                                Intent intent = new Intent(SignDetailActivity.this,
                                                        ImageZoomViewActivity.class);
                                                intent.putExtra("ImageZoomViewFragment.IMG_URLS",
                                                        imgs.toArray(new String[0]));
                                                intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
                                                startActivity(intent);
                                            }
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(getBaseContext(), "附件不存在！", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    });
                    requestBuilder.execute();
                    return true;
                }
                return true;
            }

        });
        final LinearLayout signIdeaLinear = (LinearLayout) findViewById(R.id.signIdeaLinear);
        // The agree and disagree buttons get listener objects that hold this activity;
        // confirmApprove and confirmReject are the matching entry points, the latter also reached
        // after a signature upload in onActivityResult.
        agreeView.setOnClickListener(new SignDetailClickListener(SignDetailActivity.this));
        disagreeView.setOnClickListener(new SignDetailSecondSignClickListener(SignDetailActivity.this));
        // The bridge is registered as "js" to match the window.js calls in the injected script,
        // and this happens before any page is loaded.
        webView.addJavascriptInterface(new JsBridge(), "js");
        String token = AppUtil.getToken(SignDetailActivity.this);
        // Requests the employee's stored signature at startup; ChomeSignCallback receives the
        // response together with this activity.
        HttpRequestHelper.request(SignDetailActivity.this, new HttpJsonAsyncOptions(false, "", true, RequestType.GET,
                Urls.getEmpSignature.getValue(), token, new ChomeSignCallback(this)));

        // Same dispatch by sign type as in showNextOrder: "2" loads the overtime page, "3" the HR
        // page, and any other type the order data.
        if (currentOrder != null) {
            if ("2".equals(currentOrder.getSignType())) {
                loadOvertimeSignPage(currentOrder.getOrderNo(), currentOrder.getSiteNo());
            } else if ("3".equals(currentOrder.getSignType())) {
                loadHrSignPage(currentOrder.getNeedEmpNo(), currentOrder.getOrderNo(), currentOrder.getFormType());
            } else {
                loadOrderInfo();
            }
        }
    }

    /**
     * Shows the view in a popup sized to its content and centred over the activity's content root.
     * Because the popup is focusable and the interceptor lets touches through, a tap outside
     * dismisses it. The background drawable is set because older Android versions need one before
     * outside taps dismiss a popup, and on dismiss the window alpha returns to 1.0.
     */
    public void showPopupWindow(View customView) {
        PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background));
        popupWindow.setOnDismissListener(new DismissRestoreListener());
        View rootview = findViewById(android.R.id.content);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * For types other than "2" and "3", a current task whose form has model fields cannot be
     * signed here, and only a notice is shown. Otherwise a task of level "2" first gets a
     * responsibility prompt offering continue or go back, and any other task goes straight to
     * submitSign.
     */
    static void confirmApprove(final SignDetailActivity signDetailActivity) {
        if ((!"2".equals(signDetailActivity.currentOrder.getSignType())) && (!"3".equals(signDetailActivity.currentOrder.getSignType()))
                && signDetailActivity.hasExtraFields(signDetailActivity.currentOrder.getCurrentTask())) {
            new AlertDialog.Builder(signDetailActivity).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示")
                    .setMessage("非常抱歉！当前审核任务需填写额外的审核信息，无法在手机端审核，请登录电脑端进行审核！")
                    .setPositiveButton("确定", new SignDetailDismissListener(signDetailActivity)).create().show();
        } else {
            if (signDetailActivity.currentOrder.getCurrentTask() != null && "2".equals(signDetailActivity.currentOrder.getCurrentTask().getTaskLevel())) {
                new AlertDialog.Builder(signDetailActivity).setIcon(android.R.drawable.ic_dialog_info).setTitle("签核提示")
                        .setMessage("您是本表单的责任签核者,需对表单的内容全权负责,请务必认真核对表单内容!")
                        .setNeutralButton("确认(继续签核)", new SignDetailSubmitListener(signDetailActivity))
                        .setPositiveButton("返回(审查单据)", new SignDetailDismissListener2(signDetailActivity))
                        .create().show();
            } else {
                signDetailActivity.submitSign();
            }
        }
    }

    /**
     * Builds the approve request for the current order and sends it; a successful response calls
     * showNextOrder.
     */
    final void submitSign() {
        String comment = ideaInput.getText().toString();
        JSONObject vars = new JSONObject();
        JSONObject signVar;
        // vars always receives both keys, either the comment or empty strings, so the vars.size()
        // > 0 test below holds and every order type other than "2" and "3" sends vars, taskId,
        // complateType "Y" and application "chome".
        if (comment != null && !"".equals(comment)) {
            vars.put("auditMsg", comment);
            vars.put("comments", comment);
        } else {
            vars.put("auditMsg", "");
            vars.put("comments", "");
        }
        signVar = new JSONObject();
        String requestUrl = Urls.completeTask.getValue();
        // Types "2" and "3" use their own endpoints with checkFlag "1"; the body carries the order
        // number, plus the site number for type "2" or the form type and employee number for type
        // "3".
        if ("2".equals(currentOrder.getSignType())) {
            requestUrl = Urls.signOWForm.getValue();
            signVar.put("comments", comment);
            signVar.put("overTimeNo", currentOrder.getOrderNo());
            signVar.put("checkFlag", "1");
            signVar.put("siteNo", currentOrder.getSiteNo());
        } else if ("3".equals(currentOrder.getSignType())) {
            requestUrl = Urls.hrUniSign.getValue();
            signVar.put("comments", comment);
            signVar.put("formNo", currentOrder.getOrderNo());
            signVar.put("checkFlag", "1");
            signVar.put("formType", currentOrder.getFormType());
            signVar.put("empNo", currentOrder.getNeedEmpNo());
        } else if (vars.size() > 0) {
            signVar.put("vars", vars);
            signVar.put("taskId", currentOrder.getCurrentTask().getTaskId());
            signVar.put("complateType", "Y");
            signVar.put("application", "chome");
        }
        // With no comment the approval is sent at once. With a comment the user must first confirm
        // a "pass?" dialog. Both paths post signVar as JSON and advance only on success.
        if (comment == null || "".equals(comment)) {
            HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(SignDetailActivity.this);
            requestBuilder.post();
            requestBuilder.setUrl(requestUrl);
            requestBuilder.setToken(AppUtil.getToken(SignDetailActivity.this));
            requestBuilder.setJsonBody(JSON.toJSONString(signVar));
            requestBuilder.setWaitMessage("审核中...");
            requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean result, String message, HttpJsonAsyncOptions object) {
                    if (result)
                        showNextOrder();
                }
            });
            requestBuilder.execute();
        } else {
            final String finalRequestUrl = requestUrl;
            new AlertDialog.Builder(SignDetailActivity.this).setIcon(android.R.drawable.ic_dialog_info).setTitle("注意")
                    .setMessage("您确定要通过吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(SignDetailActivity.this);
                            requestBuilder.post();
                            requestBuilder.setUrl(finalRequestUrl);
                            requestBuilder.setToken(AppUtil.getToken(SignDetailActivity.this));
                            requestBuilder.setJsonBody(JSON.toJSONString(signVar));
                            requestBuilder.setWaitMessage("审核中...");
                            requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                @Override
                                public void callback(boolean result, String message, HttpJsonAsyncOptions object) {
                                    if (result)
                                        showNextOrder();
                                }
                            });
                            requestBuilder.execute();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }


    /**
     * Marks the batch as touched and then either loads the next order from orderList or ends the
     * activity with RESULT_OK.
     */
    final void showNextOrder() {
        hasProcessed = true;
        if (orderList != null && orderIndex < orderList.size()) {
            // The comment, the idea panel and the grey background are reset so that nothing typed
            // for one order carries over to the next.
            ideaInput.setText("");
            signIdeaPanel.setVisibility(View.GONE);
            findViewById(R.id.bottom).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            currentOrder = orderList.get(orderIndex);
            orderIndex++;
            // Worked example: with five orders, orderList holds four. After the first advance
            // orderIndex is 1 and the counter reads "2/5"; after the fourth it reads "5/5", and
            // the next call finds 4 < 4 false and finishes.
            progressView.setText(orderIndex + 1 + "/" + (orderList.size() + 1));
            taskList.clear();
            if (currentOrder != null) {
                if ("2".equals(currentOrder.getSignType())) {
                    loadOvertimeSignPage(currentOrder.getOrderNo(), currentOrder.getSiteNo());

                } else if ("3".equals(currentOrder.getSignType())) {
                    loadHrSignPage(currentOrder.getNeedEmpNo(), currentOrder.getOrderNo(), currentOrder.getFormType());
                } else {
                    loadOrderInfo();
                }
            }
        } else {
            Toast.makeText(this, "没有更多单子，已处理完毕", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * Sets suppressTap first, so the tap that hit the button does not also toggle the bottom bar.
     * seeTask closes the idea panel and marks the task view open, and next moves to the following
     * order without submitting anything.
     */
    public void onClick(View v) {
        suppressTap = true;
        switch (v.getId()) {
            case R.id.seeTask:
                if (taskVisible) {
                    throw null;
                }
                if (signIdeaPanel.getVisibility() == View.VISIBLE) {
                    signIdeaPanel.setVisibility(View.GONE);
                    findViewById(R.id.bottom).setBackgroundColor(
                            getResources().getColor(android.R.color.transparent));
                }
                taskVisible = true;
                break;
            case R.id.next:
                showNextOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the order id and uses the response to replace currentOrder, collect its tasks and
     * render its HTML. Nothing is done when the request fails.
     */
    public void loadOrderInfo() {
        HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(this);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.queryOrderInfoById.getValue());
        requestBuilder.setToken(AppUtil.getToken(this));
        requestBuilder.addParam("orderId", currentOrder.getOrderId());
        requestBuilder.addParam("application", "chome");
        requestBuilder.setWaitMessage("加载中...");
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressWarnings("unused")
            @Override
            public void callback(boolean result, String message, HttpJsonAsyncOptions object) {
                if (result) {
                    JSONObject json = JSON.parseObject(message);
                    JSONObject wfOrderJSON = json.getJSONObject("wfOrder");
                    // orderContext is itself a JSON string nested inside the order object, so it
                    // is parsed a second time.
                    JSONObject orderContext = JSON.parseObject(wfOrderJSON.getString("orderContext"));
                    String freeSignTasks = orderContext.getString("task-free-sign-task");
                    String[] freeSignTaskArr = null;
                    if (freeSignTasks != null) {
                        freeSignTaskArr = freeSignTasks.split(",");
                    }
                    // Gson with the server's date format rebuilds the whole order, replacing the
                    // copy that came with the intent.
                    Gson currentOrderG = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    Type currentOrderT = new TypeToken<WfOrder>() {
                    }.getType();
                    try {
                        currentOrder = currentOrderG.fromJson(wfOrderJSON.toJSONString(), currentOrderT);
                        if (freeSignTaskArr != null && (currentOrder.getCurrentTask() != null)) {
                            for (String taskName : freeSignTaskArr) {
                                if (taskName.equals(currentOrder.getCurrentTask().getTaskName())) {
                                    break;
                                }
                            }
                        }

                        // Only tasks whose model type is "TaskModel" are kept in taskList.
                        for (WfTask task : currentOrder.getTaskes()) {
                            if ("TaskModel".equals(task.getModelType()))
                                taskList.add(task);
                        }


                        String data = "";
                        // Non-empty order data is turned into a full page with the CSS and the
                        // script; empty or missing data shows a placeholder instead.
                        if (currentOrder.getOrderData() != null && !"".equals(currentOrder.getOrderData())) {
                            data = currentOrder.getOrderData() == null ? "" : currentOrder.getOrderData().trim();
                            scriptText = "<script type=\"text/javascript\">\n" +
                                    "\t\t\tfunction consultAffixByNo(no){\n" +
                                    "\t\t\t\twindow.js.consultAffixByNo(no);\n" +
                                    "\t\t\t}\n" +
                                    "\t\t\tfunction openFileDetail(no){\n" +
                                    "\t\t\t\twindow.js.openFileDetail(no);\n" +
                                    "\t\t\t}\n" +
                                    "\t\t\tfunction consultAffixById(no){\n" +
                                    "\t\t\t\twindow.js.consultAffixById(no);\n" +
                                    "\t\t\t}\n" +
                                    "\t\t\tfunction downloadAndOpenFileByNo(no){\n" +
                                    "\t\t\t\twindow.js.downloadAndOpenFileByNo(no);\n" +
                                    "\t\t\t}\n" +
                                    "\t\t\tfunction funAlert(){\n" +
                                    "\t\t\t\twindow.js.funAlert();\n" +
                                    "\t\t\t}\n" +
                                    "\t\t\tfunction openWebHtml(no){\n" +
                                    "\t\t\t\twindow.js.openWebHtml(no);\n" +
                                    "\t\t\t}\n" +
                                    "\t\t\tfunction downloadAndOpenFileById(no){\n" +
                                    "\t\t\t\twindow.js.downloadAndOpenFileById(no);\n" +
                                    "\t\t\t}\n" +
                                    "getAttribute = function(dom, name) {\n" +
                                    "    return dom.getAttribute(name);\n" +
                                    "}\n" +
                                    "setAttribute = function(dom, name, value) {\n" +
                                    "    dom.setAttribute(name, value);\n" +
                                    "}\n" +
                                    "\t\t\n" +
                                    "window.onload=function(){\n" +
                                    " var doc=window.document;\n" +
                                    "    var imgs=doc.getElementsByTagName('img');\n" +
                                    "    var length=imgs.length, img;\n" +
                                    "    for(var i=0;i<length;i++){\n" +
                                    "        var img = imgs[i],url,pathM,filename;\n" +
                                    "        filename = getAttribute(img, 'filename');\n" +
                                    "        pathM = getAttribute(img, 'path');\n" +
                                    "        var clz=getAttribute(img,'class');\n" +
                                    "        if(clz=='wf-img-cached'){\n" +
                                    "            var src=getAttribute(img, 'src');\n" +
                                    "            var sindex=src.indexOf('/img-cache/')+10;\n" +
                                    "            src=src.substring(sindex);\n" +
                                    "            url = '" + Urls.base.getBaseDownloadUrl() + "chome-img-cache'+src+'?a='+new Date();\n" +
                                    "        }else if((pathM!=null)&&(filename!=null)){\n" +
                                    "            url = '" + Urls.base.getBaseDownloadUrl() + "'+pathM+'/'+filename;\n" +
                                    "        }else{\n" +
                                    "            continue;\n" +
                                    "        }\n" +
                                    "        setAttribute(img, 'src', url);\n" +
                                    "    }\n" +
                                    "var aas=doc.getElementsByTagName('a');\n" +
                                    "    var alength=aas.length;\n" +
                                    "    for(var i=0;i<alength;i++){\n" +
                                    "        var aa=aas[i];\n" +
                                    "        var clz=getAttribute(aa,'class');\n" +
                                    "        if(clz=='no-spport-phone'){\n" +
                                    "            setAttribute(aa,'onclick','funAlert()');\n" +
                                    "        }\n" +
                                    "    }\n" +
                                    "\n" +
                                    "}\n" +
                                    "</script>";
                            String strhtml;
                            // When the data already holds "</body>", a line break is added before
                            // it and everything from the first "</html>" on is replaced by CSS,
                            // script and a closing tag. Example: "<html><body>X</body></html>"
                            // becomes "<html><body>X</br></body>" followed by the CSS, the script
                            // and "</html>".
                            if (data.indexOf("</body>") > 1 && data.indexOf("</body>") > 1) {
                                String[] htmlstr = data.split("</body>", -1);
                                String htmloth = htmlstr[0] + "</br>" + "</body>" + htmlstr[1];
                                String htmlot = htmloth.split("</html>")[0];
                                strhtml = htmlot + cssText + scriptText + "</html>";

                            } else {
                                // A bare fragment is wrapped in body and html tags, with a leading
                                // line break, and the join view is hidden.
                                String htmlstr = "<body>" + "</br>" + data + "</body>";
                                strhtml = "<html>" + htmlstr + cssText + scriptText + "</html>";
                                findViewById(R.id.isjoin).setVisibility(View.INVISIBLE);
                            }

                            webView.loadDataWithBaseURL(null, strhtml, "text/html", "UTF-8", null);
                        } else {
                            // The zoom is reset before the centred red "no sign data" message is
                            // shown.
                            webView.setInitialScale((displayMetrics.widthPixels * 100) / 1024);
                            String strhtml = "<table style=\"width: 100%;height: 100%\">\n" +
                                    "  <tr>\n" +
                                    "     <td style=\"text-align: center; vertical-align: middle;\">\n" +
                                    "        <p style=\"color:red; font-size:30\">无签核数据</p>\n" +
                                    "     </td>\n" +
                                    "  </tr>\n" +
                                    "</table>\n";
                            webView.loadDataWithBaseURL(null, strhtml, "text/html", "UTF-8", null);
                        }

                        // When not joined and not type "2", a task needing extra form fields gets
                        // a notice that it must be handled on a computer; the page stays visible.
                        if ("N".equals(joinedFlag) && !"2".equals(currentOrder.getSignType())) {
                            if (hasExtraFields(currentOrder.getCurrentTask())) {
                                new AlertDialog.Builder(SignDetailActivity.this)
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setTitle("温馨提示").setMessage("非常抱歉，当前审核任务，需填写额外的审核信息，无法在手机端审核，请登录电脑端进行审核")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();

                            }
                        }
                    } catch (JsonSyntaxException e1) {

                    }
                }
            }
        });
        requestBuilder.execute();
    }

    /**
     * Handles the result of the signing screen, then falls through to the default handling.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, 
        final Intent data) {
        // Cancelled or failed results are ignored, and so is a missing signature, which only shows
        // a toast.
        if (resultCode != Activity.RESULT_OK)  return;
        switch (requestCode) {
        // Both request codes upload the "sinName" extra as chomeSign to the employee signature
        // endpoint. After a successful upload, 12345 continues with confirmApprove and 12346 with
        // confirmReject.
        case 12345:
            try {
                final String sinName = data.getStringExtra("sinName");
                
                
                if (sinName == null) {
                    Toast.makeText(SignDetailActivity.this, "签名文件异常，请重新签名！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    
                    String url = com.valnovo.ccifamily.bean.Urls.updateEmpSignature.getValue();
                    HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(this);
                    requestBuilder.post();
                    requestBuilder.setUrl(url);
                    requestBuilder.addParam("chomeSign", sinName);
                    requestBuilder.setToken(AppUtil.getToken(this));
                    requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                        @Override
                        public void callback(boolean result, String resultStr,
                                              HttpJsonAsyncOptions options) {
                            if (result) {
                                JSONObject json = JSON.parseObject(resultStr);
                                confirmApprove(SignDetailActivity.this);
                            }
                        }
                    });
                    requestBuilder.execute();
                }
            } catch (Exception e) {

            }
            break;
        case 12346:
            try {
                final String sinName = data.getStringExtra("sinName");
                
                if (sinName == null) {
                    Toast.makeText(SignDetailActivity.this, "签名文件异常，请重新签名！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    
                    String url = com.valnovo.ccifamily.bean.Urls.updateEmpSignature.getValue();
                    HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(this);
                    requestBuilder.post();
                    requestBuilder.setUrl(url);
                    requestBuilder.addParam("chomeSign", sinName);
                    requestBuilder.setToken(AppUtil.getToken(this));
                    requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                        @Override
                        public void callback(boolean result, String resultStr,
                                              HttpJsonAsyncOptions options) {
                            if (result) {
                                JSONObject json = JSON.parseObject(resultStr);
                                confirmReject(SignDetailActivity.this);
                            }
                        }
                    });
                    requestBuilder.execute();
                }
            } catch (Exception e) {

            }
            break;
            default : break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the same extra-field rule as confirmApprove. A reject also needs a comment, so an empty
     * comment input only shows a toast asking for an opinion.
     */
    static void confirmReject(final SignDetailActivity signDetailActivity) {
        if ((!"2".equals(signDetailActivity.currentOrder.getSignType())) && (!"3".equals(signDetailActivity.currentOrder.getSignType()))
                && signDetailActivity.hasExtraFields(signDetailActivity.currentOrder.getCurrentTask())) {
            new AlertDialog.Builder(signDetailActivity).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示")
                    .setMessage("非常抱歉！当前审核任务需填写额外的审核信息，无法在手机端审核，请登录电脑端进行审核！")
                    .setPositiveButton("确定", new SignDetailCancelListener(signDetailActivity)).create().show();
        } else {
            String comment = signDetailActivity.ideaInput.getText().toString();
            JSONObject vars = new JSONObject();
            if (comment == null || "".equals(comment)) {
                Toast.makeText(signDetailActivity, "请输入审核意见！", Toast.LENGTH_SHORT).show();
            } else {
                vars.put("auditMsg", comment);
                vars.put("comments", comment);
                JSONObject signVar = new JSONObject();
                String requestUrl = Urls.completeTask.getValue();
                // Reject flags differ by type: checkFlag "2" for overtime, "X" for HR forms, and
                // complateType "N" on the generic task endpoint.
                if ("2".equals(signDetailActivity.currentOrder.getSignType())) {
                    requestUrl = Urls.signOWForm.getValue();
                    signVar.put("comments", comment);
                    signVar.put("overTimeNo", signDetailActivity.currentOrder.getOrderNo());
                    signVar.put("checkFlag", "2");
                    signVar.put("siteNo", signDetailActivity.currentOrder.getSiteNo());
                } else if ("3".equals(signDetailActivity.currentOrder.getSignType())) {
                    requestUrl = Urls.hrUniSign.getValue();
                    signVar.put("comments", comment);
                    signVar.put("formNo", signDetailActivity.currentOrder.getOrderNo());
                    signVar.put("checkFlag", "X");
                    signVar.put("formType", signDetailActivity.currentOrder.getFormType());
                    signVar.put("empNo", signDetailActivity.currentOrder.getNeedEmpNo());
                } else if (vars.size() > 0) {
                    signVar.put("vars", vars);
                    signVar.put("taskId", signDetailActivity.currentOrder.getCurrentTask().getTaskId());
                    signVar.put("complateType", "N");
                    signVar.put("application", "chome");
                }
                // Nothing is sent here: the confirm button's SignDetailApproveListener receives
                // the chosen URL and body, and the cancel button gets SignDetailHideListener.
                new AlertDialog.Builder(signDetailActivity).setIcon(android.R.drawable.ic_dialog_info).setTitle("请确认")
                        .setMessage("确定驳回？").setTitle("注意").setMessage("您确定要驳回吗？")
                        .setPositiveButton("确定", new SignDetailApproveListener(signDetailActivity, requestUrl, signVar))
                        .setNegativeButton("取消", new SignDetailHideListener(signDetailActivity)).create().show();
            }
        }
    }


    /**
     * Returns true only when the task's form is non-empty JSON whose modelFields value converts to
     * a non-empty array. For example, {"modelFields":[{"name":"x"}]} gives true, while
     * {"modelFields":[]}, a form without that key, or a null task give false.
     */
    public boolean hasExtraFields(WfTask currentTask) {
        if (currentTask == null) {
            return false;
        }
        String taskForm = currentTask.getTaskForm();
        if (taskForm != null && !"".equals(taskForm)) {
            JSONObject form = JSON.parseObject(taskForm);
            if (form != null && form.get("modelFields") != null) {
                // The value is converted back to JSON text and parsed again so that it comes out
                // as a JSONArray, whatever type the form parse gave it.
                JSONArray modelFields = JSON.parseArray(JSON.toJSONString(form.get("modelFields")));
                return (modelFields != null && modelFields.size() > 0);
            }
        }
        return false;
    }

    /**
     * Static counterpart of the link handling for a single FileInfo: images open in the zoom
     * viewer, and other files are cached in ccfAtt and opened with a MIME type.
     */
    static void openFile(final SignDetailActivity activity, FileInfo fileInfo) {
        String filename;
        // The full name is built from the image path base, the file path and the stored file name;
        // only its extension and last segment are used below.
        filename = Urls.imagePath.getRealValue() + fileInfo.getFilePath() + "/" + fileInfo.getFileName();
        if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")
                || filename.endsWith(".gif") || filename.endsWith(".bmp") || filename.endsWith(".JPG")
                || filename.endsWith(".PNG") || filename.endsWith(".JPEG") || filename.endsWith(".GIF")
                || filename.endsWith(".BMP")) {
            List<String> imgs = new ArrayList<String>();
            imgs.add(filename);
            Intent intent = new Intent(activity, ImageZoomViewActivity.class);
            intent.putExtra("ImageZoomViewFragment.IMG_URLS", imgs.toArray(new String[0]));
            intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
            activity.startActivity(intent);

        } else {
            //下载然后打开,判断是否存在sd卡
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                StringBuilder a = new StringBuilder();
                UiHelper.appendExternalStoragePath(a);
                String uri1 = UiHelper.appendThree(a, File.separator, "ccfAtt", File.separator);
                File dir = new File(uri1);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                String filename1 = filename.substring(filename.lastIndexOf("/") + 1);
                File destFile = new File(UiHelper.concatStrings(uri1, filename1));
                if (!isInsideDir(dir, destFile)) {
                    return;
                }
                // Downloads when the file is missing or holds 10 bytes or less, showing a mask
                // through AttachmentMaskTask and finishing in FileDownloadCallback.
                if (!destFile.exists() || destFile.length() <= 10) {
                    activity.handler.post(new AttachmentMaskTask(activity));
                    // Here the offset is 19, one past "resources/download", so
                    // ".../resources/download/a/b.doc" gives "a/b.doc" without the leading slash.
                    String firlpathWater = filename.substring(filename.indexOf("resources/download") + 19);
                    String urlWater = Urls.downloadFileByPathAndWatermark.getValue() + "?filePath=" + firlpathWater + "&token=" + AppUtil.getToken(activity.getBaseContext());
                    activity.downloadThread.download(destFile.getAbsolutePath(), urlWater, new FileDownloadCallback(activity, destFile));
                } else {
                    String ext = null;
                    int extStart = -1;
                    if (filename1!=null && filename1.length()>0) {
                        extStart = filename1.lastIndexOf(".") + 1;
                    }
                    if (extStart > 0) {
                        ext = filename1.substring(extStart);
                    }
                    if (ext != null) {
                        // The MIME type comes from the helper by extension and is set together
                        // with the URI, so the system picks a viewer for that type.
                        String mimeType = activity.mimeTypeHelper.getMimeType(ext);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri contentUri = FileProvider.getUriForFile(activity, "com.example.cczj.fileprovider",
                                    destFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, mimeType);
                        } else {
                            intent.setDataAndType(Uri.fromFile(destFile), mimeType);
                        }
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle("温馨提示")
                                    .setMessage("您的手机未安装可以查看文本的应用").setPositiveButton("确定", new SignDetailCloseListener(activity))
                                    .create().show();
                        }
                    }
                }
            } else {
                Toast.makeText(activity, "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved before the check. A
     * separator is appended to the base so that a sibling such as "/x/ccfAtt2/f" does not pass for
     * the base "/x/ccfAtt". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Quits the download thread, so no more downloads are processed once the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        downloadThread.quit();
    }

    /**
     * Handles the first press of the back key like the back button, reporting RESULT_OK once
     * anything was processed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (hasProcessed)
                setResult(Activity.RESULT_OK);
            finish();
        }
        // True for every back key event, repeats included, so the default back handling never runs
        // as well.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * The detector's result is returned, which decides whether the WebView also treats the event
     * as handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Opens the server-rendered HR sign page for an employee, form number and form type, passing
     * the login token in the query string.
     */
    public void loadHrSignPage(String empNo, String formNo, String formType) {
        Urls base = Urls.base;
        Log.i("url----6----2", base.getValue());
        // Values are appended exactly as given, with no encoding.
        webView.loadUrl(new StringBuilder(base.getValue())
                .append("hr/overWork_hrSignDetail.action?empNo=")
                .append(empNo)
                .append("&formNo=")
                .append(formNo)
                .append("&formType=")
                .append(formType)
                .append("&token=")
                .append(AppUtil.getToken(this))
                .toString());
    }

    /**
     * Opens the server-rendered overtime sign page for an overtime number and site, passing the
     * login token in the query string.
     */
    public void loadOvertimeSignPage(String overTimeNo, String siteNo) {
        Urls base = Urls.base;
        Log.i("url----6----1", base.getValue());
        webView.loadUrl(new StringBuilder(base.getValue())
                .append("main/overtime_leave/signOverTime.jsp?overTimeNo=")
                .append(overTimeNo)
                .append("&siteNo=")
                .append(siteNo)
                .append("&token=")
                .append(AppUtil.getToken(this))
                .toString());
    }
}
