package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.SignNoticeFilter;
import com.valnovo.ccifamily.view.SwitchButton;

/**
 * Keeps the type "D" notice filter in step with its switch and saves every change straight away.
 */
class SupportNoticeSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final NoticeSettingActivity activity;

    SupportNoticeSwitchListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        String isFilterNotice;
        // Switched off means the notice is filtered ("Y"); switched on means it is not ("N").
        if (!isChecked) {
            activity.mSupportSwitch.setChecked(false);
            isFilterNotice = "Y";
        } else {
            activity.mSupportSwitch.setChecked(true);
            isFilterNotice = "N";
        }
        // The filter object is built only on the first toggle, taking the activity's current
        // notice way; later toggles only flip the flag.
        if (activity.checkSupportFilter != null) {
            activity.checkSupportFilter.setIsFilterNotice(isFilterNotice);
        } else {
            activity.checkSupportFilter = new SignNoticeFilter();
            activity.checkSupportFilter.setIsFilterNotice(isFilterNotice);
            activity.checkSupportFilter.setNoticeType("D");
            activity.checkSupportFilter.setNoticeWay(activity.noticeType);
        }
        activity.saveNotice(activity.checkSupportFilter);
    }
}
