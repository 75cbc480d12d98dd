/*
 * Fills the card application form from the reply listing the employee's debit cards. The logged-in
 * user's name goes into the new-owner field. The first entry of "empDebitCardInfo" supplies the
 * previous card number, bank name and owner, each stored on the fragment and shown. A missing
 * value, or an empty list, shows the placeholder 暫無數據 instead, and a failed request or absent
 * array leaves the form untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.EmpDebitCardInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class CardDebitCardCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardDebitCardCallback(CardApplyDetailFragment cardApplyDetailFragment) {
        this.fragment = cardApplyDetailFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSON debitCardArray = JSON.parseObject(result).getJSONArray("empDebitCardInfo");
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            if (debitCardArray != null) {
                List<EmpDebitCardInfo> empDebitCardInfos = gson.fromJson(debitCardArray.toJSONString(), new TypeToken<List<EmpDebitCardInfo>>() {
                }.getType());
                // The owner field is filled before the list is checked, so it is set even when no
                // previous card exists.
                String empName = AppUtil.loadLoginUser(this.fragment.getActivity()).getUserName();
                if (empName == null) {
                    empName = "";
                }
                this.fragment.currentOwnerInput.setText(empName);
                // The early return for an empty or null list only changes the labels, so the
                // fragment's previous* fields keep whatever values they held before.
                if (empDebitCardInfos == null || empDebitCardInfos.size() <= 0) {
                    this.fragment.previousBankNoText.setText("暫無數據");
                    this.fragment.previousBankNameText.setText("暫無數據");
                    this.fragment.previousOwnerText.setText("暫無數據");
                    return;
                }
                String text;
                // Only the first entry is used; with three cards returned, the other two are
                // ignored. Each value is kept on the fragment even when null, while its label
                // falls back to the placeholder.
                this.fragment.previousBankCardNo = empDebitCardInfos.get(0).getCardNo();
                if (this.fragment.previousBankCardNo == null) {
                    text = "暫無數據";
                } else {
                    text = this.fragment.previousBankCardNo;
                }
                this.fragment.previousBankNoText.setText(text);
                this.fragment.previousBankName = empDebitCardInfos.get(0).getBankName();
                if (this.fragment.previousBankName == null) {
                    text = "暫無數據";
                } else {
                    text = this.fragment.previousBankName;
                }
                this.fragment.previousBankNameText.setText(text);
                this.fragment.previousBankCardOwner = empDebitCardInfos.get(0).getEmpName();
                if (this.fragment.previousBankCardOwner == null) {
                    text = "暫無數據";
                } else {
                    text = this.fragment.previousBankCardOwner;
                }
                this.fragment.previousOwnerText.setText(text);
            }
        }
    }
}
