/*
 * Fills the discipline-report detail screen from a server reply. On success the "disReportDetail"
 * object is read with fastjson, then deserialized by Gson with a date pattern and copied into five
 * text views. A failed call or a missing object leaves the views as they were.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DisReportDetail;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class DisReportDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DisReportDetailFragment fragment;

    DisReportDetailCallback(DisReportDetailFragment disReportDetailFragment) {
        this.fragment = disReportDetailFragment;
    }

    @Override
    public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
        if (isOk) {
            JSONObject obj = JSON.parseObject(result).getJSONObject("disReportDetail");
            if (obj != null) {
                // The anonymous TypeToken only supplies the DisReportDetail type to Gson.
                DisReportDetail disReportDetail = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(obj.toJSONString(), new TypeToken<DisReportDetail>() {
                }.getType());
                this.fragment.simpleContentTxt.setText(disReportDetail.getProDesc());
                this.fragment.reportTypeTxt.setText(disReportDetail.getTermTypeDesc());
                // The report description view shows the term order field, and the discipline
                // content view shows the term content field.
                this.fragment.reportDescTxt.setText(disReportDetail.getTermOrder());
                this.fragment.disciplineContentTxt.setText(disReportDetail.getTermContent());
                this.fragment.dealResultTxt.setText(disReportDetail.getDealResultDesc());
            }
        }
    }
}
