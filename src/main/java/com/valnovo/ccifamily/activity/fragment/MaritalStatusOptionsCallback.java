package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the fragment's marital-status choices: a leading "不限" entry with value "0", then the
 * options passed in result.
 */
class MaritalStatusOptionsCallback implements CommonActionHelper.ResultCallback {
    final DatingInfoEditFragment fragment;

    MaritalStatusOptionsCallback(DatingInfoEditFragment datingInfoEditFragment) {
        this.fragment = datingInfoEditFragment;
    }

    @Override
    public void onResult(Object result) {
        // Empty when there is no member or no mate requirement. Otherwise it is the first
        // requirement's saved description, which may be null.
        String maritalStatusDesc = (this.fragment.datingMember == null || this.fragment.datingMember.getDatingMateReqList() == null || this.fragment.datingMember.getDatingMateReqList().size() <= 0) ? "" : this.fragment.datingMember.getDatingMateReqList().get(0).getMaritalStatusDesc();
        List arrayList = new ArrayList();
        TableColumnDesc tableColumnDesc = new TableColumnDesc();
        tableColumnDesc.setValueDesc("不限");
        tableColumnDesc.setColumnValue("0");
        arrayList.add(tableColumnDesc);
        List list = (List) result;
        arrayList.addAll(list);
        // The checked flags follow the combined list, so index 0 is "不限". For example, 3 options
        // give 4 flags.
        this.fragment.maritalStatusChecked = new boolean[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            this.fragment.maritalStatusList.add(((TableColumnDesc) arrayList.get(i)).getValueDesc());
            this.fragment.columnValueMap.put(((TableColumnDesc) arrayList.get(i)).getValueDesc(), ((TableColumnDesc) arrayList.get(i)).getColumnValue());
            if (!(maritalStatusDesc == null || "".equals(maritalStatusDesc))) {
                // An option is ticked if it is one of the ","-joined items of the saved description.
                if (("," + maritalStatusDesc + ",").indexOf("," + ((TableColumnDesc) arrayList.get(i)).getValueDesc() + ",") > -1) {
                    this.fragment.maritalStatusChecked[i] = true;
                }
            }
        }
        // The wheel holds only the options from result, without "不限", so wheel index n matches flag
        // index n + 1.
        this.fragment.maritalStatusArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            this.fragment.maritalStatusArray[i] = ((TableColumnDesc) list.get(i)).getValueDesc();
        }
        this.fragment.maritalStatusWheel.setAdapter(new StrericWheelAdapter(this.fragment.maritalStatusArray));
    }
}
