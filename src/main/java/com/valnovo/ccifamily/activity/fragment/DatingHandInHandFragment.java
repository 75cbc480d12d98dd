/*
 * Builds a hidden block of two text lines in code. On open, it posts the user's employee number to
 * look up their member record, and the answer goes to DatingMemberCallback2, which holds this
 * fragment. updateMemberView turns datingMember into a "number-name" line and one line describing
 * the state of a request.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

/**
 * Hand in hand: the current user's member record and the state of the hand-in-hand requests it
 * holds. memberStatus is 2 once the record has loaded; the member part stays hidden without one.
 */
public class DatingHandInHandFragment extends BaseFragment {

    /**
     * The block starts GONE, and nothing in this file makes it visible.
     */
    View memberLayout;
    DatingMember datingMember;
    int memberStatus;
    private TextView nameView;
    private TextView stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set on the host activity each time the view is created.
        getActivity().setTitle("牽手");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout member = new LinearLayout(getActivity());
        member.setOrientation(LinearLayout.VERTICAL);
        member.setVisibility(View.GONE);
        memberLayout = member;
        nameView = new TextView(getActivity());
        member.addView(nameView);
        stateView = new TextView(getActivity());
        member.addView(stateView);
        root.addView(member);
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), UiHelper.singletonMap("empNo", AppUtil.getUserNo(getActivity())),
                AppUtil.getToken(getActivity()), new DatingMemberCallback2(this)));
        return root;
    }

    /** Name, then the state of my request (datMyFollower) or of the one made to me (datFollower). */
    void updateMemberView() {
        // datingMember must already be set; calling this before the record has arrived fails with
        // a null pointer.
        nameView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName());
        String state = "暫無牽手請求";
        // My own request wins: when both requests exist, only the state of datMyFollower is shown.
        if (datingMember.getDatMyFollower() != null) {
            state = "我的請求：" + stateName(datingMember.getDatMyFollower().getStatus());
        } else if (datingMember.getDatFollower() != null) {
            state = "TA的請求：" + stateName(datingMember.getDatFollower().getStatus());
        }
        stateView.setText(state);
    }

    private static String stateName(String status) {
        // Maps the status codes W to 待處理, Y to 已接受 and N to 已拒絕. Anything else, including null,
        // gives 暫無.
        return "W".equals(status) ? "待處理" : "Y".equals(status) ? "已接受" : "N".equals(status) ? "已拒絕" : "暫無";
    }
}
