/*
 * Handles the save response of the specification screen. On success it passes true to
 * AppUtil.setAgreeEsalary, returns RESULT_OK to the caller and finishes the hosting activity. If
 * any of those steps throws, for example when getActivity() is null, a toast is shown through
 * MainActivity.instance instead. A failed request does nothing.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;

class SalarySpecificationSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalarySpecificationFragment fragment;

    SalarySpecificationSaveCallback(SalarySpecificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            try {
                AppUtil.setAgreeEsalary(this.fragment.getActivity(), true);
                this.fragment.getActivity().setResult(Activity.RESULT_OK);
                this.fragment.getActivity().finish();
            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
