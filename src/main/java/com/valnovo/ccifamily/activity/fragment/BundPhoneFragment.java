/*
 * Binds a mobile number to the account. A verification code is requested for an 11-digit number,
 * and the typed code is checked on the device against a stored hash and timestamp before the
 * number is posted to the server. The SMS button's click records phoneNumber, and both the code
 * check and the bind request reuse it, so binding uses the number from the last SMS button tap
 * rather than the current text. fieldValid carries the code check's verdict from the text watcher
 * to the bind button. On success the hosting activity is finished with the number returned as the
 * "phone" extra.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.ConnectType;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.NetworkTypeListener;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.HashMap;
import com.valnovo.ccifamily.util.CommonUtil;

public class BundPhoneFragment extends BaseFragment
{
    /**
     * Created during construction, so it posts onto that thread's Looper; the code check uses it
     * to run its UI updates there after the asynchronous connect-type query returns.
     */
    private Handler handler = new Handler();
    private EditText codeInput;
    private EditText phoneInput;
    Button smsButton;
    private Button bindButton;
    private TextView codeHint;
    private TextView phoneHint;
    /**
     * sendSmsCode is reached from a click only while this equals 2.
     */
    private int smsState = 2;
    String phoneNumber;

    /**
     * Validity flags keyed by input view id; an id that was never put reads as false, so the bind
     * button refuses until the code check has passed.
     */
    private SparseBooleanArray fieldValid = new SparseBooleanArray();

    public BundPhoneFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        getActivity().setTitle("手机号码绑定");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.activity_bund_phone, container, false);
        smsButton = view.findViewById(R.id.smsBtn);
        bindButton = view.findViewById(R.id.regitButton);
        phoneInput = view.findViewById(R.id.mobilephone);
        codeInput = view.findViewById(R.id.validCodeInput);
        codeHint = view.findViewById(R.id.validCodeValid);
        phoneHint = view.findViewById(R.id.mobilPhoneValid);

        codeInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
            {
                String code = cs.toString();
                // Requires at least four digits: e.g. '123' fails here without any lookup, while
                // '1234' goes on to the stored-code check.
                if (!code.matches("^\\d{4,}$")) {
                    codeHint.setText("验证码格式不正确");
                    fieldValid.put(codeInput.getId(), false);
                    return;
                }

                AppUtil.queryConnectType(getActivity(), new NetworkTypeListener() {
                    @Override
                    public void onConnectTypeResolved(ConnectType status) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Looks up the stored entry for the recorded number. Index 1 is
                                // parsed as epoch milliseconds, and entries older than 5 * 60 *
                                // 1000 = 300000 ms are rejected before index 0 is compared with
                                // CommonUtil.md5(code, 32).
                                String[] phoneVerify = CommonUtil.getSmsCode(getActivity(), phoneNumber);
                                if (phoneVerify == null) {
                                    codeHint.setText("请获取验证码");
                                    fieldValid.put(codeInput.getId(), false);
                                } else if (System.currentTimeMillis() - Long.valueOf(phoneVerify[1]) > 5 * 60 * 1000) {
                                    codeHint.setText("请重新获取验证码");
                                    fieldValid.put(codeInput.getId(), false);
                                } else if (!phoneVerify[0].equals(CommonUtil.md5(code, 32))) {
                                    codeHint.setText("验证码不正确");
                                    fieldValid.put(codeInput.getId(), false);
                                } else {
                                    // Only this branch marks the code valid; every failing branch
                                    // puts false, so an earlier pass cannot linger after the text
                                    // changes.
                                    fieldValid.put(codeInput.getId(), true);
                                    codeHint.setText("");
                                    codeInput.setSelectAllOnFocus(true);
                                }

                            }
                        });
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
            }

            @Override
            public void afterTextChanged(Editable arg0)
            {

            }
        });

        smsButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Stored before the format check, so even a badly formatted number replaces
                // phoneNumber and then passes the bind button's empty check.
                phoneNumber = phoneInput.getText() != null ? UiHelper.getTrimmedText(phoneInput) : "";

                if (!phoneNumber.matches("^\\d{11}$")) {
                    phoneHint.setText("手机格式不正确");
                    fieldValid.put(phoneInput.getId(), false);
                    return;
                }

                if (phoneNumber == null || phoneNumber.trim().length() == 0)
                {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else
                {
                    if (smsState == 2)
                    {
                        sendSmsCode(BundPhoneFragment.this);
                    }
                }

            }
        });

        bindButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Checks run in this order: number, empty code, then code validity. Validity comes
                // from the last text-watcher result, which may still be pending while the lookup
                // has not returned.
                String code = codeInput.getText() != null ? codeInput.getText().toString() : "";

                if (phoneNumber == null || "".equals(phoneNumber))
                {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if ("".equals(code))
                {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!fieldValid.get(codeInput.getId(), false))
                {
                    Toast.makeText(getActivity(), "验证码不正确", Toast.LENGTH_SHORT).show();
                } else
                {
                    bindPhone(phoneNumber);
                }
            }
        });

        return view;
    }

    /**
     * Sends userNo and telphone, both set to the recorded number, with smsSourceType 'C' as a GET;
     * the response goes to a BindPhoneSmsCallback holding this fragment.
     */
    static void sendSmsCode(BundPhoneFragment fragment)
    {
        String url = Urls.sendSmsCode.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userNo", fragment.phoneNumber);
        params.put("telphone", fragment.phoneNumber);
        params.put("smsSourceType", "C");
        HttpJsonAsyncOptions async = new HttpJsonAsyncOptions(RequestType.GET, url, params, new BindPhoneSmsCallback(fragment));
        HttpRequestHelper.execute(fragment.getActivity(), async);

        // Disabled right after the request is queued so repeated taps cannot send again; in this
        // class it is re-enabled only when updateSmsCountdown receives a negative count.
        fragment.smsButton.setEnabled(false);
        fragment.smsButton.setText("获取中...");
    }

    // 倒计时显示剩余秒数，结束后恢复按钮
    static void updateSmsCountdown(BundPhoneFragment fragment, int seconds)
    {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. For example, 3 shows '3秒' and schedules DelayedBundPhoneCountdown with 3 one
        // second later; any negative value restores the label and re-enables the button.
        if (seconds >= 0)
        {
            if (fragment.smsButton.isEnabled())
            {
                fragment.smsButton.setEnabled(false);
            }
            fragment.smsButton.setText(seconds + "秒");
            new Handler().postDelayed(new DelayedBundPhoneCountdown(fragment, seconds), 1000L);
        } else
        {
            fragment.smsButton.setText("获取验证码");
            fragment.smsButton.setEnabled(true);
        }
    }

    /**
     * Posts {"telphoneNo": number} as JSON to the update-mobile-phone URL with the saved token.
     * The button shows a busy label and stays disabled until the callback, which restores it
     * whatever the outcome.
     */
    public void bindPhone(final String phoneNumber)
    {
        String url = Urls.insertUserInfo.getValue();
        JSONObject ob = new JSONObject();
        ob.put("telphoneNo", phoneNumber);
        bindButton.setText("绑定中...");
        bindButton.setEnabled(false);

        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.updateMobilePhone.getValue());
        builder.asJson();
        builder.content(ob.toJSONString());
        builder.token(AppUtil.getToken(getActivity()));
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback()
                {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions remoteOptions)
                    {
                        bindButton.setText("绑定");
                        bindButton.setEnabled(true);
                        if (success)
                        {
                            // Hands the bound number back to the caller through the 'phone' extra
                            // with RESULT_OK before finishing the activity.
                            Intent intent = new Intent();
                            String phone = phoneNumber;
                            intent.putExtra("phone", phone);
                            getActivity().setResult(Activity.RESULT_OK,
                                    intent);
                            getActivity().finish();
                            Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                        } else
                        {
                            Toast.makeText(getActivity(), "绑定异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.execute();
    }


}
