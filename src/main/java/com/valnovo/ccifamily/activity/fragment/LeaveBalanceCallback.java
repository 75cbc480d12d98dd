/*
 * Fills the leave balance views of LeaveFragment from the employeeHoliday object in a reply. The
 * object's text is parsed into an EmployeeHoliday, and each entitlement and remaining value is
 * read as a double. Each value is then written to its own TextView through a shared NumberFormat.
 * Nothing is shown when the request fails or the reply has no employeeHoliday.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.EmployeeHoliday;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import java.text.NumberFormat;

/**
 * Fills the leave balance views of LeaveFragment from the "employeeHoliday" response.
 * A value of -1 is shown as "无".
 */
class LeaveBalanceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LeaveFragment fragment;

    LeaveBalanceCallback(LeaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions opts) {
        if (success) {
            // A failed request changes no view, so the previous values stay on screen. A
            // successful request does not guarantee the key exists, hence the null check below.
            JSONObject jsonObject = JSON.parseObject(result);
            // The whole reply text is written to the info log under the jbxx----1 tag.
            Log.i("jbxx----1", result);
            // getString returns the nested object as JSON text, which is parsed a second time
            // below; a missing key gives null and skips every update.
            String employeeHoliday = jsonObject.getString("employeeHoliday");
            NumberFormat formatter = NumberFormat.getInstance(); //得到格式化对象
            // NumberFormat.getInstance uses the default locale, so grouping and decimal marks
            // follow the device settings. Up to six fraction digits are kept and trailing zeros
            // are dropped, so 5.5 shows as 5.5, 3.0 as 3 and, in an English locale, 1234 as 1,234.
            formatter.setMaximumFractionDigits(6);
            if (employeeHoliday != null) {
                EmployeeHoliday employeeHoliday1 = JSON.parseObject(employeeHoliday, EmployeeHoliday.class);
                double annualLeaveDaysRights = employeeHoliday1.getAnnualLeaveDaysRights();
                double annualLeaveDaysSurplus = employeeHoliday1.getAnnualLeaveDaysSurplus();
                double absenceLeaveRights = employeeHoliday1.getAbsenceLeaveRights();
                double absenceLeaveSurplus = employeeHoliday1.getAbsenceLeaveSurplus();
                double sickLeaveDaysRights = employeeHoliday1.getSickLeaveDaysRights();
                double sickLeaveDaysSurplus = employeeHoliday1.getSickLeaveDaysSurplus();
                double annualLeaveDaysPastRights = employeeHoliday1.getAnnualLeaveDaysPastRights();
                double annualLeaveDaysPastSurplus = employeeHoliday1.getAnnualLeaveDaysPastSurplus();
                double annualLeaveTakeRights = employeeHoliday1.getAnnualLeaveTakeRights();
                double annualLeaveTakeSurplus = employeeHoliday1.getAnnualLeaveTakeSurplus();
                // The C11 pair goes to yejXyDaysText and yejSyDaysText, the C12 pair to the Bx
                // variants of those views, and the F1 pair to hlXyText and hlSyText.
                double getYearC11NumRights = employeeHoliday1.getGetYearC11NumRights();
                double getYearC11NumSurplus = employeeHoliday1.getGetYearC11NumSurplus();
                double getYearC12NumRights = employeeHoliday1.getGetYearC12NumRights();
                double getYearC12NumSurplus = employeeHoliday1.getGetYearC12NumSurplus();
                double getYearF1NumRights = employeeHoliday1.getGetYearF1NumRights();
                double getYearF1NumSurplus = employeeHoliday1.getGetYearF1NumSurplus();
                // UiHelper.setConcatText puts the C11 date after a fixed label in yrjDateText. It
                // runs before the numeric checks, so the date is shown whatever the day counts
                // are.
                UiHelper.setConcatText("育儿假          ", employeeHoliday1.getGetYearC11Date(), fragment.yrjDateText);
                // Each check compares the double exactly with -1, so only that exact value shows
                // the placeholder. A value such as -1.5 or 0 is formatted as a number, so 0 shows
                // as 0.
                if (getYearC11NumRights != -1) {
                    fragment.yejXyDaysText.setText(formatter.format(getYearC11NumRights));
                } else {
                    fragment.yejXyDaysText.setText("无");
                }
                if (getYearC11NumSurplus != -1) {
                    fragment.yejSyDaysText.setText(formatter.format(getYearC11NumSurplus));
                } else {
                    fragment.yejSyDaysText.setText("无");
                }
                if (getYearC12NumRights != -1) {
                    fragment.yejXyDaysBxText.setText(formatter.format(getYearC12NumRights));
                } else {
                    fragment.yejXyDaysBxText.setText("无");
                }
                if (getYearC12NumSurplus != -1) {
                    fragment.yejSyDaysBxText.setText(formatter.format(getYearC12NumSurplus));
                } else {
                    fragment.yejSyDaysBxText.setText("无");
                }
                if (getYearF1NumRights != -1) {
                    fragment.hlXyText.setText(formatter.format(getYearF1NumRights));
                } else {
                    fragment.hlXyText.setText("无");
                }
                if (getYearF1NumSurplus != -1) {
                    fragment.hlSyText.setText(formatter.format(getYearF1NumSurplus));
                } else {
                    fragment.hlSyText.setText("无");
                }
                // The annual, absence, sick and past-year annual pairs follow the same rule: each
                // Rights value goes to a RightsText view and each Surplus value to a SurplusText
                // view.
                if (annualLeaveDaysRights != -1) {
                    fragment.annualLeaveRightsText.setText(formatter.format(annualLeaveDaysRights));
                } else {
                    fragment.annualLeaveRightsText.setText("无");
                }
                if (annualLeaveDaysSurplus != -1) {
                    fragment.annualLeaveSurplusText.setText(formatter.format(annualLeaveDaysSurplus));
                } else {
                    fragment.annualLeaveSurplusText.setText("无");
                }
                if (absenceLeaveRights != -1) {
                    fragment.absenceLeaveRightsText.setText(formatter.format(absenceLeaveRights));
                } else {
                    fragment.absenceLeaveRightsText.setText("无");
                }
                if (absenceLeaveSurplus != -1) {
                    fragment.absenceLeaveSurplusText.setText(formatter.format(absenceLeaveSurplus));
                } else {
                    fragment.absenceLeaveSurplusText.setText("无");
                }
                if (sickLeaveDaysRights != -1) {
                    fragment.sickLeaveRightsText.setText(formatter.format(sickLeaveDaysRights));
                } else {
                    fragment.sickLeaveRightsText.setText("无");
                }
                if (sickLeaveDaysSurplus != -1) {
                    fragment.sickLeaveSurplusText.setText(formatter.format(sickLeaveDaysSurplus));
                } else {
                    fragment.sickLeaveSurplusText.setText("无");
                }
                if (annualLeaveDaysPastRights != -1) {
                    fragment.annualLeavePastRightsText.setText(formatter.format(annualLeaveDaysPastRights));
                } else {
                    fragment.annualLeavePastRightsText.setText("无");
                }
                if (annualLeaveDaysPastSurplus != -1) {
                    fragment.annualLeavePastSurplusText.setText(formatter.format(annualLeaveDaysPastSurplus));
                } else {
                    fragment.annualLeavePastSurplusText.setText("无");
                }
            }
        }
    }
}
