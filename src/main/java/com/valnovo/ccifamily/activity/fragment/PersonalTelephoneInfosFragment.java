/*
 * Runs the mobile-phone change request screen. onCreate starts an employee-info request and parses
 * an existing application passed as a JSON argument; onCreateView builds the form, the photo
 * upload strip and the submit button. When an application was passed, its first change field and
 * the logged-in user's ID number and join date prefill the form, and its status decides whether
 * the form stays editable. A submit checks the three fields for emptiness and the upload list for
 * at least two files. submitApply then saves the application and, on success, sends a second
 * request that moves it to status "1". Picked or captured photos come back through
 * onActivityResult and go to the same upload adapter.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.PersonChangeField;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/*
 * *
 * 个人手机号码变更申请
 * */
public class PersonalTelephoneInfosFragment extends BaseToolbarFragment implements Validator.ValidationListener {

    public static final int NO_VALUE = 0;

    /**
     * Raw application JSON read from the fragment arguments in onCreate; personalInfoApply is
     * parsed from it.
     */
    private String applyJson;

    /**
     * Existing application, or null when none was passed; when non-null, onCreateView prefills the
     * form from it and locks or unlocks editing by its status.
     */
    private PersonalInfoApplyB personalInfoApply;
    private EditText idCardEdit;
    private EditText inDateEdit;
    private Validator validator;
    /**
     * submitApply refuses to submit while this is null; its mobile phone, employee number and
     * department number feed the saved application.
     */
    Employee employee;
    private EditText newPhoneEdit;
    private TextView idCardErrorView;
    private TextView inDateErrorView;
    private TextView newPhoneErrorView;
    /**
     * Reused on every submit: submitApply clears it and adds the single MOBILE_PHONE field, so
     * repeated submits never pile up fields here.
     */
    private List<PersonChangeField> changeFields;


    /**
     * Horizontal strip backed by a FileAdapter; its file list size gates submitting, and its
     * attachment number is saved with the application.
     */
    private RecyclerView uploadRecyclerView;

    @Length(min = 11, max = 11, message = "手机号码为11位", sequence = 1)
    @NotEmpty(message = "新手机号不能为空", trim = true, sequence = 1)
    private Button nextButton;

    /**
     * Static helper that takes the fragment explicitly; the dialog's button uses
     * TelephoneInfoDismissListener, and the next button is disabled at once so the same form
     * cannot be submitted a second time.
     */
    static void showSuccessDialog(PersonalTelephoneInfosFragment fragment) {
        new CustomDialog.Builder(fragment.getActivity())
                .setTitle("成功")
                .setMessage("手机号码信息变更申请单提交成功！")
                .setNegativeButton("确定", new TelephoneInfoDismissListener(fragment))
                .create().show();
        fragment.nextButton.setEnabled(false);
    }

