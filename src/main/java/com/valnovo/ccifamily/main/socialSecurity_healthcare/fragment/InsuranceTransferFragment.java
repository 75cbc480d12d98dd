/*
 * Shows and edits one social-insurance transfer application, either a new one or one parsed from
 * the JSON argument, for the form type passed in the arguments ("A" and "D" request different page
 * hints). initData reads the arguments, initListeners binds the views, initViews fills in user
 * details, asks for the transfer-type dictionary and sets up the attachment list, and
 * bindInsTransfer shows a loaded form. Text and focus callbacks set two flags and call
 * updateButtonState, which compares buildInsTransfer's result with the loaded form to pick between
 * save and submit. Save posts the rebuilt form as JSON, submit sends its id with state "1", and
 * onDestroy removes attachment groups no saved form refers to.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.InsTransfer;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.common.UiHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class InsuranceTransferFragment extends BaseToolbarFragment {
    private Unbinder unbinder;
    @BindView(R.id.form_no)
    TextView mFormNo;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.transfer_type_select)
    TextView mTransferType;
    @BindView(R.id.institution_from)
    EditText mInstitutionFrom;
    @BindView(R.id.institution_from_layout)
    LinearLayout mInstitutionFromLayout;
    @BindView(R.id.valid_date)
    TextView mValidDate;
    @BindView(R.id.receive_date)
    TextView mReceiveDate;
    @BindView(R.id.form_state)
    TextView mFormState;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.reject_layout)
    LinearLayout mRejectLayout;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.valid_date_layout)
    LinearLayout mValidDateLayout;
    @BindView(R.id.receive_date_layout)
    LinearLayout mReceiveDateLayout;
    @BindView(R.id.liuchengtxt)
    TextView mLiuChengTxt;
    /**
     * Form parsed from the arguments, or null for a new application; buildInsTransfer copies it,
     * and both save and updateButtonState compare against it to detect edits.
     */
    InsTransfer insTransfer;
    /**
     * Descriptions listed in the type picker; transferTypeMap maps each displayed description to
     * its type code, and code "2" is the one that needs a source institution.
     */
    List<String> transferTypes = new ArrayList<>();
    Map<String, Object> transferTypeMap = new HashMap<>();
    /**
     * Reassigned in initListeners, so calls made after that go through a helper built from the
     * attached activity.
     */
    private CommonActionHelper commonActionHelper = new CommonActionHelper(getActivity());
    private String formType;
    /**
     * Attachment group number of this form; once it is non-empty it is kept, so later builds reuse
     * it rather than the adapter's current value.
     */
    private String affixGroupNo;
    /**
     * Adapter group number saved in onDestroyView, because unbind clears mUploadImage before
     * onDestroy runs.
     */
    private String viewAffixNo;

    /**
     * 0/1 flags for whether a transfer type and a source institution have been entered;
     * updateButtonState reads them only for a new form.
     */
    private int transferTypeSelected = 0;
    private int institutionFilled = 0;

    private String insTransferJson;

    @Override
    protected void initData() {
        // Requires arguments to be set; a null insTransfer afterwards makes the screen behave as a
        // new form.
        formType = getArguments().getString("InsuranceTransferFragment.FormType");
        insTransferJson = getArguments().getString("InsuranceTransferFragment.InsTransfer");
        insTransfer = JSON.parseObject(insTransferJson, InsTransfer.class);
        // Starts empty so the first buildInsTransfer call adopts the adapter's group number.
        affixGroupNo = "";
    }

    @Override
    protected void initViews() {
        // Each user field falls back to an empty string, or to a no-data message for the ID
        // number, when the logged-in user lacks it.
        if (!Objects.isNull(AppUtil.getLoginUser(getActivity()))) {
            String empNo = AppUtil.getLoginUser(getActivity()).getEmpNo() != null ? AppUtil.getLoginUser(getActivity()).getEmpNo() : "";
            String empName = AppUtil.getLoginUser(getActivity()).getEmpName() != null ? AppUtil.getLoginUser(getActivity()).getEmpName() : "";
            if (!Objects.isNull(empNo))
                mUserName.setText(empNo + "-" + empName);
            idCard.setText(AppUtil.getLoginUser(getActivity()).getIdNumber() != null ? AppUtil.getLoginUser(getActivity()).getIdNumber() : "查詢無數據");
        }
        // The dictionary key includes the form type, so "A" and "D" forms can offer different
        // transfer types.
        CommonActionHelper.queryColumnDesc(getContext(), "HR_INS_TRANSFER", "TRANSFER_TYPE_" + formType, new DictionaryCallback(this));

        CommonActionHelper.loadAffixDemand(getActivity(), "HR_INS_TRANSFER_" + formType, mUploadImage, mRemarkTxt, true);

        // reverseLayout is true, so items are laid out starting from the right edge.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "insurance", "Y", "N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");
        // Starts in edit mode; setEditable(false) undoes this with cancelEdit for forms that can
        // no longer change.
        fileAdapter.setEdit();
        mUploadImage.setAdapter(fileAdapter);

        // Must run after the adapter is attached, because bindInsTransfer and the methods it
        // triggers cast mUploadImage's adapter to FileAdapter.
        if (insTransfer != null) {
            bindInsTransfer();
        }
    }

    @OnTextChanged(value = R.id.transfer_type_select, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void typeChanged(CharSequence text) {
        // The TextView shows a description, and the map turns it into a type code; text that is
        // not a key, for example before the dictionary has arrived, is ignored.
        String s = (String) transferTypeMap.get(text.toString());
        if (s == null) return;
        if ("2".equals(s)) {
            mInstitutionFromLayout.setVisibility(View.VISIBLE);
        }
        else {
            mInstitutionFromLayout.setVisibility(View.GONE);
        }

        if (text.length() > 0) {
            transferTypeSelected = 1;
        }
        else {
            transferTypeSelected = 0;
        }
        updateButtonState();
        // Save is forced on after updateButtonState, whatever that decided; bindInsTransfer
        // switches it off again for editable loaded forms, because its setText lands here.
        mSaveBtn.setEnabled(true);
    }

    @OnFocusChange(R.id.institution_from)
    void fromFocusChange(EditText editText, boolean hasFocus) {
        // On losing focus the text is right-aligned and the filled flag is recomputed; on gaining
        // focus it is left-aligned for typing.
        if (!hasFocus) {
            if (editText != null) {
                //失去焦点，文本靠右
                editText.setGravity(Gravity.RIGHT);
                if (editText.getText().toString().length() > 0) {
                    institutionFilled = 1;
                } else {
                    institutionFilled = 0;
                }
                updateButtonState();
            }
        } else {
            //获取焦点，文本靠左
            mInstitutionFrom.setGravity(Gravity.LEFT);
        }
    }

    @OnTextChanged(value = R.id.institution_from, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void fromChanged(CharSequence text) {
        if (text.length() > 0) {
            institutionFilled = 1;
        } else {
            institutionFilled = 0;
        }
        updateButtonState();
    }

    @Override
    protected void initListeners() {
        // The view fields are assigned only here, so initViews and bindInsTransfer depend on this
        // having run first.
        unbinder = ButterKnife.bind(this, getContentView());
        commonActionHelper = new CommonActionHelper(getActivity());
        // Stays hidden unless bindInsTransfer finds status "4".
        mValidDateLayout.setVisibility(View.GONE);
        if ("A".equals(formType)) {
            commonActionHelper.queryPageHint(getActivity(), new DictionaryOptionsCallback(this), "M003101");
        }
        else if ("D".equals(formType)) {
            commonActionHelper.queryPageHint(getActivity(), new DictionaryOptionsCallback(this), "M003102");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_insurance_transfer_fragment, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped before the helper sees them.
        if (resultCode != Activity.RESULT_OK)
            return;
        commonActionHelper.handleImagePickResult(requestCode, mUploadImage, data);
    }

    @OnClick({R.id.transfer_type_select, R.id.save_btn, R.id.submit_btn})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.transfer_type_select:
                final List<String> types = this.transferTypes;
                final TextView textView = this.mTransferType;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Items appear in transferTypes order; the listener is given mTransferType to act
                // on the chosen item.
                builder.setItems(types.toArray(new String[]{}), new TransferTypeDialogListener(this, textView));
                builder.create().show();
                break;
            case R.id.save_btn:
                // Disabled at once to block a second tap, and turned back on below only when
                // validation fails.
                mSaveBtn.setEnabled(false);
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                InsTransfer insTransfer_ = buildInsTransfer();
                boolean passValidation = true;
                // Checks stop at the first failure: type chosen, then the institution when the
                // code is "2", then attachments.
                if (insTransfer_.getTransferType() == null || "".equals(insTransfer_.getTransferType())) {
                    passValidation = false;
                    Toast.makeText(getActivity(), "请选择转移类别", Toast.LENGTH_SHORT).show();
                }
                else if ("2".equals(insTransfer_.getTransferType())
                        && (insTransfer_.getInstitutionFrom() == null || "".equals(insTransfer_.getInstitutionFrom()))) {
                    passValidation = false;
                    Toast.makeText(getActivity(), "转出机构名称不能为空", Toast.LENGTH_SHORT).show();
                }
                else if (((FileAdapter) mUploadImage.getAdapter()).getItemCount() - 1 == 0) {
                    passValidation = false;
                    Toast.makeText(getActivity(), "附件不能为空", Toast.LENGTH_SHORT).show();
                }

                if (!passValidation)
                    mSaveBtn.setEnabled(true);
                if (passValidation) {
                    // An unchanged form only shows a prompt and sends no request.
                    if (insTransfer_.equals(insTransfer)) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示")
                                .setMessage("      请修改后再做保存！")
                                .setNegativeButton("确定", new ConfirmDialogListener(this)).create().show();
                    }
                    else {
                        JSONObject param = new JSONObject();
                        // The form goes through fastjson with the date pattern and is parsed back,
                        // so dates travel as strings inside the "insTransfer" key of the body.
                        param.put("insTransfer", JSON.parseObject(JSON.toJSONStringWithDateFormat(insTransfer_, "yyyy-MM-dd'T'HH:mm:ss")));
                        HttpRequestHelper.HttpRequestBuilder builder_ = new HttpRequestHelper.HttpRequestBuilder(getActivity());
                        builder_.post();
                        builder_.url(Urls.saveTransfer.getValue());
                        builder_.token(AppUtil.getToken(getActivity()));
                        builder_.jsonBody(param.toJSONString());
                        builder_.showProgress();
                        builder_.callback(new SaveResultCallback2(this));
                        builder_.execute();
                    }
                }
                break;
            case R.id.submit_btn:
                String submitUrl = Urls.submitTransfer.getValue();
                String token = AppUtil.getToken(getActivity());
                HashMap<String, Object> params = new HashMap<>();
                // Uses the loaded form's id, so this branch needs insTransfer to be non-null.
                params.put("id", insTransfer.getInsTransferId());
                params.put("state", "1");
                HttpRequestHelper.request(getActivity(),
                        new HttpJsonAsyncOptions(true, "提交中", true,
                                RequestType.GET, submitUrl,
                                params, null, token,
                                new SubmitResultCallback2(this)));
                break;
        }
    }

    /**
     * Builds the form as shown on screen: a copy of the loaded form, or a new one stamped with the
     * user number and the current time, always with status reset to "0".
     */
    private InsTransfer buildInsTransfer() {
        InsTransfer insTransfer_ = new InsTransfer();
        if (insTransfer != null) {
            insTransfer_ = new InsTransfer(insTransfer);
        }
        else {
            Calendar calendar = Calendar.getInstance();
            insTransfer_.setEmpNo(AppUtil.getUserNo(getActivity()));
            insTransfer_.setApplyDate(calendar.getTime());
        }
        insTransfer_.setInsuranceType(formType);
        insTransfer_.setStatus("0");
        // Null when the displayed text is not a known description, which save's validation reports
        // as no type chosen.
        insTransfer_.setTransferType((String) transferTypeMap.get(mTransferType.getText().toString()));
        insTransfer_.setInstitutionFrom(mInstitutionFrom.getText().toString());
        String groupId = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
        // Side effect: the first non-empty group id is stored in the field, so it is reused for
        // the rest of the fragment's life.
        if (affixGroupNo == null || "".equals(affixGroupNo))
            affixGroupNo = groupId;
        insTransfer_.setAffixGroupNo(this.affixGroupNo);

        return insTransfer_;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove uploaded attachments that no saved form refers to, also when save was never tapped
        String groupNo = (this.affixGroupNo == null || "".equals(this.affixGroupNo)) ? viewAffixNo : this.affixGroupNo;
        // The loaded form's own group is never removed; for example, a new form whose adapter
        // produced group G has G's files deleted here.
        if (groupNo != null && !"".equals(groupNo)
                && (insTransfer == null || insTransfer.getAffixGroupNo() == null || "".equals(insTransfer.getAffixGroupNo()))) {
            CommonActionHelper.removeAllAffixFiles(getActivity(), groupNo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            if (mUploadImage.getAdapter() != null) {
                // Read before unbind, which sets mUploadImage to null, so onDestroy can still find
                // the group number.
                viewAffixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
            }
            unbinder.unbind();
        }
    }

    /**
     * Fills the screen from insTransfer and sets what can be edited from its status code: "X"
     * shows the reject reason, "0" and "X" stay editable, "3" shows the receive date and "4" the
     * valid date.
     */
    final void bindInsTransfer() {
        if (insTransfer == null) {
            return;
        }
        String formNo = insTransfer.getFormNo() != null ? insTransfer.getFormNo() : "暂无数据";
        // A stored group number replaces one picked up earlier and is passed to the adapter, so
        // the form's existing files are listed.
        if (insTransfer.getAffixGroupNo() != null && !"".equals(insTransfer.getAffixGroupNo())) {
            this.affixGroupNo = insTransfer.getAffixGroupNo();
        }
        if (this.affixGroupNo != null && !"".equals(this.affixGroupNo)) {
            ((FileAdapter) mUploadImage.getAdapter()).setAffixNo(this.affixGroupNo);
        }
        String fromInstitution = insTransfer.getInstitutionFrom() != null ? insTransfer.getInstitutionFrom() : "";
        Date validDate = insTransfer.getValidDate();
        Date receiveTime = insTransfer.getReceiveTime();
        String rejectReason = insTransfer.getRejectReason() != null ? insTransfer.getRejectReason() : "";
        String status = insTransfer.getStatus() != null ? insTransfer.getStatus() : "";
        mFormNo.setText(formNo);
        // This fires typeChanged, and setting mInstitutionFrom fires fromChanged; both reach
        // updateButtonState before the status checks below.
        mTransferType.setText(insTransfer.getTransferTypeDesc());

        mInstitutionFrom.setText(fromInstitution);
        if (validDate != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            mValidDate.setText(dateFormat.format(validDate));

        }
        if (receiveTime != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            mReceiveDate.setText(dateFormat.format(receiveTime));
        }

        mFormState.setText(insTransfer.getStatusDesc());
        if ("2".equals(insTransfer.getTransferType()))
            mInstitutionFromLayout.setVisibility(View.VISIBLE);
        else mInstitutionFromLayout.setVisibility(View.GONE);

        if ("X".equals(status)) {
            mRejectLayout.setVisibility(View.VISIBLE);
            mRejectReason.setText(rejectReason);
        }
        else mRejectLayout.setVisibility(View.GONE);

        if ("0".equals(status) || "X".equals(status)) {
            setEditable(true);
            // Overrides the save state left by typeChanged, so an unchanged loaded form starts
            // with only submit available.
            mSaveBtn.setEnabled(false);
            mSubmitBtn.setEnabled(true);
        }
        else setEditable(false);

        if ("3".equals(status))
            mReceiveDateLayout.setVisibility(View.VISIBLE);

        if ("4".equals(status))
            mValidDateLayout.setVisibility(View.VISIBLE);
    }

    private void setEditable(boolean flag) {
        mTransferType.setEnabled(flag);
        mInstitutionFrom.setEnabled(flag);

        if (flag)
            mButtonLayout.setVisibility(View.VISIBLE);
        else {
            mButtonLayout.setVisibility(View.GONE);
            ((FileAdapter) mUploadImage.getAdapter()).cancelEdit();
        }
    }

    /**
     * For a loaded form, an unchanged build enables submit and any difference enables save
     * instead; for a new form, save needs both flags and at least one adapter item. Returns early
     * when the views are not bound.
     */
    private void updateButtonState() {
        if (mSaveBtn == null) return;
        int itemCount = ((FileAdapter) mUploadImage.getAdapter()).getItemCount();
        if (insTransfer != null) {
            if (buildInsTransfer().equals(insTransfer)) {
                mSaveBtn.setEnabled(false);
                mSubmitBtn.setEnabled(true);
            }
            else {
                mSaveBtn.setEnabled(true);
                mSubmitBtn.setEnabled(false);
            }
        }
        else {
            // Both flags are required here, the institution one too, whatever the type; when they
            // are not met only save is turned off and submit is left as it was.
            if (transferTypeSelected == 1 && institutionFilled == 1 && itemCount > 0) {
                mSaveBtn.setEnabled(true);
                mSubmitBtn.setEnabled(false);
            }
            else {
                mSaveBtn.setEnabled(false);
            }
        }
    }
}
