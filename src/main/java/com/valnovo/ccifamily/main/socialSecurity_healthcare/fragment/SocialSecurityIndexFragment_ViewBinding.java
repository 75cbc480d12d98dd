/*
 * Connects nine tappable TextViews of the social security index layout to their actions. Each one
 * is looked up, checked to be a TextView and given a debounced click listener. Eight of them pass
 * the clicked view to toTransferActivity, toInsuReimburseActivity or toInsSetlReportActivity on
 * the fragment. The fund withdraw entry starts FundApplyListActivity directly. No fragment fields
 * are assigned here, and unbind detaches all nine listeners once, throwing IllegalStateException
 * on a second call.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.FundApplyListActivity;

public class SocialSecurityIndexFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as cleared.
     */
    private SocialSecurityIndexFragment target;


    /**
     * The views are kept only so unbind can remove their click listeners. Each listener captures
     * the fragment, so leaving them attached would keep the fragment reachable from its views.
     */
    private View endowmentInsuranceTransferView;
    private View medicalInsuranceTransferView;
    private View medicalInsuranceReimbursementView;
    private View maternityInsuranceRecordView;
    private View maternityInsuranceReimbursementView;
    private View industrialInsuranceRecordView;
    private View industrialInsuranceReimbursementView;
    private View fundWithdrawView;
    private View groupSelfInsuranceReimbursementView;

    /**
     * The fragment's handlers have no access modifier, so these calls only compile because this
     * class is in the same package. Moving either class breaks them.
     */
    @UiThread
    public SocialSecurityIndexFragment_ViewBinding(final SocialSecurityIndexFragment target, View source) {
        this.target = target;

        // The description names the field and handler in the error raised when the id is missing
        // from the layout.
        endowmentInsuranceTransferView = Utils.findRequiredView(source, R.id.endowment_insurance_transfer, "field 'mEndowmentInsuranceTransfer' and method 'toTransferActivity'");
        // The return value is discarded. The cast only verifies that the view is a TextView and
        // fails with the field description if it is not.
        Utils.castView(endowmentInsuranceTransferView, R.id.endowment_insurance_transfer, "field 'mEndowmentInsuranceTransfer'", TextView.class);
        // Debounced, so a quick repeat tap is dropped and one tap starts one activity.
        endowmentInsuranceTransferView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view, whose id the handler maps to a pType value, for example
                // "A" for this entry.
                target.toTransferActivity(v);
            }
        });
        medicalInsuranceTransferView = Utils.findRequiredView(source, R.id.medical_insurance_transfer, "field 'mMedicalInsuranceTransfer' and method 'toTransferActivity'");
        Utils.castView(medicalInsuranceTransferView, R.id.medical_insurance_transfer, "field 'mMedicalInsuranceTransfer'", TextView.class);
        medicalInsuranceTransferView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toTransferActivity(v);
            }
        });
        // Routed to toInsuReimburseActivity, which maps this id to "D" and opens
        // InsuReimburseListActivity.
        medicalInsuranceReimbursementView = Utils.findRequiredView(source, R.id.medical_insurance_reimbursement, "field 'mMedicalInsuranceReimbursement' and method 'toInsuReimburseActivity'");
        Utils.castView(medicalInsuranceReimbursementView, R.id.medical_insurance_reimbursement, "field 'mMedicalInsuranceReimbursement'", TextView.class);
        medicalInsuranceReimbursementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInsuReimburseActivity(v);
            }
        });
        // Routed to toInsSetlReportActivity, which maps this id to "B" and opens
        // ReimburseArchiveListActivity.
        maternityInsuranceRecordView = Utils.findRequiredView(source, R.id.maternity_insurance_record, "field 'mMaternityInsuranceRecord' and method 'toInsSetlReportActivity'");
        Utils.castView(maternityInsuranceRecordView, R.id.maternity_insurance_record, "field 'mMaternityInsuranceRecord'", TextView.class);
        maternityInsuranceRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInsSetlReportActivity(v);
            }
        });
        maternityInsuranceReimbursementView = Utils.findRequiredView(source, R.id.maternity_insurance_reimbursement, "field 'mMaternityInsuranceReimbursement' and method 'toInsuReimburseActivity'");
        Utils.castView(maternityInsuranceReimbursementView, R.id.maternity_insurance_reimbursement, "field 'mMaternityInsuranceReimbursement'", TextView.class);
        maternityInsuranceReimbursementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInsuReimburseActivity(v);
            }
        });
        industrialInsuranceRecordView = Utils.findRequiredView(source, R.id.industrial_insurance_record, "field 'mIndustrialInsuranceRecord' and method 'toInsSetlReportActivity'");
        Utils.castView(industrialInsuranceRecordView, R.id.industrial_insurance_record, "field 'mIndustrialInsuranceRecord'", TextView.class);
        industrialInsuranceRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInsSetlReportActivity(v);
            }
        });
        industrialInsuranceReimbursementView = Utils.findRequiredView(source, R.id.industrial_insurance_reimbursement, "field 'mIndustrialInsuranceReimbursement' and method 'toInsuReimburseActivity'");
        Utils.castView(industrialInsuranceReimbursementView, R.id.industrial_insurance_reimbursement, "field 'mIndustrialInsuranceReimbursement'", TextView.class);
        industrialInsuranceReimbursementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInsuReimburseActivity(v);
            }
        });
        // The description names toFundWithdrawActivity, but the listener below does not call a
        // fragment method.
        fundWithdrawView = Utils.findRequiredView(source, R.id.fund_withdraw, "field 'mFundWithdraw' and method 'toFundWithdrawActivity'");
        Utils.castView(fundWithdrawView, R.id.fund_withdraw, "field 'mFundWithdraw'", TextView.class);
        fundWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Starts FundApplyListActivity from the fragment's activity with no pType extra.
                target.startActivity(new Intent(target.getActivity(), FundApplyListActivity.class));
            }
        });
        // Routed to toInsuReimburseActivity, which maps this id to "G".
        groupSelfInsuranceReimbursementView = Utils.findRequiredView(source, R.id.group_self_insurance_reimbursement, "field 'mGroupSelfInsuranceReimbursement' and method 'toInsuReimburseActivity'");
        Utils.castView(groupSelfInsuranceReimbursementView, R.id.group_self_insurance_reimbursement, "field 'mGroupSelfInsuranceReimbursement'", TextView.class);
        groupSelfInsuranceReimbursementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInsuReimburseActivity(v);
            }
        });
    }

    /**
     * Must run at most once per binding. The fragment calls it from onDestroyView.
     */
    @Override
    @CallSuper
    public void unbind() {
        SocialSecurityIndexFragment target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each listener is cleared before its view is dropped, removing the fragment reference the
        // anonymous listener holds.
        endowmentInsuranceTransferView.setOnClickListener(null);
        endowmentInsuranceTransferView = null;
        medicalInsuranceTransferView.setOnClickListener(null);
        medicalInsuranceTransferView = null;
        medicalInsuranceReimbursementView.setOnClickListener(null);
        medicalInsuranceReimbursementView = null;
        maternityInsuranceRecordView.setOnClickListener(null);
        maternityInsuranceRecordView = null;
        maternityInsuranceReimbursementView.setOnClickListener(null);
        maternityInsuranceReimbursementView = null;
        industrialInsuranceRecordView.setOnClickListener(null);
        industrialInsuranceRecordView = null;
        industrialInsuranceReimbursementView.setOnClickListener(null);
        industrialInsuranceReimbursementView = null;
        // The fund withdraw listener captures the fragment to reach getActivity, so it too is
        // cleared.
        fundWithdrawView.setOnClickListener(null);
        fundWithdrawView = null;
        groupSelfInsuranceReimbursementView.setOnClickListener(null);
        groupSelfInsuranceReimbursementView = null;
    }
}
