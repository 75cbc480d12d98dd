/*
 * Decodes a barcode from a Bitmap with zxing on the calling thread: the pixels are copied into an
 * int array, read as an RGB luminance source, binarized by HybridBinarizer and passed to
 * MultiFormatReader with UTF-8 and try-harder hints. The callback form wraps the Result form and
 * passes the text along with the same bitmap it was given.
 */
package com.valnovo.ccifamily.util.scan.decode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code (or other barcode) from a picture, e.g. one picked from the album.
 */
public class BitmapDecoder {

    public interface DecodeCallback {
        void onDecodeFailed();

        void onDecodeSucceeded(Bitmap bitmap, String result);
    }

    public static void decode(Bitmap bitmap, DecodeCallback callback) {
        Result result = decode(bitmap);
        if (result == null) {
            callback.onDecodeFailed();
        } else {
            callback.onDecodeSucceeded(bitmap, result.getText());
        }
    }

    /** The code in bitmap, or null when none is found. */
    public static Result decode(Bitmap bitmap) {
        // A null bitmap counts as no code, so the callback form reports failure instead of
        // throwing.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. a million entries (about 4 MB) for a 1000 x 1000 picture.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
