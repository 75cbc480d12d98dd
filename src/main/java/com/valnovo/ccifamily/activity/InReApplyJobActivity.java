/*
 * Shows, edits, saves and submits a job recommendation application: personal data, education, a
 * list of work experiences and uploaded attachments. onCreate builds the form from an intent extra
 * holding an existing recommend as JSON, or starts a new recommend from the job info extra, then
 * requests the attachment demands and the education options. Main fields are copied into recommend
 * only by the save branch of onClick, while work history rows write straight into the
 * JobExperience objects that WorkHisAdapter shares with experienceList. The save button's Boolean
 * tag records whether there are unsaved changes, and submit only proceeds while it is true.
 * onCreateOptionsMenu must have run before the work history list is used, because it creates the
 * adapter and sets the edit mode.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.RecycleBaseToolbarActivity;
import com.valnovo.ccifamily.bean.HrJobInfo;
import com.valnovo.ccifamily.bean.HrJobRecommend;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.JobExperience;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.LinerLayoutForListView;
import com.valnovo.ccifamily.view.YearMonthPickerDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import app.common.UiHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the Saripaar validation listener, so the annotated views below are checked by the
 * validator; the callbacks only set validationFailed and show messages.
 */
public class InReApplyJobActivity
        extends RecycleBaseToolbarActivity
        implements Validator.ValidationListener
{
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // 岗位申请信息表
    HrJobRecommend recommend;
    // 教育程度列表
    List<TableColumnDesc> eduColumnDescs;
    private Validator validator;
    @NotEmpty(trim = true,
            emptyText = "请输入与被推荐人关系",
            message = "被推荐人关系不能为空",
            sequence = 1)
    @Order(1)
    private TextView relationshipTv;
    @NotEmpty(trim = true,
            emptyText = "请输入姓名",
            message = "姓名不能为空",
            sequence = 1)
    @Order(2)
    private EditText applicantNameEt;
    // 性别
    String sex;
    private RadioGroup sexGroup;
    private Spinner educationSpinner;
    private RadioButton sexManRb, sexWomanRb;
    @NotEmpty(trim = true,
            emptyText = "请输入联系方式",
            message = "联系方式不能为空",
            sequence = 1)
    @Order(3)
    private EditText telephoneEt;
    @NotEmpty(trim = true,
            emptyText = "请输入毕业院校",
            message = "毕业院校不能为空",
            sequence = 1)
    @Order(5)
    private EditText collegeEt;
    @NotEmpty(trim = true,
            emptyText = "请输入专业",
            message = "专业不能为空",
            sequence = 1)
    @Order(6)
    private EditText majorEt;
    /**
     * The ID number also has a pattern rule in sequence 2, run after the non-empty rule: 15
     * digits, 18 digits, or 17 digits followed by a digit, X or x. An 18-digit value matches both
     * of the last two alternatives; a 16-digit value matches none.
     */
    @NotEmpty(trim = true,
            emptyText = "请输入身份证号",
            message = "身份证号不能为空",
            sequence = 1)
    @Order(4)
    @Pattern(regex = "(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))",
            message = "身份证格式不正确",
            sequence = 2)
    private EditText idCardNoEt;

    @NotEmpty(trim = true,
            emptyText = "请输入地址",
            message = "地址不能为空",
            sequence = 1)
    @Order(7)
    private EditText addressEt;
    @NotEmpty(trim = true,
            emptyText = "请输入专业特长",
            message = "专业特长不能为空",
            sequence = 1)
    @Order(8)
    private EditText specialityEt;
    private TextView addMoreWorkHisTv;
    /**
     * Every change to experienceList in this class is followed by notifyDataSetChanged and then
     * bindLinearLayout, called directly or through handler message 21.
     */
    LinerLayoutForListView workHisListView;
    /**
     * Backs WorkHisAdapter. For a new record it is the same list object stored in recommend, so
     * rows added later are serialized with it on save. Entries with isNull() true were added blank
     * in the UI and are removed locally on delete, not through the server.
     */
    List<JobExperience> experienceList;
    WorkHisAdapter workHisAdapter;

    @BindView(R.id.inre_status)
    TextView states;

    private Menu              optionsMenu;
    private TextView          applyJobNameTv;
    private boolean           isEditing;
    /**
     * Row views keyed by list position. The delete handlers shift the keys down so they stay
     * aligned with experienceList indexes.
     */
    Map<Integer, View> itemViewCache = new HashMap<>();
    /**
     * True only when no recommend JSON came in the intent. It selects the completeness test in
     * updateSaveState and keeps row edits and date picks from marking the save button as unsaved.
     */
    boolean isNewRecord = false;
    //  0未填写 1有 2没有
    int stayFoxStatus = 0;
    /**
     * Its tag is a Boolean. False means the form has unsaved changes; true means submit may go
     * ahead. Both onCreate branches start it at true.
     */
    TextView saveButton;
    TextView submitButton;
    int itemHeight;
    private List<JobExperience> originExperienceList;
    @BindView(R.id.rei_remark_txt)
    TextView mReiRemarkTxt;
    @BindView(R.id.affix_desc)
    TextView mAffixDescTxt;
    @BindView(R.id.formNo_layout)
    LinearLayout mFormNoLayout;
    @BindView(R.id.formState_layout)
    LinearLayout mFormStateLayout;
    @BindView(R.id.school_layout)
    LinearLayout mSchoolLayout;
    @BindView(R.id.speciality_layout)
    LinearLayout mSpecialityLayout;
    @BindView(R.id.address_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.workHis_layout)
    LinearLayout mWorkHisLayout;
    @BindView(R.id.hasStayFox_layout)
    LinearLayout mHasStayFoxLayout;
    @BindView(R.id.graduation_layout)
    LinearLayout mGraduationLayout;
    /**
     * Horizontal attachment list; its FileAdapter handles uploading, showing and edit mode, and
     * supplies the affix group number used on save.
     */
    @BindView(R.id.rei_upload_image)
    RecyclerView mReiUploadImage;
    @BindView(R.id.graduation_date)
    TextView graduationDatetv;

    List<String> educationItems = new ArrayList<>();
    /**
     * Starts as "0" and is replaced by the loaded recommend's status. Save writes it back
     * unchanged.
     */
    private String status = "0";
    private TextView formNoTv;

    private RadioGroup stayFoxGroup;
    private RadioButton stayFoxYesRb, stayFoxNoRb;
    /**
     * Once set, it is kept: save only takes the adapter's affix number while this is still null or
     * empty.
     */
    private String affixGroupNo;
    boolean isBaseEmp;
    /**
     * While true, updateSaveState returns false at once. fillForm clears it at its end, and
     * handler case 23 raises it again before reapplying the stored education.
     */
    boolean isInitializing = true;
    /**
     * Education value written into the recommend on save. Save stops with a message while it is
     * null.
     */
    String education;
    private View rootView;
    private HrJobRecommend recommendDraft;
    /**
     * Set by onValidationSucceeded and onValidationFailed, and read by the save branch of onClick
     * right after validator.validate().
     */
    private boolean validationFailed = false;
    /**
     * Compared with the incoming request code in onActivityResult to pick out scan results.
     */
    int scanRequestCode;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread. Case 21 lays out the work history rows again, case 22 shows the form number
     * carried in msg.obj and confirms the save, and case 23 builds the education spinner from
     * educationItems.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 21:
                    workHisListView.bindLinearLayout();
                    break;
                case 22:
                    formNoTv.setText(msg.obj+"");
                    Toast.makeText(InReApplyJobActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    break;
                case 23:
                    ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(InReApplyJobActivity.this, android.R.layout.simple_spinner_item, educationItems);
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    educationSpinner.setAdapter(typeAdapter);
                    // The adapter must be in place before this, because selectSpinnerValue reads
                    // its count. isInitializing is raised so any updateSaveState call during this
                    // programmatic selection returns false.
                    if(recommend.getEducation() != null){
                        isInitializing = true;
                        selectSpinnerValue(educationSpinner, recommend.getEducation());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated by hand and kept in rootView, so ButterKnife binding and the
        // Snackbar messages use the same view.
        rootView = getLayoutInflater().inflate(R.layout.activity_in_re_apply_job, null, false);
        setContentView(rootView);
        setTitle("岗位申请信息表");
        ButterKnife.bind(this, rootView);
        validator = new Validator(this);
        // Validation runs when validate() is called from the save branch. onFoucuseChanged may
        // later switch the mode to BURST, and nothing here sets it back.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);

        // Asks the server which attachments the HR_JOB_RECOMMEND form requires;
        // ReApplyAffixDemandCallback receives the reply.
        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(this);
        httpRequestBuilder.post();
        httpRequestBuilder.url(Urls.queryAffixDemand.getValue());
        httpRequestBuilder.addParam("formNo", "HR_JOB_RECOMMEND");
        httpRequestBuilder.token(AppUtil.getToken(this));
        httpRequestBuilder.callback(new ReApplyAffixDemandCallback(this));
        httpRequestBuilder.execute();

        // The file adapter has to be attached before fillForm and setFormEnabled run, since both
        // cast mReiUploadImage.getAdapter() to FileAdapter.
        mReiUploadImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mReiUploadImage.setHasFixedSize(false);
        FileAdapter fileAdapter = new FileAdapter(this, this, new ArrayList());
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "innerrecruit",
                "Y", "N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.setEdit();
        fileAdapter.setActivityLauncher(new ReApplyFileStartListener(this));
        fileAdapter.enableIdCard();
        mReiUploadImage.setAdapter(fileAdapter);

        applyJobNameTv = findViewById(R.id.apply_job_name);
        formNoTv = findViewById(R.id.form_no);
        relationshipTv = findViewById(R.id.relation_ship);
        applicantNameEt = findViewById(R.id.personName);
        sexGroup = findViewById(R.id.sex_group);
        sexManRb = findViewById(R.id.sex_man);
        sexWomanRb = findViewById(R.id.sex_woman);
        sexGroup.setOnCheckedChangeListener(new ReApplySexCheckListener(this));

        stayFoxGroup = findViewById(R.id.hasStayFox_group);
        stayFoxYesRb = findViewById(R.id.hasStayFoxForYes);
        stayFoxNoRb = findViewById(R.id.hasStayFoxForNo);
        stayFoxGroup.setOnCheckedChangeListener(new ReApplyStayFoxCheckListener(this));
        educationSpinner = (Spinner)findViewById(R.id.personEduspinner);
        educationSpinner.setOnItemSelectedListener(new ReApplyTypeSelectListener(this));
        telephoneEt = findViewById(R.id.personTel);
        collegeEt = findViewById(R.id.personUni);
        majorEt = findViewById(R.id.personMajor);
        idCardNoEt = findViewById(R.id.personIdNum);
        addressEt = findViewById(R.id.personAddress);
        specialityEt = findViewById(R.id.personSpecia);
        addMoreWorkHisTv = findViewById(R.id.addMoreWorkHis);

        workHisListView = findViewById(R.id.workHisList);
        saveButton = findViewById(R.id.save_applyjob);
        submitButton = findViewById(R.id.submit_applyjob);
        // An existing recommend arrives as JSON under this extra. When it yields no object, the
        // activity opens a new recommend for the job passed as HrJobInfo JSON.
        String workHisStr = getIntent().getStringExtra("InReApplyJobActivity.beanStr");
        recommend = JSON.parseObject(workHisStr, HrJobRecommend.class);
        if (recommend != null) {
            experienceList = recommend.getExperienceList();
            status = recommend.getStatus();
            fillForm();
            saveButton.setTag(true);
            mFormNoLayout.setVisibility(View.VISIBLE);
            mFormStateLayout.setVisibility(View.VISIBLE);
            // For an existing record, whether this is a base employee comes from the recommend;
            // for a new record it comes from the job info.
            isBaseEmp = "Y".equals(recommend.getIsBaseEmp());
        } else {
            recommend = new HrJobRecommend();
            // jobInfo is set only in this branch, so for an existing recommend the education
            // request below sends an empty eduDemand.
            jobInfo = JSON.parseObject(getIntent().getStringExtra("InReJobsDetailsActivity.HrJobInfo"), HrJobInfo.class);
            applyJobNameTv.setText(jobInfo.getJobName());
            recommend.setJobInfoId(jobInfo.getJobInfoId());
            recommend.setStatus("0");
            setFormEnabled(true);
            experienceList = new ArrayList<>();
            // The same list object is handed to the recommend, so rows added later travel with it
            // when it is serialized on save.
            recommend.setExperienceList((ArrayList<JobExperience>) experienceList);
            isNewRecord = true;
            saveButton.setTag(true);
            isBaseEmp = "Y".equals(jobInfo.getIsBaseEmp());
        }
        // Besides hiding these sections and changing the attachment hint, isBaseEmp makes the save
        // branch skip the graduation date and stayFox checks.
        if (isBaseEmp){//基层员工
            mSchoolLayout.setVisibility(View.GONE);
            mGraduationLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mSpecialityLayout.setVisibility(View.GONE);
            mHasStayFoxLayout.setVisibility(View.GONE);
            mWorkHisLayout.setVisibility(View.GONE);
            mAffixDescTxt.setText("附件上传身份证、学历证等");
        }
        // Fetches the education options for HR_JOB_INFO.EDUCATION, filtered by the job's education
        // demand; ReApplyTypesCallback receives them.
        HttpRequestHelper.HttpRequestBuilder httpRequestColmDesBuilder = new HttpRequestHelper.HttpRequestBuilder(this);
        httpRequestColmDesBuilder.post();
        httpRequestColmDesBuilder.url(Urls.queryColumnDescEdu.getValue());
        httpRequestColmDesBuilder.addParam("tableName", "HR_JOB_INFO");
        httpRequestColmDesBuilder.addParam("columnName", "EDUCATION");
        httpRequestColmDesBuilder.addParam("eduDemand", jobInfo == null ? "" : jobInfo.getEduDemand());
        httpRequestColmDesBuilder.token(AppUtil.getToken(this));
        httpRequestColmDesBuilder.callback(new ReApplyTypesCallback(this));
        httpRequestColmDesBuilder.execute();
        // Snapshot of which rows were listed at open time, used by the cancel action in
        // onOptionsItemSelected. It holds the same JobExperience objects as experienceList, and
        // the row watchers write typed values onto those objects.
        originExperienceList = new ArrayList<>();
        originExperienceList.addAll(experienceList);
    }

    /**
     * Set only for a new record; stays null when an existing recommend was opened.
     */
    HrJobInfo jobInfo;

    /**
     * Copies recommend into the views and turns null values into empty text. It runs at start-up
     * and again when editing is cancelled. It clears isInitializing only at its end, so text set
     * here during start-up does not count as an edit in updateSaveState.
     */
    private void fillForm() {
        formNoTv.setText(recommend.getFormNo() == null ? "系统生成" : recommend.getFormNo());
        // The job name is taken from the recommend only while the view is still empty, so a name
        // already shown is kept.
        if (applyJobNameTv.getText().toString().equals("")){
            applyJobNameTv.setText(recommend.getRecommendJobName() == null ? "" : recommend.getRecommendJobName());
        }

        relationshipTv.setText(recommend.getRelationship() == null ? "" : recommend.getRelationship());
        applicantNameEt.setText(recommend.getApplicantName() == null ? "" : recommend.getApplicantName());
        graduationDatetv.setText(recommend.getGraduateDate() == null ? "" : DateUtils.formatDashDate(recommend.getGraduateDate()));
        education = recommend.getEducation();
        if(recommend.getSex() != null){
            // Sex code "1" checks the man button; any other non-null code checks the woman button.
            sexGroup.check(recommend.getSex().equals("1") ? R.id.sex_man : R.id.sex_woman);
        }
        telephoneEt.setText(recommend.getTelephone() == null ? "" : recommend.getTelephone());
        collegeEt.setText(recommend.getCollege() == null ? "" : recommend.getCollege());
        majorEt.setText(recommend.getMajor() == null ? "" : recommend.getMajor());
        idCardNoEt.setText(recommend.getIdCardNo() == null ? "" : recommend.getIdCardNo());
        addressEt.setText(recommend.getAddress() == null ? "" : recommend.getAddress());
        specialityEt.setText(recommend.getSpeciality() == null ? "" : recommend.getSpeciality());
        // Maps the stored Y or N flag back to stayFoxStatus 1 or 2. Any other value leaves both
        // the status and the radio group as they were.
        if ("Y".equals(recommend.getIsWorkedInFox())) {
            stayFoxStatus = 1;
            stayFoxGroup.check(R.id.hasStayFoxForYes);
        }else if("N".equals(recommend.getIsWorkedInFox())){
            stayFoxStatus = 2;
            stayFoxGroup.check(R.id.hasStayFoxForNo);
        }
        // A non-empty stored group number replaces affixGroupNo. The adapter is then pointed at
        // whichever group number is set, so it can show that group's attachments.
        if (recommend.getAffixGroupNo() != null && !"".equals(recommend.getAffixGroupNo())){
            affixGroupNo = recommend.getAffixGroupNo();
        }
        if (affixGroupNo != null && !"".equals(affixGroupNo)){
            ((FileAdapter)mReiUploadImage.getAdapter()).setAffixNo(affixGroupNo);
        }
        isInitializing =false;
    }

    /**
     * Deletes a saved work history row on the server by its jobExperienceId. Only on success is
     * the row removed from experienceList, the adapter notified and message 21 posted to lay out
     * the list again. setResult(RESULT_OK) tells the calling screen that data changed. position is
     * the index captured when the call was made and is used as is when the reply arrives.
     */
    public void deleteJobExperience(final int position) {
        RequestType postType = RequestType.POST;
        String url = Urls.delJobExperienceInfo.getValue();
        String token = AppUtil.getToken(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobExperienceId", experienceList.get(position).getJobExperienceId());
        HttpRequestHelper.execute(this, new HttpJsonAsyncOptions(postType, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String body, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    setResult(RESULT_OK);
                    Toast.makeText(InReApplyJobActivity.this, "刪除成功！", Toast.LENGTH_SHORT)
                            .show();
                    experienceList.remove(position);
                    workHisAdapter.notifyDataSetChanged();
                    Message message = new Message();
                    message.what = 21;
                    handler.sendMessage(message);
                } else {
                    Toast.makeText(InReApplyJobActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Matches by identity, not equals, so each row's delete handler finds its own object even when
     * another entry holds equal values. Returns -1 once the object is gone from the list.
     */
    private int indexOfExperience(JobExperience experience) {
        for (int i = 0; i < experienceList.size(); i++) {
            if (experienceList.get(i) == experience) return i;
        }
        return -1;
    }

    /**
     * Builds a fresh HrJobRecommend from the current views for comparison in updateSaveState,
     * without touching recommend. The graduation date is parsed only once the text no longer holds
     * the 请选择 placeholder, and stayFoxStatus 0 becomes an empty string.
     */
    public HrJobRecommend collectRecommendFromForm(){
        recommendDraft = new HrJobRecommend();
        recommendDraft.setRelationship(relationshipTv.getText().toString());
        recommendDraft.setApplicantName(applicantNameEt.getText().toString());
        if (!graduationDatetv.getText().toString().contains("请选择")) {
            recommendDraft.setGraduateDate(DateUtils.parseDateTime(graduationDatetv.getText().toString()));
        }
        recommendDraft.setSex(sex);
        recommendDraft.setEducation(education);
        recommendDraft.setTelephone(telephoneEt.getText().toString());
        recommendDraft.setCollege(collegeEt.getText().toString());
        recommendDraft.setMajor(majorEt.getText().toString());
        recommendDraft.setIdCardNo(idCardNoEt.getText().toString());
        recommendDraft.setAddress(addressEt.getText().toString());
        recommendDraft.setSpeciality(specialityEt.getText().toString());
        String isWorkedInFox = "";
        switch (stayFoxStatus) {
            case 1:
                isWorkedInFox = "Y";
                break;
            case 2:
                isWorkedInFox = "N";
                break;
        }
        recommendDraft.setIsWorkedInFox(isWorkedInFox);

        return recommendDraft;
    }

    /**
     * Selects the first position whose eduColumnDescs entry has the given column value, scanning
     * as many positions as the adapter holds. This expects eduColumnDescs to line up with the
     * adapter items and to be at least as long, and value to be non-null. If nothing matches, the
     * selection is left as it is.
     */
    public void selectSpinnerValue(Spinner spinner, String value) {
        int len = spinner.getAdapter().getCount();
        for (int i = 0; i < len; i++) {
            if (value.equals(eduColumnDescs.get(i).getColumnValue().toString())) {
                spinner.setSelection(i , true);
                break;
            }
        }
    }

    /**
     * Switches every form input, the colour of the add-row link and the file adapter's edit mode
     * together. Work history rows are switched separately through itemViewCache.
     */
    public void setFormEnabled(boolean enabed) {
        applicantNameEt.setEnabled(enabed);
        graduationDatetv.setEnabled(enabed);
        relationshipTv.setEnabled(enabed);
        educationSpinner.setEnabled(enabed);
        sexWomanRb.setEnabled(enabed);
        sexManRb.setEnabled(enabed);
        telephoneEt.setEnabled(enabed);
        collegeEt.setEnabled(enabed);
        majorEt.setEnabled(enabed);
        idCardNoEt.setEnabled(enabed);
        addressEt.setEnabled(enabed);
        specialityEt.setEnabled(enabed);
        stayFoxYesRb.setEnabled(enabed);
        stayFoxNoRb.setEnabled(enabed);
        addMoreWorkHisTv.setEnabled(enabed);
        if (enabed){
            addMoreWorkHisTv.setTextColor(ContextCompat.getColor(this, R.color.blue));
        }else{
            addMoreWorkHisTv.setTextColor(Color.GRAY);
        }
        ((FileAdapter)mReiUploadImage.getAdapter()).setEdit(enabed);
    }

    /**
     * Decides whether the save button should show unsaved changes. For a new record every
     * collected field must be non-empty, including sex, education, the stayFox choice and the
     * sections hidden for base employees. For an existing record the collected form must differ
     * from recommend by equals. If that test fails, the tag is reset to true and false is
     * returned; otherwise save is enabled, tagged false, coloured blue, and true is returned.
     */
    public boolean updateSaveState(){
        if (isInitializing) return false;
        if (isNewRecord){
            HrJobRecommend recommendDraft = collectRecommendFromForm();
            if (recommendDraft.getRelationship() == null || "".equals(recommendDraft.getRelationship())
                    || recommendDraft.getApplicantName() == null || "".equals(recommendDraft.getApplicantName())
                    || recommendDraft.getSex() == null || "".equals(recommendDraft.getSex())
                    || recommendDraft.getEducation() == null || "".equals(recommendDraft.getEducation())
                    || recommendDraft.getTelephone() == null || "".equals(recommendDraft.getTelephone())
                    || recommendDraft.getCollege() == null || "".equals(recommendDraft.getCollege())
                    || recommendDraft.getMajor() == null || "".equals(recommendDraft.getMajor())
                    || recommendDraft.getIdCardNo() == null || "".equals(recommendDraft.getIdCardNo())
                    || recommendDraft.getAddress() == null || "".equals(recommendDraft.getAddress())
                    || recommendDraft.getSpeciality() == null || "".equals(recommendDraft.getSpeciality())
                    || recommendDraft.getIsWorkedInFox() == null || "".equals(recommendDraft.getIsWorkedInFox())){
                saveButton.setTag(true);
                return false;
            }
        }else{
            if (collectRecommendFromForm().equals(recommend)){
                saveButton.setTag(true);
                return false;
            }
        }
        saveButton.setEnabled(true);
        saveButton.setTag(false);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.blue));
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Each branch turns the returned paths into File objects and
        // passes them to the file adapter for upload.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 233){//选择照片
            if (data != null){
                // The photo picker returns its paths in the SELECTED_PHOTOS list. Upload starts
                // only when at least one path came back.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                List<File> files = new ArrayList<>();

                for(int i = 0;i < photos.size(); i++){
                    String path = photos.get(i);
                    files.add(new File(path));
                }
                if(files.size() > 0){
                    ((FileAdapter)mReiUploadImage.getAdapter()).upload(files.toArray(new File[files.size()]));
                }

            }
        } else if (requestCode == scanRequestCode) {
            if (data != null) {
                // A scan returns a single path under the scan extra.
                String avatarPath = data.getStringExtra("scan");
                ((FileAdapter) mReiUploadImage.getAdapter()).upload(new File[]{new File(avatarPath)});
            }
        }else if(requestCode == 19){//拍照
            // The camera branch reads no extras. It uploads the fixed temp.jpg file in external
            // storage, so the capture must have been written there.
            String path = Environment.getExternalStorageDirectory() +
                    File.separator + "temp.jpg";
            File file = new File(path);
            ((FileAdapter)mReiUploadImage.getAdapter()).upload(new File[]{file});
        }
    }

    /**
     * Handles the add-row link, the notes link, save and submit. Save collects and posts the whole
     * recommend; submit sends only the recommend id and requires that no changes are unsaved.
     */
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.addMoreWorkHis:
                // A new row starts with isNull true, so getView leaves its fields blank and
                // deleting it only touches the local list. workHisAdapter exists only after
                // onCreateOptionsMenu has run.
                JobExperience jobExperience = new JobExperience();
                jobExperience.setNull(true);
                experienceList.add(jobExperience);
                workHisAdapter.notifyDataSetChanged();
                workHisListView.bindLinearLayout();
                break;
            case R.id.remark_link://注意事项
                Intent intent = new Intent(this, InReMattersActivity.class);
                intent.putExtra("flag","InReApplyJobActivity");
                intent.putExtra("MainActivity.pos","推荐");
                startActivity(intent);
                break;
            case R.id.save_applyjob://保存
                // validate() reports through onValidationSucceeded or onValidationFailed, which
                // set validationFailed. The row and attachment checks below still run and return
                // early with their own message.
                validator.validate();
                for (int i = 0; i < experienceList.size(); i++) {
                    // A row is incomplete when either date is null, or when company, job content,
                    // achievement or job name is null or empty. The first such row is reported by
                    // its 1-based number; the second row, for example, gives 第2笔工作经验未填完整.
                    if (experienceList.get(i).getStartDate() == null || experienceList.get(i).getEndDate() == null || experienceList.get(i).getCompany() == null || experienceList.get(i).getCompany().equals("") || experienceList.get(i).getJobContent() == null || experienceList.get(i).getJobContent().equals("") || experienceList.get(i).getJobAchievement() == null || experienceList.get(i).getJobAchievement().equals("") || experienceList.get(i).getJobName() == null || experienceList.get(i).getJobName().equals("")) {
                        String des = UiHelper.newBuilderFromString("第").append(i + 1).append("笔工作经验未填完整").toString();
                        Snackbar.make(v, des, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                }
                FileAdapter fileAdapter = (FileAdapter) mReiUploadImage.getAdapter();
                // Save is refused with 必须上传附件 whenever the file adapter's isValid() returns true.
                if(fileAdapter.isValid()){
                    Snackbar.make(v, "必须上传附件", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Each check below ends the save with break after relationship and name have
                // already been copied into recommend. The other fields are copied only once every
                // check passes.
                if (!validationFailed){
                    recommend.setRelationship(relationshipTv.getText().toString());
                    recommend.setApplicantName(applicantNameEt.getText().toString());
                    if(!isBaseEmp){
                        if (graduationDatetv.getText().toString().contains("请选择")) {
                            Snackbar.make(rootView, "请选择毕业日期", Snackbar.LENGTH_SHORT).show();
                            break;
                        }
                        recommend.setGraduateDate(DateUtils.parseDate(graduationDatetv.getText().toString()));

                        if (stayFoxStatus == 0) {
                            Snackbar.make(rootView, "请选择有无示例公司工作经验", Snackbar.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // Sex and education have no annotated views, so they are checked here by hand.
                    if (sex == null) {
                        Snackbar.make(rootView, "请选择性别", Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    if(education == null){
                        Snackbar.make(rootView, "学历不能为空", Snackbar.LENGTH_SHORT).show();
                        break;
                    }

                    if (UiHelper.textEquals(majorEt, "")) {
                        Snackbar.make(rootView, "专业不能为空", Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    recommend.setSex(sex);
                    recommend.setStatus(status);
                    recommend.setEducation(education);
                    recommend.setTelephone(telephoneEt.getText().toString());
                    recommend.setCollege(collegeEt.getText().toString());
                    recommend.setMajor(majorEt.getText().toString());
                    recommend.setIdCardNo(idCardNoEt.getText().toString());
                    recommend.setAddress(addressEt.getText().toString());
                    recommend.setSpeciality(specialityEt.getText().toString());
                    String isWorkedInFox = "";
                    switch (stayFoxStatus) {
                        case 1:
                            isWorkedInFox = "Y";
                            break;
                        case 2:
                            isWorkedInFox = "N";
                            break;
                    }
                    recommend.setIsWorkedInFox(isWorkedInFox);
                    // An affix group number that is already known wins. The adapter's number is
                    // used only when none is set yet, and the result is kept both in affixGroupNo
                    // and in the recommend.
                    String affixNo = ((FileAdapter) mReiUploadImage.getAdapter()).getAffixNo();
                    if(affixGroupNo == null || "".equals(affixGroupNo)){
                        affixGroupNo = affixNo;
                    }
                    recommend.setAffixGroupNo(affixGroupNo);
                    RequestType postType = RequestType.POST;
                    String url = Urls.saveRecommendInfo.getValue();
                    String token = AppUtil.getToken(this);

                    // Gson writes dates with this pattern. The tree is then parsed back with
                    // fastjson, so the recommend is nested as an object, not a string, beside
                    // empNo and deptNo.
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

                    JSONObject params = new JSONObject();
                    params.put("empNo", AppUtil.getUserNo(this));
                    params.put("deptNo", AppUtil.getDeptNo(this));
                    JsonObject jobRecommendJson = gson.toJsonTree(recommend).getAsJsonObject();
                    params.put("recommend", JSON.parse(jobRecommendJson.toString()));
                    // The save button is disabled while the request runs; ReApplyRecommendCallback
                    // receives the reply with the same Gson instance.
                    saveButton.setEnabled(false);
                    HttpRequestHelper.execute(this, new HttpJsonAsyncOptions(postType, url, null,
                            params, token,
                            new ReApplyRecommendCallback(this, gson)));
                }

                break;
            case R.id.submit_applyjob://提交
                // A true tag means no unsaved changes. Submit then also requires isValid() to be
                // false on the file adapter, which is the same attachment rule save uses.
                if ((boolean) saveButton.getTag()) {
                    FileAdapter fa = (FileAdapter) mReiUploadImage.getAdapter();
                    if(!fa.isValid()){
                        RequestType postType1 = RequestType.POST;
                        String url = Urls.submitRecommendInfo.getValue();
                        String token1 = AppUtil.getToken(this);
                        HashMap<String, Object> params1 = new HashMap<>();
                        params1.put("recommendId", String.valueOf(recommend.getJobRecommendId()));
                        // Shows a progress text and sends only the recommend id, so edits that
                        // were not saved are not part of the submission.
                        HttpRequestHelper.execute(this, new HttpJsonAsyncOptions(true, "提交中...", true, postType1, url, params1, null, token1, new ApplyJobFinishCallback(this)));
                    }else{
                        Snackbar.make(v, "必须上传附件", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    // With unsaved changes the user is told to save first, and the save button is
                    // put in its unsaved state so it can be pressed.
                    Snackbar.make(v, "请保存后提交", Snackbar.LENGTH_SHORT).show();
                    saveButton.setEnabled(true);
                    saveButton.setTag(false);
                    saveButton.setTextColor(ContextCompat.getColor(this, R.color.blue));
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(getApplicationContext());
        menuInflater.inflate(R.menu.inside_re_edit, menu);
        optionsMenu = menu;
        if (!isNewRecord){
            setFormEnabled(false);
            isEditing = false;
            states.setText(recommend.getStatusValueDesc());
            String status = recommend.getStatus();
            switch (status){
                case "0":
                    menu.getItem(0).setTitle("编辑");
                    break;
                case "1":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "W":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "S":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "4":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "X":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                default:
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
            }
        }else{
            setFormEnabled(true);
            isEditing = true;
            menu.getItem(0).setTitle("取消");
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
        }
        workHisAdapter = new WorkHisAdapter();
        workHisListView.setAdapter(workHisAdapter);
        workHisListView.bindLinearLayout();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts only for base employees and only on the name and telephone fields. Losing focus
     * right-aligns the text and validates the fields up to this one; gaining focus left-aligns it
     * for typing. The validator switches to BURST here and keeps that mode for later validate()
     * calls in save. The isFinishing check keeps validation messages from appearing while the
     * activity closes.
     */
    @OnFocusChange({R.id.companyName, R.id.jobName, R.id.jobContent, R.id.jobAchievement,
            R.id.complaintDesc,R.id.personTel,R.id.personName,
            R.id.personReward})
    void onFoucuseChanged(View v, boolean hasFocus) {
        if (isBaseEmp){
            if (v.getId() == R.id.personName || v.getId() == R.id.personTel){
                if (!hasFocus){
                    ((EditText)v).setGravity(Gravity.RIGHT);
                    if (!isFinishing()) {
                        validator.setValidationMode(Validator.Mode.BURST);
                        validator.validateTill(v, true);
                    }
                }else{
                    ((EditText)v).setGravity(Gravity.LEFT);
                }
            }
        }
    }

    /**
     * Any text change in the bound fields rechecks the save state.
     */
    @OnTextChanged({R.id.companyName, R.id.jobName, R.id.jobContent, R.id.jobAchievement,
            R.id.complaintDesc,R.id.personTel,R.id.personName,
            R.id.personReward})
    void onTextChanged() {
        updateSaveState();
    }

    @Override
    public void onValidationSucceeded() {
        validationFailed = false;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        validationFailed = true;
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(this);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.inside_re_edit:
                if (item.getTitle().equals("编辑")) {
                    item.setTitle("取消");
                    isEditing = true;
                    setFormEnabled(true);
                } else if (item.getTitle().equals("取消")) {
                    experienceList.clear();
                    experienceList.addAll(originExperienceList);
                    workHisAdapter.notifyDataSetChanged();
                    workHisListView.bindLinearLayout();
                    fillForm();
                    isEditing = false;
                    item.setTitle("编辑");
                    setFormEnabled(false);
                }else{
                    Toast.makeText(this, "非开立和驳回状态不可编辑", Toast.LENGTH_SHORT).show();
                }
                if (itemViewCache != null) {
                    for (View view : itemViewCache.values()) {
                        view.findViewById(R.id.startDate).setEnabled(isEditing);
                        view.findViewById(R.id.endDate).setEnabled(isEditing);
                        view.findViewById(R.id.companyName).setEnabled(isEditing);
                        view.findViewById(R.id.jobName).setEnabled(isEditing);
                        view.findViewById(R.id.jobContent).setEnabled(isEditing);
                        view.findViewById(R.id.jobAchievement).setEnabled(isEditing);
                        view.findViewById(R.id.shanchutxt).setEnabled(isEditing);
                        if (!isEditing) {
                            ((TextView) view.findViewById(R.id.startDate)).setTextColor(Color.GRAY);
                            ((TextView) view.findViewById(R.id.endDate)).setTextColor(Color.GRAY);
                            ((TextView) view.findViewById(R.id.shanchutxt)).setTextColor(Color.GRAY);
                        } else {
                            ((TextView) view.findViewById(R.id.startDate)).setTextColor(Color.BLACK);
                            ((TextView) view.findViewById(R.id.endDate)).setTextColor(Color.BLACK);
                            ((TextView) view.findViewById(R.id.shanchutxt)).setTextColor(Color.RED);
                        }
                    }
                }

                break;
        }
        return true;
    }

    /**
     * Lets DateUtils.showDatePicker report back after a pick. selectDate's handler does not read
     * isSuccess.
     */
    public interface DatePickedCallback{
        public void onDateSelected(boolean isSuccess);
    }

    @OnClick(R.id.graduation_date)
    public void selectDate(View v){
        DateUtils.showDatePicker(this, (TextView) v,  new DatePickedCallback() {
            @Override
            public void onDateSelected(boolean isSuccess) {
                if (!isNewRecord){
                    saveButton.setEnabled(true);
                    saveButton.setTag(false);
                    saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                }
            }
        });
    }


    /**
     * Feeds experienceList into the work history layout. Each row edits its own JobExperience in
     * place, so the list always holds the work history that save sends. Item ids are simply the
     * positions.
     */
    class WorkHisAdapter extends BaseAdapter {

        private YearMonthPickerDialog startPicker, endPicker;

        /**
         * Opens a year-month picker at the start calendar's year and month, capped at the last day
         * of the previous month, so the latest start month is last month. In January the month
         * index -1 is taken leniently as December of the previous year, which gives 31 days.
         */
        public void showStartDatePicker(final TextView startText, final TextView endText, final Calendar calendar, final JobExperience experience) {
            startPicker = new YearMonthPickerDialog(InReApplyJobActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The chosen month is stored as the year followed by a two-digit month: index
                    // 0 gives 01 and index 11 gives 12. That text is parsed back into the start
                    // date. Picking a start clears the end text and date, since the old end may
                    // now come before the new start.
                    DecimalFormat df = new DecimalFormat("00");
                    calendar.set(year, month, day);
                    String str = year + df.format(month + 1);
                    try {
                        experience.setStartDate(new SimpleDateFormat("yyyyMM").parse(str));
                        startText.setText(str);
                        endText.setText("");
                        experience.setEndDate(null);
                        if (!isNewRecord){
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            c1.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) - 1, getMaxDayOfMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) - 1));
            Date date = c1.getTime();
            startPicker.getDatePicker().setMaxDate(date.getTime());
            startPicker.show();
            // updateDate after show moves the picker to the stored month, day 1.
            startPicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        }

        /**
         * Opens at the start month and then moves to the end calendar's month. The maximum is the
         * last day of the current month, so the end may be this month. The minimum is the last day
         * of the start month, so the end month cannot come before the start month.
         */
        public void showEndDatePicker(final TextView textView, final Calendar calendar, final Calendar calendar1, final JobExperience experience) {
            endPicker = new YearMonthPickerDialog(InReApplyJobActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    DecimalFormat df = new DecimalFormat("00");
                    calendar1.set(year, month, day);
                    String str = year + df.format(month + 1);
                    try {
                        experience.setEndDate(new SimpleDateFormat("yyyyMM").parse(str));
                        textView.setText(str);
                        if (!isNewRecord){
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, 0);
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), getMaxDayOfMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH)));
            Date date2 = c.getTime();
            endPicker.getDatePicker().setMaxDate(date2.getTime());

            Calendar cMulti2 = Calendar.getInstance();
            // Last day of the start month; a start in February of a non-leap year, for example,
            // gives the 28th.
            cMulti2.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), getMaxDayOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));
            Date dateMulti2 = cMulti2.getTime();
            endPicker.getDatePicker().setMinDate(dateMulti2.getTime());

            endPicker.show();
            endPicker.updateDate(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), 1);
        }

        /**
         * Day 1 is set before year and month so that today's day number cannot push the calendar
         * into the next month. On the 31st, asking for April would otherwise normalize to May and
         * report 31 instead of 30. month is 0-based, and out-of-range values are taken leniently.
         */
        public int getMaxDayOfMonth(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        @Override
        public int getCount() {
            return experienceList.size();
        }

        @Override
        public Object getItem(int position) {
            return experienceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are cached per position in itemViewCache and convertView is ignored, so
            // each row is built once. Its listeners stay bound to the JobExperience it had at that
            // moment. Later changes to row state must walk itemViewCache, as
            // onOptionsItemSelected does.
            View view = itemViewCache.get(position);
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_inside_recom_workhis, null, false);
                itemViewCache.put(position, view);
                final TextView startText = view.findViewById(R.id.startDate);
                final TextView endText = view.findViewById(R.id.endDate);
                final EditText companyEt = view.findViewById(R.id.companyName);
                final EditText jobNameEt = view.findViewById(R.id.jobName);
                final EditText jobContentEt = view.findViewById(R.id.jobContent);
                final EditText jobAchievementEt = view.findViewById(R.id.jobAchievement);
                final TextView deleteView = view.findViewById(R.id.shanchutxt);

                // Every listener of this row keeps this JobExperience. Positions are looked up
                // again through indexOfExperience when they are needed.
                final JobExperience experience = experienceList.get(position);

                // Rows loaded from a saved recommend are filled with dates in yyyy-MM-dd form.
                // Blank rows added with the link keep empty fields.
                if (!experience.isNull()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    startText.setText(simpleDateFormat.format(experience.getStartDate()));
                    endText.setText(simpleDateFormat.format(experience.getEndDate()));
                    companyEt.setText(experience.getCompany() + "");
                    jobNameEt.setText(experience.getJobName() + "");
                    jobContentEt.setText(experience.getJobContent() + "");
                    jobAchievementEt.setText(experience.getJobAchievement() + "");
                }
                // The enabled state follows isEditing at the moment the row is built;
                // onOptionsItemSelected changes it later through itemViewCache.
                startText.setEnabled(isEditing);
                endText.setEnabled(isEditing);
                companyEt.setEnabled(isEditing);
                jobNameEt.setEnabled(isEditing);
                jobContentEt.setEnabled(isEditing);
                jobAchievementEt.setEnabled(isEditing);
                deleteView.setEnabled(isEditing);
                if (!isEditing) {
                    startText.setTextColor(Color.GRAY);
                    endText.setTextColor(Color.GRAY);
                    deleteView.setTextColor(Color.GRAY);
                } else {
                    startText.setTextColor(Color.BLACK);
                    endText.setTextColor(Color.BLACK);
                    deleteView.setTextColor(Color.RED);
                }
                // Both calendars default to one month before today. For an existing record, the
                // start calendar is moved to the row's start date, read back from the yyyy-MM-dd
                // text split on dashes.
                final Calendar startCalendar = Calendar.getInstance();
                startCalendar.add(Calendar.MONTH, -1);
                if (!isNewRecord) {
                    if (!startText.getText().toString().equals("")) {
                        String[] startDate = startText.getText().toString().split("-");
                        // 文本中的月份从1开始，Calendar的月份从0开始
                        startCalendar.set(Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]) - 1, Integer.parseInt(startDate[2]));
                    }
                }
                // The end calendar is updated by each end pick, so reopening the end picker shows
                // the month chosen last.
                final Calendar endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.MONTH, -1);
                // The start calendar is shared by both pickers: the start picker writes it and the
                // end picker reads it for its minimum.
                startText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showStartDatePicker(startText, endText, startCalendar, experience);
                    }
                });
                endText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end date can be picked only after a start date, because the end
                        // picker's minimum comes from the start calendar.
                        if (!UiHelper.textViewEquals(startText, "")) {
                            showEndDatePicker(endText, startCalendar, endCalendar, experience);
                        } else {
                            Snackbar.make(v, "请先选择开始日期", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });

                // Fields are right-aligned while showing a value and left-aligned while focused
                // for typing; the other row fields follow the same pattern.
                companyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus){
                            companyEt.setGravity(Gravity.RIGHT);
                        }else{
                            companyEt.setGravity(Gravity.LEFT);
                        }
                    }
                });
                companyEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke writes the whole text onto the row's JobExperience and,
                        // for an existing record, marks the save button as unsaved. The other
                        // three text fields below do the same for their own property.
                        experience.setCompany(companyEt.getText().toString());
                        if (!isNewRecord){
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                jobNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus){
                            jobNameEt.setGravity(Gravity.RIGHT);
                        }else{
                            jobNameEt.setGravity(Gravity.LEFT);
                        }
                    }
                });
                jobNameEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        experience.setJobName(jobNameEt.getText().toString());
                        if (!isNewRecord){
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                jobContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus){
                            jobContentEt.setGravity(Gravity.RIGHT);
                        }else{
                            jobContentEt.setGravity(Gravity.LEFT);
                        }
                    }
                });
                jobContentEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        experience.setJobContent(jobContentEt.getText().toString());
                        if (!isNewRecord){
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                jobAchievementEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus){
                            jobAchievementEt.setGravity(Gravity.RIGHT);
                        }else{
                            jobAchievementEt.setGravity(Gravity.LEFT);
                        }
                    }
                });

                jobAchievementEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        experience.setJobAchievement(jobAchievementEt.getText().toString());
                        if (!isNewRecord){
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(InReApplyJobActivity.this).setTitle("温馨提示")
                                .setMessage("是否要删除？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row's current position is looked up by identity,
                                        // since earlier deletes may have moved it.
                                        int position = indexOfExperience(experience);

                                        int oldHeight = workHisListView.getHeight();
                                        if (itemHeight == 0) {
                                            if (experienceList.size() > 0) {
                                                itemHeight = oldHeight / experienceList.size();
                                            }
                                        }
                                        int size = experienceList.size();
                                        // position is looked up from this row's experience. If
                                        // the entry is no longer in the list, nothing is removed
                                        // and the user is asked to save or refresh first.
                                        if (position >= 0 && size > position ) {
                                            // A loaded row goes through deleteJobExperience, which
                                            // removes it from the list once the server confirms.
                                            // Its cached view is dropped and the later keys
                                            // shifted here at once.
                                            if (!experienceList.get(position).isNull()) {
                                                deleteJobExperience(position);
                                                itemViewCache.remove(position);
                                                // 后面的缓存视图依次前移一位
                                                for (int j = position + 1; j < itemViewCache.size() + 1; j++) {
                                                    // With rows 0, 1 and 2 cached and row 1 deleted, the
                                                    // cache shrinks to size 2. j then runs from 2 while
                                                    // j < 3 and moves the view at key 2 to key 1,
                                                    // leaving keys 0 and 1.
                                                    View view1 = itemViewCache.get(j);
                                                    itemViewCache.remove(j);
                                                    itemViewCache.put(j - 1, view1);
                                                }
                                                dialog.dismiss();
                                                return;
                                            }
                                            // A blank row exists only locally, so it is removed at
                                            // once, the cache is shifted the same way, and message
                                            // 21 is posted to lay out the list again.
                                            experienceList.remove(position);
                                            workHisAdapter.notifyDataSetChanged();
                                            itemViewCache.remove(position);
                                            for (int j = position + 1; j < itemViewCache.size() + 1; j++) {
                                                View view1 = itemViewCache.get(j);
                                                itemViewCache.remove(j);
                                                itemViewCache.put(j - 1, view1);
                                            }
                                            Message message = new Message();
                                            message.what = 21;
                                            handler.sendMessage(message);

                                        }else{
                                            Toast.makeText(InReApplyJobActivity.this, "删除数据异常，请保存或者更新后再进行删除", Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                    }
                });

                // A long press asks for the same confirmation. For a blank row it removes the
                // entry from the list; for a loaded row it drops only the cached view. Returning
                // false leaves the long click unconsumed.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(InReApplyJobActivity.this).setTitle("温馨提示")
                                .setMessage("是否要删除？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int oldHeight = workHisListView.getHeight();
                                        if (itemHeight == 0) {
                                            if (experienceList.size() > 0) {
                                                itemHeight = oldHeight / experienceList.size();
                                            }
                                        }
                                        int position = indexOfExperience(experience);
                                        // If the row's object is no longer in the list, the dialog
                                        // closes with no changes.
                                        if (position < 0) {
                                            dialog.dismiss();
                                            return;
                                        }
                                        if (!experienceList.get(position).isNull()) {
                                            itemViewCache.remove(position);
                                        }else {
                                            experienceList.remove(position);
                                            workHisAdapter.notifyDataSetChanged();
                                            Message message = new Message();
                                            message.what = 21;
                                            handler.sendMessage(message);
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                        return false;
                    }
                });
            }

            return view;
        }
    }
}
