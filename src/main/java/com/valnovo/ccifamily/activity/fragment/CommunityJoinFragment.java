/*
 * Shows and submits an application to join a community, using a UnionInfo record passed in as
 * JSON. initData parses that record, and every later method reads it. initViews fills the form
 * from an existing application, chooses which of the submit and progress controls appear and
 * whether the text fields can be edited, then starts a personal-info request whose callback gets
 * this fragment. The progress control opens the workflow screen for the form, and submit posts a
 * UnionApply built from the employee field and the two text fields, so employee must be set before
 * submit is pressed. An OK result for request code 108 finishes the host activity with OK.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.UnionApply;
import com.valnovo.ccifamily.bean.UnionInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

public class CommunityJoinFragment extends BaseToolbarFragment {

    @BindView(R.id.detail_yonghu)
    TextView mEmpNo;
    @BindView(R.id.apply_dept)
    TextView mPlace;
    @BindView(R.id.apply_telephone)
    TextView mPhone;
    @BindView(R.id.apply_phone)
    TextView mCall;
    @BindView(R.id.relative_jingli)
    EditText mJingLi;
    @BindView(R.id.relative_rongyu)
    EditText mRongYu;
    @BindView(R.id.detail_types)
    TextView mStatus;
    @BindView(R.id.detail_jindu)
    TextView mJinDu;
    @BindView(R.id.now_sommit)
    TextView mTiJiao;
    @BindView(R.id.detail_danhao)
    TextView mDanHao;

    Employee employee;
    UnionInfo communityInfo;
    @Override
    protected void initData() {
        // The record arrives under the argument key "CommunityJoinFragment.communityStr" and is
        // parsed with fastjson into UnionInfo.
        communityInfo = JSON.parseObject(getArguments().getString("CommunityJoinFragment.communityStr"), UnionInfo.class);
        getActivity().setTitle("加入社团");
    }

    @Override
    protected void initViews() {
        // Only a non-null, non-empty form number counts as an existing application, so a new one
        // leaves the fields as the layout defines them.
        if (communityInfo.getFormNo() != null && !"".equals(communityInfo.getFormNo())){
            mDanHao.setText(communityInfo.getFormNo());
            mStatus.setText(communityInfo.getStatus() != null ? CommonUtil.applyStatusName(communityInfo.getStatus()) : "");
            // Status "0" or null keeps the fields editable and shows only submit. "X" shows both
            // submit and progress. Any other status, such as "1", locks both text fields, hides
            // submit and shows only progress.
            if ("0".equals(communityInfo.getStatus()) | communityInfo.getStatus() == null){
                mTiJiao.setVisibility(View.VISIBLE);
                mJinDu.setVisibility(View.GONE);
            }else if ("X".equals(communityInfo.getStatus())){
                mTiJiao.setVisibility(View.VISIBLE);
                mJinDu.setVisibility(View.VISIBLE);
            }else{
                mJingLi.setEnabled(false);
                mRongYu.setEnabled(false);
                mTiJiao.setVisibility(View.GONE);
                mJinDu.setVisibility(View.VISIBLE);
            }
            // Both the traditional "無" and the simplified "无" for "none" are shown as an empty
            // field. Submit writes "无" back for an empty field, so a round trip still shows blank.
            if (communityInfo.getExperience() != null && !"無".equals(communityInfo.getExperience()) && !"无".equals(communityInfo.getExperience())){
                mJingLi.setText(communityInfo.getExperience());
            }else{
                mJingLi.setText("");
            }
            if (communityInfo.getHonor() != null && !"無".equals(communityInfo.getHonor()) && !"无".equals(communityInfo.getHonor())){
                mRongYu.setText(communityInfo.getHonor());
            }else{
                mRongYu.setText("");
            }
        }
        RequestType requestType = RequestType.POST;
        String uriString = Urls.queryPersonalInfo.getValue();
        String token = AppUtil.getToken(getActivity());
        // The options show the loading message "个人信息加载中". The result is handled by
        // PersonalInfoCallback2, which holds this fragment.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "个人信息加载中", true,
                requestType, uriString, token, new PersonalInfoCallback2(this));
        HttpRequestHelper.requestAsync(getActivity(), options);
    }

    @Override
    protected void initListeners() {
        ButterKnife.bind(this, getContentView());
        // Opens the approval workflow for this application, passing the order number, a fixed form
        // code, the entry id and the status.
        mJinDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity(), FragmentWorkflowActivity.class);
                intent1.putExtra("OrderNo", communityInfo.getFormNo());
                intent1.putExtra("FormNo", "UNION-FJZJ");
                intent1.putExtra("HId", communityInfo.getUnionEnterId().toString());
                intent1.putExtra("status", communityInfo.getStatus());
                // The manager extra is added only when a manager employee number exists, formatted
                // as number-name,mail, for example "E01-Name,mail".
                if (communityInfo != null && communityInfo.getUnionManagerEmpNo() != null) {
                    intent1.putExtra("communityer", communityInfo.getUnionManagerEmpNo() + "-" + communityInfo.getUnionManagerEmpName() + "," + communityInfo.getUnionManagerMail());
                }
                startActivity(intent1);
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_community_detail, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // For request code 108, the OK result is passed up to the host activity's caller and the
        // host activity closes.
        if (requestCode == 108) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @OnClick(R.id.now_sommit)
    void onClick(View view){
        RequestType requestType = RequestType.POST;
        String uriString = Urls.submitUnionApply.getValue();
        String token = AppUtil.getToken(getActivity());
        UnionApply unionApply = new UnionApply();
        unionApply.setEmpNo(employee.getEmpNo());
        // The form number and entry id are sent only when the record already has a form number, so
        // a new application carries neither.
        if (communityInfo.getFormNo() != null){
            unionApply.setFormNo(communityInfo.getFormNo());
            unionApply.setUnionEnterId(communityInfo.getUnionEnterId());
        }
        unionApply.setUnionInfoId(communityInfo.getUnionInfoId());
        unionApply.setMobilePhone(employee.getMobilePhone());
        unionApply.setTelephone(employee.getTelephone());
        // An empty experience field is sent as "无", and the honor field on the next line follows
        // the same rule.
        unionApply.setExperience(UiHelper.textEquals(mJingLi,"") ? "无":mJingLi.getText().toString());
        unionApply.setHonor(!UiHelper.textEquals(mRongYu,"") ? mRongYu.getText().toString() : "无");
        // Gson turns any Date fields into the pattern yyyy-MM-dd'T'HH:mm:ss. The JSON text is then
        // parsed again by fastjson and nested under the key "unionApply".
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String submitDate = gson.toJsonTree(unionApply).getAsJsonObject().toString();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("unionApply", JSON.parse(submitDate));

        // Posts with the token and the "保存中..." progress message. CommunityJoinCallback receives
        // the response with this fragment.
        HttpRequestHelper.requestAsync(getActivity(), new HttpJsonAsyncOptions(true, "保存中...", true,
                requestType, uriString, null, jsonParam, token, new CommunityJoinCallback(this)));
    }
}
