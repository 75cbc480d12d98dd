/*
 * Builds the health check year pager from the server's first check year. It sets minYear, maxYear
 * and currentYear, fills pageYears with each year from minYear up to the current year, and
 * installs an adapter that makes one HealthCheckListFragment per year and records it in
 * fragment.fragments. It then moves the pager, switches currentYear to the notice year when one is
 * set, and calls the fragment's static helpers to refresh the views, sync the pager and set the
 * picker range.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import java.util.Calendar;

class CheckYearCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    CheckYearCallback(HealthCheckResultFragment fragment) {
        this.fragment = fragment;
    }

    final HealthCheckResultFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(!isSuccess)return;
        JSONObject jobj = JSON.parseObject(result);
        String firstYear = jobj.getString("firstCheckYear");
        if (!firstYear.equals("")){
            fragment.minYear = Integer.valueOf(firstYear);
        } else {
            //当前年之前数据为空,默认进入当前体检结果页
            fragment.minYear = 0;
        }

        Calendar c = Calendar.getInstance();
        fragment.currentYear = c.get(Calendar.YEAR);
        fragment.maxYear = c.get(Calendar.YEAR);

        // minYear 0 means no earlier data, so the range collapses to the current year alone and
        // the pager gets one page.
        if(fragment.minYear==0){
            fragment.minYear=fragment.maxYear;
        }

        int curYear = fragment.minYear;
        // Example: minYear three below maxYear gives length 4, and pageYears runs upward from
        // minYear to maxYear.
        fragment.pageYears = new int[fragment.maxYear-curYear+1];
        for (int i =0;i<fragment.pageYears.length;i++){
            fragment.pageYears[i]=curYear;
            curYear++;
        }
        //ViewPage
        fragment.viewPager.setAdapter(new FragmentPagerAdapter(fragment.getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragment.pageYears.length;
            }

            @Override
            public Fragment getItem(int position) {
                HealthCheckListFragment newFragment = new HealthCheckListFragment();
                int year = fragment.pageYears[position];
                newFragment.year = year;
                newFragment.setArguments(new Bundle());
                // Each call makes a fresh fragment and replaces any earlier map entry for that
                // year, so the map holds the latest one.
                fragment.fragments.put(fragment.pageYears[position], newFragment);
                return fragment.fragments.get(fragment.pageYears[position]);
            }
        });
        //Viewpage换页方法,调到最后一页 (then to the message's year, if it came from one)
        fragment.viewPager.setCurrentItem(fragment.pageYears.length);
        // Opened from a message, the screen moves on to the message's year (its first four characters).
        if (fragment.noticeYear != null && !"".equals(fragment.noticeYear)) {
            fragment.currentYear = Integer.valueOf(fragment.noticeYear.substring(0, 4));
        }

        HealthCheckResultFragment.refreshYearViews(fragment);
        HealthCheckResultFragment.syncPagerToYear(fragment);

        HealthCheckResultFragment.setPickerRange(fragment);
    }
}
