/*
 * Sets up gesture-password checking once the server returns the user's stored gesture secret. The
 * reply's userHandSecret supplies the expected hash, kept in the fragment's gesturePassword. A
 * GesturePointPasswordView is then built whose input handler hashes each drawn code and compares
 * it. A match closes the activity with RESULT_OK. A mismatch counts maxAttempts down and, once it
 * reaches zero, sends a logout request. When no password is stored, the user is sent to register
 * one.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.GesturePasswordRegisterActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserHandSecret;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordDrawLine;
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordView;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

class GesturePasswordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GesturePointPasswordFragment fragment;

    GesturePasswordCallback(GesturePointPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject result = JSON.parseObject(response);
            // The nested object is turned back into text and parsed as UserHandSecret. When
            // handSecret comes out null, gesturePassword keeps its earlier value.
            this.fragment.handSecret = JSON.parseObject(JSON.toJSONString(result.getJSONObject("userHandSecret")), UserHandSecret.class);
            if (this.fragment.handSecret != null) {
                this.fragment.gesturePassword = this.fragment.handSecret.getHandPwd();
            }

            this.fragment.gestureView = new GesturePointPasswordView(this.fragment.getActivity(), false, "-1", R.drawable.gesture_password, new GesturePointPasswordDrawLine.GesturePointPasswordCallback() {
                public void onGestureCodeInput(String gestureCode) {
                    if (gestureCode != null && gestureCode.trim().length() != 0) {
                        // The raw drawn code is stored in AppUtil.serverTag on every non-blank
                        // input, whether it matches or not.
                        AppUtil.serverTag = gestureCode;
                        // The code is hashed with CommonUtil.md5 at length 32, then trimmed, and
                        // that is the form compared against gesturePassword.
                        String hashedCode = CommonUtil.md5(gestureCode, 32);
                        if (hashedCode.trim().equals(GesturePasswordCallback.this.fragment.gesturePassword)) {
                            GesturePasswordCallback.this.fragment.validPasswordText.setText(Html.fromHtml("<font color=\"blue\">密码正确</font>"));
                            // A correct code restores maxAttempts to 5 and passes a delay of 0 to
                            // clearDrawLine, where a wrong code passes 1000.
                            GesturePasswordCallback.this.fragment.maxAttempts = 5;
                            GesturePasswordCallback.this.fragment.gestureView.clearDrawLine(0L);
                            GesturePointPasswordFragment passwordFragment = GesturePasswordCallback.this.fragment;
                            Intent resultIntent = new Intent();
                            passwordFragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                            passwordFragment.getActivity().finish();
                        } else {
                            GesturePasswordCallback.this.fragment.gestureView.clearDrawLine(1000L);
                            GesturePasswordCallback.this.fragment.validPasswordText.setText(Html.fromHtml("<font color=\"red\">密码错误</font>"));
                            // Example: from 5, four wrong codes show 4, 3, 2 and 1 chances left,
                            // and the fifth brings the count to 0 and triggers logout.
                            --GesturePasswordCallback.this.fragment.maxAttempts;
                            if (GesturePasswordCallback.this.fragment.maxAttempts <= 0) {
                                Toast.makeText(GesturePasswordCallback.this.fragment.getActivity(), "输入错误次数太多，请重新登录", Toast.LENGTH_SHORT).show();
                                GesturePointPasswordFragment logoutFragment = GesturePasswordCallback.this.fragment;
                                String token = AppUtil.getToken(logoutFragment.getActivity());
                                // Logout is sent as a GET to Urls.logout with the current token,
                                // and GesturePasswordLogoutCallback handles the reply. The shake
                                // animation below still runs in this case.
                                HttpRequestHelper.sendRequest(logoutFragment.getActivity(), new HttpJsonAsyncOptions(RequestType.GET, Urls.logout.getValue(), token, new GesturePasswordLogoutCallback(logoutFragment, null)));
                            } else {
                                Toast.makeText(GesturePasswordCallback.this.fragment.getActivity(), UiHelper.newBuilderFromString("输入错误，您还有").append(GesturePasswordCallback.this.fragment.maxAttempts).append("次机会").toString(), Toast.LENGTH_SHORT).show();
                            }

                            Animation shake = AnimationUtils.loadAnimation(GesturePasswordCallback.this.fragment.getActivity(), R.anim.shake);
                            GesturePasswordCallback.this.fragment.validPasswordText.startAnimation(shake);
                        }
                    } else {
                        // Blank or whitespace-only input is not counted as an attempt; it only
                        // shows a dialog.
                        UiHelper.showMessageDialog(new AlertDialog.Builder(GesturePasswordCallback.this.fragment.getActivity()), "密码不能为空");
                    }
                }

                // Both check results are ignored here; all handling happens in onGestureCodeInput.
                public void checkedFail(String message) {
                }

                public void checkedSuccess(String message) {
                }
            });
            // The view is attached to the fragment's gestureContainer even when no password is
            // stored.
            this.fragment.gestureView.setParentContainer(this.fragment.gestureContainer);
            if (this.fragment.gesturePassword == null || this.fragment.gesturePassword.trim().length() == 0) {
                Intent registerIntent = new Intent(this.fragment.getActivity(), GesturePasswordRegisterActivity.class);
                // Request code 3 is the code that the registration result returns with.
                this.fragment.startActivityForResult(registerIntent, 3);
            }
        }

    }
}
