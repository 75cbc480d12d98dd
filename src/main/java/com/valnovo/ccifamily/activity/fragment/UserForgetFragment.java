/*
 * Runs a password-reset form: the ID card number, a join date and a new password entered twice are
 * checked live and on tap, then sent to a reset endpoint with the password encrypted. Two text
 * watchers write pass/fail flags into vaMap, and the click handler reads them through
 * hasInvalidFields before calling submit, which calls updatePassword. A public-key GET starts each
 * time the view is built, and updatePassword stops with a toast when AppUtil.getPublicKey returns
 * null. On success the user number and the typed password go back to the host activity as
 * RESULT_OK, and that activity finishes.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

public class UserForgetFragment extends BaseFragment {
    private EditText passwordInput;
    private EditText repeatPasswordInput;
    private EditText idCardNoInput;
    private EditText dateInInput;
    private Button submitBtn;
    private TextView passValid;
    private TextView repeatPassValid;
    private TextView idCardNoValid;
    private TextView dateInValid;
    /**
     * Holds the host activity, set in onCreate; the success callback casts it to Activity to set
     * the result and finish.
     */
    Context context;
    /**
     * 各输入项的校验结果, true表示无误, false表示存在错误
     */
    private SparseBooleanArray vaMap = new SparseBooleanArray();

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public UserForgetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("忘记密码");
        // This runs in onCreate, before onCreateView, so the key request there already has a
        // non-null context.
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_forget, container, false);
        passwordInput = view.findViewById(R.id.userPassInput);
        idCardNoInput = view.findViewById(R.id.id_card_no);
        dateInInput = view.findViewById(R.id.date_in);
        repeatPasswordInput = view.findViewById(R.id.passRepeatInput);
        submitBtn = view.findViewById(R.id.submitBtn);
        passValid = view.findViewById(R.id.passValid);
        repeatPassValid = view.findViewById(R.id.repeatPassValid);
        idCardNoValid=view.findViewById(R.id.id_card_no_valid);
        dateInValid=view.findViewById(R.id.date_in_valid);

        // Flags are keyed by view id and start true, so hasInvalidFields passes until a watcher
        // writes false. Only the two password ids are ever rewritten, so the ID card and date
        // fields rely on the empty checks in the click handler.
        vaMap.put(R.id.userPassInput, true);
        vaMap.put(R.id.passRepeatInput, true);
        vaMap.put(R.id.id_card_no_valid, true);
        vaMap.put(R.id.date_in_valid, true);
        // Starts the public-key GET with a callback that holds this fragment; it repeats whenever
        // the view is rebuilt.
        HttpRequestHelper.execute(context, new HttpJsonAsyncOptions(RequestType.GET, Urls.queryPk.getValue(), new UserForgetKeyCallback(this)));//获取公钥

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int lengthBefore) {
                String curVal = s.toString();
                if (curVal.trim().length() > 0) {
                    if (curVal.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$")) {
                        passValid.setText("");
                        vaMap.put(passwordInput.getId(), true);
                    } else {
                        passValid.setText("密码存在非法字符");
                        vaMap.put(passwordInput.getId(), false);
                    }
                } else {
                    passValid.setText("密码不能为空");
                    vaMap.put(passwordInput.getId(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        repeatPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same character rules to the repeat field on its own; whether the two
                // fields match is checked only on submit.
                String cur = s.toString();
                if (cur.trim().length() > 0) {
                    if (cur.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$")) {
                        repeatPassValid.setText("");
                        vaMap.put(repeatPasswordInput.getId(), true);
                    } else {
                        repeatPassValid.setText("重复密码存在非法字符");
                        vaMap.put(repeatPasswordInput.getId(), false);
                    }
                } else {
                    repeatPassValid.setText("重复密码不能为空");
                    vaMap.put(repeatPasswordInput.getId(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null getText is treated as an empty string, so the checks below never see
                // null.
                String idCardNo=idCardNoInput.getText()==null?"":idCardNoInput.getText().toString();
                String dateIn=dateInInput.getText()==null?"":dateInInput.getText().toString();
                String pass = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
                String repeatPass = repeatPasswordInput.getText() == null ? "" : repeatPasswordInput.getText().toString();
                // Checks run in order and stop at the first failure without clearing older
                // messages. The ID card and date values are not trimmed, so " " passes these two
                // checks.
                if ("".equals(idCardNo)){
                    idCardNoValid.setText("身份证号不能为空");
                    return;
                }
                if ("".equals(dateIn)){
                    dateInValid.setText("入集团日期不能为空");
                    return;
                }
                if ("".equals(pass)) {
                    passValid.setText("密码不能为空");
                    return;
                }
                // For example, "12345" has length 5, which is below 6, so it is rejected here even
                // though the watcher accepted its characters.
                if (pass.length() < 6) {
                    passValid.setText("请输入6位及以上密码");
                    return;
                }
                if ("".equals(repeatPass)) {
                    repeatPassValid.setText("重复密码不能为空");
                    return;
                }
                // The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not
                // match.
                if (!pass.equals(repeatPass)) {
                    Toast.makeText(context, "重复密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Catches a bad character in either password field, which the length and equality
                // checks above would let through.
                if (hasInvalidFields()) {
                    Toast.makeText(context, "请先处理存在的错误，再提交", Toast.LENGTH_SHORT).show();
                } else {
                    // Blocks repeat taps. The request callback, or a failure to send, enables the
                    // button again.
                    submitBtn.setEnabled(false);
                    submit();
                }
            }
        });
        return view;
    }

    /**
     * Reads the fields again rather than taking values from the click handler. If updatePassword
     * throws, the button label and enabled state are restored before the error toast.
     */
    private void submit() {
        String idCardNo=idCardNoInput.getText()==null?"":idCardNoInput.getText().toString();
        String dateIn=dateInInput.getText()==null?"":dateInInput.getText().toString();
        String pass = passwordInput.getText() != null ? passwordInput.getText().toString() : "";
        try {
            updatePassword(idCardNo,dateIn,pass);
        }catch(Exception e){
            submitBtn.setText("提    交");
            submitBtn.setEnabled(true);
            Toast.makeText(context, "密码修改异常，请联系资讯", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * indexOfValue returns -1 when no flag is false, so one false entry is enough to block
     * submission.
     */
    private boolean hasInvalidFields() {
        return vaMap.indexOfValue(false) > -1;
    }

    /**
     * The ID card number and date are sent unchanged as idCardNo and inDate; only the encrypted
     * form of the password goes into the request map.
     */
    private void updatePassword(String idCardNo,String dt, String pass) {
        java.security.Key key = AppUtil.getPublicKey();//获取密钥
        String encrypted;
        if (key!=null&&!"".equals(key)){
            // The key is only checked for presence here. The password goes through AppUtil.encrypt;
            // the form body encodes it.
            encrypted= AppUtil.encrypt(pass);
        }else{
            Toast.makeText(context, "获取密钥请求失败", Toast.LENGTH_SHORT).show();
            submitBtn.setEnabled(true);
            return;
        }

        // Posts to the reset endpoint with the three fields as its parameters.
        Urls url=Urls.updateUserPasswordByIdCard;
        RequestType type=RequestType.POST;
        String targetUrl = url.getValue();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("idCardNo", idCardNo);
        hashMap.put("inDate", dt);
        hashMap.put("passwd", encrypted);
        // Shows an in-progress label; the callback restores it.
        submitBtn.setText("提交中...");
        submitBtn.setEnabled(false);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(type, targetUrl, hashMap, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String resultBody, HttpJsonAsyncOptions options) {
                // The button is restored before the branch, so it comes back on both success and
                // failure.
                submitBtn.setText("提    交");
                submitBtn.setEnabled(true);
                if (success) {
                    // The user number is read from the "userNo" field of the JSON response body.
                    String userNo = JSON.parseObject(resultBody).getString("userNo");
                    Intent intent = new Intent();
                    // The password is read from the field again when the response arrives, and
                    // returned in plain text beside userNo in the result Intent.
                    String pass = passwordInput.getText().toString();
                    intent.putExtra("userNo", userNo);
                    intent.putExtra("password", pass);
                    // If the context is not an Activity, the cast throws and the catch shows the
                    // message asking the user to go back and log in again.
                    try{
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                        Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        Toast.makeText(context, "密码修改成功, 请返回重新登录！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "密码修改异常，请联系资讯", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpRequestHelper.execute(context, options);
    }

    /**
     * Only delegates to the superclass; no request is cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
