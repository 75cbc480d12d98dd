/*
 * Turns the cash-gift response into rows of the pay list. On success it resets giftList and parses
 * empCashGiftlist into EmpCashGift objects. It maps each gift's kind and apply state to display
 * text, wraps them in Pay objects appended to the fragment's payList, and sets a fresh
 * PayListAdapter on payListView. A missing or empty array leaves payList and the list view as they
 * were.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.PayListAdapter;
import com.valnovo.ccifamily.bean.EmpCashGift;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Pay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

class PayCashGiftCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PayFragment fragment;

    PayCashGiftCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String value,
                         HttpJsonAsyncOptions options) {
        if (success) {
            // giftList is reset on each successful call, even when the array turns out empty.
            // payList is not cleared, so rows added by earlier calls remain in it.
            this.fragment.giftList = new ArrayList<EmpCashGift>();
            JSONObject json = JSON.parseObject(value);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray giftJson = json.getJSONArray("empCashGiftlist");
            if (giftJson != null && !giftJson.isEmpty()) {
                this.fragment.giftList = gson.fromJson(giftJson.toJSONString(),
                        new TypeToken<List<EmpCashGift>>() {
                        }.getType());

                for (EmpCashGift g : this.fragment.giftList) {
                    String cashKinds = null;
                    // Kind codes map as follows: M gives 結婚, B gives 生育, and anything else,
                    // including null, gives 无.
                    if ("M".equals(g.getCashKind())) {
                        cashKinds = "結婚";
                    } else if ("B".equals(g.getCashKind())) {
                        cashKinds = "生育";
                    } else {
                        cashKinds = "无";
                    }
                    Pay pay = null;
                    // State Y becomes 已生效, N becomes 已取消, and anything else becomes 未知; the other
                    // Pay arguments are fixed strings.
                    if ("Y".equals(g.getApplyState())) {
                        pay = new Pay("1", "1", cashKinds, "1", "已生效");
                    } else if ("N".equals(g.getApplyState())) {
                        pay = new Pay("1", "1", cashKinds, "1", "已取消");
                    } else {
                        pay = new Pay("1", "1", cashKinds, "1", "未知");
                    }
                    this.fragment.payList.add(pay);
                }
                this.fragment.payListView.setAdapter(new PayListAdapter(
                        this.fragment.getActivity(), this.fragment.payList));
            }
        }
    }
}
