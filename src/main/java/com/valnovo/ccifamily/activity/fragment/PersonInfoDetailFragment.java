/*
 * Shows the user's personal record as label and value lines. It requests queryPersonalInfo with
 * the token, converts the reply's emp object into an Employee through Gson with a fixed date
 * pattern and appends one line per field to the root layout. The view is returned empty and filled
 * only when the reply arrives.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

/**
 * My personal information as the company holds it (queryPersonalInfo → emp), one line a field.
 */
public class PersonInfoDetailFragment extends BaseFragment {

    /**
     * Stays empty if the request fails or the reply has no emp object.
     */
    private LinearLayout root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("個人資料");
        root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(30, 30, 30, 30);
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "加载中", true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // Null covers a failed request, a detached fragment and a reply without emp alike.
                JSONObject emp = success && isAdded() ? JSON.parseObject(json).getJSONObject("emp") : null;
                if (emp != null) {
                    // The fastjson object is turned back into a string so Gson can bind it,
                    // reading dates in the yyyy-MM-dd'T'HH:mm:ss form.
                    showEmployee(UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(emp.toJSONString(), Employee.class));
                }
            }
        }));
        return root;
    }

    /**
     * Lines appear in this fixed order.
     */
    private void showEmployee(Employee employee) {
        addLine("工號", employee.getEmpNo());
        addLine("姓名", employee.getEmpName());
        addLine("部門", employee.getDepartmentName());
        addLine("職位", employee.getWorkPosition());
        addLine("手機", employee.getMobilePhone());
        addLine("電話", employee.getTelephone());
    }

    private void addLine(String label, String value) {
        TextView line = new TextView(getActivity());
        // A null value shows as the label followed by an empty value.
        line.setText(label + "：" + (value == null ? "" : value));
        line.setPadding(0, 10, 0, 10);
        root.addView(line);
    }
}
