/*
 * Drives a fund withdrawal form: initData parses a FundWithdraw from the "jsonStr" argument,
 * initListeners binds the views and the change watchers, and initViews fills the form from the
 * logged-in user and that record and starts lookups for reasons, marital options, bank names and
 * required attachments. Saving copies the form into the shared withdraw field, validates it and
 * posts it; the server's reply replaces that field. Submitting needs a record with an id, so an
 * unsaved form is saved first and then submitted from the save callback, and reason "B" detours
 * through a signature screen. When the fragment is destroyed without a saved id, the attachments
 * uploaded under its group number are removed.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.FundWithdraw;
import com.valnovo.ccifamily.pubModel.activity.SignNameActivity;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.UploadRequest;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 住房公积金申请信息填写
 */
public class FundApplyFragment extends BaseToolbarFragment implements View.OnClickListener {
    /**
     * Used both to show dates and to parse them back in saveWithdraw, so a date field's text must
     * stay in yyyy-MM-dd form or parsing throws and the save is abandoned.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String argJsonStr;
    /**
     * Option lists for the reason picker; the Alt list is offered instead when
     * AppUtil.isDisabledUser reports true.
     */
    List<String> drewReasonNames = new ArrayList<>();
    List<String> drewReasonNamesAlt = new ArrayList<>();
    List<String> marrySituationOptions;
    List<String> bankNames = new ArrayList<>();
    /**
     * Maps a displayed reason label to its code; the reason watcher and saveWithdraw look codes up
     * by the field's current text, so a label missing from the map yields null.
     */
    Map<String, String> drewReasonCodeMap = new HashMap<>();
    /**
     * The record being edited; it is null or has no id until a save succeeds, and then holds the
     * server's copy.
     */
    FundWithdraw withdraw;
    /**
     * Marital option descriptions; saveWithdraw scans them by valueDesc to find the columnValue to
     * store.
     */
    List<TableColumnDesc> columnDescs;
    /**
     * Starts empty in initData; the first save takes the file adapter's affix number and later
     * saves keep reusing it.
     */
    private String affixGroupNo;
    /**
     * The adapter's affix number, captured in onDestroyView while the list view is still bound, so
     * onDestroy can still find the files.
     */
    private String viewAffixNo;
    private Unbinder unbinder;
    /**
     * Created in initListeners and used in initViews and onActivityResult.
     */
    private CommonActionHelper uploadHelper;

