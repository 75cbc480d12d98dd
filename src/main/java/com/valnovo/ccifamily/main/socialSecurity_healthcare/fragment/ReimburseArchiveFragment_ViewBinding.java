/*
 * Binds the views of a reimbursement archive form to the fields of a ReimburseArchiveFragment and
 * wires their listeners. Text watchers forward every text change to a per-field callback on the
 * fragment. Debounced click listeners send four selectable views to selectReportType and both
 * buttons to saveOrSubmit. Two focus listeners flip the alignment of the editable fields. The
 * constructor expects the inflated root of the form, and unbind undoes all of it: it nulls the
 * fragment's view fields and detaches each listener. unbind works once per binding, and a second
 * call throws IllegalStateException.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ReimburseArchiveFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private ReimburseArchiveFragment target;

    /**
     * Each listened-to view is kept so unbind can detach its listeners. Each TextWatcher is kept
     * as the exact instance that was added, because removeTextChangedListener only removes that
     * same object.
     */
    private View reportTypesView;
    private TextWatcher reportTypesTextWatcher;
    private View reportHospitalView;
    private TextWatcher reportHospitalTextWatcher;
    private View injuredTimeView;
    private TextWatcher injuredTimeTextWatcher;
    private View injuredPartView;
    private TextWatcher injuredPartTextWatcher;
    private View saveBtnView;
    private View submitBtnView;
    private View selectReportHospitalView;
    private TextWatcher selectReportHospitalTextWatcher;
    private View selectInjuredPartView;
    private TextWatcher selectInjuredPartTextWatcher;

    /**
     * Needs the inflated root that contains every id used below. findRequiredView and
     * findRequiredViewAsType fail when an id is missing or has the wrong type, and the description
     * string names the field and methods in that error. The layout and the fragment's fields must
     * therefore change together.
     */
    @UiThread
    public ReimburseArchiveFragment_ViewBinding(final ReimburseArchiveFragment target, View source) {
        this.target = target;

        target.mReiFormNo = Utils.findRequiredViewAsType(source, R.id.rei_form_no, "field 'mReiFormNo'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", TextView.class);
        // This view takes three bindings: a text watcher, the fragment field and a click listener.
        // The description lists all three so a missing id reports each of them.
        reportTypesView = Utils.findRequiredView(source, R.id.rei_report_types, "field 'mReiReportTypes', method 'selectReportType', and method 'reportTypeTextChange'");
        reportTypesTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including text set from code, so filling this field
                // programmatically also calls reportTypeTextChange. The before and after callbacks
                // stay empty.
                target.reportTypeTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) reportTypesView).addTextChangedListener(reportTypesTextWatcher);
        // Assigns the same view instance that already carries the watcher, so the field and the
        // listener refer to one object.
        target.mReiReportTypes = Utils.castView(reportTypesView, R.id.rei_report_types, "field 'mReiReportTypes'", TextView.class);
        // Debounced, so a quick second tap is dropped instead of calling selectReportType twice.
        reportTypesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectReportType(v);
            }
        });
        target.mArchiveNo = Utils.findRequiredViewAsType(source, R.id.archive_no, "field 'mArchiveNo'", TextView.class);
        target.mHospitalLayout = Utils.findRequiredViewAsType(source, R.id.hospital_layout, "field 'mHospitalLayout'", LinearLayout.class);
        // Report hospital is an EditText. It gets a focus listener in place of a click listener,
        // and no fragment method is called when focus changes.
        reportHospitalView = Utils.findRequiredView(source, R.id.report_hospital, "field 'mReportHospital', method 'hospitalFocusChange', and method 'reportHospitalTextChange'");
        reportHospitalTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.reportHospitalTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) reportHospitalView).addTextChangedListener(reportHospitalTextWatcher);
        target.mReportHospital = Utils.castView(reportHospitalView, R.id.report_hospital, "field 'mReportHospital'", EditText.class);
        reportHospitalView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // left-aligned while editing, right-aligned otherwise
                EditText temp = Utils.castParam(v, "onFocusChange", 0, "hospitalFocusChange", 0, EditText.class);
                // On focus gained the alignment is set through the fragment field, and on focus
                // lost through the cast parameter. Both refer to the view this listener is
                // attached to.
                if (hasFocus) {
                    target.mReportHospital.setGravity(Gravity.LEFT);
                } else {
                    if (temp != null) {
                        temp.setGravity(Gravity.RIGHT);
                    }
                }
            }
        });
        target.mReportHospitalText = Utils.findRequiredViewAsType(source, R.id.report_hospital_text, "field 'mReportHospitalText'", TextView.class);
        target.mInjTimeLayout = Utils.findRequiredViewAsType(source, R.id.inj_time_layout, "field 'mInjTimeLayout'", LinearLayout.class);
        // Injured time is filled by selection. Its clicks go to selectReportType, the same handler
        // the report type field uses, which receives the clicked view and so can tell the fields
        // apart.
        injuredTimeView = Utils.findRequiredView(source, R.id.injured_time, "field 'mInjuredTime', method 'selectReportType', and method 'injuredTimeTextChange'");
        injuredTimeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.injuredTimeTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) injuredTimeView).addTextChangedListener(injuredTimeTextWatcher);
        target.mInjuredTime = Utils.castView(injuredTimeView, R.id.injured_time, "field 'mInjuredTime'", TextView.class);
        injuredTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the injured time view, not the report type view, into the shared handler.
                target.selectReportType(v);
            }
        });
        target.mInjPartLayout = Utils.findRequiredViewAsType(source, R.id.inj_part_layout, "field 'mInjPartLayout'", LinearLayout.class);
        // Injured part follows the same pattern as report hospital: the watcher forwards edits and
        // the focus listener switches alignment.
        injuredPartView = Utils.findRequiredView(source, R.id.injured_part, "field 'mInjuredPart', method 'injuredPartFocusChange', and method 'injuredPartTextChange'");
        injuredPartTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.injuredPartTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) injuredPartView).addTextChangedListener(injuredPartTextWatcher);
        target.mInjuredPart = Utils.castView(injuredPartView, R.id.injured_part, "field 'mInjuredPart'", EditText.class);
        // Same left-while-editing, right-otherwise alignment rule as the report hospital field,
        // applied to the injured part field.
        injuredPartView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // left-aligned while editing, right-aligned otherwise
                EditText temp = Utils.castParam(v, "onFocusChange", 0, "injuredPartFocusChange", 0, EditText.class);
                if (hasFocus) {
                    target.mInjuredPart.setGravity(Gravity.LEFT);
                } else {
                    if (temp != null) {
                        temp.setGravity(Gravity.RIGHT);
                    }
                }
            }
        });
        // These are display-only views and layouts. They are bound once, have no listeners and are
        // only nulled in unbind.
        target.mReiValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mReiValidDate'", TextView.class);
        target.mReiFormState = Utils.findRequiredViewAsType(source, R.id.rei_form_state, "field 'mReiFormState'", TextView.class);
        target.mReiRejectReason = Utils.findRequiredViewAsType(source, R.id.rei_reject_reason, "field 'mReiRejectReason'", TextView.class);
        target.mReiRejectLayout = Utils.findRequiredViewAsType(source, R.id.rei_reject_layout, "field 'mReiRejectLayout'", LinearLayout.class);
        target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.rei_upload_image, "field 'mUploadImage'", RecyclerView.class);
        target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.rei_remark_txt, "field 'mRemarkTxt'", TextView.class);
        target.mReiButtonLayout = Utils.findRequiredViewAsType(source, R.id.rei_button_layout, "field 'mReiButtonLayout'", LinearLayout.class);
        // Save and submit share saveOrSubmit. The clicked view passed in is the only thing that
        // tells the two actions apart.
        saveBtnView = Utils.findRequiredView(source, R.id.rei_save_btn, "field 'mSaveBtn' and method 'saveOrSubmit'");
        saveBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The debounce stops a double tap from running saveOrSubmit twice for the save
                // button.
                target.saveOrSubmit(v);
            }
        });
        target.mSaveBtn = Utils.castView(saveBtnView, R.id.rei_save_btn, "field 'mSaveBtn'", Button.class);
        submitBtnView = Utils.findRequiredView(source, R.id.rei_submit_btn, "field 'mReiSubmitBtn' and method 'saveOrSubmit'");
        submitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveOrSubmit(v);
            }
        });
        target.mReiSubmitBtn = Utils.castView(submitBtnView, R.id.rei_submit_btn, "field 'mReiSubmitBtn'", Button.class);
        // The hospital selector is cast to Button below, yet it is treated as a TextView to attach
        // its watcher. That works because Button extends TextView.
        selectReportHospitalView = Utils.findRequiredView(source, R.id.select_report_hospital, "field 'mSelectReportHospitalBtn', method 'selectReportType', and method 'selectReportHospitalTextChange'");
        selectReportHospitalTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.selectReportHospitalTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) selectReportHospitalView).addTextChangedListener(selectReportHospitalTextWatcher);
        // A text change on this button goes to selectReportHospitalTextChange, while a click goes
        // to selectReportType.
        target.mSelectReportHospitalBtn = Utils.castView(selectReportHospitalView, R.id.select_report_hospital, "field 'mSelectReportHospitalBtn'", Button.class);
        selectReportHospitalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectReportType(v);
            }
        });
        // Same pattern as the hospital selector: text changes go to selectInjuredPartTextChange
        // and clicks go to selectReportType.
        selectInjuredPartView = Utils.findRequiredView(source, R.id.select_injured_part, "field 'mSelectInjuredPartBtn', method 'selectReportType', and method 'selectInjuredPartTextChange'");
        selectInjuredPartTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.selectInjuredPartTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) selectInjuredPartView).addTextChangedListener(selectInjuredPartTextWatcher);
        target.mSelectInjuredPartBtn = Utils.castView(selectInjuredPartView, R.id.select_injured_part, "field 'mSelectInjuredPartBtn'", Button.class);
        selectInjuredPartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectReportType(v);
            }
        });
        // The remaining layouts and text views carry no listeners, so the order in which they are
        // bound does not matter.
        target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
        target.mArchiveNoLayout = Utils.findRequiredViewAsType(source, R.id.archive_no_layout, "field 'mArchiveNoLayout'", LinearLayout.class);
        target.mLiuChengTxt = Utils.findRequiredViewAsType(source, R.id.liuchengtxt, "field 'mLiuChengTxt'", TextView.class);
    }

    /**
     * The anonymous listeners capture the fragment, so views left with listeners would keep it
     * reachable. Clearing them releases the fragment together with its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReimburseArchiveFragment target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the target before touching the fields, so a failure further on still leaves the
        // binding marked as cleared.
        this.target = null;

        // Nulls every view field on the fragment so it keeps no views once its view hierarchy is
        // gone.
        target.mReiFormNo = null;
        target.mUserName = null;
        target.mIdCard = null;
        target.mReiReportTypes = null;
        target.mArchiveNo = null;
        target.mHospitalLayout = null;
        target.mReportHospital = null;
        target.mReportHospitalText = null;
        target.mInjTimeLayout = null;
        target.mInjuredTime = null;
        target.mInjPartLayout = null;
        target.mInjuredPart = null;
        target.mReiValidDate = null;
        target.mReiFormState = null;
        target.mReiRejectReason = null;
        target.mReiRejectLayout = null;
        target.mUploadImage = null;
        target.mRemarkTxt = null;
        target.mReiButtonLayout = null;
        target.mSaveBtn = null;
        target.mReiSubmitBtn = null;
        target.mSelectReportHospitalBtn = null;
        target.mSelectInjuredPartBtn = null;
        target.mValidDateLayout = null;
        target.mArchiveNoLayout = null;
        target.mLiuChengTxt = null;

        // Each listener is removed before its view field is nulled, because removal needs both the
        // view and the same watcher instance.
        reportTypesView.setOnClickListener(null);
        ((TextView) reportTypesView).removeTextChangedListener(reportTypesTextWatcher);
        reportTypesTextWatcher = null;
        reportTypesView = null;
        reportHospitalView.setOnFocusChangeListener(null);
        ((TextView) reportHospitalView).removeTextChangedListener(reportHospitalTextWatcher);
        reportHospitalTextWatcher = null;
        reportHospitalView = null;
        injuredTimeView.setOnClickListener(null);
        ((TextView) injuredTimeView).removeTextChangedListener(injuredTimeTextWatcher);
        injuredTimeTextWatcher = null;
        injuredTimeView = null;
        injuredPartView.setOnFocusChangeListener(null);
        ((TextView) injuredPartView).removeTextChangedListener(injuredPartTextWatcher);
        injuredPartTextWatcher = null;
        injuredPartView = null;
        // The buttons only have click listeners, so clearing that one listener is enough.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        selectReportHospitalView.setOnClickListener(null);
        ((TextView) selectReportHospitalView).removeTextChangedListener(selectReportHospitalTextWatcher);
        selectReportHospitalTextWatcher = null;
        selectReportHospitalView = null;
        selectInjuredPartView.setOnClickListener(null);
        ((TextView) selectInjuredPartView).removeTextChangedListener(selectInjuredPartTextWatcher);
        selectInjuredPartTextWatcher = null;
        selectInjuredPartView = null;
    }
}
