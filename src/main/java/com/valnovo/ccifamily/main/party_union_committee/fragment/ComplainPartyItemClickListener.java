/*
 * Opens the detail screen for a tapped complaint row. The ComplaintRec at that position is turned
 * into a JSON string and passed to ComplainPartyDetailActivity along with the fragment's current
 * complainType, rather than a fixed type.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;

class ComplainPartyItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private final ComplainPartyFragment fragment;

    public ComplainPartyItemClickListener(ComplainPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ComplaintRec complaintRec = fragment.adapter.getData().get(position);
        String complain = JSON.toJSONString(complaintRec);
        Intent intent = new Intent(fragment.getActivity(), ComplainPartyDetailActivity.class);
        intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", fragment.complainType);
        intent.putExtra("ComplainPartystr", complain);
        // Request code 86 is the code handed back to the fragment's onActivityResult when the
        // detail screen returns.
        fragment.startActivityForResult(intent, 86);
    }
}
