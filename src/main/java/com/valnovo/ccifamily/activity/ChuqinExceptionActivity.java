/*
 * Lists either attendance records or leave records for a date range passed in through Intent
 * extras. onCreate reads the extras, and the type extra picks the request. "Atteem" queries
 * attendance by remark. Any other value, or no value, queries leave details, using the remark as
 * the leave type. Replies go to ExceptionListCallback or LavDetailListCallback, each given this
 * activity. AttendanceAdapter draws Atteemployment rows and reads the same type field to choose
 * between the attendance and leave row layouts.
 */
package com.valnovo.ccifamily.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class ChuqinExceptionActivity extends BaseActivity {

    /**
     * Copied from Intent extras in onCreate. type decides both which endpoint is queried and how
     * AttendanceAdapter lays out each row.
     */
    private String startDate;
    private String endDate;
    private String remark;
    private String type;
    private String title;

    /**
     * Created empty in onCreate before any request is sent.
     */
    List<com.valnovo.ccifamily.bean.Atteemployment> attendanceList;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        attendanceList = new ArrayList<>();

        setContentView(R.layout.fragment_chuqinexception);
        startDate = getIntent().getStringExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.startdate");
        endDate = getIntent().getStringExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.enddate");
        type = getIntent().getStringExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TYPE");
        remark = getIntent().getStringExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.remk");
        title = getIntent().getStringExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TITLE");
        // Without a title extra, the activity keeps its default title.
        if (title != null)
            setTitle(title);
        listView = findViewById(R.id.listview);

        if ("Atteem".equals(type)) {
            RequestType requestType = RequestType.POST;
            String url = Urls.queryEmpAtteByRemk.getValue();
            String token = AppUtil.getToken(ChuqinExceptionActivity.this);
            // The attendance query sends both dates as received, plus the remark under the remk
            // key.
            HashMap<String, Object> params = UiHelper.pairMap("startDate", startDate, "endDate", endDate);
            params.put("remk", remark);

            HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "请稍候", true, requestType, url,
                    params, token, new ExceptionListCallback(this));

            HttpRequestHelper.requestJsonAsync(this, httpJsonAsyncOptions);
        } else {
            RequestType requestType = RequestType.POST;
            String url = Urls.queryEmpLavDetail.getValue();
            HashMap<String, Object> params = new HashMap<>();
            // The leave query turns each plain date into a timestamp by appending " 00:00:00";
            // both bounds get the same midnight suffix.
            params.put("leaveStartTime", startDate + " 00:00:00");
            params.put("leaveEndTime", endDate+" 00:00:00");
            params.put("leaveType", remark);
            String token = AppUtil.getToken(ChuqinExceptionActivity.this);

            HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "请稍候", true, requestType, url,
                    params, token, new LavDetailListCallback(this));

            HttpRequestHelper.requestJsonAsync(this, httpJsonAsyncOptions);
        }

    }

    /**
     * Row adapter for Atteemployment items. It passes 0 as the layout resource because getView
     * inflates item_countinfo itself.
     */
    public class AttendanceAdapter extends ArrayAdapter<com.valnovo.ccifamily.bean.Atteemployment>{

        /**
         * Holder of the row currently being bound; reassigned on every getView call.
         */
        private ViewHolder viewHolder;

        public AttendanceAdapter(Context context, List<com.valnovo.ccifamily.bean.Atteemployment> attendances) {
            super(context, 0, attendances);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a fresh row is inflated, its views are looked up once, and the
            // holder is stored as the row's tag. A recycled row reuses the stored holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_countinfo, null);

                viewHolder.leaveLayout = convertView.findViewById(R.id.leavelinear);
                viewHolder.attLayout = convertView.findViewById(R.id.attlinear);
                viewHolder.leftInfo = convertView.findViewById(R.id.left_info);
                viewHolder.rightInfo = convertView.findViewById(R.id.right_info);
                viewHolder.leftInfoAtt = convertView.findViewById(R.id.left_info_att);
                viewHolder.startTime = convertView.findViewById(R.id.kaishi_time);
                viewHolder.endTime = convertView.findViewById(R.id.jieshu_time);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            com.valnovo.ccifamily.bean.Atteemployment attendance = getItem(position);

            // Every row contains both sub-layouts, so the unused one is hidden explicitly;
            // otherwise a recycled row could keep the other mode's content visible.
            if ("Atteem".equals(type)) {

                viewHolder.leaveLayout.setVisibility(View.GONE);
                viewHolder.attLayout.setVisibility(View.VISIBLE);
                // Placeholder text shown when a sign-in time is missing.
                String startText = "     ------    ";
                String endText = "     ------    ";
                if (attendance.getWorkStart1S() != null) {
                    Date startSignIn1 = attendance.getWorkStart1S();
                    startText = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(startSignIn1 == null ? new Date() : startSignIn1);
                }
                if (attendance.getWorkEnd2S() != null) {
                    Date endSignIn2 = attendance.getWorkEnd2S();
                    endText = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(endSignIn2 == null ? new Date() : endSignIn2);
                }

                viewHolder.leftInfoAtt.setText(DateUtils.formatDashDate(attendance.getWhatDate()));
                UiHelper.setConcatText("开始时间:     ", startText, viewHolder.startTime);
                UiHelper.setConcatText("结束时间:     ", endText, viewHolder.endTime);
            } else {
                viewHolder.leaveLayout.setVisibility(View.VISIBLE);
                viewHolder.attLayout.setVisibility(View.GONE);

                // Shows the leave range as start-end in MM/dd HH:mm form. A missing start or end
                // time is shown as the current time. The right side shows the leave days followed
                // by 天.
                viewHolder.leftInfo.setText(new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA).format(attendance.getLavBegtime() == null ? new Date() : attendance.getLavBegtime()) + "-" + new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA).format(attendance.getLavEndtime() == null ? new Date() : attendance.getLavEndtime()));
                viewHolder.rightInfo.setText(CommonUtil.formatNumber(attendance.getLavDays(), 3) + "天");
            }

            return convertView;
        }

    }

    /**
     * Caches a row's views. leaveLayout and attLayout are the two row variants that getView
     * toggles.
     */
    class ViewHolder {
        public TextView leftInfo;
        public TextView leftInfoAtt;
        public TextView rightInfo;
        public TextView startTime;
        public TextView endTime;
        public LinearLayout leaveLayout;
        public LinearLayout attLayout;
    }

}
