package com.valnovo.ccifamily.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count bubble. It can sit in a layout by itself, or be pinned to the top right
 * corner of another view with setTargetView. With setNull(true) a count of 0 hides the bubble.
 */
public class BadgeView extends TextView {

    private boolean hideOnNull = false;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutParams() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            setLayoutParams(params);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padH = dp(5);
        int padV = dp(1);
        setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(9));
        setBackground(background);
        setMinWidth(dp(18));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** With true, a count of 0 (or less) hides the bubble instead of showing "0". */
    public void setNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        if (hideOnNull && count <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pins the bubble to the top right corner of target. The target is wrapped in a FrameLayout
     * that takes its place (and layout params) in its parent, unless its parent is already one.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            int index = parentGroup.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentGroup.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parentGroup.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }
}
