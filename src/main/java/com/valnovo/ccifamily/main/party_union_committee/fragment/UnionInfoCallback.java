/*
 * Handles the union info reply for CommunityFragment. On success it parses the unionInfoList array
 * into UnionInfo beans and stores them on the fragment. When there is at least one, it shows them
 * in the fragment's grid through UnionInfoAdapter.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.UnionInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class UnionInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CommunityFragment fragment;
    UnionInfoCallback(CommunityFragment frag) {
        fragment = frag;
    }

    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions obj) {
        if(success)
        {
            JSONObject jsonObject = JSON.parseObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("unionInfoList");
            // A missing array leaves fragment.unions unchanged. An empty array replaces it but
            // leaves the grid's adapter as it was.
            if(jsonArray!=null){
                Gson gson= UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.unions = gson.fromJson(jsonArray.toJSONString(),new TypeToken<List<UnionInfo>>(){}.getType());
                if(fragment.unions.size()>0){
                    // Any exception while building or setting the adapter is caught and shown as a
                    // short toast on MainActivity.instance instead of crashing.
                    try{
                        fragment.mGridView.setAdapter(fragment.new UnionInfoAdapter(fragment.getActivity(), fragment.unions));
                    }catch (Exception e){
                        Toast.makeText(MainActivity.instance,"数据异常，请重新打开页面查看！",Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }
}
