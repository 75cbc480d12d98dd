/*
 * Builds, entirely in code, a screen for applying to change marital status and spouse details, and
 * turns the user's edits into PersonChangeField entries that PersonalBaseInfoFragment.saveApply
 * sends with type "C". onCreate decides from the passed application's status whether the form may
 * be edited. onCreateView builds the views, prefills them from the application's changeFields and
 * queries the employee through MarriageInfoCallback. The status dialog hands each pick to
 * MarriageOptionClickListener, and this fragment itself is passed to both helpers, which is why
 * employee, marriageLayout, spouseView and modifiedFlag are package-visible. Submit stays disabled
 * until a prefilled application or onModifiedFlagChanged enables it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.valnovo.ccifamily.view.ChangeInfoView;

import java.util.ArrayList;
import java.util.List;

/*
 * *
 * 婚姻状况变更申请 (apply type "C"): marital status and, when married, the spouse. The current spouse
 * (marriageLayout) shows unless the employee is unmarried; the new spouse's fields (spouseView) show
 * once "已婚" is picked. Saved and submitted as in PersonalBaseInfoFragment.
 * */
public class PersonMarrayInfosFragment extends BaseFragment {

    /**
     * Argument key under which the caller passes an existing application as JSON; without it the
     * form starts empty and editable.
     */
    static final String APPLY_KEY = "com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr";
    /**
     * Indexes 0 and 1 line up with the "0" and "1" IS_MARRIED codes that statusText decodes.
     */
    static final String[] STATUS_ITEMS = {"未婚", "已婚"};

    /**
     * Null until the personal-info query answers; status clicks are ignored and submitting is
     * refused while it is null.
     */
    Employee employee;
    View marriageLayout;
    ChangeInfoView marryStatusItem;
    /**
     * Holds the two spouse inputs; it starts GONE, and its visibility decides whether submitApply
     * reads and checks them.
     */
    View spouseView;
    /** "1" once a status other than the current one was picked. */
    String modifiedFlag = "";

