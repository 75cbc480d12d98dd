/*
 * Fills the current user's header on ContributeBigShotRankFragment from a successful rank
 * response. It reads the contributeUserInfo object, shows the rank and contribution count, and
 * loads the portrait with Glide. Failed responses are ignored.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.google.android.material.snackbar.Snackbar;

class BigShotRankCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeBigShotRankFragment bigShotFragment;

    BigShotRankCallback(ContributeBigShotRankFragment bigShotFragment) {
        this.bigShotFragment = bigShotFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            JSONObject userInfoJson = JSON.parseObject(result).getJSONObject("contributeUserInfo");

            // When the response has no contributeUserInfo, an empty ContributeUserInfo is used
            // instead, so the count text and portrait request still happen.
            ContributeUserInfo myRank = userInfoJson != null ? JSON.parseObject(JSON.toJSONString(userInfoJson), ContributeUserInfo.class) : new ContributeUserInfo();

            if (null == myRank)
                Snackbar.make(bigShotFragment.getView(), "你的排名信息不能为空", Snackbar.LENGTH_SHORT).show();

            else {
                // A rank of zero or less leaves the rank text as it was; rank 3, for example,
                // displays 我的排名：3名.
                if(myRank.getRankNum() > 0)
                    bigShotFragment.mSortRank.setText(UiHelper.newBuilderFromString("我的排名：").append(myRank.getRankNum()).append("名").toString());

                bigShotFragment.mSortCount.setText(UiHelper.newBuilderFromString("我的投稿量：").append(myRank.getUserConNum()).append("篇").toString());

                // The portrait URL is the value of Urls.baseLoad followed directly by the portrait
                // path, with no separator inserted.
                Glide.with(bigShotFragment).load(Uri.parse(Urls.baseLoad.getValue()+myRank.getPortraitPath())).into(bigShotFragment.mPortraitPath);
            }
        }
    }
}
