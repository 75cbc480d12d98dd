package com.valnovo.ccifamily.view.gesture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * The gesture password pad: holds a GesturePointPasswordDrawLine and is placed into its container
 * with setParentContainer. isVerify and password select verify mode (see the draw line);
 * pointDrawableId is the picture drawn for each point.
 */
public class GesturePointPasswordView extends FrameLayout {

    private final GesturePointPasswordDrawLine drawLine;

    public GesturePointPasswordView(Context context, boolean isVerify, String password, int pointDrawableId,
                                    GesturePointPasswordDrawLine.GesturePointPasswordCallback callback) {
        super(context);
        Drawable pointDrawable = pointDrawableId != 0 ? ContextCompat.getDrawable(context, pointDrawableId) : null;
        drawLine = new GesturePointPasswordDrawLine(context, isVerify, password, pointDrawable, callback);
        addView(drawLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts this pad into container, filling it. */
    public void setParentContainer(ViewGroup container) {
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Clears the drawn stroke after delayMillis. */
    public void clearDrawLine(long delayMillis) {
        drawLine.clearDrawLine(delayMillis);
    }
}
