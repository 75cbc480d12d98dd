/*
 * Closes the fragment's save popup and clears any animation on its layout; savePopup must be
 * non-null when this click fires.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

class ImageZoomCloseListener implements View.OnClickListener {
    final ImageZoomViewFragment fragment;

    ImageZoomCloseListener(ImageZoomViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.savePopup.dismiss();
        fragment.popupLayout.clearAnimation();
    }
}
