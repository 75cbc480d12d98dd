/*
 * Shows a complaint or report form that either collects a new entry or displays an existing record
 * passed in as JSON, and posts it to the server. Two column-description queries fill the
 * target-type options and the per-type scope lists. When saving, the chosen target-type
 * description is mapped back to its column value, and that value also decides which scope list is
 * offered. Whether the record field is set decides if inputs are locked; a record with status "4"
 * also gets a satisfaction choice, which is sent by record id. Selected photos are uploaded
 * through the file adapter, and the adapter's affix group number is attached to the saved record.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyExampleListActivity;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.SwitchButton;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three dialogs write into TextViews: kind 0 for complaint type, 1 for target type and 2 for
 * scope. Submission reads the values back from those TextViews rather than from separate fields,
 * so the displayed text is what gets saved.
 */
public class ComplainPartyDetailFragment extends BaseToolbarFragment {
    @BindView(R.id.tijiao_linear)
    LinearLayout mBaoTi;
    @BindView(R.id.form_state_layout)
    LinearLayout mFormStateLayout;
    @BindView(R.id.detail_zhuangtai)
    TextView mStatus;
    @BindView(R.id.detail_danhao)
    TextView mDanHao;
    @BindView(R.id.detail_bu_type)
    TextView mBuType;
    @BindView(R.id.detail_complaintype)
    TextView mComplainType;
    @BindView(R.id.submit_btn)
    Button mTiJiao;
    @BindView(R.id.isniming)
    SwitchButton mNiMing;
    @BindView(R.id.complain_content)
    EditText mComplainContent;
    @BindView(R.id.detail_target)
    TextView mTarget;
    @BindView(R.id.detail_targettype)
    TextView mTargetType;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.manyitxt)
    RadioButton mManYiTxt;
    @BindView(R.id.nomanyitxt)
    RadioButton mNoManYiTxt;
    @BindView(R.id.pingjia_linear)
    LinearLayout mPingJiaLinear;
    @BindView(R.id.form_no_layout)
    LinearLayout mFormNoLinear;
    @BindView(R.id.rejectreason_linear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.complain_result)
    TextView mComplainResult;
    @BindView(R.id.sure_btn)
    Button mSureBtn;

    /**
     * Holds the two satisfaction radio buttons; its listener stores "1" or "2" in resultEvalChoice
     * for the confirm button to send.
     */
    @BindView(R.id.pingjia_group)//总评价选择
            RadioGroup mPingJiaRadioGroup;

    private Unbinder unbinder;
    /**
     * Sent as the record's real-name flag and kept in step with the switch by its listener: "Y"
     * when checked and "N" when not. It starts as "Y" to match the switch being checked during
     * setup.
     */
    private String isRealName = "Y";
    /**
     * Target-type descriptors from the TARGET_TYPE query, each pairing a display description with
     * a column value such as "A" or "S". The field stays null until that request succeeds, which
     * is why every lookup checks it first.
     */
    private List<TableColumnDesc> typeDescs;
    /**
     * Descriptions offered in the target-type dialog; only the descriptor callback fills it, so
     * the dialog is empty if opened before the response arrives.
     */
    private List<String> targetTypeOptions;
    private List<String> complainTypeOptions;
    /**
     * Scope descriptions grouped by the part of their column value before the first "-", one list
     * for each target-type value A, B, C, D and S. Entries with any other prefix are dropped.
     */
    private List<String> scopeOptionsA;
    private List<String> scopeOptionsB;
    private List<String> scopeOptionsC;
    private List<String> scopeOptionsD;
    private List<String> scopeOptionsS;
    /**
     * Record parsed from the fragment arguments; when it is set, the form displays and locks it
     * instead of collecting a new entry.
     */
    ComplaintRec complaintRec;

    /**
     * Empty until a radio button is chosen, and the confirm button refuses to submit while it is
     * empty.
     */
    private String resultEvalChoice = "";
    /**
     * Argument that narrows the target-type options. "S" or "C" keeps only the matching descriptor
     * and preselects it; any other value, including null, offers every descriptor except F and G.
     */
    private String complainMode = "";


    /**
     * Opens the target-type dialog (kind 1) with whatever descriptions have arrived so far.
     */
    @OnClick(R.id.targitscope_linear)
    void onTargetScopeSelectedClick() {
        showOptions(targetTypeOptions, 1);
    }

    /**
     * Opens the fixed two-entry complaint-type dialog (kind 0).
     */
    @OnClick(R.id.compaint_linear)
    void onSelectedClick() {
        showOptions(complainTypeOptions, 0);
    }

    @OnClick(R.id.submit_btn)
    void onSubmitClick() {
        boolean flag = true;

        // Checks run in order and stop at the first failure, so only one toast shows. The first
        // three compare each label with the placeholder text the layout shows before anything is
        // picked.
        if (UiHelper.textViewEquals(mComplainType, "请点击进行获取")) {
            Toast.makeText(getActivity(), "请先选择投诉类型！", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (UiHelper.textViewEquals(mTargetType, "请点击进行获取")) {
            Toast.makeText(getActivity(), "请先选择投诉范围！", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (UiHelper.textViewEquals(mBuType, "请点击进行获取")) {
            Toast.makeText(getActivity(), "请先选择投诉范围部门！", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (UiHelper.textEquals(mComplainContent, "")) {
            Toast.makeText(getActivity(), "请输入投诉/举报内容！", Toast.LENGTH_SHORT).show();
            flag = false;
        }

        if (flag) {
            RequestType type = RequestType.POST;
            String url = Urls.saveComplaint.getValue();
            String token = AppUtil.getToken(getActivity());
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // A fresh record is built for each save, and the fragment's own record field is not
            // used here, so the request comes only from what the views currently show.
            ComplaintRec complaintRec = new ComplaintRec();

            // The first and second entries of the complaint-type dialog map to the codes "A" and
            // "B"; any other label leaves the type unset.
            if (UiHelper.textViewEquals(mComplainType, "投诉")) {
                complaintRec.setComplainType("A");
            } else if (UiHelper.textViewEquals(mComplainType, "举报")) {
                complaintRec.setComplainType("B");
            }

            complaintRec.setIsRealName(isRealName);
            // The scope is sent as its displayed description, unlike the target type below, which
            // is converted back to its column value.
            complaintRec.setTargetScope(mBuType.getText().toString());
            complaintRec.setTarget(mTarget.getText().toString());
            complaintRec.setComplainContent(mComplainContent.getText().toString().trim());
            // Links the uploaded photos to the record through the adapter's affix group number.
            complaintRec.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixNo());

            // Reverse lookup: the shown target-type label is compared with each descriptor's
            // description, and the first match's column value is saved. For example, a label equal
            // to the "S" entry's description saves "S". With no match, or no descriptors loaded,
            // the target type stays unset.
            if (null != typeDescs && typeDescs.size() > 0) {
                for (int i = 0; i < typeDescs.size(); i++) {
                    if (mTargetType.getText().toString().equals(typeDescs.get(i).getValueDesc())) {
                        complaintRec.setTargetType(typeDescs.get(i).getColumnValue());
                        break;
                    }
                }
            }

            JSONObject requestData = new JSONObject();
            // Gson serialises the record with the given date pattern, and the result is reparsed
            // into a fastjson value so it can be nested under "complain" in the request body.
            requestData.put("complain", JSON.parse(gson.toJsonTree(complaintRec).getAsJsonObject().toString()));
            // SaveComplainPartyCallback handles the response and receives this fragment.
            HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "保存中...", true, type, url, null, requestData, token, new SaveComplainPartyCallback(this)));
        }
    }

    @Override
    protected void initData() {
        getActivity().setTitle("投诉举报");
        // Both the record JSON and the mode are read from the argument bundle, so the fragment
        // must be created with arguments.
        String document = this.getArguments().getString("ComplainPartystr");
        complainMode = getArguments().getString("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type");

        setHasOptionsMenu(true);
        complaintRec = JSON.parseObject(document, ComplaintRec.class);
        // These option lists start empty and only the descriptor callbacks append to them; the
        // complaint-type list is the only one filled here.
        targetTypeOptions = new ArrayList<>();
        scopeOptionsA = new ArrayList<>();
        scopeOptionsB = new ArrayList<>();
        scopeOptionsC = new ArrayList<>();
        scopeOptionsD = new ArrayList<>();
        scopeOptionsS = new ArrayList<>();
        complainTypeOptions = new ArrayList<>();
        complainTypeOptions.add("投诉");
        complainTypeOptions.add("举报");
    }

    @Override
    protected void initViews() {
        // Two separate requests: key 1 loads target types and key 2 loads scopes. Each callback
        // fills only its own lists, so they can complete in either order.
        loadColumnDescs("FF_COMPLAINT_REC", "TARGET_TYPE", 1);
        loadColumnDescs("FF_COMPLAINT_REC", "TARGETSCOPE", 2);

        // The state row is shown for an existing record whose status is not "0".
        if (null != complaintRec && !"0".equals(complaintRec.getStatus()))
            mFormStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        // Views are bound here, so the view fields can be used only after this call; onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, getContentView());

        mPingJiaLinear.setVisibility(View.GONE);


        // An existing record is read-only: inputs are locked, the submit area is hidden, and the
        // evaluation panel appears only for status "4".
        if (null != complaintRec) {
            lockEditing();
            //如果已处理
            if ("4".equals(complaintRec.getStatus())) {
                mPingJiaLinear.setVisibility(View.VISIBLE);

                // A stored evaluation of "1" or "2" is shown checked, with both choices and the
                // confirm button disabled, so a record is rated once. Any other value leaves them
                // enabled for a first rating.
                if ("1".equals(complaintRec.getResultEval())) {
                    mManYiTxt.setChecked(true);
                    mSureBtn.setEnabled(false);
                    mManYiTxt.setEnabled(false);
                    mNoManYiTxt.setEnabled(false);

                } else if ("2".equals(complaintRec.getResultEval())) {
                    mNoManYiTxt.setChecked(true);
                    mSureBtn.setEnabled(false);
                    mManYiTxt.setEnabled(false);
                    mNoManYiTxt.setEnabled(false);
                } else {
                    mSureBtn.setEnabled(true);
                    mManYiTxt.setEnabled(true);
                    mNoManYiTxt.setEnabled(true);
                }
            } else {
                mPingJiaLinear.setVisibility(View.GONE);
            }
        } else {
            // A new entry has no form number, so that row is hidden.
            mFormNoLinear.setVisibility(View.GONE);
        }


        mTiJiao.setEnabled(true);

        // Photos are laid out in a single horizontal row in reverse order.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList());
        adapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        adapter.setQueryImgUrl(Urls.queryAffix.getValue());
        // The settings below limit the adapter to picking from the album without the camera and
        // start it in edit mode. fillDetail later switches it to view mode for an existing record.
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, adapter, "complainparty", "Y", "N");
        adapter.setIsHaveMSImg("N"); //禁用调用摄像头
        adapter.setPickMode("photo"); //图片选择模式为从相册选择
        adapter.setEdit();//编辑状态
        // The affix-number callback does nothing; the current number is read from the adapter when
        // saving instead.
        adapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
            }
        });
        mUploadImage.setAdapter(adapter);

        // 单选监听
        mPingJiaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Maps the checked button id to "1" or "2"; any other id keeps the previous choice.
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // 获取选中的RadioButton的id
                switch (group.getCheckedRadioButtonId()) {//id是你xml中的RadioButton的id
                    case R.id.manyitxt:
                        resultEvalChoice = "1";
                        break;
                    case R.id.nomanyitxt:
                        resultEvalChoice = "2";
                        break;
                }

            }
        });

        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only once a choice exists, then disables the button straight away so a
                // second tap cannot send the evaluation again.
                if (!"".equals(resultEvalChoice)) {

                    submitEvaluation(resultEvalChoice);
                    v.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "请先选择您对处理结果的满意度！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same lookup as the buty_linear handler: the shown target-type label selects the scope
        // list for that descriptor's value. The loop stops at the first matching description even
        // if that value has no list.
        mBuType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != typeDescs && typeDescs.size() > 0) {
                    for (int i = 0; i < typeDescs.size(); i++) {
                        if (mTargetType.getText().toString().equals(typeDescs.get(i).getValueDesc())) {
                            if ("A".equals(typeDescs.get(i).getColumnValue())) {
                                showOptions(scopeOptionsA, 2);
                            } else if ("B".equals(typeDescs.get(i).getColumnValue())) {
                                showOptions(scopeOptionsB, 2);
                            } else if ("C".equals(typeDescs.get(i).getColumnValue())) {
                                showOptions(scopeOptionsC, 2);
                            } else if ("D".equals(typeDescs.get(i).getColumnValue())) {
                                showOptions(scopeOptionsD, 2);
                            } else if ("S".equals(typeDescs.get(i).getColumnValue())) {
                                showOptions(scopeOptionsS, 2);
                            }
                            break;
                        }
                    }
                }
            }
        });

        // Starts checked so the switch matches the default "Y"; the listener is attached
        // afterwards, and fillDetail then sets the switch from an existing record.
        mNiMing.setChecked(true);
        mNiMing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton v, boolean isChecked) {
                if (!isChecked) {
                    isRealName = "N";
                } else {
                    isRealName = "Y";
                }
            }
        });
        mFormStateLayout.setVisibility(View.GONE);
        // Runs after the adapter is installed because it sets the record's affix group on that
        // adapter and changes its edit mode.
        fillDetail();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.puc_complain_party_fragment, container, false);
    }

    /**
     * Opens the scope dialog for the current target type; nothing opens if no descriptors are
     * loaded yet or the label matches none of them.
     */
    @OnClick(R.id.buty_linear)
    void onButypeLClick() {
        if (null != typeDescs && typeDescs.size() > 0) {
            for (int i = 0; i < typeDescs.size(); i++) {
                if (mTargetType.getText().toString().equals(typeDescs.get(i).getValueDesc())) {
                    if ("A".equals(typeDescs.get(i).getColumnValue())) {
                        showOptions(scopeOptionsA, 2);
                    } else if ("B".equals(typeDescs.get(i).getColumnValue())) {
                        showOptions(scopeOptionsB, 2);
                    } else if ("C".equals(typeDescs.get(i).getColumnValue())) {
                        showOptions(scopeOptionsC, 2);
                    } else if ("D".equals(typeDescs.get(i).getColumnValue())) {
                        showOptions(scopeOptionsD, 2);
                    } else if ("S".equals(typeDescs.get(i).getColumnValue())) {
                        showOptions(scopeOptionsS, 2);
                    }
                    break;
                }
            }
        }
    }

    /**
     * kind chooses which label receives the picked text: 0 for complaint type, 1 for target type,
     * 2 for scope. Any other value only dismisses the dialog.
     */
    private void showOptions(final List<String> options, final int kind) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] strings = options.toArray(new String[0]);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog dlg = (AlertDialog) dialog;
                // The picked text is read back from the dialog's list adapter at the tapped
                // position; that adapter holds the same strings passed to setItems.
                Object adapter = dlg.getListView().getAdapter().getItem(which);

                if (kind == 0) {
                    mComplainType.setText((String) adapter);
                } else if (kind == 1) {
                    mTargetType.setText((String) adapter);
                } else if (kind == 2) {
                    mBuType.setText((String) adapter);
                }
                dialog.dismiss();
            }
        });

        AlertDialog aDlg = builder.create();
        aDlg.show();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK is ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK)
            return;
        // For request code 233, each returned path becomes a File and all of them are uploaded in
        // one call; an empty selection uploads nothing.
        if (requestCode == 233) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");//获取到选中文件的文件路径
                data.getStringExtra("tag");
                File[] files = new File[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    String s = paths.get(i);
                    files[i] = new File(s);
                }
                if (files.length > 0)
                    ((FileAdapter) mUploadImage.getAdapter()).upload(files);
            }
        } else if (requestCode == 19) {
            // For request code 19, a fixed temp.jpg in external storage is uploaded as the only
            // file.
            File fileTmp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) mUploadImage.getAdapter()).upload(new File[]{fileTmp});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated with a new inflater from the activity, and the item with id
        // menu_item_button gets the typical-cases title; onOptionsItemSelected opens the example
        // list from it.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.normal_text_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() == R.id.menu_item_button) {
                menuItem.setTitle("典型案例");
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_button) {
            // Opens the example list activity and still passes the item on to the superclass.
            startActivity(new Intent(getActivity(), ComplainPartyExampleListActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Disables the inputs, greys their text and hides the submit area. The adapter call sits in a
     * try block, and any exception from it is ignored; when called from initListeners, no adapter
     * has been set yet.
     */
    public void lockEditing() {
        mComplainType.setEnabled(false);
        mNiMing.setEnabled(false);
        mComplainContent.setEnabled(false);
        mTargetType.setEnabled(false);
        mTarget.setEnabled(false);
        mComplainType.setTextColor(getResources().getColor(R.color.grey_8));
        mComplainContent.setTextColor(getResources().getColor(R.color.grey_8));
        mTargetType.setTextColor(getResources().getColor(R.color.grey_8));
        mTarget.setTextColor(getResources().getColor(R.color.grey_8));

        mBaoTi.setVisibility(View.GONE);

        try {
            ((FileAdapter) mUploadImage.getAdapter()).cancelEdit();
        } catch (Exception e) {
        }
    }

    /**
     * For an existing record, copies each stored value into its view and then locks the form.
     * Otherwise, it enables the inputs with black text and puts the adapter in edit mode.
     */
    final void fillDetail() {
        if (null != complaintRec) {
            mDanHao.setText(complaintRec.getFormNo());

            // Shows the target type and scope only if the descriptors have already arrived;
            // otherwise the descriptor callback sets them once the list is present.
            if (null != complaintRec.getTargetType() && null != typeDescs && typeDescs.size() > 0) {
                for (int i = 0; i < typeDescs.size(); i++) {
                    if (complaintRec.getTargetType().equals(typeDescs.get(i).getColumnValue())) {
                        mTargetType.setText(typeDescs.get(i).getValueDesc());
                        mBuType.setText(complaintRec.getTargetScope());
                        break;
                    }
                }
            }

            String type = complaintRec.getComplainType();

            if ("A".equals(type)) {
                mComplainType.setText("投诉");
            } else if ("B".equals(type)) {
                mComplainType.setText("举报");
            }

            // Real-name "Y" checks the switch and "N" unchecks it; any other value keeps the
            // current state.
            if ("Y".equals(complaintRec.getIsRealName())) {
                mNiMing.setChecked(true);
            } else if ("N".equals(complaintRec.getIsRealName())) {
                mNiMing.setChecked(false);
            }

            mComplainContent.setText(complaintRec.getComplainContent());
            mTarget.setText(complaintRec.getTarget());
            // The shared helper turns the status code into its display name.
            mStatus.setText(com.valnovo.ccifamily.util.CommonActionHelper.complainStatusName(complaintRec.getStatus()));

            // The result row appears only when the record carries a deal result.
            if (null != complaintRec.getDealResult()) {
                mRejectReasonLinear.setVisibility(View.VISIBLE);
                mComplainResult.setText(complaintRec.getDealResult());
            } else {
                mComplainResult.setText("");
                mRejectReasonLinear.setVisibility(View.GONE);
            }

            String affixGroupNo = complaintRec.getAffixGroupNo();
            if (affixGroupNo != null) {
                ((FileAdapter) mUploadImage.getAdapter()).setAffixNo(affixGroupNo);
            }
            lockEditing();
        } else {
            mRejectReasonLinear.setVisibility(View.GONE);

            mComplainType.setEnabled(true);
            mNiMing.setEnabled(true);
            mComplainContent.setEnabled(true);
            mTargetType.setEnabled(true);
            mTarget.setEnabled(true);
            mComplainContent.setTextColor(Color.BLACK);
            mTargetType.setTextColor(Color.BLACK);
            mTarget.setTextColor(Color.BLACK);
            mComplainType.setTextColor(Color.BLACK);
            try {
                ((FileAdapter) mUploadImage.getAdapter()).setEdit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Queries the descriptors for one table column. kind travels into the callback as the key that
     * decides where the result goes: 1 for target types, 2 for scopes.
     */
    public void loadColumnDescs(String tableName, String columnName, int kind) {
        final HashMap param = UiHelper.pairMap("tableName", tableName, "columnName", columnName);
        final int key = kind;

        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST, Urls.queryColumnDesc.getValue(), param, AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions params) {
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

                            // Descriptors are read from the "types" array; a failed request or a
                            // missing array changes nothing.
                            JSON list = jsonObject.getJSONArray("types");

                            if (null != list) {
                                if (1 == key) {
                                    typeDescs = gson.fromJson(list.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    // Mode "S" or "C" keeps only the descriptor with that value,
                                    // offers it as the only option and writes its description
                                    // straight into the label, so no choice is needed. For
                                    // example, mode "C" with values A, C and S offers only C's
                                    // description.
                                    if ((null != complainMode) && ("S".equals(complainMode))) {
                                        for (int i = 0; i < typeDescs.size(); i++) {
                                            if ("S".equals(typeDescs.get(i).getColumnValue())) {
                                                targetTypeOptions.add(typeDescs.get(i).getValueDesc());
                                                mTargetType.setText(typeDescs.get(i).getValueDesc());
                                            }
                                        }
                                    } else if ((null != complainMode) && ("C".equals(complainMode))) {
                                        for (int i = 0; i < typeDescs.size(); i++) {
                                            if ("C".equals(typeDescs.get(i).getColumnValue())) {
                                                targetTypeOptions.add(typeDescs.get(i).getValueDesc());
                                                mTargetType.setText(typeDescs.get(i).getValueDesc());
                                            }
                                        }
                                    } else {
                                        // Without a recognised mode, every descriptor except
                                        // values F and G is offered; values A, B, F, G and S offer
                                        // A, B and S.
                                        for (int i = 0; i < typeDescs.size(); i++) {
                                            if (!"F".equals(typeDescs.get(i).getColumnValue()) && !"G".equals(typeDescs.get(i).getColumnValue())) {
                                                targetTypeOptions.add(typeDescs.get(i).getValueDesc());
                                            }
                                        }
                                    }
                                    // Repeats fillDetail's target-type display, because fillDetail
                                    // may have run while typeDescs was still null.
                                    if (null != complaintRec && null != complaintRec.getTargetScope() && null != complaintRec.getTargetType() && null != typeDescs && typeDescs.size() > 0) {
                                        for (int i = 0; i < typeDescs.size(); i++) {
                                            if (complaintRec.getTargetType().equals(typeDescs.get(i).getColumnValue())) {
                                                mTargetType.setText(typeDescs.get(i).getValueDesc());
                                                mBuType.setText(complaintRec.getTargetScope());
                                                break;
                                            }
                                        }
                                    }
                                } else if (2 == key) {
                                    List<TableColumnDesc> list2 = gson.fromJson(list.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    if (null != list2 && list2.size() > 0) {
                                        for (int j = 0; j < list2.size(); j++) {
                                            // Scopes are grouped by the text before the first "-":
                                            // "B-02" goes to scopeOptionsB. A value with no "-" is
                                            // compared whole, so "S" goes to scopeOptionsS.
                                            String[] tmp = list2.get(j).getColumnValue().split("-");
                                            if ("A".equals(tmp[0])) {
                                                scopeOptionsA.add(list2.get(j).getValueDesc());
                                            } else if ("B".equals(tmp[0])) {
                                                scopeOptionsB.add(list2.get(j).getValueDesc());
                                            } else if ("C".equals(tmp[0])) {
                                                scopeOptionsC.add(list2.get(j).getValueDesc());
                                            } else if ("D".equals(tmp[0])) {
                                                scopeOptionsD.add(list2.get(j).getValueDesc());
                                            } else if ("S".equals(tmp[0])) {
                                                scopeOptionsS.add(list2.get(j).getValueDesc());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /*
     * 提交评价
     * */
    public void submitEvaluation(String res) {
        // Sends the chosen satisfaction code for the loaded record, identified by its record id,
        // so complaintRec must be set when this runs.
        final RequestType type = RequestType.POST;
        String url = Urls.updateResultEvalById.getValue();
        final String token = AppUtil.getToken(getActivity());
        JSONObject requestData = new JSONObject();

        requestData.put("complaintRecId", complaintRec.getComplaintRecId());
        requestData.put("resultEval", res);

        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true,
                "请稍候", true, type, url, null, requestData, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions params) {

                if (success) {
                    Toast.makeText(getActivity(), "感谢您的评价！", Toast.LENGTH_SHORT).show();
                    // On success the hosting activity's result is set to RESULT_OK for whatever
                    // started it; on failure the result is left unchanged.
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    Toast.makeText(getActivity(), "评价失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
}
