/*
 * Builds the degree change screen: two option rows, for degree and education form, filled from
 * lists the server supplies, a graduation-date row, and submit. onCreateView prefills from a
 * passed application or, when opened with the h5 argument and no application, fetches the last
 * application and shows it through showApply; in every case it queries the employee through
 * PersonDegreeInfoCallback. Row picks land in picked and the date in newDate and dateChanged, and
 * checkChanges keeps the submit button in step with them. submitApply turns the changed values
 * into PersonChangeField entries and sends them with type "D" through
 * PersonalBaseInfoFragment.saveApply. Whether anything may be edited depends on applyStatus, which
 * is null for a new application.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
 * *
 * 学历变更申请 (apply type "D"): degree (HR_PERSON_CHANGE_FIELD.DEGRESS), education form
 * (HR_PERSON_CHANGE_FIELD.EDU_FORM) and graduation date. Loads the employee
 * (queryPersonalInfo → emp, PersonDegreeInfoCallback, which also loads both option lists); opened
 * from the H5 page (argument h5) it shows my last degree application (queryLastPersonalInfoApply →
 * personApplyB, PersonalInfoApplyCallback). Saved and submitted as in PersonalBaseInfoFragment.
 * */
public class PersondegreeInfosFragment extends BaseFragment {

    /**
     * Argument keys read in onCreate and onCreateView; newInstance sets both.
     */
    static final String APPLY_KEY = "com.valnovo.ccifamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr";
    static final String H5_KEY = "com.valnovo.ccifamily.activity.fragment.PersonInfosFiveFragment.h5";
    /**
     * Parallel arrays: indexes 0 and 1 match the option slots and picked, and index 2 is the
     * graduation date.
     */
    static final String[] FIELD_NOS = {"DEGRESS", "EDU_FORM", "GRADUATE_DATE"};
    static final String[] FIELD_NAMES = {"学历", "教育形式", "毕业日期"};

    Employee employee;
    PersonalInfoApplyB personalInfoApplyB;
    /**
     * Status of the shown application; null means a new application, which is editable.
     */
    String applyStatus;
    Long applyHId;
    Long applyBId;
    ChangeInfoView degreeView;
    ChangeInfoView eduFormView;
    ChangeInfoView dateView;
    /** "1" once a new graduation date was picked. */
    String dateChanged = "";
    /** The graduation date picked (or the passed application's new value), as shown in dateView. */
    private String newDate;
    /** Option lists: slot 0 degrees, slot 1 education forms. */
    final List<List<String>> fieldOptions = new ArrayList<>();
    /**
     * Text chosen per option slot, null while unchanged; only non-null slots are submitted.
     */
    private final String[] picked = new String[2];
    private String applyJson;
    private Button saveButton;

