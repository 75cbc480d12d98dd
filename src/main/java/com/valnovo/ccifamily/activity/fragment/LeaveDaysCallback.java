/*
 * Handles the leave-day count the server works out for a leave application. On success it reads
 * "realDay". A positive value is shown with a 天 suffix and stored as applyDays; anything else
 * blanks the field and shows a toast asking for more than zero days. In both cases it then checks
 * the leave balance and works out the calendar span between the begin and end date fields, writing
 * it to the view and to serialDays.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.util.DateUtils;

import java.util.Date;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

class LeaveDaysCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final View view;
    final LeaveApplyBB bookingBean;
    final ApplyLeaveDetailFragmentNew fragment;

    LeaveDaysCallback(ApplyLeaveDetailFragmentNew aldfn, View view, LeaveApplyBB lab) {
        this.fragment = aldfn;
        this.view = view;
        this.bookingBean = lab;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
        if (b) {
            JSONObject object = JSON.parseObject(s);
            // getFloatValue gives 0 when "realDay" is absent, which lands in the not-positive
            // branch.
            float realDay = object.getFloatValue("realDay");
            float days = realDay;
            if (days > 0f) {
                TextView textView = view.findViewById(R.id.detail_tianshu);
                textView.setText(CommonUtil.formatNumber(Float.valueOf(realDay), 3) + "天");
                // applyDays is updated only on this branch, so a reply that is not positive leaves
                // the bean's earlier value in place.
                bookingBean.setApplyDays(days);
            } else {
                TextView textView = view.findViewById(R.id.detail_tianshu);
                textView.setText("");
                UiHelper.showFragmentToast(fragment, "实际请假天数必须＞0天", Toast.LENGTH_SHORT);
            }
            // The balance check also runs when the day count is zero or negative.
            fragment.checkLeaveBalance(days, fragment.leaveApply.getLeaveType());
            // 获取连续天数
            Date endDate = DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString());
            Date beginDate = DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString());
            // An inclusive count made by integer division of the millisecond gap: the same begin
            // and end day gives 0 / 86400000 + 1 = 1, and dates two days apart give 2 + 1 = 3; a
            // part of a day in the gap is dropped.
            long serDays = (endDate.getTime() - beginDate.getTime()) / (24 * 3600 * 1000) + 1;
            TextView dayTextView = view.findViewById(R.id.detail_liantianshu);
            dayTextView.setText(CommonUtil.formatNumber(Long.valueOf(serDays), 3) + "天");
            bookingBean.setSerialDays(serDays);
        }
    }
}
