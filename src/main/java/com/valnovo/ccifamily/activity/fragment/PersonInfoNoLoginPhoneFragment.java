/*
 * Lets a user who is not logged in request a change of mobile phone number, backed by uploaded
 * photos. onCreate reads the employee number and current phone from the arguments and builds the
 * validator. onCreateView wires the layout, sets up the photo adapter, shows the current number
 * and requests the employee's personal info, handing the reply to PersonInfoEmployeeCallback. The
 * next button runs validation. On success the new number is checked, the attachments are checked,
 * and an apply record is posted to PersonalInfoSaveCallback. submitApply separately marks the
 * application held in applyHId with status "1" and closes the activity when the user confirms.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonChangeField;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import app.common.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonInfoNoLoginPhoneFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * These four fields are package-visible. In this class employee and applyHId are only read,
     * never assigned, and submitApply sends whatever applyHId holds.
     */
    TextView currentPhoneView;
    Employee employee;
    Long applyHId;
    String phone;
    /**
     * Both rules share sequence 1, so in burst mode an empty field and a wrong length are reported
     * together. Length counts characters, so "1380013800" (10 digits) fails it.
     */
    @NotEmpty(sequence = 1,message = "新手机号不能为空",trim = true)
    @Length(sequence = 1,min = 11,max = 11,message = "手机号码为11位")
    private EditText newPhoneInput;
    private Button nextButton;
    private RecyclerView uploadImageView;
    private List<PersonChangeField> changeFields;
    private String empNo;

    private Validator validator;

    public PersonInfoNoLoginPhoneFragment() {
    }

    /**
     * Sends a GET carrying the application id and status "1". On network success the button is
     * disabled and a dialog closes the activity with RESULT_OK. On failure only a toast is shown,
     * so the button stays enabled for a retry.
     */
    public void submitApply(){
        RequestType requestType = RequestType.GET;
        String url = Urls.updateInfoEditApplyStateWhenNoLogin.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("personalInfoApplyHId", applyHId);
        params.put("status", "1");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交中", true, requestType, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean netSuccess, String msg, HttpJsonAsyncOptions options) {
                if (netSuccess) {
                    // Disabling the button here stops a second submission while the success dialog
                    // is open.
                    nextButton.setEnabled(false);
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    CustomDialog dialog = builder.setTitle("成功").setMessage("手机号码变更申请单提交成功，请耐心等待！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }).create();
                    dialog.show();
                } else {
                    Toast.makeText(getActivity(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * Request codes that onActivityResult matches: 19 comes back from a gallery pick, 233 from the
     * multi-photo picker.
     */
    private static final int PHOTO_REQUEST_GALLERY = 19;
    private static final int REQUEST_CODE = 233;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For the picker, resultCode is not checked, only that data is present. The returned paths
        // become a File array of the same length, which is handed to the adapter's upload.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // 获取返回的图片列表
                List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                int tagNum = paths.size();
                File[] files = new File[tagNum];

                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    files[i] = new File(path);
                }
                // An empty selection yields a zero-length array, so no upload call is made.
                if (files.length > 0) {
                    ((FileAdapter) uploadImageView.getAdapter()).upload(files);
                }

            }
        }
        // This branch runs only when the pick returns RESULT_OK. It uploads temp.jpg from the
        // external storage root.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            File defaultAvatarFile = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
            ((FileAdapter) uploadImageView.getAdapter()).upload(new File[]{defaultAvatarFile});
        }
        // Forwarded to the superclass after the local handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("更换手机号");
        setHasOptionsMenu(false);
        changeFields = new ArrayList<>();
        // The argument keys are the fully qualified class name plus a suffix, so callers must use
        // these exact strings. getArguments() must not be null here.
        empNo = getArguments().getString("com.valnovo.ccifamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo");
        phone = getArguments().getString("com.valnovo.ccifamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE");
        validator = new Validator(this);
        // BURST makes the validator report every failing rule at once instead of stopping at the
        // first.
        validator.setValidationMode(Validator.Mode.BURST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View phoneDetailView = inflater.inflate(R.layout.fragment_phonedetailtwo, container, false);
        currentPhoneView = phoneDetailView.findViewById(R.id.headphoneinfo);
        newPhoneInput = phoneDetailView.findViewById(R.id.newPhoneInput);
        nextButton = phoneDetailView.findViewById(R.id.nextButton);
        uploadImageView = phoneDetailView.findViewById(R.id.upload_image);
        // The horizontal layout is reversed, so items are laid out starting from the right end.
        uploadImageView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        uploadImageView.setHasFixedSize(false);
        FileAdapter iadapter = new FileAdapter(getActivity(), getActivity(), new ArrayList<>());
        iadapter.setUploadImgUrl(Urls.uploadImgsnau.getValue());
        iadapter.setQueryImgUrl(Urls.queryAffixnau.getValue());
        UiHelper.configureFileAdapter(Urls.removeFilenau, iadapter, "telephone", "Y", "N");
        iadapter.setIsHaveMSImg("N");
        iadapter.setPickMode("photo");
        iadapter.setEdit();
        // Caps the attachment list at 15 files.
        iadapter.setMaxCount(15);
        uploadImageView.setAdapter(iadapter);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate() ends in onValidationSucceeded or onValidationFailed through the
                // listener registered just below.
                validator.validate();
            }
        });
        validator.setValidationListener(this);
        // When no phone argument was given, the label keeps its text from the layout.
        if (phone != null) {
            TextView ex = currentPhoneView;
            StringBuilder sb = UiHelper.newBuilderFromString("当前手机号：");
            UiHelper.appendAndSetTextView(sb, phone, ex);
        }
        RequestType requestType = RequestType.POST;
        String url = Urls.queryPersonalInfoByEmpNo.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", empNo);
        String token = AppUtil.getToken(getActivity());
        // The reply is parsed by PersonInfoEmployeeCallback, which is given this fragment.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载个人信息", true, requestType, url, params, token, new PersonInfoEmployeeCallback(this));
        HttpRequestHelper.request(getActivity(), options);

        return phoneDetailView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only errors attached to an EditText are shown. Focus goes to the element at index 0, so
        // if that error belongs to some other view, no field is focused.
        for (ValidationError error : errors) {
            View vi = error.getView();
            if (!(vi instanceof EditText))
                continue;
            String message = error.getCollatedErrorMessage(getActivity());
            // Display error messages ;)
            EditText cr = (EditText) error.getView();
            cr.setError(message);
            if (errors.indexOf(error) == 0)
                cr.requestFocus();
        }
    }

    @Override
    public void onValidationSucceeded() {
        EditText newPhoneInput = this.newPhoneInput;
        String newPhoneView = UiHelper.getTrimmedText(newPhoneInput);
        // The comparison uses the trimmed current phone number passed in the arguments.
        String oldPhone = phone != null ? phone.trim() : "";
        // Both sides are trimmed. With phone " 13800138000 " and input "13800138000", they match
        // and the "same number" dialog appears.
        if (newPhoneView.equals(oldPhone)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            CustomDialog dialog = builder.setTitle("提示").setMessage("          新手机号不能与原手机号相同！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        } else {
            // The upload prompt appears when isValid() returns true. Submission only happens when
            // it returns false.
            if (((FileAdapter) uploadImageView.getAdapter()).isValid()){
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                CustomDialog dialog = builder.setTitle("提示").setMessage("          请上传身份证和厂牌照片！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
            }else {
                //提交
                if (employee != null && employee.getDeptNo() != null) {
                    // Reached only when the personal info has loaded with a department number.
                    // Otherwise the tap does nothing and gives no message.
                    RequestType requestType = RequestType.POST;
                    String url = Urls.savePhoneWhenNoLogin.getValue();
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    PersonalInfoApplyB applyB = new PersonalInfoApplyB();
                    applyB.setEmpNo(empNo);
                    applyB.setApplyType("E");
                    // applyB keeps a reference to the same list that is cleared and refilled
                    // below. At serialization it therefore holds exactly one MOBILE_PHONE entry,
                    // and entries from earlier taps are dropped.
                    applyB.setChangeFields(changeFields);
                    changeFields.clear();
                    PersonChangeField changeField = new PersonChangeField();
                    changeField.setChangedFieldNo("MOBILE_PHONE");
                    changeField.setChangedFieldName("手机号");
                    // The stored value is the raw text, not the trimmed text used in the
                    // comparison above.
                    changeField.setCurrentValue(newPhoneInput.getText().toString());
                    changeField.setPreviousValue(phone);
                    changeFields.add(changeField);

                    // The attachment group number is only set when the adapter has produced one.
                    if (((FileAdapter) uploadImageView.getAdapter()).getAffixNo() != null) {
                        applyB.setAffixGroupNo(((FileAdapter) uploadImageView.getAdapter()).getAffixNo());
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("deptNo", employee.getDeptNo());
                    params.put("empNo", employee.getEmpNo());
                    JSONObject jsonObject = new JSONObject();
                    // The bean is serialized by Gson with the given date pattern, then reparsed by
                    // fastjson into a nested object under "personApplyB". This happens after the
                    // change list was refilled.
                    jsonObject.put("personApplyB", JSON.parse(gson.toJsonTree(applyB).getAsJsonObject().toString()));
                    HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(false, null, true, requestType,
                            url, params, jsonObject, new PersonalInfoSaveCallback(this)));
                }
            }
        }
    }
}
