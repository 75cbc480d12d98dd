package com.valnovo.ccifamily.view;

import android.content.Context;

/**
 * Lets the user pick a year and month (no day). The listener gets the day the dialog was opened
 * with.
 */
public class MonthPickerDialog extends CustomerDaterPickerDialog {

    public MonthPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        hideField("day");
    }
}
