/*
 * Provides the birth-date change screen and the helpers that the other personal-info change
 * screens shown here also use. onCreate reads an optional passed application and decides from its
 * status whether it may be edited. onCreateView builds the hint, the date row and submit, prefills
 * a passed new value, then starts two requests: the employee query, answered through
 * PersonalInfoLoadCallback, after which the row shows the current birth date, and the page-hint
 * query. Picking a date stores newDate before handing over to PersonalBaseInfoDateSetListener.
 * currentValueOf reads one field from an application's changeFields, and saveApply saves and then
 * submits an application as two chained requests.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonChangeField;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ChangeInfoView;
import com.valnovo.ccifamily.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;

/*
 * *
 * 个人基本信息变更申请 (apply type "A"): the birth date. Loads the employee (queryPersonalInfo → emp)
 * and the page hint (M0022), saves the change (savePersonalApplys → personApplyB) and submits it
 * (updateInfoEditApplyState status 1). An application passed in is shown; only status "0" or "X"
 * can be changed again.
 * */
public class PersonalBaseInfoFragment extends BaseFragment {

    /**
     * Argument key for a passed application in JSON; without it the screen starts a new
     * application.
     */
    static final String APPLY_KEY = "com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr";
    /**
     * Field code sent as changedFieldNo and looked up in a passed application's changeFields.
     */
    static final String FIELD_NO = "DAT_BIR";
    static final String FIELD_NAME = "出生日期";

    /**
     * Null until the employee query answers; submitApply refuses to run while it is null.
     */
    Employee employee;
    ChangeInfoView dateView;
    TextView hintTextView;
    /** "1" once a new date was picked. */
    String dateChanged = "";

