/*
 * Chains two requests for a telephone info change. When the first reply holds a personApplyB
 * record, its head id is sent to the apply-state update URL with status "1", and
 * PersonTelephoneSubmitCallback handles that second reply. A failed first request shows a dialog
 * asking the user to retry. A successful reply without the record ends quietly.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;

import java.util.HashMap;

class PersonalInfoApplyCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonTelephoneInfosDetailToFragment fragment;

    PersonalInfoApplyCallback2(PersonTelephoneInfosDetailToFragment personTelephoneInfosDetailToFragment) {
        this.fragment = personTelephoneInfosDetailToFragment;
    }

    @Override
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        if (isSuc) {
            // The inner object is read out as a string and parsed a second time into
            // PersonalInfoApplyB.
            PersonalInfoApplyB applyB = JSON.parseObject(JSON.parseObject(content).getString("personApplyB"), PersonalInfoApplyB.class);
            if (applyB != null) {
                Long personalInfoApplyHId = applyB.getPersonalInfoApplyHId();
                PersonTelephoneInfosDetailToFragment target = this.fragment;
                RequestType type = RequestType.GET;
                String url = Urls.updateInfoEditApplyState.getValue();
                // The token and the request both use the fragment's activity, so the fragment must
                // still be attached when this reply arrives.
                String token = AppUtil.getToken(target.getActivity());
                HashMap<String, Object> params = new HashMap<>();
                // The second request is a GET whose parameters are the head id and status "1".
                params.put("personalInfoApplyHId", personalInfoApplyHId);
                params.put("status", "1");
                HttpJsonAsyncOptions requestOptions = new HttpJsonAsyncOptions(true, "正在提交中", true,
                        type, url, params, token, new PersonTelephoneSubmitCallback(target));
                HttpRequestHelper.request(target.getActivity(), requestOptions);
                return;
            }
            return;
        }
        // The dialog's single button only dismisses it; nothing is retried automatically.
        new CustomDialog.Builder(this.fragment.getActivity()).setTitle("失败").setMessage("提交失败，请重试！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
