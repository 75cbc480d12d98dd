package com.valnovo.ccifamily.view.uploadimgview.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before upload: at most MAX_SIDE pixels on the longer side, saved as JPEG in the
 * temporary directory; plus scaling and Base64 helpers for the face pictures.
 */
public class MyBitmapUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** A shrunk JPEG copy of the picture in file; the file itself when it cannot be read as a picture. */
    public static File compressBitmap(File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = writeJpeg(fitWithin(bitmap, MAX_SIDE, MAX_SIDE), "cmp_" + stripExtension(file.getName()) + ".jpg");
        return out != null ? out : file;
    }

    /** The picture shrunk and written as a JPEG file; null if it cannot be written. */
    public static File compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return writeJpeg(fitWithin(bitmap, MAX_SIDE, MAX_SIDE), "cmp_" + System.currentTimeMillis() + ".jpg");
    }

    /** The picture scaled (keeping its proportions) to fit within width x height. */
    public static Bitmap compressBitmap(Bitmap bitmap, float width, float height) {
        return fitWithin(bitmap, width, height);
    }

    /** The picture as Base64 text of its JPEG bytes. */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap fitWithin(Bitmap bitmap, float width, float height) {
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static File writeJpeg(Bitmap bitmap, String name) {
        File out = new File(System.getProperty("java.io.tmpdir"), name);
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
                stream.flush();
            } finally {
                stream.close();
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
