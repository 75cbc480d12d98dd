package com.valnovo.ccifamily.view;

import android.content.Context;

/**
 * Lets the user pick a year and month, like MonthPickerDialog.
 */
public class YearMonthPickerDialog extends MonthPickerDialog {

    public YearMonthPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }
}
