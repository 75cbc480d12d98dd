/*
 * Loads a dating member for the member-card screen. The datingMember object in the JSON reply is
 * re-serialized and parsed by fastjson into a DatingMember, stored on the fragment and then
 * displayed through showMemberInfo. A failed request and a reply without datingMember both end
 * with the same member-not-found toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class MemCardLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMemCardFragment fragment;

    MemCardLoadCallback(DatingMemCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jb = JSON.parseObject(result).getJSONObject("datingMember");
            if (jb != null) {
                DatingMember member = JSON.parseObject(JSON.toJSONString(jb), DatingMember.class);
                this.fragment.datingMember = member;
                this.fragment.showMemberInfo();
                return;
            }
            Toast.makeText(this.fragment.getActivity(), "該會員不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "該會員不存在", Toast.LENGTH_SHORT).show();
    }
}
