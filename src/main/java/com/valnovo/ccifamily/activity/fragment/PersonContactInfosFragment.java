/*
 * Edits a contact-details change application of type "B" covering telephone and WeChat number.
 * onCreate reads an existing application from the arguments and decides from its status whether
 * the form may be edited; onCreateView builds the form, prefills it from that application and
 * requests queryPersonalInfo to show the current values. Submitting compares the inputs with the
 * loaded employee, builds one PersonChangeField per changed value and hands them to
 * PersonalBaseInfoFragment.saveApply. The order matters: nothing can be submitted until the
 * employee reply has been handled.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonChangeField;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/*
 * *
 * 联系方式变更申请 (apply type "B"): telephone and WeChat number. The employee comes from
 * queryPersonalInfo → emp; the application is saved and submitted as in PersonalBaseInfoFragment.
 * */
public class PersonContactInfosFragment extends BaseFragment {

    /**
     * PersonInfoFragment uses this same key string when it opens a type "B" application.
     */
    static final String APPLY_KEY = "com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr";

    /**
     * Read after PersonContactCallback has handled the reply; submitApply refuses to run while it
     * is null.
     */
    Employee employee;

    /**
     * Null when a new application is being created; it is then passed on to saveApply as null.
     */
    private String applyJson;
    /**
     * A new application is editable; an existing one only when its status is "0" or "X".
     */
    private boolean editable = true;
    private TextView telephoneView;
    private TextView weChatView;
    private EditText telephoneEdit;
    private EditText weChatEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("联系方式修改");
        applyJson = getArguments() != null ? getArguments().getString(APPLY_KEY) : null;
        PersonalInfoApplyB personalInfoApply = applyJson != null ? JSON.parseObject(applyJson, PersonalInfoApplyB.class) : null;
        if (personalInfoApply != null) {
            // A missing status becomes "", which leaves the form read-only.
            String status = personalInfoApply.getPersonalInfoApplStatus() != null ? personalInfoApply.getPersonalInfoApplStatus() : "";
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

        telephoneView = new TextView(getActivity());
        telephoneView.setText("联系电话：");
        layout.addView(telephoneView);
        telephoneEdit = new EditText(getActivity());
        telephoneEdit.setHint("新联系电话");
        layout.addView(telephoneEdit);
        weChatView = new TextView(getActivity());
        weChatView.setText("微信号：");
        layout.addView(weChatView);
        weChatEdit = new EditText(getActivity());
        weChatEdit.setHint("新微信号");
        layout.addView(weChatEdit);

        Button saveButton = new Button(getActivity());
        saveButton.setText("提交");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });
        layout.addView(saveButton);

        if (applyJson != null) {
            // Prefills the inputs from the application's TELEPHONE and WECHAT_NO entries; a
            // missing entry leaves the field empty.
            String telephone = PersonalBaseInfoFragment.currentValueOf(applyJson, "TELEPHONE");
            String weChatNo = PersonalBaseInfoFragment.currentValueOf(applyJson, "WECHAT_NO");
            telephoneEdit.setText(telephone != null ? telephone : "");
            weChatEdit.setText(weChatNo != null ? weChatNo : "");
        }
        // In read-only mode both inputs are disabled and the submit button is removed from the
        // layout.
        telephoneEdit.setEnabled(editable);
        weChatEdit.setEnabled(editable);
        saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);

        // Wrapped so the isAdded check runs first, then the shared handler, then the labels are
        // refreshed from whatever employee it left.
        final PersonContactCallback contactCallback = new PersonContactCallback(this);
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (!isAdded()) {
                    return;
                }
                contactCallback.callback(success, json, options);
                // Labels keep their bare titles if no employee was obtained.
                if (employee != null) {
                    telephoneView.setText("联系电话：" + (employee.getTelephone() != null ? employee.getTelephone() : ""));
                    weChatView.setText("微信号：" + (employee.getWeChatNo() != null ? employee.getWeChatNo() : ""));
                }
            }
        }));
        return scrollView;
    }

    private void submitApply() {
        // The employee reply is needed as the baseline for comparison, so submitting before it
        // arrives only shows a toast.
        if (employee == null) {
            Toast.makeText(getActivity(), "未取得员工信息，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        String telephone = telephoneEdit.getText().toString().trim();
        String weChatNo = weChatEdit.getText().toString().trim();
        List<PersonChangeField> changeFields = new ArrayList<>();
        // A field counts only when non-empty and different from the stored value; for example,
        // stored "123" with input "123" or "" adds nothing, so a value cannot be cleared here.
        if (!"".equals(telephone) && !telephone.equals(employee.getTelephone())) {
            changeFields.add(field("TELEPHONE", "联系电话", telephone, employee.getTelephone()));
        }
        if (!"".equals(weChatNo) && !weChatNo.equals(employee.getWeChatNo())) {
            changeFields.add(field("WECHAT_NO", "微信号", weChatNo, employee.getWeChatNo()));
        }
        // Nothing changed means no request is made.
        if (changeFields.isEmpty()) {
            Toast.makeText(getActivity(), "请填写与原值不同的联系方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the existing application JSON, the type "B", the employee and the changed fields.
        PersonalBaseInfoFragment.saveApply(this, applyJson, "B", employee, changeFields);
    }

    /**
     * Packs one change: field code, display name, new value and the stored value it replaces.
     */
    private static PersonChangeField field(String no, String name, String value, String previous) {
        PersonChangeField field = new PersonChangeField();
        field.setChangedFieldNo(no);
        field.setChangedFieldName(name);
        field.setCurrentValue(value);
        field.setPreviousValue(previous);
        return field;
    }
}
