/*
 * Handles a tap on a complaint row: the tapped ComplaintRec is serialized to JSON with fastjson
 * and sent to ComplainPartyDetailActivity together with the fixed complain type "C". The activity
 * is started for a result, so the fragment hears back when the detail screen closes.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;

class ComplainItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private final ComplainFragment fragment;

    public ComplainItemClickListener(ComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ComplaintRec complaintRec = (ComplaintRec) fragment.recordAdapter.getData().get(position);
        String complain = JSON.toJSONString(complaintRec);
        Intent intent = new Intent(fragment.getActivity(), ComplainPartyDetailActivity.class);
        intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", "C");
        intent.putExtra("ComplainPartystr", complain);
        // Request code 88 is the code handed back to the fragment's onActivityResult when the
        // detail screen returns.
        fragment.startActivityForResult(intent, 88);
    }
}
