/*
 * Copies the padding, background and layout params of a plain LinearLayout onto a new LinearLayout
 * built with this view's context, and returns null when the input is of any other kind or the copy
 * fails.
 */
package com.valnovo.ccifamily.pubModel.pub;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

public class CloneLayout extends LinearLayout {

    public CloneLayout(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public Object cloneLinearLayout(Object object) {
        LinearLayout linearLayout = null;
        try {
            // Matching the exact class name means subclasses of LinearLayout fall through and
            // leave the result null.
            switch (object.getClass().getName()) {
                case "android.widget.LinearLayout":
                    LinearLayout cloneObjectView = (LinearLayout) object;
                    linearLayout = new LinearLayout(getContext());
                    // If the parent handed out another LayoutParams type, this cast throws, and
                    // the catch turns that into a null result.
                    LinearLayout.LayoutParams layoutParam = (android.widget.LinearLayout.LayoutParams) cloneObjectView.getLayoutParams();
                    int left = cloneObjectView.getPaddingLeft();
                    int top = cloneObjectView.getPaddingTop();
                    int right = cloneObjectView.getPaddingRight();
                    int bottom = cloneObjectView.getPaddingBottom();
                    linearLayout.setPadding(left, top, right, bottom);
                    linearLayout.setBackground(cloneObjectView.getBackground());
                    linearLayout.setLayoutParams(layoutParam);
                    break;
            }
        } catch (Exception e) {
            linearLayout = null;
        }
        return linearLayout;
    }
}
