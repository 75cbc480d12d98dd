/*
 * Fills the reimbursement fragment's injuredLevelList with lookup descriptions and stores each
 * name-to-code and code-to-name pair in codeByNameMap, the map that TreatReasonCallback also
 * writes to.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

class InsuDataCallback implements CommonActionHelper.ResultCallback {

    InsuDataCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    final InsuReimburseFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> tcds = (List<TableColumnDesc>) result;
        for(int i = 0; i < tcds.size(); i++) {
            fragment.injuredLevelList.add(tcds.get(i).getValueDesc());
            fragment.codeByNameMap.put(tcds.get(i).getValueDesc(), tcds.get(i).getColumnValue());
            fragment.codeByNameMap.put(tcds.get(i).getColumnValue(), tcds.get(i).getValueDesc());
        }
    }
}
