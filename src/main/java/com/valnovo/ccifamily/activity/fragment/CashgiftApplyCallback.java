/*
 * Handles the server reply to saving a cash gift application. On success it replaces the
 * fragment's record with the returned cashgiftB, shows it again and moves the form from the save
 * step to the submit step. On failure it allows saving again and blocks submitting.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Result of saving the cash gift application in CashgiftApplyDetialFragment.
 */
class CashgiftApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CashgiftApplyDetialFragment fragment;
    final Gson gson;

    CashgiftApplyCallback(CashgiftApplyDetialFragment fragment, Gson gson) {
        this.fragment = fragment;
        this.gson = gson;
    }

    @Override
    public void callback(boolean result, final String json, HttpJsonAsyncOptions opts) {
        if (result) {
            JSONObject resultObj = JSON.parseObject(json);
            JSON cashgiftB = resultObj.getJSONObject("cashgiftB");
            if (cashgiftB != null) {
                // The fastjson object is written back to text and read by Gson into a
                // CashgiftApplyB.
                fragment.cashgiftRecord = gson.fromJson(cashgiftB.toJSONString(), new TypeToken<CashgiftApplyB>(){}.getType());
                fragment.loadDetailData();
                // formNo and the two ids are copied from the new record only after loadDetailData
                // returns.
                fragment.formNo = fragment.cashgiftRecord.getFormNo();
                fragment.cashgiftApplyHId = fragment.cashgiftRecord.getCashgiftApplyHId();
                fragment.cashgiftApplyBId = fragment.cashgiftRecord.getCashgiftApplyBId();
                fragment.saveBtn.setEnabled(false);
                fragment.submitBtn.setEnabled(true);
                Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                fragment.formSaved = true;
                fragment.newFormStarted = true;
                fragment.getActivity().setResult(Activity.RESULT_OK);
            }
        } else {
            // A failure leaves cashgiftRecord untouched and shows no toast.
            fragment.formSaved = false;
            fragment.saveBtn.setEnabled(true);
            fragment.submitBtn.setEnabled(false);
        }
    }
}
