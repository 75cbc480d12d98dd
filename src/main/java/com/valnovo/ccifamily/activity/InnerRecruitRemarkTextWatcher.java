/*
 * TextWatcher that calls activity.onInputChanged from onTextChanged on every edit. The before and
 * after hooks do nothing, so the activity is told exactly once per change.
 */
package com.valnovo.ccifamily.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InnerRecruitRemarkTextWatcher implements TextWatcher {
    final InnerRecruitDetailActivity activity;

    InnerRecruitRemarkTextWatcher(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onInputChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
