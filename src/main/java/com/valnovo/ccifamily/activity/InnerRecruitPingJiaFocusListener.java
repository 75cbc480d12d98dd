/*
 * Focus listener for mPingJia. While the field has focus its text is left-aligned for typing; when
 * focus leaves, the text is right-aligned and the field is validated.
 */
package com.valnovo.ccifamily.activity;

import android.view.Gravity;
import android.view.View;

import com.mobsandgeeks.saripaar.Validator;

class InnerRecruitPingJiaFocusListener implements View.OnFocusChangeListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitPingJiaFocusListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (!focus) {
            activity.mPingJia.setGravity(Gravity.RIGHT);
            // BURST mode collects every failing rule instead of stopping at the first one;
            // validateTill checks fields only up to this view, and true runs it asynchronously.
            activity.validator.setValidationMode(Validator.Mode.BURST);
            activity.validator.validateTill(view, true);
        } else {
            activity.mPingJia.setGravity(Gravity.LEFT);
        }
    }
}
