/*
 * Handles the announcement reply for CommunityFragment. On success it reads the "announcement"
 * object from the JSON reply and stores it on the fragment as a PubNotice.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

class AnnouncementCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

    final CommunityFragment fragment;

    AnnouncementCallback(CommunityFragment frag) {
        fragment = frag;
    }

    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions obj) {
        if(success)
        {
            JSONObject jsonObject= JSON.parseObject(data);
            JSONObject jsonObject1=jsonObject.getJSONObject("announcement");
            // A reply with no announcement object leaves fragment.notice as it was. A failed
            // request changes nothing.
            if(jsonObject1!=null){
                Gson gson= UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                // The fastjson object is turned back into JSON text so that Gson, with the date
                // pattern above, can build the bean.
                fragment.notice= gson.fromJson(jsonObject1.toJSONString(),new TypeToken<PubNotice>(){}.getType());
            }
        }
    }
}
