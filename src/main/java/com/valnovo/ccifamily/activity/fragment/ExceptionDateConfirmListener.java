/*
 * Confirm handler of the card-exception date picker. It reads the values of the five wheels into
 * the fragment's year, month, day, hour and minute fields. Then, when the fragment holds an
 * exception with a date, it posts that date to the queryEmpClsInfo URL with the user's token, and
 * CardExceptionTimeCallback handles the reply. The dialog is cancelled whether or not a request
 * was sent.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import app.common.UiHelper;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

class ExceptionDateConfirmListener implements DialogInterface.OnClickListener {
    final CardExceptionApplyBFragment fragment;

    ExceptionDateConfirmListener(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar c = Calendar.getInstance();
        // Minutes and the 12-hour HOUR field are zeroed, and the clock then moves back 24 hours to
        // give minTime. Adding 48 hours from there gives maxTime, a day after the zeroed point.
        // Both values are only printed.
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR, 0);
        c.add(Calendar.HOUR_OF_DAY, -24);
        long minTime = c.getTimeInMillis();
        System.out.println(minTime);
        c.add(Calendar.HOUR_OF_DAY, 48);
        long maxTime = c.getTimeInMillis();
        System.out.println(maxTime);

        /**
         * 获取用户选择之后的时间文本 *
         */
        this.fragment.yearIndex = Integer.parseInt(this.fragment.yearWheel
                .getCurrentItemValue());
        // Each wheel value is parsed as an integer; a non-numeric value throws
        // NumberFormatException before any request is sent.
        this.fragment.monthIndex = Integer.parseInt(this.fragment.monthWheel
                .getCurrentItemValue());
        this.fragment.dayIndex = Integer.parseInt(this.fragment.dayWheel
                .getCurrentItemValue());
        this.fragment.hourIndex = Integer.parseInt(this.fragment.hourWheel
                .getCurrentItemValue());
        this.fragment.minuteIndex = Integer.parseInt(this.fragment.minuteWheel
                .getCurrentItemValue());

        // clear() resets every field, including seconds and milliseconds, so selTime depends only
        // on the five wheel values.
        c.clear();

        c.set(this.fragment.yearIndex, this.fragment.monthIndex,
                this.fragment.dayIndex, this.fragment.hourIndex,
                this.fragment.minuteIndex);
        long selTime = c.getTimeInMillis();

        System.out.println(maxTime);
        if (this.fragment.exception != null &&
                this.fragment.exception.getExceptionDate() != null) {

            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            String exceptionDate = yyyyMMdd.format(this.fragment.exception.getExceptionDate());

            String url = Urls.queryEmpClsInfo.getValue();
            String token = AppUtil.getToken(this.fragment.getActivity());

            // The request date comes from the exception record, not from the wheels. Both eclsDate
            // and date get the same yyyy-MM-dd string.
            HashMap params = UiHelper.pairMap("eclsDate", exceptionDate, "date", exceptionDate);
            final CardExceptionTimeCallback callback = new CardExceptionTimeCallback(this.fragment);
            HttpRequestHelper.request(this.fragment.getActivity(),
                    new HttpJsonAsyncOptions(true, "信息加载中，请稍候！", true,
                            RequestType.POST,
                            url, params, token,
                            callback));

        }
        dialog.cancel();
    }
}
