/*
 * Builds an SMS verification screen in code: the target number, a numeric code field, a request
 * button and a confirm button. The request button sends the logged-in user's mobile number to the
 * server, keeps the returned smsCode and starts a 60-second lockout through updateSmsCountdown,
 * which schedules NoteCheckRunnable on the fragment's handler. The confirm button checks the
 * entered code against smsCode and finishes the host activity with RESULT_OK on a match. smsCode
 * is the only state the network callback and the confirm listener share, so confirming before any
 * code has arrived is always rejected.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

/**
 * SMS check used in place of the hand password: a code is sent to the user's mobile
 * (sendSmsCode → smsCode, the code's MD5) and the screen returns RESULT_OK once a code whose MD5
 * matches it is entered.
 */
public class NoteCheckFragment extends BaseFragment {

    /**
     * Bound to the looper of the thread that constructs the fragment; the countdown steps are
     * posted on it one second apart.
     */
    private final Handler handler = new Handler();
    private Button smsButton;
    private EditText codeInput;
    /**
     * Null until a send succeeds; each later successful send replaces it.
     */
    private String smsCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoginUser user = AppUtil.getLoginUser(getActivity());
        // Final so the click listener can pass it on; a missing user gives null, which sendSmsCode
        // rejects before any request.
        final String phone = user == null ? null : user.getMobilePhoneNo();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(30, 30, 30, 30);
        TextView phoneView = new TextView(getActivity());
        phoneView.setTextSize(16);
        phoneView.setText("验证码将发送至：" + (phone == null ? "" : phone));
        layout.addView(phoneView);
        codeInput = new EditText(getActivity());
        codeInput.setHint("请输入短信验证码");
        // Opens a digits-only keyboard.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(codeInput);
        smsButton = new Button(getActivity());
        smsButton.setText("获取验证码");
        layout.addView(smsButton);
        Button okButton = new Button(getActivity());
        okButton.setText("确定");
        layout.addView(okButton);
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode(phone);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                String code = codeInput.getText().toString().trim();
                if (code.length() == 0) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (smsCode == null || !smsCode.equals(CommonUtil.md5(code, 32))) {
                    Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_SHORT).show();
                } else {
                    // Tells the calling activity that the check passed before closing it.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
        return layout;
    }

    private void sendSmsCode(String phone) {
        // A missing or empty number shows a toast and sends nothing; the button is never disabled
        // on this path.
        if (phone == null || phone.length() == 0) {
            Toast.makeText(getActivity(), "未登记手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled while the request is pending, which blocks duplicate sends.
        smsButton.setEnabled(false);
        smsButton.setText("获取中...");
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(RequestType.GET, Urls.sendSmsCode.getValue(),
                UiHelper.pairMap("userNo", AppUtil.getUserNo(getActivity()), "telphone", phone),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (success) {
                            // The reply's smsCode field is stored as the value to compare against.
                            smsCode = JSON.parseObject(json).getString("smsCode");
                            // Example: starts at 60, so the button reads "60秒" and stays disabled
                            // while the countdown runs.
                            updateSmsCountdown(NoteCheckFragment.this, 60);
                        } else {
                            // On failure the button is restored at once so the user can retry.
                            smsButton.setEnabled(true);
                            smsButton.setText("获取验证码");
                        }
                    }
                }));
    }

    /** Shows the seconds left before another code may be asked for; NoteCheckRunnable counts down. */
    static void updateSmsCountdown(NoteCheckFragment fragment, int seconds) {
        // Once the fragment is detached the chain stops here: no view is touched and nothing is
        // reposted.
        if (!fragment.isAdded()) {
            return;
        }
        // Zero still shows "0秒" and posts another step; only a negative value re-enables the
        // button and ends the chain.
        if (seconds >= 0) {
            fragment.smsButton.setEnabled(false);
            fragment.smsButton.setText(seconds + "秒");
            // Each step re-arms itself 1000 ms later with the current count.
            fragment.handler.postDelayed(new NoteCheckRunnable(fragment, seconds), 1000);
        } else {
            fragment.smsButton.setEnabled(true);
            fragment.smsButton.setText("获取验证码");
        }
    }
}
