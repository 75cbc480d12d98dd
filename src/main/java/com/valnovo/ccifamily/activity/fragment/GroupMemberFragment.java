/*
 * Shows the members of one group in a list. onCreate reads the group number and name from the
 * hosting activity's Intent extras and creates an empty member list. onCreateView wraps that same
 * list in a MemberAdapter and sends a JSON POST for the group's members with the login token. The
 * response goes to GroupMemberCallback, which is given this fragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.MemberAdapter;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberFragment extends BaseFragment {

    /**
     * Read from the activity's Intent, not from fragment arguments; it stays null when the Intent
     * is null and is then passed to addParam as null.
     */
    private String groupNo;
    String groupName;
    TextView groupTitle;
    List<Employee> members;
    ListView memberList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("工会小组成员列表");
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            groupNo = intent.getStringExtra("GroupMemberFragment.groupNo");
            groupName = intent.getStringExtra("GroupMemberFragment.groupName");
        }

        // Created before onCreateView so the adapter and the fragment hold the same list instance.
        members = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_member, container, false);
        groupTitle = view.findViewById(R.id.group_title);
        memberList = view.findViewById(R.id.group_members);

        MemberAdapter adapter = new MemberAdapter(getActivity(), members);
        memberList.setAdapter(adapter);

        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.usePost();
        builder.setUrl(Urls.queryMembers.getValue());
        builder.useJson();
        builder.setLoadingMessage("小组成员加载中");
        builder.addParam("groupNo", groupNo);
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setCallback(new GroupMemberCallback(this));
        builder.execute();
        return view;
    }


}
