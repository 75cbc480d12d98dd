/*
 * Sets the fragment's restAllowed flag from the special women's room list in the reply. The flag
 * is true only when the parsed list has at least one room. It is false when the request fails or
 * the list is empty.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SpecialWomanRoom;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class WomenRoomCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordPartyFragment fragment;

    WomenRoomCallback(WomenRecordPartyFragment womenRecordPartyFragment) {
        this.fragment = womenRecordPartyFragment;
    }

    @Override
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        List<SpecialWomanRoom> roomList;
        if (isSuc) {
            JSONObject json = JSON.parseObject(content);
            JSONArray roomArray = json.getJSONArray("specialWomanRoomList");
            // If the array key is missing, restAllowed keeps its earlier value instead of being
            // reset.
            if (roomArray != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                roomList = gson.fromJson(roomArray.toJSONString(), new TypeToken<List<SpecialWomanRoom>>() {
                }.getType());
                // A null result and a zero-length list both count as no room.
                if (roomList == null || roomList.size() <= 0) {
                    this.fragment.restAllowed = false;
                } else {
                    this.fragment.restAllowed = true;
                }
            }
        } else {
            // Any failed request turns the flag off, whatever its earlier value.
            this.fragment.restAllowed = false;
        }
    }
}
