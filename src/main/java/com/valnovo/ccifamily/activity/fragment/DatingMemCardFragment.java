/*
 * Builds a white card in code and posts the argument keyword to queryMemberByCon, passing the
 * reply and this fragment to MemCardLoadCallback. The card stays blank until datingMember is set
 * and showMemberInfo runs. A tap before then does nothing; after that it opens
 * DatingMemberActivity with the member's number.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

/**
 * The card of the member a keyword names (queryMemberByCon → datingMember); a tap on the card
 * opens the member's profile.
 */
public class DatingMemCardFragment extends BaseFragment {

    /**
     * Package-private so code in the same package can set it. It is null until then, which the
     * click handler checks.
     */
    DatingMember datingMember;
    private TextView nameView;
    private TextView infoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("會員卡");
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(30, 30, 30, 30);
        nameView = new TextView(getActivity());
        nameView.setTextSize(18);
        card.addView(nameView);
        infoView = new TextView(getActivity());
        card.addView(infoView);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datingMember != null) {
                    Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                    intent.putExtra("DatingMemberFragment.Member_EmpNo", datingMember.getEmpNo());
                    startActivity(intent);
                }
            }
        });
        // The caller must store the keyword under exactly this key. getArguments() must not be
        // null here.
        String keyword = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.DatingMemCardFragment.keyword");
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "查詢中", true, RequestType.POST,
                Urls.queryMemberByCon.getValue(), UiHelper.singletonMap("keyword", keyword), AppUtil.getToken(getActivity()),
                new MemCardLoadCallback(this)));
        return card;
    }

    /** Number and name, then sex, love declaration and likes. */
    void showMemberInfo() {
        // Needs datingMember to be set. For example, number "E1" with name "N" shows as "E1-N".
        nameView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName());
        String sex = "0".equals(datingMember.getSex()) ? "女" : "1".equals(datingMember.getSex()) ? "男" : "";
        // Sex "0" shows 女, "1" shows 男, and anything else shows nothing. A missing declaration
        // shows as empty and missing likes as 0, so sex "1" with 3 likes reads "男    ♥3".
        infoView.setText(sex + "  " + (datingMember.getLoveDeclaration() == null ? "" : datingMember.getLoveDeclaration())
                + "  ♥" + (datingMember.getLikeNum() == null ? 0 : datingMember.getLikeNum()));
    }
}
