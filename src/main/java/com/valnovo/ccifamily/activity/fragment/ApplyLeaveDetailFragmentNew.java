/*
 * Drives a leave application form made of a header and a list of detail rows. The header holds
 * leave type, reason, agent, place, attachments and medical record; each row is one time segment
 * with dates, times and day counts. initViews starts parallel requests for balances, profile,
 * leave types, fixed days and medical records, and queryColumnDesc fills the option lists that the
 * showItemDialog pickers read. Picking a row's segment and dates calls loadWorkClassInfo, whose
 * shift times feed the hour arithmetic and which, for fixed-length leave, derives the end date and
 * calls itself again for that date. onSaveClick validates and inserts or updates; onSummitClick
 * needs the save button's tag to be false before submitLeaveForm checks the form on the server and
 * opens the workflow screen, and the editable flag, viewCache and that tag carry the edit state
 * between methods.
 */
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
import android.content.DialogInterface;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import java.util.Set;
import android.app.AlertDialog;
import android.widget.ListView;
import com.valnovo.ccifamily.util.AppUtil;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.widget.Toast;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.ccifamily.util.KeyboardHelper;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import com.valnovo.ccifamily.bean.WorkClass;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import android.app.Activity;
import android.os.Environment;
import android.view.MenuInflater;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.FragmentManager;
import butterknife.OnClick;
import com.valnovo.ccifamily.pubModel.fragment.AffixDescribeFragment;
import java.io.File;
import java.text.NumberFormat;
import android.widget.BaseAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * The leave application detail form. It holds the header, the leave item rows, medical and spouse
 * details, and the pickers and workflow launch used to edit and submit a leave.
 */public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    /**
     * Root layout of the form. The touch listener set in initListeners hands focus to it, which
     * pulls focus away from the reason and agent-name fields; the agent-name field's focus
     * listener reacts to losing focus by starting the employee lookup, so tapping the background
     * is one way that lookup fires.
     */
    @BindView(R.id.leave_apply_layout)
    LinearLayout mLeaveApplyLayout;
    /**
     * Replaced by every showDatePickerDialog call, so it refers to the date dialog opened most
     * recently.
     */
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
    /**
     * Shows the picked medical record entry; onJiaBieClick writes defaultDate back into it when it
     * is not empty, and kind "4" of showItemDialog fills it.
     */
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    /**
     * Agent employee number. It is filled by a single-hit name lookup, by a kind "6" pick or from
     * agentNo at start. When any dialog built by showItemDialog closes while this field is empty,
     * the agent name on screen and in leaveApply is cleared as well.
     */
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    /**
     * Profile of the signed-in person. It feeds the partner checks for marriage leave, the sex
     * check for 公假, the rule that the agent may not be oneself, and the JSON sent to the workflow
     * screen. Several checks test it for null first.
     */
    Employee employee;
    /**
     * Placeholder text loaded from R.string.pleaselect in initData. A view showing exactly this
     * text counts as unset: pickers then seed from the bean instead, row clicks refuse to
     * continue, and rejected inputs get this text written back.
     */
    String defaultDate;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.zhendan_tian)
    TextView mZhenDanTian;
    @BindView(R.id.zhendan_zhu)
    TextView mZhenDanZhu;
    private LinearLayout bottomLinear;
    /**
     * Leave type rows from query type "5" (LEAVE_TYPE); kind "2" maps a picked description back to
     * its code through this list.
     */
    private List<TableColumnDesc> columnDescsS;
    /**
     * C4 subtype rows from query type "1" (XIAOCHAN); kind "3" with column X maps a picked
     * description to leaveSubC4 through it.
     */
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
     * Opens a date dialog for one detail row. type picks which bean value seeds it: 0 and 3 the
     * leave start time, 1 the schedule start date, 2 the leave end time; any other type, or a null
     * value, leaves today's date. The dialog is built with a fixed initial date and then moved to
     * the seed, and the chosen date goes to DatePickedListener together with the same type, row
     * view and bean.
     */
    static void showDatePickerDialog(ApplyLeaveDetailFragmentNew applyLeaveDetailFragment, int type, View rootView, LeaveApplyBB applyBB) {
        // Returns without a dialog when the fragment is no longer attached, because both the
        // dialog and its listener need the activity.
        if (applyLeaveDetailFragment.getActivity() == null)
            return;
        Calendar calendar = Calendar.getInstance();
        Log.i("qj--pbrq-sd----1", "showDatePicker---------3-----" + type);
        if (type == 0 || type == 3) {
            Log.i("qj--pbrq-sd----1--5", "showDatePicker---------4-----" + applyBB.getLeaveStartTime());
            if (applyBB.getLeaveStartTime() != null) {
                // The stored time is formatted as a dash date and parsed back, so the calendar
                // seeds the picker with that day.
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
        // Calendar months are 0-based and DatePicker.updateDate also takes 0-based months, so
        // curMonth is passed on unchanged here, unlike the wheel dialog below.
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        applyLeaveDetailFragment.datePickerDialog = new CustomerDaterPickerDialog(applyLeaveDetailFragment.getActivity(),
                new DatePickedListener(applyLeaveDetailFragment, type, rootView, applyBB), 1970, Calendar.JANUARY, 1);
        applyLeaveDetailFragment.datePickerDialog.getDatePicker()
                .updateDate(curYear, curMonth, curDay);
        applyLeaveDetailFragment.datePickerDialog.show();
    }

    /**
     * Opens the year/month/day/hour/minute wheel dialog for one row. isShang names the field being
     * edited and picks the seed: mKaiShi reads leave_start_time and mJieShu reads leave_end_time,
     * each falling back to the schedule start date while the field holds a placeholder; mZTKaiShi
     * reads the date in detail_kaishi at 08:00. The callers pass keJie "1", the case that inflates
     * the wheel layout, and confirming goes to LeaveTimeDialogClickListener with the same key, row
     * view and bean.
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

                // Either placeholder counts as empty here: defaultDate or the
                // traditional-character prompt text. In that case the wheels open at the row's
                // schedule start date instead of parsing the field.
                if (UiHelper.textViewEquals(((TextView) rootView.findViewById(R.id.leave_start_time)), myTemplate) ||
                        UiHelper.textViewEquals(((TextView) rootView.findViewById(R.id.leave_start_time)), "請點擊進行獲取")) {
                    Log.i("mKaiShi---3---kaiorjie", "--1111--mKaiShi------3333333");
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
                    calendar.setTime(applyBB.getScheduleStartDate());
                }
            } else if ("mZTKaiShi".equals(isShang)) {
                // detail_kaishi holds only a date, so " 08:00" is appended to give the date-time
                // text that parseDateTimeToCalendar reads.
                calendar = DateUtils.parseDateTimeToCalendar(((TextView) rootView.findViewById(R.id.detail_kaishi))
                        .getText().toString() + " 08:00");
            } else {
                // For a key not handled above, the calendar stays at the current date and time.
                Log.i("mKaiShi---5---kaiorjie", "" + calendar);
            }
        }

        int curYear = calendar.get(Calendar.YEAR);
        // Converted to 1..12 here; the month wheel subtracts one again to index monthOptions, so
        // month 3 of the calendar lands on index 2, the entry "03".
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The wheels are stored on the fragment rather than in locals, so they outlive this
        // method; the confirm listener is given the fragment together with the key.
        fragment.yearWheel = timepickerview.findViewById(R.id.yearwheel);
        fragment.monthWheel = timepickerview.findViewById(R.id.monthwheel);
        fragment.dayWheel = timepickerview.findViewById(R.id.daywheel);
        fragment.hourWheel = timepickerview.findViewById(R.id.hourwheel);
        fragment.minuteWheel = timepickerview.findViewById(R.id.minutewheel);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.getActivity());
        builder.setView(timepickerview);
        Log.i("yyyyy-2", Calendar.getInstance().get(Calendar.YEAR) + "");
        // initData fills yearOptions with three entries, the current year minus one through the
        // current year plus one, so a seed in the current year lands on the middle entry.
        fragment.yearWheel.setAdapter(new StrericWheelAdapter(yearOptions));
        // The year wheel opens at the year read from the calendar; yearOptions starts one year back.
        fragment.yearWheel.setCurrentItem(curYear - Integer.parseInt(yearOptions[0]));
        fragment.yearWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.yearWheel);

        fragment.monthWheel.setAdapter(new StrericWheelAdapter(monthOptions));
        fragment.monthWheel.setCurrentItem(curMonth - 1);
        fragment.monthWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.monthWheel);

        // dayOptions has 31 entries whatever the month is; the index is simply the day minus one.
        fragment.dayWheel.setAdapter(new StrericWheelAdapter(dayOptions));
        fragment.dayWheel.setCurrentItem(curDay - 1);
        fragment.dayWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.dayWheel);

        fragment.hourWheel.setAdapter(new StrericWheelAdapter(hourOptions));
        // hourOptions runs 00..23, so the hour of day is its own index.
        fragment.hourWheel.setCurrentItem(curHour);
        fragment.hourWheel.setCyclic(true);
        UiHelper.setOvershootInterpolator(fragment.hourWheel);

        // The minute wheel uses leaveTypeNames, which initData fills with 00..59, and opens at 00
        // whatever minute the seed carries.
        fragment.minuteWheel.setAdapter(new StrericWheelAdapter(leaveTypeNames));
        fragment.minuteWheel.setCurrentItem(0);
        fragment.minuteWheel.setCyclic(true);
        fragment.minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

        builder.setTitle("时间选择器");
        builder.setPositiveButton("确定", new LeaveTimeDialogClickListener(fragment, isShang, rootView, applyBB));
        builder.show();

    }

    /**
     * Returns the day before the date that lies number months after strDate, read as yyyy-MM-dd;
     * null or empty means today. With number 3, a start on the 1st of March gives the 31st of May,
     * which loadWorkClassInfo uses as an inclusive three-month end. The fragment argument is not
     * read.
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
        // Calendar.add clamps at the end of a month, so the 31st of January plus one month is the
        // last day of February; the following one-day step then gives the day before that.
        calendar.add(calendar.MONTH, number);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        thatXieXianSliceDate = calendar.getTime();

        return thatXieXianSliceDate;
    }

    /**
     * Checks the span of an hour leave and writes it to the row when it fits. Only exactly 1, 2 or
     * 3 hours pass, as 0.125, 0.25 or 0.375 days; these quotients come out exact in float, so the
     * == tests work, while a span with extra minutes fails. On failure the side named by sfflag,
     * "xia" for the end and "shang" for the start, is reset to defaultDate and a dialog states the
     * 1-3 hour rule.
     */
    static void applyLeaveDuration(ApplyLeaveDetailFragmentNew fragment, String sfflag, String startT, String endT, LeaveApplyBB applyBB, View rootView) {

        Date startTime = DateUtils.parseDateTime(startT);
        Date endTime = DateUtils.parseDateTime(endT);
        // 按8小时一天折算请假天数
        float applyDays = (endTime.getTime() - startTime.getTime()) / 2.88E07F;
        // Example: 09:00 to 11:00 is 7,200,000 ms, and divided by 28,800,000 that gives 0.25,
        // shown as "0.25天" with one serial day.
        if (applyDays == 0.125 || applyDays == 0.25 || applyDays == 0.375) {
            ((TextView) rootView.findViewById(R.id.detail_tianshu)).setText(applyDays + "天");
            ((TextView) rootView.findViewById(R.id.detail_liantianshu)).setText("1天");
            applyBB.setApplyDays(applyDays);
            applyBB.setSerialDays(1.0F);
            // Checks the row's days against the balance of the header's leave type; the value
            // returned by checkLeaveBalance is not used.
            fragment.checkLeaveBalance(applyDays, fragment.leaveApply.getLeaveType());
        } else {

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
     * Opens the approval workflow screen for this form with request code 4; onActivityResult
     * answers code 4 by setting RESULT_OK and closing the activity. sfMoreDays carries the
     * moreOrEqual14 flag from submitLeaveForm. Form number, header id, leave type and the employee
     * JSON identify the case, while Url and IdName pass the state-update endpoint and the name of
     * the id key.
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
        intent.putExtra("HId", "" + fragment.leaveApply.getLeaveApplyHId());
        intent.putExtra("leaveType", fragment.leaveApply.getLeaveType());
        intent.putExtra("isMoreday", sfMoreDays);
        fragment.startActivityForResult(intent, 4);
    }

    /**
     * Day quota for C1 leave in queryRemainDays when the site code is not HZAQ.
     */
    float c1Quota = 15.0f;

    /**
     * The wheel item arrays are static, so every instance shares them, and each initData call
     * rebuilds them.
     */
    public static String[] yearOptions;
    public static String[] monthOptions;
    public static String[] dayOptions;
    public static String[] hourOptions;
    public static String[] leaveTypeNames;


    WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

    private List<LeaveApplyBB> commonlist;

    /**
     * Rebinds the row list when a message with what 0x220 arrives; other values, such as the 544
     * that deleteLeave sends, fall through with no effect. The no-argument Handler attaches to the
     * looper of the thread that creates the fragment.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x220) {
                mBeanListview.bindLinearLayout();
            }
        }
    };

    /**
     * Quota values read by queryRemainDays per leave type: C10 60, C6 15, C9 30 (site HZCD only),
     * C 98, C1-A 10 and C1-B 20 (site HZAQ), and C7 15 per unit of childCount.
     */
    float c10FixDays = 60.0f;
    float c6Quota = 15.0f;
    float c9Quota = 30;
    float cQuota = 98.0f;
    float c1AQuota = 10.0f;
    float c1BQuota = 20.0f;
    float c7Rate = 15.0f;

    /**
     * Length for D leave with subtype SANG1; loadWorkClassInfo puts the end date seven days after
     * the start, so the range covers eight days counting both ends.
     */
    float sang1Days = 8f;

    String commonPb, commondate;
    /**
     * Quota for C4 with subtype XIAOCHAN4; xchan1Days to xchan3Days cover XIAOCHAN1 to XIAOCHAN3.
     */
    float xchan4Days = 98.0f;
    double g5LeaveSurplus;
    /**
     * Quota for C2 leave in queryRemainDays, which is reached for subtype JIE1; the other JIE
     * subtypes use the jie*Days fields as fixed lengths.
     */
    float c2Quota = 21;
    float jie2Days = 14;
    float jie3Days = 2;
    float jie4Days = 1;
    float jie5Days = 14;
    float jie6Days = 14;
    float jie7Days = 10.0f;
    /**
     * Quota for H leave in queryRemainDays; five site codes get -1 instead, which stops that
     * method without an end date.
     */
    float hQuota = 30.0f;
    float jie8Days = 21;
    float sang3Days = 3f;
    float xchan1Days = 15f;
    float xchan2Days = 30f;
    float xchan3Days = 42f;
    double g2LeaveSurplus;
    double annualLeaveLeft;
    double annualLeaveShortfall;
    /**
     * Balance for K; checkLeaveBalance tests it, saves copy it into the form, and the balance
     * dialog shows it, with negative values shown as 0.
     */
    double compensatoryDays;
    double compensatoryLeaveShortfall;
    /**
     * Remaining-day balances read by checkLeaveBalance and copied into leaveRemainDays by
     * submitLeaveForm and onSaveClick. As double fields they start at 0.0, so a check made before
     * any value arrives rejects every positive amount.
     */
    double annualLeaveRemain;
    double annualLeavePastSurplus;
    double absenceLeaveSurplus;
    double sickLeaveSurplus;
    double gestationCheckRights;
    double gestationCheckSurplus;
    double publicLeavePastSurplus;
    double annualLeaveTakeSurplus;
    float sang2Days = 5.0f;
    private float unitDays = 1f;
    /**
     * Leave type descriptions from query type "5"; onJiaBieClick lists them. The query appends to
     * this list without clearing it first.
     */
    private List<String> leaveTypeList;
    /** 请假时段 (queryApplyType), 由 LeaveTypeCallback2 填入 */
    List<LeaveApplyB> leaveApplyBList;

    /**
     * Rows from query type "2" (JIE_JIA), used to map a picked C2 subtype description to
     * jDescValue.
     */
    private List<TableColumnDesc> columnDescsV;

    /**
     * Rows from query type "3" (SANG_JIA), used to map a picked D subtype description to the
     * endTime field.
     */
    private List<TableColumnDesc> columnDescsW;

    /**
     * Reason rows from query type "4", requested for REASON_ followed by the leave type code.
     */
    private List<TableColumnDesc> columnDescsY;
    /**
     * C1 subtype rows from query type "11", requested for site HZAQ.
     */
    private List<TableColumnDesc> c1DescColumns;
    /**
     * Description of the leave type last applied by kind "2"; kind "1" compares it with 公假 to
     * choose the fixed-date path for a half-day segment.
     */
    private String currentLeaveKind;
    /**
     * Set to "Y" at the start of every loadWorkClassInfo call; the half-day and mid-day branches
     * of its callback test it.
     */
    private String eCalFlag;
    /**
     * C2 subtype descriptions, filled by query type "2" and listed by the subtype picker.
     */
    private List<String> leaveSubTypesC2;
    /**
     * dayOptions2 holds the hour counts "1" to "7" offered by the SC dialog, added in createView;
     * hourOptions2 holds the segment descriptions from query type "9".
     */
    private List<String> dayOptions2, hourOptions2;
    /**
     * C4 subtype descriptions from query type "1".
     */
    private List<String> leaveSubTypesC4;

    /**
     * Save button. Its tag is a Boolean meaning unsaved edits: onCreateOptionsMenu sets it false,
     * edits set it true, onSummitClick refuses to submit while it is true, and cancelEdit2 asks
     * before discarding when it is true.
     */
    @BindView(R.id.detail_baocun)
    Button mBaoCun;

    /**
     * Holds the signed-in user's site number (getSiteNo). It is compared with codes such as HZAQ
     * or HZTJ to pick per-site rules and sent as siteNo in some column queries.
     */
    String employeeNo;
    String startTime;
    /**
     * selectedHours is the hour count picked in the SC dialog; it is parsed as an int for the
     * end-time arithmetic and divided by 8 for the day count.
     */
    String selectedHours, selectedBrith;
    private String selectedMenu, selectedZhuanDan, selectedHospital, selectedHour, selectedAge, selectedJiu;

    /**
     * Entries for the medical record picker, kind "4"; that branch takes the form number as the
     * part before the first " -".
     */
    List<String> medicalOptions;
    /**
     * Options menu saved in onCreateOptionsMenu. Item 0's title acts as the mode: "编辑" for a saved
     * form that may still be edited, "取消" for a new one, empty for a form past editing.
     */
    Menu menu;
    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;

    /**
     * Set true for a new form in onCreateOptionsMenu. While it is false, choosing a segment
     * enables save; in the update path of onSaveClick it joins detailLoaded to decide whether the
     * header's row list is replaced by applyDetails.
     */
    boolean isFormLocked = false;

    /**
     * Starts false; it is tested when a segment is chosen and in the update path of onSaveClick.
     */
    boolean detailLoaded = false;
    /**
     * Row views keyed by list position. getView hands back the cached view, so a row keeps its
     * entered text across rebinding; every change to applyDetails clears it so that rows are
     * inflated again and their listeners capture fresh positions.
     */
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();


    /**
     * Province, city and district picker used by the vacation place button; it is initialized in
     * initListeners.
     */
    CityPickerView cityPickerView = new CityPickerView();
    private List<String> dayOptions2WithSize;

    /**
     * getView reads only its first entry, to label a row whose applyType matches that entry's
     * code.
     */
    List<TableColumnDesc> columnDescs;
    /**
     * Medical records. Choosing sick leave (病假) shows the medical section only when this list has
     * entries, and kind "4" looks up the picked form number here.
     */
    List<EmpMedicalRecord> medicalRecords;
    private LinearLayout topLinear;
    /**
     * Header bean, parsed from the LeaveApplyBStr argument or created blank in initData. Pickers
     * and text fields write into it, and save and submit serialize it.
     */
    LeaveApplyB leaveApply;
    /**
     * Snapshot of type, description, reason, agent and row list taken by copyBasicFields;
     * updateSaveButton compares against it and reloadDetail restores from it. It stays null for a
     * new form.
     */
    LeaveApplyB originalLeaveApply;
    private List<String> leaveReasonList;
    private List<String> childLeaveList;
    private List<String> otherOptionList;
    private int currentIndex;
    private int selectedTypeIndex;
    private int itemPosition;
    private String[] optionArray;
    private LeaveDetailAdapter leaveAdapter;
    private List<LeaveApplyBB> deletedList;
    /**
     * Whether the row date fields accept input; refreshEditState applies it to every cached row
     * view.
     */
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

    //时间请假剩余天数验证
    final float checkLeaveBalance(float times, String val) {
        // Checks an amount against the balance for leave types J, J1, Y, X, K, C3 and P. When the
        // balance minus times drops below zero, the leave type label goes back to defaultDate and
        // a dialog refuses the request, while leaveApply keeps its type. Other types pass
        // unchecked, and times is returned unchanged in every case. Example: a J balance of 0.25
        // against 0.375 leaves -0.125, so the dialog appears.
        if ("J".equals(val)) {
            // The double balance is narrowed to float before subtracting; !(x >= 0) also treats a
            // NaN result as a shortfall.
            if (!((float) annualLeaveRemain - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出年休假剩余天数,不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("J1".equals(val)) {
            if (!((float) annualLeavePastSurplus - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出上年度剩余年假剩余天数,不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("Y".equals(val)) {
            if (!((float) absenceLeaveSurplus - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出事假剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("X".equals(val)) {
            if (!((float) sickLeaveSurplus - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出病假剩余天数,不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("K".equals(val)) {
            if (!((float) compensatoryDays - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出本月可弹性调班剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("C3".equals(val)) {
            if (!((float) gestationCheckSurplus - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出产检假剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("P".equals(val)) {
            if (!((float) publicLeavePastSurplus - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出公假剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        }
        return times;
    }

    /**
     * Applies editable to the four date fields of each cached row: enabled with black text when
     * editable, disabled and grey otherwise. It returns early on an empty cache, and a row
     * inflated later by getView keeps its layout defaults until this runs again.
     */
    private void refreshEditState() {
        Set<Map.Entry<Integer, View>> entrySet;

        if (viewCache != null && !viewCache.isEmpty()) {
            entrySet = viewCache.entrySet();
        } else {
            return;
        }

        for (Map.Entry<Integer, View> entry : entrySet) {
            View root = entry.getValue();
            root.findViewById(R.id.detail_jiabie).setEnabled(editable);
            root.findViewById(R.id.detail_kaishi).setEnabled(editable);
            root.findViewById(R.id.detail_jieshu).setEnabled(editable);
            root.findViewById(R.id.detail_date).setEnabled(editable);

            if (!editable) {
                ((TextView) root.findViewById(R.id.detail_jiabie)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
                ((TextView) root.findViewById(R.id.detail_kaishi)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
                ((TextView) root.findViewById(R.id.detail_jieshu)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
                UiHelper.setNewFragmentTextColor(this, R.color.grey_8, (TextView)root.findViewById(R.id.detail_date));
            } else {
                ((TextView) root.findViewById(R.id.detail_jiabie)).setTextColor(Color.BLACK);
                ((TextView) root.findViewById(R.id.detail_kaishi)).setTextColor(Color.BLACK);
                ((TextView) root.findViewById(R.id.detail_jieshu)).setTextColor(Color.BLACK);
                ((TextView) root.findViewById(R.id.detail_date)).setTextColor(Color.BLACK);
            }
        }
    }
    List<TableColumnDesc> leaveTypeDescs;
    private int childCount;
    private String cachedText;
    private LeaveDetailAdapter adapter;
    private List<LeaveApplyBB> applyDetails;
    
    private String endTime;
    private String c1DescValue;
    private String leaveSubC4;
    private String jDescValue;

    /**
     * Shows a list dialog and handles the pick according to kind: "SC" hour count for a mid-day
     * row, "1" row segment, "2" header leave type, "3" subtype chosen by column, "4" medical
     * record, "5" reason, "6" agent among several matches. rootView and applyBBs are read by the
     * row kinds "SC" and "1"; the header kinds are called with null for both.
     */
    private void showItemDialog(final String kind, String[] items,
                                final String column, final View rootView, final LeaveApplyBB applyBBs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AlertDialog window = (AlertDialog) dialog;
                ListView listView = window.getListView();
                // The picked value is read back from the dialog's list adapter at the clicked
                // position; the items passed in are strings, so each branch casts it to String.
                final Object i = listView.getAdapter().getItem(which);
                dialog.dismiss();
                if ("SC".equals(kind)) {
                    Log.i("setLeaveEndTime-----1-A", applyBBs.toString());
                    Log.i("qj--2-----33", "点击------2");

                    // Computes an hour leave's end from the start time and the hour count, using
                    // amEndTime, pmStartTime and pmEndTime stored by loadWorkClassInfo. If start
                    // plus hours passes the morning end, the hours left over after the morning are
                    // added to the afternoon start, which skips the lunch gap. Example with a
                    // 08:00-12:00 and 13:30-17:30 shift: start 10:00 for 3 hours reaches 13:00,
                    // past 12:00; 2 hours fit before lunch, 1 is left over, and the end becomes
                    // 14:30.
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
                        // Start plus the hours in milliseconds; 3 hours adds 10,800,000. The int
                        // product stays in range for the offered counts of 1 to 7.
                        long time1 = sdf1.parse(tvTimeString).getTime() + Integer.parseInt(selectedHours) * 60 * 60 * 1000;

                        Log.i("qj--ks2-item结束时间", sdf1.format(time1) + "");

                        Log.i("qj--ks2-时间差__amEndTime", "下午____" + amEndTime);
                        SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        long time12 = simpleDateFormat12.parse(amEndTime).getTime();
                        Date d_D_tvTime = DateUtils.parseDateTime(simpleDateFormat12.format(time1) + "");
                        Date d_amEndTime = DateUtils.parseDateTime(simpleDateFormat12.format(time12) + "");
                        // Hours by which the plain end passes the morning end; a positive value
                        // means the leave reaches into the lunch gap or beyond.
                        float daycha2 = (float) (d_D_tvTime.getTime() - d_amEndTime.getTime()) / (1000 * 60 * 60);
                        if (daycha2 > 0f) {
                            Log.i("qj--ks2-时间差__下午222", "daycha2>0=====" + daycha2);

                            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            long time2 = simpleDateFormat2.parse(tvTimeString).getTime();
                            Date d_tvTime = DateUtils.parseDateTime(simpleDateFormat2.format(time2) + "");
                            Log.i("qj--ks2-时间差_a_tvTime", d_tvTime + "");
                            // Hours between the start and the morning end; this is negative when
                            // the start lies in the afternoon, which makes shengYu larger than the
                            // picked hours.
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

                            // Both flags hold the same comparison: when the start is at or after
                            // pmStartTime, the block below lowers shengYu by one hour; otherwise
                            // shengYu is unchanged.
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

                            // The (int) cast truncates the leftover hours before they are added to
                            // the afternoon start, so 1.5 counts as 1.
                            long pmHour2 = pmhour + (int) shengYu * 60 * 60 * 1000;
                            SimpleDateFormat simpleDateFormat14 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            long time14 = simpleDateFormat2.parse(pmEndTime).getTime();
                            Date d_D_tvTime2 = DateUtils.parseDateTime(simpleDateFormat14.format(pmHour2) + "");
                            Date d_pmEndT = DateUtils.parseDateTime(simpleDateFormat14.format(time14) + "");

                            float isXB = (float) (d_pmEndT.getTime() - d_D_tvTime2.getTime()) / (1000 * 60 * 60);

                            Log.i("qj--ks2-时差2_pmHour", simpleDateFormat3.format(pmHour2) + "");
                            Log.i("qj--ks2-时差2_d_pmEndTime", simpleDateFormat3.format(d_pmEndT) + "");
                            Log.i("qj--ks2---A---1--isXB", isXB + "");

                            // If the moved end lies after pmEndTime, the hour pick is rejected and
                            // the hour field reset; otherwise the moved time becomes the end.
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
                            // For a start already in the afternoon a second pass sets the end
                            // directly to start plus hours, checked against pmEndTime, and
                            // overwrites what the first pass wrote. Example: start 14:00 for 2
                            // hours; the first pass gives 2 - (-2) - 1 = 3 leftover hours and
                            // 16:30, then this pass sets 16:00, which is 1.5 hours before 17:30.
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

                                // Past the afternoon end, both the hour field and the end are
                                // reset. Before the end, or exactly at it, start plus hours is
                                // shown; the exact case is tested on the text "0.0".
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

                            // The plain end stays within the morning, so start plus hours is the
                            // end as it is.
                            Log.i("qj--ks2-时间差__else", "else===" + daycha2);
                            tvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time1) + "");
                            Log.i("qj--ks2---A---1", "555");
                        }
                        String detail_jie = tvEndTime.getText().toString().trim();

                        Log.i("tv-12", tianShu.toString().trim());
                        Log.i("tv-13", lianTianShu.toString().trim());
                        Log.i("tv-15", tianShu.getText().toString().trim() + "");
                        Log.i("tv-16", lianTianShu.getText().toString().trim() + "");

                        // Runs only when an end time was actually computed. A row ending on its
                        // start day counts one serial day, otherwise two, and the applied days are
                        // hours over 8, so 3 hours gives 0.375.
                        if (tvEndTime.length() > 0 & !tvEndTime.getText().toString().trim().equals("将由系统算出")) {


                            // The first ten characters of each shown time are its yyyy-MM-dd part.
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
                            float gtS = Float.valueOf(selectedHours) / 8f;

                            applyBBs.setApplyDays(Float.valueOf("" + gtS));

                            tianShu.setText(gtS + "天");
                        }

                        Log.i("tv-1AAjobhis--StartT", tvStartTime.getText().toString().trim());
                        Log.i("tv-1AAjobhis--EndT", tvEndTime.getText().toString().trim());
                        SimpleDateFormat simpleDateFormat13 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        long time13 = simpleDateFormat13.parse(tvStartTime.getText().toString().trim()).getTime();
                        Date d_tvSTime = DateUtils.parseDateTime(simpleDateFormat13.format(time13) + "");
                        SimpleDateFormat simpleDateFormat11 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The shown start and end are parsed back for the bean. If the end still
                        // shows a prompt, parse throws ParseException and the catch skips every
                        // bean update below.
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
                        // The row's schedule day comes from detail_kaishi, and both schedule start
                        // and schedule end receive it.
                        Date d_detail = DateUtils.parseDate(detail_kaishi.getText().toString());
                        applyBBs.setScheduleStartDate(d_detail);
                        applyBBs.setScheduleEndDate(d_detail);

                        Log.i("tv-1AA-jobhis", applyBBs.getLeaveEndTime().toString().trim());
                        Log.i("tv-1AAjobhis-----4", applyBBs.toString());


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Log.i("tv-1AAjobhis-----3", applyBBs.toString());


                } else if ("1".equals(kind)) {
                    // Segment pick for one row: the description is stored, and its code is taken
                    // from the first timeRangeColumns entry with the same description. The row
                    // layout then switches by segment name.
                    TextView jiabieTxt = (TextView) rootView.findViewById(R.id.detail_jiabie);
                    String i1 = (String) i;
                    jiabieTxt.setText(i1);
                    Log.i("qj--2--请假段类型", i1);
                    applyBBs.setApplyTypeValueDesc(i1);
                    Log.i("qj--2-----3333", "点击------");

                    if (timeRangeColumns != null && timeRangeColumns.size() > 0) {
                        for (int j = 0; j < timeRangeColumns.size(); j++) {
                            if (i1.equals(timeRangeColumns.get(j).getValueDesc())) {
                                applyBBs.setApplyType(timeRangeColumns.get(j)
                                        .getColumnValue());
                                Log.i("save-9-时间别", timeRangeColumns.get(j).getColumnValue());
                                break;
                            }
                        }
                    }

                    // Full-day (全天假): start and end dates are picked by the user, while the start
                    // and end times are filled by loadWorkClassInfo, so those time fields are
                    // disabled here and show the 将由系统算出 hint.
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
                        // Mid-day leave (中途請假): one date, a start time and an hour count, with the
                        // end time computed. The bean's dates, times and days are cleared so
                        // values from an earlier segment cannot be saved with this one.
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
                        // A half-day segment while the header leave is 公假: the date is fixed to
                        // year + "-03-08" of the current year, shown grey and disabled, and the
                        // shift for that date is fetched with code "2".
                        Log.i("jb--1---checkedItem-3", i1);
                        ((LinearLayout) rootView.findViewById(R.id.lay_shiChang)).setVisibility(View.GONE);
                        ((LinearLayout) rootView.findViewById(R.id.allday_leave_linear)).setVisibility(View.GONE);
                        ((LinearLayout) rootView.findViewById(R.id.leave_date_linear)).setVisibility(View.VISIBLE);
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        String s1 = year + "-03-08";
                        ((TextView) rootView.findViewById(R.id.detail_date)).setText(s1);
                        applyBBs.setScheduleStartDate(DateUtils.parseDate(s1));
                        applyBBs.setScheduleEndDate(DateUtils.parseDate(s1));
                        TextView textView = ((TextView) rootView.findViewById(R.id.detail_date));
                        textView.setTextColor(ApplyLeaveDetailFragmentNew.this.getResources().getColor(R.color.grey_8));
                        ((TextView) rootView.findViewById(R.id.detail_date)).setEnabled(false);
                        Log.i("save-9-zhongC--查班别", s1);

                        loadWorkClassInfo(s1, "2", applyBBs, rootView);

                        Log.i("qj----1AAAA", "====11111==========");
                    } else {

                        // Any other segment (the half-day types): one date field is shown, and the
                        // bean's dates, times and days are cleared until a date is picked.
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
                    // Either flag can enable save here: a form that is not locked, or detail rows
                    // that were loaded.
                    if (!isFormLocked) {
                        mBaoCun.setEnabled(true);
                        mBaoCun.setTag(true);
                    }
                    if (detailLoaded) {
                        mBaoCun.setEnabled(true);
                        mBaoCun.setTag(true);
                    }
                } else if ("2".equals(kind)) {

                    // Header leave type pick. The chosen name decides which extra sections show;
                    // afterwards the name is mapped to its code, reason and segment lists are
                    // requested for that code, and the rows are replaced by one blank row.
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
                        if (employee != null) {
                            // A partner number other than 無, 无 or empty counts as a partner inside
                            // the company, shown with number, name and ID and 是; otherwise only
                            // name and ID are shown, with 否.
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
                            // Missing marital or partner data stops here with a dialog; the return
                            // skips the type mapping further down, so leaveApply keeps the
                            // previous type.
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
                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        // Employees whose sex code is "1" are refused 公假 with a dialog, and the
                        // return likewise keeps the previous type.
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
                        // Clears the subtype values left by any earlier type before the
                        // type-specific sections are shown.
                        ApplyLeaveDetailFragmentNew.resetLeaveSubFields
                                (ApplyLeaveDetailFragmentNew.this,
                                        ApplyLeaveDetailFragmentNew.this.leaveApply.getLeaveType(), employeeNo);

                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        mJiaBieDetailLinear.setVisibility(View.GONE);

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
                            // These five site codes fetch the XIAOCHAN list filtered by their
                            // site; other users fetch it without siteNo.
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
                            // Only site HZAQ has C1 subtypes; elsewhere the subtype row stays
                            // hidden and the holders are cleared.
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
                            // Sick leave (病假) shows the medical record section only when records
                            // exist.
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

                    // Maps the name to a code through columnDescsS, stopping at the first match;
                    // without a match leaveApply keeps its old code and the label below shows the
                    // old description.
                    for (int j = 0; j < columnDescsS.size(); j++) {
                        if (i_S.equals(columnDescsS.get(j).getValueDesc())) {
                            leaveApply.setLeaveType(columnDescsS.get(j).getColumnValue());
                            leaveApply.setLeaveTypeValueDesc(columnDescsS.get(j).getValueDesc());
                            Log.i("save-8", columnDescsS.get(j).getValueDesc());
                            break;
                        }
                    }
                    mJiaBie.setText(leaveApply.getLeaveTypeValueDesc());
                    // The kind the segment picks go by is the one applied here, so another kind
                    // chosen later replaces 公假.
                    currentLeaveKind = leaveApply.getLeaveTypeValueDesc();

                    // Reason options for the new code arrive through query type "4", where a
                    // single option is filled in automatically.
                    queryColumnDesc("4", "HR_LEAVE_APPLY_B", new StringBuilder().append("REASON_").
                            append(leaveApply.getLeaveType()).toString(), null);
                    // A type change drops all rows and starts again with one blank row; viewCache
                    // is cleared so that row is inflated fresh.
                    if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0) {
                        applyDetails.clear();
                        viewCache.clear();

                        LeaveApplyBB newLeaveBB = new LeaveApplyBB();
                        applyDetails.add(newLeaveBB);

                        adapter.notifyDataSetChanged();
                        mBeanListview.bindLinearLayout();
                    }
                    // Segment choices for the new code come back through query type "9" into
                    // timeRangeColumns and hourOptions2.
                    queryColumnDesc("9", "HR_LEAVE_APPLY_B", new StringBuilder().append("APPLY_TYPE_").append(leaveApply.getLeaveType()).toString(), null);


                } else if ("3".equals(kind)) {

                    // Subtype pick, where column names the list it came from: X for C4, S for D, J
                    // for C2, D for the multiple-birth count, C1 for C1. The lookup loops do not
                    // break, so the last matching entry wins.
                    if ("X".equals(column)) {
                        String item = (String) i;
                        if (item != null) {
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
                                    // For D the SANG_JIA code goes into the endTime field;
                                    // onSaveClick sends it as the subtype and loadWorkClassInfo
                                    // uses it to choose the fixed length.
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
                            // childCount is the count minus one: 双胞胎 gives 1 and 五胞胎 gives 4.
                            // queryRemainDays multiplies it by c7Rate, so twins give 15 days; a
                            // name not listed keeps the previous value.
                            if ("雙胞胎".equals(item)||"双胞胎".equals(item)) {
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

                    // Every subtype change resets the rows to one blank row; for column D this
                    // repeats the reset done just above.
                    if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0) {
                        applyDetails.clear();
                        viewCache.clear();
                        LeaveApplyBB newLeaveBB = new LeaveApplyBB();
                        applyDetails.add(newLeaveBB);
                        adapter.notifyDataSetChanged();
                        mBeanListview.bindLinearLayout();
                    }


                } else if ("4".equals(kind)) {
                    // Medical record pick. The entry is split on " -", its first part is the form
                    // number, and the record with that number fills the section; dealType 1, 2 and
                    // 3 get labels, anything else shows 暂无.
                    String item = (String) i;
                    mZhenDan.setText(item);
                    String[] item_yuanyin = item.split(" -");
                    leaveApply.setMedicalFormNo(item_yuanyin[0]);
                    mJiuZhenDetailLinear.setVisibility(View.VISIBLE);
                    if (medicalRecords != null && medicalRecords.size() > 0) {
                        for (EmpMedicalRecord medical : medicalRecords) {
                            if (item_yuanyin[0].equals(medical.getFormNo())) {
                                mZhenDanContent.setText(medical.getDiagnoseDetail() != null ? medical.getDiagnoseDetail() : "暂无");
                                mZhenDanDate.setText(medical.getMedicalDate() != null ? DateUtils.formatDashDate(medical.getMedicalDate()) : "暂无");
                                if ("1".equals(medical.getDealType())) {
                                    mZhenDanDetail.setText("门诊治疗");
                                } else if ("2".equals(medical.getDealType())) {
                                    mZhenDanDetail.setText("转诊");
                                } else if ("3".equals(medical.getDealType())) {
                                    mZhenDanDetail.setText("其他");
                                } else {
                                    mZhenDanDetail.setText("暂无");
                                }
                                // Zero rest days shows 暂无; otherwise the value is formatted with
                                // up to 3 decimals and 天 appended.
                                mZhenDanTian.setText(medical.getRestDays() != 0.0 ? CommonUtil.formatNumber(Double.valueOf(medical.getRestDays()), 3) + "天" : "暂无");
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
                    // Agent pick: entries read empNo-name-dept, so the text before the first '-'
                    // is the number. An empty number clears the field and restores its hint.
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
        // Registered on every dialog this method builds, so the agent-name check runs after a pick
        // of any kind as well as after cancelling.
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
     * Shift times stored by loadWorkClassInfo as yyyy-MM-dd HH:mm text and parsed by the SC
     * branch. A nested loadWorkClassInfo call for an end date overwrites them with that date's
     * shift.
     */
    String amEndTime;
    String pmStartTime;
    String pmEndTime;

    float largeValue = 60.0F;
    float mediumValue = 10.0F;
    float smallValue = 3.0F;
    float unitValue = 1.0F;

    /**
     * After a save the form shows the lines as the reply holds them, with their ids, so that a
     * saved line that is deleted is deleted on the server too (deleteLeaveBById).
     */
    final void showSavedLines() {
        applyDetails.clear();
        // The beans from the saved reply are added as they are, so later row edits act on the same
        // objects that leaveApply's list holds.
        applyDetails.addAll(leaveApply.getLeaveApplyBBList());
        viewCache.clear();
        mBeanListview.bindLinearLayout();
    }

    /**
     * Takes the snapshot of type, description, reason, agent and row list used by updateSaveButton
     * and reloadDetail; onCreateOptionsMenu calls it for saved forms.
     */
    final void copyBasicFields() {
        originalLeaveApply = new LeaveApplyB();
        originalLeaveApply.setLeaveReason(leaveApply.getLeaveReason());
        originalLeaveApply.setAgentEmpNo(leaveApply.getAgentEmpNo());
        originalLeaveApply.setLeaveType(leaveApply.getLeaveType());

        originalLeaveApply.setLeaveTypeValueDesc(leaveApply.getLeaveTypeValueDesc());
        originalLeaveApply.setLeaveApplyBBList(leaveApply.getLeaveApplyBBList());

    }

    /**
     * Enables save when something changed. A new form, which has no snapshot, needs reason, type
     * and agent all non-empty, and its tag is left as it is. A saved form enables save and sets
     * the tag when type, reason or agent differs from the snapshot. Any exception, such as one
     * from a null snapshot field, ends in a toast instead.
     */
    static void updateSaveButton(ApplyLeaveDetailFragmentNew fragment) {
        try {
            LeaveApplyB original = fragment.originalLeaveApply;
            if (original == null) {
                if (fragment.leaveApply.getLeaveReason() != null && !"".equals(fragment.leaveApply.getLeaveReason())
                        && fragment.leaveApply.getLeaveType() != null && !"".equals(fragment.leaveApply.getLeaveType())
                        && fragment.leaveApply.getAgentEmpNo() != null && !"".equals(fragment.leaveApply.getAgentEmpNo())) {
                    fragment.mBaoCun.setEnabled(true);
                }
            } else if (!original.getLeaveType().equals(fragment.leaveApply.getLeaveType())
                    || !fragment.originalLeaveApply.getLeaveReason().equals(fragment.leaveApply.getLeaveReason())
                    || !fragment.originalLeaveApply.getAgentEmpNo().equals(fragment.leaveApply.getAgentEmpNo())) {
                fragment.mBaoCun.setEnabled(true);
                fragment.mBaoCun.setTag(Boolean.TRUE);
            }
        } catch ( Exception e) {
            UiHelper.showFragmentToast(fragment, "验证数据有空", 0);
        }
    }

    /**
     * 显示请假单的单号、假别、状态等信息
     */
    final void bindLeaveDetail() {
        // A saved form fills number, place, reason and agent from the header.
        if(leaveApply.getLeaveFormNo() != null){
            mDanHao.setText(leaveApply.getLeaveFormNo());
            Log.i("qj__1",leaveApply.getLeaveFormNo());
            Log.i("qj__setText",leaveApply.getLeaveReason());
            tv_vacation_place.setText(leaveApply.getLeavePlace());
            mYuanYin.setText(leaveApply.getLeaveReason());
            mDaiGong.setText(leaveApply.getAgentEmpNo());
        }

        // The medical section shows for sick leave X only when both the medical form number and
        // its record are present.
        if (leaveApply != null && leaveApply.getLeaveFormNo() != null && "X".equals(leaveApply.getLeaveType())
                && leaveApply.getMedicalFormNo() != null && leaveApply.getMedicalRecord() != null) {
            mJiuZhenLinear.setVisibility(View.VISIBLE);
            mJiuZhenDetailLinear.setVisibility(View.VISIBLE);
            mZhenDan.setText(leaveApply.getMedicalRecord().getFormNo() + leaveApply.getMedicalRecord().getDiagnoseDetail());   // 单号 + 就诊内容
            mZhenDanContent.setText(leaveApply.getMedicalRecord().getDiagnoseDetail() != null ? leaveApply.getMedicalRecord().getDiagnoseDetail() : "暂无");   // 就诊内容
            mZhenDanDate.setText(leaveApply.getMedicalRecord().getMedicalDate() != null ? DateUtils.formatDashDate(leaveApply.getMedicalRecord().getMedicalDate()) : "暂无");   // 就诊日
            mZhenDanDetail.setText(leaveApply.getMedicalRecord().getDealTypeDesc() != null ? leaveApply.getMedicalRecord().getDealTypeDesc() : "暂无");   // 处理类型
            mZhenDanTian.setText(leaveApply.getMedicalRecord().getRestDays() != 0 ? (CommonUtil.formatNumber(Double.valueOf(leaveApply.getMedicalRecord().getRestDays()), 3)+"天") : "暂无");   // 休息天数
            mZhenDanZhu.setText(leaveApply.getMedicalRecord().getSuggest() != null ? leaveApply.getMedicalRecord().getSuggest() : "暂无");   // 注意事项
        }

        // A stored subtype is put back into the field that the save path reads for its type:
        // jDescValue for C2, leaveSubC4 for C4, c1DescValue for C1.
        if (leaveApply.getLeaveTypeSub() != null) {
            mJiaBieDescLinear.setVisibility(View.VISIBLE);
            mJiaBieDescTxt.setText(leaveApply.getLeaveTypeSubDesc());  // 假别描述
            if ("C2".equals(leaveApply.getLeaveType())) {
                jDescValue = leaveApply.getLeaveTypeSub();
            } else if ("C4".equals(leaveApply.getLeaveType())) {
                leaveSubC4 = leaveApply.getLeaveTypeSub();
            } else if ("C1".equals(leaveApply.getLeaveType())) {
                c1DescValue = leaveApply.getLeaveTypeSub();
            }

        }

        // 状态码转为显示文字，未知状态码原样显示
        String status = "暂无";
        if (leaveApply.getLeaveApplyStatus() != null) {
            status = leaveApply.getLeaveApplyStatus();
            if (status == null || "0".equals(status)) {
                status = "开立";
            } else if ("X".equals(status)) {
                status = "驳回";
            } else if ("1".equals(status)) {
                status = "确认";
            } else if ("2".equals(status)) {
                status = "核准";
            } else if ("3".equals(status)) {
                status = "作业中";
            } else if ("4".equals(status)) {
                status = "结案";
            } else if ("E".equals(status)) {
                status = "异常结案";
            } else if ("S".equals(status)) {
                status = "审核中";
            } else if ("5".equals(status)) {
                status = "不可结案";
            } else if ("R".equals(status)) {
                status = "退单";
            }
        }
        mZhuangTai.setText(status);


        // For a rejected form (status X) the reject reason row shows when a reason exists and is
        // hidden otherwise.
        if ("X".equals(leaveApply.getLeaveApplyStatus())) {   // 驳回
            if (leaveApply.getRejectReason() != null) {   // 驳回理由
                mRejectReasonLinear.setVisibility(View.VISIBLE);
                mRejectReason.setText(leaveApply.getRejectReason());
            } else {
                mRejectReasonLinear.setVisibility(View.GONE);
            }
        }
        String affixGroupNo = leaveApply.getAffixGroupNo();  // 上传的图片组号
        if (affixGroupNo != null && !"".equals(affixGroupNo)) {
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            adapter.setAffixNo(affixGroupNo);
        }

    }

    /**
     * Clears the four subtype holders, leaveSubC4, jDescValue, endTime and c1DescValue, so a later
     * save does not carry the subtype of another leave type. The HZAQ C1 case ends with the same
     * empty value.
     */
    static void resetLeaveSubFields(ApplyLeaveDetailFragmentNew fragment, String leaveType, String orgCode) {
        fragment.leaveSubC4 = "";
        fragment.jDescValue = "";
        fragment.endTime = "";
        fragment.c1DescValue = "";
        if ("HZAQ".equals(orgCode) && "C1".equals(leaveType)) {
            fragment.c1DescValue = "";
        }
    }

    /**
     * 日期加指定天数
     *
     * @param time yyyy-MM-dd
     * @param day  增加的天数
     */
    static String addDaysToDate(ApplyLeaveDetailFragmentNew fragment, String time, int day) {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cd.setTime(date);
        // DAY_OF_YEAR rolls over months and years, so the 28th of December plus 7 gives the 4th of
        // January; a parse failure leaves the date at now, so the count then starts from today.
        cd.add(Calendar.DAY_OF_YEAR, day);
        date = new Date();
        return DateUtils.formatDashDate(cd.getTime());
    }


    /**
     * Disables and greys the header inputs, hides the add-row text and turns off upload editing.
     * Row date fields follow separately through the editable flag and refreshEditState.
     */
    public void setReadOnlyMode() {// 只读模式
           mJiaBie.setEnabled(false);
        mYuanYin.setEnabled(false);
        mDaiMing.setEnabled(false);
        mZhenDan.setEnabled(false);
        mYuanYiSelect.setEnabled(false);
        tv_vacation_place.setEnabled(false);

        mJiaBieDescTxt.setEnabled(false);

        UiHelper.setNewFragmentTextColor(this, R.color.grey_8, mJiaBieDescTxt);
        UiHelper.setNewFragmentTextColor(this, R.color.grey_8, mZhenDan);
        mYuanYin.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        mDaiMing.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        UiHelper.setNewFragmentTextColor(this, R.color.grey_8, mJiaBie);

        mAddLeaveTxt.setVisibility(View.GONE);

        FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
        adapter.cancelEdit();
    }

    /**
     * Item 0's title decides: "编辑" or any other title closes the activity at once, while "取消"
     * first asks whether to drop the input, and choosing 放弃 resets the title to 编辑 and closes.
     */
    public void onEditMenuClick() {

        String s = menu.getItem(0).getTitle().toString();
        if (s.equals("编辑")) {
            getActivity().finish();
        } else if (s.equals("取消")) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           是否放弃编辑内容？")
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            menu.getItem(0).setTitle("编辑");
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

        } else {
            getActivity().finish();
        }

    }

    /**
     * 请假申请表单验证后提交
     */
    public void submitLeaveForm() {
        // Copies the balance matching the leave type into the form before checking. P and F share
        // publicLeavePastSurplus. Any other type keeps whatever remaining days the bean already holds.
        if ("J".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(annualLeaveRemain);
        else if ("J1".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(annualLeavePastSurplus);
        else if ("Y".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(absenceLeaveSurplus);
        else if ("K".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(compensatoryDays);
        else if ("C3".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(gestationCheckSurplus);
        else if ("X".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(sickLeaveSurplus);
        else if ("Z1".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(annualLeaveTakeSurplus);
        else if ("P".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(publicLeavePastSurplus);
        else if ("F".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(publicLeavePastSurplus);  //设置剩余天

        // The form goes to the isChecked endpoint under leaveApplyB. Gson writes its dates as
        // yyyy-MM-dd'T'HH:mm:ss and the result is re-parsed into a fastjson object for the body;
        // the params map stays empty.
        String url = Urls.isChecked.getValue();
        String token = AppUtil.getToken(getActivity());
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        HashMap<String, Object> params = new HashMap<>();
        JSONObject paramJson = new JSONObject();
        paramJson.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
        Log.i("jia-obj",""+JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));

        HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "表单验证中",
                true, RequestType.POST, url, params, paramJson, token, (success, msg, opts) -> {
            // Only on success: moreOrEqual14 from the reply becomes the isMoreday extra of the
            // workflow screen. A reply that does not parse to an object gives "N", and a missing
            // key gives null.
            if (success) {
                JSONObject object = JSON.parseObject(msg);
                String flag = object != null ? object.getString("moreOrEqual14") : "N";
                startWorkflow(ApplyLeaveDetailFragmentNew.this, flag);
            }
        });

        HttpRequestHelper.sendJsonRequest(getActivity(), opt);
    }
    private String agentNo;
    private List<LeaveApplyBB> applyDetailsCopy;
    List<TableColumnDesc> timeRangeColumns;
    List<String> deptOptions;
    private List<String> jobOptions;
    private List<String> kindOptions;
    private List<String> reasonOptions;
    private List<String> employeeStrings;
    private String[] maternityOptions;

    /**
     * Loads the value list of a table column and files it by type: "1" C4 subtypes, "2" C2
     * subtypes, "3" D subtypes, "4" reasons, "5" leave types, "9" row segments, "11" C1 subtypes.
     * Each type stores the rows plus a list of their descriptions for the dialogs, and siteNo is
     * sent only when given. Replies arrive asynchronously, so a dialog opened before its reply
     * shows the previous list.
     */
    public void queryColumnDesc(final String type, String tableName, String columnName, String siteNo) {
        Map<String, String> params = UiHelper.pairMap("tableName", tableName, "columnName", columnName);
        if(siteNo != null){
            params.put("siteNo",siteNo);
        }
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST, Urls.queryColumnDescByExactSiteno.getValue(), params, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
                if (success) {
                    Log.i("jia", result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    int i = 0;
                    JSONArray jsonArray = jsonObject.getJSONArray("types");
                    if (jsonArray != null) {
                        //值列表
                        if ("1".equals(type)) {
                            Log.i("jia---1", "----1----");
                            if (leaveSubTypesC4.size() > 0) {
                                leaveSubTypesC4.clear();
                            }
                            columnDescsU = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            // The loop body is empty; the index moves on only through the value
                            // UiHelper.collectColumnAndSum returns.
                            for (; i < columnDescsU.size(); i = UiHelper.collectColumnAndSum(columnDescsU.get(i), leaveSubTypesC4, i, 1)) {
                            }
                        } else if ("2".equals(type)) {
                            Log.i("jia---2", "---2----");
                            if (leaveSubTypesC2.size() > 0) {
                                leaveSubTypesC2.clear();
                            }
                            columnDescsV = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            for (; i < columnDescsV.size(); i = UiHelper.collectColumnAndSum(columnDescsV.get(i), leaveSubTypesC2, i, 1)) {
                            }
                        } else if ("3".equals(type)) {
                            Log.i("jia---3", "---3----");
                            if (kindOptions.size() > 0) {
                                kindOptions.clear();
                            }
                            columnDescsW = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            for (; i < columnDescsW.size(); i = UiHelper.collectColumnAndSum(columnDescsW.get(i), kindOptions, i, 1)) {
                            }
                        } else if ("4".equals(type)) {
                            Log.i("jia---4", "---4----");
                            columnDescsY = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            if (reasonOptions.size() > 0) {
                                reasonOptions.clear();
                            }
                            for (i = 0; i < columnDescsY.size(); i = UiHelper.collectColumnAndSum(columnDescsY.get(i), reasonOptions, i, 1)) {
                            }
                            // With exactly one reason for the type, it is filled in and stored
                            // without a pick.
                            if (reasonOptions.size() == 1) {
                                mYuanYin.setText(reasonOptions.get(0));
                                leaveApply.setLeaveReason(reasonOptions.get(0));
                            }
                        } else if ("5".equals(type)) {
                            Log.i("jia---5", "---5----");
                            columnDescsS = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            // leaveTypeList is not cleared before being filled here, unlike the
                            // other lists.
                            for (i = 0; i < columnDescsS.size(); i = UiHelper.collectColumnAndSum(columnDescsS.get(i), leaveTypeList, i, 1)) {
                            }
                            // For a saved form the leave type label is set from the stored code
                            // once the list arrives.
                            if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
                                for (i = 0; i < columnDescsS.size(); i++) {
                                    if (leaveApply.getLeaveType().equals(columnDescsS.get(i).getColumnValue())) {
                                        mJiaBie.setText(columnDescsS.get(i).getValueDesc());
                                        break;
                                    }
                                }
                            }
                        } else if ("9".equals(type)) {
                            Log.i("qj--2-请假时间段", String.valueOf(timeRangeColumns));
                            // timeRangeColumns is replaced and hourOptions2 rebuilt from it in
                            // reply order; kind "1" maps a picked name back to its code through
                            // it.
                            timeRangeColumns = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            if (hourOptions2 != null && hourOptions2.size() > 0) {
                                hourOptions2.clear();
                            }
                            for (; i < timeRangeColumns.size(); i++) {
                                hourOptions2.add(timeRangeColumns.get(i).getValueDesc());
                                Log.i("qj--1-请假时间段", timeRangeColumns.get(i).getValueDesc());
                            }
                        } else if ("11".equals(type)) {
                            Log.i("jia---11", "---11----");
                            if (jobOptions.size() > 0) {
                                jobOptions.clear();
                            }
                            c1DescColumns = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            for (i = 0; i < c1DescColumns.size(); i = UiHelper.collectColumnAndSum(c1DescColumns.get(i), jobOptions, i, 1)) {
                            }
                        }
                    }
                }
            }
        }));
    }

    @Override
    protected void initData() {
        // Prepares the wheel arrays and option lists, then loads the form from the arguments. It
        // has to run before createView, which adds entries to dayOptions2.
        getActivity().setTitle("请假申请");
        setHasOptionsMenu(true);
        yearOptions = new String[3];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        Log.i("yyyyy-1", year + "");

        for (int i = 0; i < 3; i++) {
            // Three entries: the current year minus one, the current year, and the current year
            // plus one.
            yearOptions[i] = String.valueOf(i + year - 1);
        }

        monthOptions = new String[12];
        for (int i = 0; i < 12; i++) {
            monthOptions[i] = String.valueOf(i + 1);
            if (monthOptions[i].length() < 2) {
                // Single-digit values get a leading zero, so month 3 becomes "03"; the day, hour
                // and minute loops below pad the same way.
                monthOptions[i] = UiHelper.newBuilderFromString("0").append(monthOptions[i]).toString();
            }
        }

        dayOptions = new String[31];
        for (int i = 0; i < 31; i++) {
            dayOptions[i] = String.valueOf(i + 1);
            if (dayOptions[i].length() < 2) {
                dayOptions[i] = UiHelper.newBuilderFromString("0").append(dayOptions[i]).toString();
            }
        }

        hourOptions = new String[24];
        for (int i = 0; i < 24; i++) {
            hourOptions[i] = String.valueOf(i);
            if (hourOptions[i].length() < 2) {
                hourOptions[i] = UiHelper.newBuilderFromString("0").append(hourOptions[i]).toString();
            }
        }
        leaveTypeNames = new String[60];
        for (int i = 0; i < 60; i++) {
            leaveTypeNames[i] = String.valueOf(i);
            if (leaveTypeNames[i].length() < 2) {
                leaveTypeNames[i] = UiHelper.newBuilderFromString("0").append(leaveTypeNames[i]).toString();
            }
        }

        defaultDate = getActivity().getResources().getString(R.string.pleaselect);
        dayOptions2 = new ArrayList<>();
        hourOptions2 = new ArrayList<>();
        leaveTypeList = new ArrayList<>();
        deptOptions = new ArrayList<>();
        leaveSubTypesC4 = new ArrayList<>();
        leaveSubTypesC2 = new ArrayList<>();
        jobOptions = new ArrayList<>();
        kindOptions = new ArrayList<>();
        reasonOptions = new ArrayList<>();
        employeeStrings = new ArrayList<>();
        maternityOptions = new String[]{"双胞胎", "三胞胎", "四胞胎", "五胞胎"};
        // The site number, kept under the name employeeNo.
        employeeNo = AppUtil.getLoginUser(getActivity()).getSiteNo();
        agentNo = getArguments().getString("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo");
        cachedText = getArguments().getString("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr");
        // If parsing yields null, a blank form is built: one blank row, status "0", and the same
        // list object set as the header's row list.
        this.leaveApply = JSON.parseObject(cachedText, LeaveApplyB.class);
        if (leaveApply == null) {
            leaveApply = new LeaveApplyB();
            applyDetails = new ArrayList<>();
            applyDetails.add(new LeaveApplyBB());
            leaveApply.setLeaveApplyStatus("0");
            leaveApply.setLeaveApplyBBList(applyDetails);
        } else {
            // A saved form uses its own rows and agent; C1 at site HZAQ and C4 preload their
            // subtype lists so the stored subtype can be matched.
            applyDetails = leaveApply.getLeaveApplyBBList();
            agentNo = leaveApply.getAgentEmpNo();
            if("C1".equals(leaveApply.getLeaveType()) && "HZAQ".equals(employeeNo)){
                queryColumnDesc("11", "HR_LEAVE_APPLY_B", "C1",employeeNo);
            }else
            if ("C4".equals(leaveApply.getLeaveType())) {
                if("HZLH".equals(employeeNo) || "HZGL".equals(employeeNo)
                || "HZBY".equals(employeeNo) || "HZGDHZ".equals(employeeNo)
                || "HZFS".equals(employeeNo)){
                    queryColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN",employeeNo);
                }else {
                    queryColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN",null);
                }
            }
        }
        // A new list holding copies of the rows, so edits made inside a row leave the copy as it
        // was loaded.
        applyDetailsCopy = new ArrayList<>();
        applyDetailsCopy.addAll(JSON.parseArray(JSON.toJSONString(applyDetails), LeaveApplyBB.class));
    }

    /**
     * Looks up the agent by name. No match clears the number and toasts, returning before
     * updateSaveButton; one match takes its number; several matches open the kind "6" pick. In
     * those other outcomes, and after a failed request, updateSaveButton runs at the end.
     */
    public void queryEmployeesByName(final String agentNo) {
        employeeStrings = new ArrayList<>();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                RequestType.POST,
                Urls.queryDepartEmpListByName.getValue(),
                UiHelper.singletonMap("userName", agentNo),
                AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONArray jsonArray = jsonObject.getJSONArray("members");
                            List<Employee> employees;
                            if (jsonArray == null || jsonArray.size() == 0) {
                                employees = new ArrayList<>();
                                mDaiGong.setText("");
                                mDaiGong.setHint("将由姓名获得");
                                UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "查询无数据！", Toast.LENGTH_SHORT);
                                return;
                            } else {
                                employees = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<Employee>>() {
                                }.getType());
                                if (employees != null && employees.size() > 0) {
                                    if (employees.size() == 1) {
                                        String empNo = employees.get(0).getEmpNo();
                                        if (!empNo.equals("")) {
                                            mDaiGong.setText(empNo);
                                            leaveApply.setAgentEmpNo(empNo);
                                        } else {
                                            if (mDaiGong.getText().toString() != null && !UiHelper.textEquals(mDaiGong, "")) {
                                                mDaiGong.setHint("将由姓名获得");
                                                mDaiGong.setText("");
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < employees.size(); i++) {
                                            employeeStrings.add(employees.get(i).getEmpNo()
                                                    + "-" + employees.get(i).getEmpName()
                                                    + "-" + employees.get(i).getDeptDesc());
                                        }
                                        // Several matches: each entry reads empNo-name-dept, the
                                        // form that kind "6" splits to get the number.
                                        showItemDialog("6", employeeStrings.toArray(new String[0]), null, null, null);

                                        KeyboardHelper.getInstance(getActivity()).hideKeyboard();
                                    }
                                } else {
                                    mDaiGong.setHint("将由姓名获得");
                                    mDaiGong.setText("");
                                }
                            }
                        }
                        updateSaveButton(ApplyLeaveDetailFragmentNew.this);
                    }
                });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * Starts the loading requests: balances, personal info, leave types through
     * LeaveTypeCallback2, the page hint M0013, fixed days, medical records, and the LEAVE_TYPE,
     * JIE_JIA and SANG_JIA column lists. Replies come back independently and in any order, while
     * bindLeaveDetail runs at once on the header already parsed.
     */
    @Override
    protected void initViews() {
        HttpJsonAsyncOptions option1 = new HttpJsonAsyncOptions(true, "请假剩余天数查询中", false, RequestType.GET
                , Urls.queryHoliday.getValue(), AppUtil.getToken(getActivity()), new EmployeeHolidayCallback(this));
        HttpRequestHelper.request(getActivity(), option1);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "个人信息加载中...", true, RequestType.POST,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new ApplyLeaveEmpCallback(this));
        HttpRequestHelper.request(getActivity(), options);

        //请假类型
        HttpJsonAsyncOptions option3 = new HttpJsonAsyncOptions(true, "正在加载请假类型", true, RequestType.GET, Urls.queryApplyType.getValue(), null, AppUtil.getToken(getActivity()), new LeaveTypeCallback2(this));
        HttpRequestHelper.request(getActivity(), option3);

        HttpJsonAsyncOptions options5 = new HttpJsonAsyncOptions(true, "加载中", false, RequestType.GET, Urls.queryPageHintByAppKeyPath.getValue(), UiHelper.singletonMap("appKeyPath", "M0013"), new ApplyLeaveHintCallback(this));
        HttpRequestHelper.request(getActivity(), options5);

        HttpJsonAsyncOptions readDay = new HttpJsonAsyncOptions(false, null, true, RequestType.
                GET, Urls.queryLavFixDaysBySiteNo.getValue(), null, AppUtil.getToken(getActivity()), new LeaveFixDaysCallback(this));
        HttpRequestHelper.request(getActivity(), readDay);

        HttpJsonAsyncOptions readMatch = new HttpJsonAsyncOptions(false, null, true, RequestType.
                GET, Urls.queryMedicalRecord.getValue(), null, AppUtil.getToken(getActivity()), new MedicalRecordCallback(this));
        HttpRequestHelper.request(getActivity(), readMatch);

        queryColumnDesc("5", "HR_LEAVE_APPLY_B", "LEAVE_TYPE", null);
        queryColumnDesc("2", "HR_LEAVE_APPLY_B", "JIE_JIA", null);

        queryColumnDesc("3", "HR_LEAVE_APPLY_B", "SANG_JIA", null);

        // Reasons for a stored type are requested up front, so the reason picker works before the
        // type is changed.
        if (leaveApply != null && leaveApply.getLeaveType() != null) {
            queryColumnDesc("4", "HR_LEAVE_APPLY_B", UiHelper.newBuilderFromString("REASON_").append(leaveApply.getLeaveType()).toString(), null);
        }
        // An agent number from the arguments or the saved form is shown and its name fetched.
        if (agentNo != null) {
            mDaiGong.setText(agentNo);
            leaveApply.setAgentEmpNo(agentNo);
            queryAgentByEmpNo(agentNo);
        }

        bindLeaveDetail();
    }
    String amStartTime;
    private LinearLayout alldayLeaveLayout;

    /**
     * Fetches the shift for a date and fills a row according to its segment label. leavetime names
     * the caller: "0" full-day start date, "1" full-day end date, "2" half-day or hour-leave date,
     * "F" mid-day date. The shift's four times go into shared fields for the SC arithmetic. For
     * fixed-length types, a start date derives the end date and calls this method again with "1",
     * and that call overwrites the shift fields with the end date's shift.
     */
    public void loadWorkClassInfo(String leaveDate, String leavetime, final LeaveApplyBB detail, final View view) {
        Log.i("qj--pb-点击事件----1","type---"+leavetime);
        eCalFlag = "Y";
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true,
                RequestType.POST, Urls.queryEmpClsInfo.getValue(),
                UiHelper.pairMap("eclsDate", leaveDate, "date", leaveDate), AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (success) {
                            Log.i("qj--pb-点击事件----1","res---"+json);
                            JSONObject aj = JSON.parseObject(json);
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONObject full = aj.getJSONObject("empWorkClass");
                            Log.i("qj--pb-点击事件----1","WorkClas---"+full.size()+"");
                            Log.i("qj--pb-点击事件----1","-----WorkClas!=null");
                            WorkClass wc = gson.fromJson(full.toJSONString(), new TypeToken<WorkClass>(){}.getType());
                            // tWC is the shift number; "OT" is tested below.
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
                            if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "全天假")) {
                                // "OT" is a day without a working shift; only the listed leave types may start on it
                                if ("OT".equals(tWC) && !"C2".equals(leaveApply.getLeaveType())&& !"H".equals(leaveApply.getLeaveType())&& !"D".equals(leaveApply.getLeaveType())&& !"C1".equals(leaveApply.getLeaveType()) && !"C4".equals(leaveApply.getLeaveType()) && !"C3".equals(leaveApply.getLeaveType())&& !"C".equals(leaveApply.getLeaveType())&& !"C9".equals(leaveApply.getLeaveType())&& !"C10".equals(leaveApply.getLeaveType())&& !"C6".equals(leaveApply.getLeaveType()) && !"C7".equals(leaveApply.getLeaveType())) {
                                    // The rejected date is cleared on the side that was picked,
                                    // start or end, and the dialog says the date has no working
                                    // shift.
                                    if ("0".equals(leavetime)) {
                                        TextView timeStart=view.findViewById(R.id.detail_kaishi);
                                        timeStart.setText(defaultDate);
                                        detail.setScheduleStartDate(null);
                                    } else if ("1".equals(leavetime)) {
                                        TextView timeEnd=view.findViewById(R.id.detail_jieshu);
                                        timeEnd.setText(defaultDate);
                                        detail.setScheduleEndDate(null);
                                    }
                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       输入日期为不上班班别！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                } else {
                                    view.findViewById(R.id.leave_start_time).setEnabled(false);
                                    view.findViewById(R.id.leave_end_time).setEnabled(false);

                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_start_time));
                                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.leave_end_time));

                                    // Start date: the start time becomes the morning start, then
                                    // fixed-length types derive the end date. Types not listed
                                    // here leave the end date to the user.
                                    if ("0".equals(leavetime)) {
                                        ((TextView) view.findViewById(R.id.leave_start_time)).setText(amStartTime);
                                        detail.setLeaveStartTime(DateUtils.parseDateTime(amStartTime));

                                        if ("C".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C3".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C10".equals(leaveApply.getLeaveType())){
                                            // For these five site codes C10 ends the day before
                                            // the same date three months on, and the days are the
                                            // inclusive difference: a start on the 1st of March
                                            // gives the 31st of May and 92 days, shown with 3
                                            // decimals.
                                            if ("HZZZZBQ".equals(employeeNo)||"HZZZJGQ".equals(employeeNo)||"HZJY".equals(employeeNo)||"HZHB".equals(employeeNo)||"HZLK".equals(employeeNo)) {
                                                TextView timeStart=view.findViewById(R.id.detail_kaishi);
                                                String dateStart=timeStart.getText().toString();
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(DateUtils.formatDashDate(getDateByNumber(ApplyLeaveDetailFragmentNew.this,dateStart,3)));

                                                String dateEnd=((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString();

                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView)view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView)view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                ((TextView)view.findViewById(R.id.detail_jieshu)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

                                                Date dStart = DateUtils.parseDate(dateStart);
                                                Date dEnd = DateUtils.parseDate(dateEnd);

                                                // Milliseconds divided by 86,400,000 per day, plus
                                                // one so both ends count.
                                                float days = (dEnd.getTime() - dStart.getTime()) / 86400000F + 1;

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
                                            // C1 at the same five sites uses one month instead: a
                                            // start on the 10th ends on the 9th of the next month,
                                            // shown without decimals. HZTJ asks the server for the
                                            // end date, and other sites use queryRemainDays.
                                            if ("HZZZZBQ".equals(employeeNo)||"HZZZJGQ".equals(employeeNo)||"HZJY".equals(employeeNo)||"HZHB".equals(employeeNo)||"HZLK".equals(employeeNo)) {
                                                TextView timeStart=view.findViewById(R.id.detail_kaishi);
                                                String dateStart=timeStart.getText().toString();
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(DateUtils.formatDashDate(getDateByNumber(ApplyLeaveDetailFragmentNew.this,dateStart,1)));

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
                                            // SANG1 uses sang1Days (8 days), SANG2 uses sang2Days
                                            // (5), SANG3 uses sang3Days (3), and anything else
                                            // uses 3. The end date is start + (n - 1), so the
                                            // range is inclusive; 8 days gives start + 7.
                                            if ("SANG1".equals(endTime)) {
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (sang1Days - 1)));
                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                                UiHelper.setFormattedFloatText(sang1Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                                UiHelper.setFormattedFloatText(sang1Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                                detail.setApplyDays(sang1Days);
                                                detail.setSerialDays(sang1Days);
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
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (sang3Days - 1)));
                                                detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                                loadWorkClassInfo(
                                                        ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                                ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                                UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                                UiHelper.setFormattedFloatText(sang3Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                                UiHelper.setFormattedFloatText(sang3Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                                detail.setApplyDays(sang3Days);
                                                detail.setSerialDays(sang3Days);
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
                                            // The C2 subtypes JIE2 to JIE8 all work the same way:
                                            // with n from jie2Days to jie8Days, the end date is
                                            // start + (n - 1) and both day counts are n, so JIE3
                                            // with 2 days ends the day after the start.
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
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (jie7Days - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(jie7Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(jie7Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(jie7Days);
                                            detail.setSerialDays(jie7Days);
                                        } else if ("C2".equals(leaveApply.getLeaveType()) && "JIE8".equals(jDescValue)) {
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this,((TextView) view.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (jie8Days - 1)));
                                            detail.setScheduleEndDate(DateUtils.parseDate(((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString()));
                                            loadWorkClassInfo(
                                                    ((TextView) view.findViewById(R.id.detail_jieshu)).getText().toString(),"1",detail,view);
                                            ((TextView) view.findViewById(R.id.detail_jieshu)).setEnabled(false);
                                            UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, (TextView) view.findViewById(R.id.detail_jieshu));

                                            UiHelper.setFormattedFloatText(jie8Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_liantianshu));
                                            UiHelper.setFormattedFloatText(jie8Days, 3, new StringBuilder(), "天", (TextView) view.findViewById(R.id.detail_tianshu));
                                            detail.setApplyDays(jie8Days);
                                            detail.setSerialDays(jie8Days);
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
                                            // JIE1 and the remaining quota types ask
                                            // queryRemainDays, which takes the server's figure
                                            // into account.
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C4".equals(leaveApply.getLeaveType())) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        } else if ("C9".equals(leaveApply.getLeaveType()) && "HZCD".equals(employeeNo)) {
                                            queryRemainDays(leaveDate, leaveApply.getLeaveType(), detail, view);
                                        }
                                    } else if ("1".equals(leavetime)) {
                                        ((TextView) view.findViewById(R.id.leave_end_time)).setText(pmEndTime);

                                        // End date: the end time becomes the afternoon end of that
                                        // date's shift.
                                        detail.setLeaveEndTime(DateUtils.parseDateTime(pmEndTime));
                                        Log.i("setLeaveEndTime-----1","------1-----");
                                    }
                                }
                            } else if (UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "上半天小时假") || UiHelper.textViewEquals(view.findViewById(R.id.detail_jiabie), "上半天小時假")) {
                                // Morning hour leave (上半天小时假): on a working day the start is the
                                // morning start and the end is reset for the user to pick;
                                // otherwise the row's date and times are cleared with a dialog.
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
                                // Mid-day leave with code "F": on a working day the start time
                                // field is enabled and the chosen date shown, and the hour pick
                                // then computes the end.
                                if ("F".equals(leavetime) && !"OT".equals(tWC) && "Y".equals(eCalFlag)) {
                                    TextView leaveStartTime = (TextView) view.findViewById(R.id.leave_start_time);
                                    TextView leaveEndTime = (TextView) view.findViewById(R.id.leave_end_time);
                                    TextView leaveDettime = (TextView) view.findViewById(R.id.detail_kaishi);

                                    leaveStartTime.setEnabled(true);
                                    leaveStartTime.setText("请选择开始时间");

                                    leaveEndTime.setText("将由系统算出");

                                    leaveDettime.setText(leaveDate);
                                } else {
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
                                // Afternoon hour leave: the end is fixed at the afternoon end and
                                // the start is reset for picking.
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
                                // Morning half day: morning start to morning end, 0.5 applied days
                                // within one serial day, followed by the balance check for the
                                // header's leave type.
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
                                    detail.setApplyDays(0.5F);
                                    detail.setSerialDays(1F);

                                    // Passes the half-day amount together with the leave type of
                                    // the whole application.
                                    checkLeaveBalance(0.5F, leaveApply.getLeaveType());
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
                                // Afternoon half day: the same as the morning case with the
                                // afternoon start and end.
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

                                    checkLeaveBalance(0.5F, leaveApply.getLeaveType());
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
        HttpRequestHelper.request(getActivity(), options);
    }
    /**
     * Leave type code compared by queryRemainDays and the subtype picker.
     */
    private static final String C1S = "C1";
    /**
     * Request code last used by the file adapter's launcher; onActivityResult treats a result with
     * this code as a scan result.
     */
    private int requestCode;
    String formType;
    float c10Quota = 60.0F;
    float quotaEightDays = 8.0F;
    float quotaFourteenDays = 14.0F;
    float quotaTwoDays = 2.0F;
    float quotaOneDay = 1.0F;
    /**
     * Quota for C3 in queryRemainDays.
     */
    private float c3Quota = 1.0F;
    private Map<Integer, View> itemViewMap = new HashMap<>();

    /**
     * Inflates the form layout. It appends "1" to "7" to dayOptions2, which initData created, so
     * each call adds the seven hour counts again.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        Log.i("bj----1--1", "--1---");
        dayOptions2.add("1");
        dayOptions2.add("2");
        dayOptions2.add("3");
        dayOptions2.add("4");
        dayOptions2.add("5");
        dayOptions2.add("6");
        dayOptions2.add("7");

        return inflater.inflate(R.layout.fragment_qingjiadetailnew, container,
                false);
    }

    @Override
    protected void initListeners() {
        // Binds the annotated views; everything below uses them, so this call has to come first.
        ButterKnife.bind(this, getContentView());
        cityPickerView.init(getActivity());
        // The vacation place button opens the city picker; a pick is joined as province + city +
        // district, shown and stored as the leave place, while cancelling only shows a toast.
        btn_vacation_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityConfig cityConfig = new CityConfig.Builder().build();
                cityPickerView.setConfig(cityConfig);
                // 设置回调
                cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showLongToast(getActivity(), "已取消");
                    }

                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        String tvOption = province.getName() + city.getName() + district.getName();
                        tv_vacation_place.setText(tvOption);
                        Log.i("qj___leaveApplyB__Name", "----0-----" + tvOption);
                        Log.i("qj___leaveApplyB__1", "----1-------tv_vacation_place-------");
                        leaveApply.setLeavePlace(tvOption);
                        Log.i("qj___leaveApplyB___2", "----2-------tv_vacation_place-------");
                    }
                });
                // 显示控件
                cityPickerView.showCityPicker();
            }
        });

        // Horizontal list in reversed layout order for the attachment thumbnails.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        // Touching the form background moves focus to the root layout; returning false lets the
        // touch continue to the views beneath.
        mLeaveApplyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mLeaveApplyLayout.setFocusable(true);
                mLeaveApplyLayout.setFocusableInTouchMode(true);
                mLeaveApplyLayout.requestFocus();//把焦点给主Layout
                return false;
            }
        });
        // Attachment adapter with upload, query and remove endpoints, photo pick mode, up to 15
        // files and editing on.
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        // 设置上传图片的url
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "applyleave", "Y", "N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.setEdit();
        fileAdapter.setMaxCount(15);
        // Pickers started by the adapter go through this fragment, and the request code is kept
        // for onActivityResult.
        fileAdapter.setActivityLauncher(new FileAdapter.ActivityLauncher() {
            @Override
            public void startActivity(Intent intent, Integer requestCode) {
                ApplyLeaveDetailFragmentNew.this.requestCode = requestCode;
                ApplyLeaveDetailFragmentNew.this.startActivityForResult(intent, requestCode);
            }
        });
        fileAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                if (leaveApply.getAffixGroupNo() == null) { // 尚无附件组号时取适配器生成的编号
                    leaveApply.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixNo());
                    mBaoCun.setEnabled(true);
                    mBaoCun.setTag(Boolean.TRUE);
                }
            }
        });
        fileAdapter.enableIdCard();
        mUploadImage.setAdapter(fileAdapter);


        // Opens the subtype list of the header's type: C2 uses column J, C4 column X, C1 column
        // C1; other types do nothing.
        mJiaBieDescTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("C2".equals(leaveApply.getLeaveType())) {
                    showItemDialog("3", leaveSubTypesC2.toArray(new String[0]), "J", null, null);
                } else if ("C4".equals(leaveApply.getLeaveType())) {
                    showItemDialog("3", leaveSubTypesC4.toArray(new String[0]), "X", null, null);
                } else if (C1S.equals(leaveApply.getLeaveType())) {
                    showItemDialog("3", jobOptions.toArray(new String[0]), "C1", null, null);
                }
            }
        });

        // On losing focus the agent name drives the lookup: an empty name clears number and name,
        // the user's own name is refused with a dialog, and any other name is stored and searched
        // with queryEmployeesByName.
        mDaiMing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) { // 夺取到焦点
                    mDaiMing.setGravity(Gravity.LEFT);
                } else { // 失去焦点
                    mDaiMing.setGravity(Gravity.RIGHT);

                    String text = UiHelper.getTrimmedText(mDaiMing);
                    if (text == null || "".equals(text)) {
                        mDaiGong.setText("");
                        leaveApply.setAgentEmpNo("");
                        mDaiMing.setText("");
                        leaveApply.setAgentEmpName("");
                        updateSaveButton(ApplyLeaveDetailFragmentNew.this);
                    } else {
                        if (employee != null && text.equals(employee.getEmpName())) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示").setMessage("   代理人不能是自己，请重新输入！")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            mDaiMing.setText("");
                                            mDaiGong.setHint("将由姓名获得");
                                            dialogInterface.dismiss();
                                        }
                                    }).create().show();
                        } else {

                            if (leaveApply != null) {
                                leaveApply.setAgentEmpName(text);
                                queryEmployeesByName(text);
                            }
                        }
                    }
                }
            }
        });


        // The text sits left while the field is being edited and right otherwise.
        mYuanYin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    mYuanYin.setGravity(Gravity.RIGHT);
                }else{
                    mYuanYin.setGravity(Gravity.LEFT);
                }

            }
        });

        mYuanYin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The reason always follows the field, including when it is cleared.
                String lr = mYuanYin.getText().toString();
                leaveApply.setLeaveReason(lr);


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 根据工号查询员工信息
     *
     * @param empNo
     */
    public void queryAgentByEmpNo(String empNo) {
        RequestType requestType = RequestType.GET;
        String url = Urls.queryEmpName.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap params = UiHelper.singletonMap("empNo", empNo);

        // Fills the agent name field from the employee record when the reply carries a name; a
        // failure leaves the field as it is.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                true, requestType, url, params, token, (success, response, options1) -> {
            if (success) {
                Employee employee1 = JSON.parseObject(response, Employee.class);
                if (employee1 != null && employee1.getEmpName() != null)
                    mDaiMing.setText(employee1.getEmpName());
            }
        });
        HttpRequestHelper.execute(getActivity(), options);
    }
    /**
     * 根据假种及开始日期查询剩余可休天数
     *
     * @param scheduleStartDate
     * @param leaveType
     */
    public void queryRemainDays(String scheduleStartDate, String leaveType, LeaveApplyBB leaveApplyBB, View parent) {
        HashMap pairMap = UiHelper.pairMap("scheduleStartDate", scheduleStartDate, "leaveType", leaveType);

        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "请稍后...", false, RequestType.POST, Urls.queryHRLeavesDayByLeaveType.getValue(),
                pairMap, AppUtil
                .getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
                if (b) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    float remainDay = jsonObject.getFloatValue("remainDay");
                    // quotaDays by leave type: C1 uses c1Quota, or at HZAQ 10 for C1-A and 20 for
                    // C1-B; C 98; C6 15; C9 30 at HZCD only; C3 1; C4 by subtype XIAOCHAN1 to
                    // XIAOCHAN4; H 30, or -1 at five sites; C7 childCount × 15; C2 21; C10 60. Any
                    // other case stays 0.
                    float quotaDays = 0;
                    if (C1S.equals(leaveType)) {
                        if ("HZAQ".equals(employeeNo)) {
                            if ("C1-A".equals(c1DescValue)) {
                                quotaDays = c1AQuota;
                            } else if ("C1-B".equals(c1DescValue)) {
                                quotaDays = c1BQuota;
                            }
                        } else {
                            quotaDays = c1Quota;
                        }
                    }
                    if ("C".equals(leaveType)) {
                        quotaDays = cQuota;
                    }
                    if ("C6".equals(leaveType)) {
                        quotaDays = c6Quota;
                    }

                    if ("C9".equals(leaveType)) {
                        if ("HZCD".equals(employeeNo)) {
                            quotaDays = c9Quota;
                        }
                    }

                    if("C3".equals(leaveType)){
                        quotaDays = c3Quota;
                    }

                    if("C4".equals(leaveType)){
                        if("XIAOCHAN1".equals(leaveSubC4)){
                            quotaDays = xchan1Days;
                        }else if("XIAOCHAN2".equals(leaveSubC4)){
                            quotaDays = xchan2Days;
                        }else if("XIAOCHAN3".equals(leaveSubC4)){
                            quotaDays = xchan3Days;
                        }else if("XIAOCHAN4".equals(leaveSubC4)){
                            quotaDays = xchan4Days;
                        }
                    }

                    if ("H".equals(leaveType)) {
                        if("HZZZZBQ".equals(employeeNo) || "HZZZJGQ".equals(employeeNo) ||
                                "HZJY".equals(employeeNo) || "HZHB".equals(employeeNo) || "HZLK".equals(employeeNo)){
                            quotaDays = -1f;
                        }else{
                            quotaDays =  hQuota;
                        }
                    }

                    if ("C7".equals(leaveType)) {
                        quotaDays = childCount * c7Rate;
                    }
                    if("C2".equals(leaveType)){
                        quotaDays = c2Quota;
                    }
                    if ("C10".equals(leaveType)) {
                        quotaDays = c10FixDays;
                    }
                    // -1 ends the callback without an end date and without a message.
                    if (quotaDays == -1) {
                        return;
                    }
                    float finalQuota = quotaDays;
                    // When remainDay is under 98 it is subtracted from the quota; otherwise the
                    // full quota counts. Example: C6 with remainDay 5 gives 15 - 5 = 10 days,
                    // ending nine days after the start.
                    if (remainDay < 98) {
                        finalQuota = quotaDays - remainDay;
                    }
                    // At least one day: the end date is start + (days - 1) truncated to whole
                    // days, the end date's shift is fetched with "1", the end field locks, and
                    // both day counts show the value rounded to 3 decimals. Fewer than one day
                    // gives only a toast.
                    if (finalQuota >= 1) {
                        ((TextView) parent.findViewById(R.id.detail_jieshu)).
                                setText(
                                        (addDaysToDate
                                                (ApplyLeaveDetailFragmentNew.this
                                                        , ((TextView) parent.findViewById(R.id.detail_kaishi)).getText().toString()
                                                        , (int) (finalQuota - 1)))
                        );
                        leaveApplyBB.setScheduleEndDate(DateUtils.parseDate(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString()));

                        loadWorkClassInfo(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, parent);
                        ((TextView) parent.findViewById(R.id.detail_jieshu)).setEnabled(false);

                        TextView endDateTxt = parent.findViewById(R.id.detail_jieshu);
                        UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, endDateTxt);
                        ((TextView) parent.findViewById(R.id.detail_liantianshu)).
                                setText(
                                        (CommonUtil.round(finalQuota, 3) + "天")
                                );
                        ((TextView) parent.findViewById(R.id.detail_tianshu)).
                                setText(
                                        (CommonUtil.round(finalQuota, 3) + "天")
                                );
                        leaveApplyBB.setApplyDays(finalQuota);
                        leaveApplyBB.setSerialDays(finalQuota);
                    } else {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this
                                , "请查看您的选择是否有误！"
                                , Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        }));
    }

    /**
     * 根据假种及开始日期查询假期结束之日
     *
     * @param scheduleStartDate
     * @param leaveType
     */
    public void queryLeaveEndDate(String scheduleStartDate, String leaveType, LeaveApplyBB leaveApplyBB, View parent) {
        HashMap pairMap = UiHelper.pairMap("scheduleStartDate", scheduleStartDate, "leaveType", leaveType);

        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "请稍后...", false, RequestType.POST, Urls.queryLavEndDate.getValue(),
                pairMap, AppUtil
                .getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
                if (b) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // serialDay sets the end date as start + (serialDay - 1) and the serial count,
                    // and realDay is the applied count; serialDay 30 ends 29 days after the start.
                    int realDay = jsonObject.getIntValue("realDay");
                    int serialDay = jsonObject.getIntValue("serialDay");
                    ((TextView) parent.findViewById(R.id.detail_jieshu)).
                            setText(
                                    (addDaysToDate
                                            (ApplyLeaveDetailFragmentNew.this
                                                    , ((TextView) parent.findViewById(R.id.detail_kaishi)).getText().toString()
                                                    , serialDay - 1))
                    );
                    leaveApplyBB.setScheduleEndDate(DateUtils.parseDate(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString()));

                    loadWorkClassInfo(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, parent);
                    ((TextView) parent.findViewById(R.id.detail_jieshu)).setEnabled(false);

                    TextView endDateTxt = parent.findViewById(R.id.detail_jieshu);
                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, endDateTxt);
                    ((TextView) parent.findViewById(R.id.detail_liantianshu)).
                            setText(
                                    (CommonUtil.round(serialDay, 3) + "天")
                            );
                    ((TextView) parent.findViewById(R.id.detail_tianshu)).
                            setText(
                                    (CommonUtil.round(realDay, 3) + "天")
                            );
                    leaveApplyBB.setApplyDays(realDay);
                    leaveApplyBB.setSerialDays(serialDay);
                }
            }
        }));
    }

    double g5Days;
    double g2Days;
    double yejRemainDays;
    double yejSupplementDays;
    double hlSupplementDays;
    double annualLeaveDays;
    double pastAnnualLeaveDays;
    double personalLeaveDays;
    double sickLeaveDays;
    double maternityLeaveTotal;
    double maternityLeaveDays;
    float defaultSize = 10.0F;

    /**
     * Drops edits. A saved form gets type, description, reason and agent back from
     * originalLeaveApply; a new form only clears the reason and shows agentNo again. Rows come
     * back from applyDetailsCopy, and the form then goes read-only.
     */
    public void reloadDetail(){
        if(leaveApply != null && leaveApply.getLeaveFormNo() != null){
            mYuanYin.setText(originalLeaveApply.getLeaveReason());
            mDaiGong.setText(originalLeaveApply.getAgentEmpNo());
            mJiaBie.setText(originalLeaveApply.getLeaveTypeValueDesc());

            leaveApply.setLeaveType(originalLeaveApply.getLeaveType());
            leaveApply.setLeaveTypeValueDesc(originalLeaveApply.getLeaveTypeValueDesc());
            leaveApply.setLeaveReason(originalLeaveApply.getLeaveReason());
            leaveApply.setAgentEmpNo(originalLeaveApply.getAgentEmpNo());
        }
        else{
            mYuanYin.setText("");
            mYuanYin.setHint(R.string.yuanyin_hint);
            mDaiGong.setText(agentNo);
        }

        // Detail rows are restored from applyDetailsCopy only when the list currently holds rows,
        // and viewCache is cleared first so no row view built for the edited data is reused.
        // Copies of its rows are added, so later edits leave applyDetailsCopy as it was loaded.
        if(applyDetails.size() > 0){
            applyDetails.clear();
            if(viewCache.size() > 0)
                viewCache.clear();
            applyDetails.addAll(JSON.parseArray(JSON.toJSONString(applyDetailsCopy), LeaveApplyBB.class));
            mBeanListview.setAdapter(adapter);
            mBeanListview.bindLinearLayout();
        }
        setReadOnlyMode();
        editable = false;
        refreshEditState();
    }
    /**
     * Only RESULT_OK results are handled. 233 brings picked photo paths, uploaded together; the
     * adapter's own request code brings a scanned file path under "scan"; 4 is the workflow
     * screen, after which the activity closes with RESULT_OK; 19 uploads temp.jpg from external
     * storage. 233 is tested first, so it wins if the adapter used 233 too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        File[] files;
        if (requestCode == 233) {

            if (data != null){

                List<String > photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String tag = data.getStringExtra("tag");
                int size = photos.size();
                files = new File[size];
                for (int i = 0; i < photos.size(); i++) {
                    String path = photos.get(i);
                    File file = new File(path);
                    files[i] = file;
                }
                if (size > 0) {
                    ((FileAdapter) (mUploadImage.getAdapter())).upload(files);
                }
            }

        } else if (requestCode == this.requestCode){
             files = new File[1];
            if (data != null) {
                String scanError = data.getStringExtra("scan");
                File file = new File(scanError);
                files[0] = file;
                ((FileAdapter) (mUploadImage.getAdapter())).upload(files);
            }
        }else if(requestCode == 4){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        else if(requestCode == 19){
            File file = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
            ((FileAdapter) (mUploadImage.getAdapter())).upload(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds a blank row marked with setNull(true) and rebinds the list; viewCache is kept, since
     * existing rows stay at their positions.
     */
    @OnClick(R.id.detail_dan_pian)
    void onAddLeaveDayClick(){
        LeaveApplyBB leaveApplyB = new LeaveApplyBB();
        leaveApplyB.setNull(true);
        applyDetails.add(leaveApplyB);

        adapter.notifyDataSetChanged();
        mBeanListview.bindLinearLayout();
    }

    /**
     * Sets up the mode once the menu exists. A saved form takes the snapshot, offers 编辑 only in
     * status 0 or X and otherwise hides the save and submit bar, then goes read-only; a new form
     * offers 取消 and becomes locked and editable. The row adapter is created here, so code
     * elsewhere that refreshes rows relies on the menu having been created.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.bianji_menu, menu);
        this.menu = menu;

        if (leaveApply.getLeaveFormNo() != null) {
            Log.i("bj----1--2", leaveApply.getLeaveFormNo() + "__" + leaveApply.getLeaveApplyStatus() + "__" + leaveApply.getLeaveApplyStatus());

            //如果LeaveApply单不为空，则显示为普通模式
            copyBasicFields();

            if ("0".equals(leaveApply.getLeaveApplyStatus()) || "X".equals(leaveApply.getLeaveApplyStatus())) {
                menu.getItem(0).setTitle("编辑");
                mTiJiao.setEnabled(true);
            } else {
                menu.getItem(0).setTitle("");
                mBaoTi.setVisibility(View.GONE);
            }

            setReadOnlyMode();
            editable = false;
            adapter = new LeaveDetailAdapter(getActivity(), applyDetails);
            mBeanListview.setAdapter(adapter);
            mBeanListview.bindLinearLayout();
        } else {// 新增
            menu.getItem(0).setTitle("取消");
            isFormLocked = true;
            setFieldsEditable();
            editable = true;
            adapter = new LeaveDetailAdapter(getActivity(), applyDetails);
            mBeanListview.setAdapter(adapter);
            mBeanListview.bindLinearLayout();
        }
        // The progress link is hidden for status 0.
        if ("0".equals(leaveApply.getLeaveApplyStatus())) {
            mJinDu.setVisibility(View.GONE);
        } else {
            mJinDu.setVisibility(View.VISIBLE);
        }
        refreshEditState();//刷新编辑状态。
        // No unsaved edits yet; onSummitClick reads this tag.
        mBaoCun.setTag(Boolean.FALSE);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the attachment description page for the site: a URL built from the leaveapply_url
     * string, the site number and ".html".
     */
    @OnClick(R.id.detail_fujian)
    void onFuJianClick() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        AffixDescribeFragment inquiryListDialogFragment = AffixDescribeFragment.newInstance(getActivity().getResources().getString(R.string.leaveapply_url) + employeeNo + ".html");
        inquiryListDialogFragment.show(fragmentManager, "Dialog");
    }

    /**
     * Opens the leave type list. When a type is already shown, the reason and medical record are
     * cleared as the dialog opens, not when a pick is made, so they are cleared even if the dialog
     * is cancelled.
     */
    @OnClick(R.id.detail_jiabie)
    void onJiaBieClick() {

        Log.i("qj--2-----2-事件", "事件--2----detail_jiabie");
        try {
            showItemDialog("2", leaveTypeList.toArray(new String[0]), "W", null, null);
            if(!getResources().getString(R.string.pleaselect).equals(mJiaBie.getText().toString())){
                mYuanYin.setText("");
                mYuanYin.setHint(getResources().getString(R.string.yuanyin_hint));
                //已填写就诊日期时恢复为默认日期
                if(!"".equals(mZhenDan.getText().toString())){
                    mZhenDan.setText(defaultDate);
                    mJiuZhenDetailLinear.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            UiHelper.showFragmentToast(this,"假別异常，请重新打开此页面查看！",0);
        }
    }
    /**
     * Detail picker for the chosen type: 喪假 or 丧假 lists the SANG_JIA options (column S), and the
     * multiple-birth maternity leave lists 双胞胎 to 五胞胎 (column D).
     */
    @OnClick(R.id.detail_jiabie_detail)
    void onJiaBieDetailClick() {

        try {
            if(!getResources().getString(R.string.pleaselect).equals(mJiaBie.getText().toString())){

                if ("喪假".equals(mJiaBie.getText().toString()) ||  "丧假".equals(mJiaBie.getText().toString())) {
                    showItemDialog("3", kindOptions.toArray(new String[0]), "S", null, null);
                } else if ("產假(多胞胎生育)".equals(mJiaBie.getText().toString()) || "产假(多胞胎生育)".equals(mJiaBie.getText().toString())) {
                    showItemDialog("3", maternityOptions, "D", null, null);
                }
            }else{
                Toast.makeText(getActivity(),"请先选择假别！",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            UiHelper.showFragmentToast(this,"假別异常，请重新打开此页面查看！",0);
        }
    }
    /**
     * Shows workflow progress including the status; it is started without a result code, so
     * returning from it does not close this screen.
     */
    @OnClick(R.id.detail_jindu)
    void onJinDuClick() {
        String employeeStr = JSON.toJSONString(employee);
        Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr );
        intent.putExtra("HId",leaveApply.getLeaveApplyHId().toString());
        intent.putExtra("leaveType",leaveApply.getLeaveType());
        intent.putExtra("status",leaveApply.getLeaveApplyStatus());
        startActivity(intent);
    }
    @OnClick(R.id.detail_zhendan)
    void onJiuZhenClick() {
        //选择就诊日期
        showItemDialog("4",medicalOptions.toArray(new String[]{}),null,null,null);
    }

    /**
     * Balance dialog. Most values show 0 when not positive; the yej and hl values show as they
     * are; the maternity value shows only when maternityLeaveTotal is positive; compensatory days
     * show when zero or more. The window is widened to the screen width after it is shown.
     */
    @OnClick(R.id.detail_leaveday)
    void onLeaveDayClick() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = getActivity().getLayoutInflater().inflate(R.layout.dailog_item_leavesheng, null, false);
        TextView g5View = (TextView) view.findViewById(R.id.tv_g5);
        TextView g2View = (TextView) view.findViewById(R.id.tv_g2);
        TextView yejRemainView = (TextView) view.findViewById(R.id.tv_yej_sy);
        TextView yejSupplementView = (TextView) view.findViewById(R.id.tv_yej_sy_bu);
        TextView hlSupplementView = (TextView) view.findViewById(R.id.tv_hl_sy_bu);
        TextView annualLeaveView = (TextView) view.findViewById(R.id.detail_nianxius);
        TextView pastAnnualLeaveView = (TextView) view.findViewById(R.id.detail_pastnianxius);
        TextView sickLeaveView = (TextView) view.findViewById(R.id.detail_bingjias);
        TextView personalLeaveView = (TextView) view.findViewById(R.id.detail_shijias);
        TextView maternityLeaveView = (TextView) view.findViewById(R.id.detail_chanjias);
        TextView compensatoryView = (TextView) view.findViewById(R.id.detail_tiaobans);
        // Up to six fraction digits, formatted for the default locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(6);
        if (annualLeaveDays > 0.0) {
            annualLeaveView.setText(format.format(annualLeaveDays));
        } else {
            annualLeaveView.setText("0");
        }
        Log.i("jia__G5", "" + g5Days);
        Log.i("jia__G2", "" + g2Days);
        if (g5Days > 0.0) {
            g5View.setText(format.format(g5Days));
        } else {
            g5View.setText("0");
        }
        if (g2Days > 0.0) {
            g2View.setText(format.format(g2Days));
        } else {
            g2View.setText("0");
        }
        yejRemainView.setText(format.format(yejRemainDays));
        yejSupplementView.setText(format.format(yejSupplementDays));
        hlSupplementView.setText(format.format(hlSupplementDays));
        if (pastAnnualLeaveDays > 0.0) {
            pastAnnualLeaveView.setText(format.format(pastAnnualLeaveDays));
        } else {
            pastAnnualLeaveView.setText("0");
        }
        if (personalLeaveDays > 0.0) {
            personalLeaveView.setText(format.format(personalLeaveDays));
        } else {
            personalLeaveView.setText("0");
        }
        if (sickLeaveDays > 0.0) {
            sickLeaveView.setText(format.format(sickLeaveDays));
        } else {
            sickLeaveView.setText("0");
        }
        if (maternityLeaveTotal > 0.0) {
            maternityLeaveView.setText(format.format(maternityLeaveDays));
        }
        if (compensatoryDays >= 0.0) {
            compensatoryView.setText(format.format(compensatoryDays));
        } else {
            compensatoryView.setText("0");
        }
        dialog.setView(view);
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = width;
        dialog.getWindow().setAttributes(attributes);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * Reasons can be picked once the leave type label is no longer the placeholder.
     */
    @OnClick(R.id.detail_yuanyin)
    void onReasonClick() {

        String pleaseSelect = getResources().getString(R.string.pleaselect);
        if (!UiHelper.textViewEquals(mJiaBie, pleaseSelect)) {
            showItemDialog("5", reasonOptions.toArray(new String[]{}), null, null, null);
        } else {
            UiHelper.showFragmentToast(this, "请先选择假别！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Validates and sends the form: update when it has a form number, insert otherwise. Both paths
     * require reason, agent name, place and leave type in that order, check every row, and require
     * an attachment for most types before the request goes out.
     */
    @OnClick(R.id.detail_baocun)
    void onSaveClick() {

        // a failed check leaves this block; the activity result is set either way
        save:
        {
        if (leaveApply.getLeaveFormNo() != null) {//更新表单
            Log.i("qj----detail_baocun", "---------------"+"11111111"+"-------------------");
            if (leaveApply.getLeaveReason() == null || "".equals(leaveApply.getLeaveReason())) {
                UiHelper.showFragmentToast(this, "请填写请假事由！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getAgentEmpName() == null || "".equals(leaveApply.getAgentEmpName())) {
                UiHelper.showFragmentToast(this, "请填写代理人工号！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getLeavePlace() == null || "".equals(leaveApply.getLeavePlace())) {
                UiHelper.showFragmentToast(this, "请填写休假地！", Toast.LENGTH_SHORT);

                break save;
            }

            if (leaveApply.getLeaveType() == null || "".equals(leaveApply.getLeaveType())) {
                UiHelper.showFragmentToast(this, "请选择请假假别！", Toast.LENGTH_SHORT);
                break save;
            }


            // The remaining balance sent depends on the leave type. J1 reuses annualLeavePastSurplus, and types
            // without a branch keep whatever balance the form already holds.
            if ("J".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(annualLeaveRemain);
            } else if ("J1".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(annualLeavePastSurplus);
            } else if ("Y".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(absenceLeaveSurplus);
            }else if ("K".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(compensatoryDays);
            } else if ("C3".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(gestationCheckSurplus);
            } else if ("X".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(sickLeaveSurplus);
            } else if ("C4".equals(leaveApply.getLeaveType())) {
                // Subtype types store the picked subtype code and its shown text; in this chain
                // they get no remaining balance.
                leaveApply.setLeaveTypeSub(leaveSubC4);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("C2".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(jDescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if("C1".equals(leaveApply.getLeaveType()) && "HZAQ".equals(employeeNo)){
                leaveApply.setLeaveTypeSub(c1DescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("D".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(endTime);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            } else if ("P".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(publicLeavePastSurplus);
            } else if ("Z1".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(annualLeaveTakeSurplus);
            }

            // A medical form number is kept only for sick leave X.
            if (!"X".equals(leaveApply.getLeaveType())) {
                if (leaveApply.getMedicalFormNo() != null) {
                    leaveApply.setMedicalFormNo(null);
                }
            }

            if (applyDetails.size() > 0) {
                for (int i = 0; i < applyDetails.size(); i++) {

                    // A row needs both schedule dates, both times, a segment code and positive
                    // days; the first incomplete row, numbered from 1, stops the save.
                    if (applyDetails.get(i).getScheduleEndDate() == null
                            || applyDetails.get(i).getScheduleStartDate() == null
                            || applyDetails.get(i).getLeaveStartTime() == null
                            || applyDetails.get(i).getLeaveEndTime() == null
                            || applyDetails.get(i).getApplyType() == null
                            || applyDetails.get(i).getApplyType().equals("")
                            || applyDetails.get(i).getApplyDays() <= 0) {
                        Toast.makeText(getActivity(), "第" + (i + 1) + "笔请假时段信息未填写完整", Toast.LENGTH_SHORT).show();
                        break save;
                    }

                }
                if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0){
                    if (detailLoaded){
                        if (isFormLocked){
                            leaveApply.getLeaveApplyBBList().clear();
                            leaveApply.setLeaveApplyBBList(applyDetails);
                        }
                    }

                }

            } else {
                // An empty row list only shows this toast; the block is not left, so the request
                // still goes out.
                UiHelper.showFragmentToast(this, "至少需填写一笔请假内容！", Toast.LENGTH_SHORT);
            }

            // Types outside this list need an attachment: isValid() returning true stops with the
            // picture toast, otherwise the adapter's group number is stored. Sick leave X needs
            // one only without a medical form.
            if (!"J".equals(leaveApply.getLeaveType()) && !"Y".equals(leaveApply.getLeaveType()) && !"J1".equals(leaveApply.getLeaveType())
                    && !"K".equals(leaveApply.getLeaveType()) && !"Y1".equals(leaveApply.getLeaveType()) && !"Y2".equals(leaveApply.getLeaveType()) && !"Y5".equals(leaveApply.getLeaveType())
                    && !"P".equals(leaveApply.getLeaveType()) && !"Z1".equals(leaveApply.getLeaveType()) && !"C11".equals(leaveApply.getLeaveType()) && !"C12".equals(leaveApply.getLeaveType())) {

                if ("X".equals(leaveApply.getLeaveType())) {
                    if (leaveApply.getMedicalFormNo() == null) {
                        if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                            UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                            break save;
                        }
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        leaveApply.setAffixGroupNo(affixNo);
                    }
                } else {
                    if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                        UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                        break save;
                    }
                    String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                    leaveApply.setAffixGroupNo(affixNo);
                }

            }

            String url = Urls.updateLeave.getValue();
            String token = AppUtil.getToken(getActivity());

            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONObject param = new JSONObject();
            param.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));

            // ApplyLeaveSaveCallback receives the sent body along with the fragment.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,
                    "保存中", true, RequestType.POST, url, null,
                    param, token, new ApplyLeaveSaveCallback(this, param));
            HttpRequestHelper.sendAsyncRequest(getActivity(), options);
        } else {//第一次新增
            Log.i("qj----detail_baocun", "-------------222222-----------------");

            Log.i("tjqj----1", "insertLeave");

            if (leaveApply.getLeaveReason() == null || "".equals(leaveApply.getLeaveReason())) {
                UiHelper.showFragmentToast(this, "请填写请假事由！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getAgentEmpName() == null || "".equals(leaveApply.getAgentEmpName())) {
                UiHelper.showFragmentToast(this, "请填写代理人工号！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getLeavePlace() == null || "".equals(leaveApply.getLeavePlace())) {
                UiHelper.showFragmentToast(this, "请填写休假地！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getLeaveType() == null || "".equals(leaveApply.getLeaveType())) {
                UiHelper.showFragmentToast(this, "请选择请假假别！", Toast.LENGTH_SHORT);
                break save;
            }

            Log.i("F---getLeaveType()", leaveApply.getLeaveType());
            if ("J".equals(leaveApply.getLeaveType())) {
                Log.i("jia_test__年休假","年休假" );
                leaveApply.setLeaveRemainDays(annualLeaveRemain);
            } else if ("F".equals(leaveApply.getLeaveType())) {
                Log.i("qj_3710_提交", "--------ffffff------");
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());
                leaveApply.setLeaveRemainDays(annualLeavePastSurplus);
            }else if ("J1".equals(leaveApply.getLeaveType())) {
                Log.i("qj----detail_baocun_上", "上年度年休假");
                leaveApply.setLeaveRemainDays(annualLeavePastSurplus);
            } else if ("Y".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(absenceLeaveSurplus);
            } else if ("K".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(compensatoryDays);
            } else if ("C3".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(gestationCheckSurplus);
            } else if ("X".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(sickLeaveSurplus);
            } else if ("P".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(publicLeavePastSurplus);
            } else if ("Z1".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(annualLeaveTakeSurplus);
            } else if ("H".equals(leaveApply.getLeaveType())) {
                // Marriage leave needs marital status, partner name and partner ID; missing data
                // stops the save with a dialog.
                if(employee != null && (employee.getIsMarried() == null || "".equals(employee.getIsMarried()) ||
                        employee.getPartnerName() == null ||"".equals(employee.getPartnerName()) ||
                        employee.getPartnerIdNumber() == null ||"".equals(employee.getPartnerIdNumber()))
                ){
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("      请在“个人信息”－“个人信息修改”－“婚否信息”处维护配偶相关信息后，再申请婚假!")
                            .setNegativeButton("确定", new ApplyLeaveDismissListener3(this))
                            .create().show();

                    break save;
                }
            } else if ("C4".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(leaveSubC4);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("C2".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(jDescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if("C1".equals(leaveApply.getLeaveType()) && "HZAQ".equals(employeeNo)){
                leaveApply.setLeaveTypeSub(c1DescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("D".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(endTime);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("C11".equals(leaveApply.getLeaveType())) {
                Log.i("C11", "---11");
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());

            }else if ("C12".equals(leaveApply.getLeaveType())) {
                Log.i("C12", employee.getEmpNo() + "__" + employee.getEmpName());
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());

            }else if ("F1".equals(leaveApply.getLeaveType())) {
                Log.i("F---1---hjb", employee.getEmpNo() + "__" + employee.getEmpName());
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());

            }

            if (applyDetails.size() > 0) {
                for (int i = 0; i < applyDetails.size(); i++) {

                    if (applyDetails.get(i).getScheduleEndDate() == null
                            || applyDetails.get(i).getScheduleStartDate() == null
                            || applyDetails.get(i).getLeaveStartTime() == null
                            || applyDetails.get(i).getLeaveEndTime() == null
                            || applyDetails.get(i).getApplyType() == null
                            || applyDetails.get(i).getApplyType().equals("")
                            || applyDetails.get(i).getApplyDays() <= 0) {
                        Log.i("save-15",applyDetails.get(i).toString());
                        Log.i("save-16", "笔请假时段信息未填写完整");
                        Log.i("save-17--getSchedu", String.valueOf(applyDetails.get(i).getScheduleEndDate()).length()+"");
                        Log.i("save-17--2", String.valueOf(applyDetails.get(i).getScheduleStartDate()).length()+"");

                        Log.i("save-17--5", String.valueOf(applyDetails.get(i).getApplyType()).length()+"");
                        Log.i("save-17--6", (0+applyDetails.get(i).getApplyDays())+"");
                        Log.i("save-17q--3", String.valueOf(applyDetails.get(i).getLeaveStartTime()));
                        Log.i("save-17q--4", String.valueOf(applyDetails.get(i).getLeaveEndTime()));
                        Toast.makeText(getActivity(),   "第" + (i + 1) + "笔请假时段信息未填写完整", Toast.LENGTH_SHORT).show();

                        break save;
                    }
                }

            } else {

                UiHelper.showFragmentToast(this, "至少需填写一笔请假内容！", Toast.LENGTH_SHORT);
            }
            Log.i("tjqj----2---0--if","------"+leaveApply.getLeaveType());
            if (!"J".equals(leaveApply.getLeaveType()) && !"Y".equals(leaveApply.getLeaveType()) && !"J1".equals(leaveApply.getLeaveType())
                    && !"K".equals(leaveApply.getLeaveType()) && !"Y1".equals(leaveApply.getLeaveType()) && !"Y2".equals(leaveApply.getLeaveType()) && !"Y5".equals(leaveApply.getLeaveType())
                    && !"P".equals(leaveApply.getLeaveType()) && !"Z1".equals(leaveApply.getLeaveType()) && !"C11".equals(leaveApply.getLeaveType()) && !"C12".equals(leaveApply.getLeaveType())) {
                if ("X".equals(leaveApply.getLeaveType())) {
                    if (leaveApply.getMedicalFormNo() == null) {
                        if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                            Toast.makeText(getActivity(),   "至少上传一张图片！", Toast.LENGTH_SHORT).show();
                            Log.i("tjqj----2","--至少上传一张图片--11");
                            break save;
                        }
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        leaveApply.setAffixGroupNo(affixNo);
                    }
                } else {
                    if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                        Log.i("tjqj----2---8--isValid","------"+ ((FileAdapter) mUploadImage.getAdapter()).isValid());
                        Toast.makeText(getActivity(),   "至少上传一张图片！", Toast.LENGTH_SHORT).show();
                        break save;
                    }else {

                        Log.i("tjqj----3---1--isValid","------"+ ((FileAdapter) mUploadImage.getAdapter()).isValid());
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        Log.i("tjqj----3---1","------"+ affixNo);
                        leaveApply.setAffixGroupNo(affixNo);

                    }
                }

            }

            String url = Urls.insertLeave.getValue();
            String token = AppUtil.getToken(getActivity());

            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONObject param = new JSONObject();
            // deptNo goes as a request parameter next to the body when the profile has one.
            HashMap<String, String> map = new HashMap<>();
            if(employee != null && employee.getDeptNo() != null){
                map.put("deptNo",employee.getDeptNo());
            }

            param.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
            Log.i("qj_3710_提交_insertb_oj", param + "");
            Log.i("qj_3710_提交_insert_map", map+ "");

            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,
                    "正在插入新表单", true, RequestType.POST, url, map,
                    param, token, new LeaveApplySaveCallback(this, param));
            HttpRequestHelper.sendAsyncRequest(getActivity(), options);


        }
        }
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Submits only when the save tag is false. Y and K, or a label equal to J or J1, go straight
     * to the server check; most other types first need an attachment, X only without a medical
     * form; J, J1, P and Z1 skip the attachment check.
     */
    @OnClick(R.id.detail_tijiao)
    void onSummitClick() {
        Log.i("qj----detail_tijiao","");
        // The cast unboxes the tag, so it must already be set, as onCreateOptionsMenu does.
        if (!(Boolean) mBaoCun.getTag()) {
            if ("Y".equals(leaveApply.getLeaveType()) || "K".equals(leaveApply.getLeaveType()) || UiHelper.textViewEquals(mJiaBie, "J")
                    || UiHelper.textViewEquals(mJiaBie, "J1")) {
                submitLeaveForm();
            } else if (!"J".equals(leaveApply.getLeaveType()) && !"Y".equals(leaveApply.getLeaveType()) && !"J1".equals(leaveApply.getLeaveType())
                    && !"K".equals(leaveApply.getLeaveType())
                    && !"P".equals(leaveApply.getLeaveType())
                    && !"Z1".equals(leaveApply.getLeaveType())) {

                if ("X".equals(leaveApply.getLeaveType())) {
                    if (leaveApply.getMedicalFormNo() == null) {
                        if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                            UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                            return;
                        }
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        leaveApply.setAffixGroupNo(affixNo);
                    }
                } else {
                    if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                        UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                        return;
                    }
                    String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                    leaveApply.setAffixGroupNo(affixNo);
                }
                submitLeaveForm();
            } else {
                submitLeaveForm();
            }
        } else {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("        请先保存再提交！")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }
    private List<String> stringList;


        /**
         * Row adapter over the list it is given, applyDetails. Views come from viewCache rather
         * than convertView, and deleteLeave removes a saved row on the server before the list
         * changes.
         */
        class LeaveDetailAdapter extends BaseAdapter {
            private List<LeaveApplyBB>
                    beans;

            public LeaveDetailAdapter(Context context,
                    List<LeaveApplyBB> beans) {
                this.beans = beans;
            }

            /**
             * Deletes a saved row by id; on success it removes the row at position, clears the
             * cache, notifies, sends 544 to refreshHandler and sets RESULT_OK on the activity.
             */
            public void deleteLeave(Long leaveId,
                    int position) {
                RequestType requestType = RequestType.POST;
                String token = AppUtil
                        .getToken(getActivity());
                HashMap<String, Object> params = new HashMap<>();
                String url = Urls.deleteLeaveBById
                        .getValue();
                params.put("leaveApplyBId", leaveId);
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                        requestType, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(
                            boolean success,
                            String json,
                            HttpJsonAsyncOptions options) {

                        if (success) {
                            Message msg = new Message();
                            applyDetails
                                    .remove(position);
                            viewCache.clear();
                            adapter.notifyDataSetChanged();
                            msg.what = 544;
                            refreshHandler
                                    .sendMessage(msg);
                            getActivity()
                                    .setResult(
                                            Activity.RESULT_OK);
                            UiHelper.showFragmentToast(
                                    ApplyLeaveDetailFragmentNew.this,
                                    "刪除成功！",
                                    Toast.LENGTH_SHORT);
                        } else {
                            UiHelper.showFragmentToast(
                                    ApplyLeaveDetailFragmentNew.this,
                                    "刪除失败！",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                });
                HttpRequestHelper.requestAsync(
                        getActivity(), options);
            }

            @Override
            public int getCount() {
                return beans.size();
            }

            @Override
            public Object getItem(int i) {
                return beans.get(i);
            }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the cached view for the position, or inflates and wires a new one. Its listeners
         * capture position, item and view, which stay correct because each list change clears
         * viewCache.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cachedView = viewCache.get(position);
            if (cachedView == null) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_leaveapply, null, false);
                viewCache.put(position, view);
                TextView mLeiXing = view.findViewById(R.id.detail_jiabie);
                TextView mTianShu = view.findViewById(R.id.detail_tianshu);
                TextView mLianTianShu = view.findViewById(R.id.detail_liantianshu);

                alldayLeaveLayout = (LinearLayout) view.findViewById(R.id.allday_leave_linear);
                TextView mKaiShi = (TextView) view.findViewById(R.id.detail_kaishi);
                TextView mJieShu = (TextView) view.findViewById(R.id.detail_jieshu);
                bottomLinear = (LinearLayout) view.findViewById(R.id.leave_date_linear);
                TextView mDate = (TextView) view.findViewById(R.id.detail_date);

                TextView mZTKaiShi = (TextView) view.findViewById(R.id.leave_start_time);
                TextView mZTJieShu = (TextView) view.findViewById(R.id.leave_end_time);
                TextView shanchuBtn = view.findViewById(R.id.shanchuBtn);
                TextView shiEditText = view.findViewById(R.id.leave_shiChang);
                LinearLayout shanchulinear = view.findViewById(R.id.shanchulinear);
                final LeaveApplyBB item = beans.get(position);

                // The hour count field opens the SC dialog with 1 to 7 hours for this row.
                shiEditText.setOnClickListener(v -> showItemDialog("SC", dayOptions2.toArray(new String[0]), null, view, item));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // A row with a segment code is filled from the bean: E as a full-day date range, F
                // as a mid-day date with hours, anything else as one date.
                if (item.getApplyType() != null) {
                    //请假时段
                    if (item.getLeaveStartTime() != null)
                        mZTKaiShi.setText(DateUtils.formatDateTimeMinute(item.getLeaveStartTime()));
                    if (columnDescs != null && columnDescs.size() > 0) {
                        if (columnDescs != null && columnDescs.size() > 0) {
                            if (columnDescs.get(0).getColumnValue().equals(item.getApplyType())) {
                                Log.i("qj--4", columnDescs.get(0).getValueDesc());
                                mLeiXing.setText(columnDescs.get(0).getValueDesc());
                            }
                        }
                    }

                    if (item.getLeaveEndTime() != null) {
                        mZTJieShu.setText(DateUtils.formatDateTimeMinute(item.getLeaveEndTime()));
                        Log.i("qj--ks2---A---1", item.getApplyType());
                    }

                    //请假日期
                    if ("E".equals(item.getApplyType())) {
                        alldayLeaveLayout.setVisibility(View.VISIBLE);
                        bottomLinear.setVisibility(View.GONE);

                        if (item.getScheduleStartDate() != null) {
                            mKaiShi.setText(DateUtils.formatDashDate(item.getScheduleStartDate()));
                        }
                        if (item.getScheduleEndDate() != null)
                            mJieShu.setText(DateUtils.formatDashDate(item.getScheduleEndDate()));

                    } else if ("F".equals(item.getApplyType())) {
                        TextView tianShuView = view.findViewById(R.id.detail_tianshu);

                        TextView kaiShiView = (TextView) view.findViewById(R.id.detail_kaishi);
                        TextView jieShuView = (TextView) view.findViewById(R.id.detail_jieshu);

                        TextView ztKaiShiView = (TextView) view.findViewById(R.id.leave_start_time);
                        TextView ztJieShuView = (TextView) view.findViewById(R.id.leave_end_time);
                        LinearLayout lay_endDay = view.findViewById(R.id.lay_endDay);
                        LinearLayout lay_shiChang = view.findViewById(R.id.lay_shiChang);

                        alldayLeaveLayout.setVisibility(View.VISIBLE);
                        lay_shiChang.setVisibility(View.VISIBLE);
                        ztKaiShiView.setVisibility(View.VISIBLE);
                        ztJieShuView.setVisibility(View.VISIBLE);

                        kaiShiView.setVisibility(View.VISIBLE);
                        shiEditText.setVisibility(View.VISIBLE);

                        bottomLinear.setVisibility(View.GONE);
                        jieShuView.setVisibility(View.GONE);
                        lay_endDay.setVisibility(View.GONE);


                        if (item.getScheduleStartDate() != null) {
                            mKaiShi.setText(DateUtils.formatDashDate(item.getScheduleStartDate()));
                        }

                        Log.i("qj--ks2---A---2", "中途请假");
                        Log.i("qj--ks2---A---3", item.getApplyDays() + "");
                        Log.i("qj--ks2---A---4", tianShuView.getText().toString().trim());
                        if (("请点击进行获取").equals(shiEditText.getText().toString().trim())) {
                            // Recovers the hour count from the applied days: 0.375 / 0.125 gives
                            // "3.0", and its first character "3" is shown, so only one digit fits.
                            shiEditText.setText((item.getApplyDays() / 0.125 + "").substring(0, 1));
                            Log.i("qj--ks2---A---5", item.getApplyDays() + "");
                        }


                    } else {
                        alldayLeaveLayout.setVisibility(View.GONE);
                        bottomLinear.setVisibility(View.VISIBLE);
                        if (item.getScheduleStartDate() != null)
                            mDate.setText(DateUtils.formatDashDate(item.getScheduleStartDate()));
                    }
                    // The bean's description replaces the label set from columnDescs above.
                    Log.i("qj--4000000", item.getApplyTypeValueDesc());
                    mLeiXing.setText(item.getApplyTypeValueDesc());
                    mLianTianShu.setText(CommonUtil.formatNumber(item.getSerialDays(), 3) + "天");
                    mTianShu.setText(CommonUtil.formatNumber(item.getApplyDays(), 3) + "天");
                }


                // The first row has no delete button.
                if (position == 0)
                    shanchuBtn.setVisibility(View.GONE);
                else
                    shanchuBtn.setVisibility(View.VISIBLE);

                // With a header type chosen and not in this list, the segment is forced to
                // full-day, label 全天假 and code E; this runs whenever a row is inflated.
                if (!UiHelper.textViewEquals(mJiaBie, defaultDate)
                        && !"Y".equals(leaveApply.getLeaveType())
                        && !"K".equals(leaveApply.getLeaveType())
                        && !"J1".equals(leaveApply.getLeaveType())
                        && !"J".equals(leaveApply.getLeaveType())
                        && !"X".equals(leaveApply.getLeaveType())
                        && !"Y1".equals(leaveApply.getLeaveType())
                        && !"Y2".equals(leaveApply.getLeaveType())
                        && !"Y5".equals(leaveApply.getLeaveType())
                        && !"P".equals(leaveApply.getLeaveType())
                        && !"C11".equals(leaveApply.getLeaveType())
                        && !"C12".equals(leaveApply.getLeaveType())
                        && !"F".equals(leaveApply.getLeaveType())
                        && !"F1".equals(leaveApply.getLeaveType())) {
                    mLeiXing.setText("全天假");
                    item.setApplyType("E");
                }

                // The segment pick needs a header leave type first.
                mLeiXing.setOnClickListener(v -> {
                    Log.i("qj--2-----2-事件", "事件--2----mLeiXing");
                    if (!UiHelper.textViewEquals(mJiaBie, defaultDate)) {
                        Log.i("qj--2-----2", "点击------2");
                        showItemDialog("1", hourOptions2.toArray(new String[0]), "W", view, item);
                    } else {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请选择假别！", Toast.LENGTH_SHORT);
                    }
                });
                // Start date: needs a segment label, then E opens type 0 and F type 3. The hour
                // field is cleared first and shows the prompt again when visible.
                mKaiShi.setOnClickListener(v -> {
                    Log.i("qj--pbrq-点击事件----1", "----------1-----");
                    if (!UiHelper.textViewEquals(mLeiXing, defaultDate)) {
                        Log.i("qj--pbrq-点击事件----1", "----------2-----");
                        shiEditText.setText("");
                        if (shiEditText.getVisibility() == View.VISIBLE) {
                            shiEditText.setText("请点击进行获取");
                        }
                        if (item.getApplyType() != null) {
                            Log.i("qj--pbrq-点击事件----1", UiHelper.newBuilderFromString("---getApplyType()---").append(item.getApplyType()).toString());
                            if ("E".equals(item.getApplyType())) {
                                showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 0, view, item);
                                Log.i("qj--pbrq-点击事件----1---3", "----------3-----");
                            } else if ("F".equals(item.getApplyType())) {
                                Log.i("qj--pbrq-点击事件----1----4", "----------4-----");
                                showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 3, view, item);
                            } else {
                                UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请先选择请假时段-E003！", Toast.LENGTH_SHORT);
                            }
                        } else UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请先选择请假时段-E002！", Toast.LENGTH_SHORT);
                    } else {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请先选择请假时段-E001！", Toast.LENGTH_SHORT);
                    }
                });
                // End date, type 2, once a start date is chosen.
                mJieShu.setOnClickListener(v -> {
                    if (!UiHelper.textViewEquals(mKaiShi, defaultDate))
                        showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 2, view, item);
                    else
                        Snackbar.make(v, "请先选择开始日期", Snackbar.LENGTH_SHORT).show();
                });
                // Single date for half-day segments, type 1; the end time resets to the
                // computed-value text.
                mDate.setOnClickListener(v -> {
                    Log.i("qj----22222------AAA", "==========mClassTime=====================");
                    mZTJieShu.setText("将由系统算出");
                    showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 1, view, item);
                });
                // Start time: F rows need detail_kaishi set and B rows need detail_date set,
                // others count as unset and get the dialog. B opens the wheels as mKaiShi and F as
                // mZTKaiShi; afterwards the hour field, and for F the end time, reset.
                mZTKaiShi.setOnClickListener(v -> {
                    Log.i("mKaiShi---1", mDate.getText().toString());
                    Log.i("mKaiShi---12", defaultDate.toString());
                    Log.i("mKaiShi---12-2", mKaiShi.getText().toString());
                    Log.i("mKaiShi---12-1", mZTKaiShi.getText().toString());
                    String flag;
                    if ("F".equals(item.getApplyType())) {
                        flag = mKaiShi.getText().toString();
                        Log.i("mKaiShi---122", "-----F------");
                    } else if ("B".equals(item.getApplyType())) {
                        flag = mDate.getText().toString();
                        Log.i("mKaiShi---122", "-----b------");
                    } else {
                        flag = defaultDate;
                        Log.i("mKaiShi---122", "-----else------");
                    }
                    Log.i("mKaiShi---13-flag", flag);
                    Log.i("mKaiShi---13-ple", defaultDate);
                    if (defaultDate.equals(flag)) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       请先选择请假排班日期！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        Log.i("mKaiShi---14-ple", item.getApplyType());
                        if ("B".equals(item.getApplyType())) {
                            showTimePickerDialog(ApplyLeaveDetailFragmentNew.this, "mKaiShi", "1", item, view);
                        } else if ("F".equals(item.getApplyType())) {
                            showTimePickerDialog(ApplyLeaveDetailFragmentNew.this, "mZTKaiShi", "1", item, view);
                        } else {
                            AppUtil.showToast(ApplyLeaveDetailFragmentNew.this.getContext(), "请选择請假時段!");
                        }
                        if (shiEditText.getVisibility() == View.VISIBLE) {
                            shiEditText.setText("请点击进行获取");
                        }
                        if (mZTJieShu.getVisibility() == View.VISIBLE) {
                            if ("F".equals(item.getApplyType())) {
                                mZTJieShu.setText("请点击进行获取");
                            }
                            Log.i("mKaiShi---15-ple", "请点击进行获取");
                        }
                    }
                });
                // End time needs detail_date set, then opens the wheels as mJieShu.
                mZTJieShu.setOnClickListener(v -> {
                    if (UiHelper.textViewEquals(mDate, defaultDate)) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      请先选择请假排班日期！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        showTimePickerDialog(ApplyLeaveDetailFragmentNew.this, "mJieShu", "1", item, view);
                    }
                });
                //删除
                shanchuBtn.setOnClickListener(v -> new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否要刪除？").setPositiveButton("确定", (dialog, which) -> {
                    // Confirmed delete. listItemHeight is set once as list height over row count.
                    // Rows with an id go through deleteLeave; other rows are removed here, the
                    // list rebuilt, and 0x220 triggers one more rebind.
                    int totalHeight = mBeanListview.getHeight();
                    if (listItemHeight == 0) {
                        listItemHeight = totalHeight / applyDetails.size();
                    }
                    try {
                        if (applyDetails.get(position).getLeaveApplyBId() != null) {
                            LeaveApplyBB tempBean = applyDetails.get(position);
                            // The cached views are dropped and rebuilt once the server confirms
                            // the delete.
                            deleteLeave(tempBean.getLeaveApplyBId(), position);
                        } else {
                            applyDetails.remove(position);
                            if (viewCache.size() > 0) {
                                viewCache.clear();
                            }
                            mBeanListview.setAdapter(adapter);
                            mBeanListview.bindLinearLayout();
                            Message m = new Message();
                            m.what = 0x220;
                            refreshHandler.sendMessage(m);
                        }


                        dialog.dismiss();
                    } catch (Exception ex) {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "出现问题，请返回重试", Toast.LENGTH_SHORT);
                    }
                }).setNegativeButton("取消", null).create().show());
                cachedView = view;
            }
            return cachedView;
        }
        }

    /**
     * Enables the header inputs with black text, shows the save and submit bar and turns upload
     * editing on.
     */
    public void setFieldsEditable() {
        mJiaBie.setEnabled(true);
        mYuanYin.setEnabled(true);
        mDaiMing.setEnabled(true);
        mYuanYiSelect.setEnabled(true);
        tv_vacation_place.setEnabled(true);
        mZhenDan.setEnabled(true);
        mJiaBieDescTxt.setEnabled(true);
        mJiaBieDescTxt.setTextColor(Color.BLACK);
        mZhenDan.setTextColor(Color.BLACK);
        mJiaBie.setTextColor(Color.BLACK);
        mYuanYin.setTextColor(Color.BLACK);
        mDaiMing.setTextColor(Color.BLACK);
        mBaoTi.setVisibility(View.VISIBLE);
        FileAdapter temp = (FileAdapter) mUploadImage.getAdapter();
        temp.setEdit();
    }

    /**
     * Switches to editing: the flag first, then the header fields, then the cached rows.
     */
    public void enterEditMode() {
        editable = true;
        setFieldsEditable();
        refreshEditState();
        // 按假别决定是否显示 mAddLeaveTxt
        if (leaveApply != null && leaveApply.getLeaveType() != null) {
            if ("J".equals(leaveApply.getLeaveType())
                || "J1".equals(leaveApply.getLeaveType())
                || "X".equals(leaveApply.getLeaveType())
                || "K".equals(leaveApply.getLeaveType())
                || "Y".equals(leaveApply.getLeaveType())) {
                // 假别为 J、J1、X、K、Y 时显示
                mAddLeaveTxt.setVisibility(View.VISIBLE);
            } else {
                // 其他假别隐藏
                mAddLeaveTxt.setVisibility(View.GONE);
            }
        }
    }

    // 取消编辑
    public void cancelEdit2() {
        // tag 为 true 时先询问是否放弃编辑内容
        boolean hasEdits = (boolean) mBaoCun.getTag();

        // Leaves editing: asks first when the save tag marks edits, otherwise goes read-only
        // directly.
        if (hasEdits) {
            new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("       是否放弃编辑内容？")
                .setNegativeButton("放弃", new ApplyLeaveConfirmListener(this))
                .setPositiveButton("继续编辑", new ApplyLeaveDismissListener2(this))
                .create().show();
        } else {
            editable = false;
            setReadOnlyMode();
            refreshEditState();
        }
    }


    /**
     * For a saved form it returns the negation of the save tag; for a new form it returns true
     * only when both the leave type and the reason are empty.
     */
    public boolean hasUnsavedChanges() {
        if (this.leaveApply.getLeaveFormNo() != null)
            return !(boolean) this.mBaoCun.getTag();
        else
            return
                !((this.leaveApply.getLeaveType() != null && !"".equals(this.leaveApply.getLeaveType()))
                 || (this.leaveApply.getLeaveReason() != null && !"".equals(this.leaveApply.getLeaveReason())));
    }

    LeaveApplyB dataBean;


    /**
     * Row height computed by the delete handler and kept for later deletes.
     */
    private int listItemHeight;
}
