/*
 * A MimeTypeHelper subclass that adds nothing; every lookup behaves identically.
 */
package com.valnovo.ccifamily.util;

import android.content.Context;

/**
 * Same as MimeTypeHelper.
 */
public class MimeTypeResolver extends MimeTypeHelper {

    public MimeTypeResolver(Context context) {
        super(context);
    }
}
