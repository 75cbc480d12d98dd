package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the fragment's child-info choices: a leading "不限" entry with value "0", then the options
 * passed in result.
 */
class ChildInfoOptionsCallback implements CommonActionHelper.ResultCallback {
    final DatingInfoEditFragment fragment;

    ChildInfoOptionsCallback(DatingInfoEditFragment datingInfoEditFragment) {
        this.fragment = datingInfoEditFragment;
    }

    @Override
    public void onResult(Object result) {
        // Empty when there is no member or no mate requirement. Otherwise it is the first
        // requirement's saved description, which may be null.
        String childInfoDesc = (this.fragment.datingMember == null || this.fragment.datingMember.getDatingMateReqList() == null || this.fragment.datingMember.getDatingMateReqList().size() <= 0) ? "" : this.fragment.datingMember.getDatingMateReqList().get(0).getChildInfoDesc();
        List arrayList = new ArrayList();
        TableColumnDesc tableColumnDesc = new TableColumnDesc();
        tableColumnDesc.setValueDesc("不限");
        tableColumnDesc.setColumnValue("0");
        arrayList.add(tableColumnDesc);
        List list = (List) result;
        arrayList.addAll(list);
        // The checked flags follow the combined list, so index 0 is "不限". For example, 3 options
        // give 4 flags.
        this.fragment.childInfoChecked = new boolean[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            this.fragment.childInfoList.add(((TableColumnDesc) arrayList.get(i)).getValueDesc());
            this.fragment.columnValueMap.put(((TableColumnDesc) arrayList.get(i)).getValueDesc(), ((TableColumnDesc) arrayList.get(i)).getColumnValue());
            if (!(childInfoDesc == null || "".equals(childInfoDesc))) {
                // An option is ticked if it is one of the ","-joined items of the saved description.
                if (("," + childInfoDesc + ",").indexOf("," + ((TableColumnDesc) arrayList.get(i)).getValueDesc() + ",") > -1) {
                    this.fragment.childInfoChecked[i] = true;
                }
            }
        }
        // The wheel holds only the options from result, without "不限", so wheel index n matches flag
        // index n + 1.
        this.fragment.childInfoArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            this.fragment.childInfoArray[i] = ((TableColumnDesc) list.get(i)).getValueDesc();
        }
        this.fragment.childInfoWheel.setAdapter(new StrericWheelAdapter(this.fragment.childInfoArray));
    }
}
