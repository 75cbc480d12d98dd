package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.FavTuanAdapter;
import com.valnovo.ccifamily.bean.Tuan;

import java.util.Collections;

/**
 * 团购商品详情: shows the ware that ShopDetailFragment / MainFragmentJumpCallback put as JSON in
 * the host's intent extra {@link #DETAIL} (the backend's "ware" record) as the wares list shows it:
 * cover picture, name and price.
 */
public class TuanDetailFragment extends BaseFragment {

    public static final String DETAIL = "com.valnovo.fujinfamily.activity.TuanDetailFragment.detail";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("商品详情");
        Tuan tuan = JSON.parseObject(getActivity().getIntent().getStringExtra(DETAIL), Tuan.class);
        View ware = new FavTuanAdapter(getActivity(), Collections.singletonList(tuan != null ? tuan : new Tuan())).getView(0, null, container);
        ware.setBackgroundColor(Color.WHITE);
        return ware;
    }
}
