package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

/**
 * Stores the hospital (住院) settlement upper limits of HOSPT_SETL_AMOUNT in codeByNameMap under "B_" plus the
 * seniority range (the column value), for example "B_1-3"; each value is a "perDay,perYear" pair.
 */
class HospitalSetlAmountCallback implements CommonActionHelper.ResultCallback {

    HospitalSetlAmountCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    final InsuReimburseFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            fragment.codeByNameMap.put("B_" + lt1.get(i).getColumnValue(), lt1.get(i).getValueDesc());
        }
    }
}
