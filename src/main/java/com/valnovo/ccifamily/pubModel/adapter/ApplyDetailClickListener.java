/*
 * Opens a detail screen for one row of the apply list when tapped. The row map is serialized to
 * JSON with fastjson and passed as the "jsonStr" extra, together with the adapter's pType as the
 * "pType" extra.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

class ApplyDetailClickListener implements View.OnClickListener {
    private final NormalApplyListAdapter adapter;
    private final HashMap item;

    ApplyDetailClickListener(NormalApplyListAdapter adapter, HashMap item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String jsonStr = JSON.toJSONString(item);
        Intent intent = new Intent(adapter.mContext,adapter.detailClass);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("pType", adapter.pType);
        adapter.mContext.startActivity(intent);
    }
}
