/*
 * Handles the server reply after a second-level comment is saved. On success it reloads the
 * fragment's comments and re-enables the send button. On failure it shows a short save-failure
 * toast.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class CommentSaveCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeSecondCommentFragment fragment;

    CommentSaveCallback2(ContributeSecondCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        // The views are unbound once the screen is gone.
        if (fragment.mSendCommentBtn == null) {
            return;
        }
        if (success) {
            fragment.loadComments();
            fragment.mSendCommentBtn.setEnabled(true);
        } else {
            Toast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
