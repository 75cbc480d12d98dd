/*
 * Maps a file name or bare extension to a MIME type. The text after the last dot is lowercased,
 * the platform's MimeTypeMap is asked first, and the small fixed table below answers only when the
 * platform has no entry.
 */
package com.valnovo.ccifamily.util;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MIME type of a file from its name or extension ("report.pdf" or "pdf"); null when unknown.
 */
public class MimeTypes {

    /**
     * Fallback table keyed by lowercase extension without the dot.
     */
    private static final Map<String, String> COMMON = new HashMap<>();

    static {
        COMMON.put("pdf", "application/pdf");
        COMMON.put("doc", "application/msword");
        COMMON.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        COMMON.put("xls", "application/vnd.ms-excel");
        COMMON.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        COMMON.put("ppt", "application/vnd.ms-powerpoint");
        COMMON.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        COMMON.put("txt", "text/plain");
        COMMON.put("htm", "text/html");
        COMMON.put("html", "text/html");
        COMMON.put("jpg", "image/jpeg");
        COMMON.put("jpeg", "image/jpeg");
        COMMON.put("png", "image/png");
        COMMON.put("gif", "image/gif");
        COMMON.put("bmp", "image/bmp");
        COMMON.put("mp3", "audio/mpeg");
        COMMON.put("mp4", "video/mp4");
        COMMON.put("zip", "application/zip");
        COMMON.put("rar", "application/x-rar-compressed");
        COMMON.put("apk", "application/vnd.android.package-archive");
    }

    public static String getMimeType(String nameOrExtension) {
        if (nameOrExtension == null || nameOrExtension.length() == 0) {
            return null;
        }
        // Example: "Report.PDF" has its last dot at index 6, so substring(7) gives "PDF",
        // lowercased to "pdf". With no dot, lastIndexOf gives -1, so the whole string is kept,
        // which is why "pdf" works too. Locale.ROOT keeps the lowercasing the same in every device
        // language.
        String ext = nameOrExtension.substring(nameOrExtension.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // A name ending in a dot leaves an empty extension, which the COMMON table has no key for.
        return type != null ? type : COMMON.get(ext);
    }
}
