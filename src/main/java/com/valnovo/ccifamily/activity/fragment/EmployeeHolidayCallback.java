package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.EmployeeHoliday;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

/**
 * Copies the remaining leave balances from the "employeeHoliday" response into
 * ApplyLeaveDetailFragmentNew fields.
 */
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
            // Read as a string and parsed with fastjson. A missing key leaves every fragment field
            // at its previous value.
            String employeeHoliday = jsonObject.getString("employeeHoliday");
            if (employeeHoliday != null) {
                EmployeeHoliday employeeHoliday1 = JSON.parseObject(employeeHoliday, EmployeeHoliday.class);
                // Fragment field names do not mirror the getters, e.g. compensatoryDays takes
                // getRestLeaveDaysSurplus(). Match fields by getter, not by name, when changing
                // this mapping.
                fragment.applyDaysZ = employeeHoliday1.getGetYearG5NumSurplus();
                fragment.applyDaysA = employeeHoliday1.getGetYearG2NumSurplus();
                fragment.annualLeaveLeft = employeeHoliday1.getGetYearC11NumSurplus();
                fragment.annualLeaveShortfall = employeeHoliday1.getGetYearC12NumSurplus();
                fragment.compensatoryLeaveShortfall = employeeHoliday1.getGetYearF1NumSurplus();
                Log.i("jia_G5-1", fragment.annualLeaveLeft + "_____" + fragment.annualLeaveShortfall + "___" + fragment.compensatoryLeaveShortfall);
                Log.i("jia_G2-1", fragment.applyDaysA + "");
                fragment.annualLeaveRemain = employeeHoliday1.getAnnualLeaveDaysSurplus();
                Log.i("jia_年休假剩餘天數-1", fragment.annualLeaveRemain + "");
                fragment.hoursF = employeeHoliday1.getAnnualLeaveDaysPastSurplus();
                fragment.hoursG = employeeHoliday1.getAbsenceLeaveSurplus();
                fragment.hoursH = employeeHoliday1.getSickLeaveDaysSurplus();
                fragment.hoursI = employeeHoliday1.getGestationCheckDaysRights();
                fragment.hoursJ = employeeHoliday1.getGestationCheckDaysSurplus();
                fragment.compensatoryDays = employeeHoliday1.getRestLeaveDaysSurplus();
                fragment.hoursL = employeeHoliday1.getPublicLeaveDaysPastSurplus();
                fragment.hoursM = employeeHoliday1.getAnnualLeaveTakeSurplus();
            }
        }
    }
}
