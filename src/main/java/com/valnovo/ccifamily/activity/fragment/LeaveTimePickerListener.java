/*
 * Handles confirmation of the leave date-time picker. It joins the five wheel values into
 * "year-month-day hour:minute" text and writes it to the start or end field chosen by type. It
 * sets the matching flag and recalculates leave hours from both fields. The dialog is cancelled in
 * every case.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class LeaveTimePickerListener implements DialogInterface.OnClickListener {

    final ApplyLeaveDetailFragment fragment;
    final String type;

    LeaveTimePickerListener(ApplyLeaveDetailFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The values are joined as the wheels report them, with no zero padding added here.
        String ymonth = fragment.yearWheel.getCurrentItemValue() + "-"
                + fragment.monthWheel.getCurrentItemValue() + "-"
                + fragment.dayWheel.getCurrentItemValue() + " "
                + fragment.hourWheel.getCurrentItemValue() + ":"
                + fragment.minuteWheel.getCurrentItemValue();
        // The start branch sets balanceOk and the end branch sets dateRangeOk, each to "1". Both
        // pass the current start and end texts, so one side may still be empty when the other is
        // picked first. Any other type changes no field.
        if ("mKaiShi".equals(type)) {
            fragment.startTimeView.setText(ymonth);
            fragment.balanceOk = "1";
            ApplyLeaveDetailFragment.calculateHourLeave(fragment, "shang", fragment.startTimeView.getText().toString(), fragment.endTimeView.getText().toString());
        } else if ("mJieShu".equals(type)) {
            fragment.endTimeView.setText(ymonth);
            fragment.dateRangeOk = "1";
            ApplyLeaveDetailFragment.calculateHourLeave(fragment, "xia", fragment.startTimeView.getText().toString(), fragment.endTimeView.getText().toString());
        }
        dialog.cancel();
    }
}
