/*
 * Opens SignDetailActivity for the tapped search result and waits for a result under request code
 * 1277. It passes the whole order list and the tapped order as fastjson strings, together with the
 * tapped item's one-based position.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.bean.WfOrder;

class SignSearchItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final SignSearchListActivity activity;

    SignSearchItemClickListener(SignSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent it = new Intent();
        it.setClass(activity, SignDetailActivity.class);
        // The item is cast to WfOrder, so the adapter may hold only WfOrder items.
        WfOrder order = (WfOrder) activity.adapter.getItem(position);
        String json = JSON.toJSONString(order);
        it.putExtra("wfOrders", JSON.toJSONString(activity.orders));
        it.putExtra("fromstr", "周边系统");
        it.putExtra("wfOrder", json);
        // position + 1 turns the adapter's zero-based index into a one-based one: the first row
        // sends 1.
        it.putExtra("position", position + 1);
        it.putExtra("isJoined", "Y");
        it.putExtra("mDataBaseName", order.getDataBaseName());
        // The order's database name is sent under two keys, mDataBaseName and application.
        it.putExtra("application", order.getDataBaseName());
        activity.startActivityForResult(it, 1277);
    }
}