    /**
     * Either argument may be null; a non-null applyJson takes priority over h5 in onCreateView.
     */
    public static PersondegreeInfosFragment newInstance(String applyJson, String h5) {
        PersondegreeInfosFragment fragment = new PersondegreeInfosFragment();
        Bundle args = new Bundle();
        args.putString(APPLY_KEY, applyJson);
        args.putString(H5_KEY, h5);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("学历信息修改");
        // Needs arguments to be set, as newInstance does, because getArguments is not null-checked
        // here.
        applyJson = getArguments().getString(APPLY_KEY);
        // Both slots exist before any row can be clicked or any option list loads, so get(0) and
        // get(1) are valid.
        fieldOptions.add(new ArrayList<String>());
        fieldOptions.add(new ArrayList<String>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        scrollView.addView(layout);

        degreeView = addOptionItem(layout, 0);
        eduFormView = addOptionItem(layout, 1);
        // Overridden so that any date shown through setEditGone, prefilled or picked, also becomes
        // newDate.
        dateView = new ChangeInfoView(getActivity()) {
            @Override
            public void setEditGone(String value) {
                newDate = value;
                super.setEditGone(value);
            }
        };
        dateView.setTextone(FIELD_NAMES[2]);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditable()) {
                    return;
                }
                // The picker opens at today's date, not at the current graduation date.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new PersonDegreeDatePickerListener(PersondegreeInfosFragment.this),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        layout.addView(dateView);

        saveButton = new Button(getActivity());
        saveButton.setText("提交");
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });
        layout.addView(saveButton);

        // The h5 lookup runs only when no application was passed in.
        if (applyJson != null) {
            showApply(applyJson);
        } else if (getArguments().getString(H5_KEY) != null) {
            HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                    Urls.queryLastPersonalInfoApply.getValue(), AppUtil.getToken(getActivity()),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        final PersonalInfoApplyCallback applyCallback = new PersonalInfoApplyCallback(PersondegreeInfosFragment.this);

                        @Override
                        public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                            // showApply runs only when the request succeeded, the fragment is
                            // still added and personalInfoApplyB is non-null after
                            // PersonalInfoApplyCallback; the fetched JSON then becomes applyJson,
                            // so a later save merges into that application.
                            applyCallback.callback(success, json, options);
                            if (success && isAdded() && personalInfoApplyB != null) {
                                showApply(JSON.parseObject(json).getString("personApplyB"));
                            }
                        }
                    }));
        }
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new PersonDegreeInfoCallback(this)));
        return scrollView;
    }

    private ChangeInfoView addOptionItem(LinearLayout layout, final int slot) {
        final ChangeInfoView item = new ChangeInfoView(getActivity());
        item.setTextone(FIELD_NAMES[slot]);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> options = fieldOptions.get(slot);
                // Nothing opens on a locked application or before this slot's options have loaded.
                if (!isEditable() || options.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(getActivity()).setTitle(FIELD_NAMES[slot])
                        .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The option text itself is stored and later submitted, e.g. the
                                // second entry of slot 0 stores options.get(1).
                                picked[slot] = options.get(which);
                                item.setEditGone(picked[slot]);
                                checkChanges();
                            }
                        }).show();
            }
        });
        layout.addView(item);
        return item;
    }

    /** Shows an application's changed values; its status decides whether it may be changed again. */
    final void showApply(String json) {
        // Replacing applyJson makes a later save merge into this application.
        applyJson = json;
        personalInfoApplyB = JSON.parseObject(json, PersonalInfoApplyB.class);
        applyStatus = personalInfoApplyB.getPersonalInfoApplStatus();
        for (int slot = 0; slot < 2; slot++) {
            // A slot absent from changeFields becomes null, which clears any earlier pick.
            picked[slot] = PersonalBaseInfoFragment.currentValueOf(json, FIELD_NOS[slot]);
            if (picked[slot] != null) {
                (slot == 0 ? degreeView : eduFormView).setEditGone(picked[slot]);
            }
        }
        String date = PersonalBaseInfoFragment.currentValueOf(json, FIELD_NOS[2]);
        if (date != null) {
            dateView.setEditGone(date);
            // A prefilled date counts as changed, so it is sent again on submit.
            dateChanged = "1";
        }
        checkChanges();
    }

    private boolean isEditable() {
        // e.g. no status, "0" or "X" allows edits, while any other status, such as "1", locks the
        // rows and hides submit.
        return applyStatus == null || "0".equals(applyStatus) || "X".equals(applyStatus);
    }

    /** Loads one option list (queryColumnDesc → types) into the given slot. */
    final void loadFieldOptions(String tableName, String columnName, final int slot) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tableName", tableName);
        params.put("columnName", columnName);
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryColumnDesc.getValue(), params, AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (!success) {
                            return;
                        }
                        JSONArray types = JSON.parseObject(json).getJSONArray("types");
                        // The list is cleared only after a successful answer, so a failure keeps
                        // the earlier options; a missing types array leaves the slot empty.
                        fieldOptions.get(slot).clear();
                        if (types != null) {
                            for (int i = 0; i < types.size(); i++) {
                                // Only each type's valueDesc is kept; that text appears in the
                                // dialog and is what gets submitted.
                                fieldOptions.get(slot).add(types.getJSONObject(i).getString("valueDesc"));
                            }
                        }
                    }
                }));
    }

    /** Submitting is possible once something was changed on an editable application. */
    final void checkChanges() {
        // e.g. a new application with only a degree picked enables submit; with no picks and no
        // date it stays disabled.
        saveButton.setEnabled(isEditable() && (picked[0] != null || picked[1] != null || "1".equals(dateChanged)));
        // Visibility is recomputed each time because showApply can load a locked application after
        // the view was built.
        saveButton.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
    }

    private void submitApply() {
        if (employee == null) {
            Toast.makeText(getActivity(), "未取得员工信息，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PersonChangeField> changeFields = new ArrayList<>();
        ChangeInfoView[] views = {degreeView, eduFormView};
        for (int slot = 0; slot < 2; slot++) {
            if (picked[slot] != null) {
                // The previous value is read back from each row's second text rather than from
                // employee.
                changeFields.add(field(FIELD_NOS[slot], FIELD_NAMES[slot], picked[slot], views[slot].getTexttwo()));
            }
        }
        if ("1".equals(dateChanged)) {
            // Both values are read from dateView: newDate holds the picked date and getTexttwo
            // supplies the previous one.
            changeFields.add(field(FIELD_NOS[2], FIELD_NAMES[2], newDate, dateView.getTexttwo()));
        }
        PersonalBaseInfoFragment.saveApply(this, applyJson, "D", employee, changeFields);
    }

    private static PersonChangeField field(String no, String name, String value, String previous) {
        PersonChangeField field = new PersonChangeField();
        field.setChangedFieldNo(no);
        field.setChangedFieldName(name);
        field.setCurrentValue(value);
        field.setPreviousValue(previous);
        return field;
    }
}
