/*
 * Fills the card application form's bank branch fields from the "bankBranchInfo" object in a
 * server reply. Each text field is overwritten only when its key is present, so an absent key
 * leaves whatever was already there. A failed request or a missing object changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class CardBankBranchCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardBankBranchCallback(CardApplyDetailFragment cardApplyDetailFragment) {
        this.fragment = cardApplyDetailFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            JSONObject bankBranch = resultObj.getJSONObject("bankBranchInfo");
            if (bankBranch == null) {
                return;
            }
            if (bankBranch.containsKey("province")) {
                this.fragment.provinceText.setText(bankBranch.getString("province"));
            }
            if (bankBranch.containsKey("city")) {
                this.fragment.cityText.setText(bankBranch.getString("city"));
            }
            if (bankBranch.containsKey("salaryBankName")) {
                this.fragment.subbranchNameInput.setText(bankBranch.getString("salaryBankName"));
            }
            if (bankBranch.containsKey("bankName")) {
                this.fragment.currentBankNameInput.setText(bankBranch.getString("bankName"));
            }
            // Unlike the text fields, the bank code is assigned whether or not the key exists, so
            // it becomes null when the key is absent.
            this.fragment.currentBankCode = bankBranch.getString("bankCode");
        }
    }
}
