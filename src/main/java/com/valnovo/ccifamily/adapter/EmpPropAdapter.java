/*
 * Renders one row per target employee property, with a label and either a drop-down (field type
 * "1") or a radio group (field type "2") built from that property's options, and records picks as
 * AnsEmpInfo entries. The mode string decides the flow. With "N", every row shares one answer list
 * that the selection listeners edit and getAnswers returns. With "Y", each row reads its own prior
 * answers from its property and, when it has any, shows its control read-only. In every mode the
 * savedAnswers list is matched by property id to restore a row's choice when the row is rebuilt.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.AnsEmpInfo;
import com.valnovo.ccifamily.bean.EmpProperity;
import com.valnovo.ccifamily.bean.SpinnerData;
import com.valnovo.ccifamily.bean.TargetEmpProp;

import java.util.ArrayList;
import java.util.List;

public class EmpPropAdapter extends ArrayAdapter<TargetEmpProp> {

    private List<TargetEmpProp> targetEmpProps;
    private String useSavedAnswers;
    /**
     * In "N" mode this is one list shared by every row and edited by the listeners. In other modes
     * it is reassigned on each getView to that row's own answers, so after binding it holds the
     * answers of the last row drawn.
     */
    private List<AnsEmpInfo> answers;
    /**
     * Starts as the same list object as answers. In "N" mode it keeps pointing at that list,
     * including when the list is created lazily in getView, so choices recorded earlier are found
     * when a row is rebuilt.
     */
    private List<AnsEmpInfo> savedAnswers;

    public EmpPropAdapter(Context context, List<TargetEmpProp> targetEmpProps, List<AnsEmpInfo> answers, String useSavedAnswers) {
        super(context, 0, targetEmpProps);
        this.targetEmpProps = targetEmpProps;
        this.useSavedAnswers = useSavedAnswers;
        this.answers = answers;
        this.savedAnswers = answers;
    }

    public List<AnsEmpInfo> getAnswers() {
        return answers;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, so the spinner or
        // radio group added below never accumulates on a recycled row.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_paper_item_emp_prop, parent, false);
        TextView empPropName = convertView.findViewById(R.id.empPropName);
        LinearLayout propItemLayout = convertView.findViewById(R.id.propItemLayout);
        if ("N".equals(useSavedAnswers)) {
            // The shared list is created on the first bind, and savedAnswers is pointed at that
            // same object.
            if (this.answers == null) {
                this.answers = new ArrayList<>();
                this.savedAnswers = this.answers;
            }
        } else {
            // Outside "N" mode the row works on the answers stored on its own property.
            answers = this.targetEmpProps.get(position).getAnsEmpInfos();
        }
        // Stays -1 when no prior answer matches any option.
        int spinnerPosition = -1;
        final TargetEmpProp targetEmpProp = this.targetEmpProps.get(position);
        empPropName.setText(targetEmpProp.getPropName() + ":");
        String fieldTyp = targetEmpProp.getFieldTyp();
        final List<SpinnerData> spinnerDatas = new ArrayList<>();
        spinnerDatas.clear();
        // Index 0 is a placeholder with an empty value, so option i sits at spinner position i +
        // 1. For example, a saved value equal to the third option (i = 2) gives spinnerPosition 3.
        spinnerDatas.add(new SpinnerData("", "请选择"));
        if (targetEmpProp.getEmpProperities() != null) {
            for (int i = 0; i < targetEmpProp.getEmpProperities().size(); i++) {
                EmpProperity empProperity = targetEmpProp.getEmpProperities().get(i);
                SpinnerData spinnerData = new SpinnerData(empProperity.getPropertyValue(), empProperity.getPropertyDesc());
                if ("Y".equals(useSavedAnswers)) {
                    if (answers != null && answers.size() > 0) {
                        // Only the first of the row's own answers is compared.
                        if (answers.get(0).getPropVal().equals(empProperity.getPropertyValue())) {
                            spinnerPosition = i + 1;
                        }
                    }
                }
                spinnerDatas.add(spinnerData);
            }
        }
        // Scans every saved answer with this row's property id. A later match overrides an earlier
        // one, and also overrides the position found above.
        if (savedAnswers != null && savedAnswers.size() > 0) {
            for (AnsEmpInfo ansEmpInfo : this.savedAnswers) {
                if (ansEmpInfo.getTargetEmpPropId().equals(this.targetEmpProps.get(position).getTargetEmpPropId())) {
                    for (int i = 0; i < targetEmpProp.getEmpProperities().size(); i++) {
                        EmpProperity empProperity = targetEmpProp.getEmpProperities().get(i);
                        if (ansEmpInfo.getPropVal().equals(empProperity.getPropertyValue())) {
                            spinnerPosition = i + 1;
                        }
                    }
                }
            }
        }
        // 下拉
        if ("1".equals(fieldTyp)) {
            Spinner empPropSpinner = new Spinner(getContext());
            ArrayAdapter<SpinnerData> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, spinnerDatas);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            empPropSpinner.setAdapter(arrayAdapter);
            // In "Y" mode with prior answers, the spinner shows the answer and is disabled so it
            // cannot be changed.
            if ("Y".equals(useSavedAnswers)) {
                if (answers != null && answers.size() > 0) {
                    empPropSpinner.setSelection(spinnerPosition);
                    empPropSpinner.setEnabled(false);
                }
            }
            if (savedAnswers != null && savedAnswers.size() > 0 && spinnerPosition >= 0) {
                empPropSpinner.setSelection(spinnerPosition);
            }
            empPropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only "N" mode records changes. Any entry for this property is removed before
                    // the new value is added, so a repeated callback for the same choice does not
                    // add a second entry. Picking the placeholder (empty value) just removes the
                    // entry.
                    if ("N".equals(useSavedAnswers)) {
                        if (EmpPropAdapter.this.answers.size() > 0) {
                            AnsEmpInfo ansEmpInfo = new AnsEmpInfo();
                            for (AnsEmpInfo answer : answers) {
                                if (answer.getTargetEmpPropId().equals(targetEmpProp.getTargetEmpPropId())) {
                                    ansEmpInfo = answer;
                                }
                            }
                            EmpPropAdapter.this.answers.remove(ansEmpInfo);
                        }
                        String value = ((SpinnerData) parent.getSelectedItem()).getValue();
                        if (!"".equals(value)) {
                            AnsEmpInfo ansEmpInfo = new AnsEmpInfo();
                            ansEmpInfo.setPropVal(((SpinnerData) parent.getSelectedItem()).getValue());
                            ansEmpInfo.setTargetEmpPropId(targetEmpProp.getTargetEmpPropId());
                            EmpPropAdapter.this.answers.add(ansEmpInfo);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            propItemLayout.addView(empPropSpinner);
        } else if ("2".equals(fieldTyp)) {
            // 单选
            RadioGroup radioGroup = new RadioGroup(getContext());
            // Starts at 1 to skip the placeholder, so radio child index equals spinner position
            // minus 1. Each button's tag carries the option value that the listener reads back.
            for (int g = 1; g < spinnerDatas.size(); g++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(spinnerDatas.get(g).getText());
                radioButton.setTag(spinnerDatas.get(g).getValue());
                radioGroup.addView(radioButton);
            }
            propItemLayout.addView(radioGroup);
            // A button is checked only for a matching option, meaning spinnerPosition of at least 1.
            if ("Y".equals(useSavedAnswers) && answers != null && answers.size() > 0) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(spinnerPosition - 1);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
                // Every button is made unclickable, which locks the group for rows answered in "Y"
                // mode.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton childAt = (RadioButton) radioGroup.getChildAt(j);
                    childAt.setClickable(false);
                }
            } else {
                radioGroup.setSelected(false);
            }
            // Re-checks the restored option once per saved answer with this property id, using the
            // same position-to-child-index conversion.
            if (savedAnswers != null && savedAnswers.size() > 0) {
                if (spinnerPosition >= 0) {
                    for (AnsEmpInfo savedAns : this.savedAnswers) {
                        if (savedAns.getTargetEmpPropId().equals(this.targetEmpProps.get(position).getTargetEmpPropId())) {
                            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(spinnerPosition - 1);
                            radioButton.setChecked(true);
                        }
                    }

                }
            }

            // Registered after the restoring setChecked calls, so restoring a saved choice does
            // not fire it and record the answer again.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked button's tag holds the option value set when the buttons were
                    // built.
                    RadioButton radioButton2 = group.findViewById(checkedId);
                    String value = radioButton2.getTag().toString();
                    if ("N".equals(useSavedAnswers)) {
                        if (EmpPropAdapter.this.answers.size() > 0) {
                            AnsEmpInfo ansEmpInfo = new AnsEmpInfo();
                            for (AnsEmpInfo answer : answers) {
                                if (answer.getTargetEmpPropId().equals(targetEmpProp.getTargetEmpPropId())) {
                                    ansEmpInfo = answer;
                                }
                            }
                            EmpPropAdapter.this.answers.remove(ansEmpInfo);
                        }
                        if (!"".equals(value)) {
                            AnsEmpInfo ansEmpInfo = new AnsEmpInfo();
                            ansEmpInfo.setPropVal(value);
                            ansEmpInfo.setTargetEmpPropId(targetEmpProp.getTargetEmpPropId());
                            EmpPropAdapter.this.answers.add(ansEmpInfo);
                        }
                    }
                }
            });
        }
        return convertView;
    }
}
