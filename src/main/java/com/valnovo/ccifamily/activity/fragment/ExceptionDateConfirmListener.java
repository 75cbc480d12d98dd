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

/**
 * Confirm handler for the date-time wheel dialog. It copies the wheel values into the fragment. If
 * the fragment's exception has a date, it posts a query for that date, and the reply goes to
 * CardExceptionTimeCallback.
 */
class ExceptionDateConfirmListener implements DialogInterface.OnClickListener {
    final CardExceptionApplyBFragment this$0;

    ExceptionDateConfirmListener(CardExceptionApplyBFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar c = Calendar.getInstance();
        // HOUR is the 12-hour field, so AM/PM is kept and seconds and milliseconds are untouched.
        // At 15:40:20 this gives 12:00:20 today, minTime is 12:00:20 yesterday and maxTime is
        // 12:00:20 tomorrow.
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
        this.this$0.yearIndex = Integer.parseInt(this.this$0.yearWheel
                .getCurrentItemValue());
        this.this$0.monthIndex = Integer.parseInt(this.this$0.monthWheel
                .getCurrentItemValue());
        this.this$0.dayIndex = Integer.parseInt(this.this$0.dayWheel
                .getCurrentItemValue());
        this.this$0.hourIndex = Integer.parseInt(this.this$0.hourWheel
                .getCurrentItemValue());
        this.this$0.minuteIndex = Integer.parseInt(this.this$0.minuteWheel
                .getCurrentItemValue());

        // clear() zeroes every field, so selTime is exact to the minute with no leftover seconds
        // or milliseconds.
        c.clear();

        // Calendar months are 0-based, so monthIndex is read as 0 for January. The fourth argument
        // sets HOUR_OF_DAY (0-23).
        c.set(this.this$0.yearIndex, this.this$0.monthIndex,
                this.this$0.dayIndex, this.this$0.hourIndex,
                this.this$0.minuteIndex);
        long selTime = c.getTimeInMillis();

        System.out.println(maxTime);
        // The request is sent only when both the exception and its date exist. The dialog is
        // closed either way.
        if (this.this$0.exception != null &&
                this.this$0.exception.getExceptionDate() != null) {

            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            String exceptionDate = yyyyMMdd.format(this.this$0.exception.getExceptionDate());

            String url = Urls.queryEmpClsInfo.getValue();
            String token = AppUtil.getToken(this.this$0.getActivity());

            // Both parameters carry the exception's own date as yyyy-MM-dd, not the time picked on
            // the wheels.
            HashMap params = UiHelper.pairMap("eclsDate", exceptionDate, "date", exceptionDate);
            final CardExceptionTimeCallback callback = new CardExceptionTimeCallback(this.this$0);
            HttpRequestHelper.request(this.this$0.getActivity(),
                    new HttpJsonAsyncOptions(true, "信息加载中，请稍候！", true,
                            RequestType.POST,
                            url, params, token,
                            callback));

        }
        dialog.cancel();
    }
}
