/*
 * Loads a member's current loan record from a server reply and shows it in the fragment's "now"
 * list. It wraps the single parsed record in a one-element list and sets a fresh LoanAdapter on
 * mNowListView.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkLoanrecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

class LoanRecordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    /**
     * The holder is a LoanAdapter, used here only to reach its owning fragment.
     */
    final LibraryPersonInfoFragment.LoanAdapter listHolder;

    LoanRecordCallback(LibraryPersonInfoFragment.LoanAdapter listHolder) {
        this.listHolder = listHolder;
    }

    @Override
    public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
        if (result) {
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // If the reply has no "BkLoanrecord" object, getJSONObject returns null and
            // toJSONString throws, so the reply must include it.
            BkLoanrecord bkLoanrecord = gson.fromJson(
                    JSON.parseObject(message).getJSONObject("BkLoanrecord")
                            .toJSONString(), new TypeToken<BkLoanrecord>() {
                    }.getType());
            List<BkLoanrecord> bkLoanrecordList = new ArrayList<>();
            bkLoanrecordList.add(bkLoanrecord);
            // An inner-class adapter needs an outer instance, so it is created through
            // listHolder.fragment.new; this replaces whatever adapter the list had.
            listHolder.fragment.mNowListView.setAdapter(listHolder.fragment.new LoanAdapter(
                    listHolder.fragment.getActivity(), bkLoanrecordList));
        }
    }
}
