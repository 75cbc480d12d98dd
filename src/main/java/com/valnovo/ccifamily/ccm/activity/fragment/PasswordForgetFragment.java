/*
 * Drives a password reset screen: the user enters a staff number, the server looks up its phone,
 * an SMS code is sent through SMSSDK, and a new password is posted to the server. Focus-loss
 * listeners check each input with validateInput and write the result into the error label that
 * errorViews maps to that input. The staff number flows from the input into the userNo field, then
 * to requestPhoneByUserNo, whose reply fills phoneNumber for sendSmsCode. SMSSDK results come back
 * through smsEventHandler, which is registered in onResume and unregistered in onPause and
 * onDestroy. On success it triggers submitNewPassword or the resend countdown.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.valnovo.ccifamily.ccm.http.SmsCodeSender;
import com.valnovo.ccifamily.ccm.http.TextHelper;
import com.valnovo.ccifamily.util.AppUtil;

import app.common.UiHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The static helpers take the fragment as a parameter and reach its package-private fields
 * directly, as do the callbacks constructed with the fragment below.
 */
public class PasswordForgetFragment extends CcmFragment {
    /**
     * Read by sendSmsCode and filled from the telephoneS key of the staff-number lookup, while
     * phoneEdit shows the telephone key, so the displayed text and this value can differ.
     */
    String phoneNumber;
    EditText userNoEdit;
    EditText phoneEdit;
    EditText codeEdit;
    Button smsButton;
    /**
     * Maps each input's view id to its error label; lookups go through the EditText's id, so only
     * the five inputs registered in onCreateView can be passed to validateInput and the listeners,
     * since any other id yields null.
     */
    SparseArray<TextView> errorViews = new SparseArray<TextView>();
    EditText passwordEdit;
    EditText repeatPasswordEdit;
    private Button submitButton;
    /**
     * Staff number sent to the server; seeded from the fragment arguments and overwritten,
     * upper-cased, each time userNoEdit loses focus.
     */
    String userNo;
    Drawable checkIcon;
    /**
     * Compared with the hashed code entry in codeEdit's focus listener; while it is null no entry
     * can match, so the label reports an incorrect code.
     */
    String expectedCode;
    /**
     * Holds the format result of the last verifyUserNo call.
     */
    private boolean userNoValid;
    boolean passwordValid;
    private EventHandler smsEventHandler;
    /**
     * Created with the fragment, so runnables posted from smsEventHandler run on the looper of the
     * thread that built the fragment, where the views can be touched.
     */
    private Handler handler = new Handler();

