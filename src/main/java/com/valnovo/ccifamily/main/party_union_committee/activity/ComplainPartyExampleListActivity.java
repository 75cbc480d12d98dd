/*
 * Lists outstanding complaint cases through the shared list fragment. The fragment is pointed at
 * the excellent-complaints query URL and reads its rows from the reply's "complaintRecList" entry.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.fragment.NormalListFragment;

import java.util.LinkedHashMap;

public class ComplainPartyExampleListActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("投诉经典案例");

        String listUrl = Urls.queryExcellentComplaints.getValue();

        // A LinkedHashMap keeps insertion order, so the columns appear as type, target, content,
        // result and attachment. Each key is a row field and each value is its column header.
        LinkedHashMap<String, String> columns = new LinkedHashMap<>();
        columns.put("complainTypeDesc", "类型");
        columns.put("targetScope", "投诉对象");
        columns.put("complainContent", "投诉现象");
        columns.put("dealResult", "处理结果");
        columns.put("affixGroupNo", "附件");

        return NormalListFragment.newInstance(null, listUrl, columns, "complaintRecList");
    }

}
