/*
 * Drives a form for one contribution, either an article ("A") or a photo entry ("B"): a new one
 * when no ContributeUserInfo is given, otherwise an existing one shown read-only. newInstance
 * stores the bean, type and id both in fields and in the arguments. initData restores them and
 * decides whether the options menu appears. initListeners binds the views, configures the
 * FileAdapter that owns the attachment group number, fills the form and sets the button states.
 * Saving validates the fields with Saripaar, rebuilds a ContributeUserInfo from the views and
 * POSTs it; submitting first refuses when attachments or fields differ from the saved bean, then
 * POSTs state "S".
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import app.common.UiHelper;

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
 * 我要投稿
 */

public class IWantContributeFragment extends BaseToolbarFragment implements Validator.ValidationListener {

    /**
     * Stays null until assigned; fillViews, buildContributeInfo and onSaveClick each check for
     * null before reading it, and it is the only identity source for a new contribution.
     */
    Employee employee;

    private Unbinder unbinder;
    /**
     * Either "A" or "B" in the branches below; any other value leaves the type-specific sections
     * and the picker mode at their defaults. When a bean exists, initData overwrites this with the
     * bean's own type.
     */
    private String contributeType;

    /**
     * Row holding the save and submit buttons; it is hidden only for status "2" or "S".
     */
    @BindView(R.id.save_layout)
    LinearLayout mBaoTi;
    @BindView(R.id.submit_btn)
    Button mTiJiao;
    @BindView(R.id.save_btn)
    Button mBaoCun;

    @NotEmpty(message = "请填写投稿名称", trim = true)
    @BindView(R.id.article_name)
    @Order(1)
    EditText mArticleName;

    @NotEmpty(emptyText = "请点击选择照片拍摄时间", message = "请选择照片拍摄时间!", trim = true)
    @Order(2)
    @BindView(R.id.article_time)
    EditText mArticleTime;

    @NotEmpty(message = "请填写照片拍摄地点", trim = true)
    @Order(3)
    @BindView(R.id.article_place)
    EditText mArticlePlace;

    @NotEmpty(message = "请填写投稿简介", trim = true)
    @Order(4)
    @BindView(R.id.article_introduction)
    EditText mArticleIntroduction;

    @NotEmpty(message = "请填写投稿内容", trim = true)
    @Order(5)
    @BindView(R.id.article_content)
    EditText mArticleContent;

