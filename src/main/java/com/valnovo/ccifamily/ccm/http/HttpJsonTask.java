/*
 * Runs one HTTP request described by an HttpJsonAsyncOptions on an AsyncTask and hands the outcome
 * to callbacks on the UI thread as a JSON object carrying an "error" flag and an "errormessage".
 * The static starters check the context, connectivity and URL; a failed check marks the task
 * invalid but still executes it, so the failure reaches the callbacks by the same route as a
 * network error. doInBackground builds a GET or POST connection, sends the JSESSIONID kept in
 * default shared preferences, turns HTTP status codes into messages, and stores any new JSESSIONID
 * from Set-Cookie for the next request. onPostExecute dismisses the loading dialog, shows the
 * error or starts a version check when the message asks for an upgrade, then calls the callback.
 * Builder assembles options fluently, and downloadUpdate fetches an update file behind a mask.
 */
package com.valnovo.ccifamily.ccm.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.exceptions.HttpJsonAsyncTaskException;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

public class HttpJsonTask extends AsyncTask<HttpJsonAsyncOptions, Object, String> {

    /**
     * Cleared by the starters when a precondition fails; doInBackground then skips the network
     * entirely and returns an error result built from errorMessage.
     */
    private boolean valid = true;
    /**
     * Receives the reason for an invalid task, which doInBackground copies into the "errormessage"
     * of its result.
     */
    private String errorMessage = "";
    /**
     * Package-private so the static downloadUpdate can cast it to Activity when it shows the
     * download mask.
     */
    Context context;
    private boolean showProgress;
    /**
     * Stays null unless progress is wanted and the context is an Activity, so onPostExecute
     * null-checks it before dismissing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned in doInBackground from the first execute argument, including for invalid tasks, so
     * that onPostExecute can reach the callbacks.
     */
    private HttpJsonAsyncOptions options;
    /**
     * Created on first use in downloadUpdate and kept on the task for later calls.
     */
    FileDownloader downloader;

    /**
     * Returns null only for a null context; every other path executes the task and returns it, so
     * callers always get a result through the callback. Checks run in order: network, then URL,
     * and the loading dialog appears only when both pass and the context is an Activity.
     */
    public static HttpJsonTask startRequest(Context context, //
                                            HttpJsonAsyncOptions options) {
        if (context == null) {
            Log.e("HttpJsonAsyncTask", "Activity不能为空");
            return null;
        }
        HttpJsonTask httpJsonTask = new HttpJsonTask();
        httpJsonTask.context = context;
        // Executing the task even though it is invalid lets onPostExecute report the error through
        // the normal callback path instead of dropping the request silently.
        if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(context)) {
            httpJsonTask.valid = false;
            httpJsonTask.errorMessage = UiHelper.appendTwo(new StringBuilder(), httpJsonTask.errorMessage, "无可用的网络连接");
            Log.e("HttpJsonAsyncTask", "无可用的网络连接");
            httpJsonTask.execute(options);
            return httpJsonTask;
        }
        // Set only after the network check passes; on the no-network path showProgress stays
        // false, which matches the fact that no dialog was created there.
        httpJsonTask.showProgress = options.isShowProgress();
        if (options.getUrl() == null || options.getUrl().trim().length() == 0) {
            httpJsonTask.valid = false;
            httpJsonTask.errorMessage = UiHelper.appendTwo(new StringBuilder(), httpJsonTask.errorMessage, "请求URL不能为空");
            Log.e("HttpJsonAsyncTask", "请求URL不能为空");
            httpJsonTask.execute(options);
            return httpJsonTask;
        }

        // The dialog is shown before execute, using the mask message from the options, so it is on
        // screen before any background work starts.
        if (options.isShowProgress() && context instanceof Activity) {
            httpJsonTask.loadingDialog = LoadingDialog.show((Activity) context, options.getMaskMessage());
        }

