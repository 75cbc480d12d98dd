/*
 * Confirm-button handler for the certificate selector dialog. It gathers the affix group numbers
 * of every selected TableColumnDesc and posts them with the current group number and login token.
 * It hands the reply to AffixGroupNoCallback, which holds the same dialog and listener so it can
 * close the dialog and report the result.
 */
package com.valnovo.ccifamily.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.google.gson.Gson;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class AffixGroupSaveListener implements View.OnClickListener{
    /**
     * Shared with the dialog's TableColumnAdapter in CertBankDialogCallback; onClick casts it to
     * TableColumnDesc and reads each item's isSelect.
     */
    private final List descList;
    private final Context context;
    private final String groupNo;
    private final AlertDialog dialog;
    private final GroupNoListener callback;

    AffixGroupSaveListener(List descList, Context context, String groupNo, AlertDialog dialog, GroupNoListener callback) {
        this.descList = descList;
        this.context = context;
        this.groupNo = groupNo;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onClick(View v) {
        List<String> groupNoSaveList = new ArrayList<>();
        if(descList != null && descList.size() > 0) {
            for(TableColumnDesc desc : (List<TableColumnDesc>)descList) {
                if(desc.isSelect()) {
                    // Numbers are appended as they are, so a number held by two selected types
                    // appears twice; e.g. types holding [A,B] and [B] give [A,B,B].
                    groupNoSaveList.addAll(desc.getAffixGroupNoList());
                }
            }
        }
        if(groupNoSaveList.size() > 0) {
            String url = Urls.createNewAffixGroupNo.getValue();

            String token = AppUtil.getToken(context);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // The list goes through Gson to a JSON string and is reparsed with fastjson so it can
            // sit inside the fastjson JSONObject body, e.g. ["A","B"].
            Object jsonArray = JSON.parse(gson.toJsonTree(groupNoSaveList).getAsJsonArray().toString());
            JSONObject jsonObject = new JSONObject();
            HashMap<String, String> pams = UiHelper.singletonMap("groupNo", groupNo);
            jsonObject.put("groupNoList", jsonArray);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中", true, RequestType.POST, url, pams, jsonObject, token, new AffixGroupNoCallback(callback, dialog, context));
            HttpRequestHelper.requestJson(context, options);
        } else {
            Toast.makeText(context, "未选择任何证件！", Toast.LENGTH_SHORT).show();
        }
    }
}
