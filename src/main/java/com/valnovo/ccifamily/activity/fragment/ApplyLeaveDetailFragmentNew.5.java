package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.KeyboardHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Leave application detail screen. Option lists are filled by asynchronous server callbacks, so
 * any list may still be empty when the view first binds.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    public static String[] yearOptions;
    public static String[] monthOptions;
    public static String[] dayOptions;
    public static String[] hourOptions;
    public static String[] leaveTypeNames;
    String pmStartTime;
    String amEndTime;
    private String agentNo;
    private String cachedText;
    String employeeNo;
    LeaveApplyB leaveApply;
    private List<LeaveApplyBB> applyDetails;
    private List<LeaveApplyBB> applyDetailsCopy;
    private List<TableColumnDesc> columnDescsS;
    private List<TableColumnDesc> columnDescsU;
    private List<TableColumnDesc> columnDescsV;
    private List<TableColumnDesc> columnDescsW;
    private List<TableColumnDesc> columnDescsY;
    List<TableColumnDesc> timeRangeColumns;
    List<String> deptOptions;
    private List<String> leaveTypeList;              //请假类型选项
    private List<String> leaveSubTypesC2;
    private List<String> leaveSubTypesC4;
    private List<String> jobOptions;
    private List<String> kindOptions;
    private List<String> reasonOptions;
    private List<String> dayOptions2;
    private List<String> hourOptions2;
    private CustomerDaterPickerDialog datePickerDialog;
    private LeaveDetailAdapter adapter;
    private List<String> employeeStrings;
    String defaultDate;
    private String jDescValue, c1DescValue, endTime;
    private String[] maternityOptions;
    private LinearLayout bottomLinear;
    private List<TableColumnDesc> c1DescColumns;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;

    private Map<Integer, View> viewCache = new HashMap<>();
    float baseDaysE = 60;
    float baseDaysI = 10;
    float c1BQuota = 20;
    float jie4Days = 1;
    float jie6Days = 14;
    float extraSize = 21;

    /**
     * The type code picks which list the reply fills: "1" leaveSubTypesC4, "2" leaveSubTypesC2,
     * "3" kindOptions, "4" reasonOptions, "5" leaveTypeList, "9" hourOptions2, "11" jobOptions.
     * Any other code parses the reply and changes nothing.
     */
    public void queryColumnDesc(final String type, String tableName, String columnName, String siteNo) {
        Map<String, String> params = UiHelper.pairMap("tableName", tableName, "columnName", columnName);
        // A null siteNo leaves the parameter out entirely, so the server gets no site filter
        // rather than an empty one.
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
                    // If the reply has no "types" array, every list keeps its earlier contents.
                    if (jsonArray != null) {
                        //值列表
                        if ("1".equals(type)) {
                            Log.i("jia---1", "----1----");
                            // Each list is cleared before it is refilled, so repeating the query
                            // replaces the options instead of appending duplicates.
                            if (leaveSubTypesC4.size() > 0) {
                                leaveSubTypesC4.clear();
                            }
                            columnDescsU = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            // These loops have no body. They advance only by the index the helper
                            // returns and stop once that index reaches the list size.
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
                            // The index is reset here because this branch reuses i after the
                            // declaration at the top of the callback.
                            for (i = 0; i < columnDescsY.size(); i = UiHelper.collectColumnAndSum(columnDescsY.get(i), reasonOptions, i, 1)) {
                            }
                            // With exactly one reason there is nothing to choose, so it goes
                            // straight into both the field and the form.
                            if (reasonOptions.size() == 1) {
                                mYuanYin.setText(reasonOptions.get(0));
                                leaveApply.setLeaveReason(reasonOptions.get(0));
                            }
                        } else if ("5".equals(type)) {
                            Log.i("jia---5", "---5----");
                            columnDescsS = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            for (i = 0; i < columnDescsS.size(); i = UiHelper.collectColumnAndSum(columnDescsS.get(i), leaveTypeList, i, 1)) {
                            }
                            // Only a saved form, one with a form number, gets its stored leave
                            // type code shown as its description. The first matching code wins.
                            if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
                                for (i = 0; i < columnDescsS.size(); i++) {
                                    if (leaveApply.getLeaveType().equals(columnDescsS.get(i).getColumnValue())) {
                                        mJiaBie.setText(columnDescsS.get(i).getValueDesc());
                                        break;
                                    }
                                }
                            }
                        } else if ("9".equals(type)) {
                            Log.i("qj--2-请假时间段", timeRangeColumns.toString());
                            timeRangeColumns = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            if (hourOptions2 != null && hourOptions2.size() > 0) {
                                hourOptions2.clear();
                            }
                            // Unlike the other branches, this one copies every valueDesc directly,
                            // one option per row, without the helper.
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

    /**
     * Builds the fixed picker option arrays, then loads or creates the form being edited. The
     * static arrays are rebuilt on every call.
     */
    @Override
    protected void initData() {
        getActivity().setTitle("请假申请");
        setHasOptionsMenu(true);
        yearOptions = new String[3];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        Log.i("yyyyy-1", year + "");

        // For current year Y this gives Y-1, Y and Y+1 as strings.
        for (int i = 0; i < 3; i++) {
            yearOptions[i] = String.valueOf(i + year - 1);
        }

        monthOptions = new String[12];
        // Values are zero-padded to two characters, for example 1 becomes "01" and 12 stays "12".
        for (int i = 0; i < 12; i++) {
            monthOptions[i] = String.valueOf(i + 1);
            if (monthOptions[i].length() < 2) {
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
        // Holds "00" through "59", padded like the hours above.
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
        // The value stored here is the user's site number. The branches below compare it against
        // fixed site values.
        employeeNo = AppUtil.getCurrentUserInfo(getActivity()).getSiteNo();
        agentNo = getArguments().getString("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo");
        cachedText = getArguments().getString("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr");
        this.leaveApply = JSON.parseObject(cachedText, LeaveApplyB.class);
        // With no form passed in, a new one starts with status "0" and a single empty detail row,
        // so the detail list is never empty.
        if (leaveApply == null) {
            leaveApply = new LeaveApplyB();
            applyDetails = new ArrayList<>();
            applyDetails.add(new LeaveApplyBB());
            leaveApply.setLeaveApplyStatus("0");
            leaveApply.setLeaveApplyBBList(applyDetails);
        } else {
            applyDetails = leaveApply.getLeaveApplyBBList();
            // For an existing form, the agent saved on the form replaces any agent number passed
            // in the arguments.
            agentNo = leaveApply.getAgentEmpNo();
            // The C1 job list is fetched only for this one site. Any other C1 form gets no type
            // "11" query.
            if("C1".equals(leaveApply.getLeaveType()) && "HZAQ".equals(employeeNo)){
                queryColumnDesc("11", "HR_LEAVE_APPLY_B", "C1",employeeNo);
            }else
            if ("C4".equals(leaveApply.getLeaveType())) {
                // These sites get their own C4 sub-types. Every other site passes null, which
                // sends the query without a siteNo parameter.
                if("HZLH".equals(employeeNo) || "HZGL".equals(employeeNo)
                || "HZBY".equals(employeeNo) || "HZGDHZ".equals(employeeNo)
                || "HZFS".equals(employeeNo)){
                    queryColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN",employeeNo);
                }else {
                    queryColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN",null);
                }
            }
        }
        // This is a new list holding the same row objects. Edits made inside a row show in both
        // lists, while adding or removing rows affects only one.
        applyDetailsCopy = new ArrayList<>();
        applyDetailsCopy.addAll(applyDetails);
    }

    /**
     * Looks up employees by name for the agent field. employeeStrings is replaced first, so a
     * multi-match dialog only lists this reply.
     */
    public void queryEmpName(final String agentNo) {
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
                            // An empty result clears the field and returns early, so
                            // updateSaveButton is skipped on this path.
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
                                    // A single match fills the employee number directly. If that
                                    // number is blank, any typed text is cleared and the hint
                                    // comes back.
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
                                        // With several matches, each is offered as
                                        // "empNo-name-dept" in dialog "6", and the keyboard is
                                        // hidden so it does not cover the list.
                                        for (int i = 0; i < employees.size(); i++) {
                                            employeeStrings.add(employees.get(i).getEmpNo()
                                                    + "-" + employees.get(i).getEmpName()
                                                    + "-" + employees.get(i).getDeptDesc());
                                        }
                                        showItemDialog("6", employeeStrings.toArray(new String[0]), null, null, null);

                                        KeyboardHelper.getInstance(getActivity()).hideKeyboard();
                                    }
                                } else {
                                    mDaiGong.setHint("将由姓名获得");
                                    mDaiGong.setText("");
                                }
                            }
                        }
                        // This runs after every reply except the empty-result case, including
                        // failed requests.
                        updateSaveButton(ApplyLeaveDetailFragmentNew.this);
                    }
                });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * All requests below start without waiting for each other, so their callbacks can arrive in
     * any order.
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

        // Reasons depend on the leave type, so they are fetched only when a type is already set.
        // For type C4 the column is "REASON_C4".
        if (leaveApply != null && leaveApply.getLeaveType() != null) {
            queryColumnDesc("4", "HR_LEAVE_APPLY_B", UiHelper.newBuilderFromString("REASON_").append(leaveApply.getLeaveType()).toString(), null);
        }
        // A known agent number is shown and written to the form before its details are looked up.
        if (agentNo != null) {
            mDaiGong.setText(agentNo);
            leaveApply.setAgentEmpNo(agentNo);
            queryAgentByEmpNo(agentNo);
        }

        bindLeaveDetail();
    }
}
