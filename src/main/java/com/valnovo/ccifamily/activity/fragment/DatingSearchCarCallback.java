/*
 * Builds the car-type options for the search fragment. An "unlimited" entry with value "0" comes
 * first, then the lookup results. Each option is added to carOptions and mapped from its
 * description to its column value in the shared valueDescMap. carSelected is marked for every
 * option named in the member's comma-separated car info.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

class DatingSearchCarCallback implements CommonActionHelper.ResultCallback {

    final DatingSearchFragment fragment;

    DatingSearchCarCallback(final DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String cartypedesc = "";
        if (fragment.memberInfo != null && fragment.memberInfo.getCarInfoName() != null) {
            cartypedesc = fragment.memberInfo.getCarInfoName();
        }

        List<TableColumnDesc> carTypeCanShu = new ArrayList<TableColumnDesc>();
        TableColumnDesc desc = new TableColumnDesc();
        desc.setValueDesc("不限");
        desc.setColumnValue("0");
        carTypeCanShu.add(desc);
        // result is expected to be a List of TableColumnDesc, and the cast is unchecked.
        carTypeCanShu.addAll((List<TableColumnDesc>) result);
        // The array is sized after the "unlimited" entry is added, so index i matches
        // carTypeCanShu entry i.
        fragment.carSelected = new boolean[carTypeCanShu.size()];
        for (int i = 0; i < carTypeCanShu.size(); i++) {
            fragment.carOptions.add(carTypeCanShu.get(i).getValueDesc());
            fragment.valueDescMap.put(carTypeCanShu.get(i).getValueDesc(),
                    carTypeCanShu.get(i).getColumnValue());
            // Wrapping both sides in commas matches whole entries only. With stored "A,B", option
            // "A" is found in ",A,B,", but option "AB" is not.
            int indexs = ("," + cartypedesc + ",").indexOf("," + carTypeCanShu.get(i).getValueDesc() + ",");
            if (indexs > -1) {
                fragment.carSelected[i] = true;
            }
        }
    }
}
