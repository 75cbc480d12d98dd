/*
 * Handles the reply to a save request on the party detail form. A returned apply object replaces
 * fragment.roomApplyInfo, mBaoCun is disabled, mTiJiao is enabled, isSaved is set and the form is
 * refilled from the new data. Any successful reply then sets RESULT_OK on the host activity and
 * shows a saved snackbar. A failed reply clears isSaved and shows a failure snackbar.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RoomApplyInfo;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

class WomenPartyDetailSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenPartyDetailFragment fragment;


    WomenPartyDetailSaveCallback(WomenPartyDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject applyJson = jsonObject.getJSONObject("apply");
            if (applyJson != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.roomApplyInfo = gson.fromJson(applyJson.toJSONString(),
                        new TypeToken<RoomApplyInfo>() {
                        }.getType());
                fragment.mBaoCun.setEnabled(false);
                fragment.mTiJiao.setEnabled(true);
                fragment.isSaved = true;
                fragment.populateForm();
            }
            // RESULT_OK is set even when the reply has no apply object, so the caller sees success
            // without any new data.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            Snackbar.make(fragment.getContentView(), "保存成功！", Snackbar.LENGTH_SHORT).show();
        } else {
            fragment.isSaved = false;
            Snackbar.make(fragment.getContentView(), "保存失败！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
