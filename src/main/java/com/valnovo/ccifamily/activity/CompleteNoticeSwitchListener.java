/*
 * Handles the complete-notice switch. mCompleteSwitch follows the new state, and
 * checkCompleteFilter receives "Y" for off or "N" for on before saveNotice is called with it.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.bean.SignNoticeFilter;
import com.valnovo.ccifamily.view.SwitchButton;

class CompleteNoticeSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final NoticeSettingActivity activity;

    CompleteNoticeSwitchListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        String isFilterNotice;
        if (!isChecked) {
            activity.mCompleteSwitch.setChecked(false);
            isFilterNotice = "Y";
        } else {
            activity.mCompleteSwitch.setChecked(true);
            isFilterNotice = "N";
        }
        if (activity.checkCompleteFilter != null) {
            activity.checkCompleteFilter.setIsFilterNotice(isFilterNotice);
        } else {
            activity.checkCompleteFilter = new SignNoticeFilter();
            activity.checkCompleteFilter.setIsFilterNotice(isFilterNotice);
            // The first toggle builds the filter with notice type "C". Each later toggle only
            // rewrites its flag and keeps the type and way set here.
            activity.checkCompleteFilter.setNoticeType("C");
            activity.checkCompleteFilter.setNoticeWay(activity.noticeType);
        }
        activity.saveNotice(activity.checkCompleteFilter);
    }
}
