/*
 * Focus listener for mTianshu that mirrors the mPingJia one. Gaining focus left-aligns the text
 * for typing; losing focus right-aligns it and runs validation up to this view.
 */
package com.valnovo.ccifamily.activity;

import android.view.Gravity;
import android.view.View;

import com.mobsandgeeks.saripaar.Validator;

class InnerRecruitTianshuFocusListener implements View.OnFocusChangeListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitTianshuFocusListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            activity.mTianshu.setGravity(Gravity.LEFT);
        } else {
            activity.mTianshu.setGravity(Gravity.RIGHT);
            // The mode is set on the shared validator before each call, so this check always runs
            // in BURST mode, reporting all failures, asynchronously.
            activity.validator.setValidationMode(Validator.Mode.BURST);
            activity.validator.validateTill(view, true);
        }
    }
}
