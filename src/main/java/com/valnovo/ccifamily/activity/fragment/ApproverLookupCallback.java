/*
 * Handles the server reply to an approver lookup by employee number. An unknown number shows a
 * dialog and resets the input. A known one builds a single WfModelActor and assigns it as the sign
 * actors of the selected model in the fragment's allModels, then refreshes the list. A failed
 * request only shows a toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WfModelActor;
import com.valnovo.ccifamily.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

class ApproverLookupCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DianziQianheFragment fragment;
    /**
     * Employee number that was looked up; it is stored on the actor as given, because the reply's
     * emp object is read only for its mail address and name.
     */
    final String empNo;

    ApproverLookupCallback(DianziQianheFragment fragment, String empNo) {
        this.fragment = fragment;
        this.empNo = empNo;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject obj = JSON.parseObject(result);
            JSONObject emp = obj.getJSONObject("emp");
            // A missing emp object means no employee has this number; the dialog's button clears
            // the input and restores the hint so a new number can be entered.
            if (emp == null || "".equals(emp)) {
                new CustomDialog.Builder(fragment.getActivity())
                        .setTitle("提示").setMessage("      此工号不存在，请重新输入！")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fragment.confirmEdit.setText("");
                                fragment.confirmEdit.setHint("请输入审核人工号");
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                // The input area is hidden and reset before the name check, so these changes stay
                // in place even when that check returns without updating any model or refreshing.
                fragment.editLayout.setVisibility(View.GONE);
                fragment.confirmEdit.setText("");
                fragment.confirmEdit.setHint("请输入审核人工号");
                String mailAddress = emp.getString("mailAddress");// 邮箱地址
                String empName = emp.getString("empName");// 员工姓名
                // Without a name, no actor is built and refreshList is not called.
                if (empName == null || "".equals(empName)) {
                    return;
                }
                WfModelActor wfActor = new WfModelActor();
                wfActor.setActorEmpEmail(mailAddress);
                wfActor.setActorEmpName(empName);
                wfActor.setActorEmpNo(empNo);
                List<WfModelActor> actors = new ArrayList<WfModelActor>();
                actors.add(wfActor);
                // Every model whose id equals selectedModelId gets the same one-element actor
                // list, replacing its earlier actors; with no match, nothing changes but the list
                // is still refreshed.
                if (fragment.allModels != null && fragment.allModels.size() > 0) {
                    for (int i = 0; i < fragment.allModels.size(); i++) {
                        if (fragment.allModels.get(i).getModelId().equals(
                                fragment.selectedModelId)) {
                            fragment.allModels.get(i).setSignActores(actors);
                        }
                    }
                }
                fragment.refreshList();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "查询审核人信息失败", Toast.LENGTH_SHORT).show();
        }
    }
}
