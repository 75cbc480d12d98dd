/*
 * Handles the reply to a comment posted from ContributeMainTextFragment. On success it reloads the
 * comments, adds one to the article's comment count, re-enables the send button and calls
 * returnResult. On failure it shows a 保存失败 toast.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class CommentSentCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeMainTextFragment fragment;

    CommentSentCallback(ContributeMainTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            String successMsg = jsonObject.getString("contMessage");
            fragment.loadComments();
            // The count is raised locally rather than taken from the response, e.g. 7 becomes 8.
            fragment.contributeUserInfo.setUserContNum(fragment.contributeUserInfo.getUserContNum() + 1);
            fragment.mSendCommentBtn.setEnabled(true);
            fragment.returnResult();
        }
        else
            Toast.makeText(fragment.getActivity(),"保存失败",Toast.LENGTH_SHORT).show();
    }
}
