/*
 * Lists the members a search found, reading the keyword and jsonStr from the fragment's arguments,
 * so the arguments must be set. jsonStr is parsed with Gson into members, with dates in the
 * T-separated pattern. Each member fills a two-line row, and a tap opens DatingMemberActivity for
 * that member's employee number.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingMember;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

/**
 * The members a search found (the "jsonStr" argument, a JSON array of members), the keyword as
 * the title. A tap opens the member's profile.
 */
public class DatingSearchListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String keyword = getArguments().getString("com.valnovo.ccifamily.activity.fragment.DatingSearchListFragment.keyword");
        String jsonStr = getArguments().getString("jsonStr");
        // A missing or empty keyword shows "搜索結果" as the title.
        getActivity().setTitle(keyword == null || keyword.isEmpty() ? "搜索結果" : keyword);
        // A missing jsonStr gives an empty list instead of a parse.
        final List<DatingMember> members = jsonStr == null ? new ArrayList<DatingMember>()
                : UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").<List<DatingMember>>fromJson(jsonStr, new TypeToken<List<DatingMember>>() {}.getType());
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<DatingMember>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, members) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass fills text1 from the item's toString; the next line replaces that
                // text with employee number, a hyphen, and name.
                View view = super.getView(position, convertView, parent);
                DatingMember member = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(member.getEmpNo() + "-" + member.getEmpName());
                // Sex "0" gives 女 and "1" gives 男; any other value, including null, gives an empty
                // prefix before the love declaration.
                String sex = "0".equals(member.getSex()) ? "女" : "1".equals(member.getSex()) ? "男" : "";
                ((TextView) view.findViewById(android.R.id.text2)).setText(sex + "  " + (member.getLoveDeclaration() == null ? "" : member.getLoveDeclaration()));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                // The position indexes the members list handed to the adapter; only the employee
                // number is passed on.
                intent.putExtra("DatingMemberFragment.Member_EmpNo", members.get(position).getEmpNo());
                startActivity(intent);
            }
        });
        return listView;
    }
}
