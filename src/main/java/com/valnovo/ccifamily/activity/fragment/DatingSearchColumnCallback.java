/*
 * Builds the marital status choices for DatingSearchFragment from the column descriptions passed
 * to onResult. A fixed first entry with value "0" is put ahead of the given entries. Each entry's
 * label is then added to the fragment's names list and mapped to its value. An entry is marked
 * checked when its label appears in the saved search condition.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

class DatingSearchColumnCallback implements CommonActionHelper.ResultCallback {
    final DatingSearchFragment fragment;

    DatingSearchColumnCallback(DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object columns) {
        // With no saved condition, or no saved name, selectedNames is empty; the test below then
        // wraps it to ",,", which matches no label unless that label is itself empty.
        String selectedNames = fragment.searchCondition != null && fragment.searchCondition.getMaritalStatusName() != null ? fragment.searchCondition.getMaritalStatusName() : "";
        List descList = new ArrayList();
        TableColumnDesc anyDesc = new TableColumnDesc();
        anyDesc.setValueDesc("不限");
        anyDesc.setColumnValue("0");
        descList.add(anyDesc);
        descList.addAll((List) columns);
        // The checked array is sized after the extra first entry is added, so index i in it lines
        // up with index i in descList.
        fragment.maritalStatusChecked = new boolean[descList.size()];

        for (int i = 0; i < descList.size(); ++i) {
            fragment.maritalStatusNames.add(((TableColumnDesc) descList.get(i)).getValueDesc());
            fragment.maritalStatusValues.put(((TableColumnDesc) descList.get(i)).getValueDesc(), ((TableColumnDesc) descList.get(i)).getColumnValue());
            // A test on the items of the saved names. A saved string "A,B" checks both "A" and
            // "B".
            if (("," + selectedNames + ",").indexOf("," + ((TableColumnDesc) descList.get(i)).getValueDesc() + ",") > -1) {
                fragment.maritalStatusChecked[i] = true;
            }
        }
    }
}
