/*
 * Loads treatment reasons into the reimbursement fragment: each description goes into
 * treatReasonList and both name/code directions go into codeByNameMap. For insurance type "D",
 * each reason also starts a lookup of its sub-options, which go into codeByNameMap and, as a list,
 * into treatReasonOptions under the reason's description.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

class TreatReasonCallback implements CommonActionHelper.ResultCallback {

    TreatReasonCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    final InsuReimburseFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            fragment.treatReasonList.add(lt1.get(i).getValueDesc());
            fragment.codeByNameMap.put(lt1.get(i).getValueDesc(), lt1.get(i).getColumnValue());
            fragment.codeByNameMap.put(lt1.get(i).getColumnValue(), lt1.get(i).getValueDesc());

            // Copied to locals because the inner callback runs later and can capture only
            // effectively final values, not i.
            String curColumnValue = lt1.get(i).getColumnValue();
            String curColumnDesc = lt1.get(i).getValueDesc();
            if("D".equals(fragment.insuranceType)) {
                // The column name is "TREAT_REASON_D_" joined with the reason code, one lookup per
                // reason.
                fragment.dialogHelper.queryColumnDesc(fragment.getContext(), "HR_INS_SETTLEMENT", UiHelper.concatStrings("TREAT_REASON_D_", curColumnValue), new CommonActionHelper.ResultCallback() {

                    @Override
                    public void onResult(Object result) {
                        List<TableColumnDesc> lt2 = (List<TableColumnDesc>) result;
                        List<String> rtd = new ArrayList<>();
                        for (int k = 0; k < lt2.size(); k++) {
                            rtd.add(lt2.get(k).getValueDesc());
                            fragment.codeByNameMap.put(lt2.get(k).getValueDesc(), lt2.get(k).getColumnValue());
                            fragment.codeByNameMap.put(lt2.get(k).getColumnValue(), lt2.get(k).getValueDesc());
                        }
                        // A later reply for the same description replaces the earlier list.
                        fragment.treatReasonOptions.put(curColumnDesc, rtd);
                    }
                });
            }
        }
    }
}
