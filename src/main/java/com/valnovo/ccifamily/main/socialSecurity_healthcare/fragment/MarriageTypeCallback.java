/*
 * Handles the marriage-status type reply for the fund apply form. It binds the types array into
 * columnDescs with Gson and fills marrySituationOptions from it. When the saved withdrawal has
 * reason "D", it shows the saved status by name and, for isMarried "1", the partner fields. A
 * failed request shows a toast, while a missing array or any other reason just returns.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class MarriageTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    MarriageTypeCallback(FundApplyFragment fragment) {
        this.fragment = fragment;
    }

    final FundApplyFragment fragment;

    @Override
    @SuppressLint("ResourceAsColor")
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            JSONObject jobj = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray childjsonArray = jobj.getJSONArray("types");
            if(childjsonArray != null) {
                fragment.columnDescs = gson.fromJson(childjsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {}.getType());
                // The loop has no body: the return value of collectColumnAndSum becomes the next
                // index, so it has to go past i or the loop never ends.
                for (int i = 0; i < fragment.columnDescs.size(); i=UiHelper.collectColumnAndSum(fragment.columnDescs.get(i), fragment.marrySituationOptions, i, 1));
                if (fragment.withdraw !=null && "D".equals(fragment.withdraw.getDrewReason()) && fragment.columnDescs.size() > 0){
                    for (int i =0 ;i< fragment.columnDescs.size(); i++){
                        // The first entry whose code equals the saved isMarried value reveals the
                        // detail row with its description; with no match the row stays as it was.
                        if (fragment.withdraw.getIsMarried().equals(fragment.columnDescs.get(i).getColumnValue())){
                            fragment.mMarryDetailLinear.setVisibility(View.VISIBLE);
                            fragment.mMarrySituation.setText(fragment.columnDescs.get(i).getValueDesc());
                            break;
                        }
                    }
                    // Any value other than "1" hides the partner row.
                    if("1".equals(fragment.withdraw.getIsMarried())){
                        fragment.mMarryLinear.setVisibility(View.VISIBLE);
                        fragment.mPeiOuName.setText(fragment.withdraw.getPartnerName());
                        fragment.mPeiOuId.setText(fragment.withdraw.getPartnerIdNumber());
                    } else {
                        fragment.mMarryLinear.setVisibility(View.GONE);
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            Toast.makeText(fragment.getActivity(), "婚姻情况类别无法获得", Toast.LENGTH_SHORT).show();
        }
    }
}
