/*
 * Hosts two attendance-statistics fragments, a monthly one and a yearly one, in the fragmentYuecq
 * container, and switches between them from an options-menu item. showFragment records which
 * fragment is current in currentTag and currentFragment. loadCountInfo posts a date range to the
 * count-info endpoint. When the reply arrives, it hands the parsed attendance, leave and 90-day
 * lists to whichever fragment those two fields name at that moment. The monthly fragment is shown
 * in onCreate, so until the user switches, replies reach CountInfoByMonthFragment.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.fragment.CountInfoByMonthFragment;
import com.valnovo.ccifamily.activity.fragment.CountInfoByYearFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LavDetail;
import com.valnovo.ccifamily.bean.OmsList90Days;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChuqinActivity extends BaseActivity {

    /**
     * Fragment and tag last made visible by showFragment. The request callback in loadCountInfo
     * casts currentFragment according to currentTag, so the two are always assigned together.
     */
    private Fragment currentFragment;
    private String currentTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ytong);
        setContentView(R.layout.activity_chuqin);
        // These tag strings serve both as FragmentManager tags and as the keys that showFragment
        // and the request callback compare against, so every copy must match exactly.
        showFragment("com.valnovo.fujinfamily.activity.OvertimeByMonthycqFragment");

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = new MenuInflater(getApplicationContext());
        mi.inflate(R.menu.fragment_qiehuan_caidan,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_qiehuan){
            // The switch direction is read from the item's current title text. Only a title
            // exactly equal to one of the two literals causes a change, and each branch replaces
            // the title so that the next tap goes the other way.
            if(item.getTitle().equals("年度")){
                item.setTitle(R.string.yuedu);
                showFragment("com.valnovo.fujinfamily.activity.OvertimeByMonthncqFragment");
                setTitle(R.string.ntong);
            }else if(item.getTitle().equals("月度")){
                item.setTitle(R.string.niandu);
                showFragment("com.valnovo.fujinfamily.activity.OvertimeByMonthycqFragment");
                setTitle(R.string.ytong);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the fragment for tag visible and hides whichever fragment is visible now. It reuses an
     * existing fragment carrying that tag, or creates one. An unknown tag shows an error toast and
     * leaves the screen and both fields unchanged.
     */
    private void showFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> lstFrg = fragmentManager.getFragments();
        Fragment showFrg = null;
        Fragment hideFrg = null;
        if (lstFrg != null){
            // One pass finds both the visible fragment to hide and the fragment carrying tag to
            // show. If several fragments are visible, the last one in the list is the one hidden.
            for (Fragment frg : lstFrg) {
                if (frg.isVisible()) {
                    hideFrg = frg;
                    if (tag.equals(frg.getTag())) {
                        showFrg = frg;
                    }
                }else if (tag.equals(frg.getTag())){
                    showFrg = frg;
                }
            }
        }

        // The target is already the visible fragment, so nothing changes and the current fields
        // keep their values.
        if (showFrg != null && hideFrg == showFrg)
            return;

        if (showFrg == null) {
            if ("com.valnovo.fujinfamily.activity.OvertimeByMonthycqFragment".equals(tag)) {
                showFrg = new CountInfoByMonthFragment();
            } else if ("com.valnovo.fujinfamily.activity.OvertimeByMonthncqFragment".equals(tag)) {
                showFrg = new CountInfoByYearFragment();
            } else {
                Toast.makeText(this, "App内部错误，无匹配的Attendance", Toast.LENGTH_SHORT).show();
                return;
            }

            // No fragment is visible yet, as on first launch, so the transaction only adds the new
            // fragment.
            if (hideFrg == null){
                fragmentManager.beginTransaction().add(R.id.fragmentYuecq, showFrg, tag).commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.fragmentYuecq, showFrg, tag).hide(hideFrg).commit();
            }
        } else{
            if (hideFrg == null){
                fragmentManager.beginTransaction().show(showFrg).commit();
            } else {
                fragmentManager.beginTransaction().show(showFrg).hide(hideFrg).commit();
            }
        }

        // Reached only after a transaction has been committed; the error-toast path returns before
        // this point.
        currentTag = tag;
        currentFragment = showFrg;
    }

    /**
     * Sends startDateStr unchanged and endDateStr moved back one day. endDate must parse in
     * yyyy/MM/dd form. The response is handled asynchronously in the callback below.
     */
    public void loadCountInfo(String startDate, String endDate) {
        RequestType requestType = RequestType.POST;
        String url = Urls.queryCountInfo.getValue();
        String token = AppUtil.getToken(getApplicationContext());
        HashMap<String, Object> params = UiHelper.singletonMap("startDateStr", startDate);
        SimpleDateFormat sfDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        Date endDate1 = null;
        try {
            endDate1 = sfDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Subtracts 86,400,000 ms (24 × 60 × 60 × 1000) and reformats. For example, an end date
        // that is the first day of a month is sent as the last day of the previous month.
        params.put("endDateStr", sfDateFormat.format(new Date(endDate1.getTime() - 24 * 60 * 60 * 1000)));

        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "出勤信息加载中", true, requestType, url,
                params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions opts) {
                if (success) {
                    JSONObject obj = JSON.parseObject(result);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd" + "'T'" + "HH:mm:ss");
                    // getDoubleValue yields 0 when workDayCount is absent from the reply.
                    Double workDayCount = obj.getDoubleValue("workDayCount");
                    JSON attendanceJSONArray = obj.getJSONArray("atteemploymentlist");
                    JSON omsList90DaysJSONArray = obj.getJSONArray("omsList90Dayslist");
                    JSON lavDetailJSONArray = obj.getJSONArray("lavdetaillist");

                    List<com.valnovo.ccifamily.bean.Atteemployment> attendanceList = null;
                    List<OmsList90Days> omsList90Days = null;
                    List<LavDetail> lavDetailList = null;
                    // Each missing array becomes an empty list, so showCountInfo never receives a
                    // null list. Dates inside the items are parsed with the yyyy-MM-dd'T'HH:mm:ss
                    // pattern given to the Gson builder.
                    if (attendanceJSONArray != null)
                        attendanceList = gson.fromJson(attendanceJSONArray.toJSONString(), new TypeToken<List<com.valnovo.ccifamily.bean.Atteemployment>>() {
                        }.getType());
                    else
                        attendanceList = new ArrayList<>();
                    if (omsList90DaysJSONArray != null)
                        omsList90Days = gson.fromJson(omsList90DaysJSONArray.toJSONString(), new TypeToken<List<OmsList90Days>>() {
                        }.getType());
                    else
                        omsList90Days = new ArrayList<>();
                    if (lavDetailJSONArray != null)
                        lavDetailList = gson.fromJson(lavDetailJSONArray.toJSONString(), new TypeToken<List<LavDetail>>() {
                        }.getType());
                    else
                        lavDetailList = new ArrayList<>();

                    // Dispatch uses the fields at reply time, not at request time, so if the user
                    // switched views while the request ran, the data goes to the newly shown
                    // fragment. A failed request is ignored here.
                    if ("com.valnovo.fujinfamily.activity.OvertimeByMonthycqFragment".equals(currentTag))
                        ((CountInfoByMonthFragment) currentFragment).showCountInfo(attendanceList, lavDetailList, omsList90Days, workDayCount);
                    else if ("com.valnovo.fujinfamily.activity.OvertimeByMonthncqFragment".equals(currentTag))
                        ((CountInfoByYearFragment) currentFragment).showCountInfo(attendanceList, lavDetailList, omsList90Days, workDayCount);
                }
            }

        });

        HttpRequestHelper.requestJsonAsync(this, httpJsonAsyncOptions);

    }





}
