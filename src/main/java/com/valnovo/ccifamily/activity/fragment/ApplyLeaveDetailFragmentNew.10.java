package com.valnovo.ccifamily.activity.fragment;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UiHelper;
import butterknife.BindView;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请假申请详情
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    private List<LeaveApplyBB> applyDetails;
    LeaveApplyB leaveApply;
    private List<String> stringList;
    private LeaveDetailAdapter adapter;
    boolean editable;
    Menu menu;
    private int currentIndex;
    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;
    @BindView(R.id.detail_baoti)
    LinearLayout mBaoTi;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.desc_jiabie)
    TextView mJiaBieDescTxt;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.tv_vacation_place)
    TextView tv_vacation_place;
    @BindView(R.id.select_reason)
    Button mYuanYiSelect;
    float baseDaysE = 60f;
    float jie4Days = 1f;


    private Map<Integer, View> viewCache = new HashMap<>();
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 544 is the code the delete callback sends after removing a row, so the list is
            // rebuilt through this handler.
            if (msg.what == 544) {
                mBeanListview.bindLinearLayout();
            }
        }
    };


        /**
         * Adapter over the leave detail rows. A row is removed locally only after the server
         * confirms the delete.
         */
        class LeaveDetailAdapter extends BaseAdapter {
            private List<LeaveApplyBB>
                    beans;

            public LeaveDetailAdapter(Context context,
                    List<LeaveApplyBB> beans) {
                this.beans = beans;
            }

            /**
             * The request is asynchronous, so position must still point at the same row when the
             * callback runs.
             */
            public void deleteLeave(Long leaveId,
                    int position) {
                RequestType requestType = RequestType.POST;
                String token = AppUtil
                        .getToken(getActivity());
                HashMap<String, Object> params = new HashMap<>();
                String url = Urls.deleteLeaveBById
                        .getValue();
                params.put("leaveApplyBId", leaveId);
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                        requestType, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(
                            boolean success,
                            String json,
                            HttpJsonAsyncOptions options) {

                        // On failure the local list stays as it was and only a toast is shown.
                        if (success) {
                            Message msg = new Message();
                            applyDetails
                                    .remove(position);
                            adapter.notifyDataSetChanged();
                            msg.what = 544;
                            refreshHandler
                                    .sendMessage(msg);
                            // Marks the host activity's result OK so the caller can tell the
                            // details changed.
                            getActivity()
                                    .setResult(
                                            Activity.RESULT_OK);
                            UiHelper.showFragmentToast(
                                    ApplyLeaveDetailFragmentNew.this,
                                    "刪除成功！",
                                    Toast.LENGTH_SHORT);
                        } else {
                            UiHelper.showFragmentToast(
                                    ApplyLeaveDetailFragmentNew.this,
                                    "刪除失败！",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                });
                HttpRequestHelper.requestAsync(
                        getActivity(), options);
            }

            @Override
            public int getCount() {
                return beans.size();
            }

            @Override
            public Object getItem(int i) {
                return beans.get(i);
            }

        }

    /**
     * Unlocks the form fields, turns their text black and shows the mBaoTi section.
     */
    public void setFieldsEditable() {
        mJiaBie.setEnabled(true);
        mYuanYin.setEnabled(true);
        mDaiMing.setEnabled(true);
        mYuanYiSelect.setEnabled(true);
        tv_vacation_place.setEnabled(true);
        mZhenDan.setEnabled(true);
        mJiaBieDescTxt.setEnabled(true);
        mJiaBieDescTxt.setTextColor(Color.BLACK);
        mZhenDan.setTextColor(Color.BLACK);
        mJiaBie.setTextColor(Color.BLACK);
        mYuanYin.setTextColor(Color.BLACK);
        mDaiMing.setTextColor(Color.BLACK);
        mBaoTi.setVisibility(View.VISIBLE);
        // The upload list's adapter must already be a FileAdapter. A missing or different adapter
        // throws here.
        FileAdapter temp = (FileAdapter) mUploadImage.getAdapter();
        temp.setEdit();
    }

    /**
     * Sets the edit flag before the fields and edit state are refreshed.
     */
    public void enterEditMode() {
        editable = true;
        setFieldsEditable();
        refreshEditState();
        // 按假别决定是否显示 mAddLeaveTxt
        if (leaveApply != null && leaveApply.getLeaveType() != null) {
            // If leaveApply or its leave type is null, mAddLeaveTxt keeps whatever visibility it
            // had.
            if ("J".equals(leaveApply.getLeaveType())
                || "J1".equals(leaveApply.getLeaveType())
                || "X".equals(leaveApply.getLeaveType())
                || "K".equals(leaveApply.getLeaveType())
                || "Y".equals(leaveApply.getLeaveType())) {
                // 假别为 J、J1、X、K、Y 时显示
                mAddLeaveTxt.setVisibility(View.VISIBLE);
            } else {
                // 其他假别隐藏
                mAddLeaveTxt.setVisibility(View.GONE);
            }
        }
    }

    // 取消编辑
    public void cancelEdit2() {
        // tag 为 true 时先询问是否放弃编辑内容
        boolean hasEdits = (boolean) mBaoCun.getTag();

        // mBaoCun's tag must hold a Boolean, because unboxing a null tag throws. With no edits,
        // the form returns to read-only mode without asking.
        if (hasEdits) {
            new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("       是否放弃编辑内容？")
                .setNegativeButton("放弃", new ApplyLeaveConfirmListener(this))
                .setPositiveButton("继续编辑", new ApplyLeaveDismissListener2(this))
                .create().show();
        } else {
            editable = false;
            setReadOnlyMode();
            refreshEditState();
        }
    }


    /**
     * A form with a form number returns the inverse of mBaoCun's tag. A new form returns true only
     * when both leave type and reason are null or empty.
     */
    public boolean hasUnsavedChanges() {
        if (this.leaveApply.getLeaveFormNo() != null)
            return !(boolean) this.mBaoCun.getTag();
        else
            return
                !((this.leaveApply.getLeaveType() != null && !"".equals(this.leaveApply.getLeaveType()))
                 || (this.leaveApply.getLeaveReason() != null && !"".equals(this.leaveApply.getLeaveReason())));
    }


}