    @BindView(R.id.form_no)
    TextView mFormNo;
    @BindView(R.id.form_state)
    TextView mFormState;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.id_card)
    TextView mIdCard;
    @BindView(R.id.drew_reason)
    TextView mDrewReason;
    /**
     * Each star view marks a required field; all of them are hidden when the record is locked.
     */
    @BindView(R.id.drew_reason_star)
    TextView mDrewReasonStar;
    @BindView(R.id.rent_contract_date)
    TextView mRentContractDate;
    @BindView(R.id.rent_contract_date_star)
    TextView mRentContractDateStar;
    @BindView(R.id.rent_start_date)
    TextView mRentStartDate;
    @BindView(R.id.rent_start_date_star)
    TextView mRentStartDateStar;
    @BindView(R.id.rent_end_date)
    TextView mRentEndDate;
    @BindView(R.id.rent_end_date_star)
    TextView mRentEndDateStar;
    @BindView(R.id.rent_amount)
    TextView mRentAmount;
    @BindView(R.id.rent_amount_star)
    TextView mRentAmountStar;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.bank_name_star)
    TextView mBankNameStar;
    @BindView(R.id.bank_card_no)
    TextView mBankCardNo;
    @BindView(R.id.bank_card_no_star)
    TextView mBankCardNoStar;
    @BindView(R.id.bank_card_owner)
    TextView mBankCardOwner;
    @BindView(R.id.bank_card_owner_star)
    TextView mBankCardOwnerStar;
    @BindView(R.id.drew_amount)
    TextView mDrewAmount;
    @BindView(R.id.valid_date)
    TextView mValidDate;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.liuchengtxt)
    TextView mLiuChengTxt;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.detail_hunyinqingkuang)
    TextView mMarrySituation;
    @BindView(R.id.detail_marrylinear)
    LinearLayout mMarryDetailLinear;
    @BindView(R.id.detail_peiouname)
    EditText mPeiOuName;
    @BindView(R.id.detail_peiouid)
    EditText mPeiOuId;
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.reject_layout)
    LinearLayout mRejectLayout;
    @BindView(R.id.valid_date_layout)
    LinearLayout mValidDateLayout;
    @BindView(R.id.drew_amount_layout)
    LinearLayout mDrewAmountLayout;
    @BindView(R.id.public_houses_layout)
    LinearLayout mPublicHousesLayout;
    @BindView(R.id.upload_image_star)
    TextView mUploadImageStar;
    @BindView(R.id.hunyin_linear)
    LinearLayout mMarryLinear;

    @Override
    protected void initData() {
        // getArguments must carry a "jsonStr" entry; the parsed record decides below whether the
        // form shows an existing application or a new one.
        argJsonStr = getArguments().getString("jsonStr");
        withdraw = JSONObject.parseObject(argJsonStr, FundWithdraw.class);
        affixGroupNo = "";

        marrySituationOptions = new ArrayList<>();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_fund_withdraw_fragment, container, false);
    }

    @Override
    protected void initViews() {
        // initViews needs the views bound and uploadHelper created by initListeners. The name line
        // reads empNo, a dash, then empName, e.g. empNo "E01" with no name gives "E01-", because
        // both start as empty strings rather than null.
        if (AppUtil.loadLoginUser(getActivity()) != null) {
            String empName, empNo;
            empNo = "";
            empName = "";
            if ((AppUtil.loadLoginUser(getActivity()).getEmpNo()) != null) {
                empNo = AppUtil.loadLoginUser(getActivity()).getEmpNo();
            }
            if ((AppUtil.loadLoginUser(getActivity()).getEmpName()) != null) {
                empName = AppUtil.loadLoginUser(getActivity()).getEmpName();
            }

            if (empNo != null) {
                mUserName.setText(empNo + "-" + empName);
            }

            // When the profile has no ID number, a placeholder text is shown in its place.
            mIdCard.setText(AppUtil.loadLoginUser(getActivity()).getIdNumber() != null ?
                    AppUtil.loadLoginUser(getActivity()).getIdNumber() : "查询无数据");
            mBankCardOwner.setText(empName == null ? "" : empName);
        }

        // Starts the lookups for page hint text, withdrawal reasons, marital options and bank
        // names; each reply goes to a callback object that holds this fragment.
        uploadHelper.queryPageHint(getActivity(), new FundFlowTextCallback(this), "M003109");
        CommonActionHelper.queryColumnDesc(getContext(), "HR_FUND_WITHDRAWAL", "DREW_REASON", new DrewReasonCallback(this));

        Map<String, Object> params = new HashMap<>();
        params.put("tableName", "HR_FUND_WITHDRAWAL");
        params.put("columnName", "IS_MARRIED");
        // The marital option lookup posts the table and column names directly and shows a loading
        // dialog while it runs.
        HttpJsonAsyncOptions mOptions1 = new HttpJsonAsyncOptions(true, "加载中...", true, RequestType.POST, Urls.queryColumnDesc.getValue(), params, AppUtil.getToken(getActivity()), new MarriageTypeCallback(this));
        HttpRequestHelper.request(getActivity(), mOptions1);

        CommonActionHelper.queryColumnDesc(getContext(), "HR_FUND_WITHDRAWAL", "BANK_NAME", new BankNameCallback(this));

        // Loads the attachment requirements for this table into the file list and the remark text.
        CommonActionHelper.loadAffixDemand(getActivity(), "HR_FUND_WITHDRAWAL", mUploadImage, mRemarkTxt, true);
        // Horizontal list laid out in reverse, with the adapter storing picked photos under the
        // "fundFile" directory.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        fileAdapter.setDir("fundFile");
        fileAdapter.setPickMode("photo");
        // Adding or removing an attachment counts as a change, so both buttons become usable.
        fileAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }
        });
        mUploadImage.setAdapter(fileAdapter);

        // An id above zero means an existing application: its values fill the form and its status
        // decides which sections show and whether it can still be edited.
        if (withdraw != null && withdraw.getFundRrovidentId() > 0) {
            mFormNo.setText(withdraw.getFormNo());
            // Rent fields are filled and shown only for reason code "A"; for other codes the rent
            // section stays hidden as initListeners left it.
            if ("A".equals(withdraw.getDrewReason())) {
                mPublicHousesLayout.setVisibility(View.VISIBLE);
                if (withdraw.getRentContractDate() != null)
                    mRentContractDate.setText(dateFormat.format(withdraw.getRentContractDate()));
                if (withdraw.getRentStartDate() != null)
                    mRentStartDate.setText(dateFormat.format(withdraw.getRentStartDate()));
                if (withdraw.getRentEndDate() != null)
                    mRentEndDate.setText(dateFormat.format(withdraw.getRentEndDate()));
                if (withdraw.getRentAmount() != null) mRentAmount.setText(withdraw.getRentAmount() + "");
            }

            mBankName.setText(withdraw.getBankName());
            mBankCardNo.setText(withdraw.getBankCardNo());
            mBankCardOwner.setText(withdraw.getBankCardOwner());
            // The amount is shown with a currency unit suffix, so this text is display only and is
            // never parsed back.
            if (withdraw.getDrewAmount() != null)  mDrewAmount.setText(withdraw.getDrewAmount() + "元");
            if (withdraw.getValidDate() != null)   mValidDate.setText(dateFormat.format(withdraw.getValidDate()));
            if (withdraw.getRejectReason() != null)    mRejectReason.setText(withdraw.getRejectReason());
            mFormState.setText(CommonActionHelper.complainStatusName(withdraw.getStatus()));

            // Attachments already stored under the record's group number are fetched into the file
            // list.
            if (withdraw.getAffixGroupNo() != null) {
                fileAdapter.setAffixNo(withdraw.getAffixGroupNo());
                fileAdapter.query();
            }

            // Status "4" shows the amount and valid date sections, and status "X" shows the reject
            // reason.
            if ("4".equals(withdraw.getStatus())) {
                mDrewAmountLayout.setVisibility(View.VISIBLE);
                mValidDateLayout.setVisibility(View.VISIBLE);
            }

            if ("X".equals(withdraw.getStatus())) {
                mRejectLayout.setVisibility(View.VISIBLE);
            }

            // Only statuses "0" and "X" leave the form editable; any other status disables the
            // fields, hides the buttons and required stars, and stops attachment editing.
            if (!"0".equals(withdraw.getStatus()) && !"X".equals(withdraw.getStatus())) {
                mDrewReason.setEnabled(false);
                mRentContractDate.setEnabled(false);
                mRentStartDate.setEnabled(false);
                mRentEndDate.setEnabled(false);
                mRentAmount.setEnabled(false);
                mBankName.setEnabled(false);
                mBankCardNo.setEnabled(false);
                mButtonLayout.setVisibility(View.GONE);
                mDrewReasonStar.setVisibility(View.GONE);
                mRentContractDateStar.setVisibility(View.GONE);
                mRentStartDateStar.setVisibility(View.GONE);
                mRentEndDateStar.setVisibility(View.GONE);
                mRentAmountStar.setVisibility(View.GONE);
                mBankNameStar.setVisibility(View.GONE);
                mBankCardNoStar.setVisibility(View.GONE);
                mBankCardOwnerStar.setVisibility(View.GONE);
                mUploadImageStar.setVisibility(View.GONE);

                FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
                adapter.cancelEdit();
            }
                // The text watchers and the affix callback turn both buttons on whenever content
                // changes, including the filling done above and the attachment query. This delayed
                // step then sets the starting state: an existing record can be submitted but has
                // nothing new to save. The null checks cover views unbound within that second.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSubmitBtn == null || mSaveBtn == null) return;
                        mSubmitBtn.setEnabled(true);
                        mSaveBtn.setEnabled(false);
                    }
                }, 1000);
        } else {
            // A new form starts with both buttons off until the user changes a watched field, the
            // reason or the attachments.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSubmitBtn == null || mSaveBtn == null) return;
                    mSubmitBtn.setEnabled(false);
                    mSaveBtn.setEnabled(false);
                }
            }, 1000);
        }
    }

    @Override
    protected void initListeners() {
        // Binds the annotated views and click handlers to the inflated layout; the unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, getContentView());
        // Optional sections start hidden; initViews or a reason choice shows them again.
        mRejectLayout.setVisibility(View.GONE);
        mValidDateLayout.setVisibility(View.GONE);
        mDrewAmountLayout.setVisibility(View.GONE);
        mPublicHousesLayout.setVisibility(View.GONE);

        mDrewReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The shown label is turned back into its code; code "A" shows the rent section
                // and any other code or an unmapped label hides it. Any reason change enables both
                // buttons.
                if ("A".equals(drewReasonCodeMap.get(s.toString()))) {
                    mPublicHousesLayout.setVisibility(View.VISIBLE);
                } else {
                    mPublicHousesLayout.setVisibility(View.GONE);
                }
                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }
        });

        // Editing any of these fields enables save and submit through bindEnableOnTextChange.
        ArrayList<View> watchTextViews = new ArrayList<>();
        watchTextViews.add(mBankName);
        watchTextViews.add(mBankCardNo);
        watchTextViews.add(mRentContractDate);
        watchTextViews.add(mRentStartDate);
        watchTextViews.add(mRentEndDate);
        watchTextViews.add(mRentAmount);
        uploadHelper = new CommonActionHelper(getActivity());
        CommonActionHelper.bindEnableOnTextChange(watchTextViews, mSaveBtn, mSubmitBtn);
    }

    @Override
    @OnClick({R.id.drew_reason, R.id.rent_start_date, R.id.bank_name, R.id.save_btn, R.id.submit_btn, R.id.detail_hunyinqingkuang,
            R.id.rent_contract_date, R.id.rent_end_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drew_reason:
                // The reason list offered depends on whether the user is flagged as disabled.
                if (!AppUtil.isDisabledUser(getActivity())) {
                    showOptionDialog(drewReasonNames, mDrewReason, 0);
                } else {
                    showOptionDialog(drewReasonNamesAlt, mDrewReason, 0);
                }
                break;

            case R.id.rent_start_date:
                if (getActivity() == null) {
                    return;
                }
                // The dialog is built at 1970-01-01, then moved to today. Its maximum is six
                // months before today, so the latest date the user can pick is the same day six
                // months back.
                Calendar c = Calendar.getInstance();
                int cyear = c.get(Calendar.YEAR);
                int cmonth = c.get(Calendar.MONTH);
                int cday = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new CustomerDaterPickerDialog(getActivity(), new RentDateSetListener(this, 1),1970, 0, 1);

                DatePicker datePicker = dialog.getDatePicker();
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.MONTH, -6);
                datePicker.setMaxDate(c1.getTimeInMillis());
                dialog.getDatePicker().updateDate(cyear, cmonth, cday);
                dialog.show();
                break;

            case R.id.bank_name:
                showOptionDialog(bankNames, mBankName, 0);
                break;
            case R.id.detail_hunyinqingkuang:
                // Type 1 makes showOptionDialog handle the married case; type 0 is used for the
                // reason and bank pickers.
                showOptionDialog(marrySituationOptions, mMarrySituation, 1);
                break;
            case R.id.save_btn:
                saveWithdraw(false);
                break;
            case R.id.submit_btn:
                // Passing no signature file means a reason "B" submit will first ask for one.
                submitWithdraw(null);
                break;
        }
    }

    /**
     * Copies the form into this.withdraw, validates it and posts it. When turnSubmit is true, a
     * successful save goes straight on to submitWithdraw, which by then finds a server id.
     */
    private void saveWithdraw(final boolean turnSubmit) {
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        FundWithdraw withdraw = null;

        try {
            LoginUser loginUser = AppUtil.loadLoginUser(getActivity());
            if (this.withdraw == null) {
                this.withdraw = new FundWithdraw();
            }
            // A missing login profile throws here; the catch below reports it and nothing is sent.
            this.withdraw.setEmpNo(loginUser.getEmpNo());
            this.withdraw.setDrewReason(drewReasonCodeMap.get(mDrewReason.getText().toString()));
            this.withdraw.setBankName(drewReasonCodeMap.get(mBankName.getText().toString()));
            this.withdraw.setBankCardNo(mBankCardNo.getText().toString());
            this.withdraw.setBankCardOwner(mBankCardOwner.getText().toString());
            // The apply date is reset to the current time on every save.
            this.withdraw.setApplyDate(new Date());
            // Empty date and amount fields are skipped, so a value already on the record is kept.
            // Text that is not yyyy-MM-dd throws ParseException and ends the save.
            if (!mRentContractDate.getText().toString().equals("")) {
                this.withdraw.setRentContractDate(dateFormat.parse(mRentContractDate.getText().toString()));
            }
            if (!mRentStartDate.getText().toString().equals("")) {
                this.withdraw.setRentStartDate(dateFormat.parse(mRentStartDate.getText().toString()));
            }
            if (!mRentEndDate.getText().toString().equals("")) {
                this.withdraw.setRentEndDate(dateFormat.parse(mRentEndDate.getText().toString()));
            }
            if (!mRentAmount.getText().toString().equals("")) {
                // The rent must be a whole number: "1500" parses, while "1500.5" throws
                // NumberFormatException, which is reported and stops the save.
                this.withdraw.setRentAmount(Long.parseLong(mRentAmount.getText().toString()));
            }

            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            String affixNo = adapter.getAffixNo();
            // The group number is fixed by the first save; e.g. if the adapter reports "G1" then,
            // later saves send "G1" even if the adapter's number changes.
            if (affixGroupNo == null || "".equals(affixGroupNo)) {
                affixGroupNo = affixNo;
            }
            this.withdraw.setAffixGroupNo(affixGroupNo);
            // Marital data is sent only for reason code "D". For the married label, the matching
            // option value is stored and the partner name and ID come from the login profile, not
            // the edit fields. Partner data is set only when marital options have loaded.
            if ("D".equals(this.withdraw.getDrewReason())) {
                if("已婚".equals(mMarrySituation.getText().toString())){
                    if(this.withdraw != null ) {
                        if (columnDescs.size() > 0) {
                            for (int i = 0; i<columnDescs.size(); i++) {
                                if("已婚".equals(columnDescs.get(i).getValueDesc())){
                                    this.withdraw.setIsMarried(columnDescs.get(i).getColumnValue());
                                    break;
                                }
                            }
                            String partnerName = AppUtil.loadLoginUser(getActivity()).getPartnerName();
                            String partnerIdNumber = AppUtil.loadLoginUser(getActivity()).getPartnerIdNumber();
                            this.withdraw.setPartnerName(partnerName);
                            this.withdraw.setPartnerIdNumber(partnerIdNumber);
                        }
                    }
                }else{
                    // Any other marital label is mapped to its option value and the partner fields
                    // are cleared. If the options list is still null, the exception is reported
                    // and nothing is saved.
                    if(this.withdraw != null ) {
                        if (columnDescs.size() > 0) {
                            for (int i = 0; i<columnDescs.size(); i++) {
                                if(mMarrySituation.getText().toString().equals(columnDescs.get(i).getValueDesc())){
                                    this.withdraw.setIsMarried(columnDescs.get(i).getColumnValue());
                                    break;
                                }
                            }
                        }
                        this.withdraw.setPartnerName(null);
                        this.withdraw.setPartnerIdNumber(null);
                    }
                }
            }
            // The local withdraw is only assigned once every step above has passed. If any parse
            // or lookup throws, the exception is reported and nothing is saved.
            withdraw = this.withdraw;
        } catch (Exception e) {
            SystemUtil.reportException(getActivity(), e);
            return;
        }

        // Validation runs after the copy because validateInput checks the parsed reason, rent
        // amount and dates held on this.withdraw.
        if (!validateInput())
            return;
        final FundWithdraw finalWithdraw = withdraw;
        JSONObject params = new JSONObject();
        // Dates go out as yyyy-MM-dd'T'HH:mm:ss; the string is reparsed so the record nests under
        // "fundWithdrawal" as an object rather than as quoted text.
        params.put("fundWithdrawal", JSONObject.parseObject(JSON.toJSONStringWithDateFormat(finalWithdraw, "yyyy-MM-dd'T'HH:mm:ss")));
        // Save stays off after the reply until a later change turns it back on.
        mSaveBtn.setEnabled(false);
        new HttpRequestHelper.HttpRequestBuilder(getActivity())
                .post()
                .url(Urls.saveFundWithdraw.getValue())
                .loadingMessage("保存中")
                .token(AppUtil.getToken(getActivity()))
                .jsonBody(params.toJSONString())
                .showLoading()
                .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
                        // The user may have left the screen before the answer came.
                        if (getActivity() == null) return;
                        // On success the server's record replaces this.withdraw. Its id lets
                        // submit proceed and makes onDestroy keep the attachments, and RESULT_OK
                        // tells the host activity that data changed.
                        if (result) {
                            JSONObject json = JSON.parseObject(data);
                            JSONObject withdraw = json.getJSONObject("fundWithdrawal");
                            FundApplyFragment.this.withdraw = JSON.parseObject(JSON.toJSONString(withdraw), FundWithdraw.class);
                            if (FundApplyFragment.this.withdraw != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                if (turnSubmit)
                                    submitWithdraw(null);
                            } else {
                                Toast.makeText(getActivity(), "保存返回结果异常！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
    }

    /**
     * Puts the chosen string into targetView, then updates the marital sections according to type.
     */
    private void showOptionDialog(final List<String> options, final TextView targetView, int type) {
        final int fType = type;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(options.toArray(new String[options.size()]), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                AlertDialog adlog = (AlertDialog) arg0;
                Object rValue = adlog.getListView().getAdapter().getItem(arg1);
                targetView.setText((String) rValue);

                //租房支取
                if (fType == 0) {
                    // With type 0, the marital detail row shows only when the chosen text is the
                    // rent withdrawal option; any other choice, including a bank name, hides it.
                    if ("租房支取".equals((String) rValue)) {
                        mMarryDetailLinear.setVisibility(View.VISIBLE);
                    } else {
                        mMarryDetailLinear.setVisibility(View.GONE);
                    }
                }
                //已婚配偶填写
                if (fType == 1) {
                    // With type 1, choosing the married option shows the partner row prefilled
                    // from the login profile; any other choice hides it and clears both fields.
                    if ("已婚".equals((String) rValue)) {
                        mMarryLinear.setVisibility(View.VISIBLE);
                        mPeiOuName.setText(AppUtil.loadLoginUser(getActivity()).getPartnerName());
                        mPeiOuId.setText(AppUtil.loadLoginUser(getActivity()).getPartnerIdNumber());
                    } else {
                        mMarryLinear.setVisibility(View.GONE);
                        mPeiOuName.setText("");
                        mPeiOuId.setText("");
                    }
                }

                arg0.dismiss();
            }
        });
        dialog.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1235 is the one used to launch
        // SignNameActivity; its file feeds a second submit call.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1235) {
            File file = (File) data.getSerializableExtra("SignNameFile");
            submitWithdraw(file);
        }
        // Every successful result, the signature one included, is also passed to the image pick
        // handler for the file list.
        uploadHelper.handleImagePickResult(requestCode, mUploadImage,data);
    }

    private void submitWithdraw(final File signFile) {
        // A record with no server id cannot be submitted, so it is saved first with turnSubmit
        // set, and the save callback calls back here with no signature file.
        if (withdraw == null || withdraw.getFundRrovidentId() == null) {
            saveWithdraw(true);
            return;
        }

        if (!validateInput())
            return;
        if (withdraw.getAffixGroupNo() == null || ((FileAdapter) mUploadImage.getAdapter()).isValid()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示")
                    .setMessage("附件不能为空，请上传附件后再点击提交。").setNeutralButton("确定", null).create();
            dialog.show();
            return;
        }

        // Reason code "B" takes two passes: without a file the signature screen is opened, and its
        // result re-enters through onActivityResult with the file. The file is then uploaded as
        // "fileInfo" together with state "1" and the record id.
        if ("B".equals(withdraw.getDrewReason())) {
            if (signFile == null) {
                Intent intent = new Intent(getAppContext(), SignNameActivity.class);
                startActivityForResult(intent, 1235);
            } else {
                String url = Urls.submitFundWithdrawSignName.getValue();
                String userToken = AppUtil.getToken(getActivity());
                Map<String, Object> params = new HashMap<>();
                params.put("state", "1");
                params.put("id", withdraw.getFundRrovidentId());

                mSubmitBtn.setEnabled(false);
                FileUploadUtil.upload(getActivity(), new UploadRequest(url, signFile, params, "fileInfo", userToken, new UploadRequest.UploadCallback() {
                    @Override
                    public void onComplete(boolean result, String responseMsg, UploadRequest mRequest) {
                        // The screen closes only on success; the button is turned back on in
                        // either case.
                        if (result) {
                            Toast.makeText(getActivity(), "支取申请已提交！", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                        mSubmitBtn.setEnabled(true);
                    }
                }));
            }
        } else {
            // Other reasons submit with a GET carrying state "1" and the record id.
            String url = Urls.submitFundWithdraw.getValue();
            String userToken = AppUtil.getToken(getActivity());
            Map<String, Object> params = new HashMap<>();
            params.put("state", "1");
            params.put("id", withdraw.getFundRrovidentId());

            mSubmitBtn.setEnabled(false);
            HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(true, "提交中", true, RequestType.GET, url, params, null, userToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
                    if (result) {
                        Toast.makeText(getActivity(), "支取申请已提交！", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                    mSubmitBtn.setEnabled(true);
                }
            });
            HttpRequestHelper.request(getActivity(), asyncOptions);
        }
    }

    /**
     * Collects every problem as one line of a single message and returns false if there is any.
     * The rent and marital checks read this.withdraw, so it must be filled first. An exception is
     * reported and the method returns true.
     */
    private boolean validateInput() {
        try {
            String msg = "";
            if (mDrewReason.getText().toString().equals("")) {
                msg += "支取原因不能为空\r\n";
            } else if ("A".equals(withdraw.getDrewReason())) {
                if (mRentStartDate.getText().toString().equals("")) {
                    msg += "合同开始日期不能为空\r\n";
                }
                if (mRentEndDate.getText().toString().equals("")) {
                    msg += "合同结束日期不能为空\r\n";
                }
                if (mRentAmount.getText().toString().equals("")) {
                    msg += "合同租金不能为空\r\n";
                }
                if (withdraw.getRentAmount() == null || withdraw.getRentAmount() < 1) {
                    msg += "合同租金必须大于0\r\n";
                }
                // compareTo above -1 means the start is on or after the end, so equal start and
                // end dates also fail.
                if (withdraw.getRentStartDate() != null && withdraw.getRentEndDate() != null && withdraw.getRentStartDate().compareTo(withdraw.getRentEndDate()) > -1) {
                    msg += "合同开始日期必须小于结束日期\r\n";
                }
                if (withdraw.getRentStartDate() != null) {
                    // Whole days by integer division: a start 179.9 days ago counts as 179 and
                    // fails, while 180 full days passes.
                    long diffDays = (new Date().getTime() - withdraw.getRentStartDate().getTime()) / 1000 / 60 / 60 / 24;
                    if (diffDays < 180) {
                        msg += "合同开始日期距当前日期必须大于6个月\r\n";
                    }
                }
            }else if("D".equals(withdraw.getDrewReason()) && getResources().getString(R.string.pleaselect).equals(mMarrySituation.getText().toString())){
                msg+="请选择婚姻情况\r\n";
            }
            if (mBankName.getText().toString().equals("")) {
                msg += "入帐银行不能为空\r\n";
            }
            if (mBankCardNo.getText().toString().equals("")) {
                msg += "银行卡号不能为空\r\n";
            }
            // A card number of 20 or more characters is rejected; 19 characters passes.
            if (mBankCardNo.getText().toString().length() >= 20) {
                msg += "银行卡号不能超过20位\r\n";
            }
            if (mBankCardOwner.getText().toString().equals("")) {
                msg += "开户人不能为空\r\n";
            }
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            // An adapter count of exactly one is taken to mean no attachment has been added.
            if (adapter.getItemCount() == 1) {
                msg += "附件不能为空\r\n";
            }

            if (!msg.equals("")) {
                new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage(msg).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return false;
            }
            return true;
        } catch (Exception e) {
            SystemUtil.reportException(getActivity(), e);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the record was never saved to the server, files uploaded under this screen's
        // group number are removed as the fragment is destroyed. After a successful save the
        // server's copy carries the record's id, so they are kept.
        String groupNo = (affixGroupNo == null || "".equals(affixGroupNo)) ? viewAffixNo : affixGroupNo;
        if (groupNo != null) {
            FundWithdraw withdraw = this.withdraw;
            if (withdraw == null || withdraw.getFundRrovidentId() == null) {
                CommonActionHelper.removeAllAffixFiles(getActivity(), groupNo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The affix number is read before unbinding, since unbinding releases the bound views,
        // including the file list.
        if (unbinder != null) {
            if (mUploadImage.getAdapter() != null) {
                viewAffixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
            }
            unbinder.unbind();
        }
    }
}
