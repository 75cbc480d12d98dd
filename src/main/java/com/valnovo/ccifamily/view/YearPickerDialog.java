package com.valnovo.ccifamily.view;

import android.content.Context;

/**
 * Lets the user pick a year only. The listener gets the month and day the dialog was opened with.
 */
public class YearPickerDialog extends CustomerDaterPickerDialog {

    public YearPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        hideField("month");
        hideField("day");
    }
}
