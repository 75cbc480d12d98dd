/*
 * Writes the picked date into the fragment's date view as year/month/day, marks the date as
 * changed with "1" and then notifies the fragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.UiHelper;

class PersonalBaseInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PersonalBaseInfoFragment fragment;

    PersonalBaseInfoDateSetListener(PersonalBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month, int day) {
        // The month index is 0-based and nothing is padded, so month index 0 with day 7 ends in
        // "/1/7".
        String date = UiHelper.newBuilderIntString(year, "/").append(month + 1).append("/").append(day).toString();
        fragment.dateView.setEditGone(date);
        fragment.dateChanged = "1";
        fragment.onInfoChanged();
    }
}
