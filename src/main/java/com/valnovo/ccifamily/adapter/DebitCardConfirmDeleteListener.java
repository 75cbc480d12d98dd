/*
 * Sends the delete once it is confirmed in the dialog from DebitCardDeleteClickListener. It posts
 * the row's apply header id with the stored token, and DeleteCallback gets the adapter and the
 * apply to handle the answer.
 */
package com.valnovo.ccifamily.adapter;

import android.content.DialogInterface;

import com.valnovo.ccifamily.bean.DebitCardApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

class DebitCardConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DebitCardDeleteClickListener listener;

    DebitCardConfirmDeleteListener(DebitCardDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DebitCardApplyAdapter adapter = listener.adapter;
        DebitCardApplyB apply = listener.apply;
        // The id comes from the apply captured when that row's delete button was tapped.
        Long debitCardApplyHId = apply.getDebitCardApplyHId();

        String token = AppUtil.getToken(adapter.getContext());
        // The body is a one-entry map keyed "debitCardApplyHId" holding that id.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST,
                Urls.deleteDebitCard.getValue(),
                UiHelper.singletonLongMap("debitCardApplyHId", debitCardApplyHId), null,
                token, new DeleteCallback(adapter, apply));
        // The request is asynchronous: onClick returns at once and any update of the list waits
        // for DeleteCallback.
        HttpRequestHelper.requestJsonAsync(adapter.getContext(), options);
    }
}
