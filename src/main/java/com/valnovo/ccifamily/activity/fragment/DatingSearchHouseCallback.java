/*
 * Builds the house-type options for the search fragment. A leading "unlimited" entry with value
 * "0" is followed by the lookup results. Each option's description is added to houseOptions and
 * mapped to its column value in the shared valueDescMap. houseSelected is marked for each option
 * listed in the member's comma-separated house info.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

class DatingSearchHouseCallback implements CommonActionHelper.ResultCallback {

    final DatingSearchFragment fragment;

    DatingSearchHouseCallback(final DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String houseTypeDesc = "";
        // If there is no member, or no house info, the text stays empty and no option is
        // preselected.
        if (fragment.memberInfo != null && fragment.memberInfo.getHouseInfoName() != null) {
            houseTypeDesc = fragment.memberInfo.getHouseInfoName();
        }
        List<TableColumnDesc> houseTypeCanShu = new ArrayList<TableColumnDesc>();
        TableColumnDesc desc = new TableColumnDesc();
        desc.setValueDesc("不限");
        desc.setColumnValue("0");
        houseTypeCanShu.add(desc);
        // result is expected to be a List of TableColumnDesc, and the cast is unchecked.
        houseTypeCanShu.addAll((List<TableColumnDesc>) result);
        fragment.houseSelected = new boolean[houseTypeCanShu.size()];
        for (int i = 0; i < houseTypeCanShu.size(); i++) {
            fragment.houseOptions.add(houseTypeCanShu.get(i).getValueDesc());
            fragment.valueDescMap.put(houseTypeCanShu.get(i).getValueDesc(),
                    houseTypeCanShu.get(i).getColumnValue());
            // The commas stop partial matches. With stored "X,YZ", option "Y" is not found in
            // ",X,YZ,", while "YZ" is.
            int indexs = ("," + houseTypeDesc + ",").indexOf("," + houseTypeCanShu.get(i).getValueDesc() + ",");
            if (indexs > -1) {
                fragment.houseSelected[i] = true;
            }
        }
    }
}
