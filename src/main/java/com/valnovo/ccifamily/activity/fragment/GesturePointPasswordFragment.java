/*
 * Gesture-password entry screen that sends the user to the register, alternative-check or SMS
 * activity according to request codes and reports the final outcome to its host. onCreateView asks
 * the server for the user's hand secret when a token exists, passing this fragment to the
 * callback. The buttons choose their target by whether gesturePassword is empty, and it is reset
 * to "" each time the view is created. onActivityResult chains the steps: codes 0 and 1 open
 * registration with code 2, codes 2 and 3 finish with RESULT_OK, and code 4 shows a toast and
 * opens registration.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.GesturePasswordRegisterActivity;
import com.valnovo.ccifamily.activity.GestureValidPasswordActivity;
import com.valnovo.ccifamily.activity.NoteCheckActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserHandSecret;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordView;

import java.util.HashMap;

public class GesturePointPasswordFragment extends Fragment {
  /**
   * Same value as Activity.RESULT_CANCELED.
   */
  public static final int RESULT_DEFAULT = 0;
  private String empNo;
  String gesturePassword;
  TextView validPasswordText;
  int maxAttempts;
  ViewGroup gestureContainer;
  private View forgetPasswordButton;
  private View otherLoginButton;
  UserHandSecret handSecret;
  GesturePointPasswordView gestureView;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A non-OK result only closes the activity for code 3, with RESULT_DEFAULT; for any other code
    // the user stays on this screen.
    if (resultCode != Activity.RESULT_OK) {
      if (requestCode == 3) {
        Intent intent = new Intent();
        getActivity().setResult(RESULT_DEFAULT, intent);
        getActivity().finish();
      }
      return;
    }

    if (requestCode == 0 || requestCode == 1) {
      // 切换登录方式，或者重新设置手势密码
      Intent intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
      // The employee number is passed under the key that GesturePasswordRegisterFragment reads.
      intent.putExtra("com.valnovo.fujinfamily.activity.fragment.GesturePasswordRegisterFragment.emp_no", empNo);
      startActivityForResult(intent, 2);
    }

    if (requestCode == 2 || requestCode == 3) {
      // 手势密码设置或校验完成
      Intent intent = new Intent();
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }

    if (requestCode == 4) {
      Toast.makeText(getActivity(), "短信验证成功", Toast.LENGTH_LONG).show();
      // After the SMS check, registration is opened without the employee-number extra.
      Intent intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
      startActivityForResult(intent, 2);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.empNo = getArguments().getString("com.valnovo.ccifamily.activity.fragment.GesturePointPasswordFragment.emp_no");
    handSecret = new UserHandSecret();
    maxAttempts = 5;
    getActivity().setTitle("请输入手势密码");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_gesture_input, container, false);
    gestureContainer = (ViewGroup) view.findViewById(R.id.gesture_view);
    // With an empty value both buttons take the registration path until it becomes non-empty.
    gesturePassword = "";
    validPasswordText = (TextView) view.findViewById(R.id.valid_password);
    forgetPasswordButton = view.findViewById(R.id.forget_gesture_password);
    otherLoginButton = view.findViewById(R.id.use_other_login_method);
    ButtonOnClickListener adapter = new ButtonOnClickListener();
    forgetPasswordButton.setOnClickListener(adapter);
    otherLoginButton.setOnClickListener(adapter);

    String token = AppUtil.getToken(getActivity());
    // 查询用户手势密码是否存在
    if (null != token && token.length() != 1) {
      String url = Urls.queryCczjUserHandSecret.getValue();
      RequestType requestType = RequestType.POST;

      // The token travels in a header map here, and the params map is empty.
      HashMap<String, String> headers = new HashMap<>();
      headers.put("token", token);
      HashMap<String, Object> params = new HashMap<>();

      Log.i("url---Salary---5-1", new StringBuilder().append(url).append("--").append(params.toString()).toString());
      HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, requestType, url, params, null, headers, new GesturePasswordCallback(this));
      HttpRequestHelper.execute(getActivity(), options);
    }
    return view;
  }

  interface ResultCallback {
    void onResult(boolean result);
  }

  /**
   * With no stored gesture both buttons open registration with code 2; otherwise "forget" opens
   * the SMS check with code 4 and "other login" opens GestureValidPasswordActivity with code 1,
   * and both outcomes lead back to registration through onActivityResult.
   */
  private class ButtonOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      Intent intent = null;
      if (view.getId() == R.id.forget_gesture_password) {
        // 当用户忘记手势密码时，我们需要给用户新设置手势密码
        if (null == gesturePassword || gesturePassword.trim().length() == 0) {
          intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
          startActivityForResult(intent, 2);
        } else {
          // 密码已经存在，走短信验证
          intent = new Intent(getActivity(), NoteCheckActivity.class);
          startActivityForResult(intent, 4);
        }

      } else if (view.getId() == R.id.use_other_login_method) {
        // 其他验证方式登录
        if (null == gesturePassword || gesturePassword.trim().length() == 0) {
          intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
          startActivityForResult(intent, 2);
        } else {

            intent = new Intent(getActivity(), GestureValidPasswordActivity.class);
          startActivityForResult(intent, 1);
        }
      }
    }
  }
}
