/*
 * Handles the reply to saving a debit card application. On success the returned debitB object
 * replaces the fragment's debitCardApply, the form is refilled from it and its header id is kept.
 * The status is reset to "0" and shown by name, a success toast appears, and the save button and
 * other button states are refreshed. On failure a toast is shown and the form is marked changed so
 * saving stays possible.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.DebitCardApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

class DebitCardSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    DebitCardSaveCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            JSON json = JSON.parseObject(result).getJSONObject("debitB");
            // A successful reply without debitB changes nothing and shows no toast.
            if (json != null) {
                this.fragment.debitCardApply = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(json.toJSONString(), new TypeToken<DebitCardApplyB>() {
                }.getType());
                this.fragment.fillForm();
                this.fragment.debitCardApplyHId = this.fragment.debitCardApply.getDebitCardApplyHId();
                this.fragment.applyStatus = "0";
                this.fragment.statusText.setText(CommonUtil.applyStatusName(this.fragment.applyStatus));
                Toast.makeText(this.fragment.getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the caller know data changed.
                this.fragment.getActivity().setResult(Activity.RESULT_OK);
                this.fragment.formUnchanged = true;
                this.fragment.saveButton.setEnabled(true);
                CardApplyDetailFragment.updateButtonStates(this.fragment);
                return;
            }
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "保存失败！", Toast.LENGTH_SHORT).show();
        // With formUnchanged false the next line enables the save button, because its enabled
        // state is set to the negation of that flag.
        this.fragment.formUnchanged = false;
        this.fragment.saveButton.setEnabled(!this.fragment.formUnchanged);
    }
}
