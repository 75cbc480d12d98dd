/*
 * Shows one complaint form in two modes, chosen by whether a serialized ComplaintRec arrived in
 * the fragment arguments. With one, the fields are filled from it and locked. Without one, the
 * user picks a scope and then a target through two chained list dialogs, types content and uploads
 * photos. Three string flags set by those inputs gate the submit button through updateSubmitState.
 * Views are bound in initListeners, where a horizontal FileAdapter is also set up to upload the
 * images that come back to onActivityResult.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import app.common.UiHelper;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.AsyncRequest;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComplainDetailFragment extends BaseToolbarFragment {

    private Unbinder unbinder;

    @BindView(R.id.submit_btn)
    Button mTiJiao;
    @BindView(R.id.tijiao_linear)
    LinearLayout mTiJiaoLinear;
    @BindView(R.id.shensu_status)
    TextView mStatus;
    @BindView(R.id.result_linear)
    LinearLayout mResultLinear;
    @BindView(R.id.detail_yonghu)
    TextView mApplyer;
    @BindView(R.id.telephone)
    TextView mTelephone;
    @BindView(R.id.detail_object)
    TextView mComplainObject;
    @BindView(R.id.detail_result)
    TextView mResultDetail;
    @BindView(R.id.shensu_content)
    EditText mComplainContent;
    @BindView(R.id.detail_danhao)
    EditText mOrderNo;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    /**
     * These flags hold "1", "0" or null; only the exact value "1" counts as set, and the starting
     * null counts as unset.
     */
    private String objectChosen;
    private String contentFilled;
    private String fileUploaded;
    /**
     * Set to "1" only when an existing complaint is shown; isEditable falls back to it.
     */
    private String readOnly;


    /**
     * Scope picked in the first dialog, kept until the second dialog joins it with the target.
     */
    private String complainScope;
    /**
     * Both lists start empty in initData; each dialog shows whatever its list holds at the moment
     * it opens.
     */
    List<String> scopeList;
    List<String> targetList;
    private String complaintStr;
    ComplaintRec complaint;

    /**
     * Runs on every edit through the text watcher. Any non-empty text, even only spaces, counts as
     * filled, and clearing the box disables submit again.
     */
    @OnTextChanged(R.id.shensu_content)
    void onTextChanged() {
        if (mComplainContent.getText().toString().length() > 0) {
            contentFilled = "1";
        } else {
            contentFilled = "0";
        }
        updateSubmitState();
    }

    @OnClick(R.id.detail_object)
    void onObjectSelectedClick() {
        showChoiceDialog(scopeList.toArray(new String[]{}), "1");
    }

    /**
     * s selects the step. "1" lists scopes, stores the pick and chains into step "2" with the
     * targets. "2" passes the scope followed by " - " and the picked target to
     * UiHelper.appendAndSetTextView, then marks the target as chosen.
     */
    private void showChoiceDialog(String[] array, String s) {
        AlertDialog.Builder choiceDressDialog = new AlertDialog.Builder(getActivity());

        choiceDressDialog.setItems(array, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        ListView listView = alertDialog.getListView();
                        // The chosen item is read back from the dialog's list adapter at the
                        // clicked position.
                        Object itemAtPosition = listView.getAdapter().getItem(which);
                        dialog.dismiss();
                        if ("1".equals(s)) {
                            complainScope = (String) itemAtPosition;
                            showChoiceDialog(targetList.toArray(new String[]{}), "2");
                        }
                        if ("2".equals(s)) {
                            UiHelper.appendAndSetTextView(new StringBuilder().append(complainScope).append(" - "),
                                    (String) itemAtPosition,
                                    mComplainObject);
                            objectChosen = "1";
                            updateSubmitState();
                        }
                    }
                });
        choiceDressDialog.create().show();
    }

    /**
     * Copies the received complaint into the views. Status is shown only when non-empty, mapped
     * through CommonActionHelper. The result block is made visible only when a deal result is
     * present.
     */
    final void fillForm(){
        if(complaint != null) {
            mOrderNo.setText(complaint.getFormNo());
            mComplainContent.setText(complaint.getComplainContent());
            mComplainObject.setText(complaint.getTargetScope() + " - " + complaint.getTarget());
            String status = complaint.getStatus();
            if (status != null && !"".equals(status))
                mStatus.setText(com.valnovo.ccifamily.util.CommonActionHelper.complainStatusName(status));
            String affixNo = complaint.getAffixGroupNo();
            if (affixNo != null)
                ((FileAdapter) mUploadImage.getAdapter()).setAffixNo(affixNo);
            if (complaint.getDealResult() != null && !"".equals(complaint.getDealResult())) {
                mResultLinear.setVisibility(View.VISIBLE);
                mResultDetail.setText(complaint.getDealResult());
            }
        }else {
            mResultLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Submit is enabled only when a target was chosen, the content is non-empty and an attachment
     * change was reported. For example, clearing the content after an upload disables it again.
     */
    private void updateSubmitState(){
        if("1".equals(objectChosen) && "1".equals(contentFilled) && "1".equals(fileUploaded)){
            mTiJiao.setEnabled(true);
        }else {
            mTiJiao.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        getActivity().setTitle("申诉建议");
        targetList = new ArrayList<>();
        scopeList = new ArrayList<>();
        // The key must match the sender's key exactly; a non-null parsed complaint switches
        // initListeners into read-only mode.
        complaintStr = getArguments().getString("ComplainDetailFragment.complaintStr");
        complaint = JSON.parseObject(complaintStr, ComplaintRec.class);
        // Requests the description of column COMRES_OBJECT in table FF_COMPLAINT; both callbacks
        // are given this fragment.
        HashMap params = UiHelper.pairMap("tableName", "FF_COMPLAINT", "columnName", "COMRES_OBJECT");
        AsyncRequest.execute(getActivity(), new HttpJsonAsyncOptions(true, "查询中", false, RequestType.POST,
                Urls.queryColumnDesc.getValue(), params, AppUtil.getToken(getActivity()), new LoadTypesCallback(this)));
        AsyncRequest.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryRestaurants.getValue(), AppUtil.getToken(getActivity()),
                new LoadRestaurantsCallback(this)));
    }

    @Override
    protected void initViews() {
        AsyncRequest.execute(getActivity(), new HttpJsonAsyncOptions(true, "个人信息加载中", true, RequestType.POST,
                Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new LoadEmployeeCallback(this)));
    }

    @Override
    protected void initListeners() {
        // Views are bound here, so every @BindView field is null before this call, and any code
        // that touches views must run after it.
        unbinder = ButterKnife.bind(this, getContentView());
        if(complaint != null) {
            // Read-only mode hides the submit row and greys out the content and target fields.
            readOnly = "1";
            mTiJiaoLinear.setVisibility(View.GONE);
            mComplainContent.setEnabled(false);
            mComplainObject.setEnabled(false);
            mComplainContent.setTextColor(getResources().getColor(R.color.grey_8));
            mComplainObject.setTextColor(getResources().getColor(R.color.grey_8));
        }else {
            mTiJiao.setEnabled(false);
        }

        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList());
        adapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        adapter.setQueryImgUrl(Urls.queryAffix.getValue());
        String type = "complain";
        String isNormalImage = "Y";
        String isEnd = "N";
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, adapter, type, isNormalImage, isEnd);
        adapter.setIsHaveMSImg("N");
        adapter.setPickMode("photo");
        adapter.setEdit();
        // Any attachment change sets fileUploaded to "1" and rechecks submit; nothing in this
        // class sets it back to "0".
        adapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                fileUploaded = "1";
                updateSubmitState();
            }
        });
        mUploadImage.setAdapter(adapter);
        if(complaint != null) {
            // Editing is turned off before filling, so stored attachments are only shown. Any
            // exception from cancelEdit is swallowed, and filling still happens.
            try {
                ((FileAdapter) mUploadImage.getAdapter()).cancelEdit();
            }catch (Exception ignore){
            }
            fillForm();
        }


    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.puc_complain_detail_fragment, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns before reaching the superclass.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request code 233 carries picked file paths under SELECTED_PHOTOS. Each path becomes a
        // File and all of them are uploaded in one call; an empty list uploads nothing.
        if (requestCode == 233 && data != null) {
            // 获取返回的图片列表
            List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            data.getStringExtra("tag");
            int length = paths.size();
            File[] files = new File[length];
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                files[i] = new File(path);
            }
            if (length > 0) {
                ((FileAdapter) mUploadImage.getAdapter()).upload(files);
            }
        }
        // Request code 19 uploads the fixed file temp.jpg from the external storage root.
        if (requestCode == 19) {
            File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) mUploadImage.getAdapter()).upload(new File[]{tempFile});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if initListeners never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Returns true for a form with no target chosen and neither the content flag nor the
     * attachment flag set, such as a fresh form. Otherwise it returns true only in read-only mode.
     */
    public boolean isEditable(){
        if(!"1".equals(objectChosen) && !("1".equals(contentFilled) | "1".equals(fileUploaded))){
            return true;
        }
        return "1".equals(readOnly);
    }
}
