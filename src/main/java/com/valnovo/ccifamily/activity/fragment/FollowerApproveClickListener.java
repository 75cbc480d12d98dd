/*
 * Click handler that accepts one dating follower's match request. It gets the owning fragment from
 * the row adapter and builds a POST body with the apply id, the user's department number, state
 * "Y", and the applicant's employee number and name. This body is sent to the
 * updateMatchApplyState URL with the stored token. The reply goes to MatchApplyStateCallback,
 * which updates the same status view.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.DatingFollower;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

class FollowerApproveClickListener implements View.OnClickListener {
    final DatingFollower follower;
    final DatingMsgFollowerMineFragment.FollowerAdapter adapter;
    final TextView statusView;

    FollowerApproveClickListener(DatingMsgFollowerMineFragment.FollowerAdapter adapter, DatingFollower follower, TextView statusView) {
        this.adapter = adapter;
        this.follower = follower;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View view) {
        DatingMsgFollowerMineFragment fragment = adapter.fragment;
        String value = Urls.updateMatchApplyState.getValue();
        String token = AppUtil.getToken(fragment.getActivity());
        HashMap<String, Object> map = new HashMap<>();
        map.put("applyId", follower.getDatingFollowerId());
        map.put("deptNo", AppUtil.getDeptNo(fragment.getActivity()));
        // The state is fixed at "Y", so this listener only ever sends an acceptance.
        map.put("state", "Y");
        map.put("empNo", follower.getApplyEmpNo());
        map.put("empName", follower.getEmpName());
        HttpRequestHelper.executeRequest(fragment.getActivity(),
                new HttpJsonAsyncOptions(true, "正在修改", true, RequestType.POST, value, map, null, token,
                        new MatchApplyStateCallback(fragment, follower, statusView)));
    }
}
