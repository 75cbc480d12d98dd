/*
 * Runs one backend request per instance as an AsyncTask, and offers a fluent builder that turns
 * settings into the HttpJsonAsyncOptions it runs. The static execute checks context, network and
 * URL, shows a mask if asked, and starts the task; doInBackground builds and sends the HTTP
 * request and reduces each outcome to an HttpJsonResult; onPostExecute, on the main thread,
 * removes the mask, reports failures and calls the options' callback. The session cookie is shared
 * state: each request reads it from the default preferences and stores any new value the reply
 * sets. downloadApk fetches a new APK through the helper's FileDownloader.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.UiHelper;

/**
 * Sends one HttpJsonAsyncOptions request to the backend on a background thread and calls its
 * callback on the main thread with (success, reply JSON text, options).
 * <p>
 * Conventions (as ccm/http/HttpJsonTask): header "x-requested-with: XMLHttpRequest", the session
 * cookie JSESSIONID kept in default preference HTTP_JSESSIONID, header "token" from the options. A
 * POST sends the parameters as a form body; with a JSON body it posts the JSON and moves the
 * parameters to the query string. A GET puts them in the query string. A failed request gives
 * {"error":true,"errormessage":...}, shown to the user; "success":"false" is a quiet failure.
 * HTTP 550 means the session is no longer valid and leads to the login screen; a message with
 * "升级到" starts a version check.
 * <p>
 * The static names below are the one call under the names the callers use.
 */
public class HttpRequestHelper extends AsyncTask<HttpJsonAsyncOptions, Object, HttpRequestHelper.HttpJsonResult> {

    private static final String TAG = "HttpRequestHelper";

    /**
     * Used on both threads: preferences in doInBackground; mask, dialogs and toasts in
     * onPostExecute.
     */
    Context context;
    /**
     * Created by downloadApk on first use and then reused for later downloads by the same helper.
     */
    FileDownloader workerThread;
    private HttpJsonAsyncOptions options;
    private CustomMask mask;
    /**
     * Set by the static execute before the task starts; when false, doInBackground skips the
     * network and returns errorMessage as an error reply with status -1.
     */
    private boolean valid = true;
    private String errorMessage = "";

    public static HttpRequestHelper execute(Context context, HttpJsonAsyncOptions options) {
        // A null context gives null instead of a task, so no callback will run; callers must check
        // the returned value.
        if (context == null) {
            Log.e(TAG, "Activity不能为空");
            return null;
        }
        HttpRequestHelper helper = new HttpRequestHelper();
        helper.context = context;
        helper.options = options;
        // Checks run in order and only the first failure is kept; an invalid helper still runs the
        // task below, so the error reaches the callback through onPostExecute.
        if (!SystemUtil.isNetworkConnected(context)) {
            helper.valid = false;
            helper.errorMessage = "无可用的网络连接";
            Log.e(TAG, helper.errorMessage);
        } else if (options.getUrl() == null || options.getUrl().trim().length() == 0) {
            helper.valid = false;
            helper.errorMessage = "请求URL不能为空";
            Log.e(TAG, helper.errorMessage);
        } else if (options.isShowProgress() && context instanceof Activity && !((Activity) context).isFinishing()) {
            // A failed mask leaves mask null and the request still goes out.
            try {
                helper.mask = CustomMask.mask(context,
                        options.getMaskMessage() == null ? "加载中..." : options.getMaskMessage());
                helper.mask.setCancelable(options.isCancelable());
            } catch (Exception e) {
                Log.e(TAG, "创建mask失败", e);
            }
        }
        // one request after another, as ccm/http/HttpJsonTask runs them (AsyncTask.execute): screens that send
        // several read the replies in the order they sent them (e.g. the employee before the areas)
        helper.execute(options);
        return helper;
    }

