/*
 * Applies a toggle of the checkTaskFilter switch. The listener syncs mChecknossSwitch with the new
 * state, stores "Y" when unchecked or "N" when checked, and submits the filter through saveNotice.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.SignNoticeFilter;
import com.valnovo.ccifamily.view.SwitchButton;

class ChecknossNoticeSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final NoticeSettingActivity activity;

    ChecknossNoticeSwitchListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        String isFilterNotice;
        if (!isChecked) {
            activity.mChecknossSwitch.setChecked(false);
            isFilterNotice = "Y";
        } else {
            activity.mChecknossSwitch.setChecked(true);
            isFilterNotice = "N";
        }
        // The filter lives on the activity and is reused. A new one is built only while it is
        // still null, with notice type "E" and the current noticeType as way, so a later change to
        // noticeType does not reach an existing filter.
        if (activity.checkTaskFilter != null) {
            activity.checkTaskFilter.setIsFilterNotice(isFilterNotice);
        } else {
            activity.checkTaskFilter = new SignNoticeFilter();
            activity.checkTaskFilter.setIsFilterNotice(isFilterNotice);
            activity.checkTaskFilter.setNoticeType("E");
            activity.checkTaskFilter.setNoticeWay(activity.noticeType);
        }
        activity.saveNotice(activity.checkTaskFilter);
    }
}
