/*
 * Handles the reply to a single mark-read request sent from a row tap. On success it marks both
 * the message and its notice read, hides the row's badge through the fragment's handler, and sets
 * RESULT_OK on the host activity. A failed reply changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;
import com.valnovo.ccifamily.bean.UserMessage;

class ResponseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ItemClickListener itemClickListener;
    final UserMessage message;
    final Notice notice;
    final View view;

    ResponseCallback(ItemClickListener itemClickListener, UserMessage message, Notice notice, View view) {
        this.itemClickListener = itemClickListener;
        this.message = message;
        this.notice = notice;
        this.view = view;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            message.setIsReaded("Y");
            notice.setIsReaded("Y");
            // The badge is hidden through the handler, so it runs on the handler's thread whatever
            // thread delivers this reply.
            itemClickListener.fragments.handler.post(new HideBadgeRunnable(this));
            // Sets the host activity's result to OK whenever a mark-read succeeds.
            itemClickListener.fragments.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
