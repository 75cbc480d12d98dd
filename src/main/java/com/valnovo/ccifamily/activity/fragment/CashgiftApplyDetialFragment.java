/*
 * Runs one cash-gift application form, either marriage (结婚, code "1") or birth (生育, code "2"), for
 * a new application or for a CashgiftApplyB read as JSON from the activity intent. onCreateView
 * binds the views, wires the focus and text listeners, and starts the employee requests.
 * loadDetailData then waits for the employee field and fills the form, while the per-field "1"/"0"
 * flags drive updateSaveButtonState. Saving runs saripaar validation, and onValidationSucceeded
 * posts a bean built by collectFormBean to the insert or update URL. Submitting starts
 * FragmentWorkflowActivity with request code 3, and item 0 of the options menu (编辑 or 取消) doubles
 * as the edit state.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.CashgiftApplyDetialShuomActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ViewHolder;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Past;
import com.mobsandgeeks.saripaar.annotation.Pattern;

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

public class CashgiftApplyDetialFragment extends BaseToolbarFragment implements View.OnClickListener,
        Validator.ValidationListener {

    @NotEmpty(message = "礼金金额不能为空", sequence = 1)
    @Order(2)
    private TextView cashAmountText;
    /**
     * Holds 是 or 否 once the spouse question is decided. Many branches compare against these exact
     * strings, so the text of this view acts as form state rather than mere display.
     */
    TextView spouseIsEmployeeText;
    private RecyclerView uploadRecycler;

    /**
     * The pattern is case-insensitive, so "a1234567" passes: letters or digits, ending in at least
     * two digits, 3 to 9 characters long. The text watcher below uses stricter shapes before it
     * starts a lookup.
     */
    @NotEmpty(emptyText = "请输入配偶工号", message = "配偶工号不能为空", sequence = 1, trim = true)
    @Order(3)
    @Pattern(message = "工号格式不正确，请重新输入", regex = "[A-Z0-9]+\\d{2,}", caseSensitive = false)
    @Length(min = 3, max = 9, message = "工号长度超出限制", sequence = 1)
    EditText partnerEmpNoEdit;

    @NotEmpty(emptyText = "请输入配偶姓名", message = "配偶姓名不能为空", trim = true, sequence = 1)
    @Order(4)
    private EditText partnerNameEdit;

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by a digit or X/x, so
     * "11010519491231002X" passes. The focus and text listeners repeat the same regex to set
     * partnerIdChecked.
     */
    @NotEmpty(emptyText = "请输入配偶身份证号", message = "配偶身份证号不能为空", trim = true, sequence = 1)
    @Pattern(message = "身份证格式不正确", regex = "(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))", sequence = 2)
    @Order(5)
    private EditText partnerIdEdit;

    @NotEmpty(emptyText = "请点击进行获取", message = "结婚日期不能为空", trim = true, sequence = 1)
    @Order(6)
    @Past(message = "日期格式不对" , sequence = 2 , dateFormat = "yyyy年MM月dd日")
    private TextView marryDateText;

    @NotEmpty(emptyText = "请点击进行获取", message = "孩子出生日期不能为空", trim = true, sequence = 1)
    @Order(7)
    private TextView childBirthDateText;
    @NotEmpty(message = "孩子姓名不能为空", emptyText = "请输入小孩姓名", trim = true, sequence = 1)
    @Order(8)
    private EditText childNameEdit;

    /**
     * Needs six or more characters from the bracketed class. The focus and text listeners on this
     * field repeat the same regex to set childBirthNoChecked.
     */
    @NotEmpty(message = "生育证号不能为空", emptyText = "请输入生育证号", trim = true, sequence = 1)
    @Order(9)
    @Pattern(message = "请输入6位以上的生育证号", regex = "[a-zA-z0-9]{6,}" , sequence = 1)
    private EditText childBirthNoEdit;

    /**
     * Built on the first tap of cashTypeText and reused on every later tap.
     */
    PopupWindow cashTypePopup;
    private String[] yesNoOptions;
    /**
     * Set to false only when the loaded status is "0". When true, onCreateView shows progressText
     * for an existing record.
     */
    private boolean editMode;

    private LinearLayout childContainer;
    private LinearLayout buttonContainer;
    /**
     * Set by checkFormChanged. The submit button goes ahead only while this is true.
     */
    public boolean formSaved;
    /**
     * While true, updateSaveButtonState leaves the save button alone for a new form.
     */
    public boolean newFormStarted;


    private CommonActionHelper workflowHelper;
    /**
     * The bean last sent for insertion. onValidationSucceeded compares against it when an H id is
     * known but no intent record exists.
     */
    private CashgiftApplyB cachedBean;
    /**
     * Item 0's title serves as the edit state that handleBackPressed reads.
     */
    private Menu optionsMenu;
    private TextView detailShuomText;

    // 各种提示
    private TextView childNameHint;
    private TextView childBirthNoHint;
    TextView partnerEmpNoHint;
    private TextView partnerNameHint;
    private TextView partnerIdHint;

    //配偶初始值
    private String spouseEmpChecked = "1";
    private String partnerNameChecked;
    private String partnerIdChecked;
    private String childNameChecked;
    private String childBirthNoChecked;
    private String marryDateChecked;
    /**
     * Only the attachment listener in onCreateView writes this flag, and it always writes "1".
     */
    private String fileChecked;

    // 自动填入
    private TextView formNoText;
    private TextView creatorText;
    private TextView groupDateText;
    private TextView birthDateText;
    private TextView applyAgeText;
    @Length(max = 11, message = "手机号码为11位", min = 11, sequence = 1)
    @Order(1)
    private TextView mobileText;
    private TextView wechatText;
    private TextView longevityText;
    private TextView groupAgeText;
    TextView cashTypeText;
    LinearLayout certificateDateLayout;

    private LinearLayout attachmentLayout;
    LinearLayout partnerEmpNoLayout;
    LinearLayout spouseFieldsLayout;
    private TextView statusText;
    private TextView progressText;

    Button saveBtn;
    Button submitBtn;

    /**
     * Copied from the intent record. A non-null cashgiftApplyHId marks an existing application,
     * and the ids go out with updates and to the workflow activity.
     */
    String formNo;
    Long cashgiftApplyHId;
    Long cashgiftApplyBId;
    /**
     * Copied into every bean that collectFormBean builds.
     */
    String prePerformance;

    /**
     * Null until loaded. loadDetailData keeps polling until it is set, and most of the form logic
     * dereferences it.
     */
    Employee employee;
    CashgiftApplyB cashgiftRecord;
    private Validator validator;

    /**
     * Raw status code ("0", "X", "1", "2", "S"). loadDetailData maps each code to its display
     * label.
     */
    private String status;

    /**
     * Reads the record from the intent extra "fragment.cashgift". When no record results, every id
     * stays null and the form is treated as new. The validator is created here because it reads
     * the annotated fields of this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("礼金申请");
        workflowHelper = new CommonActionHelper(getActivity());
        yesNoOptions = new String[]{"是", "否"};

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            cashgiftRecord = JSON.parseObject(intent.getStringExtra("fragment.cashgift"), CashgiftApplyB.class);
            if (cashgiftRecord != null) {
                status = cashgiftRecord.getStatus();
                cashgiftApplyHId = cashgiftRecord.getCashgiftApplyHId();
                cashgiftApplyBId = cashgiftRecord.getCashgiftApplyBId();
                formNo = cashgiftRecord.getFormNo();
                cashgiftRecord.getApplyLongevityId();
            }
        }
        // The menu appears for a new form, for status "0", and for status "X" unless
        // AppUtil.isDisabledUser says otherwise. Any other status is read-only and gets no menu.
        if (cashgiftApplyHId != null) {
            if ("0".equals(status) || ("X".equals(status) && !AppUtil.isDisabledUser(this.getActivity()))) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
            // editMode only decides whether progressText is shown in onCreateView. Status "0"
            // hides it; every other status of an existing record shows it.
            if ("0".equals(status))
                editMode = false;
            else
                editMode = true;
        } else {
            setHasOptionsMenu(true);
        }

        validator = new Validator(this);
        // In BURST mode every failing rule is reported in one pass, so onValidationFailed can mark
        // all bad fields at once.
        validator.setValidationMode(Validator.Mode.BURST);
    }


    /**
     * This BaseToolbarFragment hook returns null; the layout is inflated in onCreateView, which
     * this class overrides directly.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Inflates bianji_menu with a MenuInflater from the activity. Item 0 reads 取消 for a new form
     * and 编辑 for an existing one; handleBackPressed, confirmDiscardEdit and loadDetailData later
     * read or rewrite that title.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater inflater2 = new MenuInflater(getActivity());
        inflater2.inflate(R.menu.bianji_menu, menu);
        optionsMenu = menu;
        if (cashgiftApplyHId == null) {
            menu.getItem(0).setTitle("取消");
        } else {
            menu.getItem(0).setTitle("编辑");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle info) {
        View view = inflater.inflate(R.layout.fragment_cashgift_apply_detail, container, false);

        // 各种提示
        childNameHint = (TextView) view.findViewById(R.id.yanzheng);
        childBirthNoHint = (TextView) view.findViewById(R.id.yanzhengtwo);
        partnerEmpNoHint = (TextView) view.findViewById(R.id.yanzhengempno);
        partnerNameHint = (TextView) view.findViewById(R.id.yanzhengempname);
        partnerIdHint = (TextView) view.findViewById(R.id.yanzhengidcard);

        //所有输入框内容
        formNoText = (TextView) view.findViewById(R.id.formNoText);
        creatorText = (TextView) view.findViewById(R.id.createrText);
        groupDateText = (TextView) view.findViewById(R.id.groupDateText);
        birthDateText = (TextView) view.findViewById(R.id.BirthDateText);
        applyAgeText = (TextView) view.findViewById(R.id.applyAgeText);
        longevityText = (TextView) view.findViewById(R.id.ziWeiText);
        groupAgeText = (TextView) view.findViewById(R.id.groupAgeText);
        mobileText = (TextView) view.findViewById(R.id.telNoText);
        wechatText = (TextView) view.findViewById(R.id.weixinNoText);

        buttonContainer = (LinearLayout) view.findViewById(R.id.btnContainer);
        cashTypeText = (TextView) view.findViewById(R.id.cashgiftTypeText);

        spouseIsEmployeeText = (TextView) view.findViewById(R.id.iscompanyclient);
        cashAmountText = (TextView) view.findViewById(R.id.cashgifPayText);

        statusText = (TextView) view.findViewById(R.id.statusText);

        attachmentLayout = (LinearLayout) view.findViewById(R.id.fujian);

        LinearLayout marryWishesLayout = (LinearLayout) view.findViewById(R.id.marryCasgiftContainer);

        LinearLayout wishesLayoutTwo = (LinearLayout) view.findViewById(R.id.marryCasgiftContainerss);
        certificateDateLayout = (LinearLayout) view.findViewById(R.id.lingzhengdate);
        spouseFieldsLayout = (LinearLayout) view.findViewById(R.id.nocompany);

        partnerEmpNoEdit = (EditText) view.findViewById(R.id.partnerEmpNoText);
        partnerNameEdit = (EditText) view.findViewById(R.id.partnerNameText);
        partnerIdEdit = (EditText) view.findViewById(R.id.partnerIdCardNoText);

        marryDateText = (TextView) view.findViewById(R.id.marryDateText);
        childContainer = (LinearLayout) view.findViewById(R.id.childCashgiftContainer);
        partnerEmpNoLayout = (LinearLayout) view.findViewById(R.id.partnerEmpNoLinear);

        childBirthDateText = (TextView) view.findViewById(R.id.childDateateOfBirthText);
        childNameEdit = (EditText) view.findViewById(R.id.childNameText);
        childBirthNoEdit = (EditText) view.findViewById(R.id.bearCardNoText);

        saveBtn = (Button) view.findViewById(R.id.saveBtn);
        submitBtn = (Button) view.findViewById(R.id.submitBtn);

        progressText = (TextView) view.findViewById(R.id.detail_jindu);
        detailShuomText = (TextView) view.findViewById(R.id.detail_shuom);

        uploadRecycler = view.findViewById(R.id.upload_image);
        // With reverseLayout true, the horizontal list places its first item at the right end.
        uploadRecycler.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, true));
        uploadRecycler.setHasFixedSize(false);
        // The adapter gets its upload, query and delete URLs, the "cashgift" directory and photo
        // pick mode. setEdit starts it editable; disableEditing later calls cancelEdit on the same
        // adapter.
        FileAdapter fileAdapter = new FileAdapter(this, this.getActivity(), new ArrayList());
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());

        fileAdapter.setDeleteImgUrl(Urls.removeFileByGroupIdDefault.getValue());
        fileAdapter.setDir("cashgift");
        fileAdapter.setIsGroup("Y");
        fileAdapter.setIsStoreFjf("N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");

        fileAdapter.setEdit();
        // Any change of the attachment number marks fileChecked "1". Every save rule for a new
        // form in updateSaveButtonState requires that flag.
        fileAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                fileChecked = "1";
                updateSaveButtonState();
            }
        });
        uploadRecycler.setAdapter(fileAdapter);

        detailShuomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CashgiftApplyDetialShuomActivity.class);
                startActivity(intent);
            }
        });

        // 用焦点实现配偶姓名 配偶身份证 结婚日期的验证
        childNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获取焦点
                    childNameHint.setVisibility(View.VISIBLE);
                    if (cashgiftRecord != null) {
                        childNameEdit.setGravity(Gravity.RIGHT);
                    } else {
                        childNameEdit.setGravity(Gravity.LEFT);
                    }

                } else {
                    //失去焦点
                    childNameEdit.setGravity(Gravity.RIGHT);
                    if (childNameEdit.getText().toString() != null && !"".equals(childNameEdit.getText().toString().trim())) {
                        childNameChecked = "1";
                        childNameHint.setVisibility(View.GONE);
                    }
                    updateSaveButtonState();
                }
            }
        });

        childNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this edit inserted, so typing sets the flag
                // and any pure deletion clears it, even when text remains. Losing focus with
                // non-blank text sets it back to "1".
                if (count > 0) {
                    childNameChecked = "1";
                    childNameHint.setVisibility(View.GONE);
                } else {
                    childNameHint.setVisibility(View.VISIBLE);
                    childNameChecked = "0";
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Gravity is left only while focused and empty. On losing focus the regex decides the
        // flag: "AB1234" gives "1", while "AB12" gives "0" and keeps the hint visible.
        childBirthNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获取焦点
                    childBirthNoHint.setVisibility(View.VISIBLE);
                    if (childBirthNoEdit.getText().toString() != null && !"".equals(childBirthNoEdit.getText().toString().trim())) {
                        childBirthNoEdit.setGravity(Gravity.RIGHT);
                    } else {
                        childBirthNoEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    //失去焦点
                    childBirthNoEdit.setGravity(Gravity.RIGHT);
                    if (childBirthNoEdit.getText().toString().matches("[a-zA-z0-9]{6,}")) {
                        childBirthNoChecked = "1";
                        childBirthNoHint.setVisibility(View.GONE);
                    } else {
                        childBirthNoChecked = "0";
                    }
                    updateSaveButtonState();
                }

            }
        });

        childBirthNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests the whole field rather than count, so a deletion that leaves six or more
                // valid characters keeps the flag at "1".
                if (childBirthNoEdit.getText().toString().matches("[a-zA-z0-9]{6,}")) {
                    childBirthNoChecked = "1";
                    childBirthNoHint.setVisibility(View.GONE);
                } else {
                    childBirthNoHint.setVisibility(View.VISIBLE);
                    childBirthNoChecked = "0";
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Handles only the hint and gravity. The flag work and the lookup happen in the text
        // watcher below.
        partnerEmpNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获取焦点
                    if (partnerEmpNoEdit.getText().toString() != null && !"".equals(partnerEmpNoEdit.getText().toString().trim())) {
                        partnerEmpNoHint.setVisibility(View.GONE);
                        partnerEmpNoEdit.setGravity(Gravity.RIGHT);
                    } else {
                        partnerEmpNoHint.setVisibility(View.VISIBLE);
                        partnerEmpNoEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    //失去焦点
                    partnerEmpNoEdit.setGravity(Gravity.RIGHT);
                }
            }
        });

        partnerEmpNoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only while 是 is shown. For 否 or a placeholder, any text is accepted without
                // a lookup.
                if (spouseIsEmployeeText.getText().toString().equals("是")) {
                    // setText re-enters this watcher. On the second pass the text is already upper
                    // case, so it is not set again, which stops the recursion. The cursor is then
                    // moved to the end.
                    String empNo = s.toString().toUpperCase(Locale.getDefault());
                    if (!s.toString().equals(empNo)) {
                        partnerEmpNoEdit.setText(empNo.trim());
                        partnerEmpNoEdit.setSelection(partnerEmpNoEdit.getText().length());
                    }
                    // A lookup starts only for one or more letters followed by exactly seven
                    // digits ("F1234567") or exactly five digits ("12345"). Anything else shows
                    // the hint and re-checks the save button.
                    boolean isStr = empNo.matches("[A-Z]+\\d{7}");
                    boolean isNum = empNo.matches("\\d{5}");
                    if(isStr | isNum){
                        partnerEmpNoHint.setVisibility(View.GONE);
                        loadPartnerByEmpNo(partnerEmpNoEdit.getText().toString().trim());
                    }else {
                        partnerEmpNoHint.setVisibility(View.VISIBLE);
                        updateSaveButtonState();
                    }
                }
            }
        });

        // Gravity and hint follow the same rules as the spouse number. Losing focus sets
        // partnerNameChecked from whether the trimmed text is blank.
        partnerNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获取焦点
                    if (partnerNameEdit.getText().toString() != null && !"".equals(partnerNameEdit.getText().toString().trim())) {
                        partnerNameEdit.setGravity(Gravity.RIGHT);
                        partnerNameHint.setVisibility(View.GONE);
                    } else {
                        partnerNameHint.setVisibility(View.VISIBLE);
                        partnerNameEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    //失去焦点
                    partnerNameEdit.setGravity(Gravity.RIGHT);
                    if (partnerNameEdit.getText().toString() != null && !"".equals(partnerNameEdit.getText().toString().trim())) {
                        partnerNameChecked = "1";
                        partnerNameHint.setVisibility(View.GONE);
                    } else {
                        partnerNameChecked = "0";
                    }
                    updateSaveButtonState();
                }
            }
        });

        partnerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While 是 is shown with an empty spouse number, typing a name opens a dialog
                // asking for the number first. Its button clears the name, which re-enters this
                // watcher with count 0, sets the flag to "0" and shows the hint.
                if (count > 0) {
                    if (spouseIsEmployeeText.getText().toString().equals("是") && partnerEmpNoEdit.getText().toString().equals("")) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("   请先输入配偶工号！").setNegativeButton("确定", (dialog, id) -> {
                            partnerNameEdit.setText("");
                            dialog.dismiss();
                        }).create().show();

                    } else {
                        partnerNameChecked = "1";
                        partnerNameHint.setVisibility(View.GONE);

                    }
                } else {
                    partnerNameHint.setVisibility(View.VISIBLE);
                    partnerNameChecked = "0";
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // On losing focus the flag follows the same ID regex as the annotation. The hint is hidden
        // only on a match.
        partnerIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获取焦点
                    if (partnerIdEdit.getText().toString() != null && !"".equals(partnerIdEdit.getText().toString().trim())) {
                        partnerIdHint.setVisibility(View.GONE);
                        partnerIdEdit.setGravity(Gravity.RIGHT);
                    } else {
                        partnerIdHint.setVisibility(View.VISIBLE);
                        partnerIdEdit.setGravity(Gravity.LEFT);
                    }

                } else {
                    //失去焦点
                    partnerIdEdit.setGravity(Gravity.RIGHT);
                    if (partnerIdEdit.getText().toString().trim().matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                        partnerIdChecked = "1";
                        partnerIdHint.setVisibility(View.GONE);
                    } else {
                        partnerIdChecked = "0";
                    }
                    updateSaveButtonState();
                }
            }
        });

        partnerIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the name watcher, a pure deletion (count 0) changes nothing here. So
                // partnerIdChecked keeps its last value until more text is inserted or focus
                // leaves the field.
                if (count > 0) {
                    if (spouseIsEmployeeText.getText().toString().equals("是") && partnerEmpNoEdit.getText().toString().equals("")) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("   请先输入配偶工号！").setNegativeButton("确定", (dialog, id) -> {
                            partnerIdEdit.setText("");
                            dialog.dismiss();
                        }).create().show();

                    } else {
                        if (partnerIdEdit.getText().toString().trim().matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                            partnerIdChecked = "1";
                            partnerIdHint.setVisibility(View.GONE);
                        } else {
                            partnerIdHint.setVisibility(View.VISIBLE);

                            partnerIdChecked = "0";
                        }
                        updateSaveButtonState();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Two GET requests carrying the session token fetch the personal information and the
        // pre-performance, each with a callback that receives this fragment. Both finish
        // asynchronously, which is why loadDetailData polls for employee.
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.useGet();
        builder.setUrl(Urls.queryPersonalInfo.getValue());
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setLoadingMessage("个人信息加载中");
        builder.setShowLoading();
        builder.setCallback(new CashgiftEmployeeCallback(this));
        builder.execute();


        HttpRequestHelper.HttpRequestBuilder builderss = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builderss.useGet();
        builderss.setUrl(Urls.queryPrePerformanceByEmpNo.getValue());
        builderss.setToken(AppUtil.getToken(getActivity()));
        builderss.setShowLoading();
        builderss.setCallback(new PrePerformanceCallback(this));
        builderss.execute();


        // Runs for both new and existing forms. Its work happens only after employee is non-null.
        loadDetailData();

        cashTypeText.setOnClickListener(this);
        spouseIsEmployeeText.setOnClickListener(this);
        marryDateText.setOnClickListener(this);
        childBirthDateText.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        progressText.setOnClickListener(this);

        // Must be in place before the save button can call validate(), since the outcome is
        // delivered to this fragment.
        validator.setValidationListener(this);

        // For an existing record the fields are disabled at once, and a second loadDetailData is
        // queued, so the fill runs twice. The buttons follow the same status rule as the menu;
        // save starts disabled until the form differs from the record. For a new form both buttons
        // start disabled.
        if (cashgiftRecord != null) {
            disableEditing();
            loadDetailData();
            if ("0".equals(status) || ("X".equals(status) && !AppUtil.isDisabledUser(this.getActivity()))) {
                buttonContainer.setVisibility(View.VISIBLE);
                saveBtn.setEnabled(false);
                submitBtn.setEnabled(true);
            } else {
                buttonContainer.setVisibility(View.GONE);
            }
            if (editMode) {
                progressText.setVisibility(View.VISIBLE);
            } else {
                progressText.setVisibility(View.GONE);
            }
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            saveBtn.setEnabled(false);
            submitBtn.setEnabled(false);
        }

        return view;
    }

    /**
     * 选择礼金类别后刷新界面，position 0 为生育，1 为结婚
     */
    static void onCashTypeSelected(CashgiftApplyDetialFragment fragment, int position) {
        // A null isMarried counts as "0". The dialog is shown, but the method carries on and
        // updates the form regardless.
        LoginUser user = AppUtil.getLoginUser(fragment.getActivity());
        if ("0".equals(user.getIsMarried() != null ? user.getIsMarried() : "0")) {
            new CustomDialog.Builder(fragment.getActivity()).setTitle("提示")
                    .setMessage("请先至个人信息修改页面维护婚否信息！")
                    .setNegativeButton("确定", new CashgiftFinishClickListener(fragment)).create().show();
        }
        // Marriage (1) shows the certificate date row, hides the spouse and child blocks and
        // requests the type "1" amount. Birth (0) shows the child block and clears the child
        // fields and hints before requesting the type "2" amount.
        if (position != 0) {
            if (position == 1) {
                fragment.spouseIsEmployeeText.setText("请点击进行获取");
                fragment.certificateDateLayout.setVisibility(View.VISIBLE);
                fragment.spouseFieldsLayout.setVisibility(View.GONE);
                fragment.childContainer.setVisibility(View.GONE);
                // The amount arrives asynchronously through loadCashAmount's callback, using the
                // employee's longevity id.
                fragment.loadCashAmount("1", fragment.employee.getIdLongevity());
            }
        } else {
            fragment.certificateDateLayout.setVisibility(View.GONE);
            fragment.childContainer.setVisibility(View.VISIBLE);
            fragment.spouseIsEmployeeText.setText("请点击进行获取");
            fragment.childBirthDateText.setText(R.string.pleaselect);
            fragment.childNameEdit.setText("");
            fragment.childBirthNoEdit.setText("");
            fragment.childNameHint.setVisibility(View.GONE);
            fragment.childBirthNoHint.setVisibility(View.GONE);
            fragment.loadCashAmount("2", fragment.employee.getIdLongevity());
        }
        // Spouse defaults come from the employee profile, with null turned into "". A non-empty
        // partner number switches the form to 是 and shows the number row and hint.
        String partnerEmpNo = fragment.employee.getPartnerEmpNo() != null ? fragment.employee.getPartnerEmpNo() : "";
        String partnerName = fragment.employee.getPartnerName() != null ? fragment.employee.getPartnerName() : "";
        String partnerIdNumber = fragment.employee.getPartnerIdNumber() != null ? fragment.employee.getPartnerIdNumber() : "";
        if (partnerEmpNo != null && !"".equals(partnerEmpNo)) {
            fragment.spouseIsEmployeeText.setText("是");
            fragment.spouseFieldsLayout.setVisibility(View.VISIBLE);
            fragment.partnerEmpNoLayout.setVisibility(View.VISIBLE);
            fragment.partnerEmpNoHint.setVisibility(View.VISIBLE);
        } else {
            fragment.spouseIsEmployeeText.setText("否");
            fragment.partnerEmpNoLayout.setVisibility(View.GONE);
            fragment.partnerEmpNoHint.setVisibility(View.GONE);
        }
        // Reads cashTypeText as it stands when this runs, so the row follows the displayed type
        // label rather than position.
        if (fragment.cashTypeText.getText().toString().equals("结婚")) {
            fragment.certificateDateLayout.setVisibility(View.VISIBLE);
        } else if (fragment.cashTypeText.getText().toString().equals("生育")) {
            fragment.certificateDateLayout.setVisibility(View.GONE);
        }
        // The number is set before the name and ID, so their watchers, which demand a number while
        // 是 is shown, find it filled. Setting a number of a lookup shape here can itself start
        // loadPartnerByEmpNo through the watcher.
        fragment.partnerEmpNoEdit.setText(partnerEmpNo);
        fragment.partnerNameEdit.setText(partnerName);
        fragment.partnerIdEdit.setText(partnerIdNumber);
    }

    /**
     * Passes 0 as the resource because getView inflates list_item_textview itself, reusing
     * convertView when the list supplies one.
     */
    public class TypeListAdapter extends ArrayAdapter<String> {

        public TypeListAdapter(Context context, String[] items) {
            super(context, 0, items);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_textview, parent, false);
            }
            TextView textView = (TextView) ViewHolder.get(convertView).findView(R.id.textview);
            textView.setText(getItem(position));
            textView.setGravity(Gravity.LEFT);

            return convertView;
        }
    }

    /**
     * 加载详细信息
     */
    final void loadDetailData() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (employee == null) {
                    loadDetailData();
                } else {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
                    String longevity = employee.getInfoLongevity();
                    Date datBir = employee.getDatBir();
                    Date datGroup = employee.getDatGroup();
                    String telNo = employee.getMobilePhone();
                    if (cashgiftRecord != null) {
                        String formNo = cashgiftRecord.getFormNo();
                        String empNo = cashgiftRecord.getApplyEmpNo();
                        String weChatNo = cashgiftRecord.getWeChatNo();
                        String cashgiftType = cashgiftRecord.getCashType();
                        String stateFlag = cashgiftRecord.getStatus();
                        String applyLongevity = cashgiftRecord.getApplyLongevity();
                        Float applyAge = cashgiftRecord.getApplyAge();
                        Float applyJobAge = cashgiftRecord.getApplyJobAge();

                        // Handing the adapter the stored attachment number lets it show the files
                        // already attached to this record.
                        String affixNo = cashgiftRecord.getAppendix();
                        if (affixNo != null) {
                            ((FileAdapter) uploadRecycler.getAdapter()).setAffixNo(affixNo);
                        }
                        birthDateText.setText(datBir != null ? fmt.format(datBir) : "");
                        groupDateText.setText(datGroup != null ? fmt.format(datGroup) : "暂无数据");
                        formNoText.setText(formNo != null ? formNo : "");
                        creatorText.setText(empNo != null ? new StringBuilder().append(empNo).append("-").append(cashgiftRecord.getApplyEmpName()).toString() : "");
                        applyAgeText.setText(applyAge != null ? applyAge.toString() : "");
                        groupAgeText.setText(applyJobAge != null ? applyJobAge.toString() : "");
                        mobileText.setText(telNo == null ? "" : telNo);
                        wechatText.setText(weChatNo != null ? weChatNo : "暂无数据");
                        longevityText.setText(applyLongevity);
                        // Maps the codes to labels: "0" 开立, "X" 驳回 (with any reject reason in
                        // brackets), "1" 确认, "2" 核准, "S" 签核中. An unknown code is shown raw.
                        if ("0".equals(stateFlag)) {
                            stateFlag = "开立";
                            enableEditing();

                        } else if ("X".equals(stateFlag)) {
                            enableEditing();
                            if (cashgiftRecord.getRejectReason() != null) {
                                stateFlag = new StringBuilder("驳回 (").append(cashgiftRecord.getRejectReason()).append(")").toString();
                            } else
                                stateFlag = "驳回";
                        } else if ("1".equals(stateFlag)) {
                            stateFlag = "确认";
                            disableEditing();
                        } else if ("2".equals(stateFlag)) {
                            stateFlag = "核准";
                            disableEditing();
                        } else if ("S".equals(stateFlag)) {
                            stateFlag = "签核中";
                            disableEditing();
                        }
                        statusText.setText(stateFlag);
                        String spouseEmpno = cashgiftRecord.getSpouseEmpNo();
                        String spouseName = cashgiftRecord.getSpouseName();
                        String spouseId = cashgiftRecord.getSpouseId();
                        // A stored spouse number means 是 and shows the spouse fields. Without one,
                        // the form shows 否, hides the fields and empties the number.
                        if (spouseEmpno != null) {
                            spouseIsEmployeeText.setText("是");
                            spouseFieldsLayout.setVisibility(View.VISIBLE);
                            partnerEmpNoEdit.setText(spouseEmpno);
                        } else {
                            spouseIsEmployeeText.setText("否");
                            spouseFieldsLayout.setVisibility(View.GONE);// 如果没有就已显隐来控制
                            partnerEmpNoEdit.setText("");
                        }
                        partnerIdEdit.setText(spouseId != null ? spouseId : "");
                        partnerNameEdit.setText(spouseName != null ? spouseName : "");
                        // Code "1" fills the marriage date and code "2" the child fields, each
                        // also requesting its amount. Any other code is written to cashTypeText as
                        // it stands.
                        if ("1".equals(cashgiftType)) {
                            loadCashAmount("1", employee.getIdLongevity());
                            childContainer.setVisibility(View.GONE);
                            Date marryDate = cashgiftRecord.getRegistDate();
                            marryDateText.setText(marryDate != null ? fmt.format(marryDate) : "");
                            cashgiftType = "结婚";
                        } else if ("2".equals(cashgiftType)) {
                            loadCashAmount("2", employee.getIdLongevity());
                            String childName = cashgiftRecord.getChildrenName();
                            Date childBirthDate = cashgiftRecord.getChildrenBirthDate();
                            String childBirthNo = cashgiftRecord.getChildrenBirthno();

                            childContainer.setVisibility(View.VISIBLE);

                            childNameEdit.setText(childName == null ? "" : childName);
                            childBirthDateText.setText(childBirthDate != null ? fmt.format(childBirthDate) : "");
                            childBirthNoEdit.setText(childBirthNo != null ? childBirthNo : "");
                            cashgiftType = "生育";
                        }
                        cashTypeText.setText(cashgiftType);

                        if (cashgiftRecord.getAppendix() != null) {
                            ((FileAdapter) uploadRecycler.getAdapter()).setAffixNo(affixNo);
                        }
                        // Whatever the status, the record ends up disabled with the 编辑 title. The
                        // enableEditing calls in the status mapping above are overridden by this
                        // line.
                        disableEditing();
                        if (optionsMenu != null) {
                            optionsMenu.getItem(0).setTitle("编辑");
                        }

                    } else {

                        // New form: the number is left for the server to generate, the creator
                        // shows the bare employee number and the status starts as 开立.
                        mobileText.setText(telNo == null ? "" : telNo);
                        formNoText.setText("此项将由系统自动生成");
                        creatorText.setText(employee.getEmpNo() );
                        statusText.setText("开立");
                        cashTypeText.setText("请选择");
                        childContainer.setVisibility(View.GONE);

                        wechatText.setText(employee.getWeChatNo() != null ? employee.getWeChatNo() : "暂无数据");
                        birthDateText.setText(datBir != null ? fmt.format(datBir) : "");
                        partnerEmpNoEdit.setText(employee.getPartnerEmpNo() != null ? employee.getPartnerEmpNo() : "");
                        partnerIdEdit.setText(employee.getPartnerIdNumber() != null ? employee.getPartnerIdNumber() : "");
                        partnerNameEdit.setText(employee.getPartnerName() != null ? employee.getPartnerName() : "");

                        // 是 is chosen only when the profile holds a non-empty partner number; a
                        // null or empty number gives 否.
                        String partnerEmpNo = "";
                        if(employee.getPartnerEmpNo() != null)
                        {
                            partnerEmpNo = employee.getPartnerEmpNo();
                        }
                        if (partnerEmpNo != null && !"".equals(partnerEmpNo)) {
                            spouseIsEmployeeText.setText("是");
                            partnerEmpNoLayout.setVisibility(View.VISIBLE);
                            partnerEmpNoHint.setVisibility(View.VISIBLE);
                        } else {
                            spouseIsEmployeeText.setText("否");
                            partnerEmpNoLayout.setVisibility(View.GONE);
                            partnerEmpNoHint.setVisibility(View.GONE);
                        }
                        groupDateText.setText(datGroup != null ? fmt.format(datGroup) : "暂无数据");
                        longevityText.setText(longevity == null ? "" : longevity);

                        // Whole-year age from the deprecated Date fields. getYear is year minus
                        // 1900 on both sides, so the offset cancels. For a birth date of 15 June
                        // 1990 and a current date of 10 June 2024: yearNum is 34, monthNum is 0
                        // and dayNum is -5, so the age is 33. Without a birth date it stays empty.
                        if (datBir != null) {
                            int yearNum = new Date().getYear() - datBir.getYear();//获得相隔多少年
                            int monthNum = new Date().getMonth() - datBir.getMonth();//获得相隔多少月
                            int dayNum = new Date().getDate() - datBir.getDate();//获得相隔多少天
                            int age = monthNum > 0 ? yearNum : (monthNum < 0 ? yearNum - 1 : (dayNum >= 0 ? yearNum : yearNum - 1));

                            applyAgeText.setText(age + "");
                        } else {
                            applyAgeText.setText("");
                        }
                        // A new form is editable from the start, and its menu item reads 取消.
                        enableEditing();
                        if (optionsMenu != null) {
                            optionsMenu.getItem(0).setTitle("取消");
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * Uses the menu title as the state, so it needs onCreateOptionsMenu to have run first. 编辑
     * closes at once, 取消 asks whether to discard, and any other title does nothing.
     */
    public void handleBackPressed() {
        if (optionsMenu.getItem(0).getTitle().equals("编辑")) { //说明此时文字标题为编辑状态
            this.getActivity().finish();
        } else if (optionsMenu.getItem(0).getTitle().equals("取消")) { //说明为取消状态，应该询问用户是否放弃编辑
            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("           是否放弃编辑内容？").setNegativeButton("放弃", (dialog, whichButton) -> {
                resetForm();
                dialog.dismiss();
                getActivity().finish();
            }).setPositiveButton("继续编辑", (dialog, which) -> {
                enableEditing();
                dialog.dismiss();
            }).create().show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Results other than RESULT_OK return before super is called, so super only sees OK results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 3 is the workflow activity started from the submit button. Its OK result is
        // passed on to the host activity, which then closes.
        if (requestCode == 3) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 233) {
            // 选择图片返回
            if (data != null) {
                // Each selected path becomes a File. An empty selection uploads nothing.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                File[] files = new File[photos.size()];
                for (int i = 0; i < photos.size(); i++) {
                    String photo = photos.get(i);
                    files[i] = new File(photo);
                }
                if (files.length > 0) {
                    ((FileAdapter) uploadRecycler.getAdapter()).upload(files);
                }
            }
        } else if (requestCode == 19) {
            // 拍照返回
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) uploadRecycler.getAdapter()).upload(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id for every view that onCreateView registered with this listener.
        switch (v.getId()) {
            case R.id.saveBtn:
                // An existing record goes straight to validation, skipping the type and date
                // prompts and the attachment check in validateOrWarn.
                if (cashgiftRecord != null) {
                    validator.validate();
                    return;
                }

                // A date still showing the placeholder 请点击进行获取 counts as unpicked: a dialog asks
                // for it and validation is not run. A type still on 请选择 gets its own prompt.
                if (cashTypeText.getText().toString().equals("结婚")) {
                    if (marryDateText.getText().toString().equals("请点击进行获取")) {
                        new CustomDialog.Builder(this.getActivity()).setTitle("温馨提示").setMessage("请选择结婚日期").setNegativeButton("确定", (dialog, id) -> {
                            dialog.dismiss();
                        }).create().show();
                    } else {
                        validateOrWarn();
                    }
                } else if (cashTypeText.getText().toString().equals("生育")) {
                    if (childBirthDateText.getText().toString().equals("请点击进行获取")) {
                        new CustomDialog.Builder(this.getActivity()).setTitle("温馨提示").setMessage("请选择生育日期").setNegativeButton("确定", (dialog, id) -> {
                            dialog.dismiss();
                        }).create().show();
                    } else {
                        validateOrWarn();
                    }
                } else if (cashTypeText.getText().toString().equals("请选择")) {
                    new CustomDialog.Builder(this.getActivity()).setTitle("温馨提示").setMessage("         请选择礼金类别!").setNegativeButton("确定", (dialog, id) -> {
                        dialog.dismiss();
                    }).create().show();
                }
                break;
            case R.id.detail_jindu:
                // Opens the workflow progress view for the loaded record. It reads cashgiftRecord,
                // so it assumes an existing record.
                String employeeStr = JSON.toJSONString(employee);
                Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo", cashgiftRecord.getFormNo());
                intent.putExtra("FormNo", "HRM038-FJZJ-NEW");
                intent.putExtra("EmployeeStr", employeeStr);
                intent.putExtra("HId", cashgiftRecord.getCashgiftApplyHId().toString());
                intent.putExtra("status", cashgiftRecord.getStatus());
                startActivity(intent);
                break;
            case R.id.submitBtn:
                // checkFormChanged only acts for an existing record. For a new form formSaved
                // keeps whatever value it already had.
                checkFormChanged();
                if (formSaved) {
                    // When the adapter's isValid() returns true, submitting is blocked with the
                    // lijinzhu message, as in validateOrWarn.
                    if (((FileAdapter) uploadRecycler.getAdapter()).isValid()) {
                        new CustomDialog.Builder(this.getActivity()).setTitle("提示").setMessage(new StringBuilder("      ").
                                append(getResources().getString(R.string.lijinzhu)).toString()).setNegativeButton("确认", (dialog, id) -> {
                            dialog.dismiss();
                        }).create().show();
                        return;
                    }
                    // Once queryHeadSignDeptMap calls back, the workflow activity starts with
                    // request 3. onActivityResult then closes this screen on an OK result.
                    workflowHelper.queryHeadSignDeptMap(getActivity(), result -> {
                        String employeeStr2 = JSON.toJSONString(employee);
                        Intent intent2 = new Intent(getActivity(), FragmentWorkflowActivity.class);
                        intent2.putExtra("OrderNo", formNo);
                        intent2.putExtra("FormNo", "HRM038-FJZJ-NEW");
                        intent2.putExtra("EmployeeStr", employeeStr2);
                        intent2.putExtra("Url", Urls.updateCashgiftApplyHState.getValue());
                        intent2.putExtra("IdName", "cashgiftApplyHId");
                        intent2.putExtra("HId", cashgiftApplyHId + "");
                        startActivityForResult(intent2, 3);
                    });
                } else {
                    new CustomDialog.Builder(this.getActivity()).setTitle("提示").setMessage("请先保存再提交！").setNegativeButton("确定", (dialog, id) -> {
                        dialog.dismiss();
                    }).create().show();
                }
                break;
            // Offers 是/否 in a plain list dialog; the choice goes to the listener built with this
            // fragment.
            case R.id.iscompanyclient:
                String[] items = yesNoOptions;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(items, new CashgiftMarriageChoiceListener(this));
                builder.create().show();
                break;
            case R.id.childDateateOfBirthText:
                showDatePicker(childBirthDateText.getText().toString());
                break;
            case R.id.marryDateText:
                showDatePicker(marryDateText.getText().toString());
                break;
            case R.id.cashgiftTypeText:
                // The popup is created once and keeps the width cashTypeText had on the first tap.
                // Item 0 is 生育 and item 1 is 结婚, which matches onCashTypeSelected.
                if (cashTypePopup == null) {
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View root = inflater.inflate(R.layout.window_sort, null);
                    ListView listView = root.findViewById(R.id.listView);
                    String[] items2 = {"生育", "结婚"};
                    listView.setAdapter(new TypeListAdapter(getActivity(), items2));
                    listView.setDividerHeight(0);
                    listView.setOnItemClickListener(new CashgiftItemClickListener(this, items2));

                    cashTypePopup = new PopupWindow(root);
                    cashTypePopup.setWidth(cashTypeText.getWidth());
                    cashTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    cashTypePopup.setOutsideTouchable(true);
                    cashTypePopup.setFocusable(true);
                    cashTypePopup.setTouchable(true);
                    cashTypePopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
                    cashTypePopup.update();

                }
                cashTypePopup.showAsDropDown(cashTypeText);
                break;
        }
    }

    /**
     * Exposes the menu so that code outside the fragment can read or retitle item 0.
     */
    public Menu getMenu() {
        return optionsMenu;
    }

    /**
     * 显示datepicker
     */
    private void showDatePicker(String defaultDate) {
        // Placeholder or empty text fails to parse; the error is only printed and the picker opens
        // on today.
        Calendar a = Calendar.getInstance();
        if (defaultDate != null) {
            SimpleDateFormat simple = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            try {
                Date dd = simple.parse(defaultDate);
                a.setTime(dd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = a.get(Calendar.YEAR);
        int month = a.get(Calendar.MONTH);
        int day = a.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, hence month + 1. Values are not zero-padded,
                // for example 2024年3月5日; SimpleDateFormat's parsing still reads one-digit fields,
                // so @Past and collectFormBean can parse it.
                String text = new StringBuilder().append(year).append("年").append(month + 1).append("月").append(day).append("日").toString();
                if (cashTypeText.getText().toString().equals("结婚")) {

                    // Only the marriage branch sets a date flag. The birth branch calls
                    // updateSaveButtonState without any flag for the child's birth date.
                    marryDateChecked = "1";
                    updateSaveButtonState();
                    marryDateText.setText(text);
                    DecimalFormat bb = new DecimalFormat("##0.00");

                    // The Date starts at now and takes the picked day, so it keeps the current
                    // time of day. setYear expects the year minus 1900.
                    Date dateee = new Date();
                    dateee.setYear(year - 1900);
                    dateee.setMonth(month);
                    dateee.setDate(day);

                    // Without a group join date there is no job age, and groupAgeText is emptied.
                    if (employee.getDatGroup() != null) {
                        // The elapsed time is divided by a 365-day year (31,536,000,000 ms). A
                        // group date of 1 Jan 2020 and a pick of 1 Jan 2022 are 731 days apart,
                        // giving 2.0027, shown as "2.00" when time of day is ignored.
                        long b = dateee.getTime() - employee.getDatGroup().getTime();
                        float d = Long.valueOf(b).floatValue();
                        float c = d / (float) 31536000000L;//获得相隔年
                        String result = bb.format(c);

                        groupAgeText.setText(result != null ? result : "");
                    } else {
                        groupAgeText.setText("");
                    }
                } else if (cashTypeText.getText().toString().equals("生育")) {
                    childBirthDateText.setText(text);


                    DecimalFormat bb = new DecimalFormat("##0.00");
                    Date dateee = new Date();
                    dateee.setYear(year - 1900);
                    dateee.setMonth(month);
                    dateee.setDate(day);

                    // Same job-age sum as the marriage branch: the picked birth date minus the
                    // group date, in 365-day years to two decimals.
                    if (employee.getDatGroup() != null) {
                        long b = dateee.getTime() - employee.getDatGroup().getTime();
                        float d = Long.valueOf(b).floatValue();
                        float c = d / (float) 31536000000L;//获得相隔年
                        String result = bb.format(c);

                        groupAgeText.setText(result != null ? result : "");
                    } else {
                        groupAgeText.setText("");
                    }


                    updateSaveButtonState();

                }
            }
        }, year, month, day);

        // Dates after the present moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * 加载礼金金额
     */
    public void loadCashAmount(String cashType, String longevity) {
        HttpRequestHelper.HttpRequestBuilder cashMountbuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        cashMountbuilder.useGet();
        cashMountbuilder.setUrl(Urls.queryCashByLongevity.getValue());
        // The amount depends on both the type code and the longevity id.
        cashMountbuilder.addParam("cashType", cashType);
        cashMountbuilder.addParam("idLongevity", longevity);
        cashMountbuilder.setShowLoading();
        cashMountbuilder.setLoadingMessage("查询礼金金额");
        cashMountbuilder.setToken(AppUtil.getToken(getActivity()));
        cashMountbuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // A failed request or a missing "cash" key leaves the amount shown unchanged,
                // without any message.
                if (success) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String cash = jsonObject.getString("cash");
                    if (cash != null) {
                        cashAmountText.setText(cash);
                    }
                }
            }
        });
        cashMountbuilder.execute();
    }

    /**
     * When the adapter's isValid() returns true, only the lijinzhu dialog is shown and the
     * validator does not run. Otherwise validate() reports to onValidationSucceeded or
     * onValidationFailed.
     */
    private void validateOrWarn() {
        if (((FileAdapter) uploadRecycler.getAdapter()).isValid()) {
            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage(new StringBuilder("      ").
                    append(getResources().getString(R.string.lijinzhu)).toString()).setNegativeButton("确定", (dialog, id) -> {
                dialog.dismiss();
            }).create().show();
            return;
        }

        validator.validate();
    }

    /**
     * Returns "2" only while the type still reads 请选择 and the adapter's isValid() returns true; in
     * every other case it returns "1".
     */
    public String getSubmitFlag() {
        return (cashTypeText.getText().toString().equals("请选择") && ((((FileAdapter) uploadRecycler.getAdapter()).isValid()))) ? "2" : "1";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void loadPartnerByEmpNo(String empno) {
        // For a new form creatorText holds the user's own employee number, so entering that number
        // is refused and the field is emptied.
        if (creatorText.getText().toString().equals(empno)) {
            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      输入的工号不能是当前用户工号！").setNegativeButton("确定", (dialog, id) -> {
                dialog.dismiss();
            }).create().show();
            partnerEmpNoEdit.setText("");
        } else {
            // The spouse lookup sends the typed number together with the current user's sex.
            HashMap params = new HashMap();
            params.put("empNo", empno);
            params.put("sex", employee.getEmpSex());
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                    false,
                    null,
                    true,
                    RequestType.GET,
                    Urls.queryPersonalInfoByEmpNo.getValue(),
                    params,
                    AppUtil.getToken(getActivity()),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            if (success) {
                                JSONObject object = JSON.parseObject(result);
                                // Only an "emp" object with a non-empty empName fills the form. It
                                // sets both spouse flags to "1" and decides 是/否 from that person's
                                // own partner number. Otherwise the hint returns and the save
                                // state is re-checked.
                                JSONObject optionsObject = object.getJSONObject("emp");
                                if (optionsObject != null && !"".equals(optionsObject)) {
                                    String empName = optionsObject.getString("empName");
                                    String IdnUmber = optionsObject.getString("idNumber");
                                    String partnerEmpNo = optionsObject.getString("partnerEmpNo");
                                    if (empName != null && !"".equals(empName)) {

                                        partnerNameHint.setVisibility(View.GONE);
                                        partnerIdHint.setVisibility(View.GONE);
                                        partnerNameChecked = "1";
                                        partnerIdChecked = "1";
                                        partnerNameEdit.setText(empName);
                                        // Filling the ID runs the ID watcher, which re-checks the
                                        // value against the ID regex.
                                        partnerIdEdit.setText(IdnUmber == null ? "" : IdnUmber);
                                        if (partnerEmpNo != null && !"".equals(partnerEmpNo)) {
                                            spouseIsEmployeeText.setText("是");
                                            partnerEmpNoLayout.setVisibility(View.VISIBLE);// 如果没有就已显隐来控制
                                            partnerEmpNoHint.setVisibility(View.VISIBLE);
                                        } else {
                                            spouseIsEmployeeText.setText("否");
                                            partnerEmpNoLayout.setVisibility(View.GONE);// 如果没有就已显隐来控制
                                            partnerEmpNoHint.setVisibility(View.GONE);
                                        }
                                        updateSaveButtonState();

                                        partnerEmpNoEdit.setSelection(empno.length());

                                    } else {
                                        updateSaveButtonState();
                                        partnerEmpNoHint.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
            );
            HttpRequestHelper.executeRequest(getActivity(), options);
        }
    }

    /**
     * Greys out and disables the date, type and child fields, and locks the attachment list. The
     * three spouse edit fields only change colour and stay enabled. The save button is switched
     * off as well.
     */
    public void disableEditing() {
        childBirthDateText.setEnabled(false);
        childBirthDateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

        marryDateText.setEnabled(false);
        marryDateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

        spouseIsEmployeeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

        cashTypeText.setEnabled(false);
        cashTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

        childNameEdit.setEnabled(false);
        childBirthNoEdit.setEnabled(false);
        childNameEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        childBirthNoEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

        partnerEmpNoEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        partnerNameEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        partnerIdEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));


        saveBtn.setEnabled(false);
        ((FileAdapter) uploadRecycler.getAdapter()).cancelEdit();
    }

    /**
     * Reverses disableEditing's colours and enabled states and shows the attachment block. It does
     * not touch the save button; callers re-check it with updateSaveButtonState where needed.
     */
    public void enableEditing() {
        childBirthDateText.setEnabled(true);
        childBirthDateText.setTextColor(Color.BLACK);

        marryDateText.setEnabled(true);
        marryDateText.setTextColor(Color.BLACK);

        spouseIsEmployeeText.setTextColor(Color.BLACK);

        cashTypeText.setEnabled(true);
        cashTypeText.setTextColor(Color.BLACK);

        childNameEdit.setEnabled(true);
        childNameEdit.setTextColor(Color.BLACK);
        childBirthNoEdit.setEnabled(true);
        childBirthNoEdit.setTextColor(Color.BLACK);

        partnerEmpNoEdit.setTextColor(Color.BLACK);
        partnerNameEdit.setTextColor(Color.BLACK);
        partnerIdEdit.setTextColor(Color.BLACK);
        attachmentLayout.setVisibility(View.VISIBLE);


        ((FileAdapter) uploadRecycler.getAdapter()).setEdit();
    }

    /**
     * Same choice as in handleBackPressed. Here 继续编辑 also resets the title to 取消 and re-checks the
     * save button, putting the form back into edit state.
     */
    public void confirmDiscardEdit() {
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("           是否放弃编辑内容？").setNegativeButton("放弃", (dialog, whichButton) -> {
            resetForm();
            dialog.dismiss();
            getActivity().finish();
        }).setPositiveButton("继续编辑", (dialog, which) -> {
            optionsMenu.getItem(0).setTitle("取消");
            enableEditing();
            dialog.dismiss();
            updateSaveButtonState();
        }).create().show();
    }

    /**
     * An existing record is reloaded from cashgiftRecord. A new form is blanked; each setText
     * fires its field's watcher, which resets the matching flag. Attachments are removed only when
     * the adapter's isValid() returns false.
     */
    void resetForm() {
        if (cashgiftRecord != null) {
            loadDetailData();
        } else {
            cashTypeText.setText("请选择");
            cashAmountText.setText("");
            spouseIsEmployeeText.setText(R.string.pleaselect);
            partnerEmpNoEdit.setText("");
            partnerNameEdit.setText("");
            partnerIdEdit.setText("");
            marryDateText.setText(R.string.pleaselect);
            childBirthDateText.setText(R.string.pleaselect);
            childNameEdit.setText("");
            childBirthNoEdit.setText("");

            if (!((FileAdapter) uploadRecycler.getAdapter()).isValid()) {
                ((FileAdapter) uploadRecycler.getAdapter()).removeAllFile();
            }
        }
    }

    /**
     * For an existing record, save is enabled only when the current form differs from the record
     * by equals. For a new form, each type and 是/否 pair needs its own set of "1" flags. Any other
     * type or spouse text leaves the button as it was.
     */
    void updateSaveButtonState() {
        if (cashgiftRecord != null) {
            if (collectFormBean().equals(cashgiftRecord)) {
                saveBtn.setEnabled(false);
            } else {
                saveBtn.setEnabled(true);
            }
        } else if (!newFormStarted) {
            if (cashTypeText.getText().toString().equals("结婚")) {
                if (spouseIsEmployeeText.getText().toString().equals("是")) {
                    // Marriage with 是 needs the spouse name, ID, spouse-employee, marriage date
                    // and attachment flags all to be "1".
                    if ("1".equals(partnerNameChecked) && "1".equals(partnerIdChecked) && "1".equals(spouseEmpChecked) && "1".equals(marryDateChecked) && "1".equals(fileChecked)) {
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setEnabled(false);
                    }
                } else if (spouseIsEmployeeText.getText().toString().equals("否")) {
                    if ("1".equals(partnerNameChecked) && "1".equals(partnerIdChecked) && "1".equals(marryDateChecked) && "1".equals(fileChecked)) {
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setEnabled(false);
                    }
                }
            } else if (cashTypeText.getText().toString().equals("生育")) {
                if (spouseIsEmployeeText.getText().toString().equals("是")) {
                    // Birth checks the child name and birth-number flags plus the spouse and
                    // attachment flags. The child's birth date is not among them.
                    if ("1".equals(childNameChecked) && "1".equals(childBirthNoChecked) && "1".equals(partnerNameChecked) && "1".equals(partnerIdChecked) && "1".equals(spouseEmpChecked) && "1".equals(fileChecked)) {
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setEnabled(false);
                    }
                } else if (spouseIsEmployeeText.getText().toString().equals("否")) {
                    if ("1".equals(childNameChecked) && "1".equals(childBirthNoChecked) && "1".equals(partnerNameChecked) && "1".equals(partnerIdChecked) && "1".equals(fileChecked)) {
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * 校验通过时调用的回调方法
     */
    @Override
    public void onValidationSucceeded() {
        // With an H id, an unchanged form is refused with a dialog. A changed one is sent to the
        // update URL with both ids. Without one, the bean is kept in cachedBean and sent to the
        // insert URL with the user's deptNo. Dates are serialised as yyyy-MM-dd'T'HH:mm:ss.
        if (cashgiftApplyHId != null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            CashgiftApplyB origin = cashgiftRecord != null ? cashgiftRecord : cachedBean;
            CashgiftApplyB b = collectFormBean();

            if (b.equals(origin)) {
                new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("        请修改信息后再做保存！").setNegativeButton("确定", new DialogDismissListener2(this)).create().show();
                return;
            }

            b.setCashgiftApplyHId(cashgiftApplyHId);
            b.setCashgiftApplyBId(cashgiftApplyBId);
            JSONObject object = new JSONObject();
            // The Gson tree is re-parsed by fastjson so that "cashgiftB" holds a nested object,
            // giving a body like {"cashgiftB":{...}} rather than a quoted string.
            object.put("cashgiftB", JSON.parse(gson.toJsonTree(b).getAsJsonObject().toString()));
            HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            builder.usePost();
            builder.setUrl(Urls.updateCashgift.getValue());
            builder.setToken(AppUtil.getToken(getActivity()));
            builder.setBody(object.toJSONString());
            builder.setShowLoading();
            builder.setLoadingMessage("信息修改中");
            builder.setCallback(new CashgiftSaveCallback(this, gson));

            builder.execute();
        } else {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject object = new JSONObject();
            cachedBean = collectFormBean();
            object.put("cashgiftB", JSON.parse(gson.toJsonTree(cachedBean).getAsJsonObject().toString()));
            HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            builder.usePost();
            builder.setUrl(Urls.insertCashgift.getValue());
            builder.setToken(AppUtil.getToken(getActivity()));
            builder.addParam("deptNo", employee.getDeptNo());
            builder.setLoadingMessage("信息新增中");
            builder.setBody(object.toJSONString());
            builder.setShowLoading();
            builder.setCallback(new CashgiftApplyCallback(this, gson));

            builder.execute();
        }
    }

    /**
     * 校验失败时调用的回调方法
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Display error messages
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                String msg = error.getCollatedErrorMessage(getActivity());
                EditText editText = (EditText) error.getView();

                editText.setError(msg);

                if (errors.indexOf(error) == 0) {
                    editText.requestFocus();
                }
            } else if (error.getView() instanceof TextView) {
                String msg = error.getCollatedErrorMessage(getActivity());
                TextView editText = (TextView) error.getView();

                editText.setError(msg);

                if (errors.indexOf(error) == 0) {
                    editText.requestFocus();
                }
            }
        }
    }

    /**
     * 设置检查表单是否已经被改变
     */
    public void checkFormChanged() {
        // Rebuilds only the name, sex, type and type-specific spouse and child fields and compares
        // them with the loaded record. formSaved becomes true only when they are equal. A new form
        // leaves formSaved untouched.
        if (cashgiftRecord != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            String cashgiftType = cashTypeText.getText().toString();
            String spouseName = partnerNameEdit.getText().toString();
            String spouseId = partnerIdEdit.getText().toString();

            String marryDate = marryDateText.getText().toString();
            String childName = childNameEdit.getText().toString();
            String bearNo = childBirthNoEdit.getText().toString();
            String childBirthDate = childBirthDateText.getText().toString();

            CashgiftApplyB b = new CashgiftApplyB();
            b.setEmpName(employee.getEmpName());
            b.setEmpSex(employee.getEmpSex());

            if ("结婚".equals(cashgiftType)) {
                b.setCashType("1");
                b.setSpouseName(spouseName);
                b.setSpouseId(spouseId);
                try {
                    // A date that fails to parse is only printed, leaving that date null on the
                    // bean.
                    b.setRegistDate(f.parse(marryDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ("生育".equals(cashgiftType)) {
                b.setSpouseName(spouseName);
                b.setSpouseId(spouseId);
                b.setCashType("2");
                b.setChildrenName(childName);
                try {
                    b.setChildrenBirthDate(f.parse(childBirthDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                b.setChildrenBirthno(bearNo);
            }
            if (cashgiftRecord.equals(b)) {
                formSaved = true;
            } else {
                formSaved = false;
            }
        }
    }

    private CashgiftApplyB collectFormBean() {
        // Reads every input into a fresh bean: the apply date is now, the spouse number is
        // included only while 是 is shown, and a date that fails to parse stays null. It is used
        // both to send data and to compare against the loaded record.
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String infoLongevity = employee.getInfoLongevity();
        String applyLongevityId = employee.getIdLongevity();
        String cashgiftType = cashTypeText.getText().toString();
        String mobilePhone = mobileText.getText().toString();
        String spouseEmpno = partnerEmpNoEdit.getText().toString();
        String spouseName = partnerNameEdit.getText().toString();
        String spouseId = partnerIdEdit.getText().toString();
        String marryDate = marryDateText.getText().toString();
        String childName = childNameEdit.getText().toString();
        String bearNo = childBirthNoEdit.getText().toString();
        String childBirthDate = childBirthDateText.getText().toString();

        CashgiftApplyB b = new CashgiftApplyB();
        b.setApplyDate(new Date());
        // An empty applyAgeText (no birth date) counts as 0. Any other text must hold a number, or
        // NumberFormatException is thrown.
        b.setApplyAge(Float.parseFloat(applyAgeText.getText().length() > 0 ? applyAgeText.getText().toString() : "0"));
        b.setAppendix(((FileAdapter) uploadRecycler.getAdapter()).getAffixNo());

        if (employee.getDatGroup() != null) {
            DecimalFormat bb = new DecimalFormat("##0.00");
            // Long division gives whole years before formatting. Exactly 1,000 days is
            // 86,400,000,000 ms, which divided by 31,536,000,000 gives 2, formatted as "2.00" and
            // stored as 2.0.
            long applyTime = (new Date()).getTime() - employee.getDatGroup().getTime();
            String result = bb.format(applyTime / 31536000000L);//获得相隔年
            b.setApplyJobAge(Float.parseFloat(result));
        } else {
            b.setApplyJobAge(null);
        }
        b.setEmpName(employee.getEmpName());
        b.setEmpSex(employee.getEmpSex());
        b.setMobilePhone(mobilePhone);
        b.setApplyLongevity(infoLongevity);
        b.setApplyLongevityId(applyLongevityId);
        // Replaces the job age computed just above with the figure shown in groupAgeText, when it
        // shows one. That text must then parse as a float.
        if (groupAgeText.getText().length() > 0) {
            b.setApplyJobAge(Float.valueOf(groupAgeText.getText().toString()));
        }
        b.setPrePerformance(prePerformance);
        b.setWeChatNo(employee.getWeChatNo() != null ? employee.getWeChatNo() : "");

        if (spouseIsEmployeeText.getText().toString().equals("是")) {
            b.setSpouseEmpNo(spouseEmpno);
        }
        b.setSpouseName(spouseName);
        b.setSpouseId(spouseId);
        if ("结婚".equals(cashgiftType)) {
            b.setCashType("1");
            try {
                b.setRegistDate(f.parse(marryDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("生育".equals(cashgiftType)) {
            b.setCashType("2");
            b.setChildrenName(childName);
            try {
                b.setChildrenBirthDate(f.parse(childBirthDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            b.setChildrenBirthno(bearNo);
        }
        return b;
    }

}
