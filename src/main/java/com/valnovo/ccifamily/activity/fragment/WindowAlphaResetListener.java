/*
 * On popup dismissal, restores the host activity window's alpha to 1.0 (fully opaque); the changed
 * attributes must be passed back through setAttributes to take effect.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
    final DatingMsgChatListFragment fragment;

    WindowAlphaResetListener(DatingMsgChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.fragment.getActivity().getWindow().setAttributes(lp);
    }
}
