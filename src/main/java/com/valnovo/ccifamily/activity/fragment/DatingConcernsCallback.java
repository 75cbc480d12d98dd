/*
 * Handles the reply to a request made for one row of DatingFindConcernsListFragment. On success it
 * hides that row's chat_num view and sets the host activity's result to RESULT_OK. A failed reply
 * changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DatingConcernsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingFindConcernsListFragment fragment;
    final View view;

    DatingConcernsCallback(DatingFindConcernsListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            // View.INVISIBLE keeps the badge's layout space. RESULT_OK is set without
            // finishing the activity.
            this.view.findViewById(R.id.chat_num).setVisibility(View.INVISIBLE);
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
        }

    }
}
