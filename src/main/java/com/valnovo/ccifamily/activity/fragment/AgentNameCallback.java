/*
 * Handles the reply to an agent-name lookup for a leave application by copying the returned
 * empName into the fragment's mDaiMing view and its leaveApply record. A failed request changes
 * nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import app.common.UiHelper;

class AgentNameCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    AgentNameCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jo = JSON.parseObject(result);
            String empName = jo.getString("empName");
            // An empty name resets the field only when it currently holds text, so the typed value
            // is cleared and the hint shows again.
            if (!empName.equals("")) {
                this.fragment.mDaiMing.setText(empName);
                this.fragment.leaveApply.setAgentEmpName(empName);
            } else if (this.fragment.mDaiMing.getText().toString() != null && !UiHelper.textEquals(this.fragment.mDaiMing, "")) {
                this.fragment.mDaiMing.setHint("请输入代理人姓名");
                this.fragment.mDaiMing.setText("");
            }
        }
    }
}
