/*
 * Handles the reply to the card-number query that BankNameCallback posts when the bank name
 * changes, and writes the returned number into the fund apply fragment's card-number field.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class BankCardNoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    BankCardNoCallback(FundApplyFragment fragment) {
        this.fragment = fragment;
    }

    final FundApplyFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess){
            JSONObject jobj = JSON.parseObject(result);
            // A missing or empty bankCardNo clears the field unless it still shows the saved
            // withdraw card number; a failed request leaves the field as it is.
            if(jobj!=null && jobj.getString("bankCardNo")!=null && !jobj.getString("bankCardNo").isEmpty()){
                fragment.mBankCardNo.setText(jobj.getString("bankCardNo"));
            } else {
                if(fragment.withdraw != null && fragment.mBankCardNo.getText().toString().equals(fragment.withdraw.getBankCardNo())){

                } else {
                    fragment.mBankCardNo.setText("");
                }
            }

        }
    }
}
