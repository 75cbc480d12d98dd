/*
 * Verifies a drawn gesture against a stored hash and closes the host activity with RESULT_OK when
 * they match. onCreateView builds the gesture view around a callback. If a token is available, it
 * then starts an asynchronous POST whose GestureUserSecretCallback receives this fragment. Each
 * gesture is hashed with CommonUtil.md5 and compared with expectedPassword, which onCreateView
 * resets to an empty string before any request is sent. A mismatch leaves the activity open,
 * clears the drawn lines with an argument of 1000 and shakes the status text.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.UiHelper;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserHandSecret;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordDrawLine;
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordView;

import java.util.HashMap;
import com.valnovo.ccifamily.util.CommonUtil;

public class GestureValidPasswordFragment extends Fragment {

    private TextView validPasswordView;
    private GesturePointPasswordView gestureView;
    UserHandSecret userHandSecret;
    /**
     * Compared against the trimmed 32-length md5 of each gesture; reset to an empty string on
     * every onCreateView, so a recreated view starts from that value again.
     */
    String expectedPassword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("验证手势密码");
        getArguments().getString("com.valnovo.fujinfamily.activity.fragment.GestureValidPasswordFragment.emp_no");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_gesture_valid, container, false);
        validPasswordView = view.findViewById(R.id.valid_password);

        expectedPassword = "";
        ViewGroup gestureContainer = view.findViewById(R.id.gesture_view);
        GesturePointPasswordDrawLine.GesturePointPasswordCallback gestureCallback = new GesturePointPasswordDrawLine.GesturePointPasswordCallback() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // Null or whitespace-only input only shows a dialog; nothing is hashed, stored or
                // compared.
                if (inputCode == null || inputCode.trim().length() == 0)
                    UiHelper.showMessageDialog(new AlertDialog.Builder(getActivity()), "密码不能为空");
                else {
                    // The raw gesture code is written to the shared AppUtil.serverTag before the
                    // check, so it is kept whether or not it matches.
                    AppUtil.serverTag = inputCode;
                    if (CommonUtil.md5(inputCode, 32).trim().equals(expectedPassword)) {
                        validPasswordView.setText(Html.fromHtml("<font color=\"blue\">密码正确</font>"));
                        gestureView.clearDrawLine(0);
                        Intent intent = new Intent();
                        // The result has to be set before finish() so the calling activity
                        // receives RESULT_OK, here with an empty Intent.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        gestureView.clearDrawLine(1000);
                        validPasswordView.setText(Html.fromHtml("<font color=\"red\">密码错误</font>"));
                        Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.shake);
                        validPasswordView.startAnimation(shakeAnimation);
                    }
                }
            }

            @Override
            public void checkedSuccess(String s) {

            }

            @Override
            public void checkedFail(String s) {

            }
        };

        // gestureCallback must exist before this constructor, which takes it together with the
        // drawable; the view is then attached to the inflated container.
        gestureView = new GesturePointPasswordView(getActivity(), false, "-1", R.drawable.gesture_password, gestureCallback);
        gestureView.setParentContainer(gestureContainer);
        final String token = AppUtil.getToken(getActivity());
        // When the token is null or exactly one character long, no request is sent and
        // expectedPassword keeps its empty value.
        if (token != null && token.length() != 1) {
            String url = Urls.queryCczjUserHandSecret.getValue();
            RequestType type = RequestType.POST;
            HashMap<String, String> requestParam = new HashMap<String, String>();
            // The token is put into requestParam through UiHelper.putIntoEmptyMap, and the
            // returned map is passed to the options next to requestParam.
            HashMap headerMap = UiHelper.putIntoEmptyMap(requestParam, "token", token);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, type, url, headerMap, null, requestParam, new GestureUserSecretCallback(this));
            HttpRequestHelper.executeAsync(getActivity(), options);
        }
        return view;
    }


}
