/*
 * Builds the child-situation options for DatingSearchFragment from a list loaded through
 * CommonActionHelper. A "不限" entry with value "0" goes first. Each entry's name is added to the
 * fragment's childInfoNames and mapped to its value in childInfoValueMap. Names already present in
 * the fragment's saved search condition start checked.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.ArrayList;
import java.util.List;

class DatingSearchOptionCallback implements CommonActionHelper.ResultCallback {

    final DatingSearchFragment fragment;

    DatingSearchOptionCallback(DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object t) {
        // The saved choice is a comma-joined list of names. A missing condition or name gives an
        // empty string, so nothing starts checked.
        String result = (fragment.searchCondition != null && fragment.searchCondition.getChildInfoName() != null) ? fragment.searchCondition.getChildInfoName() : "";

        List<TableColumnDesc> list = new ArrayList<>();

        TableColumnDesc tableColumnDesc = new TableColumnDesc();

        tableColumnDesc.setValueDesc("不限");
        tableColumnDesc.setColumnValue("0");
        list.add(tableColumnDesc);
        list.addAll((List<TableColumnDesc>) t);
        // The array is sized after "不限" is added, so index i lines up with list index i.
        fragment.childInfoChecked = new boolean[list.size()];

        for (int i = 0; i < list.size(); i++) {
            fragment.childInfoNames.add(list.get(i).getValueDesc());
            fragment.childInfoValueMap.put(list.get(i).getValueDesc(), list.get(i).getColumnValue());
            // 已选的子女情况中包含的选项默认勾选
            if (("," + result + ",").indexOf("," + list.get(i).getValueDesc() + ",") > -1) {
                // Wrapping both sides in commas forces whole-name matches. With result "一个,两个",
                // the text ",一个,两个," contains ",一个," but not ",一,".
                fragment.childInfoChecked[i] = true;
            }
        }
    }
}
