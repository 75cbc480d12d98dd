/*
 * On each spinner selection, stores the column value of that entry in eduColumnDescs as
 * activity.education, refreshes the save state, and then clears isInitializing. Position indexes
 * eduColumnDescs directly, so the spinner's items must follow that list's order.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;
import android.widget.AdapterView;

class ReApplyTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final InReApplyJobActivity activity;

    ReApplyTypeSelectListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.education = activity.eduColumnDescs.get(position).getColumnValue();
        activity.updateSaveState();
        activity.isInitializing = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
