/*
 * After a successful removal request, drops the given preloan record from the fragment's list and
 * shows the no-data view once the list is empty. It then refreshes the adapter. A failed request
 * changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkPreloanrecord;

class PreloanRemoveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibraryPersonInfoFragment.PreloanAdapter adapter;
    final BkPreloanrecord preloanRecord;

    PreloanRemoveCallback(LibraryPersonInfoFragment.PreloanAdapter adapter, BkPreloanrecord preloanRecord) {
        this.adapter = adapter;
        this.preloanRecord = preloanRecord;
    }

    @Override
    public void callback(boolean completed, String message, HttpJsonAsyncOptions options) {
        if (completed) {
            // remove(Object) finds the record by equals; if no match is found the list is
            // unchanged, but the empty check and refresh still run.
            adapter.fragment.preloanRecords.remove(preloanRecord);
            if (adapter.fragment.preloanRecords.isEmpty()) {
                adapter.fragment.mNoDataYu.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
