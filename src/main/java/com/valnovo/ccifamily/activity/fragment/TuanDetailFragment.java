package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseFragment;

import java.util.Map;

/**
 * 团购商品详情: shows the ware that ShopDetailFragment / MainFragmentJumpCallback put as JSON in
 * the host's intent extra {@link #DETAIL} (the backend's "ware" record), one row per field.
 */
public class TuanDetailFragment extends BaseFragment {

    public static final String DETAIL = "com.valnovo.fujinfamily.activity.TuanDetailFragment.detail";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("商品详情");
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout table = new LinearLayout(getActivity());
        table.setOrientation(LinearLayout.VERTICAL);
        table.setPadding(20, 10, 20, 10);
        scrollView.addView(table);
        JSONObject detail = JSON.parseObject(getActivity().getIntent().getStringExtra(DETAIL));
        if (detail != null) {
            for (Map.Entry<String, Object> field : detail.entrySet()) {
                if (field.getValue() == null) {
                    continue;
                }
                LinearLayout row = new LinearLayout(getActivity());
                row.setPadding(0, 8, 0, 8);
                TextView name = new TextView(getActivity());
                name.setText(field.getKey());
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView value = new TextView(getActivity());
                value.setText(String.valueOf(field.getValue()));
                row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                table.addView(row);
            }
        }
        return scrollView;
    }
}
