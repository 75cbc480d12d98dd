/*
 * Continues a personal-info application once its save request returns. On success it parses
 * "personApplyB" from the reply, stores its header id on the fragment and calls submitApplyState.
 * On failure it shows a toast asking the user to retry.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;

class PersonApplyBSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonTelephoneInfosDetailFragment fragment;

    PersonApplyBSaveCallback(PersonTelephoneInfosDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
        if (b) {
            JSONObject ob = JSON.parseObject(s);
            PersonalInfoApplyB personalInfoApplyH = JSON.parseObject(ob.getString("personApplyB"), PersonalInfoApplyB.class);
            // The id is stored before submitApplyState is called, so the submit step sees the
            // newly saved record.
            fragment.personalInfoApplyHId = personalInfoApplyH.getPersonalInfoApplyHId();
            fragment.submitApplyState();
        } else {
            Toast.makeText(fragment.getActivity(), "保存失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
