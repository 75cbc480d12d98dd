/*
 * Shows the user's trade union details on the user info fragment. On success with a unionMap
 * object, the union, group and group leader names fill their text views and the fragment's
 * joinUnionDate is reformatted for display. The group member view is wired to open
 * GroupMemeberActivity with the group number and name. A failed request or an absent unionMap
 * hides the five union views instead.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.GroupMemeberActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class UnionInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserInfoFragment fragment;

    UnionInfoCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            JSONObject jsonObject = JSON.parseObject(result).getJSONObject("unionMap");
            if (jsonObject != null) {
                final String unionGroupNo;
                String union = jsonObject.getString("union");
                String unionGroup = jsonObject.getString("unionGroup");
                String groupLeader = jsonObject.getString("groupLeader");
                unionGroupNo = jsonObject.getString("unionGroupNo");
                // dateFormat3 parses the stored value in the yyyy-MM-dd'T'HH:mm:ss form, and
                // dateFormat2 writes the same day back in the yyyy年MM月dd日 pattern, dropping the
                // time.
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
                Date date = null;
                // A null joinUnionDate or a ParseException leaves date null, which shows as empty
                // text while the rest of the display still runs.
                try {
                    String joinUnionDate = this.fragment.userInfo.getString("joinUnionDate");
                    date = joinUnionDate == null ? null : dateFormat3.parse(joinUnionDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Null values from unionMap are shown as empty strings.
                this.fragment.unionText.setText(union == null ? "" : union);
                this.fragment.groupText.setText(unionGroup == null ? "" : unionGroup);
                this.fragment.grouperText.setText(groupLeader == null ? "" : groupLeader);
                this.fragment.joinGroupDateText.setText(date == null ? "" : dateFormat2.format(date));
                // The listener captures unionGroupNo and unionGroup from this reply, so a click
                // opens the group that was current when the reply arrived.
                this.fragment.groupMemberText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UnionInfoCallback.this.fragment.getActivity(), GroupMemeberActivity.class);
                        intent.putExtra("GroupMemberFragment.groupNo", unionGroupNo);
                        intent.putExtra("GroupMemberFragment.groupName", unionGroup);
                        UnionInfoCallback.this.fragment.startActivity(intent);
                    }
                });
                // Returning here keeps the views visible; only a failed request or a missing
                // unionMap reaches the hiding below.
                return;
            }
        }
        // GONE removes the views from layout, not just from sight.
        this.fragment.unionText.setVisibility(View.GONE);
        this.fragment.groupText.setVisibility(View.GONE);
        this.fragment.grouperText.setVisibility(View.GONE);
        this.fragment.joinGroupDateText.setVisibility(View.GONE);
        this.fragment.groupMemberText.setVisibility(View.GONE);
    }
}
