/*
 * Saves the notice setting behind one switch of the notice settings screen. Each change sets
 * mChecknoSwitch to match and writes a flag into activity.checkNossFilter, which is created on
 * first use with notice type "B" and the activity's noticeType as way. That filter is then passed
 * to saveNotice.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.SignNoticeFilter;
import com.valnovo.ccifamily.view.SwitchButton;

class CheckNoticeSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final NoticeSettingActivity activity;

    CheckNoticeSwitchListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        String isFilterNotice;
        // The flag is the inverse of the switch: unchecked stores "Y" and checked stores "N".
        if (!isChecked) {
            activity.mChecknoSwitch.setChecked(false);
            isFilterNotice = "Y";
        } else {
            activity.mChecknoSwitch.setChecked(true);
            isFilterNotice = "N";
        }
        if (activity.checkNossFilter != null) {
            activity.checkNossFilter.setIsFilterNotice(isFilterNotice);
        } else {
            activity.checkNossFilter = new SignNoticeFilter();
            activity.checkNossFilter.setIsFilterNotice(isFilterNotice);
            activity.checkNossFilter.setNoticeType("B");
            activity.checkNossFilter.setNoticeWay(activity.noticeType);
        }
        activity.saveNotice(activity.checkNossFilter);
    }
}
