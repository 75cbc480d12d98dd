/*
 * After an upload from DatingMineFragment succeeds, takes the affix group number from the server
 * reply and gives it to the member if the member has no image group yet. It then saves the member,
 * reloads the cover image and points the image list adapter at the group.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.DatingMineFileAdapter;
import com.valnovo.ccifamily.util.UploadRequest;

class DatingMineAffixCallback implements UploadRequest.UploadCallback {
    final DatingMineFragment fragment;

    DatingMineAffixCallback(DatingMineFragment datingMineFragment) {
        this.fragment = datingMineFragment;
    }

    @Override
    public void onComplete(boolean result, String message, UploadRequest request) {
        if (result) {
            JSONObject affixObject = JSON.parseObject(message);
            // affixGroupNo is replaced only when the fragment's value is empty or is the same
            // String reference as the reply's; any other existing value is kept.
            if ("".equals(this.fragment.affixGroupNo) || this.fragment.affixGroupNo == affixObject.getString("affixGroupNo")) {
                this.fragment.affixGroupNo = affixObject.getString("affixGroupNo");
            }
            if (this.fragment.member.getImgGroupNo() == null || "".equals(this.fragment.member.getImgGroupNo())) {
                this.fragment.member.setImgGroupNo(this.fragment.affixGroupNo);
            }
            this.fragment.saveDatingMember();
            this.fragment.loadCoverImage();
            ((DatingMineFileAdapter) this.fragment.imageList.getAdapter()).setAffixNo(this.fragment.affixGroupNo);
        }
    }
}
