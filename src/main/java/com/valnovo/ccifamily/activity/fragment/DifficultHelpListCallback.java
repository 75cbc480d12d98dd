/*
 * Builds the eight pages of the help-list pager from one server reply. On success each of eight
 * named JSON arrays is parsed with Gson into a list of SuccourApply and passed to createPage with
 * a fixed index from 0 to 7. A new PageAdapter is then set over the fragment's pages, and the
 * pager moves to the tab remembered in lastSource and lastTab. A failed request leaves the pager
 * untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SuccourApply;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

class DifficultHelpListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DifficultHelpNewFragment fragment;

    DifficultHelpListCallback(DifficultHelpNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            List<SuccourApply> applyList1;
            List<SuccourApply> applyList2;
            List<SuccourApply> applyList3;
            List<SuccourApply> applyList4;
            List<SuccourApply> applyList5;
            List<SuccourApply> applyList6;
            List<SuccourApply> applyList7;
            List<SuccourApply> applyList8;
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject resultObj = JSON.parseObject(result);
            JSONArray array1 = resultObj.getJSONArray("desttiuieSuccourApplyList");
            JSONArray array2 = resultObj.getJSONArray("linealHospSuccourApplyList");
            JSONArray array3 = resultObj.getJSONArray("hospitalVisitSuccourApplyList");
            JSONArray array4 = resultObj.getJSONArray("birthVisitSuccourApplyList");
            JSONArray array5 = resultObj.getJSONArray("dieVisitSuccourApplyList");
            JSONArray array6 = resultObj.getJSONArray("empVisitSuccourApplyList");
            JSONArray array7 = resultObj.getJSONArray("relativeVisitSuccourApplyList");
            JSONArray array8 = resultObj.getJSONArray("weddingBlessSuccourApplyList");
            // A missing array becomes an empty list, so createPage is still called for every index
            // and page positions stay fixed at 0 to 7 whatever the reply holds.
            if (array1 == null) {
                applyList1 = new ArrayList();
            } else {
                applyList1 = gson.fromJson(array1.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            // The call order fixes pager order: array1 is page 0 and array8 is page 7, and the tab
            // restoring below relies on these positions.
            this.fragment.createPage(0, applyList1);
            if (array2 == null) {
                applyList2 = new ArrayList();
            } else {
                applyList2 = gson.fromJson(array2.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.createPage(1, applyList2);
            if (array3 == null) {
                applyList3 = new ArrayList();
            } else {
                applyList3 = gson.fromJson(array3.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.createPage(2, applyList3);
            if (array4 == null) {
                applyList4 = new ArrayList();
            } else {
                applyList4 = gson.fromJson(array4.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.createPage(3, applyList4);
            if (array5 == null) {
                applyList5 = new ArrayList();
            } else {
                applyList5 = gson.fromJson(array5.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.createPage(4, applyList5);
            if (array6 == null) {
                applyList6 = new ArrayList();
            } else {
                applyList6 = gson.fromJson(array6.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.createPage(5, applyList6);
            if (array7 == null) {
                applyList7 = new ArrayList();
            } else {
                applyList7 = gson.fromJson(array7.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.createPage(6, applyList7);
            if (array8 == null) {
                applyList8 = new ArrayList();
            } else {
                applyList8 = gson.fromJson(array8.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.createPage(7, applyList8);
            // The adapter is rebuilt from the fragment's pages list each time a reply arrives.
            this.fragment.pager.setAdapter(this.fragment.new PageAdapter(this.fragment.pages));
            this.fragment.pager.getAdapter().notifyDataSetChanged();
            // An empty lastSource means there is no tab to restore; a null or unknown value
            // matches none of the branches below, so the pager keeps its current item.
            if (!"".equals(this.fragment.lastSource)) {
                if ("onetab".equals(this.fragment.lastSource)) {
                    // onetab halves lastTab to get the page: lastTab 0 or 1 gives page 0 and
                    // lastTab 6 gives page 3, so lastTab 0 to 7 reaches pages 0 to 3.
                    this.fragment.pager.setCurrentItem(this.fragment.lastTab / 2, true);
                } else if ("twotab".equals(this.fragment.lastSource)) {
                    // twotab halves lastTab and adds 4: lastTab 2 gives page 5 and lastTab 6 gives
                    // page 7, covering the second group of four pages.
                    this.fragment.pager.setCurrentItem((this.fragment.lastTab / 2) + 4, true);
                } else if ("scrolltab".equals(this.fragment.lastSource)) {
                    // scrolltab holds a page index directly, so lastTab 3 shows page 3; the true
                    // argument animates the move.
                    this.fragment.pager.setCurrentItem(this.fragment.lastTab, true);
                }
            }
        }
    }
}
