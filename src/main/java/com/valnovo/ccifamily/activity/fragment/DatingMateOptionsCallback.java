/*
 * Builds the house-condition choices for a DatingInfoEditFragment from the option list passed to
 * onResult. It puts a "不限" option with value "0" first. For each option it records the label in
 * houseDescList, the label-to-value pair in houseValueMap, and a checked flag taken from the house
 * description saved in the member's first mate requirement. The wheel items and their adapter are
 * built from the raw options only, so the wheel never shows the added first entry.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

class DatingMateOptionsCallback implements CommonActionHelper.ResultCallback {

    final DatingInfoEditFragment fragment;

    DatingMateOptionsCallback(DatingInfoEditFragment datingInfoEditFragment) {
        this.fragment = datingInfoEditFragment;
    }

    @Override
    public void onResult(Object o) {
        // Stays empty when there is no member or no saved requirement, which leaves every option
        // unchecked.
        String houseDesc = "";
        if ((fragment.datingMember != null && fragment.datingMember.getDatingMateReqList() != null && fragment.datingMember.getDatingMateReqList().size() > 0)) {
            houseDesc = fragment.datingMember.getDatingMateReqList().get(0).getHouseInfoDesc();
        }
        List<TableColumnDesc> tableColumnDescs = new ArrayList<>();
        TableColumnDesc columnDesc = new TableColumnDesc();
        columnDesc.setValueDesc("不限");
        columnDesc.setColumnValue("0");
        tableColumnDescs.add(columnDesc);
        tableColumnDescs.addAll((List<TableColumnDesc>) o);
        // There is one flag per entry, counting the added first option, so flag i belongs to
        // tableColumnDescs entry i.
        fragment.houseCheckedStates = new boolean[tableColumnDescs.size()];
        for (int i = 0; i < tableColumnDescs.size(); i++) {
            fragment.houseDescList.add(tableColumnDescs.get(i).getValueDesc());
            fragment.houseValueMap.put(tableColumnDescs.get(i).getValueDesc(), tableColumnDescs.get(i).getColumnValue());
            // An option starts checked when it is an item of the saved description, so a saved
            // "A,B" checks both "A" and "B".
            if (houseDesc != null && !"".equals(houseDesc) && ("," + houseDesc + ",").indexOf("," + tableColumnDescs.get(i).getValueDesc() + ",") > -1)
                fragment.houseCheckedStates[i] = true;
        }
        // Sized by the raw list, so it holds one item fewer than houseCheckedStates; three options
        // from the server give 4 flags but 3 wheel items.
        fragment.houseWheelItems = new String[((List<TableColumnDesc>) o).size()];
        for (int i = 0; i < ((List<TableColumnDesc>) o).size(); i++) {
            fragment.houseWheelItems[i] = ((List<TableColumnDesc>) o).get(i).getValueDesc();
        }
        fragment.houseWheelView.setAdapter(new StrericWheelAdapter(fragment.houseWheelItems));
    }
}
