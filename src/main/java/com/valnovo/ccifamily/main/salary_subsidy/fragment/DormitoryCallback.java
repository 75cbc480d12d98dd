/*
 * Handles the dormitory response. It parses dormitorieList into fragment.dormitoryList, shows the
 * total row and attaches dormitoryAdapter. A failed request, or a missing or empty array, changes
 * nothing on screen.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Dormitory;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

class DormitoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment fragment;

    DormitoryCallback(SalaryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = object.getJSONArray("dormitorieList");
            if (array != null && array.size() > 0) {
                this.fragment.dormitoryList = gson.fromJson(array.toJSONString(), (new TypeToken<List<Dormitory>>() {
                }).getType());
                this.fragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                // Only element 0's totalPrice is shown, formatted by CommonUtil.formatNumber with
                // 2 as its digit argument and suffixed "元". Other rows do not change the total,
                // and a null first row would throw before the adapter is set.
                this.fragment.totalAmountView.setText(CommonUtil.formatNumber(this.fragment.dormitoryList.get(0).getTotalPrice(), 2) + "元");
                this.fragment.listView.setAdapter(this.fragment.dormitoryAdapter);
            }
        }

    }
}
