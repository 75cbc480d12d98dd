package com.valnovo.ccifamily.util;

import android.content.Context;

/**
 * The value sent in the "token" header of a request: the stored login token.
 */
public class RequestHeaders {

    public static String build(Context context) {
        return AppUtil.getToken(context);
    }
}
