/*
 * Registers a new gesture password by asking for the same pattern twice. The callback built in
 * onCreateView rejects short input, hashes each accepted pattern with CommonUtil.md5 and keeps the
 * first hash in firstGesture. A matching second entry is posted to the server together with a save
 * callback that receives this fragment. A mismatch clears firstGesture, so the next pattern starts
 * over as a first entry. finishWithResult hands RESULT_OK with an empty intent back to the hosting
 * activity and closes it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordDrawLine;
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordView;
import com.valnovo.ccifamily.util.CommonUtil;

public class GesturePasswordRegisterFragment extends Fragment {
  /**
   * Hash of the first accepted pattern; null or blank means the next input is treated as the first
   * entry.
   */
  private String firstGesture;
  TextView validPasswordText;
  GesturePointPasswordView gestureView;

  public void finishWithResult(){
    Intent intent = new Intent();
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle("新增手势密码");
    getArguments().getString("com.valnovo.fujinfamily.activity.fragment." +
        "GesturePasswordRegisterFragment.emp_no");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_gesture_add, container, false);
    validPasswordText = (TextView) view.findViewById(R.id.valid_password);

    ViewGroup gestureContainer = (ViewGroup)view.findViewById(R.id.gesture_view);
    gestureView = new GesturePointPasswordView(getActivity(),false,"-1",R.drawable.gesture_password,new GesturePointPasswordDrawLine.GesturePointPasswordCallback() {
      @Override
      public void onGestureCodeInput(String inputCode) {
          // The raw pattern is stored in AppUtil.serverTag before any check, so rejected input is
          // stored there as well.
          AppUtil.serverTag = inputCode;

        // 密码必须大于3个点
        if (null == inputCode || inputCode.trim().length() <= 3) {
          // A trimmed length of 3 or less, e.g. "123", is rejected, and firstGesture is left as it
          // was.
          validPasswordText.setText(Html.fromHtml("<font color=\"red\">最少链接4个点，请重新输入</font>"));
          Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
          validPasswordText.startAnimation(shake);
          // 保持绘制的线，1秒后清除
          gestureView.clearDrawLine(1000L);
          return;
        }
        // From here inputCode is the 32-character hash, so firstGesture is compared as a hash and
        // only the hash is sent as "password".
        inputCode = CommonUtil.md5(inputCode, 32);
        if (null != firstGesture && !"".equals(firstGesture.trim())) {
          // 两次手势是否一样
          if (inputCode.trim().equals(firstGesture)) {
            if (inputCode.equals(firstGesture)) {
              // 将手势密码提交到服务器保存
              String token = AppUtil.getToken(getActivity());
              String url = Urls.saveCczjUserHandSecret.getValue();
              JSONObject jsonParam = new JSONObject();
              jsonParam.put("password", inputCode);
              String inputTemp = inputCode;
              // The options show "保存中。。。" while the request runs, and the save callback receives
              // this fragment and the hash.
              HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中。。。", true
                  , RequestType.POST, url, null, jsonParam, token, new GesturePasswordSaveCallback(GesturePasswordRegisterFragment.this, inputTemp));
              HttpRequestHelper.execute(getActivity(), options);
            }
          } else {
            validPasswordText.setText(Html.fromHtml("<font color=\"red\">两次输入不一致，请重新输入</font>"));

            // Clearing the first hash makes the user enter both patterns again.
            firstGesture = null;
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            validPasswordText.startAnimation(shake);
            // 保持绘制的线，1秒后清除
            gestureView.clearDrawLine(1000L);
          }
        } else {
          validPasswordText.setText(Html.fromHtml(new StringBuilder("<font  color=\"blue\">")
                  .append(getString(R.string.input_repeat_gesture_pass))
                  .append("</font>").toString()));
          // First entry: the hash is kept and the prompt asks for the same pattern again.
          firstGesture = inputCode;
          // 保持绘制的线，1秒后清除
          gestureView.clearDrawLine(1000L);
        }
      }
      @Override
      public void checkedSuccess(String text) {


      }
      @Override
      public void checkedFail(String text) {


      }
    });
    // Attaches the gesture view to the gesture_view container from the layout.
    gestureView.setParentContainer(gestureContainer);
    return view;
  }

}
