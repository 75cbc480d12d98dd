/*
 * Opens the contribution editing screen for a tapped record. The item at the clicked position in
 * the fragment's adapter is passed as a Parcelable extra, together with its contribution type, and
 * the screen is started for a result so the fragment is told when it returns.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.main.employeService.activity.IwantContributeActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;

class ContributeRecordItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    final ContributeRecordFragment fragment;

    ContributeRecordItemClickListener(ContributeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position comes from the adapter's own click dispatch, so it indexes the same data
        // list.
        ContributeUserInfo contributeUserInfo = fragment.adapter.getData().get(position);

        Intent intent = new Intent(fragment.getActivity(), IwantContributeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.ContributeUserInfostr",
                contributeUserInfo);
        intent.putExtras(bundle);
        intent.putExtra("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.types",
                contributeUserInfo.getContributeType());
        // Request code 0 is what the fragment will receive for this launch when the screen
        // returns.
        fragment.startActivityForResult(intent, 0);
    }
}
