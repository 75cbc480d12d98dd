/*
 * Opens the follower detail screen for one follower row. The listener holds the row's adapter and
 * DatingFollower, and on click starts the detail activity from the adapter's fragment. It passes
 * the applicant's employee number, message type "1" and the follower object as extras.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.activity.DatingMsgFollowerDetailActivity;
import com.valnovo.ccifamily.bean.DatingFollower;

class FollowerDetailClickListener implements View.OnClickListener{
    final DatingMsgFollowerMineFragment.FollowerAdapter adapter;
    final DatingFollower follower;

    FollowerDetailClickListener(DatingMsgFollowerMineFragment.FollowerAdapter a, DatingFollower f){
        adapter = a;
        follower = f;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                DatingMsgFollowerDetailActivity.class);
        intent.putExtra("DatingMemberFragment.Member_EmpNo",
                follower.getApplyEmpNo());
        intent.putExtra("DatingMemberFragment.Msg_Type",
                "1");
        // The whole follower object goes in as an extra, so DatingFollower has to be Serializable
        // or Parcelable for putExtra to accept it.
        intent.putExtra("DatingMemberFragment.Follower",
                follower);
        adapter.fragment.startActivity(intent);
    }
}
