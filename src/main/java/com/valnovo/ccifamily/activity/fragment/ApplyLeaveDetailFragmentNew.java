package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.common.UiHelper;
import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.EmpMedicalRecord;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.valnovo.ccifamily.view.LinerLayoutForListView;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.view.wheel.WheelView;
import com.lljjcoder.style.citypickerview.CityPickerView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The leave application detail form. It holds the header, the leave item rows, medical and spouse
 * details, and the pickers and workflow launch used to edit and submit a leave.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    @BindView(R.id.leave_apply_layout)
    LinearLayout mLeaveApplyLayout;
    private CustomerDaterPickerDialog datePickerDialog;
    @BindView(R.id.detail_danhao)
    TextView mDanHao;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.desc_jiabie)
    TextView mJiaBieDescTxt;
    @BindView(R.id.jiebiedetailtxt)
    TextView mJiaBieDetailTxt;
    @BindView(R.id.peiouname)
    TextView mPeiOuName;
    @BindView(R.id.peiouno)
    TextView mPeiOuNo;
    @BindView(R.id.iscompanyclient)
    TextView mIscompanyClient;
    @BindView(R.id.peiouid)
    TextView mPeiOuId;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    Employee employee;
    String defaultDate;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.zhendan_tian)
    TextView mZhenDanTian;
    @BindView(R.id.zhendan_zhu)
    TextView mZhenDanZhu;
    private LinearLayout bottomLinear;
    private List<TableColumnDesc> columnDescsS;
    private List<TableColumnDesc> columnDescsU;

    @BindView(R.id.menzhen_content)
    TextView mZhenDanContent;

    @BindView(R.id.hint_message)
    TextView mHintMessage;

    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;

    @BindView(R.id.btn_vacation_place)
    Button btn_vacation_place;

    /**
     * Opens a date picker seeded by type: 0 and 3 use the leave start, 1 the schedule start and 2
     * the leave end. Any other type, or a missing value, uses today. It does nothing once the
     * fragment is detached from its activity.
     */
    static void showDatePickerDialog(ApplyLeaveDetailFragmentNew applyLeaveDetailFragment, int type, View rootView, LeaveApplyBB applyBB) {
        if (applyLeaveDetailFragment.getActivity() == null)
            return;
        Calendar calendar = Calendar.getInstance();
        Log.i("qj--pbrq-sd----1", "showDatePicker---------3-----" + type);
        if (type == 0 || type == 3) {
            Log.i("qj--pbrq-sd----1--5", "showDatePicker---------4-----" + applyBB.getLeaveStartTime());
            if (applyBB.getLeaveStartTime() != null) {
                calendar = DateUtils.parseDateToCalendar(DateUtils.formatDashDate(applyBB.getLeaveStartTime()));
                Log.i("qj--pbrq-sd----1----6", "showDatePicker--------4--1--");
            } else {
                Log.i("qj--pbrq-sd----1----7", "showDatePicker--------4--1--" + "else");
            }
        } else if (type == 1) {
            Log.i("qj--pb-排班日期", "----mClassStartTime------2");
            if (applyBB.getScheduleStartDate() != null) {
                calendar = DateUtils.parseDateToCalendar(DateUtils.formatDashDate(applyBB.getScheduleStartDate()));
            }
        } else if (type == 2) {
            if (applyBB.getLeaveEndTime() != null) {
                calendar = DateUtils.parseDateToCalendar(DateUtils.formatDashDate(applyBB.getLeaveEndTime()));
            }
        } else {
            Log.i("qj--pbrq-sd----1", "showDatePicker---------" + "else" + "-----");
        }
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog is built with 1 January 1970 and then moved to the seeded date. The listener
        // keeps type, rootView and applyBB so the picked date goes back to the same row and field.
        applyLeaveDetailFragment.datePickerDialog = new CustomerDaterPickerDialog(applyLeaveDetailFragment.getActivity(),
                new DatePickedListener(applyLeaveDetailFragment, type, rootView, applyBB), 1970, Calendar.JANUARY, 1);
        applyLeaveDetailFragment.datePickerDialog.getDatePicker()
                .updateDate(curYear, curMonth, curDay);
        applyLeaveDetailFragment.datePickerDialog.show();
    }

    /**
     * Opens a wheel dialog for year, month, day and hour. It is seeded from the start or end field
     * chosen by isShang, and the wheels are built only when keJie is "1".
     */
    static void showTimePickerDialog(ApplyLeaveDetailFragmentNew fragment, String isShang, String keJie, LeaveApplyBB applyBB, View rootView) {

        Calendar calendar = Calendar.getInstance();
        View timepickerview = null;
        if ("1".equals(keJie)) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            timepickerview = inflater.inflate(R.layout.day_timepicker, null);
            if ("mKaiShi".equals(isShang)) {

                Log.i("mKaiShi---1---kaiorjie", isShang);
                String myTemplate = fragment.defaultDate;

                if (UiHelper.textViewEquals(((TextView) rootView.findViewById(R.id.leave_start_time)), myTemplate) ||
                        UiHelper.textViewEquals(((TextView) rootView.findViewById(R.id.leave_start_time)), "請點擊進行獲取")) {
                    Log.i("mKaiShi---3---kaiorjie", "--1111--mKaiShi------3333333");
                    // The start field still shows the default text or the prompt, so the picker
                    // opens on the schedule start date instead of parsing the placeholder.
                    calendar.setTime(applyBB.getScheduleStartDate());
                    Log.i("mKaiShi---3---kaiorjie", calendar.toString());
                } else {
                    Log.i("mKaiShi---2---kaiorjie", "--1111--mKaiShi--AA" + ((TextView) rootView.findViewById(R.id.leave_start_time)).getText().toString());

                    calendar = DateUtils.parseDateTimeToCalendar(((TextView) rootView.findViewById(R.id.leave_start_time))
                            .getText().toString());
                }
            } else if ("mJieShu".equals(isShang)) {
                String myTemplate = fragment.defaultDate;

                if (!UiHelper.textViewEquals(((TextView) rootView.findViewById(R.id.leave_end_time)), myTemplate) &&
                        !UiHelper.textViewEquals(((TextView) rootView.findViewById(R.id.leave_end_time)), "請點擊進行獲取")) {
                    calendar = DateUtils.parseDateTimeToCalendar(((TextView) rootView.findViewById(R.id.leave_end_time))
                            .getText().toString());
                } else {
                    // Same fallback for the end field: only a real date-time shown in the field is
                    // parsed.
                    calendar.setTime(applyBB.getScheduleStartDate());
                }
            } else if ("mZTKaiShi".equals(isShang)) {
                // The field holds only a date, so " 08:00" is appended for the date-time parser,
                // and the wheels open at 8 o'clock.
                calendar = DateUtils.parseDateTimeToCalendar(((TextView) rootView.findViewById(R.id.detail_kaishi))
                        .getText().toString() + " 08:00");
            } else {
                Log.i("mKaiShi---5---kaiorjie", "" + calendar);
            }
        }

        calendar.get(Calendar.YEAR);
        // Month is converted to 1-based here and back to 0-based at setCurrentItem, so the wheel
        // index equals Calendar.MONTH.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        fragment.yearWheel = timepickerview.findViewById(R.id.yearwheel);
        fragment.monthWheel = timepickerview.findViewById(R.id.monthwheel);
        fragment.dayWheel = timepickerview.findViewById(R.id.daywheel);
        fragment.hourWheel = timepickerview.findViewById(R.id.hourwheel);
        fragment.minuteWheel = timepickerview.findViewById(R.id.minutewheel);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.getActivity());
        builder.setView(timepickerview);
        Log.i("yyyyy-2", Calendar.getInstance().get(Calendar.YEAR) + "");
        fragment.yearWheel.setAdapter(new StrericWheelAdapter(yearOptions));
        // The year wheel always opens at index 1, not at the year read from the calendar.
        fragment.yearWheel.setCurrentItem(1);
        fragment.yearWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.yearWheel);

        fragment.monthWheel.setAdapter(new StrericWheelAdapter(monthOptions));
        fragment.monthWheel.setCurrentItem(curMonth - 1);
        fragment.monthWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.monthWheel);

        fragment.dayWheel.setAdapter(new StrericWheelAdapter(dayOptions));
        fragment.dayWheel.setCurrentItem(curDay - 1);
        fragment.dayWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.dayWheel);

        fragment.hourWheel.setAdapter(new StrericWheelAdapter(hourOptions));
        // The hour wheel index is HOUR_OF_DAY (0–23), so hourOptions must start at hour 0.
        fragment.hourWheel.setCurrentItem(curHour);
        fragment.hourWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.hourWheel);

        fragment.minuteWheel.setAdapter(new StrericWheelAdapter(leaveTypeNames));
        fragment.minuteWheel.setCurrentItem(0);
        fragment.minuteWheel.setCyclic(true);
        fragment.minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

        builder.setTitle("时间选择器");
        // isShang is passed on so the confirm handler knows which field (start, end or mZTKaiShi)
        // receives the picked time.
        builder.setPositiveButton("确定", new LeaveTimeDialogClickListener(fragment, isShang, rootView, applyBB));
        builder.show();

    }

    /**
     * Adds number months to a yyyy-MM-dd date, then steps back one day. For example, the 15th of a
     * month with number 1 gives the 14th of the next month. A null or empty strDate starts from
     * today.
     */
    static Date getDateByNumber(ApplyLeaveDetailFragmentNew fragment, String strDate, int number) {
        Date myDate = new Date();
        Date thatXieXianSliceDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (strDate == null || "".equals(strDate)) {
            thatXieXianSliceDate = myDate;
        } else {
            try {
                thatXieXianSliceDate = simpleDateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thatXieXianSliceDate);
        calendar.add(calendar.MONTH, number);
        // The extra minus one day makes the period end on the day before the same date number, not
        // on it.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        thatXieXianSliceDate = calendar.getTime();

        return thatXieXianSliceDate;
    }

    /**
     * Works out the leave length from two date-time strings and accepts it only as 1 to 3 hours of
     * hour leave. Otherwise it clears the picked field and shows a notice.
     */
    static void applyLeaveDuration(ApplyLeaveDetailFragmentNew fragment, String sfflag, String startT, String endT, LeaveApplyBB applyBB, View rootView) {

        Date startTime = DateUtils.parseDateTime(startT);
        Date endTime = DateUtils.parseDateTime(endT);
        // 按8小时一天折算请假天数
        float applyDays = (endTime.getTime() - startTime.getTime()) / 2.88E07F;
        // Only exactly 1, 2 or 3 hours is accepted as hour leave. Any other span, including zero,
        // negative or a full day or more, goes to the else branch and is rejected.
        if (applyDays == 0.125 || applyDays == 0.25 || applyDays == 0.375) {
            ((TextView) rootView.findViewById(R.id.detail_tianshu)).setText(applyDays + "天");
            ((TextView) rootView.findViewById(R.id.detail_liantianshu)).setText("1天");
            applyBB.setApplyDays(applyDays);
            // Hour leave always counts as one serial day, whatever fraction of a day it is.
            applyBB.setSerialDays(1.0F);
            // The balance is checked with the fractional day count, not with the serial day count.
            fragment.checkLeaveBalance(applyDays, fragment.leaveApply.getApplyType());
        } else {

            // Resets the time the user just picked ("xia" is the end field, "shang" the start
            // field) to the default text, so the rejected value is never kept.
            if ("xia".equals(sfflag)) {
                ((TextView) rootView.findViewById(R.id.leave_end_time))
                        .setText(fragment.defaultDate);
            } else if ("shang".equals(sfflag)) {
                ((TextView) rootView.findViewById(R.id.leave_start_time))
                        .setText(fragment.defaultDate);
            }
            Log.i("qj--ks-----8", "小时假只能申请1小时、2小时、3小时");
            new CustomDialog.Builder(fragment.getActivity()).
                    setTitle("提示").setMessage("小时假只能申请1小时、2小时、3小时").setNegativeButton("确定", new ApplyLeaveDismissListener(fragment)).create().show();
        }
    }

    /**
     * Opens the approval workflow for the current leave form. The employee is passed as fastjson
     * text, and the result comes back with request code 4.
     */
    static void startWorkflow(ApplyLeaveDetailFragmentNew fragment, String sfMoreDays) {
        //请假审批
        String employeeStr = JSON.toJSONString(fragment.employee);
        Intent intent = new Intent(fragment.getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", fragment.leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr);
        intent.putExtra("Url", Urls.updateLeaveHState.getValue());
        intent.putExtra("IdName", "leaveApplyHId");
        // The header id is sent as a string, paired with the id name "leaveApplyHId".
        intent.putExtra("HId", "" + fragment.leaveApply.getLeaveApplyHId());
        intent.putExtra("leaveType", fragment.leaveApply.getLeaveType());
        // sfMoreDays is passed through unchanged as "isMoreday".
        intent.putExtra("isMoreday", sfMoreDays);
        fragment.startActivityForResult(intent, 4);
    }

    float c1Quota = 15.0f;

    /**
     * These option arrays are static, so all instances share them. They must be filled before
     * showTimePickerDialog, because its wheel adapters are built from them.
     */
    public static String[] yearOptions;
    public static String[] monthOptions;
    public static String[] dayOptions;
    public static String[] hourOptions;
    public static String[] leaveTypeNames;


    WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

    private List<LeaveApplyBB> commonlist;

    /**
     * A no-argument Handler is bound to the Looper of the thread that creates the fragment.
     * Message 0x220 rebinds the leave item list on that thread.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x220) {
                mBeanListview.bindLinearLayout();
            }
        }
    };

    float baseDaysE = 60.0f;
    float c6Quota = 15.0f;
    float c9Quota = 30;
    float cQuota = 98.0f;
    float baseDaysI = 10.0f;
    float c1BQuota = 20.0f;
    float c7Rate = 15.0f;

    float quotaL = 8f;

    String commonPb, commondate;
    float baseDaysR = 98.0f;
    double applyDaysZ;
    float c2Quota = 21;
    float jie2Days = 14;
    float jie3Days = 2;
    float jie4Days = 1;
    float jie5Days = 14;
    float jie6Days = 14;
    float gapSmall = 10.0f;
    float gapLarge = 30.0f;
    float extraSize = 21;
    float minimalSize = 3f;
    float textSizeSmall = 15f;
    float textSizeMedium = 30f;
    float textSizeLarge = 42f;
    double applyDaysA;
    double annualLeaveLeft;
    double annualLeaveShortfall;
    double compensatoryDays;
    double compensatoryLeaveShortfall;
    double annualLeaveRemain;
    double hoursF;
    double hoursG;
    double hoursH;
    double hoursI;
    double hoursJ;
    double hoursL;
    double hoursM;
    float sang2Days = 5.0f;
    private float unitDays = 1f;
    private List<String> leaveTypeList;

    private List<TableColumnDesc> columnDescsV;

    private List<TableColumnDesc> columnDescsW;

    private List<TableColumnDesc> columnDescsY;
    private List<TableColumnDesc> c1DescColumns;
    private String currentLeaveKind;
    private String eCalFlag;
    private List<String> leaveSubTypesC2;
    private List<String> dayOptions2, hourOptions2;
    private List<String> leaveSubTypesC4;

    @BindView(R.id.detail_baocun)
    Button mBaoCun;

    String employeeNo;
    String startTime;
    String selectedHours, selectedBrith;
    private String selectedMenu, selectedZhuanDan, selectedHospital, selectedHour, selectedAge, selectedJiu;

    List<String> medicalOptions;
    Menu menu;
    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;

    boolean isFormLocked = false;

    boolean detailLoaded = false;
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();


    CityPickerView cityPickerView = new CityPickerView();
    private List<String> dayOptions2WithSize;

    List<TableColumnDesc> columnDescs;
    List<EmpMedicalRecord> medicalRecords;
    private LinearLayout topLinear;
    LeaveApplyB leaveApply;
    LeaveApplyB originalLeaveApply;
    private List<String> leaveReasonList;
    private List<String> childLeaveList;
    private List<String> otherOptionList;
    private int currentIndex;
    private int selectedTypeIndex;
    private int itemPosition;
    private String[] optionArray;
    private LeaveItemAdapter leaveAdapter;
    private List<LeaveApplyBB> deletedList;
    boolean editable;

    @BindView(R.id.detail_baoti)
    LinearLayout mBaoTi;
    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;
    @BindView(R.id.detail_yonghu)
    TextView mCreater;
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.isgonghao)
    LinearLayout mIsGroupLinear;
    @BindView(R.id.jiebiedesclinear)
    LinearLayout mJiaBieDescLinear;
    @BindView(R.id.jiebiedetail)
    TextView mJiaBieDetail;
    @BindView(R.id.jiebiedetaillinear)
    LinearLayout mJiaBieDetailLinear;
    @BindView(R.id.detail_jindu)
    TextView mJinDu;
    @BindView(R.id.jiuzhendetaillinear)
    LinearLayout mJiuZhenDetailLinear;
    @BindView(R.id.jiuzhenlinear)
    LinearLayout mJiuZhenLinear;
    @BindView(R.id.peiouinfo)
    LinearLayout mPeiOuInfoLinear;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.rejectlinear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.detail_tijiao)
    Button mTiJiao;
    @BindView(R.id.select_reason)
    Button mYuanYiSelect;
    @BindView(R.id.jiuzhen_date)
    TextView mZhenDanDate;
    @BindView(R.id.zhendan_detail)
    TextView mZhenDanDetail;
    @BindView(R.id.detail_zhuangtai)
    TextView mZhuangTai;
    @BindView(R.id.jiabiezhu)
    TextView mjiaBieZhu;
    @BindView(R.id.tv_vacation_place)
    TextView tv_vacation_place;
}
