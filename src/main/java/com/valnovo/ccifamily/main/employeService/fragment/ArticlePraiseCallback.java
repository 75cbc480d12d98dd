/*
 * Applies the result of a praise request to ContributeMainTextFragment. On success it marks the
 * article praised, adds one to the local praise count, shows the filled icon and the new count,
 * and calls returnResult. On failure it only shows a short error toast.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ArticlePraiseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeMainTextFragment fragment;

    ArticlePraiseCallback(ContributeMainTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        // Cleared before branching, so the sending flag is reset on both success and failure.
        fragment.praiseSending = false;
        if (success) {
            fragment.contributeUserInfo.setIsPraise("Y");
            // The count is raised locally instead of being refetched, e.g. 4 becomes 5.
            fragment.contributeUserInfo.setUserPraiseNum(fragment.contributeUserInfo.getUserPraiseNum() + 1);
            fragment.mArticlePraiseImage.setImageResource(R.drawable.link_zan_filled);
            fragment.mArticlePraiseCount.setText(fragment.contributeUserInfo.getUserPraiseNum()+"");
            fragment.returnResult();
        } else {
            Toast.makeText(fragment.getActivity(), "点赞数据异常!", Toast.LENGTH_SHORT).show();
        }
    }
}
