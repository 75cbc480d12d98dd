/*
 * Fills the leave-application fragment with the employee's leave balances. On a successful
 * response it reads the "employeeHoliday" value as text and parses it into an EmployeeHoliday with
 * fastjson. Each surplus, rights or shortfall figure is then copied into a fragment field. On
 * failure, or when the key is missing, nothing is assigned and every field keeps its prior value.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.EmployeeHoliday;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class EmployeeHolidayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    EmployeeHolidayCallback(ApplyLeaveDetailFragmentNew aldfn) {
        this.fragment = aldfn;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            Log.i("jia_G5_G2", message);
            JSONObject jsonObject = JSON.parseObject(message);
            // getString returns the nested object as JSON text, which is why that text is parsed a
            // second time into EmployeeHoliday below.
            String employeeHoliday = jsonObject.getString("employeeHoliday");
            if (employeeHoliday != null) {
                EmployeeHoliday employeeHoliday1 = JSON.parseObject(employeeHoliday, EmployeeHoliday.class);
                fragment.g5LeaveSurplus = employeeHoliday1.getGetYearG5NumSurplus();
                fragment.g2LeaveSurplus = employeeHoliday1.getGetYearG2NumSurplus();
                // Field names do not mirror the getter names. annualLeaveLeft takes the C11
                // surplus, annualLeaveShortfall the C12 surplus and compensatoryLeaveShortfall the
                // F1 surplus, so check this mapping before renaming either side.
                fragment.annualLeaveLeft = employeeHoliday1.getGetYearC11NumSurplus();
                fragment.annualLeaveShortfall = employeeHoliday1.getGetYearC12NumSurplus();
                fragment.compensatoryLeaveShortfall = employeeHoliday1.getGetYearF1NumSurplus();
                Log.i("jia_G5-1", fragment.annualLeaveLeft + "_____" + fragment.annualLeaveShortfall + "___" + fragment.compensatoryLeaveShortfall);
                Log.i("jia_G2-1", fragment.g2LeaveSurplus + "");
                fragment.annualLeaveRemain = employeeHoliday1.getAnnualLeaveDaysSurplus();
                Log.i("jia_年休假剩餘天數-1", fragment.annualLeaveRemain + "");
                fragment.annualLeavePastSurplus = employeeHoliday1.getAnnualLeaveDaysPastSurplus();
                fragment.absenceLeaveSurplus = employeeHoliday1.getAbsenceLeaveSurplus();
                fragment.sickLeaveSurplus = employeeHoliday1.getSickLeaveDaysSurplus();
                fragment.gestationCheckRights = employeeHoliday1.getGestationCheckDaysRights();
                fragment.gestationCheckSurplus = employeeHoliday1.getGestationCheckDaysSurplus();
                // compensatoryDays is filled from the rest-leave surplus getter, not from the F1
                // value assigned to compensatoryLeaveShortfall above.
                fragment.compensatoryDays = employeeHoliday1.getRestLeaveDaysSurplus();
                fragment.publicLeavePastSurplus = employeeHoliday1.getPublicLeaveDaysPastSurplus();
                fragment.annualLeaveTakeSurplus = employeeHoliday1.getAnnualLeaveTakeSurplus();
            }
        }
    }
}