    /**
     * Raw JSON of the passed application; saveApply merges the new values into it.
     */
    private String applyJson;
    private PersonalInfoApplyB personalInfoApply;
    /**
     * False only when a passed application's status is neither "0" nor "X"; submit is then hidden
     * and date clicks do nothing.
     */
    private boolean editable = true;
    /**
     * Set by onRequestFinished; until then date clicks are ignored, so the picker can open at the
     * stored birth date.
     */
    private boolean loaded;
    /** The date picked (or the passed application's new value), as shown in dateView. */
    private String newDate;
    private Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("基本信息修改");
        applyJson = getArguments() != null ? getArguments().getString(APPLY_KEY) : null;
        personalInfoApply = applyJson != null ? JSON.parseObject(applyJson, PersonalInfoApplyB.class) : null;
        if (personalInfoApply != null) {
            String status = personalInfoApply.getPersonalInfoApplStatus() != null ? personalInfoApply.getPersonalInfoApplStatus() : "";
            // A missing status is read as "", which makes the application read-only.
            editable = "0".equals(status) || "X".equals(status);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        scrollView.addView(layout);

        hintTextView = new TextView(getActivity());
        hintTextView.setTextColor(Color.RED);
        layout.addView(hintTextView);

        dateView = new ChangeInfoView(getActivity());
        dateView.setTextone(FIELD_NAME);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable || !loaded) {
                    return;
                }
                // The picker opens at today when the birth date is unknown, otherwise at the
                // stored date.
                Calendar calendar = Calendar.getInstance();
                if (employee != null && employee.getDatBir() != null) {
                    calendar.setTime(employee.getDatBir());
                }
                final PersonalBaseInfoDateSetListener listener = new PersonalBaseInfoDateSetListener(PersonalBaseInfoFragment.this);
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // Kept in the form the listener shows, e.g. "2020/1/5".
                        newDate = year + "/" + (month + 1) + "/" + day;
                        // newDate is already set when the listener runs, so anything it triggers
                        // sees the new value.
                        listener.onDateSet(picker, year, month, day);
                    }
                },
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        layout.addView(dateView);

        saveButton = new Button(getActivity());
        saveButton.setText("提交");
        saveButton.setEnabled(false);
        // A read-only application gets no submit button at all, not just a disabled one.
        saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });
        layout.addView(saveButton);

        if (personalInfoApply != null) {
            // e.g. a changeFields entry {changedFieldNo DAT_BIR, currentValue 1990/3/7} becomes
            // newDate and is shown as the new value.
            String value = currentValueOf(applyJson, FIELD_NO);
            if (value != null) {
                newDate = value;
                dateView.setEditGone(value);
                // A saved or rejected application can be sent again as it is.
                saveButton.setEnabled(editable);
            }
        }

        final PersonalInfoLoadCallback loadCallback = new PersonalInfoLoadCallback(this);
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // The answer can arrive after the fragment has left its activity; nothing is
                // touched then.
                if (!isAdded()) {
                    return;
                }
                loadCallback.callback(success, json, options);
                if (employee != null && employee.getDatBir() != null) {
                    // The yyyy/M/d pattern drops leading zeros, matching the picker's form, e.g. 7
                    // March 1990 shows as 1990/3/7.
                    dateView.setTexttwo(new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(employee.getDatBir()));
                }
            }
        }));
        // Sent without the login token, with the app key path as its only parameter;
        // PersonalBaseInfoCallback handles the answer.
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "加载中", false, RequestType.GET,
                Urls.queryPageHintByAppKeyPath.getValue(), UiHelper.singletonMap("appKeyPath", "M0022"),
                new PersonalBaseInfoCallback(this)));
        return scrollView;
    }

    /** The employee query has answered (either way): the date can be picked from now on. */
    void onRequestFinished() {
        loaded = true;
    }

    /** A new date was picked: it can be submitted. */
    void onInfoChanged() {
        // editable is not rechecked here; the date row already ignores clicks when it is false.
        saveButton.setEnabled("1".equals(dateChanged));
    }

    /** The new value of fieldNo in the passed application's changeFields, or null. */
    static String currentValueOf(String applyJson, String fieldNo) {
        // applyJson must be a JSON object; a missing changeFields array or an absent field gives
        // null.
        JSONArray fields = JSON.parseObject(applyJson).getJSONArray("changeFields");
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                JSONObject field = fields.getJSONObject(i);
                // The first entry with a matching code wins, so later duplicates are ignored.
                if (fieldNo.equals(field.getString("changedFieldNo"))) {
                    return field.getString("currentValue");
                }
            }
        }
        return null;
    }

    private void submitApply() {
        if (employee == null) {
            Toast.makeText(getActivity(), "未取得员工信息，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PersonChangeField> changeFields = new ArrayList<>();
        PersonChangeField field = new PersonChangeField();
        field.setChangedFieldNo(FIELD_NO);
        field.setChangedFieldName(FIELD_NAME);
        field.setCurrentValue(newDate);
        // The previous value uses the same yyyy/M/d form as the new one; an unknown birth date is
        // sent as an empty string.
        field.setPreviousValue(employee.getDatBir() == null ? "" : new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(employee.getDatBir()));
        changeFields.add(field);
        // One DAT_BIR entry is always sent, even when the picked date equals the stored one.
        saveApply(this, applyJson, "A", employee, changeFields);
    }

    /**
     * Saves an application of applyType with changeFields (keeping the ids of the passed application
     * applyJson, if any), then submits it; a success dialog closes the screen with RESULT_OK.
     */
    static void saveApply(final BaseFragment fragment, String applyJson, String applyType, Employee employee,
                          List<PersonChangeField> changeFields) {
        // Only empNo, applyType and changeFields are set here; the passed application supplies any
        // other keys.
        PersonalInfoApplyB applyB = new PersonalInfoApplyB();
        applyB.setEmpNo(employee.getEmpNo());
        applyB.setApplyType(applyType);
        applyB.setChangeFields(changeFields);
        // Serialised with the Gson builder from UiHelper and pattern yyyy-MM-dd'T'HH:mm:ss, then
        // reparsed by fastjson so it can be merged as a JSONObject.
        JSONObject applyObject = JSON.parseObject(UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").toJsonTree(applyB).getAsJsonObject().toString());
        if (applyJson != null) {
            JSONObject previous = JSON.parseObject(applyJson);
            // The passed application is the base and keys in the new object overwrite it, so its
            // ids and other keys remain while applyType, empNo and changeFields take the new
            // values.
            previous.putAll(applyObject);
            applyObject = previous;
        }
        JSONObject body = new JSONObject();
        // The merged application goes in the body under personApplyB, with deptNo and empNo as
        // request parameters.
        body.put("personApplyB", applyObject);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", employee.getDeptNo());
        params.put("empNo", employee.getEmpNo());
        HttpRequestHelper.sendRequest(fragment.getActivity(), new HttpJsonAsyncOptions(true, "保存中。。。", true, RequestType.POST,
                Urls.savePersonalApplys.getValue(), params, body, AppUtil.getToken(fragment.getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        // A failed save stops the chain, so nothing is submitted.
                        if (!success || !fragment.isAdded()) {
                            return;
                        }
                        // The saved application comes back under personApplyB; its header id is
                        // what the submit step needs.
                        PersonalInfoApplyB saved = JSON.parseObject(JSON.parseObject(json).getString("personApplyB"), PersonalInfoApplyB.class);
                        if (saved == null) {
                            return;
                        }
                        HashMap<String, Object> updateParams = new HashMap<>();
                        updateParams.put("personalInfoApplyHId", saved.getPersonalInfoApplyHId());
                        // Status "1" submits the application just saved.
                        updateParams.put("status", "1");
                        HttpRequestHelper.sendRequest(fragment.getActivity(), new HttpJsonAsyncOptions(true, "正在提交中", true, RequestType.GET,
                                Urls.updateInfoEditApplyState.getValue(), updateParams, AppUtil.getToken(fragment.getActivity()),
                                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                    @Override
                                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                                        // The answer can arrive after the fragment has left its
                                        // activity; no dialog is shown then.
                                        if (!fragment.isAdded()) {
                                            return;
                                        }
                                        if (success) {
                                            new CustomDialog.Builder(fragment.getActivity())
                                                    .setTitle("成功")
                                                    .setMessage("个人信息变更申请单提交成功！")
                                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            // The screen closes with RESULT_OK only after the
                                                            // user confirms the success dialog.
                                                            fragment.getActivity().setResult(Activity.RESULT_OK);
                                                            fragment.getActivity().finish();
                                                        }
                                                    }).create().show();
                                        } else {
                                            // The saved application is not rolled back; pressing
                                            // submit again saves and submits once more.
                                            Toast.makeText(fragment.getActivity(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }));
                    }
                }));
    }
}
