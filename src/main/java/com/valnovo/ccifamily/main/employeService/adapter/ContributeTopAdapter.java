/*
 * Binds each item's subject into grid_button_group_item2 as white text.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.main.employeService.bean.ContributeInfo;

import java.util.List;

public class ContributeTopAdapter extends BaseQuickAdapter {
    public ContributeTopAdapter(List data) {
        super(R.layout.grid_button_group_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is untyped, so every item must be a ContributeInfo; any other type throws
        // ClassCastException here.
        ContributeInfo info = (ContributeInfo) item;
        helper.setText(R.id.msgTextView, info.getContributeSubject());
        helper.setTextColor(R.id.msgTextView, Color.WHITE);
    }
}
