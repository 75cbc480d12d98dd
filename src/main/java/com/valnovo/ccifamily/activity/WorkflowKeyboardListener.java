/*
 * Watches layout passes to detect the soft keyboard. When the keyboard closes, it asks the
 * activity's FragmentWorkflowFragment to refresh its workflow adapter. The state from the last
 * pass is kept in activity.isLoaded, so work happens only when that state changes.
 */
package com.valnovo.ccifamily.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valnovo.ccifamily.activity.fragment.FragmentWorkflowFragment;

class WorkflowKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentWorkflowActivity activity;
    final View view;
    final FragmentWorkflowActivity.WorkflowCallback fragmentHolder;

    WorkflowKeyboardListener(FragmentWorkflowActivity activity, View view,
            FragmentWorkflowActivity.WorkflowCallback fragmentHolder) {
        this.activity = activity;
        this.view = view;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public void onGlobalLayout() {
        //获取当前页面可视的页面高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        //根view的高度
        double rootViewHeight = view.getHeight();
        // Example: a visible frame from 0 to 1200 on a 2000-pixel view gives 0.6, below 0.8, so
        // the keyboard counts as open; a bottom of 1900 gives 0.95, which counts as closed. A view
        // height of 0 yields Infinity or NaN, and both compare false, so the keyboard counts as
        // closed.
        double scale = rect.bottom - rect.top;
        double Keyheight = scale / rootViewHeight;
        //可视高度低于80%时视为软键盘已弹出
        boolean isloaded = Keyheight < 0.80;
        // Only the open-to-closed transition triggers a refresh; opening the keyboard just updates
        // the stored flag.
        if (isloaded != activity.isLoaded) {
            if (!isloaded) {
                ((FragmentWorkflowFragment) this.activity.getFragment()).refreshWorkflowAdapter();
            }
        }
        activity.isLoaded = isloaded;
    }
}