    /**
     * Its FileAdapter is created once in initListeners, and every later cast of getAdapter()
     * relies on that, so this list must not be given another adapter type.
     */
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.detail_types)
    TextView mStatus;
    @BindView(R.id.detail_rejectreason)
    TextView mRejectReason;
    @BindView(R.id.rejectreason_linear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.place_name)
    EditText mBuNo;

    @BindView(R.id.pictureType_linear)
    LinearLayout mAticlePictureLinear;
    @BindView(R.id.zhengwen)
    LinearLayout mAticleContentLinear;

    @BindView(R.id.introduction_linear)
    LinearLayout mIntroductionLinear;

    /**
     * Read from the arguments in initData and used as contributeInfoId only when building a
     * brand-new contribution.
     */
    private long contributeId;

    ContributeUserInfo contributeUserInfo;

    /**
     * Null until onCreateOptionsMenu runs; the first item of the inflated menu.
     */
    MenuItem editMenuItem;

    private Validator validator;
    /**
     * Written only by the Saripaar listener callbacks and read by onSaveClick right after
     * validate(), so it reflects the most recent validation run.
     */
    private boolean validationFailed = false;

    /**
     * Created lazily on the first tap of the date field and then reused, so the date shown when
     * reopened is the last one picked, not today.
     */
    private CustomerDaterPickerDialog datePickerDialog;

        /**
         * The bean (as JSON), the type and contributeId go into the arguments Bundle, so they are
         * restored when the system recreates the fragment.
         */
        public static IWantContributeFragment newInstance(ContributeUserInfo bean, String contributeType, long contributeId) {
            IWantContributeFragment fragment = new IWantContributeFragment();
            Bundle args = new Bundle();
            // The fields are also set directly so that a freshly created instance uses the live
            // bean; after recreation only the Bundle copies survive, and initData falls back to
            // them.
            fragment.contributeUserInfo = bean;
            fragment.contributeType = contributeType;
            args.putLong("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeId", contributeId);
            args.putString("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeType", contributeType);
            args.putString("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeUserInfo",
                    bean != null ? JSON.toJSONString(bean) : null);
            fragment.setArguments(args);
            return fragment;
        }

    @Override
    protected void initData() {
        getActivity().setTitle("我要投稿");
        // A null field means the fragment was recreated, so each value is re-read from the
        // arguments; contributeId always comes from the arguments.
        Bundle args = getArguments();
        contributeId = args.getLong("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeId");
        if (contributeType == null) {
            contributeType = args.getString("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeType");
        }
        String beanJson = args.getString("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeUserInfo");
        if (contributeUserInfo == null && beanJson != null) {
            contributeUserInfo = JSON.parseObject(beanJson, ContributeUserInfo.class);
        }
        new ArrayList<>();
        // The menu with its edit or cancel item appears for a new contribution and for saved ones
        // with status "0" or "X"; any other status gets no menu.
        if (contributeUserInfo != null) {
            contributeType = contributeUserInfo.getContributeType();
            if ("0".equals(contributeUserInfo.getStatus()) || "X".equals(contributeUserInfo.getStatus())) {
                setHasOptionsMenu(true);
            }
        } else {
            setHasOptionsMenu(true);
        }
        validator = new Validator(this);
        // IMMEDIATE stops at the first failing rule; the first focus loss switches the mode to
        // BURST and it never switches back, so later saves report every failure.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
    }

    @Override
    protected void initViews() {
        // Without a bean, buildContributeInfo takes the identity fields from employee, so
        // onSaveClick saves a new contribution only after employee is set.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                true,
                "个人信息加载中...",
                true,
                RequestType.POST,
                Urls.queryPersonalInfo.getValue(),
                AppUtil.getToken(getActivity()),
                new WantContributeEmployeeCallback(IWantContributeFragment.this));
        HttpRequestHelper.sendRequest(getActivity(), options);
    }

    @Override
    protected void initListeners() {
        // The @BindView fields are null until this bind, so fillViews and the adapter setup must
        // stay after it.
        unbinder = ButterKnife.bind(this, getContentView());

        validator.setValidationListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        mUploadImage.setLayoutManager(layoutManager);
        mUploadImage.setHasFixedSize(false);
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList());
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "innerrecruit", "Y", "N");
        fileAdapter.setIsHaveMSImg("Y");
        fileAdapter.setIsCompress("N");
        fileAdapter.setEdit();
        fileAdapter.setDir("contributeFile");
        // Article entries may pick any file kind ("both"), photo entries only photos.
        if ("A".equals(contributeType)) {
            fileAdapter.setPickMode("both");
        } else if ("B".equals(contributeType)) {
            fileAdapter.setPickMode("photo");
        }
        // Any change of the attachment group number re-enables save, since the upload changed the
        // contribution even if no text did.
        fileAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                mBaoCun.setEnabled(true);
            }
        });
        mUploadImage.setAdapter(fileAdapter);

        CommonActionHelper.loadAffixDemand(getActivity(), "ff_user_contribute", mUploadImage, mRemarkTxt, true);

        // fillViews reads the adapter set above, so the adapter must be attached first.
        fillViews();

        // For a new contribution both buttons start disabled; save is enabled later by hasChanges
        // or an attachment change, and submit stays disabled because it needs a saved bean's id.
        if (contributeUserInfo == null) {
            mBaoCun.setEnabled(false);
            mTiJiao.setEnabled(false);
        } else {
            // String.valueOf turns a null status into "null", which falls to default and leaves
            // the buttons as laid out.
            switch (String.valueOf(contributeUserInfo.getStatus())) {
                case "X":
                case "0":
                    mBaoTi.setVisibility(View.VISIBLE);
                    mBaoCun.setEnabled(false);
                    mTiJiao.setEnabled(true);
                    break;
                case "2":
                case "S":
                    mBaoTi.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mycontribute, container, false);
    }

    /**
     * With a bean, copies its fields into the views, shows the status text and the attachment
     * group, then locks editing; without one, it hides the reject row and unlocks editing. Either
     * way it then shows the section matching contributeType.
     */
    final void fillViews() {
        if (contributeUserInfo != null) {
            mArticleName.setText(contributeUserInfo.getContributeName());
            // The department name appears only if employee is already loaded when this runs.
            if (employee != null) {
                if (employee.getDepartmentName() != null) {
                    mBuNo.setText(employee.getDepartmentName());
                }
            }
            switch (contributeUserInfo.getContributeType()) {
                case "A":
                    mArticleContent.setText(contributeUserInfo.getContributeArticle());
                    break;
                case "B": {
                    Date photoDate = contributeUserInfo.getPhotoDate();
                    // Formatted as yyyy-MM-dd so that buildContributeInfo can parse it back with
                    // the same pattern.
                    mArticleTime.setText(photoDate != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(photoDate) : "");
                    mArticlePlace.setText(contributeUserInfo.getPhotoPlace());
                    mArticleIntroduction.setText(contributeUserInfo.getContributeDesc());
                    break;
                }
                default:
                    break;
            }

            // Status codes are shown as text: "0" open, "S" under review, "2" accepted, "X"
            // returned; any other non-empty code is shown as is.
            String status = contributeUserInfo.getStatus();
            if (status != null && !"".equals(status)) {
                switch (status) {
                    case "0":
                        status = "开立";
                        break;
                    case "S":
                        status = "审核中";
                        break;
                    case "2":
                        status = "采稿";
                        break;
                    case "X":
                        status = "退稿";
                        // The reject reason row appears only for "X" with a non-empty reason; it
                        // is never hidden again on this path.
                        if (contributeUserInfo.getRejectReason() != null && !"".equals(contributeUserInfo.getRejectReason())) {
                            mRejectReasonLinear.setVisibility(View.VISIBLE);
                            mRejectReason.setText(contributeUserInfo.getRejectReason());
                        }
                        break;
                    default:
                        break;
                }
                mStatus.setText(status);
            }

            // Handing the saved group number to the adapter is what loads the existing
            // attachments.
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            adapter.setAffixNo(contributeUserInfo.getAffixGroupNo());
            disableEditing();
        } else {
            mRejectReasonLinear.setVisibility(View.GONE);
            enableEditing();
        }

        // The article body shows only for "A"; the photo date/place row and the introduction show
        // only for "B".
        if ("A".equals(contributeType)) {
            mAticleContentLinear.setVisibility(View.VISIBLE);
            mAticlePictureLinear.setVisibility(View.GONE);
            mIntroductionLinear.setVisibility(View.GONE);
        } else if ("B".equals(contributeType)) {
            mAticleContentLinear.setVisibility(View.GONE);
            mAticlePictureLinear.setVisibility(View.VISIBLE);
            mIntroductionLinear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request code 233 carries a list of chosen paths under "SELECTED_PHOTOS"; all of them go
        // to the adapter in one upload, and an empty list uploads nothing.
        if (requestCode == 233 && data != null) {
            // 获取返回的图片列表
            List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            int num = paths.size();
            File[] files = new File[num];
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                files[i] = new File(path);
            }
            if (num > 0) {
                ((FileAdapter) mUploadImage.getAdapter()).upload(files);
            }
        }
        // Request code 19 reads nothing from the intent and uploads a fixed temp.jpg from the
        // external storage root.
        if (requestCode == 19) {
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) mUploadImage.getAdapter()).upload(new File[]{file});
        }
    }

    @OnClick(R.id.article_time)
    void onArticleTimeClick() {
        if (datePickerDialog == null) {
            Calendar c = Calendar.getInstance();
            int mYear, mMonth, mDay;
            mYear = c.get(Calendar.YEAR); //获取当前年份
            mMonth = c.get(Calendar.MONTH);//获取当前月份
            mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
            datePickerDialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, hence month + 1; append(int) adds no zero
                    // padding, so month index 2 and day 5 end in "-3-5", which the yyyy-MM-dd
                    // parse in buildContributeInfo still reads.
                    String date = UiHelper.newBuilderIntString(year, "-").append(month + 1).append("-").append(dayOfMonth).toString();
                    mArticleTime.setText(date);
                }
            }, mYear, mMonth, mDay);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Capping at the current time keeps a photo date from lying in the future.
            datePicker.setMaxDate(new Date().getTime());
        }
        datePickerDialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The passed inflater is replaced by one built from the activity before inflating.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.bianji_menu, menu);
        editMenuItem = menu.getItem(0);
        // An existing contribution gets an "edit" item, a new one a "cancel" item; getEditMenuItem
        // exposes the same item.
        if (contributeUserInfo != null) {
            // 查看编辑按钮
            editMenuItem.setTitle("编辑");
        } else {
            editMenuItem.setTitle("取消");
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnFocusChange({R.id.article_name, R.id.article_introduction, R.id.article_place, R.id.article_content, R.id.place_name, R.id.article_time})
    void onFoucuseChanged(View view, boolean b) {
        // Validation runs only when a field loses focus, and not while the activity is finishing.
        if (!b && !getActivity().isFinishing()) {
            validator.setValidationMode(Validator.Mode.BURST);
            // Checks the ordered fields up to and including the one just left, so leaving the
            // place field (order 3) also checks the name and time fields.
            validator.validateTill(view,true);
        }
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
        // Saripaar calls onValidationFailed or onValidationSucceeded before the flag is read
        // below.
        validator.validate();
        if (contributeType.equals("B")) {
            // When the adapter's isValid() returns true for a photo entry, the save stops here
            // with the one-image message, before the field results are checked.
            boolean valid = ((FileAdapter) mUploadImage.getAdapter()).isValid();
            if (valid) {
                Snackbar.make(getContentView(), "图片类稿件必须上传一张图片", Snackbar.LENGTH_SHORT)
                        .show();
                return;
            }
        }

        if (!validationFailed) {
            // A new contribution cannot be built without employee, because buildContributeInfo
            // would then leave the identity fields unset.
            if (this.contributeUserInfo == null && employee == null) {
                Snackbar.make(getContentView(), "个人信息未加载，请稍后重试", Snackbar.LENGTH_SHORT)
                        .show();
                return;
            }
            ContributeUserInfo contributeUserInfo = buildContributeInfo();

            JSONObject jsonObject = new JSONObject();
            // The bean is serialised with an explicit date pattern and parsed back into a
            // JSONObject so that photoDate leaves as an ISO-style timestamp inside the
            // "contributeUserInfo" key.
            jsonObject.put("contributeUserInfo",
                    JSON.parseObject(JSON.toJSONStringWithDateFormat(contributeUserInfo, "yyyy-MM-dd'T'HH:mm:ss")));

            HttpJsonAsyncOptions options =
                    new HttpJsonAsyncOptions(true,
                            "保存中...",
                            true,
                            RequestType.POST,
                            Urls.saveContributeUserInfo.getValue(),
                            null,
                            jsonObject,
                            AppUtil.getToken(getActivity()),
                            new SaveContributeCallback(IWantContributeFragment.this));
            HttpRequestHelper.sendRequest(getActivity(), options);
        }
    }

    @OnClick(R.id.submit_btn)
    void onSubmitClick() {
        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
        boolean dirty = fileAdapter.isDirty();
        // With pending attachment changes, submit only enables save and returns without a message.
        if (dirty) {
            mBaoCun.setEnabled(true);
            return;
        }

        // hasChanges also toggles the save button, so after this call save is enabled exactly when
        // the form differs from the saved bean.
        if( hasChanges()){
            Snackbar.make(getContentView(), "请保存后提交", Snackbar.LENGTH_SHORT)
                    .show();
            return;
        }

        boolean b = fileAdapter.isValid();
        // Articles always pass; photo entries pass only when isValid() is false. Submit is enabled
        // only for a saved bean, so contributeUserInfo is non-null here.
        if ("A".equals(contributeType) | (contributeType.equals("B") && !b)) {

            HashMap<String, Object> data = new HashMap<>();
            data.put("userContributeId", String.valueOf(contributeUserInfo.getUserContributeId()));
            data.put("state", "S");

            HttpJsonAsyncOptions options =
                    new HttpJsonAsyncOptions(true, "提交中...", true, RequestType.POST,
                            Urls.submitContributeUserInfo.getValue(), data, null, AppUtil.getToken(getActivity()),
                            new ContributeSubmitCallback(IWantContributeFragment.this));
            HttpRequestHelper.sendRequest(getActivity(), options);
        } else {
            Snackbar.make(getContentView(), "图片类稿件必须上传一张图片", Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Identity fields come from the existing bean when there is one. Otherwise, once employee is
     * loaded, they come from employee, with status 0 and contributeInfoId taken from the arguments.
     */
    private ContributeUserInfo buildContributeInfo() {
        ContributeUserInfo contributeUserInfo = new ContributeUserInfo();
        if (this.contributeUserInfo != null) {
            contributeUserInfo.setEmpNo(this.contributeUserInfo.getEmpNo());
            contributeUserInfo.setEmpName(this.contributeUserInfo.getEmpName());
            contributeUserInfo.setEmpTelephone(this.contributeUserInfo.getEmpTelephone());
            contributeUserInfo.setStatus(this.contributeUserInfo.getStatus());
            contributeUserInfo.setContributeInfoId(this.contributeUserInfo.getContributeInfoId());
            contributeUserInfo.setUserContributeId(this.contributeUserInfo.getUserContributeId());
        } else if (employee != null) {
            contributeUserInfo.setEmpNo(employee.getEmpNo());
            contributeUserInfo.setEmpName(employee.getEmpName());
            contributeUserInfo.setEmpTelephone(employee.getTelephone());
            contributeUserInfo.setStatus("0");
            contributeUserInfo.setContributeInfoId(contributeId);
        }

        // The department number is taken from employee whenever it is loaded, for both new and
        // existing contributions.
        if (employee != null) {
            contributeUserInfo.setDepartmentLevelNo(this.employee.getDepartmentNo());
        }

        contributeUserInfo.setContributeType(contributeType);

        // The contribution number is copied from the saved bean, so the save updates the same
        // record rather than creating one.
        if (this.contributeUserInfo != null && !"".equals(this.contributeUserInfo.getContributeNo()))
            contributeUserInfo.setContributeNo(this.contributeUserInfo.getContributeNo());

        contributeUserInfo.setContributeName(mArticleName.getText().toString());

        if ("A".equals(contributeType)) {
            contributeUserInfo.setContributeArticle(mArticleContent.getText().toString());
        } else if ("B".equals(contributeType)) {
            String date = mArticleTime.getText().toString();
            if (date != null && !"".equals(date)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date date1 = null;
                try {
                    // A text the pattern cannot read leaves photoDate null instead of failing the
                    // save.
                    date1 = simpleDateFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                contributeUserInfo.setPhotoDate(date1);
            }
            contributeUserInfo.setPhotoPlace(mArticlePlace.getText().toString());
            contributeUserInfo.setContributeDesc(mArticleIntroduction.getText().toString());
        }
        // The attachment group number always comes from the adapter, which changes it as files are
        // uploaded or removed.
        contributeUserInfo.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixNo());
        return contributeUserInfo;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error gets its own Snackbar, and the flag blocks the save in progress.
        validationFailed = true;
        for (ValidationError error : errors) {
            String errorMsg = error.getCollatedErrorMessage(getContext());
            Snackbar.make(getContentView(), errorMsg, Snackbar.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void onValidationSucceeded() {
        validationFailed = false;
    }

    /**
     * Greys out and disables every text field and switches the adapter out of edit mode;
     * enableEditing reverses exactly these steps.
     */
    public void disableEditing() {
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

        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
        fileAdapter.cancelEdit();
    }

    public MenuItem getEditMenuItem() {
        return this.editMenuItem;
    }

    /**
     * With a saved bean, refilling through fillViews also locks editing again; for a new one, only
     * the fields of the current type are cleared and their hints restored. Save ends disabled in
     * both cases.
     */
    public void resetForm() {
        if (contributeUserInfo != null) {
            fillViews();
        } else {
            mArticleName.setText("");
            mArticleName.setHint("(不超过15个字)");
            if ("A".equals(contributeType)) {
                mArticleContent.setText("");
            } else if ("B".equals(contributeType)) {
                mArticleTime.setText("");
                mArticleTime.setHint("请点击选择照片拍摄时间");
                mArticlePlace.setText("");
                mArticlePlace.setHint("(不超过15字)");
                mArticleIntroduction.setText("");
                mArticleIntroduction.setHint("(不超过100字)");
            }

        }
        mBaoCun.setEnabled(false);
    }

    public void enableEditing() {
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

        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
        fileAdapter.setEdit();
    }

    /**
     * Compares the form with the saved state and sets the save button to match. With a bean, a
     * freshly built copy is compared by equals; without one, any non-empty number, name, article,
     * place, description or a parsed photo date counts as a change, so typing only a name such as
     * "abc" returns true and enables save.
     */
    public boolean hasChanges(){
        if( this.contributeUserInfo != null){
            ContributeUserInfo fresh = buildContributeInfo();
            if( fresh.equals(contributeUserInfo) ){
                mBaoCun.setEnabled(false);
                return false;
            }else{
                mBaoCun.setEnabled(true);
                return true;
            }
        }else{
            ContributeUserInfo temp = buildContributeInfo();
            if( ( temp.getContributeNo() == null || "".equals(temp.getContributeNo()))
            && (temp.getContributeName() == null || "".equals(temp.getContributeName()))
            && (temp.getContributeArticle() == null || "".equals(temp.getContributeArticle()))
            && (temp.getPhotoDate() == null || "".equals(temp.getPhotoDate()))
            && (temp.getPhotoPlace() == null || "".equals(temp.getPhotoPlace()))
            && (temp.getContributeDesc() == null || "".equals(temp.getContributeDesc()))){
                this.mBaoCun.setEnabled(false);
                return false;
            } else {
                this.mBaoCun.setEnabled(true);
                return true;
            }
        }
    }

}
