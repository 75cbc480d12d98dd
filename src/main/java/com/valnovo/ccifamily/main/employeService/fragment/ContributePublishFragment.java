/*
 * Screen where an employee writes, saves and submits a contribution, either a text article (type
 * "A") or a picture entry (type "B") with shooting date, place, introduction and attached images.
 * newInstance stores the record, type and id; initData creates the Saripaar validator,
 * initListeners binds the views and installs the FileAdapter, and initViews fills the form from an
 * existing record or starts a blank one. Saving validates the form, copies field values and
 * employee details into the shared contributeUserInfo and posts it. Submitting needs a saved id
 * and posts state "S". The record's status code decides whether the fields stay editable.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import app.common.UiHelper;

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
 * 员工文稿投稿
 */
public class ContributePublishFragment extends BaseToolbarFragment implements Validator.ValidationListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Passed in by newInstance and copied into the record only on its first save, when it has no
     * userContributeId yet.
     */
    private Long contributeInfoId;
    private CommonActionHelper fileHelper;
    /**
     * Either "A" (article body) or "B" (picture entry). It decides which layout sections are
     * shown, the file pick mode and which fields are saved. When an existing record is opened,
     * initViews replaces it with that record's own type.
     */
    private String contributeType;
    /**
     * Created on the first click of the time field and reused afterwards, so its initial date is
     * the day of that first click.
     */
    private CustomerDaterPickerDialog datePicker;
    @BindView(R.id.detail_types)
    TextView mStatus;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.place_name)
    EditText mBuNo;
    @NotEmpty(message = "请填写投稿名称",trim = true)
    @BindView(R.id.article_name)
    @Order(1)
    EditText mArticleName;
    @NotEmpty(emptyText ="请点击选择照片拍摄时间",message = "请选择照片拍摄时间!",trim = true)
    @BindView(R.id.article_time)
    @Order(2)
    EditText mArticleTime;
    @NotEmpty(message = "请填写照片拍摄地点",trim = true)
    @BindView(R.id.article_place)
    @Order(3)
    EditText mArticlePlace;
    @NotEmpty(message = "请填写投稿简介",trim = true)
    @BindView(R.id.article_introduction)
    @Order(4)
    EditText mArticleIntroduction;
    @NotEmpty(message = "请填写投稿内容",trim = true)
    @BindView(R.id.article_content)
    @Order(5)
    EditText mArticleContent;
    @BindView(R.id.zhengwen)
    LinearLayout mAticleContentLinear;
    @BindView(R.id.pictureType_linear)
    LinearLayout mAticlePictureLinear;
    @BindView(R.id.rejectreason_linear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.detail_rejectreason)
    TextView mRejectReason;
    @BindView(R.id.introduction_linear)
    LinearLayout mIntroductionLinear;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    /**
     * The record this screen edits and later saves. After initViews it is never null, because the
     * blank-form branch creates an empty one.
     */
    ContributeUserInfo contributeUserInfo;
    /**
     * Read when saving. The first save of a new record stops and asks the user to retry while this
     * is still null.
     */
    Employee employee;
    private Unbinder unbinder;
    private Validator validator;
    /**
     * Mirrors the result of the latest validation run. The two ValidationListener callbacks set
     * it, and onSaveClick reads it.
     */
    private boolean validationFailed = false;


    /**
     * Assigns the fields directly instead of through fragment arguments. contributeUserInfo may be
     * null or have no id, and in both cases initViews treats the screen as a new contribution.
     */
    public static ContributePublishFragment newInstance(ContributeUserInfo contributeUserInfo,String sysCode,Long contributeInfoId) {
        ContributePublishFragment fragment = new ContributePublishFragment();
        fragment.contributeUserInfo = contributeUserInfo;
        fragment.contributeType = sysCode;
        fragment.contributeInfoId = contributeInfoId;
        return fragment;
    }


    @Override
    protected void initData() {
        getActivity().setTitle("我要投稿");
        List<EditText> views = new ArrayList<>();
        // IMMEDIATE mode stops at the first failing rule. onFoucuseChanged later switches this
        // shared instance to BURST, and that mode then stays in effect for every later validate()
        // call.
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.IMMEDIATE);


    }

    @Override
    protected void initViews() {
        // Uses mUploadImage, which must already have its FileAdapter. That adapter is installed in
        // initListeners, so this method depends on initListeners having run first, as do the casts
        // further down.
        CommonActionHelper.loadAffixDemand(getActivity(), "ff_user_contribute",mUploadImage,mRemarkTxt,true);

        // Asynchronous request, so employee may still be null for the rest of this method and
        // until the personal-info callback finishes.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "个人信息加载中...", true, RequestType.POST, Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new EmployeeInfoCallback(ContributePublishFragment.this));
        HttpRequestHelper.sendRequest(getActivity(), options);

        // A record with a userContributeId is an existing contribution. Its values fill the form,
        // and its status controls editing.
        if (contributeUserInfo != null && contributeUserInfo.getUserContributeId() != null){
            contributeType = contributeUserInfo.getContributeType();
            if ("S".equals(contributeUserInfo.getStatus())){
                disableEditing();
            }
            mArticleName.setText(contributeUserInfo.getContributeName());
            if (employee != null && employee.getDepartmentName() != null){
                mBuNo.setText(employee.getDepartmentName());
            }
            switch (contributeUserInfo.getContributeType()){
                case "A":
                    mArticleContent.setText(contributeUserInfo.getContributeArticle());
                    break;
                case "B":
                    Date photoDate = contributeUserInfo.getPhotoDate();
                    // Shows the stored photo date as year-month-day. With no date the field is
                    // left empty, so the time field's NotEmpty rule still applies.
                    mArticleTime.setText(photoDate != null ? new SimpleDateFormat("yyyy-MM-dd").format(photoDate) : "");
                    mArticlePlace.setText(contributeUserInfo.getPhotoPlace());
                    mArticleIntroduction.setText(contributeUserInfo.getContributeDesc());
                    break;
            }
            // Maps status codes to labels: "0" opened, "S" under review, "2" accepted, "X"
            // rejected. Only "S" and "2" lock the form. Unknown codes are shown as raw text, and a
            // null or empty status leaves the label unchanged.
            String status = contributeUserInfo.getStatus();
            if (status != null && !"".equals(status)){
                switch (status){
                    case "0":
                        status = "开立";
                        break;
                    case "S":
                        status = "审核中";
                        disableEditing();
                        break;
                    case "2":
                        status = "采稿";
                        disableEditing();
                        break;
                    case "X":
                        status = "退稿";
                        // The reject-reason row appears only when the record is rejected and has a
                        // non-empty reason.
                        if (contributeUserInfo.getRejectReason() != null && !"".equals(contributeUserInfo.getRejectReason())){
                            mRejectReasonLinear.setVisibility(View.VISIBLE);
                            mRejectReason.setText(contributeUserInfo.getRejectReason());
                        }
                        break;
                }
                mStatus.setText(status);
            }

            // Loads the attachments already saved under this group number into the image list.
            if (contributeUserInfo.getAffixGroupNo() != null){
                FileAdapter fileAdapter = (FileAdapter)mUploadImage.getAdapter();
                fileAdapter.setAffixNo(contributeUserInfo.getAffixGroupNo());
                fileAdapter.query(new CommonActionHelper.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        Integer resultCount = (Integer) result;
                        resultCount.intValue();
                    }
                });
                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }

            // Runs one second later and overrides the button states set above. For an existing
            // record, submit ends enabled and save disabled. The null check returns early when
            // ButterKnife has already unbound the views because the fragment was destroyed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSubmitBtn == null || mSaveBtn == null) return;
                    mSubmitBtn.setEnabled(true);
                    mSaveBtn.setEnabled(false);
                }
            },1000);

        }else {
            // A blank record for save to fill. All six fields are enabled and shown in black, and
            // the image list is put into edit mode.
            contributeUserInfo = new ContributeUserInfo();
            mRejectReasonLinear.setVisibility(View.GONE);
            mArticleName.setEnabled(true);
            mArticleContent.setEnabled(true);
            mArticleTime.setEnabled(true);
            mArticlePlace.setEnabled(true);
            mBuNo.setEnabled(true);
            mArticleIntroduction.setEnabled(true);

            mArticleName.setTextColor(Color.BLACK);
            mArticleContent.setTextColor(Color.BLACK);
            mArticleTime.setTextColor(Color.BLACK);
            mArticlePlace.setTextColor(Color.BLACK);
            mArticleIntroduction.setTextColor(Color.BLACK);
            mBuNo.setTextColor(Color.BLACK);

            FileAdapter fileAdapter = (FileAdapter)mUploadImage.getAdapter();
            fileAdapter.setEdit();

            // After one second both buttons start disabled for a new contribution.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSubmitBtn == null || mSaveBtn == null) return;
                    mSubmitBtn.setEnabled(false);
                    mSaveBtn.setEnabled(false);
                }
            },1000);

        }

        // Article shows the content section; picture shows the picture and introduction sections.
        // Any other type leaves the layout as inflated.
        if ("A".equals(contributeType)){
            mAticleContentLinear.setVisibility(View.VISIBLE);
            mAticlePictureLinear.setVisibility(View.GONE);
            mIntroductionLinear.setVisibility(View.GONE);
        }else if ("B".equals(contributeType)){
            mAticleContentLinear.setVisibility(View.GONE);
            mAticlePictureLinear.setVisibility(View.VISIBLE);
            mIntroductionLinear.setVisibility(View.VISIBLE);
        }

        // All six input fields are registered with CommonActionHelper.bindEnableOnTextChange
        // together with the save and submit buttons.
        List<View> list = new ArrayList<>();
        list.add(mArticleName);
        list.add(mArticleTime);
        list.add(mArticlePlace);
        list.add(mArticleIntroduction);
        list.add(mArticleContent);
        list.add(mBuNo);
        CommonActionHelper.bindEnableOnTextChange(list, mSaveBtn,mSubmitBtn);
    }



    @Override
    protected void initListeners() {
        // View binding happens here, so every @BindView field is null before this method runs. The
        // validator from initData must also exist before the listener is set.
        unbinder = ButterKnife.bind(this, getContentView());
        validator.setValidationListener(this);
        // Horizontal list with reverseLayout true, so items are laid out starting from the end
        // side.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);

        FileAdapter fileAdapter = new FileAdapter(ContributePublishFragment.this, getActivity(), new ArrayList<>());
        // Attachments go to the "contributeFile" directory. Only article contributions get the
        // "both" pick mode.
        fileAdapter.setDir("contributeFile");
        if ("A".equals(contributeType)){
            fileAdapter.setPickMode("both");
        }
        fileAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {

            }
        });
        mUploadImage.setAdapter(fileAdapter);

        fileHelper = new CommonActionHelper(getActivity());

    }




    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mycontribute, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Otherwise fileHelper decides, by request code,
        // how to add the picked file to mUploadImage.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        fileHelper.handleImagePickResult(requestCode, mUploadImage, data);
    }
    @OnClick(R.id.article_time)
    void onArticleTimeClick() {
        if (datePicker == null) {
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);

            datePicker = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    String date = UiHelper.newBuilderIntString(year, "-")
                            .append(month+1).append("-").append(dayOfMonth).toString();
                    mArticleTime.setText(date);
                }
            }, year, month, day);
            // Stops the user from picking a future date.
            datePicker.getDatePicker().setMaxDate(new Date().getTime());
        }

        datePicker.show();
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife binding, which sets the bound view fields back to null. The
        // delayed runnables in initViews check for that.
        super.onDestroy();
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @OnFocusChange({R.id.article_name, R.id.article_content, R.id.article_time, R.id.article_place, R.id.article_introduction,R.id.place_name})
    void onFoucuseChanged(View v, boolean hasFocus) {
        if (!hasFocus && !getActivity().isFinishing()) {
            validator.setValidationMode(Validator.Mode.BURST);
            validator.validateTill(v, true);
        }
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
        // validationFailed is read below right after this call. This needs the listener callbacks
        // to have run synchronously inside validate().
        validator.validate();

        if (contributeType.equals("B")){
            if (((FileAdapter)mUploadImage.getAdapter()).isValid()){
                Snackbar.make(getContentView(), "图片类稿件必须上传一张图片", Snackbar.LENGTH_SHORT).show();
                return;
            }
        }

        // A failed validation leaves the save button enabled and sends nothing. Once the request
        // is sent, the button stays disabled here, and only the employee-missing path turns it
        // back on.
        if (!validationFailed){
            mSaveBtn.setEnabled(false);
            // Dates in the request body are written in this ISO-like date-time pattern, unlike the
            // plain date shown in the form.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // Only on the first save. This needs employee, so the save waits until the
            // personal-info request has completed and set it.
            if (contributeUserInfo.getUserContributeId() == null){
                if (employee == null){
                    mSaveBtn.setEnabled(true);
                    Snackbar.make(getContentView(), "个人信息未加载，请稍后重试", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                contributeUserInfo.setEmpNo(employee.getEmpNo());
                contributeUserInfo.setEmpName(employee.getEmpName());
                contributeUserInfo.setEmpTelephone(employee.getTelephone());
                contributeUserInfo.setStatus("0");
                contributeUserInfo.setContributeInfoId(contributeInfoId);
            }
            // The department number is refreshed on every save once employee is known, not only on
            // the first one.
            if (employee != null){
                contributeUserInfo.setDepartmentLevelNo(employee.getDepartmentNo());
            }
            contributeUserInfo.setContributeType(contributeType);
            contributeUserInfo.setContributeName(mArticleName.getText().toString());
            if ("A".equals(contributeType)){
                contributeUserInfo.setContributeArticle(mArticleContent.getText().toString());
            }else if ("B".equals(contributeType)){
                String articleTime = mArticleTime.getText().toString();
                // An empty time field leaves any stored photo date unchanged. A parse failure
                // shows the exception text and stores null.
                if (articleTime != null && !"".equals(articleTime)){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Date photoDate;
                    try {
                        photoDate = format.parse(articleTime);
                    } catch (ParseException ex) {
                        Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
                        photoDate = null;
                    }
                    contributeUserInfo.setPhotoDate(photoDate);
                }
                contributeUserInfo.setPhotoPlace(mArticlePlace.getText().toString());
                contributeUserInfo.setContributeDesc(mArticleIntroduction.getText().toString());
            }
            FileAdapter fileAdapter = (FileAdapter)mUploadImage.getAdapter();
            // Saves the group number of the uploaded files, which links them to this record.
            contributeUserInfo.setAffixGroupNo(fileAdapter.getAffixNo());
            contributeUserInfo = contributeUserInfo;
            // The record goes through Gson, for the custom date pattern, then through fastjson, so
            // the body's "contributeUserInfo" key holds a fastjson object.
            JSONObject rstJson = new JSONObject();
            JsonObject jsonObject = gson.toJsonTree(contributeUserInfo).getAsJsonObject();
            rstJson.put("contributeUserInfo", JSON.parse(jsonObject.toString()));
            RequestType type = RequestType.POST;
            String url = Urls.saveContributeUserInfo.getValue();
            String token = AppUtil.getToken(getActivity());
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中...", true, type, url, null, rstJson, token, new SaveResultCallback(ContributePublishFragment.this));
            HttpRequestHelper.sendRequest(getActivity(), options);
        }

    }



    @OnClick(R.id.submit_btn)
    void onSubmitClick() {
        // Submitting is allowed only for a record the server has saved. Without an id the user is
        // asked to save first.
        if (contributeUserInfo != null && contributeUserInfo.getUserContributeId() != null){

            if ("A".equals(contributeType) | (contributeType.equals("B") && !((FileAdapter)mUploadImage.getAdapter()).isValid())){
                mSubmitBtn.setEnabled(false);
                RequestType type = RequestType.POST;
                String url = Urls.submitContributeUserInfo.getValue();
                String token = AppUtil.getToken(getActivity());
                Map<String,Object> params = new HashMap<>();
                // The id is sent as a string, with state "S", which initViews shows as under
                // review and which locks the form.
                params.put("userContributeId",String.valueOf(contributeUserInfo.getUserContributeId()));
                params.put("state","S");

                // Parameters go in the params slot and the JSON body is null, the reverse of the
                // save request.
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "提交中...", true, type, url,params, null, token, new SubmitAuditCallback(ContributePublishFragment.this));
                HttpRequestHelper.sendRequest(getActivity(), options);
            }else {
                Snackbar.make(getContentView(), "图片类稿件必须上传一张图片", Snackbar.LENGTH_SHORT).show();
            }
        }else {
            Snackbar.make(getContentView(), "请保存后提交", Snackbar.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        validationFailed = true;
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(getContext());

            Snackbar.make(getContentView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        validationFailed = false;
    }

    /**
     * Read-only mode used for statuses "S" and "2": disables all six fields, greys their text and
     * switches the file list out of edit mode.
     */
    public void disableEditing(){
        mArticleName.setEnabled(false);
        mArticleContent.setEnabled(false);
        mArticleTime.setEnabled(false);
        mArticlePlace.setEnabled(false);
        mArticleIntroduction.setEnabled(false);
        mBuNo.setEnabled(false);
        mArticleName.setTextColor(getResources().getColor(R.color.grey_8));
        mArticleContent.setTextColor(getResources().getColor(R.color.grey_8));
        mArticleTime.setTextColor(getResources().getColor(R.color.grey_8));
        mArticlePlace.setTextColor(getResources().getColor(R.color.grey_8));
        mArticleIntroduction.setTextColor(getResources().getColor(R.color.grey_8));
        mBuNo.setTextColor(getResources().getColor(R.color.grey_8));
        FileAdapter fileAdapter = (FileAdapter)mUploadImage.getAdapter();
        fileAdapter.cancelEdit();
    }
}
