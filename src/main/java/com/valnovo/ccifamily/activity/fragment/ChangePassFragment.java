/*
 * Changes the signed-in user's password. onCreate reads from the intent whether this is an initial
 * password and, if it is, the value passed with it. onCreateView binds the three inputs, sends a
 * GET to queryPk that ChangePassKeyCallback handles, and wires the submit button. The click
 * handler validates the inputs in a fixed order and then calls changePass, which disables the
 * button and POSTs both passwords after AppUtil.encrypt. loginWithDeviceInfo posts a login with
 * device details and the new password read from newPassInput, so that field must still hold the
 * new value when it runs.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * 修改密码Fragment
 * <p>
 * A simple {@link Fragment} subclass.
 */
public class ChangePassFragment extends BaseFragment {
    private EditText oldPassInput;
    private EditText newPassInput;
    private EditText repeatPassInput;
    View submitButton;
    /**
     * Holds the intent flag "login.isInitialPass". initialPass is read only when this flag equals
     * "Y"; otherwise it stays null.
     */
    public String initialPassFlag;
    String initialPass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //菜单栏被点击时调用onCreateOptionsMenu方法
        setHasOptionsMenu(true);
        getActivity().setTitle("修改密码");
        initialPassFlag = getActivity().getIntent().getStringExtra("login.isInitialPass");
        if ("Y".equals(initialPassFlag)) {
            initialPass = getActivity().getIntent().getStringExtra("login.param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootViiew = inflater.inflate(R.layout.fragment_change_pass, container, false);

        oldPassInput = (EditText) rootViiew.findViewById(R.id.inputOldPass);
        newPassInput = (EditText) rootViiew.findViewById(R.id.inputNewPass);
        repeatPassInput = (EditText) rootViiew.findViewById(R.id.inputRepeatPass);
        submitButton = rootViiew.findViewById(R.id.submitButton);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET,
                Urls.queryPk.getValue(), new ChangePassKeyCallback(this));
        HttpRequestHelper.request(getActivity(), options);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passwords are not trimmed, so a leading or trailing space is rejected by the
                // character class rather than removed.
                String oldPass = oldPassInput.getText().toString();
                String newPass = newPassInput.getText().toString();
                // The checks run in order and stop at the first failure: old format, new format,
                // new differs from old, repeat matches new. Example: old "abc12" and new "abc12"
                // pass both format checks and stop at the duplicate check.
                String repeatPass = repeatPassInput.getText().toString();
                // Needs at least 5 characters from the class. The old password is checked against
                // the same rule.
                if (!oldPass.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$")) {
                    Toast.makeText(getActivity(), "密码输入有误", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!newPass.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$")) {
                    Toast.makeText(getActivity(), "新密码输入格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                } else if (newPass.equals(oldPass)) {
                    Toast.makeText(getActivity(), "新密码与旧密码重复", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!newPass.equals(repeatPass)) {
                    Toast.makeText(getActivity(), "重复密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                changePass(ChangePassFragment.this, oldPass, newPass);
            }
        });

        return rootViiew;
    }

    static void changePass(final ChangePassFragment fragment, String oldPass, String newPass) {
        String authKey = AppUtil.getToken(fragment.getActivity());
        // The button is disabled before the request is sent, and nothing in this method enables it
        // again.
        fragment.submitButton.setEnabled(false);
        // Each password goes through AppUtil.encrypt, as in loginWithDeviceInfo, so both requests
        // send the password in the same form.
        HashMap params = UiHelper.pairMap("oldPassword", AppUtil.encrypt(oldPass),
                "passwd", AppUtil.encrypt(newPass));
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(RequestType.POST,
                Urls.changeUserPass.getValue(), params, null,
                authKey, new PasswordChangeCallback(fragment));
        HttpRequestHelper.request(fragment.getActivity(), httpJsonAsyncOptions);
    }

    static void loginWithDeviceInfo(final ChangePassFragment fragment) {
        // The login pairs the stored user number with the new password, so the input must not be
        // cleared before this call.
        String userNo = AppUtil.getUserNo(fragment.getActivity());
        String passwd = AppUtil.encrypt(fragment.newPassInput.getText().toString());
        HashMap map = UiHelper.singletonMap("sysNo", "ccf");
        map.put("appName", fragment.getString(R.string.app_name));
        map.put("appVersion", CommonUtil.getVersionName(fragment.getActivity()));
        // clientOs becomes "android-" followed by the release string, and clientName joins
        // manufacturer and model with a hyphen.
        map.put("clientOs", "android-" + Build.VERSION.RELEASE);
        map.put("clientName", Build.MANUFACTURER + "-" + Build.MODEL);
        map.put("clientImeiNo", DeviceIdHelper.getDeviceId(fragment.getActivity()));
        WifiManager wifi = (WifiManager) fragment.getActivity().getSystemService(Context.WIFI_SERVICE);
        // The MAC address entry is null when there is no Wi-Fi service or no connection info.
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        map.put("clientMacAddress", info == null ? null : info.getMacAddress());
        map.put("userNo", userNo);
        map.put("passwd", passwd);

        // Unlike the password change request, this login request passes no token.
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(RequestType.POST,
                Urls.login.getValue(), map, new ChangePassLoginCallback(fragment));

        HttpRequestHelper.request(fragment.getActivity(), httpJsonAsyncOptions);
    }
}
