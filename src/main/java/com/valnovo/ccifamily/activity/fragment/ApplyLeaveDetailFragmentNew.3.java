package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.EmpMedicalRecord;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.LinerLayoutForListView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the leave application detail form. Choices made in the item dialog update both the
 * visible fields and the LeaveApplyB and LeaveApplyBB records that are saved.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.jiebiedetail)
    TextView mJiaBieDetail;
    @BindView(R.id.jiebiedetailtxt)
    TextView mJiaBieDetailTxt;
    @BindView(R.id.desc_jiabie)
    TextView mJiaBieDescTxt;
    @BindView(R.id.jiebiedetaillinear)
    LinearLayout mJiaBieDetailLinear;
    @BindView(R.id.jiebiedesclinear)
    LinearLayout mJiaBieDescLinear;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;
    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.isgonghao)
    LinearLayout mIsGroupLinear;
    @BindView(R.id.iscompanyclient)
    TextView mIscompanyClient;
    @BindView(R.id.jiuzhendetaillinear)
    LinearLayout mJiuZhenDetailLinear;
    @BindView(R.id.jiuzhenlinear)
    LinearLayout mJiuZhenLinear;
    @BindView(R.id.peiouid)
    TextView mPeiOuId;
    @BindView(R.id.peiouinfo)
    LinearLayout mPeiOuInfoLinear;
    @BindView(R.id.peiouname)
    TextView mPeiOuName;
    @BindView(R.id.peiouno)
    TextView mPeiOuNo;
    @BindView(R.id.menzhen_content)
    TextView mZhenDanContent;
    @BindView(R.id.jiuzhen_date)
    TextView mZhenDanDate;
    @BindView(R.id.zhendan_detail)
    TextView mZhenDanDetail;
    @BindView(R.id.zhendan_tian)
    TextView mZhenDanTian;
    @BindView(R.id.zhendan_zhu)
    TextView mZhenDanZhu;
    @BindView(R.id.jiabiezhu)
    TextView mjiaBieZhu;

    LeaveApplyB leaveApply;
    LeaveApplyB originalLeaveApply;
    List<TableColumnDesc> leaveTypeDescs;
    private List<TableColumnDesc> columnDescsS;
    private List<TableColumnDesc> columnDescsU;
    private List<TableColumnDesc> columnDescsV;
    private List<TableColumnDesc> columnDescsW;
    private List<TableColumnDesc> c1DescColumns;
    String employeeNo;
    String defaultDate;
    private int childCount;
    private String cachedText;
    private LeaveDetailAdapter adapter;
    private List<LeaveApplyBB> applyDetails;
    Employee employee;
    List<EmpMedicalRecord> medicalRecords;
    
    private String currentLeaveKind;
    
    private String endTime;
    private String c1DescValue;
    private String leaveSubC4;
    private String jDescValue;

    float baseDaysI = 10f;
    float minimalSize = 3f;
    float textSizeLarge = 42f;
    float baseDaysR = 98f;
    float jie4Days = 1f;
    float extraSize = 21f;
    boolean isFormLocked = false;
    boolean detailLoaded = false;

    /**
     * This cache is cleared every time applyDetails is reset, so no cached view outlives its row.
     */
    private Map<Integer, View> viewCache = new HashMap<>();

    /**
     * This builds a plain list dialog, and kind decides what the pick updates. "SC" sets the hours
     * of a partial-day leave, "1" the segment type, "2" the leave kind, "3" a sub-choice chosen by
     * column, "4" a medical record, "5" the reason and "6" the agent. Only "SC" and "1" use
     * rootView and applyBBs, which are the detail row view and the row record it edits.
     */
    private void showItemDialog(final String kind, String[] items,
                                final String column, final View rootView, final LeaveApplyBB applyBBs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AlertDialog window = (AlertDialog) dialog;
                ListView listView = window.getListView();
                // Every branch casts the picked adapter item to String, so items must be strings.
                final Object i = listView.getAdapter().getItem(which);
                dialog.dismiss();
                if ("SC".equals(kind)) {
                    Log.i("setLeaveEndTime-----1-A", applyBBs.toString());
                    Log.i("qj--2-----33", "点击------2");

                    selectedHours = (String) i;
                    TextView tianShu = (TextView) rootView.findViewById(R.id.detail_tianshu);
                    TextView lianTianShu = (TextView) rootView.findViewById(R.id.detail_liantianshu);
                    TextView tvTime = (TextView) rootView.findViewById(R.id.leave_shiChang);
                    TextView tvStartTime = (TextView) rootView.findViewById(R.id.leave_start_time);
                    TextView tvEndTime = (TextView) rootView.findViewById(R.id.leave_end_time);
                    TextView tvlianTianS = (TextView) rootView.findViewById(R.id.detail_liantianshu);
                    TextView detail_kaishi = (TextView) rootView.findViewById(R.id.detail_kaishi);
                    tvTime.setText(selectedHours);
                    tvEndTime.setText("将由系统算出");
                    String tvTimeString = tvStartTime.getText().toString().trim();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        // The start text must be "yyyy-MM-dd HH:mm" and selectedHours a whole
                        // number of hours, for example start 08:00 plus "3" gives 11:00. A
                        // placeholder start text throws ParseException, which skips everything
                        // below, so the end field keeps "将由系统算出". A non-integer hour string throws
                        // NumberFormatException, which the catch below does not handle.
                        long time1 = sdf1.parse(tvTimeString).getTime() + Integer.parseInt(selectedHours) * 60 * 60 * 1000;

                        Log.i("qj--ks2-item结束时间", sdf1.format(time1) + "");

                        Log.i("qj--ks2-时间差__amEndTime", "下午____" + amEndTime);
                        SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // amEndTime, pmStartTime and pmEndTime must already hold "yyyy-MM-dd
                        // HH:mm" strings for the same day before the hours dialog is used, because
                        // they are parsed with the same pattern as the start time.
                        long time12 = simpleDateFormat12.parse(amEndTime).getTime();
                        Date d_D_tvTime = DateUtils.parseDateTime(simpleDateFormat12.format(time1) + "");
                        Date d_amEndTime = DateUtils.parseDateTime(simpleDateFormat12.format(time12) + "");
                        // This is the hours by which the plain end (start plus hours) passes the
                        // morning end. A positive value means the leave runs into the break, so
                        // the part left over after the morning is moved into the afternoon.
                        float daycha2 = (float) (d_D_tvTime.getTime() - d_amEndTime.getTime()) / (1000 * 60 * 60);
                        if (daycha2 > 0f) {
                            Log.i("qj--ks2-时间差__下午222", "daycha2>0=====" + daycha2);

                            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            long time2 = simpleDateFormat2.parse(tvTimeString).getTime();
                            Date d_tvTime = DateUtils.parseDateTime(simpleDateFormat2.format(time2) + "");
                            Log.i("qj--ks2-时间差_a_tvTime", d_tvTime + "");
                            // amHourCha is the hours from the start to the morning end, and
                            // shengYu is what remains for the afternoon. For example, start 10:00,
                            // morning end 12:00 and 3 hours gives amHourCha 2 and shengYu 1.
                            float amHourCha = (float) (d_amEndTime.getTime() - d_tvTime.getTime()) / (1000 * 60 * 60);
                            Log.i("qj--ks2-时间差3__amHourCha", amHourCha + "");
                            float shengYu = Float.valueOf(selectedHours) - amHourCha;
                            Log.i("qj--ks2-时间差3__selT", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Float.valueOf(selectedHours)) + "");
                            Log.i("qj--ks2-时间差3__amH", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Float.valueOf(amHourCha)) + "");
                            Log.i("qj--ks2-时间差3__shengYu", shengYu + "");

                            Log.i("qj--ks2-时间差__pmTime", pmStartTime + "");
                            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            long pmhour = simpleDateFormat3.parse(pmStartTime).getTime();
                            Log.i("qj--ks2-时差2_pmHour--1", simpleDateFormat3.format(pmhour) + "");

                            Date d_pmHour = DateUtils.parseDateTime(simpleDateFormat3.format(pmhour) + "");

                            // isPM and suanSY come from the same comparison, so they always agree.
                            // The remainder changes only when the start is at or after the
                            // afternoon start, and then one hour is taken off.
                            boolean isPM = DateUtils.isAfterOrEqual(d_tvTime, d_pmHour);

                            Log.i("qj--ks2---A---1--is-1", isPM + "");
                            Log.i("qj--ks2---A-SY", DateUtils.isAfterOrEqual(d_tvTime, d_pmHour) + "");

                            boolean suanSY = DateUtils.isAfterOrEqual(d_tvTime, d_pmHour);

                            Log.i("qj--ks2---A-suanSY", isPM + "");
                            Log.i("qj--ks2---A-isPM", suanSY + "");

                            if (isPM == false) {
                                if (suanSY == true) {
                                    shengYu += 1;
                                }
                            } else {
                                if (isPM == true && suanSY == true) {
                                    shengYu -= 1;
                                }

                            }

                            // The (int) cast drops any fraction of shengYu, so only whole hours
                            // are added to the afternoon start. For example, afternoon start 13:30
                            // with shengYu 1 gives 14:30.
                            long pmHour2 = pmhour + (int) shengYu * 60 * 60 * 1000;
                            SimpleDateFormat simpleDateFormat14 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            long time14 = simpleDateFormat2.parse(pmEndTime).getTime();
                            Date d_D_tvTime2 = DateUtils.parseDateTime(simpleDateFormat14.format(pmHour2) + "");
                            Date d_pmEndT = DateUtils.parseDateTime(simpleDateFormat14.format(time14) + "");

                            float isXB = (float) (d_pmEndT.getTime() - d_D_tvTime2.getTime()) / (1000 * 60 * 60);

                            Log.i("qj--ks2-时差2_pmHour", simpleDateFormat3.format(pmHour2) + "");
                            Log.i("qj--ks2-时差2_d_pmEndTime", simpleDateFormat3.format(d_pmEndT) + "");
                            Log.i("qj--ks2---A---1--isXB", isXB + "");

                            // The afternoon end is accepted only if it is at or before the day's
                            // afternoon end. Otherwise the hours text is reset, and the end text
                            // stays at the placeholder set above.
                            Boolean isXBB = DateUtils.isAfterOrEqual(d_pmEndT, d_D_tvTime2);
                            Log.i("qj--ks2---A---1--isXBB", isXBB.toString());


                            if (isXBB == false) {
                                Log.i("qj--ks2---A---1", "11");
                                AppUtil.showToast(getContext(), "请假时间已超过当日下班时间!");
                                tvTime.setText("请点击进行获取");
                            } else if (isXBB == true) {
                                Log.i("qj--ks2---A---1", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(pmHour2) + "");
                                tvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(pmHour2) + "");

                            }

                            DateUtils.parseDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(pmHour2) + "");
                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            long time3 = simpleDateFormat1.parse(pmStartTime).getTime();
                            Date d_pmTime = DateUtils.parseDateTime(simpleDateFormat1.format(time3) + "");
                            // cha >= 0 means the start itself is already in the afternoon. In that
                            // case the end is recomputed as plain start plus hours with no break,
                            // and it overwrites the end set just above.
                            float cha = (float) (d_tvTime.getTime() - d_pmTime.getTime()) / (1000 * 60 * 60);

                            if (cha >= 0f) {
                                Log.i("qj--ks2-which", selectedHours + "");
                                Log.i("qj--ks2-pmStartTime", pmStartTime + "");

                                SimpleDateFormat simpleDateFormat23 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                long time23 = (simpleDateFormat23.parse(tvTimeString).getTime() + Integer.parseInt(selectedHours) * 60 * 60 * 1000);

                                Date d_tvTime2 = DateUtils.parseDateTime(simpleDateFormat23.format(time23) + "");
                                Log.i("qj--ks2-时间差5__D_tvTime2", simpleDateFormat3.format(d_tvTime2));
                                Log.i("qj--ks2-时间差5__d_pmEndT", simpleDateFormat3.format(d_pmEndT));

                                float isXiaBan2 = (float) (d_tvTime2.getTime() - d_pmEndT.getTime()) / (1000 * 60 * 60);
                                Log.i("qj--ks2-时间差6__isXiaBan2", isXiaBan2 + "");

                                // Any end strictly after the afternoon end is rejected, and both
                                // the hours and end texts go back to their prompts. That leaves
                                // the end unparseable below, so the record's times and dates are
                                // not updated.
                                if (isXiaBan2>0) {
                                    Log.i("qj--ks2-时间差6__1", "---------1-------");
                                    AppUtil.showToast(getContext(), "请假时间已超过当日下下班时间!");
                                    tvTime.setText("请点击进行获取");
                                    tvEndTime.setText("将由系统算出");
                                    Log.i("qj--ks2---A---1", "333");

                                } else if (isXiaBan2<0) {
                                    Log.i("qj--ks2-时间差6__2", "---------2-------");

                                    tvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time23) + "");
                                    Log.i("qj--ks2---A---1", "444");
                                }else if (String.valueOf(isXiaBan2).equals("0.0")){
                                    tvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time23) + "");
                                    Log.i("qj--ks2---A---1", "5111");
                                }
                                Log.i("qj--ks2-时间差__mpmHour", simpleDateFormat3.format(time23) + "");
                                Log.i("qj--ks2-时间差__isPmStart", cha + "");
                                Log.i("qj--ks2-时间差__下午时间", simpleDateFormat3.format(pmHour2) + "");
                            }

                        } else {

                            Log.i("qj--ks2-时间差__else", "else===" + daycha2);
                            tvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time1) + "");
                            Log.i("qj--ks2---A---1", "555");
                        }
                        String detail_jie = tvEndTime.getText().toString().trim();

                        Log.i("tv-12", tianShu.toString().trim());
                        Log.i("tv-13", lianTianShu.toString().trim());
                        Log.i("tv-15", tianShu.getText().toString().trim() + "");
                        Log.i("tv-16", lianTianShu.getText().toString().trim() + "");

                        // Day counts are filled only once a real end time is shown, not the
                        // placeholder.
                        if (tvEndTime.length() > 0 & !tvEndTime.getText().toString().trim().equals("将由系统算出")) {


                            // Only the date part, the first ten characters, is compared. The same
                            // date gives 1 consecutive day and any other date gives 2.
                            String startDay = tvStartTime.getText().toString().trim().substring(0, "yyyy-MM-dd".length());
                            String s2 = tvEndTime.getText().toString().trim().substring(0, "yyyy-MM-dd".length());


                            if (startDay.equals(s2)) {
                                lianTianShu.setText("1天");
                                Log.i("tv-1AA", "-----1----");
                                Log.i("tv-1AAjobhis--33", applyBBs.toString());
                                applyBBs.setSerialDays(Float.valueOf("1.0"));
                            } else {


                                lianTianShu.setText("2天");
                                applyBBs.setSerialDays(2f);
                                Log.i("tv-1AA", "-----2----");
                            }
                            Log.i("tv-1AA---shiC-1", tvTime.getText().toString().trim());
                            Log.i("tv-1AA---_shiC-1-g", selectedHours);
                            // Applied days are hours divided by 8. For example, 4 hours gives 0.5天
                            // and 3 hours gives 0.375天.
                            float gtS = Float.valueOf(selectedHours) / 8f;

                            applyBBs.setApplyDays(Float.valueOf("" + gtS));

                            tianShu.setText(gtS + "天");
                        }

                        Log.i("tv-1AAjobhis--StartT", tvStartTime.getText().toString().trim());
                        Log.i("tv-1AAjobhis--EndT", tvEndTime.getText().toString().trim());
                        SimpleDateFormat simpleDateFormat13 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Start and end are parsed again from the visible texts. If the end text
                        // is still a placeholder, ParseException skips the record update, so the
                        // detail keeps its earlier times.
                        long time13 = simpleDateFormat13.parse(tvStartTime.getText().toString().trim()).getTime();
                        Date d_tvSTime = DateUtils.parseDateTime(simpleDateFormat13.format(time13) + "");
                        SimpleDateFormat simpleDateFormat11 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        long time11 = simpleDateFormat11.parse(tvEndTime.getText().toString().trim()).getTime();
                        Date d_tvETime = DateUtils.parseDateTime(simpleDateFormat11.format(time11) + "");


                        Log.i("setLeaveEndTime-----1", "------6-----");
                        Log.i("setLeaveEndTime-----1", "------6-----StartTime--" + applyBBs.getLeaveStartTime());
                        Log.i("setLeaveEndTime-----1", "------6-----EndTime--" + applyBBs.getLeaveEndTime());
                        Log.i("setLeaveEndTime-----1-B", applyBBs.toString());

                        applyBBs.setLeaveStartTime(d_tvSTime);
                        applyBBs.setLeaveEndTime(d_tvETime);
                        Log.i("setLeaveStartTime-----1", "------6--S---" + tvStartTime.getText().toString().trim());
                        Log.i("setLeaveEndTime-----1", "------6---E--" + tvEndTime.getText().toString().trim());
                        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        long time3 = simpleDateFormat3.parse(tvEndTime.getText().toString().trim()).getTime();
                        Date d_tvTime3 = DateUtils.parseDateTime(simpleDateFormat3.format(time3) + "");
                        Date d_detail = DateUtils.parseDate(detail_kaishi.getText().toString());
                        // Schedule start and end are both the single day in detail_kaishi, because
                        // a partial-day leave is bounded by one scheduled day.
                        applyBBs.setScheduleStartDate(d_detail);
                        applyBBs.setScheduleEndDate(d_detail);

                        Log.i("tv-1AA-jobhis", applyBBs.getLeaveEndTime().toString().trim());
                        Log.i("tv-1AAjobhis-----4", applyBBs.toString());


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Log.i("tv-1AAjobhis-----3", applyBBs.toString());


                } else if ("1".equals(kind)) {
                    TextView jiabieTxt = (TextView) rootView.findViewById(R.id.detail_jiabie);
                    String i1 = (String) i;
                    jiabieTxt.setText(i1);
                    Log.i("qj--2--请假段类型", i1);
                    applyBBs.setApplyTypeValueDesc(i1);
                    Log.i("qj--2-----3333", "点击------");

                    if (leaveTypeDescs != null && leaveTypeDescs.size() > 0) {
                        for (int j = 0; j < leaveTypeDescs.size(); j++) {
                            // The type code is taken from the first description that matches the
                            // picked text. With no match, applyBBs keeps its previous code.
                            if (i1.equals(leaveTypeDescs.get(j).getValueDesc())) {
                                applyBBs.setApplyType(leaveTypeDescs.get(j)
                                        .getColumnValue());
                                Log.i("save-9-时间别", leaveTypeDescs.get(j).getColumnValue());
                                break;
                            }
                        }
                    }

                    // Full-day mode shows start and end dates preset to defaultDate and disables
                    // the time fields, which the system fills.
                    if ("全天假".equals(i1)) {

                        Log.i("jb--1---checkedItem-1", i1);
                        ((TextView) rootView.findViewById(R.id.detail_kaishi)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.detail_jieshu)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.lay_shiChang)).setVisibility(View.GONE);
                        ((LinearLayout) rootView.findViewById(R.id.lay_endDay)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.lay_pb_startDate)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.allday_leave_linear)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.allday_leave_linear)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.detail_kaishi)).setText(defaultDate);
                        ((TextView) rootView.findViewById(R.id.detail_jieshu)).setText(defaultDate);
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setText("");
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setHint("将由系统算出");
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setHint("将由系统算出");
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setEnabled(false);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setEnabled(false);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setText("");
                        ((LinearLayout) rootView.findViewById(R.id.leave_date_linear)).setVisibility(View.GONE);
                    } else if ("中途請假".equals(i1)) {
                        // Partial-day mode clears schedule dates, leave times and applied days, so
                        // values from an earlier choice do not survive into the new entry. Only
                        // the exact text "中途請假" selects this branch.
                        Log.i("jb--1---checkedItem-2", i1);
                        ((LinearLayout) rootView.findViewById(R.id.lay_pb_startDate)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.lay_shiChang)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.leave_date_linear)).setVisibility(View.GONE);
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.allday_leave_linear)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.lay_endDay)).setVisibility(View.GONE);
                        ((TextView) rootView.findViewById(R.id.detail_kaishi)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.detail_kaishi)).setText("请点击进行获取");
                        ((TextView) rootView.findViewById(R.id.detail_jieshu)).setVisibility(View.GONE);
                        ((TextView) rootView.findViewById(R.id.detail_tianshu)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.detail_liantianshu)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setText("请点击进行获取");
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setEnabled(true);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setText("将由系统算出");
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setEnabled(true);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setText("");
                        applyBBs.setScheduleStartDate(null);
                        applyBBs.setScheduleEndDate(null);

                        applyBBs.setLeaveStartTime(null);
                        applyBBs.setLeaveEndTime(null);
                        applyBBs.setApplyDays(0f);
                    } else if (!"全天假".equals(i1) && "公假".equals(currentLeaveKind)) {
                        Log.i("jb--1---checkedItem-3", i1);
                        ((LinearLayout) rootView.findViewById(R.id.lay_shiChang)).setVisibility(View.GONE);
                        ((LinearLayout) rootView.findViewById(R.id.allday_leave_linear)).setVisibility(View.GONE);
                        ((LinearLayout) rootView.findViewById(R.id.leave_date_linear)).setVisibility(View.VISIBLE);
                        // Under 公假 the leave date is fixed to March 8 of the device's current
                        // year, and the date field is disabled so it cannot be changed.
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        String s1 = year + "-03-08";
                        ((TextView) rootView.findViewById(R.id.detail_date)).setText(s1);
                        applyBBs.setScheduleStartDate(DateUtils.parseDate(s1));
                        applyBBs.setScheduleEndDate(DateUtils.parseDate(s1));
                        TextView textView = ((TextView) rootView.findViewById(R.id.detail_date));
                        textView.setTextColor(ApplyLeaveDetailFragmentNew.this.getResources().getColor(R.color.grey_8));
                        ((TextView) rootView.findViewById(R.id.detail_date)).setEnabled(false);
                        Log.i("save-9-zhongC--查班别", s1);

                        // The work class for that fixed date is loaded with "2", for this detail
                        // row.
                        loadWorkClassInfo(s1, "2", applyBBs, rootView);

                        Log.i("qj----1AAAA", "====11111==========");
                    } else {

                        // Any other segment type asks for a date. It clears times, schedule dates,
                        // applied days and the day texts so they are recomputed.
                        Log.i("jb--1---checkedItem-4", i1);
                        ((LinearLayout) rootView.findViewById(R.id.lay_shiChang)).setVisibility(View.GONE);
                        ((LinearLayout) rootView.findViewById(R.id.lay_pb_startDate)).setVisibility(View.VISIBLE);
                        ((LinearLayout) rootView.findViewById(R.id.allday_leave_linear)).setVisibility(View.GONE);
                        ((LinearLayout) rootView.findViewById(R.id.leave_date_linear)).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.detail_date)).setText(defaultDate);
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setText("");
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setHint("将由系统算出");
                        ((TextView) rootView.findViewById(R.id.leave_start_time)).setEnabled(false);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setHint("将由系统算出");
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setEnabled(false);
                        ((TextView) rootView.findViewById(R.id.leave_end_time)).setText("");
                        applyBBs.setScheduleStartDate(null);
                        applyBBs.setScheduleEndDate(null);
                        applyBBs.setLeaveStartTime(null);
                        applyBBs.setLeaveEndTime(null);
                        Log.i("setLeaveEndTime-----1", "------8-----");
                        applyBBs.setApplyDays(0f);
                        ((TextView) rootView.findViewById(R.id.detail_tianshu)).setText("");
                        ((TextView) rootView.findViewById(R.id.detail_liantianshu)).setText("");
                    }
                    // Save becomes available after a segment pick when the form is not locked, or
                    // once the detail has been loaded. The tag mirrors the enabled state.
                    if (!isFormLocked) {
                        mBaoCun.setEnabled(true);
                        mBaoCun.setTag(true);
                    }
                    if (detailLoaded) {
                        mBaoCun.setEnabled(true);
                        mBaoCun.setTag(true);
                    }
                } else if ("2".equals(kind)) {

                    Log.i("qj--2-----2====2_假別的情況", "====55555555555555555555=========");
                    String i_S = (String) i;
                    if ("年休假".equals(i_S)) {
                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        mAddLeaveTxt.setVisibility(View.VISIBLE);
                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        mJiuZhenLinear.setVisibility(View.GONE);
                        mjiaBieZhu.setVisibility(View.GONE);
                        mJiaBieDetailLinear.setVisibility(View.GONE);
                    } else if ("婚假".equals(i_S)) {
                        mPeiOuInfoLinear.setVisibility(View.VISIBLE);
                        // A partner number counts as in-group only if it is present and not empty,
                        // "無" or "无".
                        if (employee != null) {
                            if (employee.getPartnerEmpNo() != null && !"無".equals(employee.getPartnerEmpNo()) && !"无".equals(employee.getPartnerEmpNo()) && !"".equals(employee.getPartnerEmpNo())) {
                                mIsGroupLinear.setVisibility(View.VISIBLE);
                                mIscompanyClient.setText("是");
                                mPeiOuName.setText(employee.getPartnerName());
                                mPeiOuId.setText(employee.getPartnerIdNumber());
                                mPeiOuNo.setText(employee.getPartnerEmpNo());

                            } else {
                                mIsGroupLinear.setVisibility(View.GONE);
                                mPeiOuName.setText(employee.getPartnerName());
                                mPeiOuId.setText(employee.getPartnerIdNumber());
                                mIscompanyClient.setText("否");
                            }
                            // If marriage or partner data is missing, the prompt is shown and the
                            // method returns before the leave type lookup below, so 婚假 is not
                            // applied.
                            if (employee != null && (employee.getIsMarried() == null || "".equals(employee.getIsMarried()) || employee.getPartnerName() == null || "".equals(employee.getPartnerName()) || employee.getPartnerIdNumber() == null || "".equals(employee.getPartnerIdNumber()))) {
                                new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      请在“个人信息”－“个人信息修改”－“婚否信息”处维护配偶相关信息后，再申请婚假!")
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                return;
                            }

                        }
                        mAddLeaveTxt.setVisibility(View.GONE);
                        mJiuZhenLinear.setVisibility(View.GONE);
                        mjiaBieZhu.setVisibility(View.GONE);
                        mJiaBieDetailLinear.setVisibility(View.GONE);
                    } else if ("公假".equals(i_S)) {
                        // This method only ever sets currentLeaveKind to 公假 and never resets it
                        // here, so later segment picks keep treating the leave as 公假 after another
                        // kind is chosen.
                        currentLeaveKind = i_S;
                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        // An employee with sex "1" gets the prompt and an early return, so the
                        // leave type is not changed to 公假.
                        if (employee != null && "1".equals(employee.getEmpSex())) {
                            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      男士无法申请三八妇女节假期!")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                            return;
                        }
                        mAddLeaveTxt.setVisibility(View.GONE);
                        mJiuZhenLinear.setVisibility(View.GONE);
                        mjiaBieZhu.setVisibility(View.GONE);
                        mJiaBieDetailLinear.setVisibility(View.GONE);
                    } else {

                        mJiaBieDescLinear.setVisibility(View.GONE);
                        ApplyLeaveDetailFragmentNew.resetLeaveSubFields
                                (ApplyLeaveDetailFragmentNew.this,
                                        ApplyLeaveDetailFragmentNew.this.leaveApply.getLeaveType(), employeeNo);

                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        mJiaBieDetailLinear.setVisibility(View.GONE);

                        // Traditional and simplified spellings are both matched, because either
                        // may come from the option list.
                        if ("喪假".equals(i_S) || "丧假".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.GONE);
                            mJiaBieDetailLinear.setVisibility(View.VISIBLE);
                            mJiaBieDetailTxt.setText("亲属关系:");
                        } else if ("節育假".equals(i_S) || "节育假".equals(i_S)) {
                            mJiaBieDescLinear.setVisibility(View.VISIBLE);
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.GONE);
                        } else if ("小產假".equals(i_S) || "小产假".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.GONE);
                            mJiaBieDescLinear.setVisibility(View.VISIBLE);
                            // Only these employeeNo values pass employeeNo to the query. All
                            // others pass null.
                            if ("HZLH".equals(employeeNo) || "HZGL".equals(employeeNo) || "HZBY".equals(employeeNo) || "HZGDHZ".equals(employeeNo) || "HZFS".equals(employeeNo)) {
                                mJiaBieDescLinear.setVisibility(View.VISIBLE);
                                queryColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN", employeeNo);
                            } else {
                                queryColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN", null);
                            }
                        } else if ("產假(多胞胎生育)".equals(i_S) || "产假(多胞胎生育)".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.VISIBLE);
                            mjiaBieZhu.setText("[需先申请生育奖励假]");
                            mJiaBieDetailLinear.setVisibility(View.VISIBLE);
                            mJiaBieDetailTxt.setText("几胞胎:");
                        } else if ("產檢假".equals(i_S) || "产检假".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.GONE);

                        } else if ("產假".equals(i_S) || "产假".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.VISIBLE);
                            mjiaBieZhu.setText("[需先三期女工备案]");
                        } else if ("看護假".equals(i_S) || "看护假".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.GONE);
                            if ("HZAQ".equals(employeeNo)) {
                                queryColumnDesc("11", "HR_LEAVE_APPLY_B", "C1", employeeNo);
                                mJiaBieDescLinear.setVisibility(View.VISIBLE);
                            } else {
                                mJiaBieDescLinear.setVisibility(View.GONE);
                                ApplyLeaveDetailFragmentNew.resetLeaveSubFields(ApplyLeaveDetailFragmentNew.this,
                                        ApplyLeaveDetailFragmentNew.this.leaveApply.getLeaveType(), employeeNo);
                            }
                        } else if ("產假(難產)".equals(i_S) || "产假(难产)".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.VISIBLE);
                            mjiaBieZhu.setText("[需先申请生育奖励假]");
                        } else if ("產假(生育獎勵假)".equals(i_S) || "产假(生育奖励假)".equals(i_S)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                            mjiaBieZhu.setVisibility(View.VISIBLE);
                            mjiaBieZhu.setText("[需先申请产假]");
                        } else {
                            mjiaBieZhu.setVisibility(View.GONE);
                            if ("病假".equals(i_S)) {
                                if (medicalRecords != null && medicalRecords.size() > 0) {
                                    mJiuZhenLinear.setVisibility(View.VISIBLE);
                                } else {
                                    mJiuZhenLinear.setVisibility(View.GONE);
                                }
                            } else {
                                mJiuZhenLinear.setVisibility(View.GONE);
                            }
                            mAddLeaveTxt.setVisibility(View.VISIBLE);
                        }
                    }

                    // The picked text is mapped to a leave type code through columnDescsS, which
                    // must not be null. With no match, the previous code and description stay and
                    // are shown again.
                    for (int j = 0; j < columnDescsS.size(); j++) {
                        if (i_S.equals(columnDescsS.get(j).getValueDesc())) {
                            leaveApply.setLeaveType(columnDescsS.get(j).getColumnValue());
                            leaveApply.setLeaveTypeValueDesc(columnDescsS.get(j).getValueDesc());
                            Log.i("save-8", columnDescsS.get(j).getValueDesc());
                            break;
                        }
                    }
                    mJiaBie.setText(leaveApply.getLeaveTypeValueDesc());

                    // Reason options are queried by "REASON_" plus the leave type code, so a code
                    // of A gives "REASON_A".
                    queryColumnDesc("4", "HR_LEAVE_APPLY_B", new StringBuilder().append("REASON_").
                            append(leaveApply.getLeaveType()).toString(), null);
                    // When details exist, the list is reset to one blank row and the view cache is
                    // emptied, so rows built for the previous kind are not reused.
                    if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0) {
                        applyDetails.clear();
                        viewCache.clear();

                        LeaveApplyBB newLeaveBB = new LeaveApplyBB();
                        applyDetails.add(newLeaveBB);

                        adapter.notifyDataSetChanged();
                        mBeanListview.bindLinearLayout();
                    }
                    // Segment type options are queried by "APPLY_TYPE_" plus the leave type code.
                    queryColumnDesc("9", "HR_LEAVE_APPLY_B", new StringBuilder().append("APPLY_TYPE_").append(leaveApply.getLeaveType()).toString(), null);


                } else if ("3".equals(kind)) {

                    if ("X".equals(column)) {
                        String item = (String) i;
                        if (item != null) {
                            // The loop does not break, so if several descriptions match, the last
                            // match sets the value and the text.
                            for (int j = 0; j < columnDescsU.size(); j++) {
                                if (item.equals(columnDescsU.get(j).getValueDesc())) {
                                    leaveSubC4 = columnDescsU.get(j).getColumnValue();
                                    mJiaBieDescTxt.setText(columnDescsU.get(j).getValueDesc());
                                }
                            }
                        }

                    }else if ("S".equals(column)) {

                        String item = (String) i;
                        if (item != null) {
                            for (int j = 0; j < columnDescsW.size(); j++) {
                                if (item.equals(columnDescsW.get(j).getValueDesc())) {
                                    endTime = columnDescsW.get(j).getColumnValue();
                                    mJiaBieDescTxt.setText(columnDescsW.get(j).getValueDesc());
                                }
                            }
                        }
                        mJiaBieDetail.setText(item);
                    }else if ("J".equals(column)) {

                        String item = (String) i;
                        if (item != null) {
                            for (int j = 0; j < columnDescsV.size(); j++) {
                                if (item.equals(columnDescsV.get(j).getValueDesc())) {
                                    jDescValue = columnDescsV.get(j).getColumnValue();
                                    mJiaBieDescTxt.setText(columnDescsV.get(j).getValueDesc());
                                }
                            }
                        }

                    }else if ("D".equals(column)) {
                        String item = (String) i;
                        if (item != null) {
                            if ("雙胞胎".equals(item)||"双胞胎".equals(item)) {
                                // childCount is the number of babies minus one, so 双胞胎 gives 1 and
                                // 五胞胎 gives 4. Any other text leaves the previous count.
                                childCount =  1;
                            } else if ("三胞胎".equals(item)) {
                                childCount =  2;
                            } else if ("四胞胎".equals(item)) {
                                childCount =  3;
                            }else if ("五胞胎".equals(item)) {
                                childCount =  4;
                            }
                            mJiaBieDetail.setText(item);
                            //刷新明细
                            if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0) {
                                applyDetails.clear();
                                viewCache.clear();
                                LeaveApplyBB newLeaveBB = new LeaveApplyBB();
                                applyDetails.add(newLeaveBB);
                                adapter.notifyDataSetChanged();
                                mBeanListview.bindLinearLayout();
                            }
                        }
                    }  else if ("C1".equals(column)) {
                        String item = (String) i;
                        if (item != null) {
                            for (int j = 0; j < c1DescColumns.size(); j++) {
                                if (item.equals(c1DescColumns.get(j).getValueDesc())) {
                                    c1DescValue = 
                                            c1DescColumns.get(j).getColumnValue();
                                    mJiaBieDescTxt.setText(c1DescColumns.get(j).getValueDesc());
                                }
                            }
                        }
                    }

                    // Every column sub-choice resets the details to a single blank row, because
                    // earlier rows may depend on the old choice.
                    if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0) {
                        applyDetails.clear();
                        viewCache.clear();
                        LeaveApplyBB newLeaveBB = new LeaveApplyBB();
                        applyDetails.add(newLeaveBB);
                        adapter.notifyDataSetChanged();
                        mBeanListview.bindLinearLayout();
                    }


                } else if ("4".equals(kind)) {
                    String item = (String) i;
                    mZhenDan.setText(item);
                    // The item is "<form number> -..." and the text before " -" is the form
                    // number. Without " -", the whole item is used.
                    String[] item_yuanyin = item.split(" -");
                    leaveApply.setMedicalFormNo(item_yuanyin[0]);
                    mJiuZhenDetailLinear.setVisibility(View.VISIBLE);
                    if (medicalRecords != null && medicalRecords.size() > 0) {
                        for (EmpMedicalRecord medical : medicalRecords) {
                            if (item_yuanyin[0].equals(medical.getFormNo())) {
                                mZhenDanContent.setText(medical.getDiagnoseDetail() != null ? medical.getDiagnoseDetail() : "暂无");
                                mZhenDanDate.setText(medical.getMedicalDate() != null ? DateUtils.formatDashDate(medical.getMedicalDate()) : "暂无");
                                // Deal type codes "1", "2" and "3" map to outpatient, referral and
                                // other. Anything else shows 暂无.
                                if ("1".equals(medical.getDealType())) {
                                    mZhenDanDetail.setText("门诊治疗");
                                } else if ("2".equals(medical.getDealType())) {
                                    mZhenDanDetail.setText("转诊");
                                } else if ("3".equals(medical.getDealType())) {
                                    mZhenDanDetail.setText("其他");
                                } else {
                                    mZhenDanDetail.setText("暂无");
                                }
                                // A rest-day count of 0.0 is shown as 暂无 rather than as zero days.
                                mZhenDanTian.setText(medical.getRestDays() != 0.0 ? cn.hutool.crypto.b.b(Double.valueOf(medical.getRestDays()), 3) + "天" : "暂无");
                                mZhenDanZhu.setText(medical.getSuggest() != null ? medical.getSuggest() : "暂无");
                                break;
                            }
                        }
                    }
                } else if ("5".equals(kind)) {
                    String item = (String) i;
                    mYuanYin.setText(item);
                    leaveApply.setLeaveReason(item);
                } else if ("6".equals(kind)) {
                    String item = (String) i;
                    // The item must contain "-", with the agent number before the first one. An
                    // empty prefix clears the field and shows the name hint instead.
                    String s = item.substring(0, item.indexOf("-"));
                    if (!s.equals("")) {
                        mDaiGong.setText(s);
                        leaveApply.setAgentEmpNo(s);
                    } else {
                        if (mDaiGong.getText().toString() != null && !mDaiGong.getText().toString().equals("")) {
                            mDaiGong.setHint("将由姓名获得");
                            mDaiGong.setText("");
                        }
                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Whenever the dialog closes, whatever kind was picked, an empty agent number also clears
        // the agent name in the view and in the record.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDaiGong.getText().toString() == null || mDaiGong.getText().toString().equals("")) {
                    mDaiMing.setText("");
                    leaveApply.setAgentEmpName("");
                }
            }
        });
    }

    /**
     * These are set elsewhere in the class. The three times are "yyyy-MM-dd HH:mm" strings, and
     * selectedHours is the last picked hour count as text.
     */
    String amEndTime;
    String pmStartTime;
    String pmEndTime;
    String selectedHours;

}
