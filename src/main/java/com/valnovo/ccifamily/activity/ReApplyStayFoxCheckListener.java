/*
 * Maps the radio group onto activity.stayFoxStatus: 1 for hasStayFoxForYes and 2 for
 * hasStayFoxForNo. With any other id the previous status stays. updateSaveState is called after
 * each change, matched or not.
 */
package com.valnovo.ccifamily.activity;

import android.widget.RadioGroup;

import com.valnovo.ccifamily.R;

class ReApplyStayFoxCheckListener implements RadioGroup.OnCheckedChangeListener {
    final InReApplyJobActivity activity;

    ReApplyStayFoxCheckListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.hasStayFoxForYes:
                activity.stayFoxStatus = 1;
                break;
            case R.id.hasStayFoxForNo:
                activity.stayFoxStatus = 2;
                break;
        }
        activity.updateSaveState();
    }
}
