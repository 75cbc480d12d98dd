/*
 * Runs a certificate-application form screen. It can show the caller's saved application, passed
 * as JSON in the fragment arguments, or start an empty form. It fetches option lists from a
 * column-description service and offers them in pick dialogs. Each text watcher, picker, date
 * dialog and employee lookup sets a "0"/"1" flag field and then calls updateSaveButton. That
 * method rebuilds a CertificateApplyB from the views and weighs it against the saved copy and the
 * flags to decide whether Save is enabled. Save either inserts or updates over HTTP, then replaces
 * certificateApply with the server's copy and redraws through fillForm. Submit opens the workflow
 * screen, and a RESULT_OK for request code 65 closes this one. onCreate must run before
 * onCreateView, because the option lists and certificateApply it creates are read there.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.OpenPDFBySrcActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.CertificateApplyB;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.KeyboardHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own click listener. Every picker field, date field, the PDF link, the
 * progress link and both buttons are routed into the single onClick switch. The edit/cancel
 * options-menu item toggles between locked and unlocked form states.
 */
public class ProveOpenDetailFragment extends BaseToolbarFragment implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;

    /**
     * Status code of the saved application. "0" (open) and "X" (rejected) keep the application
     * editable: the save row shows, Submit starts enabled and the options menu is offered. Any
     * other code hides editing and shows the progress link instead.
     */
    private String applyStatus;
    /**
     * Header and body ids of the saved application. A null applyHId means no server record exists
     * yet. In that case the Save button inserts instead of updating, and the menu item starts as
     * cancel rather than edit. Both ids come from the arguments in onCreate and are replaced from
     * the insert response.
     */
    private Long applyHId;
    private Long applyBId;
    Employee employee;
    private String argsJson;
    /**
     * Started in initData. The no-argument Handler it is given binds to the looper of the thread
     * that runs initData.
     */
    private FileDownloader workerThread;

    private LinearLayout layoutAttachment;
    private LinearLayout layoutMarry;
    private LinearLayout layoutChild;
    private TextView tvFormNo;
    TextView tvUser;
    TextView tvPhone;
    TextView tvWeChat;
    private TextView tvStatus;
    TextView tvCorpInfo;
    private TextView tvCertType;
    private EditText etReason;
    private Button btnReasonPick;
    private LinearLayout layoutSave;
    private Button btnSave;
    private Button btnSubmit;
    private TextView tvProgress;
    private LinearLayout layoutIncomeRegion;
    private TextView tvIncomeRegion;
    private TextView tvStampType;
    private TextView tvReceiverType;
    TextView tvPageHint;
    private TextView tvPdfLink;
    private LinearLayout layoutContent;
    private LinearLayout layoutReceiverName;
    private LinearLayout layoutReceiverNo;
    private EditText etReceiverName;
    private EditText etReceiverNo;
    private TextView tvMarryStatus;
    private TextView tvMarryDate;
    private EditText etPartnerName;
    private EditText etPartnerId;
    private EditText etPartnerPlace;
    private TextView tvEmpNameHint;
    private TextView tvIdCardHint;
    private TextView tvWorkplaceHint;
    private TextView tvChildNameHint;
    private TextView tvChildIdHint;
    private EditText etChildName;
    private TextView tvChildSex;
    private TextView tvIdType;
    private EditText etIdNumber;
    private TextView tvChildBirthday;
    /**
     * Last copy of the application known to be on the server, or null for a form never saved.
     * updateSaveButton, updateDirtyFlag and saveApply all compare a freshly built form against it
     * through CertificateApplyB.equals. It is replaced by the server response after every
     * successful insert or update.
     */
    private CertificateApplyB certificateApply;
    /**
     * Snapshot of the form built by insertNewApply just before the insert request. saveApply falls
     * back to it as the comparison baseline while certificateApply is still null.
     */
    private CertificateApplyB pendingApply;
    /**
     * Every field whose name ends in Chosen follows one rule. It is "1" once the matching input is
     * filled or picked and "0" when it is cleared. It stays null until first touched, which fails
     * the "1".equals checks just as "0" does.
     */
    private String certTypeChosen;
    private Menu optionsMenu;
    /**
     * receiverNoValid and receiverNoFilled are always set together. Both become "1" only when an
     * employee number lands in the receiver-number field, either from a single lookup match or
     * from a type-9 pick. isReceiverValid needs both for a proxy receiver.
     */
    private String receiverNoValid;
    private String receiverNoFilled;
    /**
     * Fixed picker lists built in onCreate: two identity-document labels and two sex labels. They
     * are never reloaded from the server.
     */
    private List<String> idTypeNames;
    private List<String> genderNames;
    private String attachmentChosen;
    /**
     * Created in onCreate. showFlowNotice uses it to query the page hint for a given order code.
     */
    private CommonActionHelper flowLoader;
    private String reasonChosen;
    private RecyclerView recyclerUpload;
    /**
     * Rebuilt on every name lookup. When several employees match, it holds one
     * "empNo-empName-deptDesc" entry per match. Picker type 9 then takes the text before the first
     * hyphen as the employee number.
     */
    private List<String> employeeNameList;
    String weChatNo;
    String empNo;
    String empName;
    String deptNo;
    String corpNo;
    String mobilePhone;
    /**
     * Both lists are filled by loadColumnDesc type 0. reasonNames receives every certificate-type
     * description. leaveTypeNames receives only those whose column value is "2" or "G", and
     * onClick offers that narrower list to users AppUtil reports as disabled.
     */
    private List<String> reasonNames;
    private List<String> leaveTypeNames;
    /**
     * Each TableColumnDesc pairs a stored column value with its display text. Pickers show the
     * display text, and the code maps a chosen text back to its value by scanning the list for an
     * equal description.
     */
    private List<TableColumnDesc> certColumnList; // 证明类型
    private List<TableColumnDesc> reasonList;// 证明原因
    List<TableColumnDesc> corporationList;// 公司
    private List<TableColumnDesc> marryConditionList;
    private List<TableColumnDesc> incomeIntervalList;
    private List<TableColumnDesc> receiverTypeList;
    private List<TableColumnDesc> stampTypeList;
    /**
     * Stamp code sent with employment and income certificates. It is taken from the saved
     * application when loadColumnDesc type 7 replies.
     */
    private String stampType;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * The base-class view hook returns null here; the layout is inflated and wired in onCreateView
     * instead.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return null;
    }

    /**
     * Starts the background downloader thread as part of the base fragment's data-setup hook.
     */
    @Override
    protected void initData() {
        workerThread = new FileDownloader(new Handler());
        workerThread.start();
        workerThread.getLooper();
    }

    /**
     * Display lists for the pickers, appended to by loadColumnDesc replies. Callers treat an empty
     * list as "not loaded yet" and request it only then, because every reply appends rather than
     * replaces.
     */
    private List<String> incomeRegionNames;
    private List<String> reasonNameList;
    private List<String> receiverNames;
    private List<String> stampNames;
    private List<String> marryConditionNames;

    /**
     * Code of the picked certificate type. Picker type 4 looks it up from certColumnList by
     * description. When the type-0 list loads for a saved application, it is copied from that
     * application instead.
     */
    private String certificateType;
    /**
     * Set by updateSaveButton to the reason column matching the current type:
     * CERTIFICATE_REASON_SY for income, _ZZ for employment, _HT for contract copies. It starts as
     * a short placeholder until a type is evaluated.
     */
    String reasonStatusCode = "nu";// 证明原因状态码
    private String partnerNameChosen;
    private String partnerIdChosen;
    private String marryDateChosen;
    private String partnerPlaceChosen;
    private String childNameChosen;
    private String childIdChosen;
    private String childSexChosen;
    private String childBirthChosen;
    private String marryStatusChosen;
    /**
     * incomeChosen and receiverChosen are consulted only when judging a new, never-inserted form.
     * incomeInterval and receiverType hold the codes mapped from the chosen display text.
     */
    private String incomeChosen;
    private String receiverChosen;
    private String incomeInterval;
    private String receiverType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The method inflates and binds every view, configures the attachment list, and starts
        // three option loads and the user-info request. It then attaches watchers and focus
        // listeners, routes clicks to onClick, and finally picks the locked or unlocked state from
        // certificateApply and applyStatus.
        View rootView = inflater.inflate(R.layout.fragment_proveopendetail,
                container, false);
        // 初始化控件
        layoutAttachment = (LinearLayout)rootView.findViewById(R.id.fujian);
        layoutMarry = (LinearLayout)rootView.findViewById(R.id.hunyin_linear);
        layoutChild = (LinearLayout)rootView.findViewById(R.id.child_linear);
        tvFormNo = (TextView)rootView.findViewById(R.id.detail_danhao);
        tvUser = (TextView)rootView.findViewById(R.id.detail_yonghu);
        tvPhone = (TextView)rootView.findViewById(R.id.detail_shoujihao);
        tvWeChat = (TextView)rootView.findViewById(R.id.detail_weinxinhao);
        tvStatus = (TextView)rootView.findViewById(R.id.detail_zhuangtai);
        tvCorpInfo = (TextView)rootView.findViewById(R.id.detail_fareninfo);
        tvCertType = (TextView)rootView.findViewById(R.id.detail_qingjialeixing);
        etReason = (EditText)rootView.findViewById(R.id.detail_yuanyin);
        btnReasonPick = (Button)rootView.findViewById(R.id.detail_yuanyintxt);
        layoutSave = (LinearLayout)rootView.findViewById(R.id.save_layout);
        btnSave = (Button)rootView.findViewById(R.id.save_btn);
        btnSubmit = (Button)rootView.findViewById(R.id.submit_btn);
        tvProgress = (TextView)rootView.findViewById(R.id.detail_jindu);
        layoutIncomeRegion = (LinearLayout)rootView
                .findViewById(R.id.incomeregion_layout);
        tvIncomeRegion = (TextView)rootView.findViewById(R.id.income_region);
        LinearLayout signetTypeLayout = (LinearLayout)rootView
                .findViewById(R.id.signettype_layout);
        tvStampType = (TextView)rootView.findViewById(R.id.signet_type);
        LinearLayout getPeopleLayout = (LinearLayout)rootView
                .findViewById(R.id.getpeople_layout);
        tvReceiverType = (TextView)rootView.findViewById(R.id.get_people);
        tvPageHint = (TextView)rootView.findViewById(R.id.page_hint);
        tvPdfLink = (TextView)rootView.findViewById(R.id.text_pdf);
        layoutContent = (LinearLayout)rootView.findViewById(R.id.pro_layout);
        layoutReceiverName = (LinearLayout)rootView
                .findViewById(R.id.get_people_name_layout);
        layoutReceiverNo = (LinearLayout)rootView
                .findViewById(R.id.get_people_no_layout);
        etReceiverName = (EditText)rootView
                .findViewById(R.id.detail_get_people_name);
        etReceiverNo = (EditText)rootView.findViewById(R.id.detail_get_people_no);
        tvMarryStatus = (TextView)rootView.findViewById(R.id.detail_hunyinqingkuang);
        tvMarryDate = (TextView)rootView.findViewById(R.id.detail_jiehundate);
        etPartnerName = (EditText)rootView.findViewById(R.id.detail_peiouname);
        etPartnerId = (EditText)rootView.findViewById(R.id.detail_peiouid);
        etPartnerPlace = (EditText)rootView.findViewById(R.id.detail_peiouplace);
        tvEmpNameHint = (TextView)rootView.findViewById(R.id.yanzhengempname);
        tvIdCardHint = (TextView)rootView.findViewById(R.id.yanzhengidcard);
        tvWorkplaceHint = (TextView)rootView.findViewById(R.id.yanzhengworkplace);
        tvChildNameHint = (TextView)rootView.findViewById(R.id.yanzhengchildname);
        tvChildIdHint = (TextView)rootView.findViewById(R.id.yanzhengchildcard);
        etChildName = (EditText)rootView.findViewById(R.id.detail_childname);
        tvChildSex = (TextView)rootView.findViewById(R.id.detail_childsex);
        tvIdType = (TextView)rootView.findViewById(R.id.detail_zhengjiantype);
        etIdNumber = (EditText)rootView.findViewById(R.id.detail_zhengjianno);
        tvChildBirthday = (TextView)rootView.findViewById(R.id.detail_childchusrq);
        recyclerUpload = (RecyclerView)rootView.findViewById(R.id.upload_image);

        // Horizontal with reverse layout set to true, so attachment thumbnails are laid out from
        // the end. The adapter starts with an empty list and is filled through its own upload and
        // query URLs.
        recyclerUpload.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, true));
        recyclerUpload.setHasFixedSize(false);
        // The adapter is told which URLs upload, query and remove files, that images are picked as
        // photos, and that it starts in edit mode. lockFormFields later switches it to cancelEdit
        // and unlockFormFields back to setEdit.
        FileAdapter fileAdapter = new FileAdapter(ProveOpenDetailFragment.this,
                getActivity(), new ArrayList<>());
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());

        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "proveopenrecord", "Y", "N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.setEdit();
        // Any change of the attachment number marks attachments as supplied. Both
        // marriage-certificate completeness checks require attachmentChosen to be "1", and nothing
        // in this class sets it back to "0".
        fileAdapter.setOnAffixNoChanged( () -> {
            attachmentChosen = "1";
            updateSaveButton(ProveOpenDetailFragment.this);
        } );
        recyclerUpload.setAdapter(fileAdapter);

        // 加载字段描述
        loadColumnDesc("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_TYPE", 0);
        loadColumnDesc("PD_EMPLOYEE", "CORPORATION", 1);
        loadColumnDesc("HR_CERTIFICATE_APPLY_B", "RECEIVER_TYPE", 6);

        // 请求接口，获得员工信息
        RequestType requestType = RequestType.GET;
        String requestUrl = Urls.queryUserInfo.getValue();
        String token = AppUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,
                "个人信息正在加载中", true, requestType, requestUrl, token, new ProveOpenUserInfoCallback( this ));
        HttpRequestHelper.execute(getActivity(), options);

        // 证明原因输入框
        etReason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Typing a reason re-evaluates the save button through updateSaveButton, so the
                // other required fields still apply. Clearing the text disables saving.
                if (s.toString() == null || "".equals(s.toString())) {
                    reasonChosen = "0";
                    btnSave.setEnabled(false);
                } else {
                    reasonChosen = "1";
                    updateSaveButton(ProveOpenDetailFragment.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 配偶姓名edittext
        etPartnerName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count is the number of characters inserted by this edit, so a deletion reports
                // 0. The flag drops to "0" and the hint reappears only when the box is actually
                // empty. For example, deleting one letter from "AB" leaves "A", count is 0, the
                // text is not empty, and the flag stays "1".
                if (count > 0) {
                    partnerNameChosen = "1";
                    tvEmpNameHint.setVisibility(View.GONE);
                } else {
                    if (UiHelper.textEquals( etPartnerName, "" ) ) {
                        tvEmpNameHint.setVisibility(View.VISIBLE);
                        partnerNameChosen = "0";
                    }
                }
                updateSaveButton(ProveOpenDetailFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPartnerId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Checks the whole trimmed text on every change: 15 digits, 18 digits, or 17
                // digits followed by a digit or X/x. For example, "12345678901234567X" passes,
                // while a 16-digit string fails and shows the hint.
                if (etPartnerId.getText().toString().trim()
                        .matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                    partnerIdChosen = "1";
                    tvIdCardHint.setVisibility(View.GONE);
                } else {
                    partnerIdChosen = "0";
                    tvIdCardHint.setVisibility(View.VISIBLE);
                }
                updateSaveButton(ProveOpenDetailFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 配偶工作单位edittext
        etPartnerPlace.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The flag follows only whether this edit inserted characters. Any deletion sets
                // "0" and shows the hint, even when text remains in the box.
                if (count > 0) {
                    partnerPlaceChosen = "1";
                    tvWorkplaceHint.setVisibility(View.GONE);
                } else {
                    tvWorkplaceHint.setVisibility(View.VISIBLE);
                    partnerPlaceChosen = "0";
                }
                updateSaveButton(ProveOpenDetailFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 孩子姓名edittext
        etChildName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Same rule as the partner-name watcher: an insertion marks the name filled, and a
                // deletion clears the flag only once the box is empty.
                if (count > 0) {
                    tvChildNameHint.setVisibility(View.GONE);
                    childNameChosen = "1";
                } else {
                    if (UiHelper.textEquals( etChildName, "" )) {
                        tvChildNameHint.setVisibility(View.VISIBLE);
                        childNameChosen = "0";
                    }
                }
                updateSaveButton(ProveOpenDetailFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 孩子证件edittext
        etIdNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // How the number is validated depends on the document-type label shown. A birth
                // permit needs six or more ASCII letters or digits, while an identity card uses
                // the same pattern as the partner ID. Any other label leaves the flag untouched,
                // and a deletion always sets it to "0".
                if (count > 0) {
                    // Both traditional and simplified spellings of each label are accepted.
                    // Changing the type in picker type 5 updates only the hint text, so the flag
                    // reflects the type shown at the last edit.
                    if (UiHelper.textViewEquals(tvIdType, "准生證") || UiHelper.textViewEquals(tvIdType,"准生证")) {
                        if (etIdNumber.getText().toString()
                                .matches("[a-zA-Z0-9]{6,}")) {
                            childIdChosen = "1";
                            tvChildIdHint.setVisibility(View.GONE);
                        } else {
                            childIdChosen = "0";
                            tvChildIdHint.setVisibility(View.VISIBLE);
                        }
                    } else if (UiHelper.textViewEquals(tvIdType, "身份證") || UiHelper.textViewEquals(tvIdType,"身份证")) {
                        if (etIdNumber.getText().toString()
                                .matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                            childIdChosen = "1";
                            tvChildIdHint.setVisibility(View.GONE);
                        } else {
                            childIdChosen = "0";
                            tvChildIdHint.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    childIdChosen = "0";
                    tvChildIdHint.setVisibility(View.VISIBLE);
                }
                updateSaveButton(ProveOpenDetailFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 证明原因焦点监听
        etReason.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Text is right-aligned whenever the box is unfocused, and also when it is focused
                // but holds text. It switches to left alignment only while focused and empty. The
                // other partner and child fields below follow the same pattern and also show their
                // hint when focused empty.
                if (!hasFocus) {
                    etReason.setGravity(Gravity.RIGHT);
                } else {
                    if (UiHelper.getTrimmedText( etReason ) == null
                            || "".equals(etReason.getText().toString().trim())) {
                        etReason.setGravity(Gravity.LEFT);
                    } else {
                        etReason.setGravity(Gravity.RIGHT);
                    }
                }
            }
        });

        // 点击布局时让布局获得焦点
        layoutContent.setOnTouchListener(new View.OnTouchListener() {
            // Making the container focusable and requesting focus pulls focus out of whichever
            // EditText held it. That fires its focus listener, including the receiver-name lookup.
            // Returning false lets the touch continue to child views.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutContent.setFocusable(true);
                layoutContent.setFocusableInTouchMode(true);
                layoutContent.requestFocus();
                return false;
            }
        });

        // 代领人姓名焦点监听
        etReceiverName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs only when the receiver name loses focus, so typing alone never
                // queries the server.
                if (hasFocus) {
                    etReceiverName.setGravity(Gravity.LEFT);
                } else {
                    etReceiverName.setGravity(Gravity.RIGHT);

                    // An empty name clears the employee number as well, so a stale number cannot
                    // remain attached to a blank proxy name.
                    String name = UiHelper.getTrimmedText(etReceiverName);
                    if (name == null || "".equals(name)) {
                        etReceiverNo.setText("");
                        etReceiverName.setText("");
                        updateSaveButton(ProveOpenDetailFragment.this);
                        return;
                    }

                    // The proxy may not be the signed-in employee, so the name is compared with
                    // the login user's name. The dialog's button clears the name and restores the
                    // number hint, and no lookup is made.
                    if (name.equals(AppUtil.getLoginUser(getActivity())
                            .getEmpName())) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("   代理人不能是自己，请重新输入！")
                                .setNegativeButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                etReceiverName.setText("");
                                                etReceiverNo.setHint("将由姓名获得");
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                        return;
                    }

                    // Any other non-empty name is sent to the lookup. Its reply fills the number
                    // and flags or opens the type-9 picker.
                    searchEmployeeByName(name);
                }
            }
        });

        // 配偶姓名
        etPartnerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field right-aligns the text. Entering it empty left-aligns it and
                // shows the required-field hint.
                if (!hasFocus) {
                    etPartnerName.setGravity(Gravity.RIGHT);
                } else {
                    if (UiHelper.getTrimmedText( etPartnerName ) == null
                            || "".equals(etPartnerName.getText().toString()
                            .trim())) {
                        etPartnerName.setGravity(Gravity.LEFT);
                        tvEmpNameHint.setVisibility(View.VISIBLE);
                    } else {
                        etPartnerName.setGravity(Gravity.RIGHT);
                    }

                }
            }
        });

        // 配偶身分证焦点监听
        etPartnerId.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etPartnerId.setGravity(Gravity.RIGHT);
                } else {
                    if (UiHelper.getTrimmedText( etPartnerId ) == null
                            || "".equals(etPartnerId.getText().toString().trim())) {
                        etPartnerId.setGravity(Gravity.LEFT);
                        tvIdCardHint.setVisibility(View.VISIBLE);
                    } else {
                        etPartnerId.setGravity(Gravity.RIGHT);
                    }

                }
            }
        });

        // 配偶工作单位焦点监听
        etPartnerPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etPartnerPlace.setGravity(Gravity.RIGHT);
                } else {
                    if (UiHelper.getTrimmedText( etPartnerPlace ) == null
                            || "".equals(etPartnerPlace.getText().toString()
                            .trim())) {
                        etPartnerPlace.setGravity(Gravity.LEFT);
                        tvWorkplaceHint.setVisibility(View.VISIBLE);
                    } else {
                        etPartnerPlace.setGravity(Gravity.RIGHT);
                    }

                }
            }
        });

        // 孩子姓名焦点监听
        etChildName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etChildName.setGravity(Gravity.RIGHT);
                } else {
                    if (UiHelper.getTrimmedText( etChildName ) == null
                            || "".equals(etChildName.getText().toString().trim())) {
                        etChildName.setGravity(Gravity.LEFT);
                        tvChildNameHint.setVisibility(View.VISIBLE);
                    } else {
                        etChildName.setGravity(Gravity.RIGHT);
                    }

                }
            }
        });

        // 孩子证件焦点监听
        etIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etIdNumber.setGravity(Gravity.RIGHT);
                } else {
                    if (UiHelper.getTrimmedText( etIdNumber ) == null
                            || "".equals(etIdNumber.getText().toString().trim())) {
                        etIdNumber.setGravity(Gravity.LEFT);
                        tvChildIdHint.setVisibility(View.VISIBLE);
                    } else {
                        etIdNumber.setGravity(Gravity.RIGHT);
                    }

                }
            }
        });

        // 签核进度
        tvProgress.setOnClickListener( this );

        tvCertType.setOnClickListener( this );

        tvChildSex.setOnClickListener( this );

        etReason.setOnClickListener( this );

        tvIncomeRegion.setOnClickListener( this );

        tvStampType.setOnClickListener( this );

        tvPdfLink.setOnClickListener( this );

        // 领取人
        tvReceiverType.setOnClickListener( this );

        btnReasonPick.setOnClickListener( this );

        tvMarryStatus.setOnClickListener( this );

        btnSave.setOnClickListener( this );

        btnSubmit.setOnClickListener( this );

        tvMarryDate.setOnClickListener( this );

        tvChildBirthday.setOnClickListener( this );

        tvIdType.setOnClickListener( this );

        if (certificateApply != null) {
            fillForm();
            lockFormFields();
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                layoutSave.setVisibility(View.VISIBLE);
                btnSave.setEnabled(false);
                btnSubmit.setEnabled(true);
                tvProgress.setVisibility(View.GONE);
            } else {
                tvProgress.setVisibility(View.VISIBLE);
            }
        } else {
            unlockFormFields();
            btnSave.setEnabled(false);
            btnSubmit.setEnabled(false);
        }
        return rootView;
    }

    /**
     * Static so callbacks and pickers can reach the fragment's flowLoader. The order code selects
     * the notice: M005031 goes with income, M005032 with employment and M005033 with contract-copy
     * certificates. ProveOpenDetailCallback receives the reply.
     */
    static void showFlowNotice(ProveOpenDetailFragment fragment, String  orderno) {
        fragment.flowLoader.queryPageHint( fragment.getActivity(), new ProveOpenDetailCallback( fragment ), orderno );
    }

    /**
     * Reverts the views to the saved copy, or empties them when nothing has been saved yet. It is
     * used by both discard paths.
     */
    static void restoreForm(ProveOpenDetailFragment fragment) {
        if (fragment.certificateApply != null) {
            fragment.fillForm();
        } else {
            fragment.clearFormFields();
        }
    }

    /**
     * Builds a new CertificateApplyB from the current view texts and fields only, without changing
     * any view. It is called repeatedly by updateSaveButton and also by saveApply, insertNewApply
     * and updateDirtyFlag, so its output must stay deterministic for equal input. Comparing
     * results relies on CertificateApplyB.equals.
     */
    private CertificateApplyB buildCertificateApply() {
        CertificateApplyB cert = new CertificateApplyB();

        cert.setEmpNo( empNo );
        cert.setApplyEmpNo( empNo );
        cert.setEmpName( empName );
        cert.setMobilePhone( mobilePhone );
        cert.setWeChatNo( weChatNo );
        cert.setCertificateType( certificateType );
        cert.setCorpNo( corpNo );
        cert.setCertificateTypeDesc( tvCertType.getText().toString() );
        // Stamp data is attached only to employment and income certificates, and income interval
        // data only to income. For employment the stamp description is the fixed "2" rather than
        // the stamp view's text.
        if (UiHelper.textViewEquals( tvCertType, "在職證明" ) || UiHelper.textViewEquals( tvCertType, "在职证明" )) {
            cert.setStampType( stampType );
            cert.setStampTypeDesc( "2" );
        } else if (UiHelper.textViewEquals( tvCertType, "收入證明" ) || UiHelper.textViewEquals( tvCertType, "收入证明" )) {
            cert.setStampType( stampType );
            cert.setStampTypeDesc( tvStampType.getText().toString() );
            cert.setIncomeInterval( incomeInterval );
            cert.setIncomeIntervalDesc( tvIncomeRegion.getText().toString() );
        }
        cert.setCertificateReason( etReason.getText().toString() );
        cert.setReceiverType( receiverType );
        cert.setReceiverTypeDesc( tvReceiverType.getText().toString() );

        // Proxy receiver number and name are attached only when the receiver type shows the proxy
        // label. With the self label, those fields are omitted even if the hidden boxes still hold
        // text.
        if (UiHelper.textViewEquals( tvReceiverType, "代領" )||UiHelper.textViewEquals( tvReceiverType, "代领" )) {
            cert.setSubReceiver( etReceiverNo.getText().toString().trim() );
            cert.setSubReceiverName( etReceiverName.getText().toString().trim() );
        }

        if (etReason.getText().toString() != null
                && !UiHelper.textEquals( etReason, "" )) {
            cert.setCertificateReason( etReason.getText().toString() );
            // Marriage and partner data, plus the attachment number, are attached only for the
            // first-child or second-child reason. Other reasons leave them unset.
            if (UiHelper.textEquals( etReason, "辦理一孩證件使用" ) || UiHelper.textEquals( etReason, "办理一孩证件使用" ) || UiHelper.textEquals( etReason, "辦理二孩證件使用" ) || UiHelper.textEquals( etReason, "办理二孩证件使用" )) {
                cert.setAffixNo( ((FileAdapter) recyclerUpload.getAdapter()).getAffixNo() );
                // The shown marriage status text is mapped back to its code by scanning
                // marryConditionList. With no match, or no list loaded yet, the condition stays
                // unset.
                if (marryConditionList != null && marryConditionList.size() > 0) {
                    for (int j = 0; j < marryConditionList.size(); j++) {
                        if (tvMarryStatus.getText().toString()
                                .equals( marryConditionList.get( j )
                                        .getValueDesc() )) {
                            cert.setMarryCondition( marryConditionList.get( j )
                                    .getColumnValue() );
                            break;
                        }
                    }
                }

                // A date view still showing its placeholder fails to parse. In that case
                // parseChineseDate returns the current time rather than null.
                cert.setRegistDate( parseChineseDate( tvMarryDate.getText()
                        .toString() ) );
                cert.setPartnerName( etPartnerName.getText().toString() );
                cert.setPartnerDepartment( etPartnerPlace.getText().toString() );
                cert.setPartnerIdNumber( etPartnerId.getText().toString() );
                // Partner sex is the inverse of partnerSexCode: "0" gives "1" and "1" gives "0".
                // Any other value, null included, leaves it unset.
                if ("0".equals( partnerSexCode )) {
                    cert.setPartnerSex( "1" );
                } else if ("1".equals( partnerSexCode )) {
                    cert.setPartnerSex( "0" );
                }
            }

            // Child data is added only for the second-child reason, on top of the marriage data
            // above.
            if (UiHelper.textEquals( etReason, "辦理二孩證件使用" ) || UiHelper.textEquals( etReason, "办理二孩证件使用" )) {
                cert.setChildBirthday( parseChineseDate( tvChildBirthday
                        .getText().toString() ) );
                cert.setChildName( etChildName.getText().toString() );
                // Exactly one of birth-permit number or child ID number is set, chosen by the
                // document-type label. fillForm reads them back in the same way.
                if (UiHelper.textViewEquals( tvIdType, "准生證" ) || UiHelper.textViewEquals( tvIdType, "准生证" )) {
                    cert.setChildBirthNo( etIdNumber.getText().toString() );
                } else if (UiHelper.textViewEquals( tvIdType, "身份證" ) || UiHelper.textViewEquals( tvIdType, "身份证" )) {
                    cert.setChildIdNumber( etIdNumber.getText().toString() );
                }
                // Male is stored as "1" and female as "0". fillForm maps "0" and "1" back to these
                // labels.
                if (UiHelper.textViewEquals( tvChildSex, "男" )) {
                    cert.setChildSex( "1" );
                } else if (UiHelper.textViewEquals( tvChildSex, "女" )) {
                    cert.setChildSex( "0" );
                }
            }
        }

        return cert;

    }

    /**
     * 根据表单与已保存单据的差异及必填项状态，设置保存按钮是否可用
     */
    static void updateSaveButton(ProveOpenDetailFragment fragment) {
        // When a saved copy exists, a rebuilt form equal to it disables Save before anything else.
        // The later branches split on whether the saved and current types are the marriage
        // certificate. Without a saved copy, only forms not yet created are judged, and purely on
        // the Chosen flags for the type shown.
        CertificateApplyB  certB = fragment.certificateApply;

        // Branch order matters. The first case handles a change away from the marriage type, which
        // enables Save outright. The second covers a current non-marriage type, or a saved
        // marriage type that still is one. The third and fourth cover a change into the marriage
        // type, first for non-first-child reasons, then via isBasicInfoComplete.
        if (certB != null) {
            if ( fragment.buildCertificateApply().equals(certB)) {
                fragment.btnSave.setEnabled( false );
            } else if (!"婚育證明".equals(fragment.buildCertificateApply().getCertificateTypeDesc())
                    && !"婚育证明".equals(fragment.buildCertificateApply().getCertificateTypeDesc())
                    && ("婚育證明".equals(certB.getCertificateTypeDesc())
                    || "婚育证明".equals(certB.getCertificateTypeDesc()))) {
                // 由婚育证明改为其他类别
                fragment.btnSave.setEnabled( true );
            } else if (!"婚育證明".equals(fragment.buildCertificateApply().getCertificateTypeDesc())
                    && !"婚育证明".equals(fragment.buildCertificateApply().getCertificateTypeDesc())
                    || "婚育證明".equals(certB.getCertificateTypeDesc())
                    || "婚育证明".equals(certB.getCertificateTypeDesc())) {
                // Entering here with a non-marriage current type runs the per-type checks.
                // Otherwise the saved and current types are both the marriage type, and the reason
                // decides.
                if (!"婚育證明".equals(fragment.buildCertificateApply().getCertificateTypeDesc())
                        && !"婚育证明".equals(fragment.buildCertificateApply().getCertificateTypeDesc())
                        || !"婚育證明".equals(certB.getCertificateTypeDesc())
                        && !"婚育证明".equals(certB.getCertificateTypeDesc())) {
                    // 前后都不是婚育证明
                    if (!"收入證明".equals( fragment.buildCertificateApply().getCertificateTypeDesc())
                            && !"收入证明".equals( fragment.buildCertificateApply().getCertificateTypeDesc())) {
                        // Contract copy and employment share a pattern. If the reason text and
                        // receiver still match the saved values, or the receiver is still the
                        // placeholder, Save stays off. Otherwise isReceiverValid decides. Types
                        // other than these three leave the button as it was.
                        if (!"在職證明".equals( fragment.buildCertificateApply().getCertificateTypeDesc())
                                && !"在职证明".equals( fragment.buildCertificateApply().getCertificateTypeDesc())) {
                            if ("勞動合同複印".equals( fragment.buildCertificateApply().getCertificateTypeDesc())
                                    || "劳动合同复印".equals( fragment.buildCertificateApply().getCertificateTypeDesc())) {
                                // Recorded so the reason lookup for this type uses the
                                // contract-copy reason column.
                                fragment.reasonStatusCode = "CERTIFICATE_REASON_HT";
                                // The early return keeps an unchanged reason-plus-receiver
                                // combination from re-enabling Save.
                                if (UiHelper.textEquals( fragment.etReason, certB.getCertificateReason() )) {
                                    if (UiHelper.textViewEquals( fragment.tvReceiverType, certB.getReceiverType() )
                                            || UiHelper.textViewEquals( fragment.tvReceiverType, "请点击进行获取" )) {
                                        fragment.btnSave.setEnabled( false );
                                        return;
                                    }
                                }
                                // A changed field enables Save only when the receiver is self, or
                                // a proxy whose employee number was resolved.
                                if (fragment.isReceiverValid()) {
                                    fragment.btnSave.setEnabled( true );
                                } else {
                                    fragment.btnSave.setEnabled( false );
                                }
                            }
                        } else {
                            // Employment adds the stamp type to the unchanged check. A null saved
                            // stamp compares as an empty string.
                            fragment.reasonStatusCode = "CERTIFICATE_REASON_ZZ";
                            if (UiHelper.textEquals( fragment.etReason, certB.getCertificateReason() )) {
                                if (UiHelper.textViewEquals( fragment.tvStampType, certB.getStampType() == null ? "" : certB.getStampType() )
                                        || UiHelper.textViewEquals( fragment.tvStampType, "请点击进行获取" )) {
                                    if (UiHelper.textViewEquals( fragment.tvReceiverType, certB.getReceiverType() )
                                            || UiHelper.textViewEquals( fragment.tvReceiverType, "请点击进行获取" )) {
                                        fragment.btnSave.setEnabled( false );
                                        return;
                                    }
                                }
                            }
                            if (fragment.isReceiverValid()) {
                                fragment.btnSave.setEnabled( true );
                            } else {
                                fragment.btnSave.setEnabled( false );
                            }
                        }
                    } else {
                        // Income adds the income interval to the unchanged check. A null saved
                        // interval compares as the placeholder text, so an untouched interval
                        // counts as unchanged.
                        if (UiHelper.textEquals( fragment.etReason, certB.getCertificateReason() )) {
                            if (UiHelper.textViewEquals( fragment.tvIncomeRegion, certB.getIncomeInterval() == null ? "请点击进行获取" : certB.getIncomeInterval() )
                                    || UiHelper.textViewEquals( fragment.tvIncomeRegion, "" )) {
                                if (UiHelper.textViewEquals( fragment.tvStampType, certB.getStampType() == null ? "" : certB.getStampType() )
                                        || UiHelper.textViewEquals( fragment.tvStampType, "请点击进行获取" )) {
                                    if (UiHelper.textViewEquals( fragment.tvReceiverType, certB.getReceiverType() )
                                            || UiHelper.textViewEquals( fragment.tvReceiverType, "请点击进行获取" )) {
                                        fragment.btnSave.setEnabled( false );
                                        return;
                                    }
                                }
                            }
                        }
                        if (fragment.isReceiverValid()) {
                            fragment.btnSave.setEnabled( true );
                        } else {
                            fragment.btnSave.setEnabled( false );
                        }
                    }
                } else if (!UiHelper.textEquals( fragment.etReason, "辦理一孩證件使用" )
                        && !UiHelper.textEquals( fragment.etReason, "办理一孩证件使用" )) {
                    // 前后都是婚育证明
                    if (UiHelper.textEquals( fragment.etReason, "辦理二孩證件使用" )
                            || UiHelper.textEquals( fragment.etReason, "办理二孩证件使用" )) {
                        // With both types being the marriage certificate and the reason being
                        // second child, all four child flags must be "1". Reasons other than first
                        // or second child leave the button unchanged.
                        if ("1".equals( fragment.childIdChosen ) && "1".equals( fragment.childNameChosen )
                                && "1".equals( fragment.childSexChosen ) && "1".equals( fragment.childBirthChosen )) {
                            fragment.btnSave.setEnabled( true );
                        } else {
                            fragment.btnSave.setEnabled( false );
                        }
                    }
                } else {
                    // With both types being the marriage certificate and the reason being first
                    // child, Save is enabled with no further flag check.
                    fragment.btnSave.setEnabled( true );
                }
            } else if (!UiHelper.textEquals( fragment.etReason, "辦理一孩證件使用" )
                    && !UiHelper.textEquals( fragment.etReason, "办理一孩证件使用" )) {
                // 由其他类别改为婚育证明
                if (UiHelper.textEquals( fragment.etReason, "辦理二孩證件使用" )
                        || UiHelper.textEquals( fragment.etReason, "办理二孩证件使用" )) {
                    // A change into the marriage type with the second-child reason needs the full
                    // twelve-flag check.
                    if (fragment.isChildInfoComplete()) {
                        fragment.btnSave.setEnabled( true );
                    } else {
                        fragment.btnSave.setEnabled( false );
                    }
                }
            } else if (fragment.isBasicInfoComplete()) {
                // Reached for a change into the marriage type with the first-child reason; the
                // eight-flag basic check decides.
                fragment.btnSave.setEnabled( true );
            } else {
                fragment.btnSave.setEnabled( false );
            }
        } else if (!fragment.created) {

            // New-form branch. For the marriage type the reason picks the checklist: first child
            // uses the basic check, second child the full check, and any other reason keeps Save
            // off.
            if (UiHelper.textViewEquals( fragment.tvCertType, "婚育證明" ) || (UiHelper.textViewEquals( fragment.tvCertType, "婚育证明" ))) {
                if ((UiHelper.textEquals( fragment.etReason, "辦理一孩證件使用" )) || UiHelper
                        .textEquals( fragment.etReason, "办理一孩证件使用" )) {

                    if (fragment.isBasicInfoComplete()) {
                        fragment.btnSave.setEnabled( true );
                    } else {
                        fragment.btnSave.setEnabled( false );
                    }
                } else if (UiHelper.textEquals( fragment.etReason, "辦理二孩證件使用" ) || (
                        UiHelper.textEquals( fragment.etReason, "办理二孩证件使用" ))) {
                    if (fragment.isChildInfoComplete()) {
                        fragment.btnSave.setEnabled( true );
                    } else {
                        fragment.btnSave.setEnabled( false );
                    }
                } else {

                    fragment.btnSave.setEnabled( false );
                }
            } else if (UiHelper.textViewEquals( fragment.tvCertType, "在職證明" ) || (
                    UiHelper.textViewEquals( fragment.tvCertType, "在职证明" ))) {

                // Employment needs both a picked receiver and a filled reason, and then a valid
                // receiver.
                fragment.reasonStatusCode = "CERTIFICATE_REASON_ZZ";
                if (("1".equals( fragment.receiverChosen )) && ("1".equals( fragment.reasonChosen ))) {

                    if (fragment.isReceiverValid()) {
                        fragment.btnSave.setEnabled( true );
                    } else {
                        fragment.btnSave.setEnabled( false );
                    }
                } else {
                    fragment.btnSave.setEnabled( false );
                }
            } else if (UiHelper.textViewEquals( fragment.tvCertType, "收入證明" ) || (
                    UiHelper.textViewEquals( fragment.tvCertType, "收入证明" ))) {

                // Income also needs an income interval to have been picked.
                fragment.reasonStatusCode = "CERTIFICATE_REASON_SY";
                if (("1".equals( fragment.incomeChosen )) && ("1".equals( fragment.receiverChosen )) && ("1".equals( fragment.reasonChosen ))) {
                    if (fragment.isReceiverValid()) {
                        fragment.btnSave.setEnabled( true );
                    } else {
                        fragment.btnSave.setEnabled( false );
                    }
                } else {
                    fragment.btnSave.setEnabled( false );
                }

            } else if (UiHelper.textViewEquals( fragment.tvCertType, "勞動合同複印" ) || (
                    UiHelper.textViewEquals( fragment.tvCertType, "劳动合同复印" ))) {

                // Contract copy uses the same two-flag rule as employment.
                fragment.reasonStatusCode = "CERTIFICATE_REASON_HT";
                if (("1".equals( fragment.receiverChosen )) && ("1".equals( fragment.reasonChosen ))) {
                    if (fragment.isReceiverValid()) {
                        fragment.btnSave.setEnabled( true );
                    } else {
                        fragment.btnSave.setEnabled( false );
                    }
                } else {
                    fragment.btnSave.setEnabled( false );
                }
            } else {
                // Types outside the four known labels enable Save once both type and reason flags
                // are "1". This branch never disables it.
                if ("1".equals( fragment.certTypeChosen ) && ("1".equals( fragment.reasonChosen ))) {
                    fragment.btnSave.setEnabled( true );
                }
            }

        }
    }

    // 婚育证明（一孩）必填项是否都已填写
    private boolean isBasicInfoComplete() {
        // The first-child checklist has eight flags: type, reason, partner name, partner ID,
        // marriage status, attachments, marriage date and partner workplace.
        return "1".equals( certTypeChosen ) && "1".equals( reasonChosen ) && "1".equals( partnerNameChosen ) && "1".equals( partnerIdChosen ) && "1".equals( marryStatusChosen ) && "1".equals( attachmentChosen ) && "1".equals( marryDateChosen ) && "1".equals( partnerPlaceChosen );
    }

    // 婚育证明（二孩）必填项是否都已填写
    private boolean isChildInfoComplete() {
        // The second-child checklist is the eight first-child flags plus child name, child ID,
        // child sex and child birthday, twelve in all.
        return "1".equals( certTypeChosen ) && "1".equals( reasonChosen ) && "1".equals( partnerNameChosen ) && "1".equals( partnerIdChosen ) && "1".equals( marryStatusChosen ) && "1".equals( attachmentChosen ) && "1".equals( childNameChosen ) && "1".equals( childIdChosen ) && "1".equals( marryDateChosen ) && "1".equals( partnerPlaceChosen ) && "1".equals( childSexChosen ) && "1".equals( childBirthChosen );
    }

    // 领取人为本人，或代领且代领人工号已获得
    private boolean isReceiverValid() {
        // && binds tighter than ||, so this reads as "本人", or "代领" with both number flags at "1".
        // Both the simplified "代领" and traditional "代領" labels are accepted. Both flags are set
        // together by the receiver lookup and the type-9 picker.
        return UiHelper.textViewEquals( tvReceiverType, "本人" ) || (UiHelper.textViewEquals( tvReceiverType, "代领" ) || UiHelper.textViewEquals( tvReceiverType, "代領" )) && "1".equals( receiverNoFilled ) && "1".equals( receiverNoValid );
    }

    /**
     * 显示选择对话框
     *
     * @param options
     */
    private void showOptionDialog(List<String> options, int type) {
        // 类型0 选择证明原因，1选择婚姻情况，3选择孩子性别，4选择证明类型，5选择孩子证件类型，6选择收入区间，8选择领取人，9选择代领人
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog shows the list's current contents as a snapshot taken when it opens. Items
        // added later by a pending reply are not shown until the dialog is opened again.
        builder.setItems(options.toArray(new String[]{}),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog alertDialog = (AlertDialog)dialog;
                        // The chosen item is read back from the dialog's own list adapter at the
                        // tapped position, which yields the same string as options.get(which).
                        Object itemAtPosition = alertDialog.getListView().getAdapter().getItem(which);


                        // Each case writes the chosen text into its view, updates its flag and
                        // code mapping, and re-runs updateSaveButton. The dialog is always
                        // dismissed after the switch.
                        switch (type) {
                            // 证明原因
                            case 0:
                                etReason.setText((String)itemAtPosition);
                                // Choosing the first-child reason hides the child section and
                                // resets every child input to its placeholder. This stops stale
                                // child data from entering buildCertificateApply if the reason
                                // later switches back.
                                if ("辦理一孩證件使用".equals(itemAtPosition) || (

                                        "办理一孩证件使用".equals(itemAtPosition))) {
                                    // 二孩信息隐藏,经过重置
                                    layoutChild.setVisibility(View.GONE);
                                    etChildName.setText("");
                                    etChildName.setHint("请输入小孩姓名");
                                    tvChildSex.setText("请点击进行获取");
                                    tvIdType.setText("准生证");
                                    etIdNumber.setText("");
                                    etIdNumber.setHint("请输入证件号码");
                                    tvChildBirthday.setText("请点击进行获取");
                                    // Uploaded files are removed only while the adapter's
                                    // isValid() reports false.
                                    if (!((FileAdapter) recyclerUpload.getAdapter()).isValid()) {
                                        ((FileAdapter) recyclerUpload.getAdapter()).removeAllFile();
                                    }
                                } else if ("辦理二孩證件使用".equals(itemAtPosition) || (

                                        "办理二孩证件使用".equals(itemAtPosition))) {
                                    // 二孩信息显示
                                    layoutChild.setVisibility(View.VISIBLE);
                                    tvChildNameHint.setVisibility(View.GONE);
                                    tvChildIdHint.setVisibility(View.GONE);
                                }

                                // Any reason pick marks the reason filled, even one that matches
                                // neither child reason.
                                reasonChosen = "1";
                                updateSaveButton(ProveOpenDetailFragment.this);
                                break;

                            // 婚育情况
                            case 1:
                                tvMarryStatus.setText((String)itemAtPosition);
                                marryStatusChosen = "1";
                                updateSaveButton(ProveOpenDetailFragment.this);
                                break;
                            // 性别
                            case 3:
                                tvChildSex.setText((String)itemAtPosition);
                                childSexChosen = "1";
                                updateSaveButton(ProveOpenDetailFragment.this);
                                break;
                            // 证明类型
                            case 4:
                                // Picking a type sets certTypeChosen before anything else, so
                                // updateSaveButton at the end sees it. The branches below then
                                // show or hide the type-specific sections and load the matching
                                // reason list.
                                certTypeChosen = "1";
                                tvCertType.setText((String)itemAtPosition);
                                if ("婚育證明".equals(itemAtPosition) || (

                                        "婚育证明".equals(itemAtPosition))) {
                                    // Marriage conditions are requested only once; later picks
                                    // reuse the list already loaded.
                                    if (marryConditionNames.size() == 0) {
                                        loadColumnDesc(
                                                "HR_CERTIFICATE_APPLY_B",
                                                "MARRY_CONDITION", 3);
                                    }
                                    if (!UiHelper.textEquals(etReason,
                                            "")) {
                                        etReason.setHint("(不超过100字)");
                                    }
                                    // For the marriage type, the attachment and marriage sections
                                    // appear with their field hints hidden until focus.
                                    layoutAttachment.setVisibility(View.VISIBLE);
                                    tvEmpNameHint.setVisibility(View.GONE);
                                    tvWorkplaceHint.setVisibility(View.GONE);
                                    tvIdCardHint.setVisibility(View.GONE);
                                    layoutMarry.setVisibility(View.VISIBLE);
                                } else {
                                    // 附件和婚育信息没有了，经过重置
                                    layoutAttachment.setVisibility(View.GONE);
                                    layoutMarry.setVisibility(View.GONE);
                                    layoutChild.setVisibility(View.GONE);
                                    tvMarryStatus.setText("请点击进行获取");
                                    tvMarryDate.setText("请点击进行获取");
                                    etPartnerName.setText("");
                                    etPartnerName.setHint("请输入配偶姓名");
                                    etPartnerId.setText("");
                                    etPartnerId.setHint("请输入配偶身份证号");
                                    etPartnerPlace.setText("");
                                    etPartnerPlace.setHint("请输入配偶工作单位");

                                }

                                // For income the reason box is disabled and the reason list is
                                // emptied. The income reason column is then re-requested, and its
                                // descriptions are appended to reasonNameList, the list the reason
                                // button offers.
                                if ("收入證明".equals(itemAtPosition) || (

                                        "收入证明".equals(itemAtPosition))) {
                                    Log.i("dh--1", "收入證明");
                                    // 证明原因字段不能进行修改
                                    etReason.setEnabled(false);
                                    etReason.setFocusableInTouchMode(false);
                                    reasonNameList.clear();

                                    HashMap<String, Object> param = new HashMap<>();
                                    param.put("tableName","HR_CERTIFICATE_APPLY_B");
                                    param.put("columnName","CERTIFICATE_REASON_SY");

                                    HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(
                                            true, "加载中...", true, RequestType.POST,
                                            Urls.queryColumnDesc.getValue(), param,
                                            AppUtil.getToken(getActivity()),
                                            new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                                @SuppressLint("ResourceAsColor")
                                                @Override
                                                public void callback(boolean success,
                                                                     String response,
                                                                     HttpJsonAsyncOptions options) {
                                                    if (success) {
                                                        JSONObject jsonObject = JSON
                                                                .parseObject(response);
                                                        JSONArray typesa = jsonObject
                                                                .getJSONArray( "types" );
                                                        if (typesa != null && typesa.size() > 0) {
                                                            for (int i = 0; i < typesa
                                                                    .size(); i++) {
                                                                JSONObject object = typesa
                                                                        .getJSONObject( i );
                                                                if (object != null) {
                                                                    String desc = object
                                                                            .getString( "valueDesc" );

                                                                    // Each reply entry's display text is appended, in
                                                                    // the server's order.
                                                                    reasonNameList.add( desc );

                                                                    if (certificateApply != null) {

                                                                        certificateApply
                                                                                .getCertificateReason();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(getActivity(),
                                                                       "证明类别无法获得",
                                                                       Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                }
                                            }));
                                    // The income section appears, and a saved reason is restored
                                    // into the box, since the user cannot type it. The M005031
                                    // notice is requested, and income intervals and stamp types
                                    // load if not loaded yet.
                                    layoutIncomeRegion.setVisibility(View.VISIBLE);

                                    if (certificateApply != null) {
                                        String reason = certificateApply
                                                .getCertificateReason();
                                        etReason.setText(reason);
                                    }
                                    showFlowNotice(ProveOpenDetailFragment.this, "M005031");

                                    if (incomeRegionNames.size() == 0) {
                                        loadColumnDesc(
                                                "HR_CERTIFICATE_APPLY_B",
                                                "INCOME_INTERVAL", 4);

                                    }

                                    if (stampNames.size() == 0) {
                                        loadColumnDesc("HR_CERTIFICATE_APPLY_B",
                                                       "STAMP_TYPE", 7);
                                    }
                                } else if ("在職證明".equals(itemAtPosition) || (
                                        "在职证明".equals(itemAtPosition))) {
                                    Log.i("dh--1", "在職證明");
                                    // Employment makes the reason box focusable again and loads
                                    // the employment reason column into the same shared reason
                                    // list.
                                    etReason.setFocusable(true);
                                    etReason.setFocusableInTouchMode(true);
                                    reasonNameList.clear();
                                    HashMap<String, Object> param = new HashMap<>();
                                    param.put("tableName","HR_CERTIFICATE_APPLY_B");
                                    param.put("columnName","CERTIFICATE_REASON_ZZ");
                                    HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(
                                            true, "加载中...", true, RequestType.POST,
                                            Urls.queryColumnDesc.getValue(), param,
                                            AppUtil.getToken(getActivity()),
                                            new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                                @SuppressLint("ResourceAsColor")
                                                @Override
                                                public void callback(boolean success,
                                                                     String response,
                                                                     HttpJsonAsyncOptions options) {
                                                    if (success) {
                                                        JSONObject jsonObject = JSON
                                                                .parseObject(response);
                                                        JSONArray typesa = jsonObject
                                                                .getJSONArray( "types" );
                                                        if (typesa != null && typesa.size() > 0) {
                                                            for (int i = 0; i < typesa
                                                                    .size(); i++) {
                                                                JSONObject object = typesa
                                                                        .getJSONObject( i );
                                                                if (object != null) {
                                                                    String desc = object
                                                                            .getString( "valueDesc" );

                                                                    reasonNameList.add( desc );

                                                                    if (certificateApply != null) {

                                                                        certificateApply
                                                                                .getCertificateReason();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(getActivity(),
                                                                       "证明类别无法获得",
                                                                       Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                }
                                            }));

                                    // The income section is hidden for employment. Only stamp
                                    // types are loaded, and then the M005032 notice is requested.
                                    layoutIncomeRegion.setVisibility(View.GONE);

                                    if (stampNames.size() == 0) {
                                        loadColumnDesc("HR_CERTIFICATE_APPLY_B",
                                                       "STAMP_TYPE", 7);
                                    }
                                    showFlowNotice(ProveOpenDetailFragment.this, "M005032");

                                } else if ("勞動合同複印".equals(itemAtPosition) || (

                                        "劳动合同复印".equals(itemAtPosition))) {
                                    // Contract copy reloads the shared reason list from the
                                    // contract reason column and requests the M005033 notice.
                                    reasonNameList.clear();
                                    HashMap<String, Object> param = new HashMap<>();
                                    param.put("tableName","HR_CERTIFICATE_APPLY_B");
                                    param.put("columnName","CERTIFICATE_REASON_HT");
                                    HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(
                                            true, "加载中...", true, RequestType.POST,
                                            Urls.queryColumnDesc.getValue(), param,
                                            AppUtil.getToken(getActivity()),
                                            new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                                @SuppressLint("ResourceAsColor")
                                                @Override
                                                public void callback(boolean success,
                                                                     String response,
                                                                     HttpJsonAsyncOptions options) {
                                                    if (success) {
                                                        JSONObject jsonObject = JSON
                                                                .parseObject(response);
                                                        JSONArray typesa = jsonObject
                                                                .getJSONArray( "types" );
                                                        if (typesa != null && typesa.size() > 0) {
                                                            for (int i = 0; i < typesa
                                                                    .size(); i++) {
                                                                JSONObject object = typesa
                                                                        .getJSONObject( i );
                                                                if (object != null) {
                                                                    String desc = object
                                                                            .getString( "valueDesc" );

                                                                    reasonNameList.add( desc );

                                                                    if (certificateApply != null) {

                                                                        certificateApply
                                                                                .getCertificateReason();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(getActivity(),
                                                                "证明类别无法获得",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                }
                                            }));
                                    layoutIncomeRegion.setVisibility(View.GONE);
                                    showFlowNotice(ProveOpenDetailFragment.this, "M005033");
                                }
                                // Every entry is scanned, so the last matching description wins.
                                // If nothing matches, certificateType keeps its previous value.
                                for (int i = 0; i < certColumnList.size(); i++) {
                                    if (tvCertType
                                            .getText()
                                            .toString()
                                            .equals(certColumnList.get(i)
                                                    .getValueDesc())) {
                                        certificateType = certColumnList.get(i)
                                                .getColumnValue();
                                    }
                                }
                                updateSaveButton(ProveOpenDetailFragment.this);
                                break;
                            // 证件类型
                            case 5:
                                // Only the label and the hint text string change. childIdChosen is
                                // not recomputed until the number is edited again.
                                tvIdType.setText((String)itemAtPosition);
                                if ("准生證".equals(itemAtPosition) || (
                                        "准生证".equals(itemAtPosition))) {
                                    tvChildIdHint.setText(getResources()
                                                                  .getString(
                                                                          R.string.cashgiftyanzheng) );

                                } else if ("身份證".equals(itemAtPosition) || (
                                        "身份证".equals(itemAtPosition))) {
                                    tvChildIdHint
                                            .setText(getResources()
                                                    .getString(
                                                            R.string.cashgiftyanzhengidcard));

                                }
                                break;
                            // 收入区间
                            case 6:
                                // The interval flag is set, and the chosen text is mapped to its
                                // code through incomeIntervalList.
                                incomeChosen = "1";
                                tvIncomeRegion.setText((String)itemAtPosition);

                                for(int k = 0;k<incomeIntervalList.size();k++){

                                    if(tvIncomeRegion.getText().toString().equals(incomeIntervalList.get(k).getValueDesc())){
                                        incomeInterval = incomeIntervalList.get(k).getColumnValue();
                                    }
                                }
                                updateSaveButton(ProveOpenDetailFragment.this);
                                break;
                            // 代领类型
                            case 8:
                                // The proxy label reveals the proxy name and number rows. Any
                                // other label hides them but keeps their text;
                                // buildCertificateApply ignores that text unless the proxy label
                                // is shown.
                                receiverChosen = "1";
                                tvReceiverType.setText((String)itemAtPosition);
                                if ("代領".equals(itemAtPosition)||"代领".equals(itemAtPosition)) {
                                    layoutReceiverNo.setVisibility(View.VISIBLE);
                                    layoutReceiverName.setVisibility(View.VISIBLE);
                                    etReceiverNo.setVisibility(View.VISIBLE);
                                    etReceiverName.setVisibility(View.VISIBLE);

                                } else {
                                    layoutReceiverNo.setVisibility(View.GONE);
                                    layoutReceiverName.setVisibility(View.GONE);
                                }
                                // The receiver type text is mapped back to its code through
                                // receiverTypeList; the last match wins.
                                for(int k = 0;k<receiverTypeList.size();k++){

                                    if(tvReceiverType.getText().toString().equals(receiverTypeList.get(k).getValueDesc())){
                                        receiverType = receiverTypeList.get(k).getColumnValue();
                                    }
                                }
                                updateSaveButton(ProveOpenDetailFragment.this);
                                break;
                            // 同名员工中选择代领人，取工号
                            case 9:
                                // Entries look like "empNo-empName-deptDesc", so the part before
                                // the first hyphen is the employee number. For example,
                                // "E01-Name-Dept" gives "E01".
                                String selectedItem = (String)itemAtPosition;
                                int index = selectedItem.indexOf("-");
                                String subString = selectedItem.substring(0, index);
                                // A non-empty number marks the receiver resolved. An empty prefix
                                // marks it unresolved and clears any number already shown.
                                if (!subString.equals("")) {
                                    etReceiverNo.setText(subString);
                                    receiverNoValid = "1";
                                    receiverNoFilled = "1";
                                } else {
                                    receiverNoValid = "0";
                                    receiverNoFilled = "0";
                                    if (etReceiverNo.getText().toString() != null
                                            && !UiHelper.textEquals( etReceiverNo, "" )) {
                                        etReceiverNo.setHint("将由姓名获得");
                                        etReceiverNo.setText("");

                                    }
                                }
                                updateSaveButton(ProveOpenDetailFragment.this);
                                break;
                        }
                        // Runs for every type, including the types that have no case.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 显示日期选择对话框
     *
     * @param type
     */
    private void showDatePicker(final String type) {
        // The dialog opens on today's date. setMaxDate below blocks future dates for both marriage
        // and child birth.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new CustomerDaterPickerDialog(
                getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {

                // The month from the picker is zero-based, hence the +1, and no zero padding is
                // added. For example, year Y, month index 0 and day 5 give "Y年1月5日".
                // parseChineseDate still reads it, because SimpleDateFormat parses numbers
                // regardless of field width when they are separated by literal characters.
                StringBuilder strDate = UiHelper.newBuilderIntString( year,"年" )
                        .append(month + 1).append("月").append(dayOfMonth)
                        .append("日");

                // The type string selects the target view and flag. Any other value only re-runs
                // updateSaveButton.
                if ("marry".equals(type)) {
                    tvMarryDate.setText(strDate.toString());
                    marryDateChosen = "1";
                } else if ("child".equals(type)) {
                    tvChildBirthday.setText(strDate.toString());
                    childBirthChosen = "1";
                }
                updateSaveButton(ProveOpenDetailFragment.this);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        datePickerDialog.show();
    }

    /**
     * 解析日期
     *
     * @param strDate
     * @return
     */
    private Date parseChineseDate(String strDate) {
        // Uses the same year-month-day pattern with Chinese unit characters that the date picker
        // writes and fillForm formats.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日",
                                                           Locale.CHINA );
        // The default of "now" is what is returned whenever parsing fails, for example on
        // placeholder text. The stack trace is printed and no error reaches the caller.
        Date date = new Date();
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date;
    }

    /**
     * 填充单据中的数据
     */
    private void fillForm() {
        // The form number is written only while the view shows nothing, so a number already on
        // screen is kept. A null number becomes an empty string.
        if (tvFormNo.getText().toString() == null
                |UiHelper.textViewEquals( tvFormNo, "" )) {
            tvFormNo.setText(certificateApply.getCertificateFormNo() == null ? ""
                    : certificateApply.getCertificateFormNo());
        }
        tvCertType.setText(certificateApply.getCertificateTypeDesc());

        // 申请状态设置
        applyStatus = certificateApply.getCertificateApplyStatus();
        if (applyStatus != null) {
            if ("0".equals(applyStatus)) {
                tvStatus.setText("开立");
            } else if ("1".equals(applyStatus)) {
                tvStatus.setText("确认");
            } else if ("2".equals(applyStatus)) {
                tvStatus.setText("待接单");
            } else if ("3".equals(applyStatus)) {
                tvStatus.setText("待领取");
            } else if ("4".equals(applyStatus)) {
                tvStatus.setText("结案");
            } else if ("S".equals(applyStatus)) {
                tvStatus.setText("审核中");
            } else if ("X".equals(applyStatus)) {
                // A rejection shows its reason in parentheses after the rejected label when the
                // server supplied one.
                if (certificateApply.getRejectReason() != null) {
                    tvStatus.setText(UiHelper.newBuilderFromString("驳回 (").append(certificateApply.getRejectReason())
                            .append(")").toString());
                } else {
                    tvStatus.setText("驳回");
                }
            }
        } else {
            tvStatus.setText("");
        }

        // 婚育信息没有则不需要显示
        if ("婚育證明".equals(certificateApply.getCertificateTypeDesc()) || (
                "婚育证明".equals(certificateApply.getCertificateTypeDesc()))) {
            // Only the marriage type shows attachments, marriage data and possibly child data.
            // Every other type just gets its reason text.
            layoutAttachment.setVisibility(View.VISIBLE);
            etReason.setText(certificateApply.getCertificateReason());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日",
                                                               Locale.CHINA );
            // The generic reason list and the marriage conditions are requested if empty. The
            // reply for marriage conditions also fills the status text whenever the list was not
            // ready here.
            if (reasonNameList.size() == 0) {
                loadColumnDesc("HR_CERTIFICATE_APPLY_B",
                               "CERTIFICATE_REASON", 2);
            }
            if (marryConditionNames.size() == 0) {
                loadColumnDesc("HR_CERTIFICATE_APPLY_B",
                        "MARRY_CONDITION", 3);
            }

            if (certificateApply != null) {
                // The status text can be filled here only if the condition list is already loaded;
                // the first matching code wins.
                if (marryConditionList != null
                        && marryConditionList.size() > 0) {
                    if (certificateApply.getMarryCondition() != null) {
                        for (int j = 0; j < marryConditionList.size(); j++) {
                            if (certificateApply
                                    .getMarryCondition()
                                    .equals(
                                            marryConditionList.get(j)
                                                    .getColumnValue())) {
                                tvMarryStatus.setText(marryConditionList.get(j)
                                        .getValueDesc());
                                break;
                            }
                        }
                    }
                }
            }
            layoutMarry.setVisibility(View.VISIBLE);
            // A saved marriage date is formatted with the same pattern parseChineseDate uses, so a
            // save after reloading round-trips it. A null date leaves the view's current text.
            if (certificateApply.getRegistDate() != null) {
                tvMarryDate.setText(dateFormat.format(certificateApply
                        .getRegistDate()));
            }
            etPartnerName.setText(certificateApply.getPartnerName());
            etPartnerId.setText(certificateApply.getPartnerIdNumber());
            etPartnerPlace.setText(certificateApply.getPartnerDepartment());
            // Pointing the adapter at the saved attachment number lets it show the files already
            // uploaded.
            String affixNo = certificateApply.getAffixNo();
            if (affixNo != null) {
                ((FileAdapter) recyclerUpload.getAdapter()).setAffixNo(affixNo);
            }
            // 二孩表显示，若无则不显示
            String certReason = certificateApply.getCertificateReason();
            // The child section opens only for the second-child reason.
            if (certReason != null) {
                if ("辦理二孩證件使用".equals(certReason) || (
                        "办理二孩证件使用".equals(certReason))) {
                    layoutChild.setVisibility(View.VISIBLE);
                    etChildName.setText(certificateApply.getChildName());

                    // 准生证身份证只能两个中的一个
                    if (certificateApply.getChildBirthNo() != null
                            && !"".equals(certificateApply.getChildBirthNo())) {
                        etIdNumber.setText(certificateApply.getChildBirthNo());
                        tvIdType.setText("准生证");
                    } else if (certificateApply.getChildIdNumber() != null
                            && !"".equals(certificateApply.getChildIdNumber())) {
                        etIdNumber.setText(certificateApply.getChildIdNumber());
                        tvIdType.setText("身份证");
                    }

                    // A null child birthday shows as an empty string rather than the placeholder.
                    Date date = certificateApply.getChildBirthday();
                    tvChildBirthday.setText(date == null ? "" : dateFormat
                            .format(date));
                    // Sex codes read back as "0" female and "1" male, the reverse of
                    // buildCertificateApply's mapping.
                    if ("0".equals(certificateApply.getChildSex())) {
                        tvChildSex.setText("女");
                    } else if ("1".equals(certificateApply.getChildSex())) {
                        tvChildSex.setText("男");
                    }
                }
            }
        } else {
            etReason.setText(certificateApply.getCertificateReason());
        }
        if ("收入證明".equals(certificateApply.getCertificateTypeDesc()) || "收入证明"
                .equals(certificateApply.getCertificateTypeDesc())) {
            // Income shows its section and saved interval text. Each of the three other known
            // types requests its own flow notice code.
            layoutIncomeRegion.setVisibility(View.VISIBLE);
            tvIncomeRegion.setText(
                    certificateApply.getIncomeIntervalDesc());

            showFlowNotice(ProveOpenDetailFragment.this, "M005031");
        } else if ("在職證明".equals(certificateApply.getCertificateTypeDesc()) || "在职证明"
                .equals(certificateApply.getCertificateTypeDesc())) {
            layoutIncomeRegion.setVisibility(View.GONE);
            showFlowNotice(ProveOpenDetailFragment.this, "M005032");

        } else if ("勞動合同複印".equals(certificateApply.getCertificateTypeDesc()) || "劳动合同复印"
                .equals(certificateApply.getCertificateTypeDesc())) {
            layoutIncomeRegion.setVisibility(View.GONE);
            showFlowNotice(ProveOpenDetailFragment.this, "M005033");
        }

        // 领取人信息显示
        etReason.setText(certificateApply.getCertificateReason());

        // The proxy branch shows both rows and fills the saved number and name. Otherwise the two
        // input boxes themselves are hidden.
        tvReceiverType.setText(certificateApply.getReceiverTypeDesc());
        if ("代領".equals(certificateApply.getReceiverTypeDesc())||"代领".equals(certificateApply.getReceiverTypeDesc())) {
            layoutReceiverNo.setVisibility(View.VISIBLE);
            layoutReceiverName.setVisibility(View.VISIBLE);
            etReceiverNo.setText(certificateApply.getSubReceiver());
            etReceiverName.setText(certificateApply.getSubReceiverName());
        } else {
            etReceiverNo.setVisibility(View.GONE);
            etReceiverName.setVisibility(View.GONE);
        }
    }

    /**
     * 保存申请单
     */
    public void saveApply() {
        // Dates are serialized with an ISO-like pattern, and the same Gson reads the reply back.
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        // With no saved copy yet, the snapshot taken by insertNewApply serves as the baseline, so
        // an unchanged form is still caught.
        CertificateApplyB old = (certificateApply == null ? pendingApply
                : certificateApply);
        // 当前表单数据
        final CertificateApplyB certificateApply = buildCertificateApply();
        // An unchanged form is not sent. The dialog's button re-enables Save, because the click
        // handler disabled it before calling here.
        if (certificateApply.equals(old)) {
            new CustomDialog.Builder(getActivity())

            .setTitle("提示").setMessage("         请修改信息后再做保存！").setNegativeButton("确定",new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog,int which){btnSave.setEnabled(true);dialog.dismiss();}

                    }).create().show();

        } else {
            // The stored ids tell the update endpoint which header and body rows to change.
            certificateApply.setCertificateApplyHId(applyHId);
            certificateApply.setCertificateApplyBId(applyBId);
            JSONObject param = new JSONObject();
            // The Gson tree is reparsed with fastjson so it can sit under the "cerB" key of the
            // request body.
            param.put("cerB", JSON.parse(gson.toJsonTree(
                    certificateApply).getAsJsonObject().toString()));
            HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(
                    getActivity());
            httpRequestBuilder.post();
            httpRequestBuilder
                    .url(Urls.updateCertificateApply.getValue());
            httpRequestBuilder.token(AppUtil.getToken(getActivity()));
            httpRequestBuilder.body(param.toJSONString());
            httpRequestBuilder.json();
            httpRequestBuilder
                    .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success,
                                             String response, HttpJsonAsyncOptions options) {
                            // On success, the returned "cerB" becomes the new saved copy and is
                            // redrawn, Submit is enabled, and saved is set. If the reply lacks
                            // "cerB", nothing changes and Save stays disabled.
                            if (success) {
                                JSONObject jsonObject = JSON.parseObject( response );
                                jsonObject = jsonObject.getJSONObject( "cerB" );
                                if (jsonObject != null) {
                                    CertificateApplyB certB = gson.fromJson( jsonObject
                                            .toJSONString(), new TypeToken<CertificateApplyB>() {
                                    }.getType() );
                                    certB.getCertificateReason();
                                    int   i = DEFAULT_CODE;
                                    ProveOpenDetailFragment.this.certificateApply = certB;
                                    fillForm();
                                    btnSubmit.setEnabled( true );
                                    Toast.makeText( getActivity(), "保存成功",
                                                    Toast.LENGTH_SHORT ).show();
                                    saved = true;
                                }
                            } else {
                                // On failure the form is marked unsaved and Save is re-enabled so
                                // the user can retry.
                                Toast.makeText(getActivity(), "保存失败",
                                               Toast.LENGTH_SHORT).show();
                                saved = false;
                                btnSave.setEnabled(true);
                            }
                        }
                    });
            httpRequestBuilder.send();
        }
    }

    /**
     * 锁定表单数据
     */
    @SuppressLint("ResourceAsColor")
    public void lockFormFields() {
        // Locking greys out and disables the type, reason, income, stamp, marriage and child
        // inputs and the reason picker. Attachment editing stops and the save row is hidden.
        tvCertType.setClickable( false );
        etReason.setEnabled( false );
        tvCertType.setEnabled( false );
        tvCertType.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvIncomeRegion.setClickable( false );
        tvIncomeRegion.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvIncomeRegion.setEnabled( false );
        tvStampType.setClickable( false );
        tvStampType.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvStampType.setEnabled( false );
        tvReceiverType.setClickable( false );
        tvReceiverType.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvReceiverType.setEnabled( true );
        etReceiverName.setEnabled( false );
        tvMarryStatus.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvMarryDate.setTextColor( getResources().getColor( R.color.grey_8 ) );
        etPartnerName.setTextColor( getResources().getColor( R.color.grey_8 ) );
        etPartnerId.setTextColor( getResources().getColor( R.color.grey_8 ) );
        etPartnerPlace.setTextColor( getResources().getColor( R.color.grey_8 ) );
        btnReasonPick.setTextColor( getResources().getColor( R.color.grey_8 ) );
        btnReasonPick.setEnabled( false );
        tvMarryStatus.setEnabled( false );
        tvMarryDate.setEnabled( false );
        etPartnerName.setEnabled( false );
        etPartnerId.setEnabled( false );
        etPartnerPlace.setEnabled( false );
        etChildName.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvChildSex.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvIdType.setTextColor( getResources().getColor( R.color.grey_8 ) );
        etIdNumber.setTextColor( getResources().getColor( R.color.grey_8 ) );
        tvChildBirthday.setTextColor( getResources().getColor( R.color.grey_8 ) );
        etChildName.setEnabled( false );
        tvChildSex.setEnabled( false );
        tvIdType.setEnabled( false );
        etIdNumber.setEnabled( false );
        tvChildBirthday.setEnabled( false );
        ((FileAdapter) recyclerUpload.getAdapter()).cancelEdit();
        // Hiding the save row removes both Save and Submit from view.
        layoutSave.setVisibility( View.GONE );
    }

    public void onEditMenuClick() {
        // The first menu item's title decides the action. With the edit title the screen simply
        // closes; with the cancel title the user is asked before discarding.
        if (optionsMenu.getItem( 0 ).getTitle().equals( "编辑" )) {
            getActivity().finish();
        } else if (optionsMenu.getItem( 0 ).getTitle().equals( "取消" )) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           是否放弃编辑内容？")
                    .setNegativeButton("放弃",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Discarding restores the saved or empty form before closing
                                    // the activity.
                                    restoreForm(ProveOpenDetailFragment.this);
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            })
                    .setPositiveButton("继续编辑",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            }).create().show();
        }
    }

    public void updateDirtyFlag() {

        // saved is changed only while a saved copy exists; a never-saved form keeps its current
        // value.
        if (certificateApply != null) {

            // The dirty check rebuilds the form and compares it with the saved copy: any
            // difference means unsaved edits.
            if (!certificateApply.equals(buildCertificateApply())) {
                saved = false;
            } else {
                saved = true;
            }
        }

    }

    /**
     * Submit proceeds only while this is true. It is set by save replies and by updateDirtyFlag,
     * and starts false.
     */
    public boolean saved;

    /**
     * Set once an insert succeeds. updateSaveButton's new-form branch runs only while it is false.
     */
    public boolean created; // 是否已经提交到后台

    public Menu getOptionsMenu() {
        return optionsMenu;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and they skip the super call as well.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request 65 is the workflow submit started from onClick; its success is passed up and the
        // screen closes. Request 233 carries picked photo paths, and request 19 uploads the fixed
        // file temp.jpg from external storage.
        if (requestCode == 65) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 233) {
            // 多选结果
            if (data != null) {
                // Each returned path becomes a File, and the whole batch is handed to the adapter
                // in one upload call.
                List<String> list = data
                        .getStringArrayListExtra("SELECTED_PHOTOS");
                String tag = data.getStringExtra("tag");
                File[] imageFiles = new File[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    String val = list.get(i);
                    imageFiles[i] = new File(val);
                }
                if(imageFiles.length>0) {
                    FileAdapter fileAdapter = (FileAdapter) recyclerUpload.getAdapter();
                    fileAdapter.upload(imageFiles);
                }
            }

        } else if (requestCode == 19) {
            File temp = new File(Environment.getExternalStorageDirectory(),
                    "temp.jpg");
            FileAdapter fileAdapter = (FileAdapter) recyclerUpload.getAdapter();
            fileAdapter.upload(new File[]{temp});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Read by buildCertificateApply, which stores the opposite sex code for the partner.
     */
    String partnerSexCode;// 配偶性别编码

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Picker fields open showOptionDialog with the list and type the
        // dialog expects, and date fields open the date picker.
        switch (v.getId()) {
            case R.id.detail_jindu:
                // 打开签核流程页面
                String employeeString = JSON.toJSONString(employee);
                Intent intent = new Intent(getActivity(),
                                           FragmentWorkflowActivity.class);
                // The workflow screen receives the form number, a fixed form code, the employee as
                // JSON, the header id and the status. No workflow URL is passed here, unlike the
                // submit path.
                intent.putExtra("OrderNo", certificateApply.getCertificateFormNo());
                intent.putExtra("FormNo", "PU008-FJZJ");
                intent.putExtra("EmployeeStr", employeeString);
                intent.putExtra("HId", certificateApply.getCertificateApplyHId()
                        .toString());
                intent.putExtra("status",
                        certificateApply.getCertificateApplyStatus());
                startActivity(intent);
                break;

            case R.id.detail_qingjialeixing:
                // Users whom AppUtil reports as disabled see only the types with code "2" or "G";
                // everyone else sees every type.
                if(AppUtil.isDisabledUser(getActivity())){
                    showOptionDialog(leaveTypeNames, 4);
                }else{
                    showOptionDialog(reasonNames, 4);
                }

                break;
            case R.id.detail_yuanyintxt:
                // Opens the reason list that the last type pick loaded.
                showOptionDialog(reasonNameList, 0);

                break;
            case R.id.detail_hunyinqingkuang:
                showOptionDialog(marryConditionNames, 1);
                break;

            case R.id.detail_childsex:
                showOptionDialog(genderNames, 3);
                break;
            case R.id.get_people:
                showOptionDialog(receiverNames, 8);
                break;
            case R.id.detail_zhengjiantype:
                showOptionDialog(idTypeNames, 5);
                break;
            case R.id.income_region:
                showOptionDialog(incomeRegionNames, 6);
                break;
            case R.id.detail_jiehundate:
                showDatePicker("marry");
                break;

            case R.id.detail_childchusrq:
                showDatePicker("child");
                break;
            case R.id.text_pdf:
                Intent intent1 = new Intent(getActivity(),
                        OpenPDFBySrcActivity.class);
                intent1.putExtra("com.valnovo.ccifamily.activity.OpenPDFBySrcActivity",
                        "jcsc/ccf/certificatePDF/certificateDiscussion.pdf");
                startActivity(intent1);

                break;

            case R.id.save_btn:
                // Saving with the type still at its placeholder only shows a prompt. Save stays
                // enabled, because the button is disabled after this check.
                if (UiHelper.textViewEquals( tvCertType, "请点击进行获取" )) {
                    new CustomDialog.Builder(getActivity())

                    .setTitle("提示").setMessage("          请选择证明类别！").setNegativeButton("确定",new DialogInterface.OnClickListener(){@Override

                    public void onClick(DialogInterface dialog,int which){dialog.dismiss();}

                        }).create().show();
                    break;
                }
                if (UiHelper.textViewEquals( tvCertType, "请点击进行获取" )) {
                    new CustomDialog.Builder(getActivity())

                    .setTitle("提示").setMessage("          请选择证明类别！").setNegativeButton("确定",new DialogInterface.OnClickListener(){@Override

                    public void onClick(DialogInterface dialog,int which){dialog.dismiss();}

                        }).create().show();
                    break;
                }
                // Disabling before the request keeps a second tap from sending a duplicate. The
                // failure callbacks re-enable the button.
                btnSave.setEnabled(false);
                // A known header id means an update of the existing record; otherwise a new record
                // is inserted.
                if (applyHId != null) {
                    if (UiHelper.textViewEquals( tvCertType, "婚育證明" ) || UiHelper.textViewEquals( tvCertType, "婚育证明" )) {
                        // 先判断次单据ID有无图片
                        if (((FileAdapter) recyclerUpload.getAdapter())
                                .isValid()) {
                            // For the marriage type, the upload prompt appears and saving stops
                            // whenever the adapter's isValid() returns true. The return leaves
                            // Save disabled until a field change re-enables it.
                            new CustomDialog.Builder(getActivity())

                            .setTitle("提示").setMessage("     请上传本人厂牌、结婚证、户口本本人页、身份证照片！").setNegativeButton("确定",new DialogInterface.OnClickListener(){@Override

                            public void onClick(DialogInterface dialog,int which){dialog.dismiss();}

                                }).create().show();
                            return;
                        }
                        // 执行更新数据
                        saveApply();
                    } else {
                        // 执行更新数据
                        saveApply();
                    }

                } else {
                    // Same attachment gate on the insert path for a marriage-certificate form.
                    boolean isible = UiHelper.textViewEquals( tvCertType, "婚育證明" ) ||
                            (UiHelper.textViewEquals( tvCertType, "婚育证明" ));
                    if (isible) {
                        if (((FileAdapter) recyclerUpload.getAdapter())
                                .isValid()) {
                            new CustomDialog.Builder(getActivity())

                            .setTitle("提示").setMessage("     请上传本人厂牌、结婚证、户口本本人页、身份证照片！").setNegativeButton("确定",new DialogInterface.OnClickListener(){@Override

                            public void onClick(DialogInterface dialog,int which){dialog.dismiss();}

                                }).create().show();
                            return;
                        }
                        insertNewApply();
                    } else {
                        insertNewApply();
                    }
                }
                // RESULT_OK is set as soon as the request starts, without waiting for its reply.
                // The calling activity therefore sees OK whenever this screen closes after a save
                // attempt.
                getActivity().setResult(Activity.RESULT_OK);
                break;
            case R.id.submit_btn:
                // The dirty flag is refreshed first, so edits made after the last save block
                // submission.
                updateDirtyFlag();
                if (saved) {
                    String employeeString1 = JSON.toJSONString(employee);
                    Intent intent2 = new Intent(getActivity(),
                            FragmentWorkflowActivity.class);
                    intent2.putExtra("OrderNo", certificateApply.getCertificateFormNo());
                    intent2.putExtra("FormNo", "PU008-FJZJ");
                    intent2.putExtra("EmployeeStr", employeeString1);
                    intent2.putExtra("Url",
                            Urls.updateCertificateApplyHState.getValue());
                    intent2.putExtra("HId", certificateApply.getCertificateApplyHId()
                            .toString());
                    // Request code 65 routes the workflow result back to onActivityResult, which
                    // closes this screen on success. Save is disabled meanwhile.
                    startActivityForResult(intent2, 65);
                    btnSave.setEnabled(false);
                } else {
                    // A form never saved, or saved and then edited, gets only this toast.
                    Toast.makeText(getActivity(), "请先保存再提交", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }

    }

    public void insertNewApply() {
        // The new record is posted to the insert endpoint, with department and employee numbers as
        // parameters and the form under "cerB".
        String requestUrl = Urls.insertCashgiftApply.getValue();

        String token = AppUtil.getToken(getActivity());
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        // Kept as the baseline saveApply compares against until the insert reply supplies
        // certificateApply.
        pendingApply = buildCertificateApply();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", deptNo);
        params.put("empNo", empNo);
        JSONObject options = new JSONObject();
        options.put("cerB", JSON.parse(gson.toJsonTree(pendingApply)
                .getAsJsonObject().toString()));
        HttpRequestHelper.execute(getActivity(),
                new HttpJsonAsyncOptions(true, "正在插入新数据，请稍候", true,
                        RequestType.POST, requestUrl, params, options, token,
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
                                // The reply is parsed with fastjson into the saved copy and
                                // redrawn. The ids are then stored, so the next Save updates the
                                // same record.
                                if (success) {
                                    JSONObject jsonObject = JSON
                                            .parseObject(response);
                                    String s = jsonObject.getString("cerB");
                                    CertificateApplyB certificateApply = JSON
                                            .parseObject(s,
                                                    CertificateApplyB.class);
                                    ProveOpenDetailFragment.this.certificateApply = certificateApply;
                                    fillForm();
                                    applyHId = ProveOpenDetailFragment.this.certificateApply
                                            .getCertificateApplyHId();
                                    applyBId = ProveOpenDetailFragment.this.certificateApply
                                            .getCertificateApplyBId();
                                    Toast.makeText(getActivity(), "保存成功",
                                            Toast.LENGTH_SHORT).show();
                                    btnSubmit.setEnabled(true);
                                    btnSave.setEnabled(false);
                                    // Marking created moves later updateSaveButton calls onto the
                                    // saved-copy branch. Save stays off until an edit differs from
                                    // the new copy.
                                    created = true;
                                    saved = true;
                                } else {
                                    // On failure the form stays unsaved and Save is re-enabled for
                                    // a retry.
                                    Toast.makeText(getActivity(), "保存失败",
                                            Toast.LENGTH_SHORT).show();
                                    saved = false;
                                    btnSave.setEnabled(true);
                                }
                            }
                        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so everything onCreateView and the listeners read is created
        // here.
        getActivity().setTitle("证明开立申请");
        flowLoader = new CommonActionHelper(getActivity());
        setHasOptionsMenu(true);
        // 初始化选项列表
        reasonNames = new ArrayList<String>();
        // Empty lists are created up front so size() checks and appends in replies never meet
        // null.
        leaveTypeNames = new ArrayList<>();
        incomeRegionNames = new ArrayList<String>();
        reasonNameList = new ArrayList<String>();
        receiverNames = new ArrayList<String>();
        stampNames = new ArrayList<String>();
        marryConditionNames = new ArrayList<String>();
        // 证件类型
        idTypeNames = new ArrayList<String>();
        // Document types and sexes are fixed lists shown by picker types 5 and 3.
        idTypeNames.add("身份证");
        idTypeNames.add("准生证");

        // 性别
        genderNames = new ArrayList<String>();
        genderNames.add("男");
        genderNames.add("女");

        // 获取传入的单据数据
        argsJson = getArguments().getString(
                "com.valnovo.ccifamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr");
        // The application arrives as JSON under a fully qualified argument key. When it parses to
        // null, the form is treated as new.
        certificateApply = JSON.parseObject(argsJson,
                                            CertificateApplyB.class);
        if (certificateApply != null) {

            certificateApply.getCertificateFormNo();


            applyStatus = certificateApply.getCertificateApplyStatus();

            // The ids decide between detail mode and new-form mode below and in the options menu.
            applyHId = certificateApply.getCertificateApplyHId();
            applyBId = certificateApply.getCertificateApplyBId();

            certificateApply.getCertificateReason();
        }

        // A saved application shows the edit menu only when its status is open or rejected. New
        // forms always show it.
        if (applyHId != null) { // 详细页面

            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
        } else { // 新建单据

            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The first item starts as cancel for a new form and edit for a saved one.
        // onOptionsItemSelected and onEditMenuClick read this title back.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.bianji_menu, menu);
        optionsMenu = menu;
        if (applyHId == null) {
            optionsMenu.getItem(0).setTitle(R.string.quxiao);
        } else {
            optionsMenu.getItem(0).setTitle(R.string.bianji);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit title unlocks the form and flips to cancel. The cancel title relocks, flips
        // back to edit, and restores the saved or empty form.
        if (item.getItemId() == R.id.menu_item_bianji) {
            if (item.getTitle().equals("编辑")) {
                item.setTitle(R.string.quxiao);
                unlockFormFields();
            } else if (item.getTitle().equals("取消")) {
                item.setTitle(R.string.bianji);
                lockFormFields();
                if (certificateApply != null) {
                    fillForm();
                } else {
                    clearFormFields();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public String getFlowStateCode() {
        // Returns "2" only while no type has been picked and the reason box is empty. Any progress
        // returns "1".
        if (UiHelper.textViewEquals( tvCertType, "请点击进行获取" ) && (UiHelper
                .textEquals( etReason, "" ) | etReason.getText().toString() == null)) {
            return "2";
        } else {
            return "1";
        }
    }

    /**
     * 加载列column描述
     *
     * @param tableName
     * @param columnName
     * @param type
     */
    public void loadColumnDesc(String tableName, final String columnName,
                               final int type) {

        // Every option list comes from the same endpoint, keyed by table and column name. The type
        // argument decides which field the reply fills.
        String requestUrl = Urls.queryColumnDesc.getValue();
        HashMap<String, Object> params = new HashMap<>();
        if(!(reasonStatusCode.trim().equals( "CERTIFICATE_REASON_SY" ))&&!(reasonStatusCode.trim().equals( "CERTIFICATE_REASON_ZZ" ))) {
            reasonStatusCode.trim().equals( "CERTIFICATE_REASON_HT" );
        }
        // The table and column names are the only request parameters; reasonStatusCode is not
        // sent.
        params.put("tableName", tableName);
        params.put("columnName", columnName);
        HttpRequestHelper
                .execute(getActivity(), new HttpJsonAsyncOptions(true, "加载中...",
                true, RequestType.POST, requestUrl, params,
                AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void callback(boolean success, String response,
                                         HttpJsonAsyncOptions options) {
                        // A failed request shows a toast and leaves every list as it was.
                        if (success) {
                            JSONObject jsonObject = JSON
                                    .parseObject(response);
                            Gson gson = UiHelper
                                    .buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONArray jsonObjects = jsonObject.getJSONArray( "types" );
                            JSONArray typesa = jsonObject
                                    .getJSONArray( "types" );
                            if (typesa != null && typesa.size() > 0) {
                                JSONObject object = typesa
                                        .getJSONObject( 0 );
                                if (object != null) {
                                    object.getString( "valueDesc" );
                                }
                            }

                            if (jsonObjects != null) {
                                // Types 0, 1, 2, 3, 4, 6 and 7 are handled. Any other type ignores
                                // the reply.
                                switch (type) {
                                    case 0:
                                        certColumnList = gson.fromJson(
                                                jsonObjects.toJSONString(),
                                                new TypeToken<List<TableColumnDesc>>() {
                                                }.getType());

                                        // Every type description goes into the general list. Codes
                                        // "2" and "G" also go into the restricted list shown to
                                        // disabled users.
                                        for (int i = 0; i < certColumnList.size(); i++) {
                                            reasonNames.add(certColumnList
                                                    .get(i).getValueDesc());
                                            if ("2".equals( certColumnList.get( i ).getColumnValue() ) | "G".equals(certColumnList.get(i).getColumnValue())) {
                                                leaveTypeNames.add(certColumnList
                                                        .get(i).getValueDesc());
                                            }
                                        }

                                        // For a saved application the type code is copied
                                        // directly, so saving without re-picking keeps the
                                        // original code.
                                        if (certificateApply != null) {
                                            certificateType = certificateApply
                                                    .getCertificateType();

                                        }
                                        break;
                                    case 1:
                                        corporationList = gson
                                                .fromJson(
                                                        jsonObjects
                                                                .toJSONString(),
                                                        new TypeToken<List<TableColumnDesc>>() {
                                                        }.getType());

                                        break;
                                    case 2:
                                        // The reason descriptions are replaced wholesale, and the
                                        // names shown by the reason picker are not touched.
                                        if (reasonList != null && reasonList.size() > 0) {
                                            reasonList.clear();
                                        }
                                        // 证明原因范围
                                        reasonList = gson.fromJson(jsonObjects
                                                                           .toJSONString(),
                                                                   new TypeToken<List<TableColumnDesc>>() {
                                                                   }.getType());
                                        for (int i = 0; i < reasonList.size(); i++) {


                                        }
                                        if (certificateApply != null) {
                                            certificateApply.getCertificateReason();
                                        }

                                        break;
                                    case 3:
                                        // 初始化婚育情况列表和字段描述
                                        marryConditionList = gson
                                                .fromJson(
                                                        jsonObjects
                                                                .toJSONString(),
                                                        new TypeToken<List<TableColumnDesc>>() {
                                                        }.getType());

                                        // Condition texts are appended for picker type 1.
                                        for (int i = 0; i < marryConditionList
                                                .size(); i++) {

                                            marryConditionNames
                                                    .add(marryConditionList
                                                                 .get(i)
                                                                 .getValueDesc());

                                        }

                                        // Because fillForm can run before this reply, the saved
                                        // condition code is mapped to its text here as well; the
                                        // first match wins.
                                        if (certificateApply != null
                                                && marryConditionList.size() > 0) {
                                            if (certificateApply.getMarryCondition() != null) {
                                                for (int j = 0; j < marryConditionList
                                                        .size(); j++) {
                                                    if (certificateApply
                                                            .getMarryCondition()
                                                            .equals(
                                                                    marryConditionList
                                                                            .get(j)
                                                                            .getColumnValue())) {
                                                        tvMarryStatus
                                                                .setText(marryConditionList
                                                                                 .get(
                                                                                         j)
                                                                                 .getValueDesc());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        // 初始化收入区间
                                        incomeIntervalList = gson
                                                .fromJson(
                                                        jsonObjects
                                                                .toJSONString(),
                                                        new TypeToken<List<TableColumnDesc>>() {
                                                        }.getType());

                                        for (int i = 0; i < incomeIntervalList
                                                .size(); i++) {

                                            // Interval texts feed picker type 6, and a saved
                                            // application's interval code is restored so an
                                            // unchanged save keeps it.
                                            incomeRegionNames
                                                    .add(incomeIntervalList
                                                                 .get(i)
                                                                 .getValueDesc());


                                        }
                                        if (certificateApply != null) {
                                            incomeInterval = certificateApply
                                                    .getIncomeInterval();



                                        }
                                        break;

                                    case 6:
                                        // 获得领取人类型
                                         receiverTypeList = gson.fromJson(jsonObjects.toJSONString(),
                                                                   new TypeToken<List<TableColumnDesc>>() {
                                                                   }.getType());
                                        // Receiver texts feed picker type 8, and a saved
                                        // application's receiver code is restored.
                                        for (int i = 0; i < receiverTypeList
                                                .size(); i++) {
                                            receiverNames
                                                    .add(receiverTypeList
                                                                 .get(i)
                                                                 .getValueDesc());
                                        }
                                        if (certificateApply != null) {
                                            receiverType = certificateApply.getReceiverType();
                                        }
                                        break;

                                    case 7:
                                        stampTypeList = gson.fromJson(jsonObjects.toJSONString(),
                                                                   new TypeToken<List<TableColumnDesc>>() {
                                                                   }.getType());
                                        for (int i = 0; i < stampTypeList
                                                .size(); i++) {
                                            stampNames
                                                    .add(stampTypeList
                                                                 .get(i)
                                                                 .getValueDesc());
                                        }
                                        // Stamp texts are loaded here. stampType itself comes only
                                        // from the saved application.
                                        if (certificateApply != null) {
                                            stampType = certificateApply.getStampType();
                                        }
                                        break;
                                    default:

                                        break;
                                }
                            }
                        } else {
                            // One message is used for every column, whichever list failed.
                            Toast.makeText(getActivity(), "证明类别无法获得",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * 根据姓名加载员工
     *
     * @param userName
     */
    public void searchEmployeeByName(String userName) {

        // A fresh list for each lookup means entries from an earlier search never appear in the
        // type-9 picker.
        employeeNameList = new ArrayList<String>();
        RequestType requestType = RequestType.POST;
        String requestUrl = Urls.queryDepartEmpListByName.getValue();
        String token = AppUtil.getToken(getActivity());
        // The name is the only parameter; no loading dialog is requested for this call.
        HashMap params = UiHelper.singletonMap("userName", userName);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                true, requestType, requestUrl, params, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String response,
                                         HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject jsonObject = JSON
                                    .parseObject(response);
                            Gson gson = UiHelper
                                    .buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            // Matches arrive under "members" and are read as Employee objects with
                            // the same date format used elsewhere.
                            JSONArray memberArray = jsonObject.getJSONArray( "members" );
                            // This branch clears the receiver flags and re-evaluates the save
                            // button before returning.
                            if (memberArray == null || memberArray.size() == 0) {
                                List<Employee> members = new ArrayList<>();
                                etReceiverNo.setText("");
                                etReceiverNo.setHint("将由姓名获得");
                                receiverNoValid = "0";
                                receiverNoFilled = "0";
                                Toast.makeText(getActivity(), "查询无数据！",
                                        Toast.LENGTH_SHORT).show();
                                updateSaveButton(ProveOpenDetailFragment.this);
                                return;
                            }

                            // Each match needs an employee number, name and department description
                            // to build picker entries.
                            List<Employee> employees = gson.fromJson(memberArray.toJSONString(), new TypeToken<List<Employee>>() {}.getType());

                            if (employees != null && employees.size() > 0) {
                                // One match fills the number directly and marks the receiver
                                // resolved. Several matches defer that to picker type 9.
                                if (employees.size() == 1) {
                                    String text = employees.get(0).getEmpNo();
                                    // An empty number for a single match clears the field only if
                                    // it already held text; otherwise the flags keep their values.
                                    if (!text.equals("")) {
                                        etReceiverNo.setText(text);
                                        receiverNoValid = "1";
                                        receiverNoFilled = "1";
                                    } else {
                                        if (etReceiverNo.getText()
                                                .toString() != null
                                                && !UiHelper.textEquals( etReceiverNo, "" )) {
                                            etReceiverNo.setHint("将由姓名获得");
                                            etReceiverNo.setText("");
                                            receiverNoValid = "0";
                                            receiverNoFilled = "0";
                                        }
                                    }

                                } else if (employees.size() > 1) {
                                    // Each entry is "empNo-empName-deptDesc", the layout picker
                                    // type 9 splits at the first hyphen.
                                    for (int i = 0; i < employees.size(); i++) {
                                        employeeNameList.add(employees.get(i)
                                                .getEmpNo()
                                                + "-"
                                                + employees.get(i).getEmpName()
                                                + "-"
                                                + employees.get(i).getDeptDesc());
                                    }
                                    // The keyboard is hidden so the picker is not covered. The
                                    // flags stay as they were until a pick is made.
                                    showOptionDialog(employeeNameList, 9);
                                    KeyboardHelper.getInstance(getActivity()).hideKeyboard();
                                }

                            } else {
                                // A list that parses to null or empty is treated like no match,
                                // with the number cleared and the flags reset.
                                receiverNoValid = "0";
                                receiverNoFilled = "0";
                                etReceiverNo.setHint("将由姓名获得");
                                etReceiverNo.setText("");

                            }
                        }
                        // Runs after every reply except the empty-members early return, which
                        // makes its own call.
                        updateSaveButton(ProveOpenDetailFragment.this);

                    }
                });

        HttpRequestHelper.execute(getActivity(), options);
    }

    /**
     * 解锁表单
     */
    @SuppressLint("ResourceAsColor")
    public void unlockFormFields() {
        // Stamp types and income intervals are loaded before editing, so their pickers have
        // entries.
        if (stampNames.size() == 0) {
            loadColumnDesc("HR_CERTIFICATE_APPLY_B",
                           "STAMP_TYPE", 7);
        }
        if (incomeRegionNames.size() == 0) {
            loadColumnDesc("HR_CERTIFICATE_APPLY_B",
                           "INCOME_INTERVAL", 4);
        }
        // Every input locked by lockFormFields is re-enabled and turned black.
        tvCertType.setClickable(true);
        etReason.setEnabled( true );
        tvCertType.setTextColor( getResources().getColor(
                R.color.black ) );
        tvCertType.setEnabled( true );
        tvIncomeRegion.setClickable(true);
        tvIncomeRegion.setTextColor(getResources().getColor(
                R.color.black));
        tvIncomeRegion.setEnabled(true);
        tvStampType.setClickable(true);
        tvStampType.setTextColor(getResources().getColor(
                R.color.black));
        tvStampType.setEnabled(true);
        tvReceiverType.setClickable(true);
        tvReceiverType.setTextColor( getResources().getColor(
                R.color.black ) );
        tvReceiverType.setEnabled( true );
        etReceiverName.setEnabled( true );
        tvMarryStatus.setTextColor( getResources().getColor(
                R.color.black ) );
        btnReasonPick.setTextColor( getResources().getColor(
                R.color.black ) );
        tvMarryDate.setTextColor( getResources().getColor(
                R.color.black ) );
        etPartnerName.setTextColor( getResources().getColor(
                R.color.black ) );
        etPartnerId.setTextColor( getResources().getColor(
                R.color.black ) );
        etPartnerPlace.setTextColor( getResources().getColor(
                R.color.black ) );
        tvMarryStatus.setEnabled( true );
        btnReasonPick.setEnabled( true );
        tvMarryDate.setEnabled( true );
        etPartnerName.setEnabled( true );
        etPartnerId.setEnabled( true );
        etPartnerPlace.setEnabled( true );
        etChildName.setTextColor( getResources().getColor(
                R.color.black ) );
        tvChildSex.setTextColor( getResources().getColor(
                R.color.black ) );
        tvIdType.setTextColor( getResources().getColor(
                R.color.black ) );
        etIdNumber.setTextColor( getResources().getColor(
                R.color.black ) );
        tvChildBirthday.setTextColor( getResources().getColor(
                R.color.black ) );
        etChildName.setEnabled( true );
        tvChildSex.setEnabled( true );
        tvIdType.setEnabled( true );
        etIdNumber.setEnabled( true );
        tvChildBirthday.setEnabled( true );
        ((FileAdapter) recyclerUpload.getAdapter()).setEdit();
        // Attachment editing resumes, and the save row reappears.
        layoutSave.setVisibility(View.VISIBLE);
    }

    public void showDiscardEditDialog() {
        // Discard restores the saved or empty form. Continue editing sets the menu to cancel and
        // unlocks the form again.
        new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("       是否放弃编辑内容？")
                .setNegativeButton("放弃",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                restoreForm(ProveOpenDetailFragment.this);
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("继续编辑",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Writing the cancel title by hand keeps the menu in step with the
                                // unlocked state.
                                optionsMenu.getItem(0).setTitle("取消");
                                unlockFormFields();

                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 清空表单字段
     */
    public void clearFormFields() {
        // 重置填写，edittext，图片指示器
        tvCertType.setText(getResources().getString(R.string.pleaselect));
        // Pickers go back to the shared placeholder resource, and text inputs go back to empty
        // text with their hints.
        tvIncomeRegion.setText(getResources().getString(R.string.pleaselect));
        tvReceiverType.setText(getResources().getString(R.string.pleaselect));
        etReason.setHint(getResources().getString(R.string.sqyuanyin_hint));
        layoutChild.setVisibility(View.GONE);
        etChildName.setText("");
        etChildName.setHint("请输入小孩姓名");
        tvChildSex.setText(getResources().getString(R.string.pleaselect));
        tvIdType.setText("准生证");
        etIdNumber.setText("");
        etIdNumber.setHint("请输入证件号码");
        tvChildBirthday
                .setText(getResources().getString(R.string.pleaselect));
        layoutMarry.setVisibility(View.GONE);
        tvMarryStatus.setText(getResources().getString(R.string.pleaselect));
        tvMarryDate.setText(getResources().getString(R.string.pleaselect));
        etPartnerName.setText("");
        etPartnerName.setHint("请输入配偶姓名");
        etPartnerId.setText("");
        etPartnerId.setHint("请输入配偶身份证号");
        etPartnerPlace.setText("");
        etPartnerPlace.setHint("请输入配偶工作单位");
        // Uploaded files are removed only while the adapter's isValid() reports false, the same
        // condition the first-child reason uses.
        if (!((FileAdapter) recyclerUpload.getAdapter()).isValid()) {
            ((FileAdapter) recyclerUpload.getAdapter()).removeAllFile();
        }
        // Marriage, child and attachment sections are all hidden. They reappear only after a type
        // pick or fillForm.
        layoutAttachment.setVisibility(View.GONE);
    }
}
