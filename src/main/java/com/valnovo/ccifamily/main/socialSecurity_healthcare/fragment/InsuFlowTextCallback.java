/*
 * Shows the process text from a lookup in the reimbursement fragment's mLiuChengTxt view; a null
 * result leaves the view unchanged.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.util.CommonActionHelper;

class InsuFlowTextCallback implements CommonActionHelper.ResultCallback{

    InsuFlowTextCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    final InsuReimburseFragment fragment;

    @Override
    public void onResult(Object result) {
        String liuchengTxt = (String) result;
        if(result != null) {
            fragment.mLiuChengTxt.setText((String) result);
        }
    }
}
