/*
 * Handles a long press on a contribution record only by asking the adapter to redraw its rows.
 * Returning false reports the long press as not consumed.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ContributeRecordItemLongClickListener implements BaseQuickAdapter.OnRecyclerViewItemLongClickListener {

    final ContributeRecordFragment fragment;

    ContributeRecordItemLongClickListener(ContributeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        fragment.adapter.notifyDataSetChanged();
        return false;
    }
}
