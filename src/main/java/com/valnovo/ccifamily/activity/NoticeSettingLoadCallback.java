/*
 * Loads the user's notice filters and reflects them in the settings switches. On success it clears
 * the five per-type slots, appends the returned filters to activity.filters and rescans that whole
 * list to fill the slots by notice type A to E. It then turns off each switch whose filter has
 * isFilterNotice "Y". On failure it shows a toast.
 */
package com.valnovo.ccifamily.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SignNoticeFilter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class NoticeSettingLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeSettingActivity activity;

    NoticeSettingLoadCallback(NoticeSettingActivity noticeSettingActivity) {
        this.activity = noticeSettingActivity;
    }

    @Override
    public void callback(boolean result, String json, HttpJsonAsyncOptions options) {
        if (result) {
            // The slots are cleared before the scan, so each is refilled only from what
            // activity.filters now holds.
            activity.checkNoFilter = null;
            activity.checkNossFilter = null;
            activity.checkCompleteFilter = null;
            activity.checkSupportFilter = null;
            activity.checkTaskFilter = null;
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject resultJson = JSON.parseObject(json);
            JSONArray array = resultJson.getJSONArray("filters");
            // A missing or empty filters array skips all switch updates and leaves every slot
            // null.
            if (array != null && array.size() > 0) {
                List<SignNoticeFilter> filters = gson.fromJson(array.toJSONString(),
                        new TypeToken<List<SignNoticeFilter>>() {}.getType());
                // addAll appends without clearing, so the scan below also sees filters added by
                // earlier loads.
                activity.filters.addAll(filters);

                if (activity.filters.size() > 0) {
                    // When several filters share a type, the last one in the list takes the slot;
                    // types other than A to E are ignored.
                    for (SignNoticeFilter filter : activity.filters) {
                        if ("A".equals(filter.getNoticeType())) {
                            activity.checkNoFilter = filter;
                        } else if ("B".equals(filter.getNoticeType())) {
                            activity.checkNossFilter = filter;
                        } else if ("C".equals(filter.getNoticeType())) {
                            activity.checkCompleteFilter = filter;
                        } else if ("D".equals(filter.getNoticeType())) {
                            activity.checkSupportFilter = filter;
                        } else if("E".equals(filter.getNoticeType())){
                            activity.checkTaskFilter = filter;
                        }
                    }
                    // Only the exact value "Y" turns a switch off. Switches are never turned on
                    // here, so the rest keep their current state.
                    if (activity.checkNoFilter != null && "Y".equals(activity.checkNoFilter.getIsFilterNotice())) {
                        // Type A drives mTaskSwitch, B drives mChecknoSwitch and E drives
                        // mChecknossSwitch, so match the slot, not the switch name, when changing
                        // this.
                        activity.mTaskSwitch.setChecked(false);
                    }
                    if (activity.checkNossFilter != null && "Y".equals(activity.checkNossFilter.getIsFilterNotice())) {
                        activity.mChecknoSwitch.setChecked(false);
                    }
                    if (activity.checkCompleteFilter != null && "Y".equals(activity.checkCompleteFilter.getIsFilterNotice())) {
                        activity.mCompleteSwitch.setChecked(false);
                    }
                    if (activity.checkSupportFilter != null && "Y".equals(activity.checkSupportFilter.getIsFilterNotice())) {
                        activity.mSupportSwitch.setChecked(false);
                    }
                    if (activity.checkTaskFilter != null && "Y".equals(activity.checkTaskFilter.getIsFilterNotice())) {
                        activity.mChecknossSwitch.setChecked(false);
                    }
                }
            }
        } else {
            Toast.makeText(activity, "查询失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
