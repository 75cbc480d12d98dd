/*
 * Opens the workflow screen for a card exception application once CommonActionHelper reports back;
 * the result object is ignored. The intent carries the application number and a fixed form number.
 * It also carries the fragment's employee as JSON, the state-update URL, the id field name, the
 * exception type and the head id.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.CommonActionHelper;

class WorkflowLaunchListener implements CommonActionHelper.ResultCallback {

    final CardExceptionApplyBFragment fragment;

    WorkflowLaunchListener(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String employeeStr = JSON.toJSONString(fragment.employee);
        Intent intent = new Intent(fragment.getActivity(),
                FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", fragment.exception.getCardExceptApplyNo());
        intent.putExtra("FormNo", "HRM002-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr);
        intent.putExtra("Url",
                Urls.updateCardExceptStateById.getValue());
        intent.putExtra("IdName", "cardExceptApplyHId");
        intent.putExtra("type", fragment.exception.getExceptionTypeNo());
        // headId is sent as a string and must already be set; a null value throws here.
        intent.putExtra("HId", fragment.headId.toString());
        // Request code 2 identifies this screen's result when it returns to the fragment.
        fragment.startActivityForResult(intent, 2);
    }

}
