/*
 * Gives HttpRequestHelper's static entry point and builder a second home; everything is delegated
 * to it.
 */
package com.valnovo.ccifamily.util;

import android.content.Context;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * HttpRequestHelper under the name some callers use.
 */
public class HttpRequestExecutor {

    /**
     * Same result as HttpRequestHelper.execute, including null for a null context.
     */
    public static HttpRequestHelper sendRequest(Context context, HttpJsonAsyncOptions options) {
        return HttpRequestHelper.execute(context, options);
    }

    public static class HttpRequestBuilder extends HttpRequestHelper.HttpRequestBuilder {
        public HttpRequestBuilder(Context context) {
            super(context);
        }
    }
}
