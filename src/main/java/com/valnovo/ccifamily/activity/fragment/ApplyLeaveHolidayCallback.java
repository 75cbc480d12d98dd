/*
 * Fills the leave-balance views of the leave-application fragment from the "employeeHoliday" part
 * of a successful reply. The nested JSON string is parsed into an EmployeeHoliday and seven values
 * are read from it. Each value is written to its own text view through one shared NumberFormat.
 * Most balances are clamped so that zero or negative values show "0", while the maternity row and
 * the shift-swap balance follow their own rules.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.EmployeeHoliday;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import java.text.NumberFormat;

class ApplyLeaveHolidayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveHolidayCallback(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
        if (successed) {
            JSONObject resultJson = JSON.parseObject(result);
            String employeeHolidayJson = resultJson.getString("employeeHoliday");
            NumberFormat nf = NumberFormat.getInstance();
            // Up to six fraction digits are kept, so 1.5 shows as "1.5" and 0.3333333 shows as
            // "0.333333".
            nf.setMaximumFractionDigits(6);
            // When the reply has no "employeeHoliday" entry nothing is written, and the views keep
            // whatever they showed before.
            if (employeeHolidayJson != null) {
                EmployeeHoliday employeeHoliday = JSON.parseObject(employeeHolidayJson, EmployeeHoliday.class);
                double annualLeaveDaysSurplus = employeeHoliday.getAnnualLeaveDaysSurplus();
                double annualLeaveDaysPastSurplus = employeeHoliday.getAnnualLeaveDaysPastSurplus();
                double absenceLeaveSurplus = employeeHoliday.getAbsenceLeaveSurplus();
                double sickLeaveDaysSurplus = employeeHoliday.getSickLeaveDaysSurplus();
                double gestationCheckDaysRights = employeeHoliday.getGestationCheckDaysRights();
                double gestationCheckDaysSurplus = employeeHoliday.getGestationCheckDaysSurplus();
                double restLeaveDaysSurplus = employeeHoliday.getRestLeaveDaysSurplus();
                // Only strictly positive balances go through the formatter; zero and negative
                // values both print "0", so -0.5 shows "0".
                if (annualLeaveDaysSurplus > 0.0d) {
                    this.fragment.annualLeftView.setText(nf.format(annualLeaveDaysSurplus));
                } else {
                    this.fragment.annualLeftView.setText("0");
                }
                if (annualLeaveDaysPastSurplus > 0.0d) {
                    this.fragment.lastYearAnnualLeftView.setText(nf.format(annualLeaveDaysPastSurplus));
                } else {
                    this.fragment.lastYearAnnualLeftView.setText("0");
                }
                if (absenceLeaveSurplus > 0.0d) {
                    this.fragment.personalLeftView.setText(nf.format(absenceLeaveSurplus));
                } else {
                    this.fragment.personalLeftView.setText("0");
                }
                if (sickLeaveDaysSurplus > 0.0d) {
                    this.fragment.sickLeftView.setText(nf.format(sickLeaveDaysSurplus));
                } else {
                    this.fragment.sickLeftView.setText("0");
                }
                // The maternity row is VISIBLE only when the rights are above zero, and GONE
                // otherwise. The surplus is shown unclamped.
                if (gestationCheckDaysRights > 0.0d) {
                    this.fragment.maternityLayout.setVisibility(View.VISIBLE);
                    this.fragment.maternityLeftView.setText(nf.format(gestationCheckDaysSurplus));
                } else {
                    this.fragment.maternityLayout.setVisibility(View.GONE);
                }
                // Unlike the other balances this test uses >= 0, so zero goes through the
                // formatter and still prints "0"; only negative values reach the else branch.
                if (restLeaveDaysSurplus >= 0.0d) {
                    this.fragment.shiftSwapLeftView.setText(nf.format(restLeaveDaysSurplus));
                } else {
                    this.fragment.shiftSwapLeftView.setText("0");
                }
            }
        }
    }
}
