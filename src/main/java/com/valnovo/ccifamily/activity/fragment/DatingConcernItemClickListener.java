/*
 * Opens a member's profile when a row of the concerns list is tapped. If that row's interest
 * record is not yet marked read, it also posts the record's id to the server. The profile screen
 * is started first and gets the member's employee number through a Bundle. The read update is a
 * separate request, and its reply goes to DatingConcernsCallback along with the tapped view.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.adapter.DatingAboutMeMemberAdapter;
import com.valnovo.ccifamily.bean.DatingInterest;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

class DatingConcernItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final DatingFindConcernsListFragment fragment;
    final DatingAboutMeMemberAdapter adapter;

    DatingConcernItemClickListener(DatingFindConcernsListFragment fragment, DatingAboutMeMemberAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), DatingMemberActivity.class);
        Bundle bundle = new Bundle();
        // position comes straight from the click and indexes the adapter's current data list, and
        // the same index is read again below for the read check.
        bundle.putString("DatingMemberFragment.Member_EmpNo", ((DatingInterest) adapter.getData().get(position)).getMemberDetailInfo().getEmpNo());
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        DatingInterest item = (DatingInterest) adapter.getData().get(position);
        // Only a flag of exactly "Y" counts as read; null, "N" or any other value sends the
        // update, so each tap repeats the request while the flag is anything but "Y".
        if (!"Y".equals(item.getIsRead())) {
            // Mark the interest record as read on the server
            HashMap<String, Object> params = new HashMap<>();
            params.put("datingInterestId", item.getDatingInterestId());
            // The request is a POST carrying the token from AppUtil.getToken and a single
            // datingInterestId parameter.
            HttpRequestHelper.execute(fragment.getActivity(),
                    new HttpJsonAsyncOptions(true, "\u4fe1\u606f\u6b63\u5728\u52a0\u8f09\u4e2d", true, RequestType.POST,
                            Urls.updateInterestInfoReaded.getValue(), params, null,
                            AppUtil.getToken(fragment.getActivity()), null, new DatingConcernsCallback(fragment, view)));
        }
    }
}
