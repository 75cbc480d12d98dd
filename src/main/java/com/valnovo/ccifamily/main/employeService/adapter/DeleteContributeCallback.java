/*
 * Handles the delete-contribution response for ContributeMineAdapter: on success it shows a Toast
 * and removes the item.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;

class DeleteContributeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeMineAdapter adapter;
    final ContributeUserInfo info;

    DeleteContributeCallback(ContributeMineAdapter adapter, ContributeUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            Toast.makeText(adapter.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            // ArrayAdapter.remove drops the first element equal to info. It refreshes the list
            // when notify-on-change is enabled, as it is by default.
            adapter.remove(info);
        }
    }
}
