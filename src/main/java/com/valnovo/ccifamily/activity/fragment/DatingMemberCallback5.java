/*
 * Handles the server reply to a like or dislike on a dating member. On success it marks the
 * fragment's likeType as true and finishes through finishWithLikeResult. When the flag given at
 * construction is "Y", it also shows a one-button notice that the other person likes you back. A
 * failed reply does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DatingMemberCallback5 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMemberFragment datingFragment;
    final String likeFlag;

    DatingMemberCallback5(DatingMemberFragment datingFragment, String likeFlag) {
        this.datingFragment = datingFragment;
        this.likeFlag = likeFlag;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
        if (b){
            datingFragment.likeType = true;
            datingFragment.finishWithLikeResult();
            // The dialog is built after finishWithLikeResult, with the fragment's activity as its
            // context; its button only closes it.
            if ("Y".equals(likeFlag)){
                new AlertDialog.Builder(datingFragment.getActivity())
                        .setTitle("對方也喜歡你哦，您可以到消息列表中點擊查看ta的詳細信息")
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
            }
        }
    }
}
