package com.valnovo.ccifamily.ccm.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the e-learning part, sent by ccm/http/HttpJsonTask: method, address, parameters
 * (form body, or query string when a JSON body is given), optional JSON body, headers (the login
 * token goes in header "token"), loading mask, and the callback (Callback2 wins when set).
 */
public class HttpJsonAsyncOptions {

    private RequestType requestType = RequestType.GET;
    private String url;
    private Map<String, Object> params;
    private String jsonData;
    private Map<String, String> headers = new HashMap<>();
    private boolean showProgress;
    private String maskMessage = "加载中...";
    private HttpJsonOptionsCallback callback;
    private HttpJsonOptionsCallback2 callback2;

    public HttpJsonAsyncOptions() {
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, String jsonData,
                                HttpJsonOptionsCallback callback) {
        this(requestType, url, params, jsonData, null, callback);
    }

    @SuppressWarnings("unchecked")
    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, String jsonData,
                                String token, HttpJsonOptionsCallback callback) {
        this.requestType = requestType;
        this.url = url;
        this.params = (Map<String, Object>) params;
        this.jsonData = jsonData;
        if (token != null) {
            this.headers.put("token", token);
        }
        this.callback = callback;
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

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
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

    public HttpJsonOptionsCallback getCallback() {
        return callback;
    }

    public void setCallback(HttpJsonOptionsCallback callback) {
        this.callback = callback;
    }

    public HttpJsonOptionsCallback2 getCallback2() {
        return callback2;
    }

    public void setCallback2(HttpJsonOptionsCallback2 callback2) {
        this.callback2 = callback2;
    }

    public enum RequestType {
        GET,
        POST
    }

    /**
     * Called on the main thread with success, the reply text and these options.
     */
    public interface HttpJsonOptionsCallback {
        void callback(boolean success, String result, HttpJsonAsyncOptions options);
    }

    /**
     * Parsed form of the callback: success gets the reply object, failed the error message too.
     */
    public interface HttpJsonOptionsCallback2 {
        void success(com.alibaba.fastjson.JSONObject result, HttpJsonAsyncOptions options);

        void failed(String message, com.alibaba.fastjson.JSONObject result, HttpJsonAsyncOptions options);
    }
}
