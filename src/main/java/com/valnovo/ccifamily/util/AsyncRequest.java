/*
 * Forwards request execution and builder creation to HttpRequestHelper unchanged.
 */
package com.valnovo.ccifamily.util;

import android.content.Context;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * HttpRequestHelper under the name some callers use.
 */
public class AsyncRequest {

    public static HttpRequestHelper execute(Context context, HttpJsonAsyncOptions options) {
        // Returns HttpRequestHelper.execute's result as is, adding no handling of its own.
        return HttpRequestHelper.execute(context, options);
    }

    public static class RequestBuilder extends HttpRequestHelper.HttpRequestBuilder {
        public RequestBuilder(Context context) {
            super(context);
        }
    }
}
