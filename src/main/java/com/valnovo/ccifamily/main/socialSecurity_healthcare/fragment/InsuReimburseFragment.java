/*
 * Shows and edits one reimbursement form whose layout and required fields depend on a one-letter
 * type read from the fragment arguments ("B", "D", "E" or "G"). initData parses the passed record
 * and the type. initListeners binds the views and hides or locks fields for that type. initViews
 * fills in the user, starts the option and attachment queries, and copies an existing record into
 * the form. Saving posts the form as JSON; submitting saves first when the record has no server
 * id, then sends a state change by id. Watchers and a delayed handler decide when the buttons are
 * enabled, and onDestroy deletes uploaded files of a record that was never saved.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UiHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.InsSetlReport;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.InsuReimburse;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.pubModel.fragment.SecondSelectedFragment;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound view fields are null until ButterKnife.bind in initListeners runs and again after
 * unbind in onDestroyView, so any code touching them must run between those two points.
 */
public class InsuReimburseFragment extends BaseToolbarFragment implements View.OnClickListener {

    private Unbinder unbinder;
    /**
     * Raw JSON of the record from the "jsonStr" argument; parsed once into insuReimburse in
     * initData.
     */
    private String jsonStr;
    /**
     * Type code from the "pType" argument; several paths call equals on it directly, so it must be
     * set before the views are built.
     */
    String insuranceType; //保险类别
    @BindView(R.id.pay_month)
    TextView mPayMonth;
    @BindView(R.id.liuchengtxt)
    TextView mLiuChengTxt;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.form_no)
    TextView mFormNo;
    @BindView(R.id.form_state)
    TextView mFormState;
    @BindView(R.id.treat_reason_star)
    TextView mTreatReasonStar;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.treat_reason)
    TextView mTreatReason;
    @BindView(R.id.report_no)
    TextView mReportNo;
    @BindView(R.id.treat_hospital_star)
    TextView mTreatHospitalStar;
    @BindView(R.id.treat_hospital)
    TextView mTreatHospital;
    @BindView(R.id.report_no_star)
    TextView mReportNoStar;
    @BindView(R.id.injured_time)
    TextView mInjuredTime;
    @BindView(R.id.injured_part)
    TextView mInjuredPart;
    @BindView(R.id.injured_level)
    TextView mInjuredLevel;
    @BindView(R.id.injured_level_layout)
    LinearLayout mInjuredLevelLayout;
    @BindView(R.id.injured_level_star)
    TextView mInjuredLevelLayoutStar;
    @BindView(R.id.valid_date)
    TextView mValidDate;
    @BindView(R.id.settle_amount)
    TextView mSettleAmount;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.treat_date)
    TextView mTreatDate;
    @BindView(R.id.upload_image_star)
    TextView mUploadImageStar;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.settle_upper_limit)
    TextView mSettleUpperLimit;
    /**
     * 保存
     */
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    /**
     * 提交
     */
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.reject_layout)
    LinearLayout mRejectLayout;
    @BindView(R.id.pay_month_layout)
    LinearLayout mPayMonthLayout;
    @BindView(R.id.valid_date_layout)
    LinearLayout mValidDateLayout;
    @BindView(R.id.settle_amount_layout)
    LinearLayout mSettleAmountLayout;
    @BindView(R.id.treat_date_layout)
    LinearLayout mTreatDateLayout;
    @BindView(R.id.injured_time_layout)
    LinearLayout mInjuredTimeLayout;
    @BindView(R.id.injured_part_layout)
    LinearLayout mInjuredPartLayout;
    @BindView(R.id.affix_layout)
    LinearLayout mAffixLayout;
    @BindView(R.id.report_no_layout)
    LinearLayout mReportNoLayout;
    @BindView(R.id.select_treat_hospital)
    Button mSelectTreatHospitalBtn;
    @BindView(R.id.settle_upper_limit_layout)
    LinearLayout mSettleUpperLimitLayout;
    /**
     * 证明材料上传
     */
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    /**
     * Attachment group number saved with the record. It is reset to empty in initData so the first
     * save takes the adapter's current number, and it is kept afterwards so later saves reuse the
     * same group.
     */
    private String affixGroupNo;
    /**
     * Adapter's attachment number, captured in onDestroyView while the list view still exists, for
     * onDestroy to use when affixGroupNo is empty.
     */
    private String viewAffixNo;
    /**
     * Used both to show and to parse the injured time, so text written by format parses back with
     * the same pattern on save.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Flat option lists shown by showSelectionDialog; the chosen entry's text is copied into the
     * field, and save turns it back into a code through codeByNameMap.
     */
    List<String> treatReasonList = new ArrayList<>();//就诊原因
    List<String> injuredLevelList = new ArrayList<>();//伤残等级
    List<String> treatHospitalList = new ArrayList<>();//就诊医院
    List<String> reportNoList = new ArrayList<>();//报案单号

    /**
     * Maps displayed option text to stored codes for treat reason, report number and injured
     * level. It also holds "A_<range>" and "B_<range>" keys whose comma-separated values the treat
     * reason watcher reads. initViews looks up a stored report number in it to get text to show.
     */
    Map<String, Object> codeByNameMap = new HashMap<>();
    /**
     * Options for the two-level picker used for type "D" treat reasons.
     */
    Map<String, Object> treatReasonOptions = new HashMap<>();
    /**
     * Report details keyed by the report number text as shown in mReportNo; the report number
     * watcher copies fields from a match.
     */
    Map<String, InsSetlReport> insSetlReportMap = new HashMap<>();
    /**
     * A record without a settlement id has not reached the server; a successful save replaces this
     * object with the one parsed from the response.
     */
    InsuReimburse insuReimburse;
    CommonActionHelper dialogHelper = new CommonActionHelper(getActivity());
    /**
     * Seniority bucket computed in initViews; empty means no bucket, which keeps the upper-limit
     * row hidden.
     */
    private String seniorityRange = "";

    /**
     * Bound to the listed ids through ButterKnife. Each picker writes its choice as text into the
     * matching TextView, so the text watchers react as if the user had typed it; save and submit
     * start the network paths.
     */
    @Override
    @OnClick({R.id.treat_reason, R.id.injured_level, R.id.treat_date, R.id.select_treat_hospital, R.id.report_no, R.id.save_btn, R.id.submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.treat_reason:
                // Type "D" uses a two-level picker fed by treatReasonOptions; the other types pick
                // from a flat list.
                if ("D".equals(insuranceType)) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    SecondSelectedFragment dialog = SecondSelectedFragment.newInstance(treatReasonOptions, mTreatReason, 2);
                    dialog.show(fragmentManager, "Dialog");
                } else {
                    showSelectionDialog(treatReasonList, mTreatReason);
                }
                break;
            case R.id.report_no:
                showSelectionDialog(reportNoList, mReportNo);
                break;
            case R.id.select_treat_hospital:
                // The hospital picker opens only for "G"; for B, D and E the button is also hidden
                // in initListeners.
                if (insuranceType.equals("G")) {
                    showSelectionDialog(treatHospitalList, mTreatHospital);
                }
                break;
            case R.id.injured_level:
                showSelectionDialog(injuredLevelList, mInjuredLevel);
                break;
            case R.id.treat_date:
                dialogHelper.showDateTimePicker(getContext(), v);
                break;
            case R.id.save_btn:
                saveReimburse(false);
                break;
            case R.id.submit_btn:
                submitReimburse();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the record from the form, posts it, and replaces insuReimburse with the server's
     * answer. With isSubmit true, a successful save calls submitReimburse, which now finds an id
     * and goes on to submit; this is how the first submit of a new form works.
     */
    private void saveReimburse(final boolean isSubmit) {
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // Invalid input returns before the record or the buttons change.
        if (!validateInput()) return;

        try {
            LoginUser loginUser = AppUtil.loadLoginUser(getActivity());
            // A new form gets a fresh record. An edited record keeps its id and other server
            // fields; only the form fields below are overwritten.
            if (insuReimburse == null) {
                insuReimburse = new InsuReimburse();
            }

            insuReimburse.setEmpNo(loginUser.getEmpNo());
            insuReimburse.setApplyDate(new Date());

            insuReimburse.setInsuranceType(insuranceType);
            // Fields chosen from lists are stored as codes looked up by their shown text; text
            // that is not a key in codeByNameMap stores null.
            insuReimburse.setTreatReason((String) codeByNameMap.get(mTreatReason.getText().toString()));
            insuReimburse.setTreatHospital(mTreatHospital.getText().toString());
            insuReimburse.setReportNo((String) codeByNameMap.get(mReportNo.getText().toString()));
            // Empty date fields are skipped, so the record keeps any earlier value. The injured
            // time is parsed to the minute and the treatment date to the day.
            if (!mInjuredTime.getText().toString().equals("")) {
                insuReimburse.setInjuredTime(dateTimeFormat.parse(mInjuredTime.getText().toString()));
            }
            if (!mTreatDate.getText().toString().equals("")) {
                insuReimburse.setTreatDate(new SimpleDateFormat("yyyy-MM-dd").parse(mTreatDate.getText().toString()));
            }
            insuReimburse.setInjuredPart(mInjuredPart.getText().toString());
            insuReimburse.setInjuredLevel((String) codeByNameMap.get(mInjuredLevel.getText().toString()));

        } catch (Exception e) {
            SystemUtil.reportException(getActivity(), e);
        }


        // The adapter's number identifies the files uploaded on this screen.
        String nowAffixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
        // Only an empty group number is replaced, so a record keeps one group across repeated
        // saves.
        if (affixGroupNo == null || "".equals(affixGroupNo)) {
            affixGroupNo = nowAffixNo;
        }
        insuReimburse.setAffixGroupNo(affixGroupNo);

        final InsuReimburse reimburse = insuReimburse;
        if (!validateInput()) return;

        // Sent as {"insSettlement": {...}} with dates written as yyyy-MM-dd'T'HH:mm:ss; the
        // response is read back from the same key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("insSettlement", JSON.parseObject(JSON.toJSONStringWithDateFormat(reimburse, "yyyy-MM-dd'T'HH:mm:ss")));

        // Disabled so a second save cannot start during the request. The callback does not turn it
        // back on; only the listeners that call setEnabled(true) on it do.
        mSaveBtn.setEnabled(false);

        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.saveInsuReimburse.getValue());
        builder.loadingMessage("保存中");
        builder.token(AppUtil.getToken(getActivity()));
        builder.jsonBody(jsonObject.toJSONString());
        builder.showLoading();
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
                // The user may have left the screen before the answer came.
                if (getActivity() == null) return;
                if (success) {
                    JSONObject responseJb = JSON.parseObject(response);
                    JSONObject reimburseJb = responseJb.getJSONObject("insSettlement");
                    // The server's copy replaces the local record, which is how the settlement id
                    // arrives for later submits and for the cleanup in onDestroy.
                    insuReimburse = JSON.parseObject(JSON.toJSONString(reimburseJb), InsuReimburse.class);

                    if (insuReimburse != null) {
                        // Marks the host activity's result as OK before any chained submit runs.
                        getActivity().setResult(Activity.RESULT_OK);
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        if (isSubmit) {
                            submitReimburse();
                        }
                    } else {
                        Toast.makeText(getActivity(), "保存返回結果异常！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.start();
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here; both the record and the type come from it.
        jsonStr = getArguments().getString("jsonStr");
        insuranceType = getArguments().getString("pType");
        insuReimburse = JSON.parseObject(jsonStr, InsuReimburse.class);
        affixGroupNo = "";
    }

    @Override
    protected void initViews() {
        // When no login user is stored, the name, id card and seniority are left unset, and
        // seniorityRange stays empty.
        if (AppUtil.loadLoginUser(getActivity()) != null) {
            String empNo = AppUtil.loadLoginUser(getActivity()).getEmpNo();
            String empName = "";
            if (empNo != null) {
                empNo = AppUtil.loadLoginUser(getActivity()).getEmpNo();
            } else {
                empNo = "";
            }

            if (AppUtil.loadLoginUser(getActivity()).getEmpName() != null) {
                empName = AppUtil.loadLoginUser(getActivity()).getEmpName();
            } else {
                empName = "";
            }
            if (empNo != null) {
                // Shown as "empNo-empName" with either part empty when missing, e.g. "A12-" when
                // there is no name.
                mUserName.setText(empNo + "-" + empName);
            }

            // A missing id number shows the text "查詢無數據" (no data found).
            idCard.setText(AppUtil.loadLoginUser(getActivity()).getIdNumber()!=null?AppUtil.loadLoginUser(getActivity()).getIdNumber():"查詢無數據");
            Float seniority = AppUtil.loadLoginUser(getActivity()).getUserSeniority();
            String seniorityRange = "";
            // Years of service map to buckets whose names are also key suffixes in codeByNameMap:
            // 0.5 gives "0-1", 3 gives "3-5" and 12 gives "10-100". Zero or a negative value gives
            // "", so no upper limit is shown.
            if (seniority > 0 && seniority < 1) {
                seniorityRange = "0-1";
            } else if (seniority >= 1 && seniority < 3) {
                seniorityRange = "1-3";
            } else if (seniority >= 3 && seniority < 5) {
                seniorityRange = "3-5";
            } else if (seniority >= 5 && seniority < 10) {
                seniorityRange = "5-10";
            } else if (seniority >= 10) {
                seniorityRange = "10-100";
            }
            this.seniorityRange = seniorityRange;
        }


        // Each column query receives a callback object that holds this fragment. The lists and
        // maps that the pickers and watchers read are not filled in this method.
        CommonActionHelper.queryColumnDesc(getContext(), "HR_INS_SETTLEMENT", "CLINIC_SETL_AMOUNT", new ClinicSetlAmountCallback(this));
        CommonActionHelper.queryColumnDesc(getContext(), "HR_INS_SETTLEMENT", "HOSPT_SETL_AMOUNT", new HospitalSetlAmountCallback(this));
        //就诊原因
        CommonActionHelper.queryColumnDesc(getContext(), "HR_INS_SETTLEMENT", "TREAT_REASON_" + insuranceType, new TreatReasonCallback(this));
        CommonActionHelper.queryColumnDesc(getContext(), "HR_INS_SETTLEMENT", "INJURED_LEVEL", new InsuDataCallback(this));
        // B and E, the two types whose validation requires a report number, fetch an extra list by
        // type; G loads its hospital list by site instead.
        if (insuranceType.equals("B") || insuranceType.equals("E")) {
            String url = Urls.queryInsuReimburseOverSettle.getValue();
            HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            builder.get();
            builder.url(url);
            builder.param("insuranceType", insuranceType);
            builder.token(AppUtil.getToken(getActivity()));
            builder.callback(new OverSettleCallback(this));
            builder.start();

        } else if (insuranceType.equals("G")) {
            CommonActionHelper.queryColumnDescBySiteno(getContext(), "HR_INS_SETTLEMENT", "TREAT_HOSPITAL", new InsuReportTypeCallback(this));
        }
        // Attachment requirements are keyed by type, e.g. "HR_INS_SETTLEMENT_E".
        CommonActionHelper.loadAffixDemand(getActivity(), "HR_INS_SETTLEMENT_" + insuranceType, mUploadImage, mRemarkTxt, true);

        // A horizontal list with reverseLayout set to true, so items are laid out from the end.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        mUploadImage.setLayoutManager(layoutManager);
        mUploadImage.setHasFixedSize(false);
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList());
        adapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        adapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, adapter, "fundFile", "Y", "N");
        adapter.setIsHaveMSImg("N");
        adapter.setPickMode("photo");
        adapter.setEdit();
        // Any change in the adapter's attachment number enables both buttons.
        adapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }
        });
        mUploadImage.setAdapter(adapter);


        // Only a record with a positive settlement id is treated as existing and copied into the
        // form.
        if (insuReimburse != null && insuReimburse.getInsSettlementId()>0) {
            mFormNo.setText(insuReimburse.getFormNo());
            try {
                if (insuReimburse.getTreatReasonDesc() != null) {
                    mTreatReason.setText(insuReimburse.getTreatReasonDesc());
                }
                if (insuReimburse.getTreatHospital() != null) {
                    mTreatHospital.setText(insuReimburse.getTreatHospital());
                }
                if (insuReimburse.getReportNo() != null) {
                    // For B, a stored report number that is a key in codeByNameMap is shown by its
                    // mapped text; otherwise the raw number is shown. For E the raw number is
                    // shown along with injured time, part and level. Those three are filled only
                    // inside this branch, so they stay empty when the record has no report number.
                    Object o = codeByNameMap.get(insuReimburse.getReportNo());
                    if (insuranceType.equals("B") && o != null) {
                        mReportNo.setText(o.toString());
                    } else if (insuranceType.equals("E")) {
                        if (insuranceType.equals("B") && o != null) {
                            mReportNo.setText(o.toString());
                        } else {
                            mReportNo.setText(insuReimburse.getReportNo());
                        }
                        if (insuReimburse.getInjuredTime() != null) {
                            mInjuredTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(insuReimburse.getInjuredTime()));
                        }
                        if (insuReimburse.getInjuredPart() != null) {
                            mInjuredPart.setText(insuReimburse.getInjuredPart());
                        }
                        if (insuReimburse.getInjuredLevelDesc() != null) {
                            mInjuredLevel.setText(insuReimburse.getInjuredLevelDesc());
                        }
                    } else {
                        mReportNo.setText(insuReimburse.getReportNo());
                    }
                }
                if (insuReimburse.getValidDate() != null) {
                    mValidDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(insuReimburse.getValidDate()));
                }
                if (insuReimburse.getTreatDate() != null) {
                    mTreatDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(insuReimburse.getTreatDate()));
                }
                if (insuReimburse.getPayMonth() != null) {
                    mPayMonth.setText(insuReimburse.getPayMonth());
                }
                if (insuReimburse.getRejectReason() != null) {
                    mRejectReason.setText(insuReimburse.getRejectReason());
                }
                if (insuReimburse.getSettleAmount() != null) {
                    mSettleAmount.setText(insuReimburse.getSettleAmount() + "元");
                }
                mFormState.setText(CommonActionHelper.complainStatusName(insuReimburse.getStatusDesc()));
                // Existing attachments are loaded into the adapter under the record's group
                // number.
                if (insuReimburse.getAffixGroupNo() != null) {
                    adapter.setAffixNo(insuReimburse.getAffixGroupNo());
                    adapter.query();
                }
                // Status "4" reveals the amount, pay month and validity rows; status "X" reveals
                // the reject reason.
                if ("4".equals(insuReimburse.getStatus())) {
                    mSettleAmountLayout.setVisibility(View.VISIBLE);
                    mPayMonthLayout.setVisibility(View.VISIBLE);
                    mValidDateLayout.setVisibility(View.VISIBLE);
                }

                if ("X".equals(insuReimburse.getStatus())) {
                    mRejectLayout.setVisibility(View.VISIBLE);
                }

                // Only status "0" and status "X" stay editable; every other status locks the
                // fields and hides the buttons.
                if (!"0".equals(insuReimburse.getStatus()) && !"X".equals(insuReimburse.getStatus())) {
                    setReadOnly();
                }

                // Runs one second later, after the texts set above and any listener reactions to
                // them. A loaded record that is unchanged therefore starts with submit on and save
                // off.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mSubmitBtn.setEnabled(true);
                        mSaveBtn.setEnabled(false);
                    }
                }, 1000);

                // Added after the date is filled so that loading does not count as a change; a
                // later date change enables save.
                mTreatDate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mSaveBtn.setEnabled(true);
                    }
                });

            } catch (Exception e) {
                // An error while filling shows its text in a toast; fields set before the error
                // keep their values.
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }else {
            // A new form starts with both buttons off after the same delay, until a watched field
            // or an attachment change enables them.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSubmitBtn.setEnabled(false);
                    mSaveBtn.setEnabled(false);
                }
            }, 1000);
        }
    }

    @Override
    protected void initListeners() {
        this.unbinder = ButterKnife.bind(this, getContentView());

        // These rows appear again only through the record's status or, for the upper limit, the G
        // treat reason watcher.
        mRejectLayout.setVisibility(View.GONE);
        mValidDateLayout.setVisibility(View.GONE);
        mSettleUpperLimitLayout.setVisibility(View.GONE);
        mSettleAmountLayout.setVisibility(View.GONE);
        mPayMonthLayout.setVisibility(View.GONE);

        mReportNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup uses the report number text as shown; text with no match changes
                // nothing.
                InsSetlReport insSetlReport = insSetlReportMap.get(s.toString());
                if (insSetlReport != null) {
                    // For E the report supplies injured time, part, reason and hospital, which is
                    // why those fields are disabled for E below.
                    if (insuranceType.equals("E")) {
                        if (insSetlReport.getInjuredTime() != null) {
                            mInjuredTime.setText(dateTimeFormat.format(insSetlReport.getInjuredTime()));
                        }
                        mInjuredPart.setText(insSetlReport.getInjuredPart());
                        mTreatReason.setText(insSetlReport.getReportTypeDesc());
                        mTreatHospital.setText(insSetlReport.getReportHospital());
                    }
                    // A matched report enables both buttons for every type.
                    mSubmitBtn.setEnabled(true);
                    mSaveBtn.setEnabled(true);
                }
            }
        });

        mTreatReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Only "G" shows an upper limit, and only for reason code "A" or "B" with a
                    // seniority bucket set. For bucket "1-3" and code "A", the key "A_1-3" is
                    // read; a value "50,3000" shows "50元/天   :   3000元/年" (per day : per year),
                    // while code "B" shows only "3000/年". A missing key leaves str null, so split
                    // throws and the catch reports it.
                    if ("G".equals(insuranceType)) {
                        String reason = (String) codeByNameMap.get(s.toString());
                        if (reason != null) {
                            if (!seniorityRange.equals("")) {
                                if (reason.equals("A")) {
                                    String str = (String) codeByNameMap.get("A_" + seniorityRange);
                                    String[] val = str.split(",");
                                    mSettleUpperLimit.setText(val[0] + "元/天" + "   :   " + val[1] + "元/年");
                                } else if (reason.equals("B")) {
                                    String str = (String) codeByNameMap.get("B_" + seniorityRange);
                                    String[] val = str.split(",");
                                    mSettleUpperLimit.setText(val[1] + "/年");
                                }
                                mSettleUpperLimitLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    SystemUtil.reportException(getActivity(), e);
                }
            }
        });
        // These three fields are handed to the helper together with both buttons.
        ArrayList<View> views = new ArrayList<>();
        views.add(mTreatHospital);
        views.add(mInjuredLevel);
        views.add(mTreatReason);
        CommonActionHelper.bindEnableOnTextChange(views, mSaveBtn, mSubmitBtn);

        // Each type hides the fields it does not use and loads its own page hint, by code, into
        // InsuFlowTextCallback; an unknown type keeps the layout as inflated.
        switch (insuranceType) {
            case "B":
                mSelectTreatHospitalBtn.setVisibility(View.GONE);
                mInjuredTimeLayout.setVisibility(View.GONE);
                mInjuredPartLayout.setVisibility(View.GONE);
                mInjuredLevelLayout.setVisibility(View.GONE);
                mAffixLayout.setVisibility(View.GONE);
                mTreatDateLayout.setVisibility(View.GONE);
                dialogHelper.queryPageHint(getActivity(), new InsuFlowTextCallback(this), "M003105");
                break;
            case "D":
                mReportNoLayout.setVisibility(View.GONE);
                mSelectTreatHospitalBtn.setVisibility(View.GONE);
                mInjuredTimeLayout.setVisibility(View.GONE);
                mInjuredPartLayout.setVisibility(View.GONE);
                mInjuredLevelLayout.setVisibility(View.GONE);
                mTreatDateLayout.setVisibility(View.GONE);
                mAffixLayout.setVisibility(View.GONE);
                dialogHelper.queryPageHint(getActivity(), new InsuFlowTextCallback(this), "M003103");
                break;
            case "E"://职业伤害
                // E fields are filled from the chosen report rather than typed, so they are
                // disabled and their required stars are hidden.
                mTreatHospital.setEnabled(false);
                mTreatHospital.setHint("");
                mTreatReason.setHint("");
                mInjuredPart.setEnabled(false);
                mInjuredTime.setEnabled(false);
                mTreatReason.setEnabled(false);
                mTreatReason.setHint("");
                mTreatReason.setCompoundDrawables(null, null, null, null);
                mTreatDateLayout.setVisibility(View.GONE);
                mSelectTreatHospitalBtn.setVisibility(View.GONE);
                mTreatReasonStar.setVisibility(View.GONE);
                mTreatHospitalStar.setVisibility(View.GONE);
                mAffixLayout.setVisibility(View.VISIBLE);
                dialogHelper.queryPageHint(getActivity(), new InsuFlowTextCallback(this), "M003107");
                break;
            case "G"://门急诊
                mReportNoLayout.setVisibility(View.GONE);
                mInjuredTimeLayout.setVisibility(View.GONE);
                mInjuredPartLayout.setVisibility(View.GONE);
                mInjuredLevelLayout.setVisibility(View.GONE);
                mTreatDateLayout.setVisibility(View.VISIBLE);
                mSelectTreatHospitalBtn.setVisibility(View.VISIBLE);
                mAffixLayout.setVisibility(View.VISIBLE);
                dialogHelper.queryPageHint(getActivity(), new InsuFlowTextCallback(this), "M003108");
                break;
            default:
                break;
        }

    }

    /**
     * Locks the form: disables the pickers, hides the button row and required stars, clears the
     * reason field's compound drawables and stops attachment editing.
     */
    private void setReadOnly() {
        mTreatReason.setEnabled(false);
        mReportNo.setEnabled(false);
        mTreatHospital.setEnabled(false);
        mInjuredTime.setEnabled(false);
        mInjuredPart.setEnabled(false);
        mInjuredLevel.setEnabled(false);

        mButtonLayout.setVisibility(View.GONE);

        mTreatReasonStar.setVisibility(View.GONE);
        mTreatHospitalStar.setVisibility(View.GONE);
        mReportNoStar.setVisibility(View.GONE);
        mUploadImageStar.setVisibility(View.GONE);
        mInjuredLevelLayoutStar.setVisibility(View.GONE);

        mTreatReason.setCompoundDrawables(null, null, null, null);

        // Called only from initViews after setAdapter, so the cast finds the FileAdapter set
        // there.
        FileAdapter fa = (FileAdapter) mUploadImage.getAdapter();
        fa.cancelEdit();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_insu_reimburse_fragment, container, false);
    }

    /**
     * 显示弹出式单选对话框
     *
     * @param layoutup
     */
    private void showSelectionDialog(final List<String> optionsList, final TextView layoutup) {
        AlertDialog.Builder setSkinBuilder = new AlertDialog.Builder(getActivity());
        setSkinBuilder.setItems(optionsList.toArray(new String[0]), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Object skinBack = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                layoutup.setText((String) skinBack);
                dialog.dismiss();
            }
        });
        AlertDialog setSkinDialog = setSkinBuilder.create();
        setSkinDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only RESULT_OK reaches the helper with the
        // attachment list.
        if (resultCode != Activity.RESULT_OK) return;

        dialogHelper.handleImagePickResult(requestCode, mUploadImage, data);
    }

    private void submitReimburse() {
        // A record without an id is saved first with isSubmit true; the save callback calls this
        // method again once an id is present.
        if (insuReimburse == null || insuReimburse.getInsSettlementId() == null) {
            saveReimburse(true);
            return;
        }

        if (!validateInput()) {
            return;
        }

        // B and D are exempt. Other types stop with a notice when the record has no attachment
        // group number or when the adapter's isValid() returns true.
        if (!("B".equals(insuranceType) || "D".equals(insuranceType)) && (insuReimburse.getAffixGroupNo() == null ||
                ((FileAdapter) mUploadImage.getAdapter()).isValid())) {
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("温馨提示").setMessage("附件不能为空，请上传附件后再点击提交。")
                    .setNeutralButton("确定", null)
                    .create().show();
            return;
        }

        // 提交
        RequestType requestType = RequestType.GET;
        String url = Urls.submitInsuReimburse.getValue();
        String token = AppUtil.getToken(getActivity());
        // GET with state "1" and the record's id; no body is sent.
        HashMap params = UiHelper.singletonMap("state", "1");
        params.put("id", insuReimburse.getInsSettlementId());
        // Disabled during the request; only the success path re-enables it, just before the
        // activity closes.
        mSubmitBtn.setEnabled(false);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "提交中", true, requestType, url, params,
                null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
                if (success) {
                    Toast.makeText(getActivity(), "支取申请已提交！", Toast.LENGTH_SHORT).show();
                    mSubmitBtn.setEnabled(true);
                    getActivity().finish();
                }
            }
        });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * Collects one message per missing field, each ending in CRLF, and shows them all in one
     * dialog; returns true only when there are none. For example, a "G" form with no treatment
     * date and an attachment count of one produces two lines.
     */
    private boolean validateInput() {
        try {
            String sb = "";


            // Reason and hospital are required for every type.
            if (mTreatReason.getText().toString().equals("")) {
                sb = sb + "就诊原因不能为空\r\n";
            }
            if (mTreatHospital.getText().toString().equals("")) {
                sb = sb + "就诊医院不能为空\r\n";
            }

            // Extra required fields by type: E needs report number, injured time, part and level;
            // B needs the report number; G needs the treatment date; D needs nothing more.
            if (insuranceType.equals("E")) {
                if (mReportNo.getText().toString().equals("")) {
                    sb = sb + "备案单号不能为空\r\n";
                }
                if (mInjuredTime.getText().toString().equals("")) {
                    sb = sb + "受伤时间不能为空\r\n";
                }
                if (mInjuredPart.getText().toString().equals("")) {
                    sb = sb + "受伤部位不能为空\r\n";
                }
                if (mInjuredLevel.getText().toString().equals("")) {
                    sb = sb + "伤残等级不能为空\r\n";
                }
            } else if (insuranceType.equals("B")) {
                if (mReportNo.getText().toString().equals("")) {
                    sb = sb + "备案单号不能为空\r\n";
                }
            } else if (insuranceType.equals("G")) {
                if (mTreatDate.getText().toString().equals("")) {
                    sb = sb + "请选择就诊日期\r\n";
                }
            }

            // For types other than B and D, an adapter count of exactly one counts as no
            // attachment.
            if (((FileAdapter) mUploadImage.getAdapter()).getItemCount() == 1 && !("B".equals(insuranceType) || "D".equals(insuranceType))) {
                sb = sb + "附件不能为空\r\n";
            }

            if (!sb.equals("")) {
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage(sb)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                return false;
            }
        } catch (Exception e) {
            // An exception during the checks is reported and treated as invalid input.
            SystemUtil.reportException(getActivity(), e);
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the record was never saved to the server, files uploaded under this screen's
        // group number are removed on exit. After a successful save the server's copy carries
        // the record's id, so its files are kept.
        String groupNo = (affixGroupNo == null || "".equals(affixGroupNo)) ? viewAffixNo : affixGroupNo;
        if (groupNo != null && (insuReimburse == null || insuReimburse.getInsSettlementId() == null)) {
            CommonActionHelper.removeAllAffixFiles(getActivity(), groupNo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The attachment number is read before unbind because unbinding clears the bound fields,
        // leaving mUploadImage null; unbinder is null when binding never ran.
        if (unbinder != null) {
            if (mUploadImage.getAdapter() != null) {
                viewAffixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
            }
            unbinder.unbind();
        }
    }
}
