/*
 * Loads special women's room records into a WomenRecordFragment and refreshes its pull-to-refresh
 * list. On success it parses "specialWomanRoomList" into fragment.roomList and sets loaded to
 * whether any rooms came back; a failed request clears loaded. The adapter's selectable flag then
 * follows loaded, and the adapter wrapped inside the list's HeaderViewListAdapter is told to
 * redraw.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SpecialWomanRoom;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class WomenRoomListCallback implements  HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordFragment fragment;

    WomenRoomListCallback(WomenRecordFragment womenRecordFragment) {
        this.fragment = womenRecordFragment;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
        if (b) {
            JSONObject jsonObj = JSON.parseObject(s);
            JSONArray joA = jsonObj.getJSONArray("specialWomanRoomList");
            // A successful reply without the array keeps roomList and loaded from before, but the
            // adapter is still refreshed below.
            if (joA != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.roomList = gson.fromJson(joA.toJSONString(), new TypeToken<List<SpecialWomanRoom>>() {
                }.getType());

                if(fragment.roomList!=null&&fragment.roomList.size()>0){
                    fragment.loaded=true;
                }else{
                    fragment.loaded=false;
                }
            }
        }else{
            fragment.loaded=false;
        }
        // Rows are selectable only while at least one room is loaded; an empty list, like a failed
        // request, turns selection off.
        fragment.adapter.setSelectable(fragment.loaded);
        ((BaseAdapter) ((HeaderViewListAdapter) fragment.pullListView
                .getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

}
