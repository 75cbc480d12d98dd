/*
 * Handles the reply to saving a cash-gift application form. A successful reply with a "cashgiftB"
 * object replaces the fragment's cashgiftRecord, enables saving and submitting, shows a toast,
 * sets the activity result to OK and marks formSaved. A failed request clears formSaved and leaves
 * only the save button enabled, so a save has to succeed before submitting is possible.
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

class CashgiftSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final Gson gson;
    final CashgiftApplyDetialFragment fragment;

    CashgiftSaveCallback(CashgiftApplyDetialFragment cashgiftApplyDetialFragment, Gson gson) {
        this.fragment = cashgiftApplyDetialFragment;
        this.gson = gson;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject o = JSON.parseObject(result);
            o = o.getJSONObject("cashgiftB");
            // A successful reply without "cashgiftB" changes nothing, so the buttons and formSaved
            // keep their earlier state.
            if (o != null) {
                fragment.cashgiftRecord = gson.fromJson(o.toJSONString(), new TypeToken<CashgiftApplyB>() {
                }.getType());
                fragment.saveBtn.setEnabled(true);
                fragment.submitBtn.setEnabled(true);

                Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                Activity activity = fragment.getActivity();
                // RESULT_OK is what the launching activity receives when this activity finishes.
                activity.setResult(Activity.RESULT_OK);
                fragment.formSaved = true;
            }
        } else {
            fragment.formSaved = false;
            fragment.saveBtn.setEnabled(true);
            fragment.submitBtn.setEnabled(false);
        }
    }
}
