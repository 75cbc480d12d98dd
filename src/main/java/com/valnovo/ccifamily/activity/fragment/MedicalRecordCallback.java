/*
 * Loads the employee's medical records into the leave detail fragment. On success the
 * medicalRecordList array is parsed with Gson into EmpMedicalRecord objects stored in
 * medicalRecords. For each record, in order, a label of its form number and diagnosis detail
 * joined by " - " is appended to medicalOptions.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.EmpMedicalRecord;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class MedicalRecordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    MedicalRecordCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            JSONObject resultObj = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray typeJsonArray = resultObj.getJSONArray("medicalRecordList");
            // A null or empty list returns early, so medicalRecords keeps its previous value and
            // no options are added.
            if (typeJsonArray == null || typeJsonArray.isEmpty()) {
                return;
            }
            this.fragment.medicalRecords = gson.fromJson(typeJsonArray.toJSONString(), new TypeToken<List<EmpMedicalRecord>>() {
            }.getType());
            for (int i = 0; i < this.fragment.medicalRecords.size(); i++) {
                // A record with form number 12 and diagnosis detail X yields the option "12 - X".
                this.fragment.medicalOptions.add(new StringBuilder(String.valueOf(this.fragment.medicalRecords.get(i).getFormNo())).append(" - ").append(this.fragment.medicalRecords.get(i).getDiagnoseDetail()).toString());
            }
        }
    }
}
