/*
 * Builds a new TextView and, when the input is a TextView or an AppCompatTextView, copies its text
 * colors, padding, background, gravity and layout params onto it; the text itself is not copied.
 */
package com.valnovo.ccifamily.pubModel.pub;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CloneView extends View {

    public CloneView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public Object cloneTextView(Object object) {
        TextView textView = new TextView(getContext());
        Class<?> aClass = object.getClass();
        // Any other class still gets a blank TextView back, never null.
        switch (aClass.getName()) {
            case "android.support.v7.widget.AppCompatTextView":
            case "androidx.appcompat.widget.AppCompatTextView":
            case "android.widget.TextView":
                TextView cloneObjectView = (TextView) object;
                // Nothing catches a failed cast here, so a source whose params are not
                // LinearLayout.LayoutParams makes the call throw.
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) cloneObjectView.getLayoutParams();
                // Copying the ColorStateList keeps the per-state colors, not just the current one.
                textView.setTextColor(cloneObjectView.getTextColors());
                int left = cloneObjectView.getPaddingLeft();
                int top = cloneObjectView.getPaddingTop();
                int right = cloneObjectView.getPaddingRight();
                int bottom = cloneObjectView.getPaddingBottom();
                textView.setPadding(left, top, right, bottom);
                textView.setBackground(cloneObjectView.getBackground());
                textView.setGravity(cloneObjectView.getGravity());
                textView.setLayoutParams(layoutParam);
                break;
        }
        return textView;
    }
}
