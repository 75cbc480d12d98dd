/*
 * Sets the hosting activity's title from the column-description response, using the valueDesc of
 * the column whose value matches the fragment's condition. A failed request, a missing types array
 * and an empty list each set the default title. A list with no match also keeps the default,
 * because the default is set before the loop. The fragment must still be attached, since
 * getActivity() is dereferenced on every path.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Sets the activity title to the valueDesc of the column whose columnValue equals
 * fragment.condition. Otherwise it falls back to "薪资细项".
 */
class ColumnDescTitleCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment fragment;

    ColumnDescTitleCallback(SalaryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        Log.i("yl-3-queryCo-c", "" + success);
        if (success) {
            // The raw response goes to CommonUtil.log and Log.i before parsing, so it reaches the
            // log even if JSON.parseObject then fails.
            CommonUtil.log("err", json, "1");
            Log.i("yl-3-queryColumnDesc", json);
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON types = object.getJSONArray("types");
            Log.i("yl-3-queryCo-types", "" + types);
            if (types != null) {
                // Each element becomes a TableColumnDesc. An empty array gives an empty list and
                // takes the else branch below.
                List descs = gson.fromJson(types.toJSONString(), (new TypeToken<List<TableColumnDesc>>() {
                }).getType());
                Log.i("yl-3-queryCo-types-to", "" + types.toJSONString());
                if (descs.size() > 0) {
                    Log.i("yl-3-queryCo-types-to-1", "---1----");

                    this.fragment.getActivity().setTitle("薪资细项");
                    // Use the description of the matching column as the screen title
                    for(int i = 0; i < descs.size(); ++i) {
                        Log.i("yl-3-queryCo-types-to-3", "-------" + i + "---------------");
                        Log.i("yl-3-queryCo-types-tA-3", "" + ((TableColumnDesc)descs.get(i)).getColumnValue());
                        Log.i("yl-3-queryCo-types-tB-3", this.fragment.condition.toString());
                        // condition must be non-null, since equals is called on it.
                        if (this.fragment.condition.equals(((TableColumnDesc)descs.get(i)).getColumnValue())) {
                            Log.i("yl-3-queryCo-types-tC-3", "---333--YYY--");
                            Log.i("yl-3-queryCo-types-tC-3", "" + ((TableColumnDesc)descs.get(i)).getValueDesc());
                            // The loop never breaks, so each match overwrites the title and the
                            // last matching column wins. Example: columns (A, "Leave"), (B,
                            // "Overtime") and (B, "Extra") with condition "B" end with the title
                            // "Extra".
                            this.fragment.getActivity().setTitle(((TableColumnDesc)descs.get(i)).getValueDesc());
                        }

                        // This is logged on every iteration, whether or not the column matched.
                        Log.i("yl-3-queryCo-types-tC-3", "---333--NNNN--");
                    }
                } else {
                    this.fragment.getActivity().setTitle("薪资细项");
                    Log.i("yl-3-queryCo-types-to-4", "---4----");
                }
            } else {
                this.fragment.getActivity().setTitle("薪资细项");
            }
        } else {
            this.fragment.getActivity().setTitle("薪资细项");
        }

    }
}
