/*
 * Joins the five wheel values as year-month-day hour:minute into mInjuredTime and cancels the
 * dialog.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

class InjuredTimeConfirmListener implements DialogInterface.OnClickListener {

    InjuredTimeConfirmListener(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values are used as the wheels return them; no zero padding is added here.
        String injuredTime = fragment.yearWheel.getCurrentItemValue() + "-" + fragment.monthWheel.getCurrentItemValue() + "-" + fragment.dayWheel.getCurrentItemValue()
                + " " + fragment.hourWheel.getCurrentItemValue() + ":" + fragment.minuteWheel.getCurrentItemValue();
        fragment.mInjuredTime.setText(injuredTime);
        dialog.cancel();
    }
}
