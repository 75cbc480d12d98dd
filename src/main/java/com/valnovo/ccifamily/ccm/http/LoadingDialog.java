/*
 * Builds a title-less, non-cancelable dialog in code, with a spinner above a message on a rounded
 * translucent panel. show creates and displays one unless the activity is finishing, setMessage
 * swaps the text while it shows, and dismiss closes it only if it is showing.
 */
package com.valnovo.ccifamily.ccm.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog of the e-learning part: a spinner and a message that can change while it shows.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density: at density 2.0 the padding is 40 px and the corner
        // radius 16 px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB value: black with alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background lets only the rounded panel show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither back nor a touch outside closes it, so the caller must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows a new waiting dialog over the activity and returns it.
     */
    public static LoadingDialog show(Activity activity, CharSequence message) {
        LoadingDialog dialog = new LoadingDialog(activity, message);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Returned even when not shown, so callers can still call dismiss, which then does
        // nothing.
        return dialog;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    public void dismiss() {
        try {
            // The isShowing check and the catch make a late or repeated dismiss log the error
            // instead of crashing the caller.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            Log.e("LoadingDialog", "关闭Dialog失败", e);
        }
    }
}
