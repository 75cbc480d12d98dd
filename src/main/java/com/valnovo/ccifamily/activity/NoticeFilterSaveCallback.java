/*
 * After a notice-filter save, a successful reply's filter supplies its id to the locally held
 * filter when that filter has none yet. A failure shows a toast instead.
 */
package com.valnovo.ccifamily.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SignNoticeFilter;

class NoticeFilterSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeSettingActivity activity;
    final SignNoticeFilter filter;

    NoticeFilterSaveCallback(NoticeSettingActivity noticeSettingActivity, SignNoticeFilter signNoticeFilter) {
        this.activity = noticeSettingActivity;
        this.filter = signNoticeFilter;
    }

    @Override
    public void callback(boolean result, String json, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject resultJson = JSON.parseObject(json);
            String filterJson = resultJson.getString("filter");
            // The local variable shadows the field. It is the server's copy, while this.filter is
            // the object the caller passed in.
            SignNoticeFilter filter = JSON.parseObject(filterJson, SignNoticeFilter.class);
            // An existing id is kept; only a null id is filled, as for a filter being saved for
            // the first time.
            if (this.filter.getSignNoticeFilterId() == null) {
                this.filter.setSignNoticeFilterId(filter.getSignNoticeFilterId());
            }

        } else {
            Toast.makeText(activity, "保存数据失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
