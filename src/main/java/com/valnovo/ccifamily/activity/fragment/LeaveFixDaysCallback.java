/*
 * Reads the fixDaysList array of a reply and stores the fixed-day value of each known leave type
 * in a matching field of ApplyLeaveDetailFragmentNew. The array is parsed by fastjson, written
 * back to text and read by Gson into LavFixDays objects using a yyyy-MM-dd'T'HH:mm:ss date
 * pattern. Each entry's lavType is matched against a chain of string codes. The first matching
 * branch assigns one field, and entries with no match are skipped. Two types are stored only for
 * specific employeeNo values.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LavFixDays;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the fixed days of each leave type in ApplyLeaveDetailFragmentNew.
 */
class LeaveFixDaysCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    LeaveFixDaysCallback(ApplyLeaveDetailFragmentNew applyLeaveDetailFragmentNew) {
        this.fragment = applyLeaveDetailFragmentNew;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions opts) {
        // On failure, or when the array is missing or empty, no field changes, so earlier values
        // or the fields' defaults remain.
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray fixDaysList = jsonObject.getJSONArray("fixDaysList");
            if (fixDaysList != null && !fixDaysList.isEmpty()) {
                List<LavFixDays> fixDaysList1 = gson.fromJson(fixDaysList.toJSONString(),  new TypeToken<List<LavFixDays>>() {}.getType());
                // Entries are handled in array order, so if a lavType appears twice, the later
                // entry overwrites the earlier value.
                for(int i = 0;i<fixDaysList1.size();i++){
                    // Each comparison puts the literal first, so an entry whose lavType is null
                    // matches no branch instead of throwing.
                    if("C".equals(fixDaysList1.get(i).getLavType())){
                        fragment.cQuota = fixDaysList1.get(i).getFixDays();
                    }else if("C10".equals(fixDaysList1.get(i).getLavType())){
                        fragment.c10FixDays = fixDaysList1.get(i).getFixDays();
                    }else if("C6".equals(fixDaysList1.get(i).getLavType())){
                        fragment.c6Quota = fixDaysList1.get(i).getFixDays();
                    }else if("C1".equals(fixDaysList1.get(i).getLavType())){
                        fragment.c1Quota = fixDaysList1.get(i).getFixDays();
                    }else  if("C7".equals(fixDaysList1.get(i).getLavType())){
                        fragment.c7Rate = fixDaysList1.get(i).getFixDays();
                    }else if("D_SANG1".equals(fixDaysList1.get(i).getLavType())){
                        fragment.sang1Days = fixDaysList1.get(i).getFixDays();
                    }else if("D_SANG2".equals(fixDaysList1.get(i).getLavType())){
                        fragment.sang2Days = fixDaysList1.get(i).getFixDays();
                    }else if("D_SANG3".equals(fixDaysList1.get(i).getLavType())){
                        fragment.sang3Days = fixDaysList1.get(i).getFixDays();
                    }else if("C4_XCHAN1".equals(fixDaysList1.get(i).getLavType())){
                        fragment.xchan1Days = fixDaysList1.get(i).getFixDays();
                    }else if("C4_XCHAN2".equals(fixDaysList1.get(i).getLavType())){
                        fragment.xchan2Days = fixDaysList1.get(i).getFixDays();
                    }else if("C4_XCHAN3".equals(fixDaysList1.get(i).getLavType())){
                        fragment.xchan3Days = fixDaysList1.get(i).getFixDays();
                    }else if("C4_XCHAN4".equals(fixDaysList1.get(i).getLavType())){
                        fragment.xchan4Days = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE1".equals(fixDaysList1.get(i).getLavType())){
                        // C2_JIE1 fills c2Quota, while C2_JIE2 to C2_JIE8 fill jie2Days to
                        // jie8Days.
                        fragment.c2Quota = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE2".equals(fixDaysList1.get(i).getLavType())){
                        fragment.jie2Days = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE3".equals(fixDaysList1.get(i).getLavType())){
                        fragment.jie3Days = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE4".equals(fixDaysList1.get(i).getLavType())){
                        fragment.jie4Days = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE5".equals(fixDaysList1.get(i).getLavType())){
                        fragment.jie5Days = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE6".equals(fixDaysList1.get(i).getLavType())){
                        fragment.jie6Days = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE7".equals(fixDaysList1.get(i).getLavType())){
                        fragment.jie7Days = fixDaysList1.get(i).getFixDays();
                    }else if("C2_JIE8".equals(fixDaysList1.get(i).getLavType())){
                        fragment.jie8Days = fixDaysList1.get(i).getFixDays();
                    }else if("H".equals(fixDaysList1.get(i).getLavType())){
                        fragment.hQuota = fixDaysList1.get(i).getFixDays();
                    }else if("HZAQ".equals(fragment.employeeNo)){
                        if("C1_A".equals(fixDaysList1.get(i).getLavType())){
                            fragment.c1AQuota = fixDaysList1.get(i).getFixDays();
                        }else if("C1_B".equals(fixDaysList1.get(i).getLavType())){
                            fragment.c1BQuota = fixDaysList1.get(i).getFixDays();
                        }
                    }else if("C9".equals(fixDaysList1.get(i).getLavType()) && "HZCD".equals(fragment.employeeNo)){
                        fragment.c9Quota = fixDaysList1.get(i).getFixDays();
                    }
                }
            }
        }
    }
}
