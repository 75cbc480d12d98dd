/*
 * A ViewPager whose swipe paging stays off until setPagingEnabled(true) is called; while off, it
 * neither intercepts nor handles touches, so child views still receive them.
 */
package com.valnovo.ccifamily.pubModel.pub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.dispatchTouchEvent(event);
        }
        // Dispatch runs the same way whether paging is on or off.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false here and in onTouchEvent stops the pager from scrolling by touch, while
        // setCurrentItem still changes pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }
    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
