/*
 * Handles the date picked in the leave-apply form's date dialog. The type field chooses what
 * happens. 0 sets the start of a range and clears its end. 2 sets the end of a range and asks the
 * server for the real day count. 1 and 3 set a single day used as both start and end. Every type
 * except the fallback calls the fragment's loadWorkClassInfo, each with its own flag. After any
 * pick, the fragment's save button may be re-enabled.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

import app.common.UiHelper;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final ApplyLeaveDetailFragmentNew fragment;
    final LeaveApplyBB leaveApply;
    /**
     * Selects the branch in onDateSet: 0, 1, 2 or 3; any other value only logs.
     */
    final int type;
    final View view;

    DatePickedListener(ApplyLeaveDetailFragmentNew fragment, int type, View view, LeaveApplyBB leaveApply) {
        this.fragment = fragment;
        this.type = type;
        this.view = view;
        this.leaveApply = leaveApply;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence month + 1. Month and day are padded to two
        // digits, so month = 2 and dayOfMonth = 7 give "03-07".
        String monthDay = (month > 8 ? UiHelper.newBuilderFromString("").append(month + 1).toString() : UiHelper.newBuilderFromString("0").append(month + 1).toString()) + "-" + (dayOfMonth > 9 ? UiHelper.concatStringAndInt("", dayOfMonth) : UiHelper.concatStringAndInt("0", dayOfMonth));
        // Builds the date as year-month-day, for example "2031-03-07" from year 2031, month 2 and
        // dayOfMonth 7, and this string is both shown and parsed into the bean.
        String date = year + "-" + monthDay;
        Log.i("qj--pbrq-sd----1", "---" + date);
        if (this.type == 0) {
            // When the start date changes, an end date shown earlier is replaced by the fragment's
            // default text, re-enabled and turned black, so the user must pick the end again.
            boolean textViewEquals = UiHelper.textViewEquals((TextView) this.view.findViewById(R.id.detail_jieshu), this.fragment.defaultDate);
            if (!textViewEquals) {
                ((TextView) this.view.findViewById(R.id.detail_jieshu)).setText(this.fragment.defaultDate);
                ((TextView) this.view.findViewById(R.id.detail_jieshu)).setEnabled(true);
                TextView textView = (TextView) this.view.findViewById(R.id.detail_jieshu);
                UiHelper.setNewFragmentTextColor(this.fragment, R.color.black, textView);
            } else {
                Log.i("qj--pbrq-sd----1", this.fragment.defaultDate + "-onDateSet--" + ((TextView) this.view.findViewById(R.id.detail_jieshu)).getText().toString());
            }
            ((TextView) this.view.findViewById(R.id.detail_kaishi)).setText(date);
            this.leaveApply.setScheduleStartDate(DateUtils.parseDate(date));
            // Clears the bean's end date to match the reset end field; a later type 2 pick sets it
            // again.
            this.leaveApply.setScheduleEndDate(null);
            Log.i("qj--pbrq-sd----1", "-onDateSet-type==0-" + this.type);
            this.fragment.loadWorkClassInfo(date, "0", this.leaveApply, this.view);
        } else if (this.type == 2) {
            this.fragment.loadWorkClassInfo(date, "1", this.leaveApply, this.view);
            ((TextView) this.view.findViewById(R.id.detail_jieshu)).setText(date);
            this.leaveApply.setScheduleEndDate(DateUtils.parseDate(date));
            // The start date is read back from the start field's text, so it holds whatever the
            // last type 0 pick wrote there.
            String startDate = ((TextView) this.view.findViewById(R.id.detail_kaishi)).getText().toString();
            // ask the server for the real day count of the chosen range
            RequestType requestType = RequestType.POST;
            String url = Urls.queryRealDay.getValue();
            HashMap map = UiHelper.pairMap("leaveStartTime", startDate, "leaveEndTime", date);
            String token = AppUtil.getToken(this.fragment.getActivity());
            // LeaveDaysCallback gets the fragment, view and bean, so it can fill in the day count
            // for this range once the reply arrives.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true, requestType, url, map,
                    token, new LeaveDaysCallback(this.fragment, this.view, this.leaveApply));
            HttpRequestHelper.sendRequest(this.fragment.getActivity(), options);
        } else if (this.type == 1) {
            ((TextView) this.view.findViewById(R.id.detail_date)).setText(date);
            // A single-day pick uses the same date as both start and end of the schedule.
            this.leaveApply.setScheduleStartDate(DateUtils.parseDate(date));
            this.leaveApply.setScheduleEndDate(DateUtils.parseDate(date));
            this.fragment.loadWorkClassInfo(date, "2", this.leaveApply, this.view);
        } else if (this.type == 3) {
            ((TextView) this.view.findViewById(R.id.detail_date)).setText(date);
            this.leaveApply.setScheduleStartDate(DateUtils.parseDate(date));
            this.leaveApply.setScheduleEndDate(DateUtils.parseDate(date));
            Log.i("save-9-zhongC--00", "-------queryEmpClsInfo------------");
            this.fragment.loadWorkClassInfo(date, "F", this.leaveApply, this.view);
            Log.i("save-9-zhongC--11", "-------1111------------");
        } else {
            Log.i("qj--pbrq-sd----1", UiHelper.newBuilderFromString("-onDateSet-else-").append(this.type).toString());
        }
        // The two checks below do the same thing, so the save button is enabled and tagged true if
        // either the form is not locked or the detail has loaded.
        if (!this.fragment.isFormLocked) {
            this.fragment.mBaoCun.setEnabled(true);
            this.fragment.mBaoCun.setTag(true);
        }
        if (this.fragment.detailLoaded) {
            this.fragment.mBaoCun.setEnabled(true);
            this.fragment.mBaoCun.setTag(true);
        }
    }
}
