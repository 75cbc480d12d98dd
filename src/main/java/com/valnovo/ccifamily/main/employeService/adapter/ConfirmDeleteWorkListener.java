/*
 * Handles the confirm button of the delete-work dialog that DeleteWorkClickListener opens. It
 * reads the login token, builds a POST to delContributeInfo with the contribution's user id under
 * "keyword", and sends it. When the server reports success, DeleteContributeCallback removes the
 * item from ContributeMineAdapter.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.content.DialogInterface;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

class ConfirmDeleteWorkListener implements DialogInterface.OnClickListener {

    final DeleteWorkClickListener outer;

    ConfirmDeleteWorkListener(DeleteWorkClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String token = AppUtil.getToken(outer.adapter.getContext());
        Urls appUrl = Urls.delContributeInfo;
        String url = appUrl.getValue();
        HashMap<String, Object> params = new HashMap<>();
        // ContributeRecordAdapter.deleteRecord uses the same endpoint and the same key.
        params.put("keyword", outer.info.getUserContributeId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params,
                null, token, new DeleteContributeCallback(outer.adapter, outer.info));
        HttpRequestHelper.executeRequest(outer.adapter.getContext(), options);
    }
}
