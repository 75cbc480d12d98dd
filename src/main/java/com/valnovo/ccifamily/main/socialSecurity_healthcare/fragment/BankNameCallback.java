/*
 * Fills the bank-name list and the shared two-way name/code map from a column lookup, shows the
 * saved bank name, then watches the bank-name field. Each edit looks the text up in the map: a
 * known entry posts a card-number query answered by BankCardNoCallback, while unknown text clears
 * the card number unless it matches the saved one.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.FundWithdraw;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;

import java.util.List;

class BankNameCallback implements CommonActionHelper.ResultCallback {

    BankNameCallback(FundApplyFragment fragment) {
        this.fragment = fragment;
    }

    final FundApplyFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            fragment.bankNames.add(lt1.get(i).getValueDesc());
            // Both directions share drewReasonCodeMap, so a name looks up its code and a code
            // looks up its name.
            fragment.drewReasonCodeMap.put(lt1.get(i).getValueDesc(), lt1.get(i).getColumnValue());
            fragment.drewReasonCodeMap.put(lt1.get(i).getColumnValue(), lt1.get(i).getValueDesc());
        }
        if(fragment.withdraw!=null){
            // withdraw stores the bank code, so the reverse entry gives the name to show; this
            // runs before the watcher is attached, so it sends no query.
            fragment.mBankName.setText(fragment.drewReasonCodeMap.get(fragment.withdraw.getBankName()));
        }
        fragment.mBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = fragment.drewReasonCodeMap.get(editable.toString());
                // A blank withdraw is created so the comparison in the else branch has an object
                // to read.
                if(fragment.withdraw == null){
                    fragment.withdraw = new FundWithdraw();
                }
                if(value != null) {
                    String url = Urls.queryUserBankCardNo.getValue();
                    HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(fragment.getActivity());
                    builder.postMethod();
                    builder.url(url);
                    // value is what the map holds for the typed text, which is the code when a
                    // bank name was typed.
                    builder.addParam("bankName", value);
                    builder.token(AppUtil.getToken(fragment.getActivity()));
                    builder.callback(new BankCardNoCallback(fragment));
                    builder.execute();
                } else {
                    if(fragment.mBankCardNo.getText().toString()!=null && !fragment.mBankCardNo.getText().toString().equals(fragment.withdraw.getBankCardNo())){
                        fragment.mBankCardNo.setText("");
                    }
                }

            }
        });
    }
}
