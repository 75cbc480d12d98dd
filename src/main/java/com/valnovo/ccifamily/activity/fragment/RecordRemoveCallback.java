/*
 * Updates the women-record list after the server confirms a removal. The same record is removed
 * from both the active list and the full list. Each list is passed to resetIndexes right after its
 * removal. Then the adapter wrapped inside the list view's header adapter is told the data
 * changed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;

class RecordRemoveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordFragment fragment;
    final SpecialWomanApplyB record;

    RecordRemoveCallback(WomenRecordFragment womenRecordFragment, SpecialWomanApplyB specialWomanApplyB) {
        this.fragment = womenRecordFragment;
        this.record = specialWomanApplyB;
    }

    @Override
    public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
        if (isOk) {
            // List.remove(Object) matches by equals, so a record that is not in a list leaves that
            // list unchanged.
            this.fragment.activeApplyList.remove(this.record);
            WomenRecordFragment womenRecordFragment = this.fragment;
            womenRecordFragment.resetIndexes(womenRecordFragment.activeApplyList);
            this.fragment.applyList.remove(this.record);
            WomenRecordFragment womenRecordFragment2 = this.fragment;
            womenRecordFragment2.resetIndexes(womenRecordFragment2.applyList);
            ((BaseAdapter) ((HeaderViewListAdapter) this.fragment.pullListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
