/*
 * Keeps DatingFindMainFragment's refresh layout disabled while a finger moves over the view, and
 * enables it again on lift or cancel.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动时禁用下拉刷新，抬起或取消时恢复
 */

class RefreshTouchListener implements View.OnTouchListener {

    final DatingFindMainFragment fragment;

    RefreshTouchListener(DatingFindMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.refreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.refreshLayout.setEnabled(true);
                break;
        }
        // Returning false passes the event on to the view, so its own scrolling and clicks still
        // work.
        return false;
    }
}