    /**
     * Raw JSON of the passed application, kept so saveApply can merge into it and currentValueOf
     * can read its changeFields.
     */
    private String applyJson;
    /**
     * Becomes false only for a passed application whose status is not "0" or "X"; that hides
     * submit and locks the inputs and the status dialog.
     */
    private boolean editable = true;
    /**
     * Status text to submit, e.g. "已婚"; null when the last pick did not count as a change.
     */
    private String pickedStatus;
    private TextView partnerView;
    private EditText partnerNameEdit;
    private EditText partnerIdNumberEdit;
    private Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("婚姻状况修改");
        applyJson = getArguments() != null ? getArguments().getString(APPLY_KEY) : null;
        PersonalInfoApplyB personalInfoApply = applyJson != null ? JSON.parseObject(applyJson, PersonalInfoApplyB.class) : null;
        if (personalInfoApply != null) {
            String status = personalInfoApply.getPersonalInfoApplStatus() != null ? personalInfoApply.getPersonalInfoApplStatus() : "";
            // A missing status is read as "", so such an application is read-only.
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

        marryStatusItem = new ChangeInfoView(getActivity());
        marryStatusItem.setTextone("婚姻状况");
        marryStatusItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on a read-only application or before the employee has loaded.
                if (!editable || employee == null) {
                    return;
                }
                final MarriageOptionClickListener listener = new MarriageOptionClickListener(PersonMarrayInfosFragment.this, "1");
                new AlertDialog.Builder(getActivity()).setTitle("婚姻状况")
                        .setItems(STATUS_ITEMS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener runs first, so modifiedFlag already reflects this
                                // pick; pickedStatus keeps the chosen text only when the flag is
                                // then "1", otherwise it is reset to null.
                                listener.onClick(dialog, which);
                                pickedStatus = "1".equals(modifiedFlag) ? STATUS_ITEMS[which] : null;
                            }
                        }).show();
            }
        });
        layout.addView(marryStatusItem);

        partnerView = new TextView(getActivity());
        // The same TextView serves as marriageLayout, so hiding marriageLayout hides this
        // current-spouse line.
        marriageLayout = partnerView;
        layout.addView(partnerView);

        LinearLayout spouseLayout = new LinearLayout(getActivity());
        spouseLayout.setOrientation(LinearLayout.VERTICAL);
        partnerNameEdit = new EditText(getActivity());
        partnerNameEdit.setHint("配偶姓名");
        spouseLayout.addView(partnerNameEdit);
        partnerIdNumberEdit = new EditText(getActivity());
        partnerIdNumberEdit.setHint("配偶身份证号");
        spouseLayout.addView(partnerIdNumberEdit);
        spouseLayout.setVisibility(View.GONE);
        spouseView = spouseLayout;
        layout.addView(spouseLayout);

        saveButton = new Button(getActivity());
        saveButton.setText("提交");
        // Disabled until a prefilled application or onModifiedFlagChanged enables it.
        saveButton.setEnabled(false);
        saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });
        layout.addView(saveButton);

        if (applyJson != null) {
            // Values the passed application asks for; each is null when that field is absent from
            // its changeFields.
            String status = PersonalBaseInfoFragment.currentValueOf(applyJson, "IS_MARRIED");
            String partnerName = PersonalBaseInfoFragment.currentValueOf(applyJson, "PARTNER_NAME");
            String partnerIdNumber = PersonalBaseInfoFragment.currentValueOf(applyJson, "PARTNER_ID_NUMBER");
            if (status != null) {
                pickedStatus = status;
                // A prefilled status counts as already changed, so submitting again re-sends it.
                modifiedFlag = "1";
                marryStatusItem.setEditGone(status);
            }
            partnerNameEdit.setText(partnerName != null ? partnerName : "");
            partnerIdNumberEdit.setText(partnerIdNumber != null ? partnerIdNumber : "");
            // A stored partner name shows the spouse inputs even without a status entry, as in a
            // spouse-only change.
            if ("已婚".equals(status) || partnerName != null) {
                spouseView.setVisibility(View.VISIBLE);
            }
            saveButton.setEnabled(editable);
        }
        partnerNameEdit.setEnabled(editable);
        partnerIdNumberEdit.setEnabled(editable);

        final MarriageInfoCallback marriageCallback = new MarriageInfoCallback(this);
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // The answer can arrive after the fragment has left its activity; nothing is
                // touched then.
                if (!isAdded()) {
                    return;
                }
                marriageCallback.callback(success, json, options);
                if (employee != null) {
                    // e.g. isMarried "1" shows 已婚, while null or an unknown code shows an empty
                    // text.
                    marryStatusItem.setTexttwo(statusText(employee.getIsMarried()));
                    partnerView.setText("配偶：" + (employee.getPartnerName() != null ? employee.getPartnerName() : "")
                            + "  " + (employee.getPartnerIdNumber() != null ? employee.getPartnerIdNumber() : ""));
                    // Rechecked here because whether the employee is married is known only now.
                    onModifiedFlagChanged();
                }
            }
        }));
        return scrollView;
    }

    /** "0" → 未婚, "1" → 已婚, anything else → "". */
    static String statusText(String isMarried) {
        if ("0".equals(isMarried)) {
            return STATUS_ITEMS[0];
        } else if ("1".equals(isMarried)) {
            return STATUS_ITEMS[1];
        }
        return "";
    }

    /** A changed status can be submitted; a married employee may also change the spouse alone. */
    void onModifiedFlagChanged() {
        boolean married = employee != null && "1".equals(employee.getIsMarried());
        // e.g. editable, modifiedFlag "" and isMarried "1" enables submit; with isMarried "0" it
        // stays disabled until a new status is picked.
        saveButton.setEnabled(editable && ("1".equals(modifiedFlag) || married));
    }

    private void submitApply() {
        if (employee == null) {
            Toast.makeText(getActivity(), "未取得员工信息，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PersonChangeField> changeFields = new ArrayList<>();
        // The previous value is also status text, so both sides use the same 未婚/已婚 form.
        if ("1".equals(modifiedFlag) && pickedStatus != null) {
            changeFields.add(field("IS_MARRIED", "婚姻状况", pickedStatus, statusText(employee.getIsMarried())));
        }
        // Both spouse fields must be non-blank after trimming, but only while the spouse inputs
        // are shown.
        if (spouseView.getVisibility() == View.VISIBLE) {
            String partnerName = partnerNameEdit.getText().toString().trim();
            String partnerIdNumber = partnerIdNumberEdit.getText().toString().trim();
            if ("".equals(partnerName) || "".equals(partnerIdNumber)) {
                Toast.makeText(getActivity(), "配偶姓名及身份证号不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only values that differ from the loaded employee are sent; a null stored value
            // always counts as different.
            if (!partnerName.equals(employee.getPartnerName())) {
                changeFields.add(field("PARTNER_NAME", "配偶姓名", partnerName, employee.getPartnerName()));
            }
            if (!partnerIdNumber.equals(employee.getPartnerIdNumber())) {
                changeFields.add(field("PARTNER_ID_NUMBER", "配偶身份证号", partnerIdNumber, employee.getPartnerIdNumber()));
            }
        }
        // e.g. the same spouse re-entered with no status change: nothing is sent.
        if (changeFields.isEmpty()) {
            Toast.makeText(getActivity(), "未修改任何信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        PersonalBaseInfoFragment.saveApply(this, applyJson, "C", employee, changeFields);
    }

    /**
     * Builds one change entry; a null previous value is stored as it is.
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
