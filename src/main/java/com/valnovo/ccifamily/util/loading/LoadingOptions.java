package com.valnovo.ccifamily.util.loading;

/**
 * Settings of a util.loading.LoadingDialog, applied when it shows.
 */
public class LoadingOptions {

    boolean cancelable;
    float dimAmount = 0.5F;
    long delayMillis;
    int size;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Dimming behind the dialog, 0 (none) to 1 (black); larger values count as 1.
     */
    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    /**
     * How long show() waits before the dialog appears.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Size of the spinner in dp; 0 keeps the default size.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
