/*
 * When the like request succeeds, the fragment's likeNum goes up by one, the praise count text is
 * redrawn from it, finishWithLikeResult runs and the praise icon switches to its blue image. A
 * failed request leaves the counter and the view unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import app.common.UiHelper;

class DatingLikeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMemberFragment fragment;

    DatingLikeCallback(DatingMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            this.fragment.likeNum++;
            UiHelper.appendAndSetText(new StringBuilder(), this.fragment.likeNum, "", this.fragment.praiseCountText);
            this.fragment.finishWithLikeResult();
            this.fragment.praiseImg.setImageResource(R.drawable.zan_blue);
        }
    }
}
