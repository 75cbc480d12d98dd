/*
 * Handles the weekly attendance response for AttendanceByWeekTaiFragment using the same parsing as
 * the monthly callback. It builds a date-sorted list of days, each holding Gson-parsed records,
 * and sets it on the fragment's list through AttendanceInfoAdapter. Unlike the monthly version,
 * the no-attendance message for the week is added to the list's parent only when the list has no
 * empty view yet. After that the existing empty view is reused.
 */
package com.valnovo.ccifamily.main.tai_attendance;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.AtteedanceDayTai;
import com.valnovo.ccifamily.bean.AtteedanceTaiInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

class AttendanceWeekCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    /**
     * Fragment whose shared infoList and listView are rewritten on every response.
     */
    final AttendanceByWeekTaiFragment fragment;

    AttendanceWeekCallback(AttendanceByWeekTaiFragment f) {
        this.fragment = f;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            // Clearing first makes a new week's response replace the previous days instead of
            // appending to them.
            if (fragment.infoList.size() > 0) {
                fragment.infoList.clear();
            }
            JSONObject resJson = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject jsonObject = resJson.getJSONObject("atteemploymentTailist");
            if (jsonObject != null) {
                Set<String> keySet = jsonObject.keySet();
                // Day keys arrive in the parsed object's own order, hence the explicit sort after
                // the loop.
                for (Object key : keySet) {
                    String date = String.valueOf(key);
                    JSONArray dayListJson = (JSONArray) jsonObject.get(date);
                    // Null or empty day arrays are skipped and give no row.
                    if (dayListJson != null && dayListJson.size() > 0) {
                        String s = dayListJson.toJSONString();
                        // The array is converted back to JSON text so Gson can map it into typed
                        // records using the date pattern above.
                        List<AtteedanceDayTai> atteedanceDayTaiList = gson.fromJson(s, new TypeToken<List<AtteedanceDayTai>>() {
                        }.getType());
                        AtteedanceTaiInfo atteedanceInfo = new AtteedanceTaiInfo();
                        atteedanceInfo.setCardTimeDay(date);
                        atteedanceInfo.setAtteedanceDayTaiList(atteedanceDayTaiList);
                        fragment.infoList.add(atteedanceInfo);
                    }
                }
                // Sorts days ascending. Example: if ati1 is two days before ati2, the difference
                // is -172,800,000 ms and -1 is returned, so ati1 comes first. A parse failure also
                // yields -1.
                Collections.sort(fragment.infoList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AtteedanceTaiInfo ati1 = (AtteedanceTaiInfo) o1;
                        AtteedanceTaiInfo ati2 = (AtteedanceTaiInfo) o2;
                        long l = 0;
                        try {
                            l = DateUtils.parseSlashDate(ati1.getCardTimeDay()).getTime() - DateUtils.parseSlashDate(ati2.getCardTimeDay()).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            l = -1;
                        }
                        return l > 0 ? 1 : (l < 0 ? -1 : 0);
                    }
                });
                // A fresh adapter per response makes the list redraw from the newly sorted
                // infoList.
                fragment.listView.setAdapter(new AttendanceInfoAdapter(fragment.getActivity(), fragment.infoList));
            } else {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView tv = new TextView(fragment.getActivity());
                tv.setLayoutParams(lp);
                tv.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.normal_font));
                tv.setTextSize(20.0f);
                tv.setText("本周暂无考勤信息");
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // The placeholder is attached only once. Later empty responses build a text view
                // but keep the first one, so copies never pile up in the parent.
                if (fragment.listView.getEmptyView() == null) {
                    ((ViewGroup) fragment.listView.getParent()).addView(tv);
                    fragment.listView.setEmptyView(tv);
                }
                // infoList is empty here, so the list shows its empty view.
                fragment.listView.setAdapter(new AttendanceInfoAdapter(fragment.getActivity(), fragment.infoList));
            }
        } else {
            // On failure, earlier results are dropped and an empty adapter is set so no stale week
            // remains on screen.
            fragment.infoList.clear();
            fragment.listView.setAdapter(new AttendanceInfoAdapter(fragment.getActivity(), fragment.infoList));
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView tv = new TextView(fragment.getActivity());
            tv.setLayoutParams(lp);
            tv.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.normal_font));
            tv.setTextSize(20.0f);
            tv.setText("本周暂无考勤信息");
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Same once-only rule as above: a placeholder from an earlier empty or failed response
            // is kept and reused.
            if (fragment.listView.getEmptyView() == null) {
                ((ViewGroup) fragment.listView.getParent()).addView(tv);
                fragment.listView.setEmptyView(tv);
            }
        }
    }

}
