/*
 * Handles the save step for a personal information change. The returned "personApplyB" supplies
 * the header id, which is stored on the fragment before submitApply is called, so submission
 * follows only a successful save. A failed request shows a retry toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;

class PersonalInfoSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonInfoNoLoginPhoneFragment fragment;

    PersonalInfoSaveCallback(PersonInfoNoLoginPhoneFragment personInfoNoLoginPhoneFragment) {
        this.fragment = personInfoNoLoginPhoneFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            // The nested object is taken as a string and parsed again into PersonalInfoApplyB; a
            // missing key gives null, and the flow then stops without any message.
            PersonalInfoApplyB personalInfoApplyB = JSON.parseObject(resultObj.getString("personApplyB"), PersonalInfoApplyB.class);
            if (personalInfoApplyB != null) {
                this.fragment.applyHId = personalInfoApplyB.getPersonalInfoApplyHId();
                this.fragment.submitApply();
                return;
            }
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "保存失败，请重试！", Toast.LENGTH_SHORT).show();
    }
}
