/*
 * Shows an e-book record on the library person-info screen. On success it parses bkEbookList into
 * the fragment's ebookRecords. If any records exist, it puts the first record's book name and
 * creation date into the views and hides the no-data view. A missing or empty list hides the
 * record row and shows the no-data view instead. A failed request changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class LibraryEbookCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibraryPersonInfoFragment fragment;

    LibraryEbookCallback(LibraryPersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String value, HttpJsonAsyncOptions options) {
        if (success) {
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // The display format uses dots between year, month and day, unlike the ISO-style
            // pattern that Gson reads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            JSONObject json = JSON.parseObject(value);
            JSONArray ebookJson = json.getJSONArray("bkEbookList");
            if (ebookJson != null) {
                this.fragment.ebookRecords = gson.fromJson(ebookJson.toJSONString(),
                        new TypeToken<List<BkEbook>>() {
                        }.getType());
                if (this.fragment.ebookRecords != null && this.fragment.ebookRecords.size() > 0) {
                    this.fragment.mBookName.setText(this.fragment.ebookRecords.get(0).getBookname());
                    // A record without a creation date shows 暂无 in place of a formatted date.
                    this.fragment.mLookDate.setText(this.fragment.ebookRecords.get(0).getCreateDate() != null
                            ? sdf.format(this.fragment.ebookRecords.get(0).getCreateDate()) : "暂无");
                    // mRecordLinear is not made visible here, so it keeps whatever visibility it
                    // already had.
                    this.fragment.mNoData.setVisibility(View.GONE);
                } else {
                    this.fragment.mRecordLinear.setVisibility(View.GONE);
                    this.fragment.mNoData.setVisibility(View.VISIBLE);
                }
            } else {
                this.fragment.mRecordLinear.setVisibility(View.GONE);
                this.fragment.mNoData.setVisibility(View.VISIBLE);
            }
        }
    }
}
