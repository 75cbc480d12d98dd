/*
 * Shows a dialog with the fixed title "QR code result" and a WebView that loads the bundled
 * showText.html asset. The text query parameter is the literal string "null". The close button
 * dismisses the dialog.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valnovo.ccifamily.R;

public class ShowHtmlTextFragment extends DialogFragment {

    public static final int defaultMode = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pub_web_page_view, container, false);
        TextView title = v.findViewById(R.id.title_text);
        WebView describeView = v.findViewById(R.id.affix_describe_view);
        ImageView close = v.findViewById(R.id.close_btn);
        title.setText("二维码结果");
        // Any exception from WebView setup is only printed, and the dialog still appears with the
        // title and close button.
        try {
            describeView.getSettings().setJavaScriptEnabled(true);
            // Passing true also clears disk-cached files, so the asset is loaded fresh each time.
            describeView.clearCache(true);
            describeView.loadUrl("file:///android_asset/showText.html?text=" + "null");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }
}
