/*
 * Saripaar rule for the exception-reason TextView. It fails on null text, empty text or the
 * placeholder 暂无, and always reports the same fixed message. The fragment argument is not kept.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.QuickRule;

class ReasonNotEmptyRule extends QuickRule<TextView> {
    ReasonNotEmptyRule(CardExceptionApplyBFragment fragment) {
    }

    public boolean isValid(TextView view) {
        if (view.getText() == null) {
            return false;
        } else {
            String text = view.getText().toString();
            return !"暂无".equals(text) && !"暂无".equals(text) && !"".equals(text);
        }
    }

    public String getMessage(Context context) {
        return "异常原因不能为空";
    }
}
