/*
 * Handles the server reply after the user accepts another employee's request to view private
 * information. On success it shows a toast naming the applicant taken from the DatingAuthority. It
 * then turns the given TextView into a disabled accepted label with the theme's disabled button
 * background, so that view no longer takes clicks. On failure only a toast is shown, and the view
 * keeps its state.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DatingAuthority;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import app.common.UiHelper;

class DatingAuthorityCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgAuthorityMineFragment fragment;
    final DatingAuthority authority;
    final TextView view;

    DatingAuthorityCallback(DatingMsgAuthorityMineFragment fragment, DatingAuthority authority, TextView view) {
        this.fragment = fragment;
        this.authority = authority;
        this.view = view;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            Toast.makeText(this.fragment.getActivity(), UiHelper.newBuilderFromString("您已同意").append(this.authority.getApplyEmpName()).append("的私密信息查看請求！").toString(), Toast.LENGTH_SHORT).show();
            this.view.setText("已接受");
            this.view.setEnabled(false);
            this.view.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
        } else {
            Toast.makeText(this.fragment.getActivity(), "狀態修改失敗！", Toast.LENGTH_SHORT).show();
        }

    }
}
