/*
 * Tap handler for rows of the plain list. It serializes the row map to JSON with fastjson and
 * starts the adapter's detailClass activity with it as the "jsonStr" extra. Unlike the apply list,
 * it adds no "pType" extra.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

class ListDetailClickListener implements View.OnClickListener {
    private final NormalListAdapter adapter;
    private final HashMap item;

    ListDetailClickListener(NormalListAdapter adapter, HashMap item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String jsonStr = JSON.toJSONString(item);
        Intent intent = new Intent(adapter.mContext,adapter.detailClass);
        intent.putExtra("jsonStr", jsonStr);
        adapter.mContext.startActivity(intent);
    }
}
