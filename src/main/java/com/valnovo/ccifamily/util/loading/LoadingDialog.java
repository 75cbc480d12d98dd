/*
 * Shows a bare spinner on a transparent window. LoadingOptions are read each time show() runs, so
 * changes made after showing take effect only on the next show().
 */
package com.valnovo.ccifamily.util.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner-only waiting dialog whose look is set through getOptions() before show().
 */
public class LoadingDialog extends Dialog {

    private final LoadingOptions options = new LoadingOptions();
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressBar = new ProgressBar(context);
        setContentView(progressBar);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public LoadingOptions getOptions() {
        return options;
    }

    @Override
    public void show() {
        setCancelable(options.cancelable);
        setCanceledOnTouchOutside(options.cancelable);
        if (getWindow() != null) {
            // Clamped to 0..1, so 1.5 dims as 1 and -0.2 as 0.
            getWindow().setDimAmount(Math.max(0F, Math.min(1F, options.dimAmount)));
        }
        if (options.size > 0) {
            // Converts dp to pixels: a size of 48 at density 2.0 gives a 96-pixel square spinner.
            int px = (int) (options.size * getContext().getResources().getDisplayMetrics().density);
            progressBar.setLayoutParams(new FrameLayout.LayoutParams(px, px));
        }
        if (options.delayMillis > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calls Dialog's show directly; calling this class's show() here would apply
                    // the options again and post another delay.
                    LoadingDialog.super.show();
                }
            }, options.delayMillis);
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Drops a delayed show that has not run yet, so dismissing within the delay keeps the
        // dialog from ever appearing.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
