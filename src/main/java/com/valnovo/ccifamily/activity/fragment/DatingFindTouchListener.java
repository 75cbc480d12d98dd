/*
 * Disables the fragment's refreshLayout while a finger moves over the view, and enables it again
 * on release or cancel. This stops a drag on the view from also being taken as a pull-to-refresh.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class DatingFindTouchListener implements View.OnTouchListener {

    final DatingFindMainFragment fragment;

    DatingFindTouchListener(final DatingFindMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.refreshLayout.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.refreshLayout.setEnabled(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
