/*
 * Shows one insurance settlement report for insurance type B or E, either loaded from a JSON
 * argument or started blank, and lets the user fill, save and submit it. Views are bound in
 * initListeners, which must run before initViews, because initViews reads and writes bound views.
 * initViews starts the server queries for earlier reports, dropdown lists and attachment rules,
 * and sets up the attachment list. It then fills the form through populateForm when a report was
 * passed in. Save builds an InsSetlReport from the form, validates it and posts it as JSON, while
 * submit sends the loaded report's id. The attachment group number is shared between save,
 * onDestroyView and onDestroy, and unsaved attachment groups are removed when the fragment is
 * destroyed.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.InsSetlReport;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.pubModel.fragment.SelectedFragment;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.view.wheel.WheelView;
import com.google.gson.GsonBuilder;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 工伤报案、生育备案
 */
public class ReimburseArchiveFragment extends BaseToolbarFragment {

    /**
     * Every view field below is injected by ButterKnife in initListeners, so each is null until
     * then and unusable after onDestroyView unbinds them.
     */
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.id_card)
    TextView mIdCard;
    @BindView(R.id.rei_form_no)
    TextView mReiFormNo;
    @BindView(R.id.rei_report_types)
    TextView mReiReportTypes;
    @BindView(R.id.valid_date)
    TextView mReiValidDate;
    @BindView(R.id.rei_form_state)
    TextView mReiFormState;
    @BindView(R.id.inj_part_layout)
    LinearLayout mInjPartLayout;
    @BindView(R.id.injured_time)
    TextView mInjuredTime;
    @BindView(R.id.inj_time_layout)
    LinearLayout mInjTimeLayout;
    @BindView(R.id.injured_part)
    EditText mInjuredPart;
    @BindView(R.id.hospital_layout)
    LinearLayout mHospitalLayout;
    @BindView(R.id.report_hospital)
    EditText mReportHospital;
    @BindView(R.id.rei_reject_layout)
    LinearLayout mReiRejectLayout;
    @BindView(R.id.rei_reject_reason)
    TextView mReiRejectReason;
    @BindView(R.id.rei_upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.rei_remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.rei_button_layout)
    LinearLayout mReiButtonLayout;
    @BindView(R.id.rei_save_btn)
    Button mSaveBtn;
    @BindView(R.id.rei_submit_btn)
    Button mReiSubmitBtn;
    @BindView(R.id.valid_date_layout)
    LinearLayout mValidDateLayout;
    @BindView(R.id.select_report_hospital)
    Button mSelectReportHospitalBtn;
    @BindView(R.id.liuchengtxt)
    TextView mLiuChengTxt;
    @BindView(R.id.archive_no)
    TextView mArchiveNo;
    @BindView(R.id.archive_no_layout)
    LinearLayout mArchiveNoLayout;
    @BindView(R.id.report_hospital_text)
    TextView mReportHospitalText;
    @BindView(R.id.select_injured_part)
    Button mSelectInjuredPartBtn;

    /**
     * Form type read from the arguments; "B" and "E" pick which layouts, lists, hints and saved
     * fields apply, and any other value leaves the layout visibility untouched.
     */
    private String insuranceType;

    /**
     * Raw report JSON from the arguments; when it is absent or parses to null, the form starts as
     * a new report.
     */
    private String reimburseJson;
    InsSetlReport reimburseReport;

    /**
     * Earlier reports returned for this insurance type; only the first entry is used, as the
     * archive number for report type "C".
     */
    List<InsSetlReport> archiveReports;
    int archiveIndex;

    /**
     * Display names shown in the selection dialogs; reportTypeCodes maps a report-type display
     * name back to the code that is saved.
     */
    List<String> reportTypeNames = new ArrayList<>();
    List<String> injuredPartNames = new ArrayList<>();
    List<String> hospitalNames = new ArrayList<>();
    Map<String, Object> reportTypeCodes = new HashMap<>();
    /**
     * Sorted map handed to SelectedFragment as the hospital choices for type B.
     */
    TreeMap<String, Object> hospitalCodes = new TreeMap<>();
    /**
     * Static, so they are rebuilt on each initData and shared by every instance; they supply the
     * entries for the five time-picker wheels.
     */
    public static String[] yearOptions;
    public static String[] monthOptions;
    public static String[] dayOptions;
    public static String[] hourOptions;
    /**
     * Despite its name, this holds "00" to "59" and backs the minute wheel.
     */
    public static String[] secondOptions;
    /**
     * Kept as fields rather than locals so the wheels stay reachable from the fragment after the
     * picker dialog is shown.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * Built on first use and then reused, so its checked state persists between openings.
     */
    AlertDialog.Builder injuredPartDialog;
    boolean[] injuredPartChecked;

    private Unbinder unbinder;
    /**
     * Attachment group sent with saves; it is fixed by the first save or taken from the loaded
     * report, and later saves keep it.
     */
    private String affixGroupNo;
    /**
     * Attachment number read from the adapter in onDestroyView, used by onDestroy when no save
     * ever set affixGroupNo.
     */
    private String viewAffixNo;
    CommonActionHelper requestHelper = new CommonActionHelper(getActivity());


    @Override
    protected void initData() {
        // A missing argument makes reimburseJson null, and the parsed reimburseReport null, which
        // selects the blank-form path in initViews.
        Bundle arguments = getArguments();
        insuranceType = arguments.getString("ReimburseArchiveFragment.FormType");
        reimburseJson = arguments.getString("ReimburseArchiveFragment.Reimburse");
        reimburseReport = JSON.parseObject(reimburseJson,InsSetlReport.class);
        int i;
        yearOptions = new String[Calendar.getInstance().get(Calendar.YEAR) - 2013 + 2];
        // From 2013 through the year after the current one, matching the year-minus-2013 index
        // used by the time picker.
        for (i = 0; i < yearOptions.length; ++i) {
            yearOptions[i] = String.valueOf(i + 2013);
        }
        monthOptions = new String[12];
        for (i = 0; i < 12; ++i) {
            monthOptions[i] = String.valueOf(i + 1);
            if (monthOptions[i].length() < 2) {
                // Pads single digits to two characters, so month 3 becomes "03"; days, hours and
                // minutes below use the same padding.
                monthOptions[i] = UiHelper.newBuilderFromString("0").append(monthOptions[i]).toString();
            }
        }

        // Fixed at 31 entries, whichever month is chosen on the month wheel.
        dayOptions = new String[31];
        for (i = 0; i < 31; ++i) {
            dayOptions[i] = String.valueOf(i + 1);
            if (dayOptions[i].length() < 2) {
                dayOptions[i] = UiHelper.newBuilderFromString("0").append(dayOptions[i]).toString();
            }
        }

        hourOptions = new String[24];
        for (i = 0; i < 24; ++i) {
            hourOptions[i] = String.valueOf(i);
            if (hourOptions[i].length() < 2) {
                hourOptions[i] = UiHelper.newBuilderFromString("0").append(hourOptions[i]).toString();
            }
        }
        secondOptions = new String[60];
        for (i = 0; i < 60; ++i) {
            secondOptions[i] = String.valueOf(i);
            if (secondOptions[i].length() < 2) {
                secondOptions[i] = UiHelper.newBuilderFromString("0").append(secondOptions[i]).toString();
            }
        }
    }

    /**
     * Any change to an editable field re-enables Save, which a save tap and populateForm both
     * disable.
     */
    @OnTextChanged(R.id.report_hospital)
    void reportHospitalTextChange() {
        mSaveBtn.setEnabled(true);
    }

    @OnTextChanged(R.id.injured_time)
    void injuredTimeTextChange() {
        mSaveBtn.setEnabled(true);
    }

    @OnTextChanged(R.id.injured_part)
    void injuredPartTextChange() {
        mSaveBtn.setEnabled(true);
    }

    @OnTextChanged(R.id.select_injured_part)
    void selectInjuredPartTextChange() {
        mSaveBtn.setEnabled(true);
    }

    @OnTextChanged(R.id.select_report_hospital)
    void selectReportHospitalTextChange() {
        mSaveBtn.setEnabled(true);
    }

    @OnTextChanged(R.id.rei_report_types)
    void reportTypeTextChange() {
        mSaveBtn.setEnabled(true);
    }

    @Override
    protected void initViews() {
        // Fetches the earlier reports for this insurance type; archiveReports is read later by the
        // report-type watcher, and while it is null or empty, choosing type "C" shows the
        // not-archived warning.
        HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        String url = Urls.queryInsuReimburseOverSettle.getValue();
        requestBuilder.useGet();
        requestBuilder.url(url);
        requestBuilder.addParam("insuranceType", insuranceType);
        requestBuilder.token(AppUtil.getToken(getActivity()));
        requestBuilder.callback(new ArchiveReportsCallback(this));
        requestBuilder.execute();

        if (AppUtil.loadLoginUser(getActivity()) != null) {
            String empNo = "";
            String empName = "";
            if (AppUtil.loadLoginUser(getActivity()).getEmpNo() != null) {
                empNo = AppUtil.loadLoginUser(getActivity()).getEmpNo();
            }
            if (AppUtil.loadLoginUser(getActivity()).getEmpName() != null) {
                empName = AppUtil.loadLoginUser(getActivity()).getEmpName();
            }
            // empNo starts as "" and is only replaced by a non-null value, so this check always
            // passes and the name shows as "empNo-empName".
            if (empNo != null) {
                mUserName.setText(empNo + "-" + empName);
            }
            // Shown as the ID number when the logged-in user has none.
            String idNumber = "查詢無數據";
            if (AppUtil.loadLoginUser(getActivity()).getIdNumber() != null) {
                idNumber = AppUtil.loadLoginUser(getActivity()).getIdNumber();
            }
            mIdCard.setText(idNumber);
            String empSex=AppUtil.loadLoginUser(getActivity()).getEmpSex();
            // An empSex of "0" makes the hospital field read-only; the report-type watcher can
            // enable it again for type "C".
            if("0".equals(empSex)){
                mReportHospital.setEnabled(false);
            }

        }
        // The column key combines a prefix with the form type, so type B asks for "REPORT_TYPE_B".
        CommonActionHelper.queryColumnDesc(getContext(), "HR_INS_SETL_REPORT", UiHelper.newBuilderFromString("REPORT_TYPE_").append(insuranceType).toString(), new ReportTypeListCallback(this));
        // Type B loads hospital areas and type E loads hospitals, both by site, matching the two
        // different pickers in selectReportType.
        if ("B".equals(insuranceType)) {
            CommonActionHelper.queryColumnDescBySiteno(getContext(), "HR_INS_SETL_REPORT", "REPORT_HOSPITAL_AREA", new HospitalAreaListCallback(this));
        } else if ("E".equals(insuranceType)) {
            CommonActionHelper.queryColumnDescBySiteno(getContext(), "HR_INS_SETL_REPORT", "REPORT_HOSPITAL", new HospitalListCallback(this));
        }
        // Attachment requirements are keyed by table and type, for example "HR_INS_SETL_REPORT_E",
        // and shown in the upload list and remark text.
        CommonActionHelper.loadAffixDemand(getActivity(), UiHelper.newBuilderFromString("HR_INS_SETL_REPORT_")
                        .append(insuranceType).toString(), mUploadImage, mRemarkTxt,
                true);
        if ("E".equals(insuranceType)) {//工伤 受伤部位下拉列表
            CommonActionHelper.queryColumnDesc(getContext(), "HR_INS_SETL_REPORT", "INJURED_PART", new InjuredPartListCallback(this));
        }
        // Horizontal and reversed, so the newest items appear at the right-hand start of the
        // strip.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        // Starts with an empty list; populateForm later gives the adapter an existing group number
        // so it can show the saved attachments.
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "insurance", "Y", "N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.setEdit();
        mUploadImage.setAdapter(fileAdapter);
        // Both paths end with the same report-type watcher; populateForm attaches it only after
        // filling the fields, so loading a report does not trigger it.
        if (reimburseReport != null) {
            populateForm();
        } else {
            mReiReportTypes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Ignores the empty text that the not-archived warning path can leave behind.
                    if(editable.toString().isEmpty()){
                        return;
                    }
                    // Maps the chosen display name back to its code; a name missing from the map
                    // gives null and falls into the non-"C" branch.
                    String reportType = (String) reportTypeCodes.get(editable.toString());
                    mReportHospitalText.setText("备案医院：");
                    // Type "C" needs an earlier report: the first earlier report's number is
                    // shown, the hospital label changes and free text entry is enabled instead of
                    // the picker button.
                    if ("C".equals(reportType)) {
                        if (archiveReports != null && archiveReports.size() > 0) {
                            InsSetlReport report = archiveReports.get(0);
                            mArchiveNo.setText(report.getReportNo());
                            mArchiveNoLayout.setVisibility(View.VISIBLE);
                            mHospitalLayout.setVisibility(View.VISIBLE);
                            mReportHospitalText.setText("拟转入医院：");
                            mSelectReportHospitalBtn.setVisibility(View.GONE);
                            mReportHospital.setEnabled(true);
                        } else {
                            showNotArchivedWarning(ReimburseArchiveFragment.this);
                        }
                    } else {
                        mArchiveNoLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        // Binding happens here, so the visibility changes below are the first use of the bound
        // views.
        unbinder = ButterKnife.bind(this, getContentView());
        mValidDateLayout.setVisibility(View.GONE);
        mArchiveNoLayout.setVisibility(View.GONE);
        if ("B".equals(insuranceType)) {
            mHospitalLayout.setVisibility(View.VISIBLE);
            mInjTimeLayout.setVisibility(View.GONE);
            mInjPartLayout.setVisibility(View.GONE);
            // Each form type asks for its own page hint code, M003104 for B and M003106 for E.
            requestHelper.queryPageHint(getActivity(), new PageHintCallback(this), "M003104");

        } else if ("E".equals(insuranceType)) {
            mHospitalLayout.setVisibility(View.VISIBLE);
            mInjTimeLayout.setVisibility(View.VISIBLE);
            mInjPartLayout.setVisibility(View.VISIBLE);

            requestHelper.queryPageHint(getActivity(), new PageHintCallback(this), "M003106");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A non-null unbinder means binding happened; the adapter's group number is captured
        // before unbinding, because the views are no longer reachable afterwards.
        if (unbinder != null) {
            if (mUploadImage.getAdapter() != null) {
                viewAffixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
            }
            unbinder.unbind();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_reimburse_archive_fragment, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are passed on; a cancelled pick leaves the attachment list
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        requestHelper.handleImagePickResult(requestCode, mUploadImage, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Attachments in the current group (the list's own, if save was never tapped) are removed
        // when the screen is destroyed only if the loaded report had no group number of its own; a
        // group number that came from a saved report is never removed here.
        String groupNo = (affixGroupNo == null || "".equals(affixGroupNo)) ? viewAffixNo : affixGroupNo;
        if (groupNo != null && !"".equals(groupNo)) {
            if (reimburseReport == null || reimburseReport.getAffixGroupNo() == null || "".equals(reimburseReport.getAffixGroupNo())) {
                CommonActionHelper.removeAllAffixFiles(getActivity(), groupNo);
            }
        }
    }

    @OnClick({R.id.rei_save_btn, R.id.rei_submit_btn})
    void saveOrSubmit(View view) {
        switch (view.getId()) {
            case R.id.rei_save_btn: {
                // Disabled at once so repeated taps do not send duplicate saves; if validation
                // fails below it stays disabled until a field changes.
                mSaveBtn.setEnabled(false);
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                InsSetlReport insSetlReport = new InsSetlReport();
                // An existing report is copied so fields the form does not show are carried over;
                // a new one gets the current user and the current time as apply date.
                if (reimburseReport != null) {
                    insSetlReport = new InsSetlReport(reimburseReport);
                } else {
                    Calendar c = Calendar.getInstance();
                    insSetlReport.setEmpNo(AppUtil.getUserNo(getActivity()));
                    insSetlReport.setApplyDate(c.getTime());
                }
                insSetlReport.setInsuranceType(insuranceType);
                // The saved code comes from the shown display name; text not found in
                // reportTypeCodes saves a null type.
                insSetlReport.setReportType((String) reportTypeCodes.get(mReiReportTypes.getText().toString()));
                if("B".equals(insuranceType)&&"C".equals(insSetlReport.getReportType())){
                    // For type B with report type "C", the displayed archive number is kept in the
                    // remark field, which populateForm reads back into mArchiveNo.
                    insSetlReport.setRemark(mArchiveNo.getText().toString());
                }
                insSetlReport.setReportHospital(mReportHospital.getText().toString());
                if ("E".equals(insuranceType)) {
                    insSetlReport.setInjuredTime(DateUtils.parseDateTime(mInjuredTime.getText().toString()));
                    insSetlReport.setInjuredPart(mInjuredPart.getText().toString());
                }
                FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                String affixNo = fileAdapter.getAffixNo();
                // Only the first save adopts the adapter's group number; afterwards the same group
                // is sent every time.
                if (affixGroupNo == null || "".equals(affixGroupNo)) {
                    affixGroupNo = affixNo;
                }
                insSetlReport.setAffixGroupNo(affixGroupNo);

                boolean noprecondition = false;
                // Checks run in order and only the first failure is shown: report type, hospital,
                // then for E the injury time and part, and last the attachments.
                if (mReiReportTypes.getText().toString() == null || UiHelper.textViewEquals(mReiReportTypes, "")) {
                    Toast.makeText(getActivity(), "请选择备案类型", Toast.LENGTH_SHORT).show();
                } else if (mReportHospital.getText().toString() == null || UiHelper.textEquals(mReportHospital, "")) {
                    // The message reuses the current label without its colon, so the "拟转入医院："
                    // label yields "请填写拟转入医院".
                    Toast.makeText(getActivity(), UiHelper.newBuilderFromString("请填写").append(mReportHospitalText.getText().toString().replace("：","")).toString(), Toast.LENGTH_SHORT).show();
                } else if ("E".equals(insuranceType)) {
                    if (mInjuredTime.getText().toString() == null || UiHelper.textViewEquals(mInjuredTime, "")) {
                        Toast.makeText(getActivity(), "请选择受伤时间", Toast.LENGTH_SHORT).show();
                    } else if (mInjuredPart.getText().toString() == null || UiHelper.textEquals(mInjuredPart, "")) {
                        Toast.makeText(getActivity(), "请填写受伤部位", Toast.LENGTH_SHORT).show();
                    } else if (fileAdapter.getItemCount() - 1 == 0) {
                        Toast.makeText(getActivity(), "附件不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        noprecondition = true;
                    }
                } else if (fileAdapter.getItemCount() - 1 == 0) {
                    Toast.makeText(getActivity(), "附件不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    noprecondition = true;
                }
                if (noprecondition) {
                    JSONObject datas=new JSONObject();
                    // The report is serialised with the date pattern and parsed back, so dates
                    // reach the body as "yyyy-MM-dd'T'HH:mm:ss" strings nested under
                    // "insSetlReport".
                    datas.put("insSetlReport",JSON.parseObject(JSON.toJSONStringWithDateFormat(insSetlReport,"yyyy-MM-dd'T'HH:mm:ss")));

                    HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
                    requestBuilder.usePost();
                    requestBuilder.url(Urls.saveReport.getValue());
                    requestBuilder.token(AppUtil.getToken(getActivity()));
                    requestBuilder.requestBody(datas.toJSONString());
                    requestBuilder.asJson();
                    requestBuilder.callback(new SaveResultCallback(this));
                    requestBuilder.execute();
                }
                break;
            }
            case R.id.rei_submit_btn: {
                HashMap<String, Object> params = new HashMap<>();
                // Needs a loaded report: the id comes from reimburseReport, and populateForm
                // enables this button only for status "0" or "X".
                params.put("id", reimburseReport.getInsSetlReportId());
                params.put("state", "1");
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "提交中", true,
                        RequestType.GET, Urls.submitReport.getValue(), params, null, AppUtil.getToken(getActivity()),
                        new SubmitResultCallback(this));
                HttpRequestHelper.execAsyncHttp(getActivity(), options);
                break;
            }
        }
    }

    /**
     * 点击报案类型弹出选择框
     */
    @OnClick({R.id.rei_report_types, R.id.select_report_hospital, R.id.select_injured_part, R.id.injured_time})
    void selectReportType(View view) {
        switch (view.getId()) {
            case R.id.injured_time: {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View timePickerView = inflater.inflate(R.layout.day_timepicker, null);
                Calendar c = Calendar.getInstance();
                // The picker opens at the time already in the field; the Calendar from parsing
                // replaces the one created on the line before.
                c = DateUtils.parseDateTimeToCalendar(mInjuredTime.getText().toString());
                int year = c.get(Calendar.YEAR);
                // Calendar months count from 0, so one is added here and subtracted again for the
                // wheel index, which also counts from 0.
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DATE);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                // Holds the minute, which is why it sets the minute wheel below.
                int second = c.get(Calendar.MINUTE);
                yearWheel = timePickerView.findViewById(R.id.yearwheel);
                monthWheel = timePickerView.findViewById(R.id.monthwheel);
                dayWheel = timePickerView.findViewById(R.id.daywheel);
                hourWheel = timePickerView.findViewById(R.id.hourwheel);
                minuteWheel = timePickerView.findViewById(R.id.minutewheel);
                AlertDialog.Builder timePickerViewDialog = new AlertDialog.Builder(getActivity());
                timePickerViewDialog.setView(timePickerView);
                yearWheel.setAdapter(new StrericWheelAdapter(yearOptions));
                // The wheel index is the year minus 2013, so 2016 selects index 3.
                yearWheel.setCurrentItem(year - 2013);
                yearWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(yearWheel);
                monthWheel.setAdapter(new StrericWheelAdapter(monthOptions));
                monthWheel.setCurrentItem(month - 1);
                monthWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(monthWheel);
                dayWheel.setAdapter(new StrericWheelAdapter(dayOptions));
                dayWheel.setCurrentItem(day - 1);
                dayWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(dayWheel);
                hourWheel.setAdapter(new StrericWheelAdapter(hourOptions));
                hourWheel.setCurrentItem(hour);
                hourWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(hourWheel);
                minuteWheel.setAdapter(new StrericWheelAdapter(secondOptions));
                minuteWheel.setCurrentItem(second);
                minuteWheel.setCyclic(true);
                // Set directly on this wheel instead of through the UiHelper call used for the
                // others.
                minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());//立即推，回弹
                timePickerViewDialog.setTitle("时间选择器");
                timePickerViewDialog.setPositiveButton("確定", new InjuredTimeConfirmListener(this));
                timePickerViewDialog.show();
                break;
            }
            case R.id.rei_report_types: {
                showSelectionDialog(reportTypeNames, mReiReportTypes);
                break;
            }
            case R.id.select_injured_part: {
                // Items come from injuredPartNames as it is at first opening; the builder is then
                // reused, so later changes to the list are not shown.
                if (injuredPartDialog == null) {
                    injuredPartDialog = new AlertDialog.Builder(getActivity());
                    injuredPartDialog.setTitle("受伤部位选择（最多十条）");
                    injuredPartDialog.setMultiChoiceItems(injuredPartNames.toArray(new String[0]), injuredPartChecked,
                            new InjuredPartChoiceListener(this));
                    injuredPartDialog.setPositiveButton("确定", new InjuredPartConfirmListener(this));
                    injuredPartDialog.setNegativeButton("取消", new DismissListener(this));
                    injuredPartDialog.show();
                } else {
                    injuredPartDialog.show();
                }
                break;
            }
            case R.id.select_report_hospital: {
                // Type B picks from the hospitalCodes map through SelectedFragment and writes into
                // mReportHospital; other types use a plain list dialog of hospitalNames.
                if ("B".equals(insuranceType)) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    SelectedFragment selectedFragment = SelectedFragment.newInstance(hospitalCodes, mReportHospital, 2, 2);
                    selectedFragment.show(fm, "Dialog");
                } else {
                    showSelectionDialog(hospitalNames, mReportHospital);
                }

                break;
            }
        }
    }

    final void populateForm() {
        if (reimburseReport != null) {
            // Injury time shows date, hours and minutes; the valid date shows the date alone.
            SimpleDateFormat injuredTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat validDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String reportNo = "";
            String reportTypeDesc = "";
            String injuredTime = "";
            String injuredPart = "";
            String reportHospital = "";
            Date validDate = null;
            String statusDesc = "";
            String status = "";
            String rejectReason = "";
            // Each absent report value becomes an empty string, so the fields are cleared rather
            // than showing null.
            if (reimburseReport.getReportNo() != null) {
                reportNo = reimburseReport.getReportNo();
            }
            if (reimburseReport.getReportTypeDesc() != null) {
                reportTypeDesc = reimburseReport.getReportTypeDesc();
            }
            if (reimburseReport.getInjuredTime() != null) {
                injuredTime = injuredTimeFormat.format(reimburseReport.getInjuredTime());
            }
            if (reimburseReport.getInjuredPart() != null) {
                injuredPart = reimburseReport.getInjuredPart();
            }
            if (reimburseReport.getReportHospital() != null) {
                reportHospital = reimburseReport.getReportHospital();
            }
            if (reimburseReport.getValidDate() != null) {
                validDate = reimburseReport.getValidDate();
            }
            if (reimburseReport.getStatusDesc() != null) {
                statusDesc = reimburseReport.getStatusDesc();
            }
            if (reimburseReport.getStatus() != null) {
                status = reimburseReport.getStatus();
            }
            if (reimburseReport.getRejectReason() != null) {
                rejectReason = reimburseReport.getRejectReason();
            }
            // A missing valid date shows the placeholder text instead of an empty field.
            if (validDate != null) {
                mReiValidDate.setText(validDateFormat.format(validDate));
            } else {
                mReiValidDate.setText("暂无数据");
            }
            mReiFormNo.setText(reportNo);
            mReiReportTypes.setText(reportTypeDesc);
            mReiFormState.setText(statusDesc);
            if ("E".equals(insuranceType)) {
                mInjuredTime.setText(injuredTime);
                mInjuredPart.setText(injuredPart);
            } else if ("B".equals(insuranceType)) {
                // Report type "C" shows the archive number kept in the remark and hides the
                // hospital picker button.
                if ("C".equals(reimburseReport.getReportType())) {
                    mSelectReportHospitalBtn.setVisibility(View.GONE);
                    mArchiveNoLayout.setVisibility(View.VISIBLE);
                    mArchiveNo.setText(reimburseReport.getRemark() == null ? "" : reimburseReport.getRemark());
                }

            }
            // An empty hospital is skipped so the field keeps whatever it held.
            if (!"".equals(reportHospital)) {
                mReportHospital.setText(reportHospital);
            }

            // A group number from the saved report takes over and is given to the adapter;
            // onDestroy then leaves that group's files in place.
            if (reimburseReport.getAffixGroupNo() != null && !"".equals(reimburseReport.getAffixGroupNo())) {
                affixGroupNo = reimburseReport.getAffixGroupNo();
            }
            if (affixGroupNo != null && !"".equals(affixGroupNo)) {
                FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                fileAdapter.setAffixNo(affixGroupNo);
            }

            // Status "X" shows the rejection reason; every other status hides it.
            if ("X".equals(status)) {
                mReiRejectLayout.setVisibility(View.VISIBLE);
                mReiRejectReason.setText(rejectReason);
            } else {
                mReiRejectLayout.setVisibility(View.GONE);
            }
            // Statuses "0" and "X" stay editable; Save is disabled here, after the setText calls
            // above have re-enabled it through the text-change handlers, so it turns on again only
            // on a real edit.
            if ("0".equals(status) || "X".equals(status)) {
                setFormEditable(true);
                mSaveBtn.setEnabled(false);
                mReiSubmitBtn.setEnabled(true);
            } else {
                setFormEditable(false);
            }
            // The valid date row, hidden in initListeners, is shown only for status "4".
            if ("4".equals(reimburseReport.getStatus())) {
                mValidDateLayout.setVisibility(View.VISIBLE);
            }
        }

        // Attached after the fields are filled so the initial setText does not run it; the
        // handling matches the watcher in initViews.
        mReiReportTypes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().isEmpty()){
                    return;
                }
                String reportType = (String) reportTypeCodes.get(editable.toString());
                mReportHospitalText.setText("备案医院：");
                if ("C".equals(reportType)) {
                    if (archiveReports != null && archiveReports.size() > 0) {
                        InsSetlReport report = archiveReports.get(0);
                        mArchiveNo.setText(report.getReportNo());
                        mArchiveNoLayout.setVisibility(View.VISIBLE);
                        mHospitalLayout.setVisibility(View.VISIBLE);
                        mReportHospitalText.setText("拟转入医院：");
                        mSelectReportHospitalBtn.setVisibility(View.GONE);
                        mReportHospital.setEnabled(true);
                    } else {
                        showNotArchivedWarning(ReimburseArchiveFragment.this);
                    }
                } else {
                    mArchiveNoLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Passing false also hides the save and submit row and ends edit mode in the attachment list.
     */
    private void setFormEditable(boolean state) {
        mReiReportTypes.setEnabled(state);
        mInjuredTime.setEnabled(state);
        mInjuredPart.setEnabled(state);
        mReportHospital.setEnabled(state);
        mSelectReportHospitalBtn.setEnabled(state);
        mSelectInjuredPartBtn.setEnabled(state);
        if (state) {
            mReiButtonLayout.setVisibility(View.VISIBLE);
        } else {
            mReiButtonLayout.setVisibility(View.GONE);
            ((FileAdapter) mUploadImage.getAdapter()).cancelEdit();
        }
    }

    private void showSelectionDialog(List<String> list, TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen text is read from the dialog's list adapter by position and written
                // to the target view, which fires that view's text watchers and handlers.
                String item = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                textView.setText(item);
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 弹出未备案提醒框
     *
     * @param fragment
     */
    static void showNotArchivedWarning(ReimburseArchiveFragment fragment) {
        // Built on the fragment's activity; its only button is handled by ClearReportTypeListener.
        new AlertDialog.Builder(fragment.getActivity()).setIcon(R.drawable.alert).setTitle("温馨提示").setMessage("   还未进行生育备案，请及时进行生育备案！")
                .setNeutralButton("确定", new ClearReportTypeListener(fragment))
                .create().show();
    }


}
