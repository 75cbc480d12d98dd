/*
 * Loads the questionnaire head for the detail fragment. On success with a non-empty "paperHead"
 * object, it stores the parsed PaperHead, copies its joined flag into isJoined and calls bindViews
 * with the saved view. Every other path shows the same invalid-number toast and finishes the
 * hosting activity. Those paths are a failed request, a missing or empty object, or a parse that
 * yields null. So the detail screen never stays open without data.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperHead;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

class PaperHeadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PaperResearchDetailFragment fragment;

    /**
     * The root view passed in at creation, kept so that bindViews can fill it once the data
     * arrives.
     */
    final View view;

    PaperHeadCallback(PaperResearchDetailFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject data = JSON.parseObject(resultContent);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject jsonObject = data.getJSONObject("paperHead");
            // An empty object is treated the same as a missing one, so an invalid number is
            // reported before any parsing.
            if (jsonObject != null && !jsonObject.isEmpty()) {
                fragment.paperHead = gson.fromJson(jsonObject.toJSONString(),
                        new TypeToken<PaperHead>(){}.getType());
                if (fragment.paperHead != null) {
                    // isJoined is set before bindViews so the binding reads the current joined
                    // state.
                    fragment.isJoined = fragment.paperHead.getIsJoined();
                    fragment.bindViews(view);
                }else{
                    // The toast's context is MainActivity.instance, not the activity that is
                    // finished on the next line.
                    Toast.makeText(MainActivity.instance,
                            "問卷調查編號無效！", Toast.LENGTH_SHORT).show();
                    fragment.getActivity().finish();
                }
            }else{
                Toast.makeText(MainActivity.instance,
                        "問卷調查編號無效！", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
            }
        }else{
            Toast.makeText(MainActivity.instance,
                    "問卷調查編號無效！", Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        }
    }
}
