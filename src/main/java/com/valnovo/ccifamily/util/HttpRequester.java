package com.valnovo.ccifamily.util;

import android.content.Context;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * HttpRequestHelper under the name some callers use.
 */
public class HttpRequester {

    public static HttpRequestHelper request(Context context, HttpJsonAsyncOptions options) {
        return HttpRequestHelper.execute(context, options);
    }
}
