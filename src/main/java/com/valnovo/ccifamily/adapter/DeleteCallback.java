/*
 * Handles the result of a delete request for one debit card application. On success, it removes
 * that bean from the adapter's list, shows a short toast and refreshes the list. On failure, the
 * list is left as it was and msg is not used.
 */
package com.valnovo.ccifamily.adapter;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.DebitCardApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DebitCardApplyAdapter adapter;
    final DebitCardApplyB apply;

    DeleteCallback(DebitCardApplyAdapter adapter, DebitCardApplyB apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void callback(boolean success, String msg, HttpJsonAsyncOptions options) {
        if (success) {
            adapter.debitCards.remove(apply);
            Toast.makeText(adapter.getContext(), "刪除成功", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        }
    }
}
