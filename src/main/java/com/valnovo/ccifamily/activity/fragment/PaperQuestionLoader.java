/*
 * Loads a questionnaire's questions and target-employee properties for PaperQuestionFragment once
 * a sign state arrives through onResult. The argument chooses the query URL. The request sends the
 * site number, paper number and device id. The reply fills the fragment's paperBodies and
 * targetEmpProps lists. Questions where a new item title begins are then marked, and both list
 * views get new adapters. These adapters also hold the fragment's saved answers and joined flag.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.EmpPropAdapter;
import com.valnovo.ccifamily.adapter.PaperBodyAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperBody;
import com.valnovo.ccifamily.bean.TargetEmpProp;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PaperQuestionLoader implements ResultListener {
    final PaperQuestionFragment fragment;

    PaperQuestionLoader(PaperQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int p) {
        // Only p == 1 together with isRealName "Y" queries by user number. Every other case, such
        // as p of 0 or 2, queries by terminal number.
        boolean noSign = p == 1;
        if (noSign) {
            if ("Y".equals(fragment.isRealName)) {
                fragment.saveUrl = Urls.queryAnswersByUserNo.getValue();
            } else {
                fragment.saveUrl = Urls.queryAnswersByTerminalNo.getValue();
            }
        } else {
            fragment.saveUrl = Urls.queryAnswersByTerminalNo.getValue();
        }

        HashMap<String, Object> map = new HashMap<>();
        // The site number comes from the stored login user. terminalNo is left out when the
        // fragment has no context, and the request is still sent.
        map.put("siteNo", AppUtil.loadLoginUser(fragment.getActivity()).getSiteNo());
        map.put("paperNo", fragment.paperNo);
        if (fragment.getContext() != null) {
            map.put("terminalNo", DeviceIdHelper.getDeviceId(fragment.getContext()));
        }
        // Both lists are replaced before the request is sent. If the request fails they stay empty
        // and no adapter is set.
        fragment.paperBodies = new ArrayList<>();
        fragment.targetEmpProps = new ArrayList<>();
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true,
                "正在加载...", true, RequestType.POST, fragment.saveUrl, map,
                AppUtil.getToken(fragment.getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                Log.i("wj_save_ck__result", result);
                List<TargetEmpProp> targetEmpProps = new ArrayList<>();
                List<PaperBody> paperBodies = new ArrayList<>();
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

                    Log.i("wj_save_ck__paperHead", "" + jsonObject.getJSONObject("paperHead"));
                    JSONArray arr = jsonObject.getJSONArray("paperBodies");
                    Log.i("wj_save_ck__arr", "" + arr);
                    if (arr != null && !arr.isEmpty()) {
                        List<PaperBody> temps = gson.fromJson(arr.toJSONString(), new TypeToken<List<PaperBody>>() {
                        }.getType());
                        fragment.paperBodies.addAll(temps);

                        // First pass: the first question with a non-null title is marked first,
                        // and its title becomes the running title.
                        String tempTitle = "";
                        for (int i = 0; i < fragment.paperBodies.size(); i++) {
                            if (fragment.paperBodies.get(i).getItemTitle() == null) {
                                continue;
                            }
                            tempTitle = fragment.paperBodies.get(i).getItemTitle();
                            fragment.paperBodies.get(i).setFirst(true);
                            break;
                        }

                        // Second pass: each question whose non-null title differs from the running
                        // title is marked. For titles A, A, null, B, A, the marks fall on indexes
                        // 0, 3 and 4. A null title neither ends nor starts a group.
                        for (int i = 0; i < fragment.paperBodies.size(); i++) {
                            if (fragment.paperBodies.get(i).getItemTitle() != null && !fragment.paperBodies.get(i).getItemTitle().equals(tempTitle)) {
                                tempTitle = fragment.paperBodies.get(i).getItemTitle();
                                fragment.paperBodies.get(i).setFirst(true);
                            }
                        }
                    }

                    JSONArray propArr = jsonObject.getJSONArray("targetEmpProps");
                    if (propArr != null && !propArr.isEmpty()) {
                        List<TargetEmpProp> temps = gson.fromJson(propArr.toJSONString(), new TypeToken<List<TargetEmpProp>>() {
                        }.getType());
                        fragment.targetEmpProps.addAll(temps);
                    }

                    // With no properties, both empInfoListView and empPropView are hidden instead
                    // of being given an empty adapter.
                    if (fragment.targetEmpProps.size() > 0) {
                        fragment.empInfoListView.setAdapter(new EmpPropAdapter(fragment.getActivity(), fragment.targetEmpProps, fragment.ansEmpInfos, fragment.isJoined));
                    } else {
                        fragment.empInfoListView.setVisibility(View.GONE);
                        fragment.empPropView.setVisibility(View.GONE);
                    }

                    // This adapter is set even when no questions came back, which leaves an empty
                    // question list.
                    fragment.questionListView.setAdapter(new PaperBodyAdapter(fragment.getActivity()
                            , fragment.paperBodies, fragment.paperAnsBodies, fragment.isJoined));

                    Log.i("wj_save_mQue_size", "" + fragment.paperBodies.size());
                }
            }
        });
        HttpRequestHelper.request(fragment.getActivity(), httpJsonAsyncOptions);
    }
}
