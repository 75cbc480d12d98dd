/*
 * When the request succeeds, this turns the "members" array into Employee objects, using a Gson
 * that reads yyyy-MM-dd'T'HH:mm:ss dates. It shows the group title with a head count, or hides it
 * when there are no members. It then refills the fragment's members list in place and tells the
 * member list's adapter to redraw.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.List;

class GroupMemberCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final GroupMemberFragment fragment;

    GroupMemberCallback(final GroupMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(resultContent);
            JSONArray jsonArray = json.getJSONArray("members");
            // A response without "members" changes nothing, so the title and the list stay as they
            // were.
            if (jsonArray != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                List<Employee> employees = gson.fromJson(jsonArray.toJSONString(),
                        new TypeToken<List<Employee>>() {
                        }.getType());
                if (employees.size() > 0) {
                    // For example, groupName "Sales" with 3 employees shows "Sales(3人)".
                    fragment.groupTitle.setText(fragment.groupName + "(" + employees.size() + "人)");
                    fragment.groupTitle.setVisibility(View.VISIBLE);
                } else {
                    fragment.groupTitle.setVisibility(View.GONE);
                }
                // The list is changed in place rather than reassigned, so it stays the same
                // instance the fragment already holds. The adapter is notified on the next line.
                fragment.members.clear();
                fragment.members.addAll(employees);
                ((BaseAdapter) fragment.memberList.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
