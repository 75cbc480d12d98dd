/*
 * Runs a two-step login screen that forces the user number to upper case and submits only after a
 * device check. A tap on the login button first checks this user number against this device, and
 * only while userValidated is true does a tap submit credentials. submitLogin checks the fields
 * and calls login with flag "Y" when the ID-card and join-date section is visible, otherwise "N".
 * login encrypts the password, adds device details and posts them, and handleLoginResult stores
 * the token and user, then opens the password-change or main screen. Any edit to the user number
 * resets the cycle, and results from the register and forgot-password screens refill the fields
 * and log in directly.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ChangePassActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.UserForgetActivity;
import com.valnovo.ccifamily.activity.UserRegisterActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

public class UserLoginFragment extends BaseFragment {
    private EditText userNoInput;
    private EditText userPassInput;
    private EditText idCardNoInput;
    private EditText dateInInput;
    private View registButton;
    private View forgetPassButton;
    private ImageView zhaopinIcon;
    private TextView idCardNoValid;
    private TextView dateInValid;
    /**
     * Package-private so the static helpers below can disable it, relabel it and re-enable it
     * around each request.
     */
    TextView loginButton;
    /**
     * Its visibility picks the login mode: when VISIBLE, submitLogin demands an ID-card number and
     * a join date and sends isFlag "Y".
     */
    View smsCodeContainer;
    Handler handler = new Handler();

    /**
     * Set to the host activity in onCreate; the static helpers use it for toasts and requests, and
     * handleLoginResult casts it to Activity to set a result and finish.
     */
    Context context;

    /**
     * Chooses what the login button does: false runs the device check, true submits. Every edit to
     * the user number sets it back to false.
     */
    boolean userValidated = false;

    public UserLoginFragment() {
        // Required empty public constructor
    }

    /**
     * Any exception from casting the application or from notifyUserLogout is ignored, so opening
     * the screen is never blocked by it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("用户登陆");
        this.context = getActivity();
        try {
            ((CrashApplication) getActivity().getApplication()).notifyUserLogout();
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_login,
                container,
                false);

        // Fired on every view creation, before the views are looked up; the callback receives the
        // fragment itself rather than a view.
        HttpRequestHelper.execute(this.context, new HttpJsonAsyncOptions(RequestType.GET, Urls.queryPk.getValue(), new UserLoginKeyCallback(this)));

        loginButton = (TextView) view.findViewById(R.id.loginButton);
        userNoInput = (EditText) view.findViewById(R.id.userNoInput);
        userPassInput = (EditText) view.findViewById(R.id.userPassInput);
        registButton = view.findViewById(R.id.registBtn);
        forgetPassButton = view.findViewById(R.id.forgetPassBtn);
        smsCodeContainer = view.findViewById(R.id.smsCodeContainer);
        zhaopinIcon = (ImageView) view.findViewById(R.id.zhaopin_ico);

        idCardNoInput = (EditText) view.findViewById(R.id.id_card_no);
        dateInInput = (EditText) view.findViewById(R.id.date_in);
        idCardNoValid = (TextView) view.findViewById(R.id.id_card_no_valid);
        dateInValid = (TextView) view.findViewById(R.id.date_in_valid);
        // Opens an in-app web page whose address is built from Urls.base plus
        // "register/index2.jsp", passed under the extra key "url".
        zhaopinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebPageActivity.class);
                StringBuilder builder = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, builder, "register/index2.jsp", intent, "url");
                startActivity(intent);
            }
        });
        userNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Upper-cases the trimmed text in place. For example, "ab12" becomes "AB12" and
                // the cursor moves to the end. The setText call fires this method again, but the
                // second pass already sees upper-case text, so it does not loop.
                String nw = s.toString().trim();
                String up = nw.toUpperCase(Locale.CHINESE);
                if (!nw.equals(up)) {
                    userNoInput.setText(up);
                    userNoInput.setSelection(up.length());
                }
                // Any change to the user number hides the extra identity section and forces a
                // fresh device check on the next tap.
                if (smsCodeContainer.getVisibility() != View.GONE) {
                    smsCodeContainer.setVisibility(View.GONE);
                }
                userValidated = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only checks the device; a later tap submits, but only if something
                // has set userValidated to true in between.
                if (!userValidated) {
                    validateUserDevice(UserLoginFragment.this);
                } else {
                    submitLogin(UserLoginFragment.this);
                }
            }
        });
        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginFragment.this.context, UserRegisterActivity.class);
                // Request code 1 is matched in onActivityResult, which fills the returned
                // credentials and logs in.
                UserLoginFragment.this.startActivityForResult(intent, 1);
            }
        });
        forgetPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginFragment.this.context, UserForgetActivity.class);
                // Request code 2 is handled the same way as code 1 in onActivityResult.
                UserLoginFragment.this.startActivityForResult(intent, 2);
            }
        });

        // Prefilling fires the text watcher, so the stored number is upper-cased and userValidated
        // stays false.
        String historyUserNo = AppUtil.getHistoryUserNo();
        if (historyUserNo != null) {
            userNoInput.setText(historyUserNo);
        }

        return view;
    }

    /**
     * Static and takes the fragment explicitly. An empty user number only shows a toast and leaves
     * the button untouched. Otherwise the button is disabled and relabelled, and a GET with the
     * device id and user number is sent, with the reply handled by LoginResultCallback.
     */
    static void validateUserDevice(final UserLoginFragment fragment) {
        String userNo = UiHelper.getTrimmedText(fragment.userNoInput);
        if (userNo.length() == 0) {
            Toast.makeText(fragment.context, "请输入工号", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.loginButton.setEnabled(false);
        fragment.loginButton.setText("用户验证中");

        String url = Urls.validUserDevice.getValue();
        Map<String, Object> params = new HashMap<>();
        params.put("clientImeiNo", DeviceIdHelper.getDeviceId(fragment.context));
        params.put("userNo", userNo);

        HttpRequestHelper.execute(fragment.context, new HttpJsonAsyncOptions(RequestType.GET, url, params, new LoginResultCallback(fragment)));
    }

    /**
     * Checks the fields in order: user number, then password, then, only when the identity section
     * is visible, the ID-card number and join date. The user number is trimmed and upper-cased,
     * but the password is not trimmed, so spaces count. Missing identity fields only set an inline
     * error text and send nothing, leaving the button as it was.
     */
    static void submitLogin(UserLoginFragment fragment) {
        Context context = fragment.context;
        String userNo = UiHelper.getTrimmedText(fragment.userNoInput).toUpperCase(Locale.CHINESE);
        String userPwd = fragment.userPassInput.getText().toString();
        String idCardNo = fragment.idCardNoInput.getText() == null ? "" : fragment.idCardNoInput.getText().toString();
        String inDate = fragment.dateInInput.getText() == null ? "" : fragment.dateInInput.getText().toString();

        if (userNo.length() == 0) {
            fragment.loginButton.setEnabled(true);
            Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (userPwd.length() == 0) {
            fragment.loginButton.setEnabled(true);
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (fragment.smsCodeContainer.getVisibility() == View.VISIBLE) {
            if ("".equals(idCardNo)) {
                fragment.idCardNoValid.setText("身份证号不能为空");
            } else {
                fragment.idCardNoValid.setText("");
                if ("".equals(inDate)) {
                    fragment.dateInValid.setText("入集团日期不能为空");
                } else {
                    fragment.dateInValid.setText("");
                    // login sets the button text to "登录中...", so the relabel right after it
                    // overrides that text while the identity check runs.
                    fragment.login("Y");
                    fragment.loginButton.setEnabled(false);
                    fragment.loginButton.setText("身份验证中...");
                }
            }
        } else {
            fragment.login("N");
        }
    }

    /**
     * Reads the fields again instead of taking them from submitLogin, so callers such as
     * onActivityResult can call it directly. The button stays disabled until handleLoginResult
     * re-enables it.
     */
    final void login(String isFlag) {
        Log.i("pwd__加密后submit","submit");
        String userNo = UiHelper.getTrimmedText(userNoInput).toUpperCase(Locale.CHINESE);
        String userPwd = userPassInput.getText().toString();
        String idCardNo = idCardNoInput.getText() == null ? "" : idCardNoInput.getText().toString();
        String inDate = dateInInput.getText() == null ? "" : dateInInput.getText().toString();
        // The password is replaced by its encrypted form before it goes into the request.
        userPwd = AppUtil.encrypt(userPwd);
        Map<String, Object> params = new HashMap();
        params.put("sysNo", "ccf");
        params.put("appName", getString(R.string.app_name));
        params.put("appVersion", CommonUtil.getVersionName(this.context));
        params.put("clientOs", "android-" + Build.VERSION.RELEASE);
        params.put("clientName", Build.MANUFACTURER + "-" + Build.MODEL);
        params.put("clientImeiNo", DeviceIdHelper.getDeviceId(this.context));
        params.put("loginAppVersion", CommonUtil.getVersionName(this.context));
        params.put("loginTerminalSimOs", "android");
        params.put("loginAppName", CommonUtil.getAppName(this.context));
        // The MAC address parameter is null when the Wi-Fi service or its connection info is
        // unavailable.
        WifiManager wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi == null ? null : wifi.getConnectionInfo();
        params.put("clientMacAddress", wifiinfo == null ? null : wifiinfo.getMacAddress());
        params.put("userNo", userNo);
        params.put("passwd", userPwd);
        CommonUtil.log("AA", userPwd, "X");
        params.put("isFlag", isFlag);
        params.put("idCardNo", idCardNo);
        params.put("inDate", inDate);

        loginButton.setEnabled(false);
        loginButton.setText("登录中...");
        String url = Urls.login.getValue();
        // Normal credential login always passes wechat=false to the shared result handler.
        HttpRequestHelper.execute(this.context, new HttpJsonAsyncOptions(RequestType.POST, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                UserLoginFragment.handleLoginResult(UserLoginFragment.this, success, json, false);
            }
        }));
    }

    /**
     * Resets the button first, whatever the outcome. A transport failure only moves focus to the
     * user number, with no message. A reply with loginSuccess false or missing, which
     * getBooleanValue reads as false, shows the server's loginMessage.
     */
    static void handleLoginResult(UserLoginFragment fragment, boolean success, String json, boolean wechat) {
        fragment.loginButton.setEnabled(true);
        fragment.loginButton.setText("登    录");
        if (success) {
            JSONObject result = JSON.parseObject(json);
            boolean loginSuccess = result.getBooleanValue("loginSuccess");
            if (loginSuccess) {
                if (result.getBoolean("ownToTestDept") != null) {
                    result.getBoolean("ownToTestDept").booleanValue();
                }
                // The token is saved before loginUserInfo is parsed, so it is stored even if the
                // user parsing below fails.
                AppUtil.saveToken(fragment.context, result.getString("token"));
                JSONObject userJson = result.getJSONObject("loginUserInfo");
                if (wechat) {
                    String url = Urls.uploadWeChatHeadImg.getValue();
                    Map<String, Object> params = new HashMap<>();
                    throw new NullPointerException();
                } else {
                    // Gson is built with this ISO-style date pattern, so date fields in
                    // loginUserInfo must match it to map onto LoginUser.
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    LoginUser user = gson.fromJson(userJson.toJSONString(), new TypeToken<LoginUser>() {
                    }.getType());
                    AppUtil.saveLoginUser(fragment.context, user);

                    if (user.getYcVersion().equals(CommonUtil.getVersionName(fragment.context))) {
                        Uri uri = Uri.parse("https://download.example/appDownload.jsp");
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else if(fragment.getActivity()!=null){
                        // Builds a map from the cached JSON array "WelcomePageAdvert", keyed by
                        // each entry's fileName. A later entry with the same fileName replaces an
                        // earlier one, and a missing or empty value leaves the map empty.
                        Map<String,JSONObject> advertConfmap = new HashMap();
                        String advertConfStr = fragment.getContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getString("WelcomePageAdvert", null);
                        if(advertConfStr!=null&&!advertConfStr.equals("")){
                            JSONArray advertJsonArr = JSON.parseArray(advertConfStr);
                            for(int k=0;k<advertJsonArr.size();k++) {
                                JSONObject advertConfJson = advertJsonArr.getJSONObject(k);
                                advertConfmap.put(advertConfJson.getString("fileName"),advertConfJson);
                            }
                        }
                        // Only the entry named "show" is passed on, serialized as a JSON string;
                        // without it, param is null.
                        JSONObject objshow = advertConfmap.get("show");
                        String param = objshow != null ? objshow.toJSONString() : null;
                        // A non-null MainActivity.instance means the main screen already exists.
                        // This host then either opens the password change or hands the user data
                        // back as its result, and finishes instead of starting a new main screen.
                        if (MainActivity.instance != null) {
                            // isInitialPass "Y" sends the user to the password-change screen
                            // first, carrying the advert param if there is one.
                            if ("Y".equals(result.getString("isInitialPass"))) {
                                Intent intent = new Intent(fragment.getActivity(), ChangePassActivity.class);
                                intent.putExtra("login.isInitialPass", "Y");
                                if (param != null) {
                                    intent.putExtra("login.param", param);
                                }
                                fragment.startActivity(intent);
                            } else {
                                // The existing main screen is updated in place, and a
                                // message-received broadcast is sent before the login user JSON is
                                // returned as the activity result.
                                MainActivity.instance.onPersonInfoUpdated(userJson);
                                Toast.makeText(fragment.context, "登录成功", Toast.LENGTH_SHORT).show();
                                CrashReport.setUserId(null);
                                Intent intent = new Intent();
                                intent.setAction("com.valnovo.ccifamily.msgService.MESSAGE_RECEIVED");
                                fragment.context.sendBroadcast(intent);
                                Intent data = new Intent();
                                data.putExtra("com.valnovo.ccifamily.activity.UserLoginFragment.loginuser", userJson.toJSONString());
                                ((Activity) fragment.context).setResult(Activity.RESULT_OK, data);
                            }
                            ((Activity) fragment.context).finish();
                        } else {
                            if ("Y".equals(result.getString("isInitialPass"))) {
                                Intent intent = new Intent(fragment.getActivity(), ChangePassActivity.class);
                                intent.putExtra("login.isInitialPass", "Y");
                                if (param != null) {
                                    intent.putExtra("login.param", param);
                                }
                                fragment.startActivity(intent);
                            } else {
                                // With no main screen running, a new one is started, and param is
                                // passed even when it is null.
                                Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                                intent.putExtra("param", param);
                                fragment.startActivity(intent);
                            }
                            ((Activity) fragment.context).finish();
                            if (MainActivity.instance != null) {
                                MainActivity.instance.onPersonInfoUpdated(userJson);
                            }
                        }

                        Log.i("UserLogin", UiHelper.newBuilderFromString("-----------------361putUser").append(user.getUserNo()).toString());
                        // Errors from the application login notification are ignored so that they
                        // cannot stop the screen from closing.
                        try {
                            ((CrashApplication) ((Activity) fragment.context).getApplication()).notifyUserLogin();
                            Log.i("UserLogin", "-----------------361putUser----2" + user.getUserNo());
                        } catch (Exception e) {

                        }
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().finish();
                        }
                    }
                }
            } else {
                Toast.makeText(fragment.context, result.getString("loginMessage"), Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.userNoInput.requestFocus();
        }
    }

    /**
     * Re-enables the user number field first. A cancelled or failed child screen only refocuses
     * it. For codes 1 and 2, the returned number and password are filled in and login("N") is
     * called directly, bypassing the device check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userNoInput.setEnabled(true);
        userNoInput.setFocusable(true);
        if (resultCode != Activity.RESULT_OK) {
            userNoInput.requestFocus();
            return;
        }
        if (requestCode == 1) {
            String userNo = data.getStringExtra("userNo");
            String password = data.getStringExtra("password");
            userNoInput.setText(userNo);
            userPassInput.setText(password);
            login("N");
        } else if (requestCode == 2) {
            String userNo = data.getStringExtra("userNo");
            String password = data.getStringExtra("password");
            userNoInput.setText(userNo);
            userPassInput.setText(password);
            login("N");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
