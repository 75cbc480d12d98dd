/*
 * Opens the party detail screen for a tapped row. It takes the RoomApplyInfo at that position from
 * the fragment's adapter, serialises it to a JSON string with fastjson, and starts the detail
 * activity for a result with request code 90.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.WomenPartyDetailActivity;
import com.valnovo.ccifamily.bean.RoomApplyInfo;

class WomenRecordPartyItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener{
    final WomenRecordPartyFragment fragment;

    WomenRecordPartyItemClickListener(WomenRecordPartyFragment f){
        fragment = f;
    }

    @Override
    public void onItemClick(View view, int position) {
        RoomApplyInfo roomApplyInfo = fragment.adapter.getData().get(position);
        // The record is passed as JSON text rather than as an object, so the detail screen must
        // parse it back from this string under the same key.
        String roomApply = JSON.toJSONString(roomApplyInfo);
        Intent intent = new Intent(fragment.getActivity(), WomenPartyDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo", roomApply);
        // Code 90 is what the fragment's result handling must match to recognise the return from
        // this screen.
        fragment.startActivityForResult(intent, 90);
    }
}
