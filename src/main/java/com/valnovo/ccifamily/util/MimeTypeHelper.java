package com.valnovo.ccifamily.util;

import android.content.Context;

/**
 * MIME type for opening a file by its extension; any type when unknown. Same lookup as
 * MimeTypes.
 */
public class MimeTypeHelper {

    public MimeTypeHelper(Context context) {
    }

    public String getMimeType(String extension) {
        String type = MimeTypes.getMimeType(extension);
        return type != null ? type : "*/*";
    }
}
