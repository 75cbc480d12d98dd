/*
 * Shows the process text from a lookup in the fund apply fragment's mLiuChengTxt view; a null
 * result leaves the view unchanged.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.util.CommonActionHelper;

class FundFlowTextCallback implements CommonActionHelper.ResultCallback{

    FundFlowTextCallback(FundApplyFragment fragment) {
        this.fragment = fragment;
    }

    final FundApplyFragment fragment;

    @Override
    public void onResult(Object result) {
        String liuchengTxt = (String) result;
        if(result != null) {
            fragment.mLiuChengTxt.setText((String) result);
        }
    }
}
