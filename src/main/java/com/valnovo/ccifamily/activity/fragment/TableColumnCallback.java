/*
 * Fills the area-type choices of WomenPartyDetailFragment from the reply's types array, but only
 * for the request with pageIndex 1. The array is parsed by Gson into TableColumnDesc items stored
 * in areaTypeColumns. Each item is then passed to UiHelper.collectColumnAndSum along with
 * areaTypeNames. If the fragment already holds a roomApplyInfo with an area type, the matching
 * column's description is shown in mAreaType.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class TableColumnCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenPartyDetailFragment fragment;
    final int pageIndex;

    TableColumnCallback(WomenPartyDetailFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject result = JSON.parseObject(response);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON types = result.getJSONArray("types");
            if (types != null && this.pageIndex == 1) {
                this.fragment.areaTypeColumns = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());

                List nameList;
                int index;
                int position;
                // The loop moves on to whatever index collectColumnAndSum returns, called with a
                // step of 1, rather than using index++.
                for(index = 0; index < this.fragment.areaTypeColumns.size(); index = UiHelper.collectColumnAndSum(this.fragment.areaTypeColumns.get(index), nameList, index, 1)) {
                    nameList = this.fragment.areaTypeNames;
                }

                if (this.fragment.roomApplyInfo != null && this.fragment.roomApplyInfo.getAreaType() != null && this.fragment.areaTypeColumns != null && this.fragment.areaTypeColumns.size() > 0) {
                    for(position = 0; position < this.fragment.areaTypeColumns.size(); ++position) {
                        // The stored area type is compared with each columnValue in order, and the
                        // search stops at the first match. If nothing matches, mAreaType keeps its
                        // current text.
                        if (this.fragment.roomApplyInfo.getAreaType().equals(this.fragment.areaTypeColumns.get(position).getColumnValue())) {
                            this.fragment.mAreaType.setText(this.fragment.areaTypeColumns.get(position).getValueDesc());
                            break;
                        }
                    }
                }
            }

        }
    }
}
