/*
 * Fills the proof-opening detail fragment with the logged-in user's data. On success the
 * loginUserInfo object is parsed with Gson into an Employee. Its name, corporation, phone, WeChat
 * number, employee number, sex and department are copied to fragment fields, and the user, phone
 * and WeChat views are set. The corporation code is then looked up in corporationList to show its
 * description.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class ProveOpenUserInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ProveOpenDetailFragment fragment;

    ProveOpenUserInfoCallback(ProveOpenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            JSONObject resultObj = JSON.parseObject(result);
            JSON json = resultObj.getJSONObject("loginUserInfo");
            if (json != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                this.fragment.employee = gson.fromJson(json.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                this.fragment.empName = this.fragment.employee.getEmpName();
                this.fragment.corpNo = this.fragment.employee.getCorporation();
                this.fragment.mobilePhone = this.fragment.employee.getMobilePhone();
                this.fragment.weChatNo = this.fragment.employee.getWeChatNo();
                this.fragment.empNo = this.fragment.employee.getEmpNo();
                this.fragment.partnerSexCode = this.fragment.employee.getEmpSex();
                UiHelper.appendAndSetTextView(new StringBuilder(String.valueOf(this.fragment.empNo)).append(" - "), this.fragment.empName, this.fragment.tvUser);
                // A null phone or WeChat number shows a fixed placeholder text instead of an empty
                // view.
                this.fragment.tvPhone.setText(this.fragment.mobilePhone != null ? this.fragment.mobilePhone : "暂无数据");
                this.fragment.tvWeChat.setText(this.fragment.weChatNo != null ? this.fragment.weChatNo : "暂无数据");
                this.fragment.deptNo = this.fragment.employee.getDeptNo();
                // A null or empty corporation code shows the placeholder and skips the lookup.
                if (this.fragment.corpNo == null || "".equals(this.fragment.corpNo)) {
                    this.fragment.tvCorpInfo.setText("暂无数据");
                    return;
                }
                int i = 0;
                // The scan does not stop at a match, so if several entries share the code the last
                // one's description is shown; with no match tvCorpInfo keeps its earlier text.
                while (i < this.fragment.corporationList.size()) {
                    if (this.fragment.corpNo.equals(this.fragment.corporationList.get(i).getColumnValue())) {
                        this.fragment.tvCorpInfo.setText(this.fragment.corporationList.get(i).getValueDesc());
                    }
                    i++;
                }
            }
        }
    }
}
