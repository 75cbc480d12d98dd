/*
 * Shows the social security home screen and opens one of three list activities when an entry is
 * tapped. Each handler picks a one-letter pType extra from the id of the tapped view and passes it
 * to the activity it starts. Users for whom AppUtil.isDisabledUser returns true get a short toast
 * instead of a new screen. Views are bound in initListeners and released in onDestroyView.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuReimburseListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuranceTransferListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.ReimburseArchiveListActivity;
import com.valnovo.ccifamily.util.AppUtil;

public class SocialSecurityIndexFragment extends BaseToolbarFragment {

    /**
     * Set by ButterKnife.bind in initListeners and null before that, which is why onDestroyView
     * checks it.
     */
    private Unbinder unbinder;

    public SocialSecurityIndexFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initListeners() {
        // getContentView must already return the inflated layout when this runs, since binding
        // looks up the tapped entries inside it.
        unbinder = ButterKnife.bind(this, getContentView());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the caller adds the returned view to the container.
        return inflater.inflate(R.layout.ssh_social_security_index_fragment, container, false);
    }

    @OnClick(
            {R.id.endowment_insurance_transfer, R.id.medical_insurance_transfer}
    )
    void toTransferActivity(View view) {
        // pType stays empty if the id matches neither case. Only the two ids listed in the
        // annotation are routed here.
        String pType = "";
        switch (view.getId()) {
            case R.id.endowment_insurance_transfer:
                pType = "A";
                break;
            case R.id.medical_insurance_transfer:
                pType = "D";
                break;
        }
        // The user check runs after pType is chosen and before the activity starts. All three
        // handlers apply the same check.
        if (!AppUtil.isDisabledUser(getActivity())) {
            Intent intent = new Intent(getActivity(), InsuranceTransferListActivity.class);
            intent.putExtra("pType", pType);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "离职员工无此权限！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(
            {R.id.medical_insurance_reimbursement, R.id.maternity_insurance_reimbursement, R.id.industrial_insurance_reimbursement, R.id.group_self_insurance_reimbursement}
    )
    void toInsuReimburseActivity(View view) {
        // Medical reimbursement uses the same value as medical transfer, "D". The target activity,
        // not pType alone, separates the two flows.
        String pType = "";
        switch (view.getId()) {
            case R.id.medical_insurance_reimbursement:
                pType = "D";
                break;
            case R.id.maternity_insurance_reimbursement:
                pType = "B";
                break;
            case R.id.industrial_insurance_reimbursement:
                pType = "E";
                break;
            case R.id.group_self_insurance_reimbursement:
                pType = "G";
                break;
        }
        if (!AppUtil.isDisabledUser(getActivity())) {
            Intent intent = new Intent(getActivity(), InsuReimburseListActivity.class);
            intent.putExtra("pType", pType);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "离职员工无此权限！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.industrial_insurance_record, R.id.maternity_insurance_record})
    void toInsSetlReportActivity(View view) {
        // The record entries reuse the pType values of their matching reimbursement entries but
        // open ReimburseArchiveListActivity.
        String pType = "";
        switch (view.getId()) {
            case R.id.maternity_insurance_record:
                pType = "B";
                break;
            case R.id.industrial_insurance_record:
                pType = "E";
                break;
        }
        if (!AppUtil.isDisabledUser(getActivity())) {
            Intent intent = new Intent(getActivity(), ReimburseArchiveListActivity.class);
            intent.putExtra("pType", pType);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "离职员工无此权限！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initListeners ran. unbind itself throws if
        // the same unbinder is released twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
