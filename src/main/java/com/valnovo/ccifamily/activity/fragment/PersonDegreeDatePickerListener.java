/*
 * Formats the picked date as "year/month/day" with a padded day. It shows the text in the
 * fragment's date view, marks the date as changed and asks the fragment to re-check for edits.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.UiHelper;

class PersonDegreeDatePickerListener implements DatePickerDialog.OnDateSetListener {

    final PersondegreeInfosFragment fragment;

    PersonDegreeDatePickerListener(PersondegreeInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String date;
        // DatePicker months count from 0, hence +1; only the day is padded, so monthOfYear 2 and
        // dayOfMonth 5 give "3/05" after the year part.
        if (dayOfMonth < 10) {
            date = UiHelper.newBuilderIntString(year, "/").append(monthOfYear + 1).append("/0").append(dayOfMonth).toString();
        } else {
            date = UiHelper.newBuilderIntString(year, "/").append(monthOfYear + 1).append("/").append(dayOfMonth).toString();
        }
        fragment.dateView.setEditGone(date);
        // dateChanged must be set before checkChanges so the check sees the new date.
        fragment.dateChanged = "1";
        fragment.checkChanges();
    }
}
