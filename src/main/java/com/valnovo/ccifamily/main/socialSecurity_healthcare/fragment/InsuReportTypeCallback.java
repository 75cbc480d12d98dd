/*
 * Appends each description from a lookup to the reimbursement fragment's treatHospitalList; codes
 * are not kept, and a second call adds the entries again.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

class InsuReportTypeCallback  implements CommonActionHelper.ResultCallback {

    InsuReportTypeCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    final InsuReimburseFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            fragment.treatHospitalList.add(lt1.get(i).getValueDesc());
        }
    }
}
