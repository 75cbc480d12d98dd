/*
 * A Saripaar rule for a time-picker TextView: it fails while the text still equals the placeholder
 * string, and getMessage returns the fixed error text shown for that failure.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.QuickRule;

class CardExceptionTimeRule extends QuickRule<TextView> {
    CardExceptionTimeRule(CardExceptionApplyBFragment fragment) {
    }

    @Override
    public boolean isValid(TextView view) {
        // Still showing the placeholder means no time was picked
        return !view.getText().toString().equals("点击选择日期时间");
    }

    @Override
    public String getMessage(Context context) {
        return "请选择实际上/下班时间";
    }
}
