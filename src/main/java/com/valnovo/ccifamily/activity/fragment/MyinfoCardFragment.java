/*
 * Fetches the user's card text and turns it into a QR code image under a caption. onCreateView
 * builds the caption and image views and sends the request, passing this fragment to the callback.
 * The text arrives later as the obj of a Message to messageHandler, which runs on the main thread
 * and draws a 600 by 600 code. Until then the caption is empty and the image blank.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * My business card: the backend's card text (queryUserVcardInfo → message) is shown as a QR code
 * that another phone can scan into its contacts.
 */
public class MyinfoCardFragment extends BaseFragment {

    private ImageView qrView;
    private TextView cardText;

    /** Receives the card text from MyinfoCardCallback. */
    final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String card = (String) msg.obj;
            // A message without text, or one that arrives before the views exist, is ignored;
            // qrView and cardText are set together, so checking one covers both.
            if (card == null || qrView == null) {
                return;
            }
            cardText.setText("扫一扫二维码，保存我的名片");
            // When encoding fails, createQrCode returns null, and setting that leaves the image
            // empty.
            qrView.setImageBitmap(createQrCode(card, 600));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(30, 60, 30, 30);
        cardText = new TextView(getActivity());
        cardText.setTextSize(16);
        cardText.setGravity(Gravity.CENTER);
        layout.addView(cardText);
        qrView = new ImageView(getActivity());
        layout.addView(qrView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "名片加载中", true, RequestType.GET,
                Urls.queryUserVcardInfo.getValue(), AppUtil.getToken(getActivity()), new MyinfoCardCallback(this)));
        return layout;
    }

    private static Bitmap createQrCode(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 is set so that characters outside Latin-1, such as Chinese names, encode
            // correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // One ARGB int per pixel, row after row: size 600 gives 360000 entries, and pixel (x,
            // y) sits at y*size+x.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Set modules become black pixels and all others white, giving a plain
                    // black-on-white code.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
