/*
 * Keeps activity.sex in step with the gender radio group: sex_man gives "1" and sex_woman gives
 * "0". Any other id leaves the old value. It reads the group's current checked id rather than
 * checkedId, and updateSaveState runs after every change.
 */
package com.valnovo.ccifamily.activity;

import android.widget.RadioGroup;

import com.valnovo.ccifamily.R;

class ReApplySexCheckListener implements RadioGroup.OnCheckedChangeListener {
    final InReApplyJobActivity activity;

    ReApplySexCheckListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.sex_man:
                activity.sex = "1";
                break;
            case R.id.sex_woman:
                activity.sex = "0";
                break;
        }
        activity.updateSaveState();
    }
}
