/*
 * Verifies the phone number passed in the fragment arguments with an SMS code. It then either
 * moves on to a screen for entering a new number or submits the passed number as the employee's
 * new mobile. The send button asks the server for a code, stores the returned code per number
 * through CommonUtil and runs a countdown on its own label. The next button checks the typed code
 * against the stored one for format, age and hash, then runs the Saripaar validator. On success,
 * the code branches on changeType, which onCreateView sets by comparing the passed number with the
 * employee's stored mobile.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.PersonTelephoneInfosDetailToActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.ConnectType;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonChangeField;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.NetworkTypeListener;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SMSBroadcastReceiver;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import com.valnovo.ccifamily.util.CommonUtil;

public class PersonTelephoneInfosDetailFragment extends BaseFragment implements Validator.ValidationListener {
    private TextView phoneTypeView;
    @NotEmpty(message = "请输入短信验证码", trim = true, sequence = 1)
    private EditText codeInput;
    private Button sendButton;
    private Button nextButton;
    private String empNo;
    private String phoneNum;
    private SMSBroadcastReceiver smsReceiver;
    private Validator validator;
    /**
     * Stays "0" until onCreateView sets it to "1" (the passed number is the stored mobile, so it
     * is the old number) or "2" (any other number); onValidationSucceeded acts only on "1" and
     * "2".
     */
    private String changeType = "0";
    private String employeeStr;
    String userType;
    /**
     * Package-private id sent unchanged as the personalInfoApplyHId parameter by submitApplyState.
     */
    Long personalInfoApplyHId;
    private Employee employee;
    /**
     * Reused list that is cleared before each submission, so each apply record carries exactly one
     * MOBILE_PHONE entry.
     */
    private List<PersonChangeField> personChangeFields;
    /**
     * The employee's stored mobile, used to choose changeType and sent on as the previous number.
     */
    private String mobilePhone;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent date) {
        // Cancelled or failed results return here, so super.onActivityResult is skipped for them
        // as well.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Request code 1 is the one onValidationSucceeded uses for the new-number screen; its
            // RESULT_OK closes this screen too, handing RESULT_OK up to whoever started it after a
            // 50 ms delay posted on the main thread.
            case 1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }, 50);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("更换手机号");
        setHasOptionsMenu(false);
        personChangeFields = new ArrayList<>();
        // Both values are required: phoneNum is compared with equals in onCreateView, and
        // employeeStr must parse to an Employee because empNo and mobilePhone are read from it
        // straight away.
        phoneNum = getArguments().getString("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum");
        employeeStr = getArguments().getString("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr");
        employee = JSON.parseObject(employeeStr, Employee.class);
        empNo = employee.getEmpNo();
        // The login user's type decides whether branch "2" also posts an apply record.
        userType = AppUtil.getLoginUser(getActivity()).getUserType();
        mobilePhone = employee.getMobilePhone();
        validator = new Validator(this);
        // In BURST mode every rule is checked and all failures reach onValidationFailed together.
        validator.setValidationMode(Validator.Mode.BURST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_jiaoyanphone, container, false);

        phoneTypeView = (TextView) contentView.findViewById(R.id.phone_type);
        codeInput = (EditText) contentView.findViewById(R.id.userPhoneInput);
        sendButton = (Button) contentView.findViewById(R.id.sendButton);
        nextButton = (Button) contentView.findViewById(R.id.nextButton);

        // Example: phoneNum "13800000000" equal to the stored mobile gives changeType "1" and the
        // old-number label; any other value gives "2" and the current-number label.
        if (phoneNum.equals(mobilePhone)) {
            changeType = "1";
            UiHelper.appendAndSetTextView(UiHelper.newBuilderFromString("原手机号"), phoneNum, phoneTypeView);
        } else {
            changeType = "2";
            UiHelper.appendAndSetTextView(UiHelper.newBuilderFromString("现手机号"), phoneNum, phoneTypeView);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connect type is resolved first, but its value is not used by the request
                // below.
                AppUtil.queryConnectType(getActivity(), new NetworkTypeListener() {
                    @Override
                    public void onConnectTypeResolved(ConnectType connectType) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userNo", empNo);
                        params.put("telphone", phoneNum);
                        params.put("smsSourceType", "C");

                        String url = Urls.sendSmsCode.getValue();
                        final String key = AppUtil.getToken(getActivity());

                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                                false,
                                null,
                                false,
                                RequestType.GET,
                                url,
                                params,
                                key,
                                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                                    @Override
                                    public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                                        if (success) {
                                            // The response must carry smsCode; it is saved under
                                            // phoneNum so the next button can check the typed code
                                            // later.
                                            JSONObject jsonObject = JSON.parseObject(content);
                                            CommonUtil.saveSmsCode(getActivity(), phoneNum, jsonObject.getString("smsCode"));
                                            new CustomDialog.Builder(getActivity())
                                                    .setTitle("提示")
                                                    .setMessage("验证码将发送至您的手机，请尽快使用。")
                                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                            // Starts a 100-second countdown on the send button,
                                            // which keeps it disabled until the countdown ends.
                                            updateCountdown(PersonTelephoneInfosDetailFragment.this, 100);
                                        } else {
                                            // On failure the button is restored at once so the
                                            // user can ask again.
                                            sendButton.setEnabled(true);
                                            sendButton.setText("获取验证码");
                                        }
                                    }
                                });

                        HttpRequestHelper.sendRequest(getActivity(), options);
                    }
                });
                // Runs as soon as queryConnectType returns, disabling the button during the
                // request so repeated taps cannot send several codes.
                sendButton.setEnabled(false);
                sendButton.setText("获取中...");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code must be four or more digits only: "0427" passes, while "042" or "04a7"
                // are stopped here before any network check.
                String code = codeInput.getText() == null ? "" : codeInput.getText().toString();
                if (!code.matches("^\\d{4,}$")) {
                    Toast.makeText(getContext(), "请输入完整验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                final String inputCode = code;
                AppUtil.queryConnectType(getContext(), new NetworkTypeListener() {
                    @Override
                    public void onConnectTypeResolved(ConnectType connectType) {
                        // The callback can arrive after the fragment has detached; with no
                        // context, nothing is checked or shown.
                        if (getContext() == null)
                            return;

                        // sms[0] holds the stored code in hashed form and sms[1] its save time in
                        // milliseconds; null means no code was stored for this number.
                        String[] sms = CommonUtil.getSmsCode(getContext(), phoneNum);
                        if (sms == null) {
                            Toast.makeText(getContext(), "请获取验证码", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        long ts = System.currentTimeMillis();
                        // Codes live 300000 ms, that is 5 minutes: one saved at 1,000,000 is still
                        // accepted at 1,300,000 but rejected at 1,300,001.
                        if (Long.valueOf(sms[1]) + 300000 < ts) {
                            Toast.makeText(getContext(), "请重新获取验证码", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The typed code is hashed with CommonUtil.md5(…, 32) before comparison,
                        // so the stored value must be in that same form.
                        String md5Code = CommonUtil.md5(inputCode, 32);
                        if (!sms[0].equals(md5Code)) {
                            Toast.makeText(getContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The validator runs only after the code matches, and its success
                        // continues in onValidationSucceeded.
                        nextButton.setEnabled(true);
                        validator.validate();
                    }
                });
            }
        });

        // The listener is attached while building the view, before any click can call validate.
        validator.setValidationListener(this);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the single registration made in onStart.
        getActivity().unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is created and registered only once per fragment instance; later onStart
        // calls just replace its listener. The maximum priority puts it as early as possible among
        // ordered SMS receivers.
        if (smsReceiver == null) {
            smsReceiver = new SMSBroadcastReceiver();
            IntentFilter f = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            f.setPriority(Integer.MAX_VALUE);
            getActivity().registerReceiver(smsReceiver, f);
        }
        smsReceiver.setMessageListener(new SMSBroadcastReceiver.MessageListener() {

            @Override
            public void onReceived(String message) {
                // Takes the last four characters of the message as the code: a body ending in
                // "8316" fills "8316", which then passes the next button's digit check.
                codeInput.setText(message.substring(message.length() - 4));
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing EditText shows its collated message, and only the first error in the list
        // takes focus; failures on other view types are skipped.
        for (ValidationError validationError : errors) {
            final View failedView = validationError.getView();
            if (failedView instanceof EditText) {
                String message = validationError.getCollatedErrorMessage(getActivity());
                EditText failed = (EditText) failedView;
                failed.setError(message);
                if (errors.indexOf(validationError) == 0) {
                    failed.requestFocus();
                }
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Branch "1" passes the employee and the old number on, under the same keys that
        // PersonTelephoneInfosDetailToFragment reads from its arguments.
        if ("1".equals(changeType)) {
            Intent intent = new Intent(getActivity(), PersonTelephoneInfosDetailToActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr", employeeStr);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum", mobilePhone);
            startActivityForResult(intent, 1);
        } else if ("2".equals(changeType)) {
            // Users of type A or C also get an apply record. Both sides of the single | are
            // evaluated, with the same result as ||.
            if ("A".equals(userType) | "C".equals(userType)) {
                String personalInfoApplysUrl = Urls.savePersonalApplys.getValue();
                final String key = AppUtil.getToken(getActivity());
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                PersonalInfoApplyB personalInfoApplyB = new PersonalInfoApplyB();
                personalInfoApplyB.setEmpNo(employee.getEmpNo());
                personalInfoApplyB.setApplyType("E");
                // The list is emptied first so the record carries only the mobile change built
                // below.
                personChangeFields.clear();
                personalInfoApplyB.setChangeFields(personChangeFields);
                PersonChangeField p = new PersonChangeField();
                p.setChangedFieldNo("MOBILE_PHONE");
                p.setChangedFieldName("手机号");
                p.setCurrentValue(phoneNum);
                p.setPreviousValue(employee.getMobilePhone());

                personChangeFields.add(p);
                HashMap<String, Object> personalInfoApplysQueryParams = new HashMap<>();
                personalInfoApplysQueryParams.put("deptNo", employee.getDeptNo());
                personalInfoApplysQueryParams.put("empNo", employee.getEmpNo());

                JSONObject bObj = new JSONObject();

                // The bean is serialized with Gson using the given date pattern and re-parsed by
                // fastjson, so it nests as an object under "personApplyB" rather than as a string.
                bObj.put("personApplyB", JSON.parse(gson.toJsonTree(personalInfoApplyB).getAsJsonObject().toString()));
                HttpJsonAsyncOptions param = new HttpJsonAsyncOptions(false,
                        null,
                        true,
                        RequestType.POST,
                        personalInfoApplysUrl,
                        personalInfoApplysQueryParams,
                        bObj,
                        key,
                        new PersonApplyBSaveCallback(PersonTelephoneInfosDetailFragment.this));

                HttpRequestHelper.sendRequest(getActivity(), param);
            }
            // The user-info update is sent in branch "2" for every user type, after the apply
            // request when one was queued; each request has its own callback.
            String url = Urls.updateUserInfo.getValue();
            final String key = AppUtil.getToken(getActivity());
            // The map from singletonMap must accept put, because the column value is added to it
            // next.
            HashMap userInfoSaveParams = UiHelper.singletonMap("columnName", "MOBILE_PHONE_NO");
            userInfoSaveParams.put("columnValue", phoneNum);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,
                    null,
                    true,
                    RequestType.POST,
                    url,
                    userInfoSaveParams,
                    null,
                    key,
                    new TelephoneUpdateCallback(this));
            HttpRequestHelper.sendRequest(getActivity(), options);
        }
    }

    /**
     * 修改信息审核流程状态
     */
    public void submitApplyState() {
        String url = Urls.updateInfoEditApplyState.getValue();
        final String key = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("personalInfoApplyHId", personalInfoApplyHId);
        params.put("status", "1");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                true,
                "正在提交中",
                true,
                RequestType.GET,
                url,
                params,
                key,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                        if (success) {
                            showSuccessDialog(PersonTelephoneInfosDetailFragment.this);
                        } else {
                            Toast.makeText(getActivity(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        HttpRequestHelper.sendRequest(getActivity(), options);
    }



    /**
     * Static and given the fragment explicitly. A negative seconds value restores the label and
     * enables the button. Otherwise it disables the button, shows the count (100 shows "100秒") and
     * posts a PositionDecrementTask built with the same fragment and seconds 1000 ms later.
     */
    static void updateCountdown(PersonTelephoneInfosDetailFragment fragment, int seconds) {
        if (seconds < 0) {
            fragment.sendButton.setText("获取验证码");
            fragment.sendButton.setEnabled(true);
            return;
        }
        // Disables only when needed, so repeated ticks do not toggle the state.
        if (fragment.sendButton.isEnabled()) {
            fragment.sendButton.setEnabled(false);
        }
        fragment.sendButton.setText(seconds + "秒");
        new Handler().postDelayed(new PositionDecrementTask(fragment, seconds), 1000);
    }

    static void showSuccessDialog(PersonTelephoneInfosDetailFragment personTelephoneInfosDetailFragment) {
        // Fails at once for a null fragment, before the handler or dialog is touched.
        Objects.requireNonNull(personTelephoneInfosDetailFragment);
        // Posted, so the PageDataErrorRunnable runs after this method has shown the dialog.
        new Handler().post(new PageDataErrorRunnable(personTelephoneInfosDetailFragment));
        CustomDialog dialog = new CustomDialog.Builder(personTelephoneInfosDetailFragment.getActivity())
                .setTitle("成功")
                .setMessage("手机号码信息变更申请单提交成功！")
                .setNegativeButton("确定", new TelephoneDetailFinishListener(personTelephoneInfosDetailFragment))
                .create();
        dialog.show();
        // After a successful submission the next button is disabled to prevent a second
        // submission.
        personTelephoneInfosDetailFragment.nextButton.setEnabled(false);
    }
}
