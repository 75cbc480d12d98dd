/*
 * Appends each report-type description to reportTypeNames and maps it to its code in
 * reportTypeCodes; only the name-to-code direction is stored, and repeated calls add the names
 * again.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

class ReportTypeListCallback implements CommonActionHelper.ResultCallback {

    ReportTypeListCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            fragment.reportTypeNames.add(lt1.get(i).getValueDesc());
            fragment.reportTypeCodes.put(lt1.get(i).getValueDesc(), lt1.get(i).getColumnValue());
        }
    }
}
