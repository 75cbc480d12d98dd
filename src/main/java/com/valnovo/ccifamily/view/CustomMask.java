package com.valnovo.ccifamily.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal waiting mask: a spinner with a message, shown while a request or a download runs.
 * Downloads report their progress through updateProcess, which appends the percentage.
 */
public class CustomMask extends Dialog {

    private final TextView messageView;
    private CharSequence message;
    private int rate = -1;

    public CustomMask(Context context, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);

        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows a new mask with the message over the given activity and returns it.
     */
    public static CustomMask mask(Context context, CharSequence message) {
        CustomMask mask = new CustomMask(context, message);
        mask.setCancelable(false);
        mask.setCanceledOnTouchOutside(false);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            mask.show();
        }
        return mask;
    }

    /**
     * Closes the mask; safe to call when it is no longer shown.
     */
    public void unmask() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            Log.e("CustomMask", "关闭mask失败", e);
        }
    }

    /**
     * Shows the progress in percent (0-100) behind the message.
     */
    public void updateProcess(int rate) {
        this.rate = rate;
        messageView.setText(new StringBuilder().append(message).append(" ").append(rate).append("%"));
    }

    /**
     * The last percentage passed to updateProcess, or -1 before the first one.
     */
    public int getRate() {
        return rate;
    }

    /**
     * Replaces the message of the mask.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.message = title;
        messageView.setText(rate < 0 ? title : new StringBuilder().append(title).append(" ").append(rate).append("%"));
    }
}
