/*
 * Bundles one HTTP call's settings into a mutable object that is also handed to its callback.
 * Every constructor with arguments funnels into the ten-argument one, the only place values are
 * transformed. There, a non-String body is written out with fastjson and a token is merged into
 * the header map. After construction any setter can still replace a value, and nothing re-runs the
 * body or token handling when it does.
 */
package com.valnovo.ccifamily.bean;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * One request for HttpRequestHelper: method, address, form/query parameters, an optional JSON body,
 * headers (the login token goes in header "token"), the loading mask and the callback.
 * <p>
 * The constructors follow the call sites. The leading three values, where given, are: show a
 * loading mask, its text, and whether the user may cancel the mask. The json slot takes a String,
 * a fastjson JSONObject/JSONArray or any object fastjson can write; the slot after it takes the
 * token or a map of headers.
 */
public class HttpJsonAsyncOptions {

    private boolean showProgress;
    private String maskMessage;
    private boolean cancelable;
    /**
     * GET only when the no-argument constructor is used; every other constructor overwrites it
     * with its argument, even a null one.
     */
    private RequestType requestType = RequestType.GET;
    private String url;
    /**
     * Not copied: the map given to a constructor or to setParams is kept, so later changes by the
     * caller reach this request.
     */
    private Map<String, Object> params;
    private String jsonData;
    /**
     * Starts as an empty HashMap so the full constructor can add to it. setHeaders replaces the
     * whole map, including any token entry already in it.
     */
    private Map<String, String> headers = new HashMap<>();
    private HttpJsonOptionsCallback callback;

    public HttpJsonAsyncOptions() {
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, null, null, null, null, callback);
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, params, null, null, null, callback);
    }

    /**
     * A String in the third slot selects this token form over the params form. A bare null there
     * matches both forms and does not compile without a cast.
     */
    public HttpJsonAsyncOptions(RequestType requestType, String url, String token, HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, null, null, token, null, callback);
    }

    /**
     * A bare null as the fifth argument is ambiguous between this String token form and the Map
     * headers form below, so it needs a cast.
     */
    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, Object json,
                                String token, HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, params, json, token, null, callback);
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, Object json,
                                Map<String, String> headers, HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, params, json, null, headers, callback);
    }

    /**
     * A JSON body posted to an address outside the app's backend (no token).
     */
    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, String url, Object json,
                                HttpJsonOptionsCallback callback) {
        // Fixes the method to POST and leaves cancelable false and headers empty.
        this(showProgress, maskMessage, false, RequestType.POST, url, null, json, null, null, callback);
    }

    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, null, null, null, null, callback);
    }

    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, Map<String, ?> params, HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, params, null, null, null, callback);
    }

    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, String token, HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, null, null, token, null, callback);
    }

    /**
     * Overload resolution prefers this String token form over the Object json form below. A JSON
     * body passed as a String therefore lands in the "token" header. To send a String body, use
     * the nine-argument form with (String) null as the token.
     */
    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, Map<String, ?> params, String token, HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, params, null, token, null, callback);
    }

    /**
     * Reached only when the seventh argument is neither a String, which is taken as a token, nor a
     * Map<String, String>, which is taken as headers; a JSONObject is one such argument.
     */
    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, Map<String, ?> params, Object json, HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, params, json, null, null, callback);
    }

    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, Map<String, ?> params, Map<String, String> headers,
                                HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, params, null, null, headers, callback);
    }

    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, Map<String, ?> params, Object json, String token,
                                HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, params, json, token, null, callback);
    }

    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, Map<String, ?> params, Object json, Map<String, String> headers,
                                HttpJsonOptionsCallback callback) {
        this(showProgress, maskMessage, cancelable, requestType, url, params, json, null, headers, callback);
    }

    /**
     * The unchecked cast only relabels the type of the params map. It neither copies nor checks
     * the values, so a caller's Map<String, Integer> is stored as the same object.
     */
    @SuppressWarnings("unchecked")
    public HttpJsonAsyncOptions(boolean showProgress, String maskMessage, boolean cancelable, RequestType requestType,
                                String url, Map<String, ?> params, Object json, String token,
                                Map<String, String> headers, HttpJsonOptionsCallback callback) {
        this.showProgress = showProgress;
        this.maskMessage = maskMessage;
        this.cancelable = cancelable;
        this.requestType = requestType;
        this.url = url;
        this.params = (Map<String, Object>) params;
        // A null json leaves jsonData null, and a String is taken as finished JSON text with no
        // re-encoding. Any other object is written by fastjson, so a map holding a=1 becomes
        // {"a":1}.
        if (json != null) {
            this.jsonData = json instanceof String ? (String) json : JSON.toJSONString(json);
        }
        // The headers are copied into this object's own map, so later token handling leaves the
        // caller's map untouched.
        if (headers != null) {
            this.headers.putAll(headers);
        }
        // This runs last, so a token argument wins over a "token" entry in the headers map:
        // headers {token=a} with token b send b.
        if (token != null) {
            this.headers.put("token", token);
        }
        this.callback = callback;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public String getMaskMessage() {
        return maskMessage;
    }

    public void setMaskMessage(String maskMessage) {
        this.maskMessage = maskMessage;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getJsonData() {
        return jsonData;
    }

    /**
     * Stored as given; unlike the constructors, it does not serialize objects, so it expects
     * finished JSON text.
     */
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public HttpJsonOptionsCallback getCallback() {
        return callback;
    }

    public void setCallback(HttpJsonOptionsCallback callback) {
        this.callback = callback;
    }

    /**
     * Called on the main thread with success (no "error" flag and no "success":"false"), the reply
     * text (a JSON object; on failure it holds "error" and "errormessage") and these options.
     */
    public interface HttpJsonOptionsCallback {
        /**
         * Receives the options alongside the reply, so one callback shared by several requests can
         * read getUrl or other fields to tell them apart.
         */
        void callback(boolean success, String result, HttpJsonAsyncOptions options);
    }
}
