/*
 * Applies the result of accepting a match request to one follower row. Success shows a toast
 * naming the applicant, labels the status view as accepted, disables it and gives it the disabled
 * button shape. Failure only shows an error toast and leaves the view as it was.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.TextView;
import android.widget.Toast;

import app.common.UiHelper;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DatingFollower;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MatchApplyStateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final TextView statusView;
    final DatingFollower follower;
    final DatingMsgFollowerMineFragment fragment;

    MatchApplyStateCallback(DatingMsgFollowerMineFragment fragment, DatingFollower follower, TextView statusView) {
        this.fragment = fragment;
        this.follower = follower;
        this.statusView = statusView;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
        if(b) {
            Toast.makeText(this.fragment.getActivity(), UiHelper.newBuilderFromString("您已同意").append(
                    this.follower.getApplyEmpName()).append("的牽手請求！").toString(), Toast.LENGTH_SHORT).show();
            statusView.setText("已接受");
            // Disabling the view, together with the disabled shape, keeps an accepted request from
            // being sent again from this row.
            statusView.setEnabled(false);
            statusView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
        }else{
            Toast.makeText(fragment.getActivity(), "狀態修改失敗！", Toast.LENGTH_SHORT).show();
        }

    }
}
