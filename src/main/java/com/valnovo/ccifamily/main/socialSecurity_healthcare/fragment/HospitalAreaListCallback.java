/*
 * Builds the area-to-hospitals map behind a two-level picker. For each area row it starts a
 * further dictionary query, and that query's callback stores the area's hospital names once it
 * runs.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills hospitalCodes for the two-column picker: each hospital area name maps to the hospital
 * names of that area, read per area under "REPORT_HOSPITAL_" plus the area code.
 */
class HospitalAreaListCallback implements CommonActionHelper.ResultCallback {

    HospitalAreaListCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            // Copied into a final local because the inner callback runs later and cannot read the
            // changing loop index.
            final String areaName = lt1.get(i).getValueDesc();
            // One query per area. hospitalCodes fills in only as each of these callbacks runs, not
            // when this loop ends.
            CommonActionHelper.queryColumnDescBySiteno(fragment.getContext(), "HR_INS_SETL_REPORT",
                    UiHelper.concatStrings("REPORT_HOSPITAL_", lt1.get(i).getColumnValue()), new CommonActionHelper.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    List<TableColumnDesc> lt2 = (List<TableColumnDesc>) result;
                    // A fresh list per area, so areas never share or add to each other's entries.
                    List<String> hospitals = new ArrayList<>();
                    for (int k = 0; k < lt2.size(); k++) {
                        hospitals.add(lt2.get(k).getValueDesc());
                    }
                    // put replaces any earlier list. Two areas with the same name keep only the
                    // list whose query finished last.
                    fragment.hospitalCodes.put(areaName, hospitals);
                }
            });
        }
    }
}
