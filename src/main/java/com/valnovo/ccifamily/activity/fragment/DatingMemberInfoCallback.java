/*
 * Receives a dating member's details, stores them on the fragment and shows them. For members not
 * flagged as married, it also posts an interest record for that member's employee number. A failed
 * request shows a toast and closes the hosting activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.google.gson.Gson;

import app.common.UiHelper;

class DatingMemberInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMemberInfoCallback(DatingMemberFragment fragment) {
        this.fragment = fragment;
    }

    final DatingMemberFragment fragment;

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            JSONObject jret = JSON.parseObject(result);
            // Gson is built with the server's yyyy-MM-dd'T'HH:mm:ss pattern so the member's date
            // fields parse.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON member = jret.getJSONObject("datingMember");
            // A missing datingMember leaves the fragment's member and its display untouched.
            if (member != null) {
                fragment.member = gson.fromJson(member.toJSONString(), DatingMember.class);
                // A null isMarried counts as "0", so only an explicit "1" skips the interest post.
                if (!("1".equals(fragment.member.getIsMarried() != null ? fragment.member.getIsMarried() : "0"))) {
                    /*查看后插入信息*/
                    String empNo = fragment.member.getEmpNo();
                    HttpRequestBuilder builder = new HttpRequestBuilder(fragment.getActivity());
                    builder.usePost();
                    builder.setUrl(Urls.insertInterestInfoForLookedMe.getValue());
                    builder.setToken(AppUtil.getToken(fragment.getActivity()));
                    builder.addParam("interestEmpNo", empNo);
                    builder.setCallback(new DatingMemberNoOpCallback(fragment));
                    builder.execute();
                }
                fragment.showMemberInfo();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "暂无法查询该员工信息", Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        }
    }
}
