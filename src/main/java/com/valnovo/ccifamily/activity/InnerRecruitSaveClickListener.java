/*
 * Submits the form only when checkForm returns false, the mBaoCun tag is false and the upload
 * adapter's isValid is false. Otherwise it shows a snackbar, and when one of the first two
 * conditions fails it also re-enables mBaoCun.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;

import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.google.android.material.snackbar.Snackbar;

class InnerRecruitSaveClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitSaveClickListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a Boolean; a null tag throws when it is unboxed.
        if (!activity.checkForm() && !(Boolean) activity.mBaoCun.getTag()) {
            if(!((FileAdapter)activity.mUploadImage.getAdapter()).isValid()){
                InnerRecruitDetailActivity.submitForm(activity);
            } else {
                Snackbar.make(v,"至少上传一张图片",Snackbar.LENGTH_SHORT).show();
            }
        } else {
            activity.mBaoCun.setEnabled(true);
            Snackbar.make(v, "请保存后提交", Snackbar.LENGTH_SHORT).show();
        }
    }
}
