/*
 * Runs the login screen. On view creation it fetches a public key, retrying on failure, and only a
 * non-empty key enables the login button and loads the key into AppUtil so passwords can be
 * encrypted. doLogin trims and uppercases the user number, encrypts the password and posts both
 * with device details. On success it records the user locally, stores the token and the last user
 * number, then opens the main activity. Registration and password-recovery screens send
 * credentials back through onActivityResult, which logs in automatically; an automatic login whose
 * error says the user does not exist submits a registration instead.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.CcmMainActivity;
import com.valnovo.ccifamily.ccm.activity.PasswordForgetActivity;
import com.valnovo.ccifamily.ccm.activity.RegistActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.LoginInfo;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.ccm.http.LoginInfoDao;
import com.valnovo.ccifamily.util.AppUtil;
import app.common.UiHelper;

import java.util.HashMap;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Login fragment; its fields hold the inputs and buttons bound in onCreateView, the preferences
 * used for prefill, and the key-fetch retry counter.
 */
public class UserLoginFragment extends CcmFragment {

    /**
     * Request code for the registration screen; password recovery uses this value plus one (1), so
     * onActivityResult can tell the two results apart.
     */
    public static final int REGIST_REQUEST_CODE = 0;
    private SharedPreferences prefs;
    private EditText userNoEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private View registButton;
    private View forgetPassButton;
    /**
     * Number of delayed key re-fetches made so far; it goes back to 0 once the retry limit is
     * reached.
     */
    private int retryCount = 0;

    public UserLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default preferences; the key "userNoLoginHis" holds the user number of the last
        // successful login and is read back to prefill the form.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        CrashApplication crashApplication = (CrashApplication) getActivity().getApplicationContext();
        // Finishes each activity in the application's tracked list except the host activity, so
        // the login screen is left on its own.
        for (Activity ccmActivity : crashApplication.getCcmActivities()) {
            if (ccmActivity != getActivity()) {
                ccmActivity.finish();
            }
        }

        getActivity().getIntent().getExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        userNoEdit = view.findViewById(R.id.userNoInput);
        passwordEdit = view.findViewById(R.id.userPassInput);
        loginButton = view.findViewById(R.id.loginButton);
        registButton = view.findViewById(R.id.registBtn);
        forgetPassButton = view.findViewById(R.id.forgetPassBtn);