    public static HttpRequestHelper sendRequest(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper request(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper executeRequest(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper send(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper requestAsync(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper requestJsonAsync(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper executeAsync(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper sendJsonRequest(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper requestJson(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper sendAsyncRequest(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper sendAsync(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper httpJsonAsync(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    public static HttpRequestHelper execAsyncHttp(Context context, HttpJsonAsyncOptions options) {
        return execute(context, options);
    }

    @Override
    protected HttpJsonResult doInBackground(HttpJsonAsyncOptions... optionsArray) {
        // Only the first argument is used; the static execute passes exactly one.
        HttpJsonAsyncOptions options = optionsArray[0];
        JSONObject jsonResult = new JSONObject();
        if (!valid) {
            jsonResult.put("error", Boolean.TRUE);
            jsonResult.put("errormessage", errorMessage);
            return new HttpJsonResult(-1, jsonResult.toJSONString());
        }

        SharedPreferences httpSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The session id saved by an earlier reply, read before the request is built.
        String httpSessionId = httpSharedPreferences.getString("HTTP_JSESSIONID", null);
        Map<String, Object> params = options.getParams();
        String jsonData = options.getJsonData();
        // A body that is only whitespace counts as no JSON, so such a POST falls back to a form
        // body.
        boolean hasJson = jsonData != null && jsonData.trim().length() > 0;
        boolean post = options.getRequestType() == RequestType.POST;
        // Stays -1 unless a status line is read.
        int code = -1;
        HttpURLConnection connection = null;
        try {
            String body = null;
            URL url;
            // Form POST: every parameter goes into the body, keys and values URL-encoded as UTF-8
            // and a null value sent as empty, e.g. {a=1, b=null} gives "a=1&b=".
            if (post && !hasJson) {
                url = new URL(options.getUrl());
                StringBuilder form = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append("&");
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                                .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                    }
                }
                body = form.toString();
            } else {
                // GETs and JSON POSTs: parameters are appended to any query already in the URL, in
                // map order, with Uri.Builder doing the encoding; for a GET any JSON data is
                // ignored.
                if (params != null && !params.isEmpty()) {
                    Uri.Builder builder = Uri.parse(options.getUrl()).buildUpon();
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(),
                                entry.getValue() == null ? "" : entry.getValue().toString());
                    }
                    url = new URL(builder.build().toString());
                } else {
                    url = new URL(options.getUrl());
                }
                // Only a POST writes a body; on this branch it is the JSON text.
                if (post) {
                    body = jsonData;
                }
            }

            // openConnection does not connect yet; the request goes out on getOutputStream or
            // getResponseCode.
            connection = (HttpURLConnection) url.openConnection();
            // 30 s to connect, 60 s to read; a timeout raises an IOException and ends in the
            // server-unreachable message below.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod(post ? "POST" : "GET");
            connection.addRequestProperty("x-requested-with", "XMLHttpRequest");
            // The stored cookie goes with every request, whatever the options say.
            connection.addRequestProperty("Cookie", "JSESSIONID=" + httpSessionId);
            if (post) {
                connection.addRequestProperty("Content-Type", hasJson
                        ? "application/json;charset=UTF-8" : "application/x-www-form-urlencoded;charset=UTF-8");
            }
            // Caller headers are added after the defaults; a null value, such as a token that was
            // never stored, is left out rather than sent.
            if (options.getHeaders() != null) {
                for (Map.Entry<String, String> header : options.getHeaders().entrySet()) {
                    if (header.getValue() != null) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            connection.setDoInput(true);
            if (post) {
                // doOutput has to be set before getOutputStream, which otherwise refuses to open
                // the stream.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
                out.flush();
                out.close();
            }

            // getResponseCode sends the request if it has not gone out yet and waits for the
            // status line.
            code = connection.getResponseCode();
            if (code == 200) {
                String text = read(connection.getInputStream()).trim();
                if (text.startsWith("[")) {
                    // a bare array (queryUserMessagesByType) is handed on as it came: its callers read the array
                    return new HttpJsonResult(code, text);
                } else if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
                    // An empty body or a literal null becomes an empty object, which onPostExecute
                    // reads as success.
                    jsonResult = new JSONObject();
                } else {
                    // Text that does not parse as a JSON object ends in the generic catch below,
                    // with the parser's message.
                    jsonResult = JSON.parseObject(text);
                }
            } else {
                // Any status but 200, including other 2xx codes such as 204, becomes an error;
                // errorText picks its message.
                jsonResult.put("error", Boolean.TRUE);
                jsonResult.put("errormessage", errorText(connection, code));
            }
        } catch (MalformedURLException e) {
            // MalformedURLException is itself an IOException, so this catch must stay above the
            // IOException one to keep its own message.
            Log.e(TAG, "URL格式不正确", e);
            jsonResult.put("error", Boolean.TRUE);
            jsonResult.put("errormessage", "URL格式不正确");
        } catch (IOException e) {
            Log.e(TAG, "获得Http连接失败", e);
            jsonResult.put("error", Boolean.TRUE);
            jsonResult.put("errormessage", "请求服务器未找到或未正确响应");
        } catch (Exception e) {
            // Anything else, e.g. a parse failure; the exception's message is shown, or its class
            // and text when the message is empty.
            Log.e(TAG, "请求失败", e);
            jsonResult.put("error", Boolean.TRUE);
            jsonResult.put("errormessage",
                    e.getMessage() != null && e.getMessage().trim().length() != 0 ? e.getMessage() : e.toString());
        } finally {
            // Runs on every outcome once a connection was opened, so a new session cookie is saved
            // even from an error reply.
            if (connection != null) {
                // Only one Set-Cookie value is read; when there are several, HttpURLConnection
                // returns the last one.
                String headerField = connection.getHeaderField("Set-Cookie");
                if (headerField != null) {
                    for (String part : headerField.split(";")) {
                        // A part such as "JSESSIONID=abc" splits into two pieces and is saved;
                        // "Path=/" has the wrong name and "HttpOnly" only one piece, so both are
                        // skipped, as is a value that itself contains '='.
                        String[] eqs = part.trim().split("=");
                        if (eqs.length == 2 && "JSESSIONID".equals(eqs[0])) {
                            // commit writes the preference before returning; this runs on the
                            // background thread, so the main thread does not wait for it.
                            httpSharedPreferences.edit().putString("HTTP_JSESSIONID", eqs[1]).commit();
                        }
                    }
                }
                connection.disconnect();
            }
        }
        // A request that never got a status keeps code -1, which onPostExecute does not treat as
        // 550.
        return new HttpJsonResult(code, jsonResult == null ? "{}" : jsonResult.toJSONString());
    }

    /**
     * Collects the whole stream before decoding, so a UTF-8 character split across two 1024-byte
     * reads stays intact; a null stream, as getErrorStream gives when there is no error body,
     * reads as an empty string.
     */
    private static String read(InputStream inputStream) throws IOException {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        if (inputStream != null) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                boas.write(buffer, 0, length);
            }
            inputStream.close();
        }
        return new String(boas.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The text shown for a reply other than 200: the server's errormessage for 500 and 550-599,
     * a fixed text for the others.
     */
    private static String errorText(HttpURLConnection connection, int code) {
        // 500 and 550-599 carry a message from the server: a body like {"errormessage":"X"} gives
        // X, and any other non-empty body is used whole.
        if (code == 500 || (code >= 550 && code < 600)) {
            String message = null;
            try {
                String text = read(connection.getErrorStream()).trim();
                if (text.startsWith("{") && text.endsWith("}")) {
                    message = JSON.parseObject(text).getString("errormessage");
                } else if (text.length() > 0) {
                    message = text;
                }
            } catch (Exception e) {
                Log.e(TAG, "无法读取服务器异常信息", e);
            }
            // 500 always gets the internal-error prefix, with a fixed fallback when the server
            // sent nothing readable.
            if (code == 500) {
                return "服务器内部错误:" + (message == null ? "未知" : message);
            }
            if (message != null) {
                return message;
            }
            // E.g. 550 with an empty body gives the login-expired text, and 560 with an empty body
            // the cannot-read text.
            return code == 550 ? "登录已失效，请重新登录" : "无法读取服务器异常信息";
        }
        // 502, 503 and 504 are below 550, so they reach this switch; a code not listed, such as
        // 401, gives the error text followed by the number.
        switch (code) {
            case 504:
                return "请求服务器繁忙，稍后再试";
            case 404:
                return "请求的网络路径未找到";
            case 502:
                return "服务器未找到";
            case 403:
                return "禁止访问";
            case 405:
                return "资源被禁止";
            case 408:
                return "客户端请求超时";
            case 305:
                return "使用代理";
            case 503:
                return "服务器未响应";
            default:
                return "错误" + code;
        }
    }

    @Override
    protected void onPostExecute(HttpJsonResult result) {
        // The mask comes down first, on every outcome, before any dialog or callback.
        if (mask != null) {
            mask.unmask();
        }
        String text = result.getContent();
        // A bare array skips all error checks and is reported as success.
        if (text != null && text.startsWith("[")) {
            if (options.getCallback() != null) {
                options.getCallback().callback(true, text, options);
            }
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(text);
        } catch (Exception e) {
            // A reply that is not JSON only shows a toast; the callback is not called in this
            // case.
            Toast.makeText(context, "数据返回json格式异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // error is compared as text, so both a boolean true and the string "true" mark a failure.
        boolean failed = jsonObject == null || "true".equals(jsonObject.getString("error"));
        String errorMsg = jsonObject == null
                ? UiHelper.concatStrings("内部未知异常，json格式错误：", text) : jsonObject.getString("errormessage");
        // A reply without error can still be unsuccessful: {"success":false} gives success false
        // with no message shown, while a reply with no success member counts as success.
        boolean success = !failed && !"false".equals(jsonObject.getString("success"));

        if (failed) {
            if (errorMsg == null) {
                errorMsg = "内部未知异常";
            }
            // Two spellings of the upgrade text are matched.
            if (errorMsg.contains("升級到") || errorMsg.contains("升级到")) {
                // the server asks for a newer version: check it and offer the download
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("versionFlag", Urls.base.getVersionFlag());
                // The version check is itself sent through execute, with the installed version
                // name and code; AppUpdateCallback receives this helper and the original message.
                HttpRequestHelper.execute(context, new HttpJsonAsyncOptions(true, "檢測更新", true, RequestType.GET,
                        Urls.queryVersion.getValue(), paramMap,
                        new AppUpdateCallback(this, CommonUtil.getVersionName(context), CommonUtil.getVersionCode(context), errorMsg)));
            } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
                // The dialog needs a live Activity; other contexts fall back to a toast.
                CustomDialog dialog = new CustomDialog.Builder(context).setTitle("溫馨提示")
                        .setMessage(errorMsg).setNegativeButton("确定", null).create();
                dialog.show();
                // For 550 the login screen follows 1.5 s after the dialog is shown, via
                // LoginRedirectTask on the main looper.
                if (result.getStatusCode() == 550) {
                    new Handler(Looper.getMainLooper()).postDelayed(new LoginRedirectTask(this, result, dialog), 1500);
                }
            } else {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
        // The callback runs after any error display as well, with success false for failures.
        if (options.getCallback() != null) {
            options.getCallback().callback(success, text, options);
        }
    }

    /**
     * Downloads the new APK named by the version check into external storage (or the app's apk
     * folder) behind a progress mask; ApkDownloadCallback installs it.
     */
    static void downloadApk(HttpRequestHelper helper, String apkFileName) {
        String destPath;
        // With external storage mounted, the APK goes under the path UiHelper appends; otherwise
        // into the private apk directory, which is emptied first so earlier downloads do not pile
        // up.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StringBuilder sb = new StringBuilder();
            UiHelper.appendExternalStoragePath(sb);
            destPath = sb.append(File.separator).toString();
        } else {
            File dir = helper.context.getDir("apk", Context.MODE_PRIVATE);
            destPath = dir.getAbsolutePath() + File.separator;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File old : files) {
                    old.delete();
                }
            }
        }
        // The file name from the version check is both the local name and the last part of the
        // download URL.
        File downloadedFile = new File(UiHelper.concatStrings(destPath, apkFileName));
        CustomMask customMask = null;
        // Without a mask the download still runs and ApkDownloadCallback gets null.
        try {
            customMask = CustomMask.mask(helper.context, "程序下载中...");
        } catch (Exception e) {
            Log.e(TAG, "创建mask失败", e);
        }
        // One FileDownloader per helper, created and started on the first download and reused
        // after that, handed a main-looper Handler.
        if (helper.workerThread == null) {
            helper.workerThread = new FileDownloader(new Handler(Looper.getMainLooper()));
            helper.workerThread.start();
            helper.workerThread.getLooper();
        }
        helper.workerThread.download(downloadedFile.getAbsolutePath(),
                Urls.base.getUpdateDownloadUrl() + apkFileName, new ApkDownloadCallback(helper, customMask));
    }

    /**
     * Outcome of one request: the HTTP status (-1 when there was no reply) and the JSON text
     * handed to the callback.
     */
    public static class HttpJsonResult {
        private final int statusCode;
        private final String content;

        public HttpJsonResult(int statusCode, String content) {
            this.statusCode = statusCode;
            this.content = content;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Fluent form of a request. Without post() it is a GET; a loading text also turns the mask on.
     * useJson() and its other names send the parameters of a POST as a JSON body, unless a body is
     * given; a GET keeps them in the query string.
     */
    public static class HttpRequestBuilder {
        protected final Context context;
        private String url;
        /**
         * A LinkedHashMap, so form fields and query parameters go out in the order addParam was
         * called; a repeated key keeps its first position with the last value.
         */
        private Map<String, Object> params;
        /**
         * A repeated header name replaces the earlier value, e.g. two token calls send only the
         * second token.
         */
        private Map<String, String> headers;
        private RequestType requestType;
        private boolean showLoading;
        private String loadingMessage;
        private String jsonBody;
        /**
         * Only has an effect on a POST with no jsonBody; see build.
         */
        private boolean json;
        private HttpJsonAsyncOptions.HttpJsonOptionsCallback callback;

        public HttpRequestBuilder(Context context) {
            this.context = context;
            // The constructor relies on reset for every default, so a new builder and a reset one
            // start alike.
            reset();
        }

        /**
         * Back to a fresh GET without parameters, headers, body, mask or callback.
         */
        public HttpRequestBuilder reset() {
            url = null;
            params = new LinkedHashMap<>();
            headers = new HashMap<>();
            requestType = RequestType.GET;
            showLoading = false;
            // The default text is kept while showLoading is false, so showLoading alone shows it.
            loadingMessage = "加载中...";
            jsonBody = null;
            json = false;
            callback = null;
            return this;
        }

        public HttpRequestBuilder init() {
            return reset();
        }

        /** Callers call it once url, parameters and token are set, before the callback: it keeps them. */
        public HttpRequestBuilder prepare() {
            return this;
        }

        public HttpRequestBuilder begin() {
            return reset();
        }

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder setUrl(String url) {
            return url(url);
        }

        /**
         * A null value is kept and later sent as an empty string, e.g. a=null goes out as "a=".
         */
        public HttpRequestBuilder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public HttpRequestBuilder param(String key, Object value) {
            return addParam(key, value);
        }

        public HttpRequestBuilder put(String key, Object value) {
            return addParam(key, value);
        }

        public HttpRequestBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public HttpRequestBuilder header(String key, String value) {
            return addHeader(key, value);
        }

        /**
         * A null token is stored but left out when the request is sent, since null header values
         * are skipped.
         */
        public HttpRequestBuilder token(String token) {
            return addHeader("token", token);
        }

        public HttpRequestBuilder setToken(String token) {
            return token(token);
        }

        public HttpRequestBuilder addToken(String token) {
            return token(token);
        }

        /**
         * Sends the stored login token.
         */
        public HttpRequestBuilder needToken() {
            // Reads the token at call time; a token stored after this call is not picked up by
            // this builder.
            return token(AppUtil.getToken(context));
        }

        /**
         * The session cookie is always sent; kept for the callers that ask for it.
         */
        public HttpRequestBuilder setNeedSession() {
            return this;
        }

        public HttpRequestBuilder setNoCache() {
            return addHeader("Cache-Control", "no-cache");
        }

        /**
         * Requests always run in the background; kept for the callers that ask for it.
         */
        public HttpRequestBuilder async() {
            return this;
        }

        public HttpRequestBuilder setAsync() {
            return async();
        }

        public HttpRequestBuilder callback(HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequestBuilder setCallback(HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
            return callback(callback);
        }

        public HttpRequestBuilder post() {
            // useJson and jsonBody decide what the POST body carries; without them it is a form
            // body.
            requestType = RequestType.POST;
            return this;
        }

        public HttpRequestBuilder usePost() {
            return post();
        }

        public HttpRequestBuilder setPost() {
            return post();
        }

        public HttpRequestBuilder setPostMethod() {
            return post();
        }

        public HttpRequestBuilder postMethod() {
            return post();
        }

        public HttpRequestBuilder get() {
            // A GET set after jsonBody keeps the body text in the options, but no body is sent for
            // a GET.
            requestType = RequestType.GET;
            return this;
        }

        public HttpRequestBuilder useGet() {
            return get();
        }

        public HttpRequestBuilder setGet() {
            return get();
        }

        public HttpRequestBuilder useGetMethod() {
            return get();
        }

        public HttpRequestBuilder showLoading() {
            showLoading = true;
            return this;
        }

        public HttpRequestBuilder showProgress() {
            return showLoading();
        }

        public HttpRequestBuilder withMask() {
            return showLoading();
        }

        public HttpRequestBuilder show() {
            return showLoading();
        }

        public HttpRequestBuilder showWaitDialog() {
            return showLoading();
        }

        public HttpRequestBuilder setShowLoading() {
            return showLoading();
        }

        public HttpRequestBuilder noLoading() {
            showLoading = false;
            return this;
        }

        public HttpRequestBuilder hideLoading() {
            return noLoading();
        }

        public HttpRequestBuilder loadingMessage(String message) {
            loadingMessage = message;
            // A loading text turns the mask on; noLoading afterwards turns it off again and keeps
            // the text.
            showLoading = true;
            return this;
        }

        public HttpRequestBuilder setLoadingMessage(String message) {
            return loadingMessage(message);
        }

        public HttpRequestBuilder waitMessage(String message) {
            return loadingMessage(message);
        }

        public HttpRequestBuilder setWaitMessage(String message) {
            return loadingMessage(message);
        }

        public HttpRequestBuilder message(String message) {
            return loadingMessage(message);
        }

        public HttpRequestBuilder maskText(String message) {
            return loadingMessage(message);
        }

        public HttpRequestBuilder setProgressMessage(String message) {
            return loadingMessage(message);
        }

        public HttpRequestBuilder loadingText(String message) {
            return loadingMessage(message);
        }

        /** A body goes as the JSON content of a POST: a GET carries none. */
        public HttpRequestBuilder jsonBody(String body) {
            jsonBody = body;
            // A body forces POST, whatever method was set before.
            requestType = RequestType.POST;
            return this;
        }

        public HttpRequestBuilder setJsonBody(String body) {
            return jsonBody(body);
        }

        public HttpRequestBuilder body(String body) {
            return jsonBody(body);
        }

        public HttpRequestBuilder setBody(String body) {
            return jsonBody(body);
        }

        public HttpRequestBuilder content(String body) {
            return jsonBody(body);
        }

        public HttpRequestBuilder requestBody(String body) {
            return jsonBody(body);
        }

        public HttpRequestBuilder useJson() {
            // Nothing is converted here; build decides, so useJson can come before or after
            // post().
            json = true;
            return this;
        }

        public HttpRequestBuilder json() {
            return useJson();
        }

        public HttpRequestBuilder asJson() {
            return useJson();
        }

        public HttpRequestBuilder setJson() {
            return useJson();
        }

        public HttpRequestBuilder setJsonRequest() {
            return useJson();
        }

        public HttpRequestBuilder sendAsJson() {
            return useJson();
        }

        public HttpRequestBuilder useJsonBody() {
            return useJson();
        }

        public HttpRequestBuilder jsonContent() {
            return useJson();
        }

        public HttpJsonAsyncOptions build() {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions();
            options.setUrl(url);
            options.setRequestType(requestType);
            // Copies of the maps, so the builder can be changed or reused without touching options
            // already built.
            options.setHeaders(new HashMap<>(headers));
            options.setShowProgress(showLoading);
            options.setMaskMessage(loadingMessage);
            options.setCallback(callback);
            // Example: addParam("id", 5).post().useJson() sends {"id":5} as the body and sets no
            // params, so nothing goes into the query string; with a jsonBody the params are kept
            // and go into the query string instead.
            if (jsonBody == null && json && requestType == RequestType.POST) {
                options.setJsonData(JSON.toJSONString(params));
            } else {
                options.setJsonData(jsonBody);
                options.setParams(new LinkedHashMap<>(params));
            }
            return options;
        }

        public HttpRequestHelper execute() {
            // Builds fresh options each time and does not reset the builder, so calling execute
            // twice sends the same request twice.
            return HttpRequestHelper.execute(context, build());
        }

        public HttpRequestHelper send() {
            return execute();
        }

        public HttpRequestHelper start() {
            return execute();
        }
    }

    /**
     * HttpRequestBuilder under the name some callers use.
     */
    public static class RequestBuilder extends HttpRequestBuilder {
        public RequestBuilder(Context context) {
            super(context);
        }
    }

    /**
     * HttpRequestBuilder under the name some callers use.
     */
    public static class Builder extends HttpRequestBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
