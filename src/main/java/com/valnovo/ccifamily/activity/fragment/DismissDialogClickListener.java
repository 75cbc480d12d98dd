/*
 * Closes MovieSignUpFragment's popup window on click and clears any animation left on its root
 * view.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final MovieSignUpFragment fragment;

    DismissDialogClickListener(MovieSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
        fragment.popupRoot.clearAnimation();
    }
}
