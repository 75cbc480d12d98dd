/*
 * Mirrors a SwitchButton change onto mTaskSwitch and saves the notice filter through
 * activity.saveNotice. Switched on means not filtered ("N"); switched off means filtered ("Y").
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.SignNoticeFilter;
import com.valnovo.ccifamily.view.SwitchButton;

class NoticeSettingSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final NoticeSettingActivity activity;

    NoticeSettingSwitchListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        String filter = "Y";
        if (!isChecked) {
            // Setting mTaskSwitch to the same state keeps the two switches in step.
            activity.mTaskSwitch.setChecked(false);
            filter = "Y";
        } else {
            activity.mTaskSwitch.setChecked(true);
            filter = "N";
        }
        // An existing filter only has its flag updated. When there is none, a new one is created
        // with notice type "A" and the activity's noticeType as its way, and then kept on the
        // activity for later changes.
        if (activity.checkNoFilter != null) {
            activity.checkNoFilter.setIsFilterNotice(filter);
        } else {
            activity.checkNoFilter = new SignNoticeFilter();
            activity.checkNoFilter.setIsFilterNotice(filter);
            activity.checkNoFilter.setNoticeType("A");
            activity.checkNoFilter.setNoticeWay(activity.noticeType);
        }
        activity.saveNotice(activity.checkNoFilter);
    }
}