        httpJsonTask.execute(options);
        return httpJsonTask;
    }

    /**
     * Unlike startRequest, the progress flag comes from the argument rather than the options, and
     * the context is cast to CcmFragmentActivity, so it must be one when the device is online. The
     * dialog always uses a fixed loading text.
     */
    public static HttpJsonTask startFragmentRequest(boolean showProgress, //
                                                    Context context, HttpJsonAsyncOptions options) {
        if (context == null) {
            Log.e("HttpJsonAsyncTask", "Activity不能为空");
            return null;
        }
        HttpJsonTask httpJsonTask = new HttpJsonTask();
        httpJsonTask.context = context;
        httpJsonTask.showProgress = showProgress;
        if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(context)) {
            httpJsonTask.valid = false;
            httpJsonTask.errorMessage = UiHelper.appendTwo(new StringBuilder(), httpJsonTask.errorMessage, "无可用的网络连接");
            Log.e("HttpJsonAsyncTask", "无可用的网络连接");
            httpJsonTask.execute(options);
            return httpJsonTask;
        }
        // Picks the first fragment in list order that reports itself visible; with a null or empty
        // list no fragment is chosen and the next check is skipped.
        CcmFragment visibleFragment = null;
        List<CcmFragment> ccmFragments = ((CcmFragmentActivity) context).getCcmFragments();
        if (ccmFragments != null && !ccmFragments.isEmpty()) {
            for (CcmFragment ccmFragment : ccmFragments) {
                if (ccmFragment.isVisible()) {
                    visibleFragment = ccmFragment;
                    break;
                }
            }
        }
        // This second connectivity check applies only while a fragment is visible, and it reports
        // a network-changed message rather than the plain no-network one.
        if (visibleFragment != null && !com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(context)) {
            httpJsonTask.valid = false;
            httpJsonTask.errorMessage = UiHelper.appendTwo(new StringBuilder(), httpJsonTask.errorMessage, "网络发生变化，请先重新加载数据再访问");
            Log.e("HttpJsonAsyncTask", "网络发生变化，无法访问");
            httpJsonTask.execute(options);
            return httpJsonTask;
        }

        if (options.getUrl() == null || options.getUrl().trim().length() == 0) {
            httpJsonTask.valid = false;
            httpJsonTask.errorMessage = UiHelper.appendTwo(new StringBuilder(), httpJsonTask.errorMessage, "请求URL不能为空");
            Log.e("HttpJsonAsyncTask", "请求URL不能为空");
            httpJsonTask.execute(options);
            return httpJsonTask;
        }

        // The dialog is assigned after execute here; because execute must be called on the UI
        // thread and onPostExecute is posted to that same thread, the field is set before
        // onPostExecute can read it.
        httpJsonTask.execute(options);
        if (showProgress && context instanceof Activity) {
            httpJsonTask.loadingDialog = LoadingDialog.show((Activity) context, "加载中...");
        }
        return httpJsonTask;
    }

    /**
     * Only the first element of the varargs is used; the returned string is always a JSON object,
     * either built here or taken whole from the server body.
     */
    @Override
    protected String doInBackground(HttpJsonAsyncOptions... optionsArray) {

        JSONObject jsonResult = new JSONObject();
        HttpURLConnection connection = null;

        options = optionsArray[0];
        // An invalid task returns error true plus the accumulated message without touching the
        // network.
        if (!valid) {
            jsonResult.put("error", Boolean.TRUE);
            jsonResult.put("errormessage", errorMessage);
            return jsonResult.toJSONString();
        }
        // The URL is rewritten through Urls.followSetting only at this point, after the starters
        // have checked the unrewritten value.
        options.setUrl(Urls.followSetting(options.getUrl()));

        // Default for the success path; a parsed response body replaces jsonResult entirely, so
        // the final "error" key is whatever the server sent.
        jsonResult.put("error", Boolean.FALSE);

        SharedPreferences httpSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String httpSessionId = httpSharedPreferences.getString("HTTP_JSESSIONID", null);
        try {
            URL url = null;

            // POST has two shapes. With jsonData, params go into the query string (null values
            // become empty) and the body is the raw JSON. Without it, params are form-encoded into
            // the body in key-set order; for example a=1 and b="x y" give "a=1&b=x+y", and a null
            // value is sent as the text null.
            if (options.getRequestType() == HttpJsonAsyncOptions.RequestType.POST) {

                StringBuffer writeData = new StringBuffer("");
                if (options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
                    //针对json数据进行特殊版处理
                    if (options.getParams() != null && !options.getParams().isEmpty()) {
                        Uri.Builder builder = Uri.parse(options.getUrl()).buildUpon();
                        for (String key : options.getParams().keySet()) {
                            builder.appendQueryParameter(key, options.getParams().get(key) == null ? "" : options.getParams().get(key).toString());
                        }
                        url = new URL(builder.build().toString());
                    } else {
                        url = new URL(options.getUrl());
                    }

                    try {
                        writeData.append(options.getJsonData());
                    } catch (Exception e) {
                        throw new HttpJsonAsyncTaskException(e);
                    }

                } else {
                    url = new URL(options.getUrl());
                    if (options.getParams() != null && !options.getParams().isEmpty()) {
                        int i = 0;
                        for (String key : options.getParams().keySet()) {
                            if (i > 0) {
                                writeData.append("&");
                            }
                            writeData.append(URLEncoder.encode(key, "UTF-8"));
                            writeData.append("=");
                            writeData.append(//
                                    URLEncoder.encode(String.valueOf(options.getParams().get(key)), "UTF-8") //
                            );
                            i++;
                        }
                    }
                }

                Log.i("HTTP---Z", "GET___url:" + url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                // Every request carries these two headers; custom headers are added afterwards
                // with addRequestProperty, which appends values rather than replacing them.
                connection.addRequestProperty("x-requested-with", "XMLHttpRequest");
                connection.addRequestProperty("Cookie", "JSESSIONID=" + httpSessionId);

                if (options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
                    connection.setRequestMethod("POST");
                    connection.addRequestProperty("Content-Type", "application/json");
                }

                if (options.getHeaders() != null && !options.getHeaders().isEmpty()) {
                    Map<String, String> headers = options.getHeaders();
                    for (String headerKey : headers.keySet()) {
                        connection.addRequestProperty(headerKey, headers.get(headerKey));
                    }
                }

                // setDoOutput must be set before getOutputStream is called; the body is written
                // here, and the response is read further down.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                PrintWriter pw = new PrintWriter(connection.getOutputStream());
                pw.print(writeData.toString());
                pw.flush();

            } else {
                if (options.getRequestType() == HttpJsonAsyncOptions.RequestType.GET) {

                    // GET sends params only in the query string, each value first passed through
                    // CommonUtil.encodeParam and then appended by Uri.Builder.
                    if (options.getParams() != null && !options.getParams().isEmpty()) {
                        Uri.Builder builder = Uri.parse(options.getUrl()).buildUpon();
                        for (String key : options.getParams().keySet()) {
                            builder.appendQueryParameter(key, //
                                    CommonUtil.encodeParam(options.getParams().get(key)));
                        }
                        url = new URL(builder.build().toString());
                    } else {
                        url = new URL(options.getUrl());
                    }
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.addRequestProperty("x-requested-with", "XMLHttpRequest");
                    connection.addRequestProperty("Cookie", "JSESSIONID=" + httpSessionId);

                    if (options.getParams() != null) {
                        options.getParams().get("JSESSIONID");
                    }

                    if (options.getHeaders() != null && !options.getHeaders().isEmpty()) {
                        Map<String, String> headers = options.getHeaders();
                        for (String headerKey : headers.keySet()) {
                            connection.addRequestProperty(headerKey, headers.get(headerKey));
                        }
                    }
                } else {
                    connection = null;
                }
            }

            ByteArrayOutputStream boas = new ByteArrayOutputStream();
            // HttpURLConnection throws an IOException from getInputStream for status 400 and
            // above, sending control to the status mapping below; the explicit check also turns
            // any other non-200 status into that same path.
            InputStream inputStream = connection.getInputStream();
            if (200 != connection.getResponseCode()) {
                throw new IOException("返回连接状态-不成功");
            } else {

                byte[] buffer = new byte[1024];
                int length = 0;
                // Reads in 1024-byte chunks until read reports no more data, then decodes the
                // collected bytes with the platform default charset.
                while ((length = inputStream.read(buffer)) > 0) {
                    boas.write(buffer, 0, length);
                }
                boas.close();
                jsonResult = JSON.parseObject(//
                        new String(boas.toByteArray()));
                // A null parse result, such as for an empty body, is turned into an explicit error
                // rather than left as a null object for onPostExecute.
                if (jsonResult == null) {
                    jsonResult = new JSONObject();
                    jsonResult.put("error", Boolean.TRUE);
                    jsonResult.put("errormessage", "服务器返回内容为空");
                }

            }
        } catch (MalformedURLException e) {
            Log.e("HttpJsonAsyncTask", "URL格式不正确", e);
            jsonResult.put("error", Boolean.TRUE);
            jsonResult.put("errormessage", "URL格式不正确");
        } catch (IOException e) {
            Log.e("HttpJsonAsyncTask", "获得Http连接失败", e);
            jsonResult.put("error", Boolean.TRUE);
            int code = -1;
            try {
                code = connection.getResponseCode();
            } catch (IOException e1) {
                Log.e("HttpJsonAsyncTask", "获得连接返回内部未知错误", e1);
            }

            if (code == -1) {
                jsonResult.put("errormessage", "请求服务器未找到或未正确响应");
            } else if (code == 504) {
                jsonResult.put("errormessage", "请求服务器繁忙，稍后再试");
            } else if (code == 404) {
                jsonResult.put("errormessage", "请求的网络路径未找到");
            } else if (code == 502) {
                jsonResult.put("errormessage", "服务器未找到");
            } else if (code == 403) {
                jsonResult.put("errormessage", "禁止访问");
            } else if (code == 405) {
                jsonResult.put("errormessage", "资源被禁止");
            } else if (code == 408) {
                jsonResult.put("errormessage", "客户端请求超时");
            } else if (code == 305) {
                jsonResult.put("errormessage", "使用代理");
            } else if (code == 500) {   //500   服务器内部错误
                String message = "未知";
                try {
                    ByteArrayOutputStream boas = new ByteArrayOutputStream();
                    InputStream inputStream = connection.getErrorStream();

                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while (inputStream != null && (length = inputStream.read(buffer)) > 0) {
                        boas.write(buffer, 0, length);
                    }
                    boas.close();

                    try {
                        message = JSON.parseObject(new String(boas.toByteArray())).getString("errormessage");
                    } catch (Exception e2) {
                        // 返回内容不是JSON时保持默认信息
                    }
                } catch (IOException e1) {
                    Log.e("HttpJsonAsyncTask", "connection返回异常捕获出现错误", e1);
                }
                jsonResult.put("errormessage", "服务器内部错误:" + message);
            } else if (code == 503) {   //503 服务不可用
                jsonResult.put("errormessage", "服务器未响应");
            } else if (code > 550 && code < 600) {
                try {
                    ByteArrayOutputStream boas = new ByteArrayOutputStream();
                    InputStream inputStream = connection.getErrorStream();

                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = inputStream.read(buffer)) > 0) {
                        boas.write(buffer, 0, length);
                    }
                    boas.close();

                    String message = new String(boas.toByteArray()).trim();
                    if (message.startsWith("{") && message.endsWith("}")) {
                        try {
                            jsonResult.put("errormessage", JSON.parseObject(message).getString("errormessage"));
                        } catch (Exception e3) {
                            Log.e("HttpJsonAsyncTask", "返回异常信息JSON格式错误", e3);
                        }
                    } else {
                        jsonResult.put("errormessage", message);
                    }
                } catch (Exception e2) {
                    jsonResult.put("errormessage", "无法读取服务器异常信息");
                    Log.e("HttpJsonAsyncTask", "无法读取服务器异常信息", e2);
                }
            } else {
                // Any other status is reported as the fixed prefix followed by the number, for
                // example 401.
                jsonResult.put("errormessage", "错误" + code);
            }
        } catch (Exception e) {
            // Uses the exception message when it has visible text, otherwise the exception's
            // toString so the message is never blank.
            jsonResult.put("error", Boolean.TRUE);
            jsonResult.put("errormessage", //
                    e.getMessage() != null && e.getMessage().trim().length() != 0 ? e.getMessage() : e.toString());
        } finally {
            // Runs on success and failure alike once a connection exists. getHeaderField returns
            // only the last Set-Cookie value. For "JSESSIONID=abc; Path=/", splitting on ";" gives
            // "JSESSIONID=abc" and " Path=/", and only a segment whose name is exactly JSESSIONID
            // with a single "=" is stored.
            if (connection != null) {
                String headerField = connection.getHeaderField("Set-Cookie");
                if (headerField != null) {
                    String[] arr = headerField.split(";");
                    if (arr != null && arr.length > 0) {
                        for (String b : arr) {
                            String[] eqs = b.split("=");
                            if (eqs != null && eqs.length == 2) {
                                if ("JSESSIONID".equals(eqs[0])) {
                                    httpSharedPreferences.edit().putString("HTTP_JSESSIONID", eqs[1]).commit();
                                }
                            }
                        }
                    }

                }
                // Disconnect comes after the cookie is read, because the response headers are
                // needed first.
                connection.disconnect();
            }
        }

        return jsonResult.toJSONString();
    }

    @Override
    protected void onPostExecute(String text) {
        if (showProgress && context instanceof Activity) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(text);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据返回json格式异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // A null object or an error value of "true" means failure. success also needs the
        // "success" key not to equal "false", so a missing key counts as success. For example
        // {"error":false,"success":false} is not failed and shows no dialog, but it still goes to
        // callback2.failed.
        boolean failed = jsonObject == null ? true : "true".equals(jsonObject.getString("error"));
        String errorMsg = jsonObject == null ? UiHelper.concatStrings("内部未知异常，json格式错误：", text) : jsonObject.getString("errormessage");

        boolean success = failed ? false //
                : "false".equals(jsonObject.getString("success")) ? false : true //
                ;
        if (options != null) {
            HttpJsonAsyncOptions.HttpJsonOptionsCallback2 callback2 = options.getCallback2();
            if (failed) {
                // indexOf greater than zero means the upgrade keyword must come after at least one
                // character of the message. In that case a version check replaces the error
                // dialog.
                if (errorMsg != null && (errorMsg.indexOf("升級到") > 0 || errorMsg.indexOf("升级到") > 0)) {
                    // 服务器提示需要升级时检查新版本
                    int versionCode = CommonUtil.getVersionCode(context) ;
                    String versionName = CommonUtil.getVersionName(context) ;
                    // Builds a separate options type from the bean package and sends it through
                    // HttpRequestHelper; this local options shadows the field, and the callbacks
                    // below still use the field.
                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("versionFlag", Urls.base.getVersionFlag());
                  com.valnovo.ccifamily.bean.HttpJsonAsyncOptions options = new com.valnovo.ccifamily.bean.HttpJsonAsyncOptions(true, "檢測更新", true, RequestType.GET,
                        Urls.queryVersion.getValue(),paramMap,new VersionCheckCallback(this,versionName,versionCode,errorMsg)) ;
                  HttpRequestHelper.send(context, options);
               } else {
                    // A dialog is used only while the Activity is not finishing; otherwise, and
                    // for a context that is not an Activity, a short toast carries the message.
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info) //
                                    .setTitle("溫馨提示")//
                                    .setMessage(errorMsg)//
                                    .create().show();
                        } else {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Callbacks run after any error UI has been shown. callback2 takes precedence, and the
            // older callback receives the raw result text with the success flag only when
            // callback2 is absent.
            if (callback2 != null) {
                if (success) {
                    callback2.success(jsonObject, options);
                } else {
                    callback2.failed(errorMsg, jsonObject, options);
                }
            } else if (options.getCallback() != null) {
                options.getCallback().callback(success, text, options);
            }
        }
    }

    /**
     * Collects request settings with defaults of GET, no mask and empty param and header maps, and
     * execute passes them to startRequest, so showMask becomes the progress flag and its text
     * becomes the dialog message. Only the callback2 style of callback can be set.
     */
    public static class Builder {
        private String url;
        private Map<String, Object> params;
        private Map<String, String> headers;
        private HttpJsonAsyncOptions.RequestType requestType;
        private boolean showMask = false;
        private String maskMessage = "加载中...";
        private String jsonData;
        private HttpJsonAsyncOptions.HttpJsonOptionsCallback2 callback;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            headers = new HashMap<>();
            params = new HashMap<>();
            callback = null;
            requestType = HttpJsonAsyncOptions.RequestType.GET;
            jsonData = null;
            url = null;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The string resource is resolved at once through the Builder's context.
         */
        public Builder setUrlFromResource(int url) {
            this.url = context.getString(url);
            return this;
        }

        public Builder showMask(String maskMessage) {
            showMask = true;
            this.maskMessage = maskMessage;
            return this;
        }

        public Builder usePost() {
            this.requestType = HttpJsonAsyncOptions.RequestType.POST;
            return this;
        }

        public Builder setJsonData(String jsonData) {
            this.jsonData = jsonData;
            return this;
        }

        public Builder setCallback(HttpJsonAsyncOptions.HttpJsonOptionsCallback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder useGet() {
            this.requestType = HttpJsonAsyncOptions.RequestType.GET;
            return this;
        }

        /**
         * Sent as a request header named token; a second call replaces the earlier value.
         */
        public Builder setToken(String token) {
            this.headers.put("token", token);
            return this;
        }

        /**
         * A repeated key replaces the earlier value, because params is a HashMap.
         */
        public Builder addParam(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * Each call builds fresh options but passes the same header and param maps, so later
         * Builder changes also alter those maps for requests already started. The task itself is
         * not returned.
         */
        public void execute() {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions();
            options.setUrl(url);
            options.setRequestType(requestType);
            options.setHeaders(headers);
            options.setCallback2(callback);
            options.setJsonData(jsonData);
            options.setParams(params);
            options.setMaskMessage(maskMessage);
            options.setShowProgress(showMask);
            HttpJsonTask.startRequest(context, options);
        }
    }

    /**
     * The destination directory is external storage when it is mounted; otherwise it is the
     * private apk directory, whose existing files are deleted first. The file name is versionFlag,
     * and the download URL is the update base URL with versionFlag appended.
     */
    static void downloadUpdate(HttpJsonTask httpJsonTask,String versionFlag) {
        String destPath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            StringBuilder sb = new StringBuilder();
            UiHelper.appendExternalStoragePath(sb);
            destPath = sb.append(File.separator).toString();
        } else {
            File file = MainActivity.instance.getDir("apk", Context.MODE_PRIVATE);
            destPath = file.getAbsolutePath() + File.separator;
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File downloadedFileTmp : files) {
                    downloadedFileTmp.delete();
                }
            }
        }
        final File downloadedFile = new File(UiHelper.concatStrings(destPath, versionFlag)) ;
        CustomMask customMask = null ;
        try {
            // The context is cast to Activity for the mask; any failure is only logged, so the
            // download continues with customMask left null, and DownloadCallback receives that
            // null.
            customMask = CustomMask.mask((Activity) httpJsonTask.context, "程序下载中...");
            customMask.setCanceledOnTouchOutside(false);
            customMask.setCancelable(false);
        } catch (Exception e) {
            Log.e("HttpJsonAsyncTask","创建mask失败",e);
        }
        if (httpJsonTask.downloader == null) {
            // new Handler() binds to the calling thread's Looper, so this line must run on a
            // thread that has one, such as the UI thread.
            httpJsonTask.downloader = new FileDownloader(new Handler());
        }
        httpJsonTask.downloader.start();
        httpJsonTask.downloader.getLooper() ;
        httpJsonTask.downloader.download(downloadedFile.getAbsolutePath(),Urls.base.getUpdateDownloadUrl() + versionFlag, new DownloadCallback(httpJsonTask, customMask)) ;
    }
}