    /*
     * *
     * 文件上传回调
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here before super.onActivityResult is reached, so a cancelled
        // picker or camera leaves the uploads untouched.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request code 1 closes the host activity after a 50 ms delay; no upload branch below
        // matches 1, so only the super call follows.
        if (requestCode == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 50);
        }
        // 相册选图返回
        if (requestCode == 233) {
            // Photo picker result: the selected paths under "SELECTED_PHOTOS" become File objects
            // in the same order and go to the adapter in one upload call.
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String tag = data.getStringExtra("tag");
                int size = list.size();
                File[] files = new File[size];
                for (int i = 0; i < list.size(); i++) {
                    String url = list.get(i); //获取图片等访问地址
                    File file = new File(url);
                    files[i] = file;
                }
                // An empty selection uploads nothing.
                if (size > 0) {
                    FileAdapter fileAdapter = (FileAdapter) uploadRecyclerView.getAdapter();
                    fileAdapter.upload(files);
                }
            }
        } else if (requestCode == 19) {
            // 拍照返回
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // The camera result is read from the fixed file temp.jpg in the external storage root
            // and uploaded as a single file.
            FileAdapter fileAdapter = (FileAdapter) uploadRecyclerView.getAdapter();
            fileAdapter.upload(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns no view; this class overrides onCreateView and inflates fragment_phonechange there
     * instead.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("手机号码修改");
        setHasOptionsMenu(false);
        /**
         * 获取员工信息
         * */
        HttpJsonAsyncOptions employeeOptions = null;
        // The callback receives this fragment; the request is asynchronous, so onCreate carries
        // straight on without waiting for the reply.
        HttpJsonAsyncOptions.HttpJsonOptionsCallback employeeCallback = new EmployeePhoneCallback(this);
        employeeOptions = new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), employeeCallback);
        HttpRequestHelper.sendRequest(getActivity(), employeeOptions);

        //获取申请单
        this.applyJson = getArguments().getString("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr");
        this.personalInfoApply = JSON.parseObject(this.applyJson, PersonalInfoApplyB.class);

        this.changeFields = new ArrayList<>();

        validator = new Validator(this);
        // BURST mode makes Saripaar run all rules and report every failure in one
        // onValidationFailed call instead of stopping at the first.
        validator.setValidationMode(Validator.Mode.BURST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phonechange, container, false);
        idCardEdit = view.findViewById(R.id.id_card_no);
        inDateEdit = view.findViewById(R.id.date_in);
        newPhoneEdit = view.findViewById(R.id.new_phone_no);
        idCardErrorView = view.findViewById(R.id.id_card_no_valid);
        inDateErrorView = view.findViewById(R.id.date_in_valid);
        newPhoneErrorView = view.findViewById(R.id.new_phone_no_valid);

        uploadRecyclerView = view.findViewById(R.id.upload_image);
        // The third argument reverses the layout, so the first item sits at the right edge and the
        // list grows leftwards.
        uploadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        uploadRecyclerView.setHasFixedSize(false);

        // Starts with an empty file list; the upload, query and removal endpoints are set before
        // it is attached to the RecyclerView.
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "phoneno", "Y", "N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");

        // Editing is enabled by default so a fresh form accepts uploads; the status check further
        // down can switch it off again.
        fileAdapter.setEdit();
        fileAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
            }
        });
        uploadRecyclerView.setAdapter(fileAdapter);

        nextButton = view.findViewById(R.id.nextButton);
        // Checks run in the order new phone, ID card, join date and stop at the first empty one,
        // clearing the error texts of the fields already passed. For example, with a phone number
        // but no ID card, the phone error is cleared and the ID card error is shown. The join date
        // error keeps whatever text it had.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Editable counts as empty; only an exactly empty string fails, so
                // whitespace-only input passes these checks.
                String idCardNo = idCardEdit.getText() == null?"":idCardEdit.getText().toString();
                String inDate = inDateEdit.getText() == null?"":inDateEdit.getText().toString();
                String mobilePhone = newPhoneEdit.getText() == null?"":newPhoneEdit.getText().toString();
                if("".equals(mobilePhone)){
                    newPhoneErrorView.setText("新手机号不能为空");
                }else {
                    newPhoneErrorView.setText("");
                    if ("".equals(idCardNo)) {
                        idCardErrorView.setText("身份证号不能为空");
                    } else {
                        idCardErrorView.setText("");
                        if ("".equals(inDate)) {
                            inDateErrorView.setText("入集团日期不能为空");
                        } else {
                            inDateErrorView.setText("");
                            FileAdapter fileAdapter = (FileAdapter) uploadRecyclerView.getAdapter();
                            // At least two uploaded files are required, matching the message
                            // asking for the factory badge and ID card photos; fewer returns with
                            // a toast and no request.
                            if(fileAdapter.fileList.size() < 2 ){
                                Toast.makeText(getActivity(), "需上传厂牌及身份证照片" , Toast.LENGTH_SHORT).show();
                                return;
                            }
                            submitApply();
                        }
                    }
                }


            }
        });

        validator.setValidationListener(this);

        if (this.personalInfoApply != null) {

            LoginUser loginUser = AppUtil.loadLoginUser(getActivity());
            // yyyyMMdd gives eight digits, year then month then day with no separators, and that
            // text goes into the join date field.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

            String idCardNo = loginUser.getIdNumber()!=null ?loginUser.getIdNumber():"";
            String inDate = loginUser.getDatGroup()!=null ?sdf.format(loginUser.getDatGroup()):"";

            // The new number shown is the current value of the application's first change field.
            newPhoneEdit.setText(this.personalInfoApply.getChangeFields().get(0).getCurrentValue());
            idCardEdit.setText(idCardNo);
            inDateEdit.setText(inDate);

            String status = this.personalInfoApply.getPersonalInfoApplStatus() != null ? this.personalInfoApply.getPersonalInfoApplStatus() : "";
            // Only statuses "0" and "X" leave the form editable with the submit button shown. Any
            // other value, including a missing status read as "", hides the button, disables the
            // three fields and locks the upload adapter.
            if ("0".equals(status) || "X".equals(status)) {
                nextButton.setVisibility(View.VISIBLE);
                newPhoneEdit.setEnabled(true);
                idCardEdit.setEnabled(true);
                inDateEdit.setEnabled(true);
                FileAdapter fileAdapter2 = (FileAdapter) uploadRecyclerView.getAdapter();
                fileAdapter2.setEdit();
            } else {
                nextButton.setVisibility(View.GONE);
                newPhoneEdit.setEnabled(false);
                idCardEdit.setEnabled(false);
                inDateEdit.setEnabled(false);
                FileAdapter fileAdapter2 = (FileAdapter) uploadRecyclerView.getAdapter();
                fileAdapter2.cancelEdit();
            }

            String groupNo = this.personalInfoApply.getAffixGroupNo();
            // Only a non-null attachment group number of the application is passed to the upload
            // adapter.
            if (groupNo != null) {
                FileAdapter fileAdapter3 = (FileAdapter) uploadRecyclerView.getAdapter();
                fileAdapter3.setAffixNo(groupNo);
            }
        }
        return view;
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error whose view is an EditText gets its collated message as the field error;
        // errors on other views are skipped.
        for (ValidationError error : errors) {
            View view = error.getView();
            if (view instanceof EditText) {
                String message = error.getCollatedErrorMessage(getActivity());
                EditText editText = (EditText) view;
                editText.setError(message);
                // Only the first error in the list takes focus, so the cursor lands on the first
                // failing field.
                if (errors.indexOf(error) == 0) {
                    editText.requestFocus();
                }
            }
        }
    }


    @Override
    public void onValidationSucceeded() {
        if (this.employee == null)
            this.employee = new Employee();

        this.employee.getMobilePhone();
        throw null;
    }

    /**
     * 提交新建的个人信息变更申请单
     */
    public void submitApply() {
        // Without employee data there is no employee number or previous phone to send, so the
        // submit stops with a retry toast and sends no request.
        if (this.employee == null) {
            Toast.makeText(getActivity(), "员工信息未获取，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpJsonAsyncOptions options = null;
        String saveUrl = Urls.savePersonalApplysForPhone.getValue();

        String token = AppUtil.getToken(getActivity());
        // Gson with this pattern writes the application's date fields as date-time text without a
        // zone.
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        PersonalInfoApplyB applyB = new PersonalInfoApplyB();

        applyB.setEmpNo(this.employee.getEmpNo());
        applyB.setApplyType("E");
        applyB.setAffixGroupNo(((FileAdapter) uploadRecyclerView.getAdapter()).getAffixNo());
        // Clearing first keeps changeFields at exactly one entry after this method, however many
        // times the user submits.
        changeFields.clear();
        applyB.setChangeFields(changeFields);
        PersonChangeField field = new PersonChangeField();
        field.setChangedFieldNo("MOBILE_PHONE");
        field.setChangedFieldName("手机号");
        field.setCurrentValue(newPhoneEdit.getText().toString());
        // The previous value comes from the employee record, while the current value is the text
        // typed into the new phone field.
        field.setPreviousValue(this.employee.getMobilePhone());
        changeFields.add(field);

        // deptNo and empNo travel as request parameters, separate from the JSON body.
        HashMap<String, Object> saveUrlMap = new HashMap<>();//传递参数
        saveUrlMap.put("deptNo", employee.getDeptNo());
        saveUrlMap.put("empNo", employee.getEmpNo());

        // The application is serialised with Gson, so the date pattern above applies, and is
        // re-parsed with fastjson. The body therefore holds it as a nested object under
        // "personApplyB", beside the plain idCardNo and inDate strings.
        JsonObject object = gson.toJsonTree(applyB).getAsJsonObject();
        JSONObject submitObject = new JSONObject();
        submitObject.put("personApplyB",  JSON.parse(object.toString()));
        submitObject.put("idCardNo", idCardEdit.getText() == null?"":idCardEdit.getText().toString());
        submitObject.put("inDate", inDateEdit.getText() == null?"":inDateEdit.getText().toString());

        // The save is the first of two requests; the state update is sent only from inside this
        // callback.
        options = new HttpJsonAsyncOptions(true, "保存中。。。", true, RequestType.POST, saveUrl,
                saveUrlMap, submitObject, token, new HttpJsonAsyncOptions
                .HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // On failure, or when the reply has no parsable personApplyB, nothing further
                // happens and no message is shown here.
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    String personApplyB = jsonObject.getString("personApplyB");
                    PersonalInfoApplyB applyB = JSON.parseObject(personApplyB, PersonalInfoApplyB.class);
                    if (applyB != null) {
                        // The saved application's id from the reply identifies it in the state
                        // update, which sets status "1" and reports to TelephoneSubmitCallback.
                        Long id = applyB.getPersonalInfoApplyHId();
                        RequestType requestType = RequestType.GET;
                        String updateUrl = Urls.updateInfoEditApplyState.getValue();
                        HashMap<String, Object> updateUrlMap = new HashMap<>();
                        updateUrlMap.put("personalInfoApplyHId", id);
                        updateUrlMap.put("status", "1");
                        String token = AppUtil
                                .getToken(getActivity());
                        HttpJsonAsyncOptions updateOptions = new HttpJsonAsyncOptions
                                (true, "正在提交中", true, requestType, updateUrl, updateUrlMap,
                                        token, new TelephoneSubmitCallback(PersonalTelephoneInfosFragment.this));
                        HttpRequestHelper.sendRequest(PersonalTelephoneInfosFragment.this
                                .getActivity(), updateOptions);
                    }
                }
            }
        });
        HttpRequestHelper.sendRequest(getActivity(), options);
    }
}
