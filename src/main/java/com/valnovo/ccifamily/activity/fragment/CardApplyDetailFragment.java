/*
 * Shows one bank card change application and lets the employee create, edit, save and submit it.
 * onCreate parses the application JSON passed in the arguments. When there is none, the fragment
 * runs in create mode; otherwise it reads the status and id, which decide whether the menu and
 * buttons allow editing. onCreateView binds the views and sets up the image upload adapter. It
 * starts the lookups for old cards, personal info, regions and attachment rules, then calls
 * fillForm plus disableEditing, or enableEditing. Saving goes through the Saripaar validator into
 * onValidationSucceeded, which sends an insert or an update; submitting posts a state change only.
 * The first menu item's title ("编辑" = edit, "取消" = cancel) is the shared edit-mode flag read by
 * onCreateOptionsMenu, onOptionsItemSelected, handleBack and showDiscardDialog.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.DebitCardApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.UiHelper;

/**
 * The fragment is its own click listener for save, submit, province and city, and its own
 * validation listener, so the result of validator.validate() comes back to onValidationFailed or
 * onValidationSucceeded here.
 */
public class CardApplyDetailFragment extends BaseToolbarFragment implements View.OnClickListener, Validator.ValidationListener {

    public static final int defaultRequestCode = 0;
    /**
     * Written only by checkFormChanged, which does nothing without a loaded application; in create
     * mode it stays false and the submit click shows the save-first toast.
     */
    public boolean formUnchanged;
    public boolean pendingFlag;
    /**
     * Status code of the loaded application. Codes 0 and X are treated as editable (menu shown,
     * both buttons enabled); 1, 2 and S are read-only.
     */
    String applyStatus;
    String empName;
    String empNo;
    String previousBankCardNo;
    String previousBankName;
    String previousBankCardOwner;
    String weChatNo;
    String mobilePhoneNo;
    Long debitCardApplyHId;
    @NotEmpty(sequence = 1, message = "現開戶人銀行不能為空")
    @Order(value = 2)
    EditText currentBankNameInput;
    @NotEmpty(sequence = 1, message = "輸入銀行卡賬號不能為空")
    @Order(value = 1)
    EditText currentBankNoInput;
    @NotEmpty(sequence = 1, message = "開戶人姓名不能為空")
    @Order(value = 3)
    EditText currentOwnerInput;
    String currentBankCode;
    @NotEmpty(sequence = 1, message = "現開戶行號不能為空")
    @Order(value = 4)
    EditText subbranchCodeInput;
    @NotEmpty(sequence = 1, message = "現開戶支行名稱不能為空")
    @Order(value = 5)
    EditText subbranchNameInput;
    @NotEmpty(sequence = 1, message = "現開戶所屬省份不能為空")
    @Order(value = 6)
    TextView provinceText;
    /**
     * Starts empty, so the province dialog lists nothing until this is filled. cityMap is keyed by
     * the exact province text shown in provinceText.
     */
    List<String> provinceList = new ArrayList<>();
    Map<String, List<String>> cityMap = new HashMap<>();
    @NotEmpty(sequence = 1, message = "現開戶所屬城市不能為空")
    @Order(value = 7)
    TextView cityText;
    String deptNo;
    private TextView changeDateText;
    private TextView applyDateText;
    private Menu optionsMenu;
    private Validator validator;
    Button saveButton;
    Button receiveButton;
    private LinearLayout saveLayout;
    private TextView warningText;
    private EditText formNoText;
    TextView userText;
    TextView mobileText;
    TextView weChatText;
    TextView statusText;
    TextView previousBankNoText;
    TextView previousBankNameText;
    TextView previousOwnerText;
    /**
     * Kept in a field so fillForm can detach it while it sets the branch code in code, and attach
     * it again afterwards.
     */
    TextWatcher bankCodeWatcher;
    RecyclerView imageRecycler;
    List<TableColumnDesc> columnDescs;
    /**
     * Replaced by the parsed "types" array inside the loadColumnDescs callback.
     */
    private List<TableColumnDesc> loadedColumnDescs;
    /**
     * Items for the bank name dialog; created empty in onCreate before any request is sent.
     */
    private List<String> bankNames;
    private TextView instructionText;
    /**
     * Request code of the last activity started through the adapter's launcher. onActivityResult
     * treats a match as a single scanned file, but only after the 233 check.
     */
    private int pendingRequestCode;
    /**
     * Bean sent on the insert path; it stays in this field after the request is sent.
     */
    private DebitCardApplyB insertedCardApply;
    TextView photoWarningText;
    TextView fareInfoText;
    String pendingText;
    /**
     * Raw application JSON from the arguments; null means a new application. onCreateView reads it
     * again.
     */
    private String cardArgStr;
    DebitCardApplyB debitCardApply;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Passes files returned by pickers to the FileAdapter for upload. Non-OK results return at
     * once without calling super; all others are dispatched first and then passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Photo selection: each path in SELECTED_PHOTOS becomes a File, and all of them go to the
        // adapter in one upload call. An empty list uploads nothing.
        if (requestCode == 233) {
            if (data != null) {
                List<String> files = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String tag = data.getStringExtra("tag");
                File[] files1 = new File[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    String s = files.get(i);
                    File file = new File(s);
                    files1[i] = file;
                }

                if (files1.length > 0) {
                    ((FileAdapter) imageRecycler.getAdapter()).upload(files1);
                }
            }
        } else if (requestCode == pendingRequestCode) {
            // Exactly one file, built from the path in the "scan" extra.
            File[] files1 = new File[1];
            if (data != null) {
                String scan = data.getStringExtra("scan");
                files1[0] = new File(scan);
                ((FileAdapter) imageRecycler.getAdapter()).upload(files1);
            }
        } else if (requestCode == 19) {
            // Uploads the fixed file temp.jpg under the external storage root, so whatever this
            // request code launched must have written its output there.
            File flierRef = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) imageRecycler.getAdapter()).upload(new File[]{flierRef});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A save click only validates; the actual request is sent from onValidationSucceeded.
            case R.id.save_btn:
                if (debitCardApply != null) {
                    validator.validate();
                } else {
                    validator.validate();
                }
                break;
            case R.id.subbranch_prov:
                showSelectDialog(provinceList, provinceText);
                break;
            // The city list is looked up by the current province text. With no province chosen, or
            // one that is not a key, the click does nothing.
            case R.id.subbranch_city:
                if (cityMap.containsKey(provinceText.getText().toString())) {
                    showSelectDialog(cityMap.get(provinceText.getText().toString()), cityText);
                }
                break;
            // Submitting needs the three card fields to match the loaded application
            // (checkFormChanged) and at least three files in the adapter. It then posts state "1"
            // for the saved id.
            case R.id.detail_qianshou:
                checkFormChanged();
                if (formUnchanged) {
                    if (((FileAdapter) imageRecycler.getAdapter()).fileList.size() < 3) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示")
                                .setMessage("    至少上传三张图片！（银行卡、身份证、厂牌）")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        return;
                    }
                    // Only the id and the target state are sent, not the field values, which is
                    // why unsaved edits must block submission.
                    HashMap<String, Object> stateParams = new HashMap<>();
                    stateParams.put("debitCardApplyHId", debitCardApplyHId);
                    stateParams.put("state", "1");
                    HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(false, null, true,
                            RequestType.POST, Urls.updateDebitCardState.getValue(),
                            stateParams, null,
                            AppUtil.getToken(getActivity()), new CardApplySubmitCallback(this)));
                } else {
                    Toast.makeText(getActivity(), "请先保存再提交", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so debitCardApply, applyStatus and the validator are
        // ready when the views are bound.
        super.onCreate(savedInstanceState);


        getActivity().setTitle("银行卡变更申请");
        setHasOptionsMenu(true);
        bankNames = new ArrayList<>();
        // The callback receives this fragment. The request is started before the arguments are
        // parsed.
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "法人信息查询中",
                false, RequestType.POST, Urls.queryColumnDesc.getValue(),
                UiHelper.pairMap("tableName", "PD_EMPLOYEE", "columnName", "CORPORATION"), AppUtil.getToken(getActivity()),
                new CardApplyTypesCallback(this)));

        // getArguments() must be non-null, but the key may be absent. fastjson returns null for
        // null text, which leaves debitCardApply null and puts the fragment in create mode.
        cardArgStr = getArguments().getString("debitCardApplyBstr");
        debitCardApply = JSON.parseObject(cardArgStr, DebitCardApplyB.class);
        if (debitCardApply != null) {
            String debitCardFormNo = debitCardApply.getDebitCardFormNo();
            applyStatus = debitCardApply.getDebitCardApplyStatus();
            debitCardApplyHId = debitCardApply.getDebitCardApplyHId();
        }
        // The menu is shown for a new application and for existing ones in status 0 or X. Any
        // other status hides the edit/cancel item.
        if (debitCardApplyHId != null) {
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
        } else {
            setHasOptionsMenu(true);
        }

        // BURST mode runs every rule and reports all failures together; onValidationFailed then
        // shows only the first.
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.BURST);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The first item's title is the edit-mode flag. "取消" means the form is editable and "编辑"
        // means read-only, so a new application starts editable and an existing one read-only.
        new MenuInflater(getActivity()).inflate(R.menu.bianji_menu, menu);
        optionsMenu = menu;
        if (debitCardApplyHId == null) {
            menu.getItem(0).setTitle("取消");
        } else {
            menu.getItem(0).setTitle("编辑");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, configures the upload adapter, starts the lookup requests, then puts
        // the form into view or edit mode using the state set in onCreate.
        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        warningText = view.findViewById(R.id.yanzheng);
        photoWarningText = view.findViewById(R.id.yanzhengphoto);
        formNoText = view.findViewById(R.id.detail_danhao);
        userText = view.findViewById(R.id.detail_yonghu);
        mobileText = view.findViewById(R.id.detail_shoujihao);
        weChatText = view.findViewById(R.id.detail_weinxinhao);
        statusText = view.findViewById(R.id.detail_types);
        previousBankNoText = view.findViewById(R.id.detail_pastbankno);
        previousBankNameText = view.findViewById(R.id.detail_pastbankname);
        previousOwnerText = view.findViewById(R.id.detail_pastperson);
        currentBankNameInput = view.findViewById(R.id.nowbankname);
        currentBankNoInput = view.findViewById(R.id.detail_nowbankno);
        fareInfoText = view.findViewById(R.id.detail_fareninfo);
        currentOwnerInput = view.findViewById(R.id.detail_nowperson);
        subbranchCodeInput = view.findViewById(R.id.subbranch_code);
        subbranchNameInput = view.findViewById(R.id.subbranch_name);
        provinceText = view.findViewById(R.id.subbranch_prov);
        provinceText.setOnClickListener(this);
        cityText = view.findViewById(R.id.subbranch_city);
        cityText.setOnClickListener(this);
        applyDateText = view.findViewById(R.id.detail_applydate);
        changeDateText = view.findViewById(R.id.detail_changedate);
        saveLayout = view.findViewById(R.id.save_layout);
        saveButton = view.findViewById(R.id.save_btn);
        receiveButton = view.findViewById(R.id.detail_qianshou);
        instructionText = view.findViewById(R.id.detail_shuom);

        imageRecycler = view.findViewById(R.id.upload_image);
        // Horizontal with reverse layout, so the first item sits at the right end of the row.
        imageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        imageRecycler.setHasFixedSize(false);
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        adapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        adapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, adapter, "cardbian", "Y", "N");
        adapter.setIsHaveMSImg("N");
        adapter.setPickMode("photo");
        adapter.setEdit();
        // The adapter launches pickers through this hook so results return to this fragment's
        // onActivityResult. The code is stored first so the scan branch can recognise it.
        adapter.setActivityLauncher(new FileAdapter.ActivityLauncher() {
            @Override
            public void startActivity(Intent intent, Integer requestCode) {
                pendingRequestCode = requestCode;
                CardApplyDetailFragment.this.startActivityForResult(intent, requestCode);
            }
        });
        adapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
            }
        });
        adapter.enableIdCard();
        imageRecycler.setAdapter(adapter);

        // Once the branch code is 12 or more characters, every further change sends another
        // lookup. Typing a 13th digit, for example, sends a second request with the 13-character
        // code.
        bankCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = subbranchCodeInput.getText().toString();
                if (s1.length() >= 12) {
                    HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(false,
                            null, false, RequestType.POST, Urls.queryBankBranchInfo.getValue(),
                            UiHelper.singletonMap("branchNo", s1), AppUtil.getToken(getActivity()),
                            new CardBankBranchCallback(CardApplyDetailFragment.this)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Attached here only in create mode. For an existing application fillForm attaches it
        // after setting the code, so the initial setText sends no lookup.
        if ((cardArgStr = getArguments().getString("debitCardApplyBstr")) == null) {
            subbranchCodeInput.addTextChangedListener(bankCodeWatcher);
        }
        loadedColumnDescs = new ArrayList<>();
        // The old-card and personal-info lookups both report back to this fragment through their
        // callbacks.
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(RequestType.POST,
                Urls.queryOldCards.getValue(), null, null, AppUtil.getToken(getActivity()),
                new CardDebitCardCallback(this)));
            HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(false,
                    null, true, RequestType.POST, Urls.queryPersonalInfo.getValue(),
                    AppUtil.getToken(getActivity()), new CardApplyEmployeeCallback(this)));

        // Region data for the province and city pickers is loaded through the builder API, with a
        // loading message.
        HttpRequestHelper.HttpRequestBuilder builder =
                new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.queryAdminRegionTwo.getValue());
        builder.loadingMessage("省市县信息加载中...");
        builder.token(AppUtil.getToken(getContext()));
        builder.callback(new AdminRegionCallback(CardApplyDetailFragment.this));
        builder.send();

        CommonActionHelper.loadAffixDemand(getActivity(), "DEBIT_CARD_APPLY", imageRecycler, instructionText, false);
        instructionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint page path is built from the base URL and the user's site number: site N
                // opens pageHint/cardApplyInfo_N.jsp.
                String siteNo = AppUtil.getSiteNo(getActivity());
                Intent intent=new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url",Urls.base.getValue()+"pageHint/cardApplyInfo_"+siteNo+".jsp");
                startActivity(intent);
            }
        });
        // The card number is right-aligned when the field loses focus. On focus it switches to
        // left-aligned and shows the warning if the field is empty or blank.
        currentBankNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    currentBankNoInput.setGravity(Gravity.RIGHT);
                } else {
                    if (UiHelper.getTrimmedText(currentBankNoInput) == null || "".equals(currentBankNoInput.getText().toString().trim())) {
                        warningText.setVisibility(View.VISIBLE);
                    } else {
                        warningText.setVisibility(View.GONE);
                    }
                    currentBankNoInput.setGravity(Gravity.LEFT);
                }
            }
        });
        currentBankNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = currentBankNoInput.getText().toString().trim();
                // The warning is hidden only for 16 to 20 digits after trimming. Fifteen digits,
                // or digits with an inner space, keep it visible.
                if (s1.matches("\\d{16,20}")) {
                    warningText.setVisibility(View.GONE);
                } else {
                    warningText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the bank name field opens the list dialog built from bankNames.
        currentBankNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankNameDialog(CardApplyDetailFragment.this);
            }
        });
        // Must be set before any save click can call validate().
        validator.setValidationListener(this);
        saveButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        // Existing applications open read-only, and disableEditing hides the save area. Status 0
        // or X shows it again with both buttons enabled. New applications open editable with
        // submit disabled.
        if (debitCardApply != null) {
            fillForm();
            disableEditing();
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                saveLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(true);
                receiveButton.setEnabled(true);
            }
        } else {
            enableEditing();
            saveButton.setEnabled(true);
            receiveButton.setEnabled(false);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action depends on the item's current title. Cancel reverts the form to the loaded
        // application, or clears bank name, number and dates for a new one. Edit re-enables the
        // fields.
        if (item.getItemId() == R.id.menu_item_bianji) {
            if ("取消".equals(item.getTitle())) {
                item.setTitle("编辑");
                disableEditing();
                if (debitCardApply != null) {
                    fillForm();
                } else {
                    currentBankNameInput.setText("");
                    currentBankNameInput.setHint(R.string.bank_type_hint);
                    currentBankNoInput.setText("");
                    currentBankNoInput.setHint(R.string.bank_no_hint);
                    applyDateText.setText("");
                    changeDateText.setText("");
                }
            } else if ("编辑".equals(item.getTitle())) {
                item.setTitle("取消");
                enableEditing();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown: the loop breaks after one toast, and errors arrive in
        // @Order sequence.
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(getActivity());

            // 显示错误消息
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Repeats the 16–20 digit rule from the text watcher, because the visible warning alone
        // does not stop a save.
        String trueName = currentBankNoInput.getText().toString().trim();
        if (!trueName.matches("\\d{16,20}")) {
            Toast.makeText(getActivity(), "银行账号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same three-file minimum as submit, checked against the adapter's current fileList.
        if (((FileAdapter) imageRecycler.getAdapter()).fileList.size() < 3) {
            Toast.makeText(getActivity(), "至少上传三张图片!（银行卡、身份证、厂牌）", Toast.LENGTH_SHORT).show();
            return;
        }
        // A known id means update: the bean gets the existing H and B ids and is sent as "debitB"
        // in the body. Without an id it is an insert, with deptNo and empNo as parameters.
        if (debitCardApplyHId != null) {
            // Disabled before the request is sent; nothing in this method enables it again.
            saveButton.setEnabled(false);
            // The bean is serialised by Gson with this date pattern, then parsed by fastjson so it
            // can sit inside a fastjson JSONObject body.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            DebitCardApplyB application = buildApplyBean();
            application.setDebitCardApplyHId(debitCardApplyHId);
            application.setDebitCardApplyBId(debitCardApply.getDebitCardApplyBId());
            JSONObject body = new JSONObject();
            body.put("debitB", JSON.parse(gson.toJsonTree(application).getAsJsonObject().toString()));
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                    true, RequestType.POST, Urls.updateDebitCard.getValue(),
                    null, body,
                    AppUtil.getToken(getActivity()), new CardApplySaveCallback(this));
            HttpRequestHelper.request(getActivity(), options);
        } else {
            saveButton.setEnabled(false);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            insertedCardApply = buildApplyBean();
            HashMap<String, Object> params = new HashMap<>();
            params.put("deptNo", deptNo);
            params.put("empNo", empNo);
            JSONObject body = new JSONObject();
            body.put("debitB", JSON.parse(gson.toJsonTree(insertedCardApply).getAsJsonObject().toString()));
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                    true, RequestType.POST, Urls.insertDebitCard.getValue(),
                    params, body,
                    AppUtil.getToken(getActivity()), new DebitCardSaveCallback(this));
            HttpRequestHelper.request(getActivity(), options);
        }
        // Set as soon as the request is dispatched, before any response arrives.
        getActivity().setResult(Activity.RESULT_OK);
    }

    private DebitCardApplyB buildApplyBean() {
        // Combines the profile and previous-card fields held in the fragment with the trimmed
        // current inputs and the adapter's affix group number. Ids are not set here; the update
        // path adds them afterwards.
        DebitCardApplyB application = new DebitCardApplyB();
        application.setEmpName(empName);
        application.setEmpNo(empNo);
        application.setMobilePhoneNo(mobilePhoneNo);
        application.setWeChatNo(weChatNo);
        application.setPreviousBankCardNo(previousBankCardNo);
        application.setPreviousBankName(previousBankName);
        application.setPreviousBankCardOwner(previousBankCardOwner);
        application.setCurrentBankCardNo(currentBankNoInput.getText().toString().trim());
        application.setCurrentBankName(currentBankNameInput.getText().toString().trim());
        application.setCurrentBankCardOwner(currentOwnerInput.getText().toString().trim());
        application.setSalaryBankCode(subbranchCodeInput.getText().toString().trim());
        application.setSalaryBankName(subbranchNameInput.getText().toString().trim());
        application.setCurrentBankCode(currentBankCode);
        application.setProvince(provinceText.getText().toString().trim());
        application.setCity(cityText.getText().toString().trim());
        application.setAffixGroupNo(((FileAdapter) imageRecycler.getAdapter()).getAffixNo());

        return application;
    }

    final void fillForm() {
        // Requires debitCardApply to be non-null. Detaching the watcher keeps setText on the
        // branch code from sending a lookup; it is attached again at the end.
        subbranchCodeInput.removeTextChangedListener(bankCodeWatcher);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

        formNoText.setText(debitCardApply.getDebitCardFormNo() == null ? "" : debitCardApply.getDebitCardFormNo());
        // Shown as "empNo-creatorName"; by Java string concatenation, a missing part prints as
        // "null".
        userText.setText(debitCardApply.getEmpNo() + "-" + debitCardApply.getCreaterName());
        mobileText.setText(debitCardApply.getMobilePhoneNo() == null ? "" : debitCardApply.getMobilePhoneNo());
        weChatText.setText(debitCardApply.getWeChatNo() == null ? "暂无数据" : debitCardApply.getWeChatNo());

        // The adapter keeps its current affix number when the application has none.
        String imageNo = debitCardApply.getAffixGroupNo();
        if (imageNo != null) {
            ((FileAdapter) imageRecycler.getAdapter()).setAffixNo(imageNo);
        }

        // Status 0 shows the create date; 1, 4, 2, S and X show the apply date. X adds the reject
        // reason in parentheses when present. Any other code leaves the status and apply date
        // texts unchanged.
        String debitCardApplyStatus = debitCardApply.getDebitCardApplyStatus();
        if (debitCardApplyStatus != null) {
            if ("0".equals(debitCardApplyStatus)) {
                statusText.setText("开立");
                applyDateText.setText(debitCardApply.getCreateDate() != null ? sdf.format(debitCardApply.getCreateDate()) : "");
            } else if ("1".equals(debitCardApplyStatus)) {
                statusText.setText("确认");
                applyDateText.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("4".equals(debitCardApplyStatus)) {
                statusText.setText("结案");
                applyDateText.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("2".equals(debitCardApplyStatus)) {
                statusText.setText("核准");
                applyDateText.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("S".equals(debitCardApplyStatus)) {
                statusText.setText("审核中");
                applyDateText.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("X".equals(debitCardApplyStatus)) {
                applyDateText.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
                if (debitCardApply.getRejectReason() != null) {
                    statusText.setText(UiHelper.newBuilderFromString("驳回 (")
                            .append(debitCardApply.getRejectReason()).append(")").toString());
                } else {
                    statusText.setText("驳回");
                }
            }
        } else {
            statusText.setText("");
        }

        previousBankNoText.setText(debitCardApply.getPreviousBankCardNo() != null ?
                debitCardApply.getPreviousBankCardNo() : "暂无数据");
        previousBankNameText.setText(debitCardApply.getPreviousBankName() != null ?
                debitCardApply.getPreviousBankName() : "暂无数据");
        previousOwnerText.setText(debitCardApply.getPreviousBankCardOwner() != null ?
                debitCardApply.getPreviousBankCardOwner() : "暂无数据");

        currentBankNameInput.setText(debitCardApply.getCurrentBankName());
        currentBankNoInput.setText(debitCardApply.getCurrentBankCardNo());
        currentOwnerInput.setText(debitCardApply.getCurrentBankCardOwner());
        // Without a valid date, the change date shows a message that it is set after approval.
        changeDateText.setText(debitCardApply.getValidDate() != null ? sdf.format(debitCardApply.getValidDate()) : "审核通过后获得");
        subbranchCodeInput.setText(debitCardApply.getSalaryBankCode());
        subbranchNameInput.setText(debitCardApply.getSalaryBankName());
        provinceText.setText(debitCardApply.getProvince());
        cityText.setText(debitCardApply.getCity());

        subbranchCodeInput.addTextChangedListener(bankCodeWatcher);
    }

    /**
     * Reads the menu title as the edit state. Read-only closes the activity; editing asks first
     * whether to discard. optionsMenu is set only in onCreateOptionsMenu, which must have run.
     */
    public void handleBack() {
        if (optionsMenu.getItem(0).getTitle().equals("编辑")) {
            getActivity().finish();
        } else if (optionsMenu.getItem(0).getTitle().equals("取消")) {
            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("           是否放弃编辑内容？").setNegativeButton("放弃",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding restores the form before the activity finishes.
                            resetForm(CardApplyDetailFragment.this);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    public void showDiscardDialog() {
        // The same discard prompt, but without finishing. Continuing to edit forces the title back
        // to cancel and enables the fields again.
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       是否放弃编辑内容？").setNegativeButton("放弃",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetForm(CardApplyDetailFragment.this);
                        dialog.dismiss();
                    }
                }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                optionsMenu.getItem(0).setTitle("取消");
                enableEditing();
                dialog.dismiss();
            }
        }).create().show();
    }

    static void resetForm(CardApplyDetailFragment fragment) {
        // Static so listeners and callbacks holding a fragment can reset it. An existing
        // application reloads through fillForm. A new one clears its inputs to hints and removes
        // all files when the adapter reports them as not valid.
        if (fragment.debitCardApply != null) {
            fragment.fillForm();
        } else {
            fragment.currentBankNameInput.setText(R.string.pleaselect);
            fragment.currentBankNoInput.setText("");
            fragment.currentBankNoInput.setHint(R.string.bank_no_hint);
            fragment.currentOwnerInput.setText("");
            fragment.currentOwnerInput.setHint(R.string.bank_name_hint);
            fragment.applyDateText.setText("");
            fragment.changeDateText.setText("");

            if (!((FileAdapter) fragment.imageRecycler.getAdapter()).isValid()) {
                ((FileAdapter) fragment.imageRecycler.getAdapter()).removeAllFile();
            }
        }
    }

    // Enables the save and submit buttons according to the application status.
    static void updateButtonStates(CardApplyDetailFragment fragment) {
        // Status 0 or X enables both buttons; 1, 2 or S disables both. Any other code, including
        // null for a new application, enables save only.
        if (!"0".equals(fragment.applyStatus) && !"X".equals(fragment.applyStatus)) {
            if (!"1".equals(fragment.applyStatus) && !"2".equals(fragment.applyStatus) && !"S".equals(fragment.applyStatus)) {
                fragment.saveButton.setEnabled(true);
                fragment.receiveButton.setEnabled(false);
            } else {
                fragment.saveButton.setEnabled(false);
                fragment.receiveButton.setEnabled(false);
            }
        } else {
            fragment.saveButton.setEnabled(true);
            fragment.receiveButton.setEnabled(true);
        }
    }

    static void showBankNameDialog(CardApplyDetailFragment fragment) {
        // Lists bankNames in stored order, so an empty list gives an empty dialog. The choice is
        // handled by CardApplyTypeDialogClickListener with this fragment.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment.getActivity());
        builder1.setItems(fragment.bankNames.toArray(new String[0]), new CardApplyTypeDialogClickListener(fragment));
        builder1.create().show();
    }

    @SuppressLint("ResourceAsColor")
    public void disableEditing() {
        ((FileAdapter) imageRecycler.getAdapter()).cancelEdit();
        currentBankNameInput.setEnabled(false);
        currentBankNoInput.setEnabled(false);
        subbranchCodeInput.setEnabled(false);
        subbranchNameInput.setEnabled(false);
        provinceText.setEnabled(false);
        cityText.setEnabled(false);
        currentBankNoInput.setTextColor(getResources().getColor(R.color.grey_8));
        currentBankNameInput.setTextColor(getResources().getColor(R.color.grey_8));
        subbranchCodeInput.setTextColor(getResources().getColor(R.color.grey_8));
        subbranchNameInput.setTextColor(getResources().getColor(R.color.grey_8));
        provinceText.setTextColor(getResources().getColor(R.color.grey_8));
        cityText.setTextColor(getResources().getColor(R.color.grey_8));
        saveLayout.setVisibility(View.GONE);
    }

    private void showSelectDialog(List<String> sel, final TextView view) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        // Writes the chosen item into the given view. Choosing a different province clears the
        // city, so a city from the previous province cannot remain.
        builder1.setItems(sel.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the item back from the dialog's list adapter, which holds the same strings
                // as sel, in the same order.
                String item = ((AlertDialog) dialog).getListView().getAdapter().getItem(which).toString();
                if (view.getId() == R.id.subbranch_prov) {
                    if (!UiHelper.textViewEquals(provinceText, item)) {
                        cityText.setText("");
                    }
                }
                view.setText(item);
                dialog.dismiss();
            }
        });
        builder1.create().show();
    }

    public void checkFormChanged() {
        // Compares a bean holding only the three current card fields with the loaded application.
        // The result depends on how DebitCardApplyB.equals treats the other fields. For a new
        // application nothing runs and formUnchanged keeps its old value.
        if (debitCardApply != null) {
            DebitCardApplyB applyB = new DebitCardApplyB();
            applyB.setCurrentBankCardNo(currentBankNoInput.getText().toString().trim());
            applyB.setCurrentBankName(currentBankNameInput.getText().toString().trim());
            applyB.setCurrentBankCardOwner(currentOwnerInput.getText().toString().trim());
            formUnchanged = debitCardApply.equals(applyB);
        }
    }

    public Menu getOptionsMenu() {
        return optionsMenu;
    }

    public String computeCardTypeFlag() {
        // Returns "2" only when bank name, owner and card number are all empty, and "1" otherwise;
        // entering just a card number, for example, gives "1".
        if ((UiHelper.textEquals(currentBankNameInput, "") || currentBankNameInput.getText().toString() == null)
                && (UiHelper.textEquals(currentOwnerInput, "") || currentOwnerInput.getText().toString() == null)
                && (UiHelper.textEquals(currentBankNoInput, "") || currentBankNoInput.getText().toString() == null)) {
            return "2";
        } else {
            return "1";
        }
    }

    public void loadColumnDescs(String columnName) {
        HashMap<String, Object> params = new HashMap<>();
        // The first character of the logged-in employee number picks the table, "P" selecting the
        // _P variant. The number must be non-empty or substring throws.
        if ("P".equals(AppUtil.loadLoginUser(getActivity()).getEmpNo().substring(0, 1))) {
            params.put("tableName", "HR_EMP_DEBIT_CARD_INFO_P");
        } else {
            params.put("tableName", "HR_EMP_DEBIT_CARD_INFO");
        }
        params.put("columnName", columnName);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(false, null,
                false, RequestType.POST, Urls.queryColumnDescBySiteno.getValue(),
                params,
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject data = JSON.parseObject(result);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray jsonArray = data.getJSONArray("types");
                    if (jsonArray != null) {
                        loadedColumnDescs = gson.fromJson(jsonArray.toJSONString(),
                                new TypeToken<List<TableColumnDesc>>() {
                                }.getType());
                        if (loadedColumnDescs != null && loadedColumnDescs.size() > 0) {
                            // The loop body is empty: each step moves i to the index returned by
                            // collectColumnAndSum, which is given the current entry, bankNames, i
                            // and 1.
                            for (int i = 0; i < loadedColumnDescs.size();
                                 i = UiHelper.collectColumnAndSum(loadedColumnDescs.get(i), bankNames, i, 1)) {
                            }
                        }
                    }
                }
            }
        }));
    }

    @SuppressLint("ResourceAsColor")
    public void enableEditing() {

        // Reverses disableEditing: the same six inputs are enabled in black, the save area is
        // shown and the adapter returns to edit mode.
        currentBankNameInput.setEnabled(true);
        currentBankNoInput.setEnabled(true);
        subbranchCodeInput.setEnabled(true);
        subbranchNameInput.setEnabled(true);
        provinceText.setEnabled(true);
        cityText.setEnabled(true);
        currentBankNoInput.setTextColor(Color.BLACK);
        currentBankNameInput.setTextColor(Color.BLACK);
        subbranchCodeInput.setTextColor(Color.BLACK);
        subbranchNameInput.setTextColor(Color.BLACK);
        provinceText.setTextColor(Color.BLACK);
        cityText.setTextColor(Color.BLACK);
        saveLayout.setVisibility(View.VISIBLE);
        ((FileAdapter) imageRecycler.getAdapter()).setEdit();
    }

    /**
     * View setup happens in onCreateView, so these base hooks do nothing here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

}