        // Kept disabled until fetchPublicKey receives a non-empty key, because encryption in
        // doLogin depends on that key.
        loginButton.setEnabled(false);
        userNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when focus leaves the field: the text is trimmed and uppercased, e.g.
                // " ab12 " becomes "AB12".
                if (!b) {
                    EditText editText = (EditText) view;
                    String userNo = UiHelper.getTrimmedText(editText);
                    editText.setText(userNo.toUpperCase(Locale.CHINESE));
                }
            }
        });
        passwordEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter key-down with a non-blank password starts a login; returning false leaves
                // the key event to normal handling as well.
                if (passwordEdit.getText() != null && passwordEdit.getText().toString().trim().length() > 0 && i == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    doLogin(false);
                }
                return false;
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogin(false);
            }
        });
        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent registIntent = new Intent(getActivity(), RegistActivity.class);
                startActivityForResult(registIntent, REGIST_REQUEST_CODE);
            }
        });
        forgetPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent forgetPassIntent = new Intent(getActivity(), PasswordForgetActivity.class);
                // Passes the current user number so the recovery screen can start with it.
                forgetPassIntent.putExtra("com.valnovo.ccifamily.ccm.activity.PasswordForgetFragment.user_no", userNoEdit.getText().toString());
                startActivityForResult(forgetPassIntent, REGIST_REQUEST_CODE + 1);
            }
        });

        // Starts the key request every time the view is created; the login button stays disabled
        // until it answers.
        fetchPublicKey();

        return view;
    }

    private void fetchPublicKey() {
        HttpJsonTask.startRequest(getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET,
                getString(R.string.queryPK), null, null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                // b is the request's success flag and s the response body, parsed as JSON with
                // fastjson.
                if (b) {
                    JSONObject results = JSON.parseObject(s);
                    String key = null;
                    if (results != null) {
                        key = results.getString("pubKey");
                    }
                    // A usable key enables login, installs the key, and moves focus to the
                    // password when a saved user number was filled in, otherwise to the user
                    // number.
                    if (key != null && key.length() > 0) {
                        loginButton.setEnabled(true);
                        AppUtil.initPublicKey(key);
                        String userNoStr = prefs.getString("userNoLoginHis", null);
                        if (userNoStr != null) {
                            userNoEdit.setText(userNoStr);
                            passwordEdit.requestFocus();
                        } else {
                            userNoEdit.requestFocus();
                        }
                        Toast.makeText(getActivity(), "获得密钥成功，请输入用户名密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // A successful reply with no key also leaves the button disabled and
                        // greyed, with no retry.
                        loginButton.setEnabled(false);
                        loginButton.setBackgroundColor(Color.LTGRAY);
                        Toast.makeText(getActivity(), "获得密钥异常，请退出系统重新登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundColor(Color.LTGRAY);
                    Toast.makeText(getActivity(), "获取密钥请求失败，系统重新请求中", Toast.LENGTH_SHORT).show();
                    // After 3000 ms the key is requested again while retryCount is below 5; traced
                    // from 0, failures give retries at counts 0 to 4, so five retries, then the
                    // count resets and a final message is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (retryCount < 5) {
                                fetchPublicKey();
                                retryCount++;
                            } else {
                                retryCount = 0;
                                Toast.makeText(getActivity(), "获取密钥请求失败，请退出系统重新登录", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 3000L);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; the extras are read only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Recovery returns the user number and password under its own extra keys; login runs with
        // autoLogin true when a user number is present.
        if (requestCode == REGIST_REQUEST_CODE + 1) {
            String userNo = data.getStringExtra("com.valnovo.ccifamily.ccm.activity.PasswordForgetFragment.user_no");
            String userPass = data.getStringExtra("com.valnovo.ccifamily.ccm.activity.PasswordForgetFragment.user_pass");
            if (userNo != null) {
                userNoEdit.setText(userNo.toUpperCase(Locale.CHINESE));
                passwordEdit.setText(userPass);
                doLogin(true);
            }
        } else  if (requestCode == REGIST_REQUEST_CODE) {
            String userNo = data.getStringExtra("com.valnovo.ccifamily.ccm.activity.RegistFragment.user_no");
            String userPass = data.getStringExtra("com.valnovo.ccifamily.ccm.activity.RegistFragment.user_pass");
            if (userNo != null) {
                userNoEdit.setText(userNo.toUpperCase(Locale.CHINESE));
                passwordEdit.setText(userPass);
                doLogin(true);
            }
        }
    }

    /**
     * Validates the form, sends the login request and handles its reply; autoLogin true lets an
     * unknown-user error turn into a registration attempt.
     */
    public void doLogin(final boolean autoLogin) {
        Editable userNoEditable = userNoEdit.getText();
        // The normalized user number is written back to the field, so the screen shows exactly
        // what is sent.
        String userNo = userNoEditable == null ? null : UiHelper.getTrimmedText(userNoEdit).toUpperCase(Locale.CHINESE);
        userNoEdit.setText(userNo);
        Editable passEditable = passwordEdit.getText();
        String password = passEditable == null ? null : UiHelper.getTrimmedText(passwordEdit);

        // A blank user number or password shows a toast and sends nothing.
        if (userNo == null || userNo.trim().length() == 0) {
            Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password == null || password.trim().length() == 0) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = UiHelper.singletonMap("userNo", userNo);
        // 用公钥加密
        String encPass = AppUtil.encrypt(password);
        // AppUtil.encrypt uses the key loaded by initPublicKey in fetchPublicKey.
        params.put("password", encPass);
        params.put("sysNo", "ccm");
        params.put("appName", getString(R.string.app_name));
        params.put("appVersion", CommonUtil.getVersionName(getActivity()));

        // Sends device identity with the login: device ID, OS release as "android-" plus version,
        // maker-model name and the Wi-Fi MAC address, which is null when Wi-Fi details are not
        // available.
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        params.put("clientImeiNo", tm.getDeviceId());
        params.put("clientOs", UiHelper.newBuilderFromString("android-").append(Build.VERSION.RELEASE).toString());
        params.put("clientName", Build.MANUFACTURER+"-"+Build.MODEL);
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String macAddr = wifiInfo == null ? null : wifiInfo.getMacAddress();
        params.put("clientMacAddress", macAddr);

        // Final copies of the values checked above, for use inside the asynchronous callback.
        final String loginUserNo = userNo;
        final String loginPassword = password;
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                getString(R.string.loginSingleUrl), params, null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (b) {
                    JSONObject objs = JSON.parseObject(s);
                    // fastjson's getBooleanValue gives false when "loginSuccess" is missing, so
                    // such a reply takes the error branch.
                    boolean loginSuccess = objs.getBooleanValue("loginSuccess");
                    if (loginSuccess) {
                        // Adds a login_info row for a new user or updates the existing one; the
                        // stored password is always null.
                        LoginInfoDao userDao = new LoginInfoDao(getActivity());
                        LoginInfo loginInfo = userDao.findByUserNo(loginUserNo);
                        LoginInfo newLoginInfo = new LoginInfo();
                        newLoginInfo.setUserNo(loginUserNo);
                        newLoginInfo.setPassword(null);
                        if (loginInfo == null) {
                            ContentValues values = new ContentValues();
                            values.put("user_no", newLoginInfo.getUserNo());
                            values.put("password", newLoginInfo.getPassword());
                            userDao.getWritableDatabase().insert("login_info", null, values);
                        } else {
                            userDao.updateLoginInfo(newLoginInfo);
                        }
                        userDao.close();

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
                        // commit writes synchronously, so the user number is saved before the
                        // activity finishes.
                        prefs.edit().putString("userNoLoginHis", loginUserNo).commit();

                        // The token from the reply is stored through AppUtil for later requests.
                        String token = objs.getString("token");
                        AppUtil.saveToken(getActivity(), token);

                        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();

                        {
                            // Opens the main activity with the user number, marks the host
                            // activity's result as OK and finishes it.
                            String userNo = loginUserNo;
                            Intent intent = new Intent(getActivity(), CcmMainActivity.class);
                            intent.putExtra("userNo", userNo);
                            startActivity(intent);
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else {
                        String loginErrorMsg = objs.getString("loginErrorMsg");
                        // A reply without "loginErrorMsg" shows a fixed fallback message.
                        if (loginErrorMsg == null) {
                            loginErrorMsg = "未知错误";
                        } else {
                            loginErrorMsg = loginErrorMsg.trim();
                        }
                        // Only an automatic login whose message contains the unknown-user text
                        // registers the account with the same credentials; other errors are shown
                        // as a toast.
                        if (autoLogin && loginErrorMsg.indexOf("用户不存在") > -1) {
                            startRegist(loginUserNo, loginPassword, REGIST_REQUEST_CODE);
                        } else {
                            Toast.makeText(getActivity(), loginErrorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // b false means the request itself failed, shown as a generic failure message.
                    Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonTask.startFragmentRequest(true, getActivity(), options);
    }

    /**
     * Builds the body {"registUserInfo": {"userNo", "userPassword", "empNo"}}, with the user
     * number also used as the employee number, and posts it as a JSON string; AutoRegisterCallback
     * handles the reply.
     */
    private void startRegist(String userNo, String password, final int regRequestCode) {
        JSONObject registSubmitData = new JSONObject();
        JSONObject registUserInfo = new JSONObject();
        registSubmitData.put("registUserInfo", registUserInfo);
        // Only userNo is trimmed here; callers pass the user number already trimmed by doLogin.
        registUserInfo.put("userNo", userNo.trim());
        registUserInfo.put("userPassword", password);
        registUserInfo.put("empNo", userNo);

        HttpJsonTask.startFragmentRequest(false, getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                getString(R.string.registSubmitUrl), null, registSubmitData.toJSONString(), new AutoRegisterCallback(this)));
    }
}
