package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.util.CommonActionHelper;

/**
 * Shows the page hint (the flow text) of the filing form.
 */
class PageHintCallback implements CommonActionHelper.ResultCallback {

    PageHintCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onResult(Object result) {
        if(result != null) {
            fragment.mLiuChengTxt.setText((String) result);
        }
    }
}
