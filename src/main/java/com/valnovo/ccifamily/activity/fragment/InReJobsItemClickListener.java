/*
 * Opens the detail screen for a tapped job row. The row's HrJobInfo is serialized to JSON with
 * fastjson and passed as an intent extra, and the detail activity is started for a result with
 * request code 2114.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.InReJobsDetailsActivity;
import com.valnovo.ccifamily.bean.HrJobInfo;

class InReJobsItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final InReJobsListFragement fragment;

    InReJobsItemClickListener(InReJobsListFragement inReJobsListFragement) {
        this.fragment = inReJobsListFragement;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's rows (all pages loaded so far) with no header
        // offset.
        HrJobInfo hrJobInfoBean = (HrJobInfo) this.fragment.adapter.getData().get(position);
        Intent intent = new Intent(this.fragment.getActivity(), InReJobsDetailsActivity.class);
        intent.putExtra("InReJobsListActivity.HrJobInfoBean", JSON.toJSONString(hrJobInfoBean));
        // Starting it from the fragment rather than its activity sends the result back to the
        // fragment's own onActivityResult with that code.
        this.fragment.startActivityForResult(intent, 2114);
    }
}
