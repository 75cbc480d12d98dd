/*
 * Handles the server reply that gives the counted leave days for the chosen period. On success it
 * stores realDay, shows it, and runs the balance check for the current leave type. It then works
 * out the calendar span from the start and end texts on screen. A failed reply changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.DateUtils;

import app.common.UiHelper;

class ApplyLeaveRealDayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveRealDayCallback(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            // fastjson's getIntValue yields 0 when realDay is absent, so a reply without it shows
            // "0天" and checks the balance against 0.
            fragment.applyDays = jsonObject.getIntValue("realDay");
            fragment.dayCountView.setText(fragment.applyDays + "天");
            fragment.checkLeaveBalance(fragment.applyDays, fragment.leaveTypeCode);
            fragment.endDate = DateUtils.parseDateTime(fragment.endTimeView.getText().toString());
            fragment.startDate = DateUtils.parseDateTime(fragment.startTimeView.getText().toString());
            // The span counts both end days: whole 86,400,000 ms days between the two times, plus
            // one. Start day 1 08:00 to end day 3 08:00 gives 2 + 1 = 3. Integer division drops
            // partial days, so an end at 07:00 on day 3 gives 1 + 1 = 2.
            fragment.leaveDays = (fragment.endDate.getTime() - fragment.startDate.getTime()) / (1000 * 3600 * 24) + 1;
            UiHelper.setFormattedFloatText(fragment.leaveDays, 3, new StringBuilder(), "天", fragment.serialDaysView);
        }
    }
}
