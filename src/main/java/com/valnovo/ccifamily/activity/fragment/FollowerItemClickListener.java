/*
 * Opens the detail screen for a tapped follower row. It passes the follower's employee number, a
 * message type of "2" and the follower object as extras, and starts the activity from the
 * adapter's fragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.activity.DatingMsgFollowerDetailActivity;
import com.valnovo.ccifamily.bean.DatingFollower;

class FollowerItemClickListener implements View.OnClickListener {
    final DatingFollower follower;
    final DatingMsgFollowerOtherFragment.FollowerAdapter adapter;

    FollowerItemClickListener(DatingMsgFollowerOtherFragment.FollowerAdapter adapter, DatingFollower datingFollower) {
        this.adapter = adapter;
        this.follower = datingFollower;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), DatingMsgFollowerDetailActivity.class);
        intent.putExtra("DatingMemberFragment.Member_EmpNo", this.follower.getEmpNo());
        intent.putExtra("DatingMemberFragment.Msg_Type", "2");
        // Passing the DatingFollower object itself as an extra requires it to be Serializable or
        // Parcelable.
        intent.putExtra("DatingMemberFragment.Follower", this.follower);
        this.adapter.fragment.startActivity(intent);
    }
}
