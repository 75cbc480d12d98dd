/*
 * Refreshes ContributeMainTextFragment from a successful info response that carries
 * contributeUserInfo. It merges that object into the fragment's own through updateData, shows the
 * praise and scan counts, sets the praise icon and calls returnResult. A failure, or a response
 * without that object, leaves everything unchanged.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;

class MainTextInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeMainTextFragment fragment;

    MainTextInfoCallback(ContributeMainTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {

        if (success) {
            JSONObject rtnObj = JSON.parseObject(result);
            JSON userInfoUrlJson = rtnObj.getJSONObject("contributeUserInfo");

            if (userInfoUrlJson != null) {
                // Parsed into a new ContributeUserInfo only to feed updateData below.
                ContributeUserInfo contributeUserInfo = JSON.parseObject(userInfoUrlJson.toJSONString(), ContributeUserInfo.class);

                // Merged into the existing instance rather than replacing it, so the counts shown
                // below come from the merged fields.
                fragment.contributeUserInfo.updateData(contributeUserInfo);
                fragment.mArticlePraiseCount.setText(fragment.contributeUserInfo.getUserPraiseNum() + "");
                fragment.mArticleBrowseCount.setText(fragment.contributeUserInfo.getScanNum() + "");

                // Only the exact value Y shows the filled icon; null or any other value shows the
                // outline icon, and the literal-first comparison avoids a null dereference.
                if("Y".equals(fragment.contributeUserInfo.getIsPraise()))
                    fragment.mArticlePraiseImage.setImageResource(R.drawable.link_zan_filled);
                else
                    fragment.mArticlePraiseImage.setImageResource(R.drawable.link_zan);

                fragment.returnResult();
            }
        }

    }
}
