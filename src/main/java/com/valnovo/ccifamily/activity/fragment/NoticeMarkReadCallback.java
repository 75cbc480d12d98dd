/*
 * Handles the reply to the mark-read request sent when a message row is tapped. On success it sets
 * both the UserMessage and its Notice to "Y", posts a NoticeHideBadgeRunnable through the
 * fragment's handler and sets RESULT_OK; a failure changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;
import com.valnovo.ccifamily.bean.UserMessage;

class NoticeMarkReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeItemClickListener itemClickListener;
    final UserMessage message;
    final Notice notice;
    final View view;

    NoticeMarkReadCallback(NoticeItemClickListener itemClickListener, UserMessage message, Notice notice, View view) {
        this.itemClickListener = itemClickListener;
        this.message = message;
        this.notice = notice;
        this.view = view;
    }

    @Override
    public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
        if (success) {
            message.setIsReaded("Y");
            notice.setIsReaded("Y");
            // Goes through outer.handler, so the runnable runs on the looper that handler is bound
            // to rather than inside this callback.
            itemClickListener.outer.handler.post(new NoticeHideBadgeRunnable(this));
            itemClickListener.outer.activity.setResult(Activity.RESULT_OK);
        }
    }
}
