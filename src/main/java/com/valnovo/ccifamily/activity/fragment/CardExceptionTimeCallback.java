/*
 * When the request succeeds, this reads the employee's work class and picks a reference time based
 * on the exception type: the morning start for "shangYi" or the afternoon end for "xiaYi". It
 * stores that time in fragment.lastStatus. It then builds a time string from the five wheel
 * pickers and asks isInYourTime whether that time lies strictly within seven hours either side of
 * the reference. If it does, actualWorkTimeText shows the time built from the fragment's index
 * fields. If not, the text is reset and a toast explains the limit.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WorkClass;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class CardExceptionTimeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CardExceptionApplyBFragment fragment;

    CardExceptionTimeCallback(final CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(resultContent);
            // Gson is given the response's date pattern so that the date fields of WorkClass can
            // be parsed.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject empWorkClass = jsonObject.getJSONObject("empWorkClass");
            if (empWorkClass != null) {
                WorkClass workClass = gson.fromJson(
                        empWorkClass.toJSONString(), new TypeToken<WorkClass>() {}.getType());
                // Each of these five getters is turned into a string, so all five fields must be
                // present. Only the morning start and the afternoon end are used below.
                String workClassNo = workClass.getWorkClassNo().toString();
                String workStartTimeAm = workClass.getWorkStartTimeAm().toString();
                String workEndTimeAm = workClass.getWorkEndTimeAm().toString();
                String workStartTimePm = workClass.getWorkStartTimePm().toString();
                String workEndTimePm = workClass.getWorkEndTimePm().toString();
                // 当日打卡时间
                String actualWorkTime = fragment.yearWheel.getCurrentItemValue() + "年"
                        + fragment.monthWheel.getCurrentItemValue() + "月"
                        + fragment.dayWheel.getCurrentItemValue() + "日 "
                        + fragment.hourWheel.getCurrentItemValue() + ":"
                        + fragment.minuteWheel.getCurrentItemValue();
                String year = fragment.yearWheel.getCurrentItemValue();
                String month = fragment.monthWheel.getCurrentItemValue();
                String day = fragment.dayWheel.getCurrentItemValue();
                String hour = fragment.hourWheel.getCurrentItemValue();
                String min = fragment.minuteWheel.getCurrentItemValue();

                // isInYourTime later parses lastStatus with the pattern "yyyy-MM-dd HH:mm". If the
                // text cannot be parsed, that method returns null and the chosen time is rejected.
                if ("shangYi".equals(fragment.exceptionTypeKey)) {
                    fragment.lastStatus = UiHelper.concatStrings("", workStartTimeAm);
                } else if ("xiaYi".equals(fragment.exceptionTypeKey)) {
                    fragment.lastStatus = UiHelper.concatStrings("", workEndTimePm);
                } else {
                    // Any other exception type stops here, and lastStatus and the time text are
                    // left as they were.
                    Toast.makeText(fragment.getActivity(), "页面数据异常，请联络资讯55555！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isInYourTime returns either "1" or null, so calling "1".equals handles the null
                // case without a check.
                if ("1".equals(isInYourTime(actualWorkTime, fragment))) {
                    TextView textView = fragment.actualWorkTimeText;
                    // The displayed text is built from the fragment's index fields, not from the
                    // wheel strings read above.
                    UiHelper.appendAndSetText(new StringBuilder()
                            .append(fragment.yearIndex).append("年")
                            .append(fragment.monthIndex).append("月")
                            .append(fragment.dayIndex).append("日 ")
                            .append(fragment.hourIndex).append("时"), fragment.minuteIndex, "分", textView);
                } else {
                    // Resetting to the placeholder prompt keeps a rejected time from staying on
                    // screen.
                    fragment.actualWorkTimeText.setText("点击选择日期时间");
                    if ("shangYi".equals(fragment.exceptionTypeKey)) {
                        Toast.makeText(fragment.getActivity(), "所选时间不在上班前后7个小时内", Toast.LENGTH_LONG).show();
                    } else if ("xiaYi".equals(fragment.exceptionTypeKey)) {
                        Toast.makeText(fragment.getActivity(), "所选时间不在下班前后7个小时内", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * 判断异常开始时间加7小时或者减7小时之内
     *
     * @param actualWorkTime 实际工作时间
     * @return 1：7小时之内，反之，否
     */
    private String isInYourTime(String actualWorkTime, CardExceptionApplyBFragment fragment) {
        // null stands for both "outside the window" and "could not parse", and the caller only
        // tests for "1".
        String yourTime = null;
        // 设置异常开始时间加7小时
        Calendar rightNow = Calendar.getInstance();
        Calendar rightNow2 = Calendar.getInstance();

        // 实际工作时间转换为date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        // If actualWorkTime fails to parse, awt keeps the current moment. The window is then
        // checked against now instead of the chosen time. When parsing, SimpleDateFormat accepts
        // wheel values with a single digit.
        Date awt = new Date();
        try {
            awt = sdf.parse(actualWorkTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 把异常开始时间转换为date
        SimpleDateFormat lastSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date ewt = new Date();
        try {
            ewt = lastSdf.parse(fragment.lastStatus);
        } catch (ParseException e) {
            e.printStackTrace();
            // A reference time that cannot be parsed ends the check with null, which the caller
            // treats as outside the window.
            return yourTime;
        }

        // 异常开始时间加7小时和减7小时
        rightNow.setTime(ewt);
        rightNow2.setTime(ewt);
        // Adding to HOUR_OF_DAY rolls over into the next or previous day. For example, a reference
        // of 20:00 gives bounds of 13:00 that day and 03:00 the next day.
        rightNow.add(Calendar.HOUR_OF_DAY, 7);
        rightNow2.add(Calendar.HOUR_OF_DAY, -7);
        Date date = rightNow.getTime();
        Date date2 = rightNow2.getTime();
        // 当前时间与异常开始时间+7小时比较
        long one = date.getTime() - awt.getTime();
        // 当前时间与异常开始时间-7小时比较
        long two = awt.getTime() - date2.getTime();

        // Both tests are strict, so exactly seven hours away is rejected. For example, with a
        // reference of 08:00 the bounds are 01:00 and 15:00: a time of 15:00 gives one == 0 and
        // fails, while 14:59 passes.
        if (one > 0 && two > 0) {
            yourTime = "1";
        }
        return yourTime;
    }
}
