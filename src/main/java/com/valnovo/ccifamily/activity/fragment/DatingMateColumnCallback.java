/*
 * Fills the fragment's choice data once the column descriptions arrive. It puts a "不限" entry with
 * value "0" first, adds each label to options, maps it to its column value in valueMap, and sets
 * selectedFlags from the car info description of the first mate requirement. The wheel gets only
 * the server labels, without the extra entry, so valueStrings[i] lines up with selectedFlags[i +
 * 1].
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.DatingMateReq;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

class DatingMateColumnCallback implements CommonActionHelper.ResultCallback {
    final DatingInfoEditFragment fragment;

    DatingMateColumnCallback(DatingInfoEditFragment f) {
        fragment = f;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result) {
        // This stays empty when there is no member or no mate requirement, and then no flag is
        // set.
        String datingMates = "";
        DatingMember member = fragment.datingMember;
            if (member != null && fragment.datingMember.getDatingMateReqList() != null && fragment.datingMember.getDatingMateReqList().size() > 0) {
                DatingMateReq mate = fragment.datingMember.getDatingMateReqList().get(0);
                datingMates = mate.getCarInfoDesc();
            }
            List<TableColumnDesc> columnDescs = new ArrayList<>();
            TableColumnDesc extraDesc = new TableColumnDesc();
            extraDesc.setValueDesc("不限");
            extraDesc.setColumnValue("0");
            columnDescs.add(extraDesc);

            // The result must be a List of TableColumnDesc, because the unchecked cast is not
            // verified.
            List<TableColumnDesc> descs = (List<TableColumnDesc>) result;
            columnDescs.addAll(descs);
            // selectedFlags is replaced on each call and sized to include the extra entry, while
            // this method appends to options and valueMap without clearing them.
            fragment.selectedFlags = new boolean[columnDescs.size()];
            for (int i = 0; i < columnDescs.size(); i++) {
                fragment.options.add(columnDescs.get(i).getValueDesc());
                // Labels are the map keys, so a duplicate label keeps the column value of the
                // later entry.
                fragment.valueMap.put(columnDescs.get(i).getValueDesc(), columnDescs.get(i).getColumnValue());
                // A label counts as selected when it is one of the ","-joined items of the stored
                // description.
                if (datingMates != null && !"".equals(datingMates) && ("," + datingMates + ",").indexOf("," + columnDescs.get(i).getValueDesc() + ",") > -1) {
                    // For a stored "A,B", the label "B" is flagged because ",B," occurs in
                    // ",A,B,". A label that is only part of an item, such as "A" against a stored
                    // "AB", is not flagged.
                    fragment.selectedFlags[i] = true;
                }
            }
            fragment.valueStrings = new String[descs.size()];
            for (int i = 0; i < descs.size(); i++) fragment.valueStrings[i] = descs.get(i).getValueDesc();
            fragment.wheelView.setAdapter(new StrericWheelAdapter(fragment.valueStrings));
    }
}
