package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.DatingAuthority;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

/**
 * 对查看权限申请的同意点击处理
 */

class SecretApplyClickListener implements View.OnClickListener {

    /**
     * Handles agreeing to one authority application shown in the adapter's row.
     */
    final DatingMsgAuthorityMineFragment.AuthorityAdapter adapter;
    final DatingAuthority authority;
    final TextView view;

    SecretApplyClickListener(DatingMsgAuthorityMineFragment.AuthorityAdapter adapter, DatingAuthority authority, TextView view) {
        this.adapter = adapter;
        this.authority = authority;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The fragment is reached through the adapter's fragment reference and supplies the activity
        // for the token and department number.
        DatingMsgAuthorityMineFragment fragment = adapter.fragment;
        String url = Urls.updateSecretApplyState.getValue();
        String token = AppUtil.getToken(fragment.getActivity());
        HashMap<String, Object> map = new HashMap<>();
        map.put("applyId", authority.getDatingAuthorityId());
        map.put("deptNo", AppUtil.getDeptNo(fragment.getActivity()));
        // Sends state "Y" with the applicant's number and name and the apply id.
        map.put("state", "Y");
        map.put("empNo", authority.getApplyEmpNo());
        map.put("empName", authority.getEmpName());
        // Shows "正在修改" while the request runs. The result goes to DatingAuthorityCallback with
        // the same authority and view.
        HttpRequestHelper.request(fragment.getActivity(),
                new HttpJsonAsyncOptions(true, "正在修改", true, RequestType.POST, url, map, null, token,
                        new DatingAuthorityCallback(fragment, authority, view)));
    }
}
