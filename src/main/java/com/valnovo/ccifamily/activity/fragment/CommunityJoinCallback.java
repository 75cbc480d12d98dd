/*
 * After a successful union-join request, reads the returned "unionApply" record and opens the
 * workflow activity for it. The intent carries the form number, a fixed form code, the record id
 * and, when known, the community manager's contact. The fragment receives the workflow's outcome
 * under request code 108.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.UnionApply;

class CommunityJoinCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CommunityJoinFragment fragment;

    CommunityJoinCallback(CommunityJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
        if (successed) {
            // The nested "unionApply" string is parsed a second time; a missing entry gives null,
            // and then no screen is opened.
            UnionApply unionApply = JSON.parseObject(JSON.parseObject(result).getString("unionApply"), UnionApply.class);
            if (unionApply != null) {
                Intent intent = new Intent(fragment.getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo", unionApply.getFormNo());
                intent.putExtra("FormNo", "UNION-FJZJ");
                intent.putExtra("HId", unionApply.getUnionEnterId().toString());
                // The extra has the form "empNo-empName,mail" and is left out when there is no
                // manager info or no manager number.
                if (fragment.communityInfo != null && fragment.communityInfo.getUnionManagerEmpNo() != null) {
                    intent.putExtra("communityer", fragment.communityInfo.getUnionManagerEmpNo() + "-" + fragment.communityInfo.getUnionManagerEmpName() + "," + fragment.communityInfo.getUnionManagerMail());
                }
                fragment.startActivityForResult(intent, 108);
            }
        }
    }
}
