/*
 * Handles the server reply to an account bind request by first restoring the bind button. When the
 * JSON reports loginSuccess, it returns the entered user number and password to the launching
 * activity as an OK result and closes it. Any other outcome shows an error toast.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class BindResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LoginBundFragment fragment;
    final String userNo;
    final String password;

    BindResultCallback(LoginBundFragment fragment, String userNo, String password) {
        this.fragment = fragment;
        this.userNo = userNo;
        this.password = password;
    }

    @Override
    public void callback(boolean isSuccess, String result,
                         HttpJsonAsyncOptions options) {
        // The button is reset before any check, so the user can retry after every outcome,
        // including a failed request.
        fragment.loginButton.setText("绑定");
        fragment.loginButton.setEnabled(true);
        if (isSuccess) {
            JSONObject json = JSON.parseObject(result);
            boolean loginSuccess = json.getBooleanValue("loginSuccess");
            if (loginSuccess) {
                // fragment.context must be an Activity, since it is cast both to set the result
                // and to finish.
                Intent intent = new Intent();
                intent.putExtra("userNo", userNo);
                intent.putExtra("password", password);
                ((Activity) fragment.context).setResult(Activity.RESULT_OK, intent);
                ((Activity) fragment.context).finish();

                Toast.makeText(fragment.context, "绑定成功", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(MainActivity.instance, "绑定异常", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.context, "绑定异常", Toast.LENGTH_SHORT).show();
        }
    }
}