    public PasswordForgetFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing key only leaves userNo null, which later
        // code treats as no pre-filled number.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("忘记密码");
        userNo = getArguments().getString("com.valnovo.ccifamily.ccm.activity.PasswordForgetFragment.user_no");
        // Every branch posts through handler instead of touching views directly. Each known event
        // first re-enables its own button whatever the result, then success or failure is
        // reported.
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // event 3 belongs to the submit button, event 2 to the SMS button; result -1 means success
                if (event == 3) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            submitButton.setEnabled(true);
                        }
                    });
                }
                else if (event == 2) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            smsButton.setEnabled(true);
                        }
                    });
                }
                if (result == -1) {
                    if (event == 3) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                submitNewPassword(PasswordForgetFragment.this);
                            }
                        });
                    }
                    else if (event == 2) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(PasswordForgetFragment.this, "验证码发送成功(请在2分钟之内使用)");
                                startCountdown(PasswordForgetFragment.this, 120);
                            }
                        });
                    }
                } else {
                    if (event == 3) {
                        // On failure data is cast to Throwable, so any other non-null type would
                        // throw ClassCastException here.
                        final String message = data == null ? "未知(稍候再试)" : ((Throwable) data).getMessage();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(PasswordForgetFragment.this, message);
                                submitButton.setText("注    册");
                            }
                        });
                    }
                    else if (event == 2) {
                        final String message = UiHelper.newBuilderFromString("验证码短信无法发送，原因：")
                            .append(data == null ? "未知(稍后再试)" : ((Throwable)data).getMessage())
                            .toString();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(PasswordForgetFragment.this, message);
                                smsButton.setText("获取验证码");
                            }
                        });
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_forget_pass, container, false);
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set once
        // here from its minimum size.
        checkIcon = getResources().getDrawable(R.drawable.checkmark);
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
        userNoEdit = (EditText) layout.findViewById(R.id.userNoInput);
        phoneEdit =  (EditText) layout.findViewById(R.id.mobilPhoneInput);
        codeEdit =(EditText) layout.findViewById(R.id.validCodeEdit);
        smsButton = (Button) layout.findViewById(R.id.smsBtn);
        passwordEdit = (EditText) layout.findViewById(R.id.userPassInput);
        repeatPasswordEdit = (EditText) layout.findViewById(R.id.passRepeatInput);
        submitButton = (Button) layout.findViewById(R.id.submitBtn);
        TextView userNoErrorView = (TextView) layout.findViewById(R.id.userNoValid);
        TextView phoneErrorView = (TextView) layout.findViewById(R.id.telNumValid);
        TextView codeErrorView = (TextView) layout.findViewById(R.id.validCodeValid);
        TextView passErrorView = (TextView) layout.findViewById(R.id.passValid);
        TextView repeatPasswordErrorView = (TextView) layout.findViewById(R.id.repeatPassValid);
        errorViews.put(R.id.userNoInput, userNoErrorView);
        errorViews.put(R.id.mobilPhoneInput, phoneErrorView);
        errorViews.put(R.id.validCodeEdit, codeErrorView);
        errorViews.put(R.id.userPassInput, passErrorView);
        errorViews.put(R.id.passRepeatInput, repeatPasswordErrorView);

        // Resets every label to no text, no icon and red color, so a freshly built view shows no
        // leftover state.
        for (int i = 0; i < errorViews.size();i ++) {
            TextView view = errorViews.valueAt(i);
            view.setCompoundDrawables(null, null, null, null);
            view.setText(null);
            view.setTextColor(getResources().getColor((R.color.red)));
        }

        // A pre-filled number is trimmed and upper-cased the same way the focus listener does it.
        if (userNo != null && !"".equals(userNo)) {
            userNoEdit.setText(userNo.trim().toUpperCase(Locale.CHINA));
        }

        userNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Writing the upper-cased text back keeps the field and userNo identical, so
                    // the lookup sends what the user sees. phoneEdit is cleared before the lookup,
                    // so a phone from a previous number does not stay on screen if the lookup
                    // fails.
                    userNo = UiHelper.getTrimmedText(((EditText)v)).toUpperCase(Locale.CHINA);
                    ((EditText)v).setText(userNo);
                    phoneEdit.setText(null);
                    // Pattern.matches needs the whole trimmed text to fit one alternative:
                    // A1234567 passes (a capital then seven digits), 1234 passes, A123 fails.
                    if (validateInput((EditText)v, 1, 20, "^([A-Z]\\d{7,})|(\\d{4,})$", "格式不正确(大写字母+数字/数字)", "工号")) {
                        ResultCallback callback = new ResultCallback() {
                            @Override
                            public void onResult(boolean success, String response) {
                                if (success) {
                                    // success here only means a response arrived, so the server's
                                    // validSuccess flag is tested again before phoneNumber is
                                    // taken.
                                    JSONObject json = JSON.parseObject(response);
                                    if (json.getBooleanValue("validSuccess")) {
                                        phoneNumber = json.getString("telephoneS");
                                        phoneEdit.setText(String.valueOf(json.getString("telephone")));
                                        codeEdit.requestFocus();
                                    }
                                }
                            }
                        };
                        requestPhoneByUserNo(callback);
                    }
                }
            }
        });

        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && validateInput((EditText) v, 1, 10, "^\\d+$", "格式不正确", "验证码")) {
                    errorViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
                    // The trimmed entry is passed through TextHelper.hash with 32 before
                    // comparing, so expectedCode must hold a value in that same hashed form.
                    String enteredCode = TextHelper.hash(((EditText)v).getText().toString().trim(), 32);
                    if (enteredCode.equals(expectedCode)) {
                        errorViews.get(v.getId()).setCompoundDrawables(checkIcon, null, null, null);
                        errorViews.get(v.getId()).setText(null);
                    } else {
                        errorViews.get(v.getId()).setText("验证码不正确");
                    }
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    // The mismatch appears on the label of the field losing focus; while the
                    // repeat field is still empty, a valid password gets the check mark.
                    if (validateInput(editText, 6, 20, "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正确(仅限字母、数字及符号_.$^!@#%&*()-+=`~,)", "密码")) {
                        String passwordStr = TextHelper.toText(editText.getText());
                        String repeatPasswordStr = TextHelper.toText(repeatPasswordEdit.getText());
                        if (repeatPasswordStr != null && repeatPasswordStr.length() > 0 && (!passwordStr.equals(repeatPasswordStr))) {
                            errorViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
                            errorViews.get(v.getId()).setText("密码与重复密码不一致");
                        } else {
                            errorViews.get(v.getId()).setCompoundDrawables(checkIcon, null, null, null);
                            errorViews.get(v.getId()).setText(null);
                        }
                    }
                }
            }
        });

        repeatPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    if (validateInput(editText, 6, 20, "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正确(仅限字母、数字及符号_.$^!@#%&*()-+=`~,)", "重复密码")) {
                        String passwordStr = TextHelper.toText(editText.getText());
                        String repeatPasswordStr = TextHelper.toText(passwordEdit.getText());
                        // Mirrors the password listener, but writes only this field's label, so
                        // the password label keeps whatever it showed before.
                        if (repeatPasswordStr != null && repeatPasswordStr.length() > 0 && (!repeatPasswordStr.equals(passwordStr))) {
                            errorViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
                            errorViews.get(v.getId()).setText("密码与重复密码不一致");
                        } else {
                            errorViews.get(v.getId()).setCompoundDrawables(checkIcon, null, null, null);
                            errorViews.get(v.getId()).setText(null);
                        }
                    }
                }
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus off userNoEdit first fires its focus-loss listener, which refreshes
                // userNo; the phone lookup it starts is asynchronous, so phoneNumber may still
                // hold its earlier value when sendSmsCode checks it.
                if (userNoEdit.isFocused()) {
                    codeEdit.requestFocus();
                }
                sendSmsCode(PasswordForgetFragment.this);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forcing focus away from userNoEdit first makes its listener store the current
                // text in userNo before verifyUserNo sends that field.
                if (userNoEdit.isFocused()) {
                    repeatPasswordEdit.requestFocus();
                }
                verifyUserNo(PasswordForgetFragment.this);
            }
        });
        // When a number was passed in, focusing codeEdit is delayed 400 ms so it runs after
        // onCreateView has returned the layout.
        if(userNo != null && !"".equals(userNo)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    codeEdit.setFocusable(true);
                    codeEdit.setFocusableInTouchMode(true);
                    codeEdit.requestFocus();
                }
            },400);
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        // Unregisters all SMSSDK event handlers, including smsEventHandler, when the fragment is
        // destroyed.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Finishes the whole hosting activity instead of popping this fragment.
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Paired with onResume, this keeps smsEventHandler from receiving SDK results while the
        // fragment is paused.
        SMSSDK.unregisterAllEventHandler();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume; since onPause unregisters all handlers, smsEventHandler is
        // registered once for each visible period.
        SMSSDK.initSDK(getActivity(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        SMSSDK.registerEventHandler(smsEventHandler);

        super.onResume();
    }

    /**
     * Checks the trimmed text in order: empty, too short, too long, then a whole-string
     * Pattern.matches. Each failure writes a label-prefixed message into the input's error label
     * and removes the icon; a pass clears the text and shows checkIcon. A null or blank pattern
     * passes on length alone. Example: password abc with minLength 6 stops at the second test with
     * 密码:长度不能小于6位.
     */
    final boolean validateInput(EditText editText, int minLength, int maxLength, String pattern, String incorrectFormatHint, String label) {
        int patternLength;
        String inputData = TextHelper.toText(editText.getText()).trim();
        patternLength = inputData.length();
        int viewId = editText.getId();
        // With minLength 0 an empty entry skips all three length tests and must still satisfy the
        // pattern.
        if ((minLength > 0) && (patternLength == 0)) {
            String message = UiHelper.concatStrings(label, ":不能为空");
            errorViews.get(viewId).setText(message);
            errorViews.get(viewId).setCompoundDrawables(null, null, null, null);
            return false;
        }
        if (patternLength < minLength) {
            String message = label + ":长度不能小于" + minLength+"位";
            errorViews.get(viewId).setText(message);
            errorViews.get(viewId).setCompoundDrawables(null, null, null, null);
            return false;
        }
        if (patternLength > maxLength) {
            String message = label + ":长度不能大于" + maxLength+"位";
            errorViews.get(viewId).setText(message);
            errorViews.get(viewId).setCompoundDrawables(null, null, null, null);
            return false;
        }
        if (pattern == null || pattern.trim().length() == 0) {
            errorViews.get(viewId).setText(null);
            errorViews.get(viewId).setCompoundDrawables(checkIcon, null, null, null);
            return true;
        }
        boolean patternMatches = Pattern.matches(pattern, inputData);
        if (patternMatches) {
            errorViews.get(viewId).setText(null);
            errorViews.get(viewId).setCompoundDrawables(checkIcon, null, null, null);
        }
        else {
            String message = UiHelper.concatThreeStrings(label,
                    ":", incorrectFormatHint);
            errorViews.get(viewId).setCompoundDrawables(null, null, null, null);
            errorViews.get(viewId).setText(message);
        }
        return patternMatches;
    }

    /**
     * Sends the userNo field, not the edit text, so callers must update userNo first. The label
     * shows a pending message until the reply comes back. The callback runs after the label has
     * been updated, with hasResponse false when no response came.
     */
    private void requestPhoneByUserNo(final ResultCallback callback) {
        // send userNo to the server to validate it; the callback receives the response
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("userNo", userNo);
        errorViews.get(userNoEdit.getId()).setCompoundDrawables(null, null, null, null);
        errorViews.get(userNoEdit.getId()).setText("工号验证中...");
        String url = getString(R.string.forgetpassStepFUrl);
        HttpJsonTask.startFragmentRequest(false,
                getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                        url,
                        queryParams,
                        null,
                        AppUtil.getToken(getActivity()),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean hasResponse, String serverResponse, HttpJsonAsyncOptions options) {
                                // When validSuccess is false, the server's errorMessage replaces
                                // the label text; the icon was already cleared at the start of the
                                // request.
                                if (hasResponse) {
                                    JSONObject json = JSON.parseObject(serverResponse);
                                    if (json.getBooleanValue("validSuccess")) {

                                        errorViews.get(userNoEdit.getId())
                                                .setCompoundDrawables(checkIcon, null, null, null);
                                        errorViews.get(userNoEdit.getId()).setText(null);
                                    } else {

                                        errorViews.get(userNoEdit.getId())
                                                .setText(json.getString("errorMessage"));
                                    }
                                } else {
                                    errorViews.get(userNoEdit.getId())
                                            .setText("工号验证失败,服务器内部错误");
                                }

                                if (callback != null) {
                                    callback.onResult(hasResponse, serverResponse);
                                }
                            }
                        }));
    }

    /**
     * Both guards show a dialog and return before the button is disabled. Once disabled, smsButton
     * stays so until smsEventHandler re-enables it on the event 2 result; on success
     * startCountdown disables it again.
     */
    static void sendSmsCode(final PasswordForgetFragment fragment) {
        if (fragment.userNo == null || fragment.userNo.trim().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            UiHelper.showMessageDialog(builder, "工号不能为空");
            return;
        }
        if (fragment.phoneNumber == null || fragment.phoneNumber.trim().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            UiHelper.showMessageDialog(builder, "手机号不能为空");
            return;
        }
        fragment.smsButton.setEnabled(false);

        SmsCodeSender.send(fragment.getActivity(), new SmsCodeCallback(fragment));
    }

    /**
     * Re-checks the edit text's format and, only if it passes, repeats the server lookup with
     * SubmitUserNoCallback in place of the focus listener's callback.
     */
    static void verifyUserNo(final PasswordForgetFragment fragment) {
        fragment.userNoValid = fragment.validateInput(fragment.userNoEdit, 1, 20,
                "^([A-Z]\\d{7,})|(\\d{4,})$", "格式不正确(大写字母+数字/数字)", "工号");
        if (fragment.userNoValid) {
            fragment.requestPhoneByUserNo(new SubmitUserNoCallback(fragment));
        }
    }

    /**
     * Reached from smsEventHandler after event 3 succeeds. Sends userNo with the password text as
     * typed, without the trim used during validation, and hands the loading dialog and password to
     * PasswordSubmitCallback.
     */
    static void submitNewPassword(final PasswordForgetFragment fragment) {
        final String newPass = fragment.passwordEdit.getText().toString();
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("userNo", fragment.userNo);
        queryParams.put("password", newPass);

        final LoadingDialog dialog = LoadingDialog.show(fragment.getActivity(), "提交中...");
        String url = fragment.getString(R.string.forgetpassStepTUrl);
        HttpJsonTask.startFragmentRequest(false,
                fragment.getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                        url,
                        queryParams,
                        null,
                        AppUtil.getToken(fragment.getActivity()),
                        new PasswordSubmitCallback(fragment, dialog, newPass)));
    }

    /**
     * The confirm button has no listener, so pressing it only dismisses the dialog.
     */
    static void showMessage(PasswordForgetFragment fragment, String message) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(message)
                .setPositiveButton("确认", null)
                .create().show();
    }

    /**
     * A non-negative count shows as N秒 on a disabled smsButton, and the fragment and count go to
     * CountdownRunnable one second later. A negative count restores the label and re-enables the
     * button. smsEventHandler starts it at 120, matching the two-minute validity in its message.
     */
    static void startCountdown(final PasswordForgetFragment fragment, final int seconds) {
        if (seconds >= 0) {
            if (fragment.smsButton.isEnabled()) {
                fragment.smsButton.setEnabled(false);
            }
            fragment.smsButton.setText("" + seconds + "秒");

            new Handler().postDelayed(new CountdownRunnable(fragment, seconds), 1000);
        }
        else {
            fragment.smsButton.setText("获取验证码");
            fragment.smsButton.setEnabled(true);
        }
    }

    /**
     * Lets requestPhoneByUserNo report back to its caller after updating the label; hasResponse
     * false means no server reply arrived.
     */
    interface ResultCallback {
        void onResult(boolean hasResponse, String responseString);
    }
}
