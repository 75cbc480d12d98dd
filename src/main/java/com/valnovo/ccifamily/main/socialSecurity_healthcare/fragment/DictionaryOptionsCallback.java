package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.util.CommonActionHelper;

/**
 * Shows the page hint (the flow text) of the transfer form.
 */
class DictionaryOptionsCallback implements CommonActionHelper.ResultCallback {

    DictionaryOptionsCallback(InsuranceTransferFragment fragment) {
        this.fragment = fragment;
    }

    final InsuranceTransferFragment fragment;

    @Override
    public void onResult(Object result) {
        if(result != null) {
            fragment.mLiuChengTxt.setText((String) result);
        }
    }
}
