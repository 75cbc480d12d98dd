/*
 * Opens ActivityPartyActivity for a tapped hot sign-up item. The item at the clicked position is
 * serialized to JSON with fastjson and passed as an extra. The activity is started for result with
 * request code 216, so the fragment's onActivityResult receives the outcome under that code.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.ActivityPartyActivity;

class HotSignUpItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final HotSignUpFragment fragment;

    HotSignUpItemClickListener(HotSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        String hotSignUpActivityInfo = JSON.toJSONString(this.fragment.adapter.getData().get(position));
        Intent intent = new Intent(this.fragment.getActivity(), ActivityPartyActivity.class);
        intent.putExtra("com.valnovo.ccifamily.activity.fragment.ActivityPartyFragment.activitystr", hotSignUpActivityInfo);
        this.fragment.startActivityForResult(intent, 216);
    }
}
