/*
 * After a comment is saved on ContributeCommentFragment, reloads the comments, re-enables the send
 * button, adds one to the comment count and calls saveResult; a failed save only shows a toast.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class CommentSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeCommentFragment fragment;

    CommentSaveCallback(ContributeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            fragment.loadComments();
            fragment.mSendCommentBtn.setEnabled(true);
            // The count is raised locally alongside the reload, e.g. 2 becomes 3.
            fragment.userInfo.setUserContNum(fragment.userInfo.getUserContNum() + 1);
            fragment.saveResult();
        } else
            Toast.makeText(fragment.getActivity(),"保存失败",Toast.LENGTH_SHORT).show();
    }
}
