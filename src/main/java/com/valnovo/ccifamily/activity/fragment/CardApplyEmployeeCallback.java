/*
 * Applies an employee lookup response to the card application form on CardApplyDetailFragment. On
 * success it takes the "emp" object, maps it to Employee with Gson, and copies name, phone, WeChat
 * number, corporation, employee number and department number into fragment fields before setting
 * the visible texts. The corporation value is matched against the fragment's columnDescs to show
 * its description, then passed to loadColumnDescs. A failed request does nothing, and a missing
 * "emp" object leaves the form as it was.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class CardApplyEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardApplyEmployeeCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            try {
                JSONObject jsonObject = JSON.parseObject(result).getJSONObject("emp");
                if (jsonObject != null) {
                    Employee employee = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(jsonObject.toJSONString(), new TypeToken<Employee>() {
                    }.getType());
                    this.fragment.empName = employee.getEmpName();
                    this.fragment.mobilePhoneNo = employee.getMobilePhone();
                    this.fragment.weChatNo = employee.getWeChatNo();
                    // pendingText holds the corporation code; it is both matched against
                    // columnDescs and handed to loadColumnDescs below.
                    this.fragment.pendingText = employee.getCorporation();
                    this.fragment.empNo = employee.getEmpNo();
                    this.fragment.userText.setText(this.fragment.empNo + " - " + this.fragment.empName);
                    // A missing mobile number shows as empty text, while a missing WeChat number
                    // shows "暂无数据" (no data).
                    this.fragment.mobileText.setText(this.fragment.mobilePhoneNo != null ? this.fragment.mobilePhoneNo : "");
                    this.fragment.weChatText.setText(this.fragment.weChatNo != null ? this.fragment.weChatNo : "暂无数据");
                    this.fragment.deptNo = employee.getDeptNo();
                    if (this.fragment.pendingText == null || "".equals(this.fragment.pendingText)) {
                        this.fragment.fareInfoText.setText("暂无数据");
                    } else {
                        // The loop has no break, so when several entries share the value the last
                        // match's description wins; with no match the text keeps its earlier
                        // content.
                        for (int i = 0; i < this.fragment.columnDescs.size(); i++) {
                            if (this.fragment.pendingText.equals(this.fragment.columnDescs.get(i).getColumnValue())) {
                                this.fragment.fareInfoText.setText(this.fragment.columnDescs.get(i).getValueDesc());
                            }
                        }
                        this.fragment.loadColumnDescs(this.fragment.pendingText);
                    }
                    // Only the site number "HZCD" gets the extra upload hint; for other sites the
                    // warning text is left unchanged.
                    if ("HZCD".equals(employee.getSiteNo())) {
                        this.fragment.photoWarningText.setText("注：请上传银行卡、身份证、厂牌、银行卡客户信息表(回执单)");
                    }
                }
            } catch (Exception e) {
                // Any parse or mapping failure ends here; fields assigned before the failure keep
                // their new values.
                this.fragment.fareInfoText.setText("暂无数据");
            }
        }
    }
}
