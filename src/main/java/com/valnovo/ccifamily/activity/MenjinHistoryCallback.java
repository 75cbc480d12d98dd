/*
 * Fills the three day sections of the access-record history screen from one response. The
 * "todayMenJinRecords", "beforeMenJinRecords" and "afterMenJinRecords" arrays each either become a
 * list bound to an adapter with a date label, or an empty list with a no-records label. The
 * previous and next day labels come from getPreviousDay and getNextDay applied to the activity's
 * date.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.MenJinRecords;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

class MenjinHistoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MenjinHistoryActivity activity;

    MenjinHistoryCallback(MenjinHistoryActivity activity) {
        this.activity = activity;
    }

    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject json = JSON.parseObject(result);
            JSONArray recordsForDateArray = json.getJSONArray("todayMenJinRecords");
            JSONArray previousDateArray = json.getJSONArray("beforeMenJinRecords");
            JSONArray nextDateArray = json.getJSONArray("afterMenJinRecords");
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // With no records, the list and the label text are set, but the ListView's adapter is
            // left as it was.
            if (recordsForDateArray == null || recordsForDateArray.size() == 0) {
                UiHelper.appendTwoAndSetText(new StringBuilder(), this.activity.date, " :暂无门禁记录", this.activity.todayDateLabel);
                this.activity.beforeRecords = new ArrayList();
            } else {
                // "todayMenJinRecords" is stored in beforeRecords and shown in todayList.
                this.activity.beforeRecords = gson.fromJson(recordsForDateArray.toJSONString(), new TypeToken<List<MenJinRecords>>() {
                }.getType());
                this.activity.todayList.setAdapter(this.activity.new HistoryAdapter(this.activity, this.activity.beforeRecords));
                this.activity.todayDateLabel.setText(this.activity.date);
            }
            // "beforeMenJinRecords" is stored in todayRecords and shown in beforeList, labelled
            // with the previous day.
            if (previousDateArray == null || previousDateArray.size() == 0) {
                UiHelper.appendTwoAndSetText(new StringBuilder(), MenjinHistoryActivity.getPreviousDay(this.activity, this.activity.date), " :暂无门禁记录", this.activity.beforeDateLabel);
                this.activity.todayRecords = new ArrayList();
            } else {
                this.activity.todayRecords = gson.fromJson(previousDateArray.toJSONString(), new TypeToken<List<MenJinRecords>>() {
                }.getType());
                this.activity.beforeList.setAdapter(this.activity.new HistoryAdapter(this.activity, this.activity.todayRecords));
                this.activity.beforeDateLabel.setText(MenjinHistoryActivity.getPreviousDay(this.activity, this.activity.date));
            }
            // "afterMenJinRecords" is stored in afterRecords and shown in afterList, labelled with
            // the next day.
            if (nextDateArray == null || nextDateArray.size() == 0) {
                UiHelper.appendTwoAndSetText(new StringBuilder(), MenjinHistoryActivity.getNextDay(this.activity, this.activity.date), " :暂无门禁记录", this.activity.afterDateLabel);
                this.activity.afterRecords = new ArrayList();
                // This early return only skips the populated branch of the last section.
                return;
            }
            this.activity.afterRecords = gson.fromJson(nextDateArray.toJSONString(), new TypeToken<List<MenJinRecords>>() {
            }.getType());
            this.activity.afterList.setAdapter(this.activity.new HistoryAdapter(this.activity, this.activity.afterRecords));
            this.activity.afterDateLabel.setText(MenjinHistoryActivity.getNextDay(this.activity, this.activity.date));
        }
    }
}
