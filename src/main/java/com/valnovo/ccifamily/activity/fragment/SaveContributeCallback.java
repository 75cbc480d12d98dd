/*
 * Handles the save reply for a contribution. On success, the returned contributeUserInfo replaces
 * the fragment's copy, saving is disabled and submitting enabled, the views are refilled and the
 * menu title becomes 编辑. RESULT_OK is set, the upload adapter is marked clean and a success
 * snackbar shows. A failed request only shows a failure snackbar.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.google.android.material.snackbar.Snackbar;

class SaveContributeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final IWantContributeFragment fragment;

    SaveContributeCallback(IWantContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean completed, String message, HttpJsonAsyncOptions options) {
        if (completed) {
            JSONObject obj = JSON.parseObject(message);
            JSONObject cuiJson = obj.getJSONObject("contributeUserInfo");
            // A successful reply without contributeUserInfo changes nothing and shows no message.
            if (cuiJson != null) {
                // Converting through a JSON string builds a typed ContributeUserInfo from the
                // fastjson object.
                fragment.contributeUserInfo = JSON.parseObject(JSON.toJSONString(cuiJson), ContributeUserInfo.class);

                fragment.mBaoCun.setEnabled(false);
                fragment.mTiJiao.setEnabled(true);
                fragment.fillViews();
                fragment.editMenuItem.setTitle("编辑");
                // RESULT_OK is set without finishing, so the caller receives it whenever the
                // activity later closes.
                fragment.getActivity().setResult(Activity.RESULT_OK);

                ((FileAdapter) fragment.mUploadImage.getAdapter()).cancelDirty();
                Snackbar.make(fragment.getContentView(), "保存成功！", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(fragment.getContentView(), "保存失败！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
