package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WorkClass;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Date;
import java.util.List;

import app.common.UiHelper;

public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    /**
     * Shift times of the most recently answered lookup. Every successful response overwrites them,
     * including the nested end-date lookups, so they describe whichever date answered last.
     */
    String amStartTime;
    String amEndTime;
    String pmStartTime;
    String pmEndTime;
    LeaveApplyB leaveApply;
    LeaveApplyB originalLeaveApply;
    List<TableColumnDesc> columnDescs;
    /**
     * Text written back into a date or time field when a pick is rejected or must be redone.
     */
    String defaultDate;
    /**
     * Selects the fixed length for leave type C2 (JIE1 to JIE8).
     */
    private String jDescValue;
    float baseDaysE = 60F;
    /**
     * Selects the fixed length for leave type D (SANG1 to SANG3).
     */
    private String endTime;
    private LeaveDetailAdapter adapter;
    /**
     * Compared against fixed codes to choose how the end date is obtained.
     */
    String employeeNo;
    float baseDaysI = 10F;
    /**
     * Day count used for leave type D with SANG1; the end date is start + 7.
     */
    float quotaL = 8F;
    /**
     * Day count for D with SANG2; the end date is start + 4.
     */
    float sang2Days = 5F;
    /**
     * Day count for D with SANG3; the end date is start + 2.
     */
    float minimalSize = 3F;
    private LinearLayout alldayLeaveLayout;
    float textSizeLarge = 42F;
    float baseDaysR = 98F;
    /**
     * Day count for C2 with JIE2.
     */
    float jie2Days = 14F;
    /**
     * Day count for C2 with JIE3; the end date is the day after the start.
     */
    float jie3Days = 2F;
    /**
     * Day count for C2 with JIE4; the end date equals the start.
     */
    float jie4Days = 1F;
    float jie5Days = 14F;
    float jie6Days = 14F;
    /**
     * Day count for C2 with JIE7.
     */
    float gapSmall = 10F;
    /**
     * Day count for C2 with JIE8.
     */
    float extraSize = 21F;
    private String eCalFlag;

    /**
     * Fetches the employee's shift for leaveDate and fills the detail row according to the leave
     * category shown in detail_jiabie. The leavetime codes are "0" (start date picked), "1" (end
     * date picked), "2" (half-day or hourly pick) and "F" (mid-shift leave). The request is
     * asynchronous, so nothing here is filled in until the callback runs.
     */
    public void loadWorkClassInfo(String leaveDate, String leavetime, final LeaveApplyBB detail, final View view) {
        Log.i("qj--pb-点击事件----1","type---"+leavetime);
        // Every half-day, hourly and mid-shift branch below proceeds only when this flag is "Y".
        // It is set before each request.
        eCalFlag = "Y";
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true,
                RequestType.POST, Urls.queryEmpClsInfo.getValue(),
                UiHelper.pairMap("eclsDate", leaveDate, "date", leaveDate), AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        // On a failed request nothing is changed, and the shift fields keep their
                        // previous values.
                        if (success) {
                            Log.i("qj--pb-点击事件----1","res---"+json);
                            JSONObject aj = JSON.parseObject(json);
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONObject full = aj.getJSONObject("empWorkClass");
                            Log.i("qj--pb-点击事件----1","WorkClas---"+full.size()+"");
                            Log.i("qj--pb-点击事件----1","-----WorkClas!=null");
                            // The shift object is read from "empWorkClass" using a Gson instance
                            // that parses dates as yyyy-MM-dd'T'HH:mm:ss.
                            WorkClass wc = gson.fromJson(full.toJSONString(), new TypeToken<WorkClass>(){}.getType());
                            String tWC = wc.getWorkClassNo().toString();
                            amStartTime = wc.getWorkStartTimeAm().toString();
                            amEndTime = wc.getWorkEndTimeAm().toString();
                            pmStartTime = wc.getWorkStartTimePm().toString();
                            pmEndTime = wc.getWorkEndTimePm().toString();
                            wc.getWorkDateDay().toString();
                            Log.i("save-9-zhongC--type---1",leavetime);
                            Log.i("save-9-zhongC--woNo",tWC);
                            Log.i("save-9-zhongC--isECal",eCalFlag);
                            Log.i("save-9-zhongC--lDa",leaveDate);
                            Log.i("save-9-zhongC--jiabie","----5-取文本-----"+((TextView) view.findViewById(R.id.detail_jiabie)).getText().toString());
                            // Categories are matched on the exact displayed text, which is why the
                            // hourly categories check both the 时 and 時 spellings.
                            if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "全天假")) {
                                // "OT" is a day without a working shift; only the listed leave types may start on it
                                if ("OT".equals(tWC) && !"C2".equals(leaveApply.getLeaveType())&& !"H".equals(leaveApply.getLeaveType())&& !"D".equals(leaveApply.getLeaveType())&& !"C1".equals(leaveApply.getLeaveType()) && !"C4".equals(leaveApply.getLeaveType()) && !"C3".equals(leaveApply.getLeaveType())&& !"C".equals(leaveApply.getLeaveType())&& !"C9".equals(leaveApply.getLeaveType())&& !"C10".equals(leaveApply.getLeaveType())&& !"C6".equals(leaveApply.getLeaveType()) && !"C7".equals(leaveApply.getLeaveType())) {
                                    if ("0".equals(leavetime)) {
                                        TextView timeStart=view.findViewById(R.id.detail_kaishi);
                                        timeStart.setText(defaultDate);
                                        detail.setScheduleStartDate(null);
                                    } else if ("1".equals(leavetime)) {
                                        TextView timeEnd=view.findViewById(R.id.detail_jieshu);
                                        timeEnd.setText(defaultDate);
                                        detail.setScheduleEndDate(null);
                                    }
                                    // The dialog only informs; the reset has already happened
                                    // above.
                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       输入日期为不上班班别！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                } else {
                                    // A full-day leave takes its times from the shift, so both
                                    // time fields are locked and greyed.
                                    view.findViewById(R.id.leave_start_time).setEnabled(false);
                                    view.findViewById(R.id.leave_end_time).setEnabled(false);

                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_start_time));
                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_end_time));

                                    // On a start-date pick, the start time becomes the morning
                                    // shift start. The leave type then decides how the end date is
                                    // obtained.
                                    if ("0".equals(leavetime)) {
                                        ((TextView) view.findViewById(R.id.leave_start_time)).setText(amStartTime);
                                        detail.setLeaveStartTime(DateUtils.parseDateTime(amStartTime));

                                        // These types ask the server for remaining days from the
                                        // start date and do not compute an end date locally.
                                        if ("C".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C3".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C10".equals(leaveApply.getLeaveType())){
                                            // For these employeeNo values, C10 ends three months
                                            // after the start and the end field is locked.
                                            if ("HZZZZBQ".equals(employeeNo)||"HZZZJGQ".equals(employeeNo)||"HZJY".equals(employeeNo)||"HZHB".equals(employeeNo)||"HZLK".equals(employeeNo)) {
                                                TextView timeStart=view.findViewById(R.id.detail_kaishi);
                                                String dateStart=timeStart.getText().toString();
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(DateUtils.formatDashDate(shiftDateByMonths(ApplyLeaveDetailFragmentNew.this,dateStart,3)));

                                                // Read back from the field so that the day count
                                                // uses the same formatted date the user sees.
                                                String dateEnd=((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString();

                                                // The schedule end date is parsed from the displayed
                                                // text, keeping the stored value and the display in
                                                // step.
                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                // Nested lookup for the end date with code "1". When
                                                // it answers, it sets the end time to that date's
                                                // pmEndTime and overwrites the shared shift fields.
                                                // The day count below does not wait for it.
                                                loadWorkClassInfo(
                                                        ((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView)view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                ((TextView)view.findViewById(R.id.detail_jieshu)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

                                                Date dStart = DateUtils.parseDate(dateStart);
                                                Date dEnd = DateUtils.parseDate(dateEnd);

                                                // Day count is inclusive of both ends: the
                                                // millisecond difference divided by 86,400,000 ms
                                                // per day, plus 1. For an end date 3 days after the
                                                // start, the count is 3 + 1 = 4. The result is a
                                                // float, so any part-day difference between the two
                                                // parsed dates shows up as a fraction.
                                                float days = (dEnd.getTime() - dStart.getTime()) / 86400000F + 1;

                                                // C10 shows the count with 3 decimals; the C1 branch
                                                // below uses 0.
                                                UiHelper.setFormattedFloatText(days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                                UiHelper.setFormattedFloatText(days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                                detail.setApplyDays(days);
                                                detail.setSerialDays(days);
                                            } else {
                                                queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                            }
                                        } else if ("C7".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C6".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C1".equals(leaveApply.getLeaveType())) {
                                            // Same locked-end-date rule as C10, but one month
                                            // instead of three.
                                            if ("HZZZZBQ".equals(employeeNo)||"HZZZJGQ".equals(employeeNo)||"HZJY".equals(employeeNo)||"HZHB".equals(employeeNo)||"HZLK".equals(employeeNo)) {
                                                TextView timeStart=view.findViewById(R.id.detail_kaishi);
                                                String dateStart=timeStart.getText().toString();
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(DateUtils.formatDashDate(shiftDateByMonths(ApplyLeaveDetailFragmentNew.this,dateStart,1)));

                                                String dateEnd=((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString();

                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView)view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                ((TextView)view.findViewById(R.id.detail_jieshu)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

                                                Date dStart = DateUtils.parseDate(dateStart);
                                                Date dEnd = DateUtils.parseDate(dateEnd);

                                                float days = (dEnd.getTime() - dStart.getTime()) / 86400000F + 1;

                                                UiHelper.setFormattedFloatText(days, 0, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                                UiHelper.setFormattedFloatText(days, 0, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                                detail.setApplyDays(days);
                                                detail.setSerialDays(days);
                                            } else if ("HZTJ".equals(employeeNo)) {
                                                // For HZTJ, C1 and H get their end date from
                                                // queryLeaveEndDate instead of from remaining days.
                                                queryLeaveEndDate(leaveDate, leaveApply.getLeaveType(), detail, view);
                                            } else {
                                                queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                            }
                                        } else if ("H".equals(leaveApply.getLeaveType())) {
                                            if ("HZTJ".equals(employeeNo)) {
                                                queryLeaveEndDate(leaveDate, leaveApply.getLeaveType(), detail, view);
                                            } else {
                                                queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                            }
                                        } else if ("D".equals(leaveApply.getLeaveType())) {
                                            // Leave type D takes a fixed length chosen by endTime:
                                            // SANG1 uses quotaL (8 days), SANG2 uses sang2Days
                                            // (5), SANG3 uses minimalSize (3), and anything else
                                            // uses 3. The end date is start + (n - 1), so the
                                            // range is inclusive; 8 days gives start + 7.
                                            if ("SANG1".equals(endTime)) {
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (quotaL - 1)));
                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                                UiHelper.setFormattedFloatText(quotaL, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                                UiHelper.setFormattedFloatText(quotaL, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                                detail.setApplyDays(quotaL);
                                                detail.setSerialDays(quotaL);
                                            } else if ("SANG2".equals(endTime)) {
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (sang2Days - 1)));
                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                                UiHelper.setFormattedFloatText(sang2Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                                UiHelper.setFormattedFloatText(sang2Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                                detail.setApplyDays(sang2Days);
                                                detail.setSerialDays(sang2Days);
                                            } else if ("SANG3".equals(endTime)) {
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (minimalSize - 1)));
                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                                UiHelper.setFormattedFloatText(minimalSize, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                                UiHelper.setFormattedFloatText(minimalSize, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                                detail.setApplyDays(minimalSize);
                                                detail.setSerialDays(minimalSize);
                                            } else {
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), 2));
                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                                ((TextView) view.findViewById(R.id.detail_liantianshu)).setText("3天");
                                                ((TextView) view.findViewById(R.id.detail_tianshu)).setText("3天");
                                                detail.setApplyDays(3F);
                                                detail.setSerialDays(3F);
                                            }
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE3".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (jie3Days - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(jie3Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(jie3Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(jie3Days);
                                            detail.setSerialDays(jie3Days);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE4".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (jie4Days - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(jie4Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(jie4Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(jie4Days);
                                            detail.setSerialDays(jie4Days);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE5".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (jie5Days - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(jie5Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(jie5Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(jie5Days);
                                            detail.setSerialDays(jie5Days);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE6".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (jie6Days - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(jie6Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(jie6Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(jie6Days);
                                            detail.setSerialDays(jie6Days);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE7".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (gapSmall - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(gapSmall, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(gapSmall, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(gapSmall);
                                            detail.setSerialDays(gapSmall);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE8".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (extraSize - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(extraSize, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(extraSize, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(extraSize);
                                            detail.setSerialDays(extraSize);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE2".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (jie2Days - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(jie2Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(jie2Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(jie2Days);
                                            detail.setSerialDays(jie2Days);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE1".equals(jDescValue)) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C4".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C9".equals(leaveApply.getLeaveType()) && "HZCD".equals(employeeNo)) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        }
                                    } else if ("1".equals(leavetime)) {
                                        ((TextView) view.findViewById(R.id.leave_end_time)).setText(pmEndTime);

                                        detail.setLeaveEndTime(DateUtils.parseDateTime(pmEndTime));
                                        Log.i("setLeaveEndTime-----1","------1-----");
                                    }
                                }
                            } else if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "上半天小时假") || UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "上半天小時假")) {
                                // Morning hourly leave needs code "2" and a working shift. The
                                // start is fixed to the morning start, and the end stays editable
                                // and is reset to defaultDate for the user to pick.
                                if ("2".equals(leavetime) && !"OT".equals(tWC) && "Y".equals(eCalFlag)) {
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText(amStartTime);

                                    detail.setLeaveStartTime(DateUtils.parseDateTime(amStartTime));
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setEnabled(true);
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText(defaultDate);
                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.black, (TextView) view.findViewById(R.id.leave_end_time));
                                } else {
                                    ((TextView) view.findViewById(R.id.detail_date)).setText(defaultDate);
                                    detail.setScheduleStartDate(null);
                                    detail.setScheduleEndDate(null);
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText("");
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText("");

                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("输入日期为不上班班别！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            } else if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "中途請假")) {
                                Log.i("save-9-zhongC--leaveD", leaveDate);
                                Log.i("save-9-zhongC--type---2",leavetime);
                                // Mid-shift leave needs code "F" and a working shift. The user
                                // picks the start, and the end is shown as a placeholder to be
                                // computed later.
                                if ("F".equals(leavetime) && !"OT".equals(tWC) && "Y".equals(eCalFlag)) {
                                    TextView leaveStartTime = (TextView) view.findViewById(R.id.leave_start_time);
                                    TextView leaveEndTime = (TextView) view.findViewById(R.id.leave_end_time);
                                    TextView leaveDettime = (TextView) view.findViewById(R.id.detail_kaishi);

                                    leaveStartTime.setEnabled(true);
                                    leaveStartTime.setText("请选择开始时间");

                                    leaveEndTime.setText("将由系统算出");

                                    // detail_kaishi shows the chosen leave date itself here, not a
                                    // placeholder.
                                    leaveDettime.setText(leaveDate);
                                } else {
                                    // On a rejected date the fields are reset to their placeholder
                                    // prompts rather than to defaultDate.
                                    Log.i("save-9-zhongC--提示", "输入日期为不上班班别");
                                    detail.setScheduleStartDate(null);
                                    detail.setScheduleEndDate(null);
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText("请选择开始时间");
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText("将由系统算出");
                                    ((TextView) view.findViewById(R.id.detail_kaishi)).setText("请点击进行获取");
                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       输入日期为不上班班别！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                                Log.i("save-1--1A", "----4----");
                            } else if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "下半天小时假") || UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "下半天小時假")) {
                                // Afternoon hourly leave: the end is fixed to the afternoon shift
                                // end, and the start stays editable, reset to defaultDate.
                                if ("2".equals(leavetime) && !"OT".equals(tWC) && "Y".equals(eCalFlag)) {
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setEnabled(true);
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText(pmEndTime);

                                    detail.setLeaveEndTime(DateUtils.parseDateTime(pmEndTime));
                                    Log.i("setLeaveEndTime-----1","------2-----");

                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText(defaultDate);
                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.black, (TextView) view.findViewById(R.id.leave_start_time));
                                } else {
                                    ((TextView) view.findViewById(R.id.detail_date)).setText(defaultDate);
                                    detail.setScheduleStartDate(null);
                                    detail.setScheduleEndDate(null);
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText("");
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText("");
                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       输入日期为不上班班别！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            } else if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "上半天假")) {
                                // Morning half-day: both times are fixed to the morning shift and
                                // locked.
                                if ("2".equals(leavetime) && !"OT".equals(tWC) && "Y".equals(eCalFlag)) {
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText(amStartTime);

                                    detail.setLeaveStartTime(DateUtils.parseDateTime(amStartTime));
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText(amEndTime);

                                    detail.setLeaveEndTime(DateUtils.parseDateTime(amEndTime));
                                    Log.i("setLeaveEndTime-----1", "------3-----");

                                    ((TextView) view.findViewById(R.id.leave_start_time)).setEnabled(false);
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setEnabled(false);

                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_start_time));
                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_end_time));

                                    ((TextView) view.findViewById(R.id.detail_liantianshu)).setText("1天");
                                    ((TextView) view.findViewById(R.id.detail_tianshu)).setText("0.5天");
                                    // Half a day is charged, but the span covers one calendar day,
                                    // so apply days and serial days differ.
                                    detail.setApplyDays(0.5F);
                                    detail.setSerialDays(1F);

                                    // Passes the half-day amount together with the apply type of
                                    // the whole application.
                                    applyDaysByType(0.5F, leaveApply.getApplyType());
                                } else {
                                    ((TextView) view.findViewById(R.id.detail_date)).setText(defaultDate);
                                    detail.setScheduleStartDate(null);
                                    detail.setScheduleEndDate(null);
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText("");
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText("");

                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       输入日期为不上班班别！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            } else if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "下半天假")) {
                                // Afternoon half-day: both times are fixed to the afternoon shift
                                // and locked, with the same 0.5 / 1 day split.
                                if ("2".equals(leavetime) && !"OT".equals(tWC) && "Y".equals(eCalFlag)) {
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText(pmStartTime);

                                    detail.setLeaveStartTime(DateUtils.parseDateTime(pmStartTime));
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText(pmEndTime);

                                    detail.setLeaveEndTime(DateUtils.parseDateTime(pmEndTime));
                                    Log.i("setLeaveEndTime-----1", "------4-----");

                                    ((TextView) view.findViewById(R.id.leave_start_time)).setEnabled(false);
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setEnabled(false);

                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_start_time));
                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_end_time));

                                    ((TextView) view.findViewById(R.id.detail_liantianshu)).setText("1天");
                                    ((TextView) view.findViewById(R.id.detail_tianshu)).setText("0.5天");
                                    detail.setApplyDays(0.5F);
                                    detail.setSerialDays(1F);

                                    applyDaysByType(0.5F, leaveApply.getApplyType());
                                } else {
                                    ((TextView) view.findViewById(R.id.detail_date)).setText(defaultDate);
                                    detail.setScheduleStartDate(null);
                                    detail.setScheduleEndDate(null);
                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText("");
                                    ((TextView) view.findViewById(R.id.leave_end_time)).setText("");
                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       输入日期为不上班班别！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            }
                        }
                    }
                });
        // Sends the request. Code that runs after this method returns sees the old shift fields
        // until the callback fires.
        HttpRequestHelper.request(getActivity(), options);
    }
}
