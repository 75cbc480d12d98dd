/*
 * Stores the person's information application on the degree-info fragment. The "personApplyB"
 * value is read as a string and parsed a second time into a PersonalInfoApplyB. Its apply status
 * and its applyHId and applyBId values are then copied onto the fragment. When the request fails
 * or the parsed bean is null, the fragment keeps its earlier status and ids.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;

class PersonalInfoApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersondegreeInfosFragment degreeInfosFragment;

    PersonalInfoApplyCallback(PersondegreeInfosFragment degreeInfosFragment) {
        this.degreeInfosFragment = degreeInfosFragment;
    }

    @Override
    public void callback(boolean isSuccess, String json, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(json);
            String personApplyStr = jsonObject.getString("personApplyB");
            degreeInfosFragment.personalInfoApplyB = JSON.parseObject(personApplyStr, PersonalInfoApplyB.class);
            if (degreeInfosFragment.personalInfoApplyB != null) {
                degreeInfosFragment.personalInfoApplyB.getPersonalInfoFormNo();
                degreeInfosFragment.applyStatus = degreeInfosFragment.personalInfoApplyB.getPersonalInfoApplStatus();
                degreeInfosFragment.applyHId = degreeInfosFragment.personalInfoApplyB.getPersonalInfoApplyHId();
                degreeInfosFragment.applyBId = degreeInfosFragment.personalInfoApplyB.getPersonalInfoApplyBId();

            }
        }
    }
}
