/*
 * Finishes a certificate deletion: on a successful response it shows a toast, removes the deleted
 * bean from the adapter's items list and calls notifyDataSetChanged so the row disappears, while a
 * failed response changes nothing here.
 */
package com.valnovo.ccifamily.adapter;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.CertificateApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DeleteCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CertificateApplyAdapter adapter;
    final CertificateApplyB apply;

    DeleteCallback2(CertificateApplyAdapter adapter, CertificateApplyB apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void callback(boolean success, String msg, HttpJsonAsyncOptions options) {
        if (success) {
            Toast.makeText(adapter.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            // List.remove(Object) matches by equals, removing the bean that was bound to the
            // clicked row.
            adapter.items.remove(apply);
            adapter.notifyDataSetChanged();
        }
    }
}
