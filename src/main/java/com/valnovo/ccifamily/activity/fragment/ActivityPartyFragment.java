/*
 * Shows one activity's detail page: it reads an ActivityInfo passed as a JSON argument, fills the
 * header text views and an image carousel from it, and loads the activity's HTML body into a
 * WebView. The body arrives as JSON; its image paths are rewritten against the download base URL,
 * and a bundled script is put in front of it. Link taps inside the WebView are intercepted: they
 * either ask before opening an outside page or download and open an attachment from external
 * storage. A FileDownloader owned by the fragment does the downloads; it is started in
 * initListeners, its pending work is cancelled in onDestroyView and it is quit in onDestroy. The
 * sign-up button either asks to cancel an existing registration by POST, or opens a detail
 * activity whose OK result finishes the host activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ActivityPartyDetailActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.ActivityInfo;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.ImageFlow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ActivityPartyFragment extends BaseToolbarFragment {

    /**
     * Parsed from the arguments in initData; initListeners, onClick and the header setup all read
     * it, so it must be set before initListeners runs.
     */
    public ActivityInfo activityInfo;
    @BindView(R.id.activity_title)
    TextView mTitle;
    @BindView(R.id.detail_place)
    TextView mPlace;
    @BindView(R.id.detail_count)
    TextView mPeopleCount;
    @BindView(R.id.detail_signupdate)
    TextView mSignUpDate;
    @BindView(R.id.detail_activitydate)
    TextView mActivityDate;
    @BindView(R.id.detail_zixunplace)
    TextView mZiXunPlace;
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Its text doubles as state: onClick branches on whether it shows the cancel label set in
     * initListeners.
     */
    @BindView(R.id.now_sign_up)
     TextView mSignUp;
    @BindView(R.id.topAdvView)
    ImageFlow mImageFlow;
    @BindView(R.id.imageview)
    ImageView mImage;
    @BindView(R.id.fuihui_image)
    ImageView mFanHui;
    /**
     * Bound to the thread that constructs the fragment; used to post creation of the download
     * progress mask.
     */
    private Handler handler = new Handler();
    private FileDownloader downloader;
    /**
     * Assigned from a runnable posted to handler, so download callbacks can still see it as null
     * and must check before use.
     */
    private CustomMask loadingMask = null;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        this.getActivity().setTitle("活动详情");
        Bundle arguments = this.getArguments();
        // The arguments key is this class's name plus ".activitystr", and callers must store the
        // JSON under it.
        this.activityInfo = JSON.parseObject(arguments.getString(ActivityPartyFragment.class.getName() + ".activitystr"), ActivityInfo.class);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initListeners() {
        // Binding must come first, because every bound field used below is null until this call.
        ButterKnife.bind(this, getContentView());

        mWebView.getSettings().setSupportZoom(true);
        // 设置适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Started here and stopped in two steps: cancelAll in onDestroyView, then quit in
        // onDestroy.
        this.downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();

        final String htmlContentUrl = this.activityInfo.getHtmlContentUrl();
        final String baseUrl = Urls.base.getBaseDownloadUrl();
        String execJs;
        try {
            // The whole asset is read into a buffer sized by available(), and its text is later
            // put in front of the HTML body. Any IOException is rethrown unchecked, so a missing
            // asset aborts view setup.
            InputStream inputStream = this.getActivity().getAssets().open("js/js.js");
            byte [] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            execJs = new String(buffer);
        } catch (IOException e) {
            Log.e("获得js出错", e.getMessage());
            throw new RuntimeException(e);
        }

        //加载数据
        if (htmlContentUrl != null && htmlContentUrl.trim().length() > 0) {
            // A fetch happens only when the content URL is not blank; the GET goes to baseUrl +
            // htmlContentUrl. The WebView setup below runs right after the request is issued,
            // without waiting for the reply.
            HttpRequestHelper.request(getActivity(),
                    new HttpJsonAsyncOptions(
                            true,
                            "详情加载中...",
                            true,
                            RequestType.GET,
                            baseUrl.concat(htmlContentUrl),
                            new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                @Override
                                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                    // The result is expected to be JSON with a "body" HTML string
                                    // and an optional "imgs" array of objects holding "ref" and
                                    // "src"; a missing body becomes empty.
                                    if (success) {
                                        JSONObject content = JSON.parseObject(result);
                                        String body = content.getString("body");
                                        body = body == null ? "" : body.trim();
                                        //得到替换src地址后的Body
                                        body = body.replaceAll("src=\"", "src=\"".concat(baseUrl));
                                        JSONArray jArr = content.getJSONArray("imgs");
                                        if (jArr != null && !jArr.isEmpty()) {
                                            //拼装所有图片src路径，用"&"隔开
                                            StringBuffer imgsrcs = new StringBuffer();
                                            int i = 0;
                                            int j = 0;
                                            for (Object item : jArr) {
                                                String src = ((JSONObject) item).getString("src");
                                                if (i > 0) {
                                                    imgsrcs.append("&");
                                                }
                                                imgsrcs.append(src);
                                                i++;
                                            }
                                            //替换图片标签地址
                                            for (; j < jArr.size(); j++) {
                                                JSONObject jobj = jArr.getJSONObject(j);
                                                String ref = jobj.getString("ref");
                                                String src = baseUrl + jobj.getString("src");
                                                StringBuffer img = new StringBuffer();
                                                // Off Wi-Fi with the image-ref setting on, a bundled
                                                // placeholder is shown and a tap passes the real src
                                                // to window.js.onImgClick. Otherwise the full image
                                                // is inlined at 100% width, and a tap calls
                                                // window.jv.imgsPreview with the joined list and
                                                // this image's index, e.g.
                                                // imgsPreview('a.png&b.png',1) for the second image.
                                                if (!SystemUtil.isOnWifi(ActivityPartyFragment.this.getActivity()) && AppUtil.isImageRefEnabled(ActivityPartyFragment.this.getActivity()))
                                                {
                                                    img = new StringBuffer("<a onClick=\"window.js.onImgClick('img_" + j + "','" + src + "')\">");
                                                    img.append("<img id=\"img_" + j + "\" src=\"file:///android_asset/no_pic32.png\" /></a>");
                                                } else
                                                {
                                                img.append("<img style=\"width:100%;\" width=\"100%\" id=\"img_");
                                                img.append(j);
                                                img.append("\" src=\"");
                                                img.append(src);
                                                img.append("\"  onClick=\"window.jv.imgsPreview('");
                                                img.append(imgsrcs);
                                                img.append("',");
                                                img.append(j);
                                                img.append(")\" />");
                                                }
                                                body = body.replaceAll(ref, img.toString());
                                            }
                                        }
                                        // The base URL lets relative references in the page
                                        // resolve, and the script asset text goes before the body.
                                        mWebView.loadDataWithBaseURL(baseUrl, execJs.concat(body), "text/html", "UTF-8", null);
                                    } else {
                                        mWebView.loadDataWithBaseURL(baseUrl, "<p style=\"color:red;\">获取内容出错</p>", "text/html", "UTF-8", null);
                                    }
                                }
                            }
                    )
            );

            // Enabled so that the injected onClick handlers and the prepended script can run.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null) url = url.trim();
                    // Links outside the "jcsc/fjf/union/html" path under the image base value are
                    // not downloaded. Those not under Urls.base's base value get a confirmation
                    // dialog that opens them through ACTION_VIEW; those under it are refused with
                    // a toast.
                    if (!url.startsWith(Urls.baseLoad.getImageValue() + "jcsc/fjf/union/html")) {
                        if (!url.startsWith(Urls.base.getBaseValue())) {
                            final String dialogUrl = url;
                            AlertDialog messageDialog = new AlertDialog.Builder(ActivityPartyFragment.this.getActivity()).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示")
                                    .setMessage("这是一个网址 " + url + "，是否继续打开？")
                                    .setNeutralButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(dialogUrl);
                                                    intent.setData(content_url);
                                                    startActivity(intent);
                                                }
                                            })
                                    .setNegativeButton("取消", null)
                                    .create();
                            messageDialog.show();
                        } else {
                            Toast.makeText(ActivityPartyFragment.this.getActivity(), "非法的链接", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }

                    // Attachments need mounted external storage; without it only a toast is shown.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(ActivityPartyFragment.this.getActivity(), "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The cache folder is ccfAtt at the external storage root, created if absent;
                    // mkdir makes only that single level.
                    String path = new StringBuilder()
                            .append(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator)
                            .append("ccfAtt")
                            .append(File.separator)
                            .toString();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The cached name is the URL's last path segment, e.g. ".../files/report.pdf"
                    // gives report.pdf, so two URLs ending in the same name share one cached file.
                    final String fileName = url.substring(url.lastIndexOf("/") + 1);
                    final File cachedFile = new File(path + fileName);
                    // Refuses names that resolve outside the folder: a URL ending in "/.." gives
                    // ccfAtt/.., whose canonical parent is not ccfAtt.
                    if (!isInsideFolder(file, cachedFile)) {
                        Toast.makeText(ActivityPartyFragment.this.getActivity(), "非法的链接", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // A file larger than 10 bytes counts as already downloaded and is opened
                    // directly, without any network access.
                    if (cachedFile.exists() && cachedFile.length() > 10) {
                        String ext = null;
                        int j = -1;
                        // ext only decides whether the file is opened. "report.pdf" gives j=7 and
                        // ext "pdf", while a name with no dot gives j=0, ext stays null and the
                        // tap does nothing. The extension does not set the MIME type.
                        if (fileName != null && fileName.length() > 0) {
                            j = fileName.lastIndexOf(".") + 1;
                        }
                        if (j > 0){
                            ext = fileName.substring(j);
                        }
                        if (ext != null){
                            Intent intent = new Intent("android.intent.action.VIEW");
                            // From API 24 the file is shared as a content URI through the
                            // FileProvider authority, with read permission granted; older versions
                            // pass a file URI.
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri contentUri = FileProvider.getUriForFile(ActivityPartyFragment.this.getActivity(), "com.example.cczj.fileprovider", cachedFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置标记
                                intent.setData(contentUri);
                            } else {
                                intent.setData(Uri.fromFile(cachedFile));
                            }
                            ActivityPartyFragment.this.startActivity(intent);
                        }
                    } else {
                        // The mask is created through the handler rather than inline, so it can
                        // appear after the download has started; this is why the callbacks check
                        // for null.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingMask = CustomMask.mask(ActivityPartyFragment.this.getActivity(), "附件下载中...");
                            }
                        });

                        // Downloads to the cached path. On success the file is opened the same way
                        // as a cache hit; on failure the message is shown in a toast.
                        downloader.download(cachedFile.getAbsolutePath(), url, new FileDownloader.DownloadCallback() {
                            @Override
                            public void onResult(boolean isSuccess, String msg, File outputFile) {
                                if (loadingMask != null) {
                                    loadingMask.unmask();
                                }

                                if (isSuccess) {
                                    Toast.makeText(ActivityPartyFragment.this.getActivity(), "文件下载成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Uri contentUri = FileProvider.getUriForFile(ActivityPartyFragment.this.getActivity(), "com.example.cczj.fileprovider", cachedFile);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.setData(contentUri);
                                    } else {
                                        intent.setData(Uri.fromFile(cachedFile));
                                    }
                                    ActivityPartyFragment.this.startActivity(intent);
                                } else {
                                    Toast.makeText(ActivityPartyFragment.this.getActivity(), "文件下载失败！原因：" + msg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onProgress(long length, long complete, float process) {
                                // process is rounded to a whole percentage before the mask is
                                // updated, e.g. 42.6 becomes 43.
                                int percentProcess = Math.round(process);
                                if (loadingMask != null) {
                                    loadingMask.updateProcess(percentProcess);
                                }
                            }
                        });
                    }

                    return true;
                }
            });

            // The names "js" and "jv" match the window.js and window.jv calls written into the
            // image markup above.
            mWebView.addJavascriptInterface(new Object(){
            }, "js");

            mWebView.addJavascriptInterface(new Object() {
            }, "jv");
        } else {
            // With a blank content URL, a red error message is loaded and neither the WebView
            // clients nor JavaScript are set up.
            mWebView.loadDataWithBaseURL(null, "<h2 style=\"color:red;\">无法获得内容，地址为空</h2>", "text/html", "UTF-8", null);
        }

        String activityName = this.activityInfo.getActivityName();
        String place = this.activityInfo.getPlace();
        Date signStartTime = this.activityInfo.getSignStartTime();
        Date signEndTime = this.activityInfo.getSignEndTime();
        Date startTime = this.activityInfo.getStartTime();
        Date endTime = this.activityInfo.getEndTime();
        Long enterLimit = this.activityInfo.getEnterLimit();
        int enterCount = this.activityInfo.getEnterCount();
        String adviceEmpName = this.activityInfo.getAdviceEmpName();
        String adviceTelephone = this.activityInfo.getAdviceTelephone();
        String isEnter = this.activityInfo.getIsEnter();
        // The marker image is shown only when isEnter is "Y".
        if ("Y".equals(isEnter)) {
            mImage.setVisibility(View.VISIBLE);
        } else {
            mImage.setVisibility(View.GONE);
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // Sign-up is open when now is after signStartTime and now minus one day is before
        // signEndTime, which keeps it open for a day past the end instant. Example: if signEndTime
        // is midnight at the start of some day and it is 15:00 that day, one day earlier is 15:00
        // the day before, still before the end, so the button stays.
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        boolean isTimeCanEnter = cal.getTime().before(signEndTime);
        isTimeCanEnter = new Date().after(signStartTime) && isTimeCanEnter;
        // This test is true exactly when isTimeCanEnter is. Outside the window the button is
        // hidden; inside it, the label depends on isEnter.
        if ("1".equals(isTimeCanEnter ? "1" : "")) {
            if ("Y".equals(this.activityInfo.getIsEnter())) {
                mSignUp.setText("取消报名");
            } else {
                mSignUp.setText("立即报名");
            }
        } else {
            mSignUp.setVisibility(View.GONE);
        }

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        mTitle.setText(activityName == null ? "" : activityName);
        mPlace.setText(place == null ? "" : place);
        // For example, a limit of 50 with 12 entered gives "50人 【已报名12人】".
        mPeopleCount.setText(enterLimit + "人 【已报名" + String.valueOf(enterCount) + "人】");
        // Both ends are joined with " - ". A missing start leaves " - " plus the end, and a
        // missing end leaves the start alone.
        mSignUpDate.setText(new StringBuilder((signStartTime != null ? format1.format(signStartTime) : "")).append(signEndTime != null ? " - " + format1.format(signEndTime) : "").toString());
        mActivityDate.setText(new StringBuilder((startTime != null ? format2.format(startTime) : "")).append(endTime != null ? " - " + format2.format(endTime) : "").toString());
        mZiXunPlace.setText(new StringBuilder((adviceEmpName == null ? "" : adviceEmpName)).append(adviceTelephone != null ? "         " + adviceTelephone : "").toString());
        mImageFlow.isShowTitleBar(false);
        try {
            // Any exception from building or setting the carousel items, including a null affix
            // list, is caught and only reported by a toast on MainActivity.instance.
            mImageFlow.setImages(toImageItems(this.activityInfo.getAffixList()));
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.now_sign_up)
    void onClick(View view) {
        if (mSignUp.getText().toString().equals("取消报名")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("提示")
                    .setMessage("           真的要取消报名？")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HashMap params = new HashMap();
                            params.put("activityInfoId", activityInfo.getActivityInfoId());
                            HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(
                                    false,
                                    null,
                                    true,
                                    RequestType.POST,
                                    Urls.cancelEnter.getValue(),
                                    params,
                                    AppUtil.getToken(getActivity()),
                                    new ActivityPartyResultCallback(ActivityPartyFragment.this)
                            ));
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(this.getActivity(), ActivityPartyDetailActivity.class);
            // The extra key names ActivityPartyDetailFragment rather than this class, so the
            // receiver must read it under that key.
            intent.putExtra("com.valnovo.ccifamily.activity.fragment.ActivityPartyDetailFragment.activitystr", JSON.toJSONString(this.activityInfo));
            startActivityForResult(intent, 9);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.list_activity_detail_item, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 9 is acted on: the host activity then reports OK to its
        // own caller and finishes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9:
                    this.getActivity().setResult(Activity.RESULT_OK);
                    this.getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloader is quit only when the fragment itself is destroyed, after onDestroyView
        // has already cancelled its work.
        this.downloader.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending downloads are cancelled along with the view, since their callbacks use the
        // fragment's activity and mask.
        this.downloader.cancelAll();
    }

    /**
     * True only when child's canonical parent equals folder's canonical form, so child must sit
     * directly inside the folder; any IOException while resolving paths counts as outside.
     */
    private static boolean isInsideFolder(File folder, File child) {
        try {
            File parent = child.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(folder.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds one item per entry, in order, and null entries get the empty-image drawable. The item
     * URI is the image base + filePath + "/" + fileName, e.g. "up/2" and "a.jpg" give <image
     * base>up/2/a.jpg. A null list throws.
     */
    public List<ImageFlow.ImageFlowItem> toImageItems(List<FileInfo> fileInfos) {
        List<ImageFlow.ImageFlowItem> imageFlowItems = new ArrayList<>();
        for (FileInfo fi : fileInfos) {
            ImageFlow.ImageFlowItem imageFlowItem = new ImageFlow.ImageFlowItem();
            if (fi != null) {
                String filePath = fi.getFilePath();
                imageFlowItem.setUri(Uri.parse(Urls.baseLoad.getImageValue().concat(filePath + "/" + fi.getFileName())));
                imageFlowItem.setTitle(fi.getFileName());
                imageFlowItem.setPath(fi.getFilePath());
            } else {
                imageFlowItem.setResourceId(R.drawable.emptyimage_m);
            }
            imageFlowItems.add(imageFlowItem);

        }
        return imageFlowItems;
    }

}
