/*
 * Binds an account by checking a user number and password with the server. Creating the view wires
 * up both buttons and sends a GET for a public key, whose reply is handled by PublicKeyCallback.
 * The bind button runs the static attemptBind, which reads this fragment's fields, checks the
 * input and posts it as JSON. The result goes to BindResultCallback. The forgot-password screen is
 * started with request code 2, and onActivityResult uses its result to fill both input fields.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.UserForgetActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.Locale;

import app.common.UiHelper;

public class LoginBundFragment extends BaseFragment {

    private EditText userNoEdit;
    private EditText passwordEdit;
    TextView loginButton;
    private View forgetPassButton;
    /**
     * Set to the host activity in onCreate. It is used for toasts, intents and requests, and
     * attemptBind casts it to Activity.
     */
    Context context;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is used, and only for request code 2. Its "userNo" and "password"
        // extras overwrite both fields.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 2:
                String userNo = data.getStringExtra("userNo");
                String password = data.getStringExtra("password");
                userNoEdit.setText(userNo);
                passwordEdit.setText(password);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("登录绑定");
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_bund,container,false);
        loginButton = (TextView) view.findViewById(R.id.loginButton);
        userNoEdit = (EditText) view.findViewById(R.id.et_user_no);
        passwordEdit = (EditText) view.findViewById(R.id.et_user_pass);
        forgetPassButton = view.findViewById(R.id.forgetPassBtn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptBind(LoginBundFragment.this);
            }
        });
        forgetPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserForgetActivity.class);
                // getText returns an Editable, so the user number is passed as a CharSequence
                // extra, not as a String.
                intent.putExtra("userNo", userNoEdit.getText());
                startActivityForResult(intent, 2);
            }
        });
        //请求服务器获得公钥
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(RequestType.GET, Urls.queryPk.getValue(), new PublicKeyCallback(this));
        // Sent each time the view is created. PublicKeyCallback keeps a reference to this
        // fragment.
        HttpRequestHelper.send(context, httpJsonAsyncOptions);
        return view;
    }

    /**
     * Static, so it reaches every view and the context through the given fragment. The user number
     * is trimmed and upper-cased (" ab12 " becomes "AB12"), but the password is used exactly as
     * typed. Each empty field ends with a toast.
     */
    static void attemptBind(LoginBundFragment loginBundFragment) {
        final String userNo = UiHelper.getTrimmedText( loginBundFragment.userNoEdit).toUpperCase(Locale.CHINESE);
        final String password = loginBundFragment.passwordEdit.getText().toString();
        if (userNo.length() == 0) {
            // The button stays enabled after a failed check, so the user can fix the input and tap
            // again.
            loginBundFragment.loginButton.setEnabled(true);
            Toast.makeText(loginBundFragment.context, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (password.length() == 0) {
            loginBundFragment.loginButton.setEnabled(true);
            Toast.makeText(loginBundFragment.context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject body = new JSONObject();
            body.put("userNo", userNo);
            body.put("passwd", password);
            loginBundFragment.loginButton.setText("绑定中...");
            // The button is disabled while the request is pending, so repeated taps send nothing
            // more. Nothing in this method enables it again after a request is sent.
            loginBundFragment.loginButton.setEnabled(false);
            HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder((Activity) loginBundFragment.context);
            httpRequestBuilder.setPost();
            httpRequestBuilder.setUrl(Urls.validUserPassword.getValue());
            httpRequestBuilder.setJson();
            httpRequestBuilder.setBody(body.toJSONString());
            httpRequestBuilder.setToken(AppUtil.getToken(loginBundFragment.context));
            // The callback receives the same normalised user number and password that went into
            // the body.
            httpRequestBuilder.setCallback(new BindResultCallback(loginBundFragment, userNo, password));
            httpRequestBuilder.execute();
        }
    }
}
