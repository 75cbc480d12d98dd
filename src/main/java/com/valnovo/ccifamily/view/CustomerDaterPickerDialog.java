package com.valnovo.ccifamily.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * A date picker dialog with year, month and day spinners. The picked date goes to the
 * OnDateSetListener when the user confirms. MonthPickerDialog, YearMonthPickerDialog and
 * YearPickerDialog build on it and hide the fields they do not ask for.
 */
public class CustomerDaterPickerDialog extends DatePickerDialog {

    public CustomerDaterPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, monthOfYear, dayOfMonth);
        getDatePicker().setCalendarViewShown(false);
    }

    /**
     * Hides one of the picker's spinners; name is "year", "month" or "day" (the ids of the
     * spinners in the platform's date picker layout).
     */
    protected void hideField(String name) {
        DatePicker picker = getDatePicker();
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View field = id != 0 ? picker.findViewById(id) : null;
        if (field != null) {
            field.setVisibility(View.GONE);
        }
    }
}
