package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import app.common.UiHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    @BindView(R.id.detail_danhao)
    TextView mDanHao;
    @BindView(R.id.detail_zhuangtai)
    TextView mZhuangTai;

    @BindView(R.id.tv_vacation_place)
    TextView tv_vacation_place;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.zhendan_zhu)
    TextView mZhenDanZhu;
    @BindView(R.id.zhendan_tian)
    TextView mZhenDanTian;
    @BindView(R.id.zhendan_detail)
    TextView mZhenDanDetail;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.select_reason)
    Button mYuanYiSelect;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.desc_jiabie)
    TextView mJiaBieDescTxt;  // 假别描述
    @BindView(R.id.jiebiedesclinear)
    LinearLayout mJiaBieDescLinear;  // 假别描述行
    @BindView(R.id.rejectlinear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.jiuzhenlinear)
    LinearLayout mJiuZhenLinear;
    @BindView(R.id.jiuzhendetaillinear)
            LinearLayout mJiuZhenDetailLinear;
    @BindView(R.id.menzhen_content)
            TextView mZhenDanContent;
    @BindView(R.id.jiuzhen_date)
            TextView mZhenDanDate;

    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;

    LeaveApplyB leaveApply, originalLeaveApply;   // originalLeaveApply：编辑前请假单内容的副本

    double hoursF;
    double compensatoryDays;
    double hoursG;
    double hoursH;
    double hoursJ;
    double annualLeaveRemain;
    double hoursL;
    double hoursM;
    private String leaveSubC4;   // C4 假别子类型
    private String jDescValue;  // C2 假别子类型
    private String c1DescValue;  // C1 假别子类型
    private String endTime;

    Menu menu;

    float largeValue = 60.0F;
    float mediumValue = 10.0F;
    float smallValue = 3.0F;
    float unitValue = 1.0F;

    private Map<Integer, View> viewCache = new HashMap<>();

    /**
     * Snapshot of the fields the user can edit. updateSaveButton compares the live form against it
     * to decide whether there are unsaved changes.
     */
    final void copyBasicFields() {
        originalLeaveApply = new LeaveApplyB();
        originalLeaveApply.setLeaveReason(leaveApply.getLeaveReason());
        originalLeaveApply.setAgentEmpNo(leaveApply.getAgentEmpNo());
        originalLeaveApply.setLeaveType(leaveApply.getLeaveType());

        originalLeaveApply.setLeaveTypeValueDesc(leaveApply.getLeaveTypeValueDesc());
        originalLeaveApply.setLeaveApplyBBList(leaveApply.getLeaveApplyBBList());

    }

    /**
     * This method only ever enables the save button and never disables it. With no snapshot,
     * reason, type and agent must all be non-empty. With a snapshot, any difference in type,
     * reason or agent is enough, and the tag is set to TRUE to mark the form as changed.
     */
    static void updateSaveButton(ApplyLeaveDetailFragmentNew fragment) {
        try {
            LeaveApplyB original = fragment.originalLeaveApply;
            if (original == null) {
                if (fragment.leaveApply.getLeaveReason() != null && !"".equals(fragment.leaveApply.getLeaveReason())
                        && fragment.leaveApply.getLeaveType() != null && !"".equals(fragment.leaveApply.getLeaveType())
                        && fragment.leaveApply.getAgentEmpNo() != null && !"".equals(fragment.leaveApply.getAgentEmpNo())) {
                    fragment.mBaoCun.setEnabled(true);
                }
            } else if (!original.getLeaveType().equals(fragment.leaveApply.getLeaveType())
                    || !fragment.originalLeaveApply.getLeaveReason().equals(fragment.leaveApply.getLeaveReason())
                    || !fragment.originalLeaveApply.getAgentEmpNo().equals(fragment.leaveApply.getAgentEmpNo())) {
                fragment.mBaoCun.setEnabled(true);
                fragment.mBaoCun.setTag(Boolean.TRUE);
            }
        } catch ( Exception e) {
            UiHelper.showFragmentToast(fragment, "验证数据有空", 0);
        }
    }

    /**
     * 显示请假单的单号、假别、状态等信息
     */
    final void bindLeaveDetail() {
        // Text fields are only filled for a form that already has a number; a new form keeps them
        // blank.
        if(leaveApply.getLeaveFormNo() != null){
            mDanHao.setText(leaveApply.getLeaveFormNo());
            Log.i("qj__1",leaveApply.getLeaveFormNo());
            Log.i("qj__setText",leaveApply.getLeaveReason());
            tv_vacation_place.setText(leaveApply.getLeavePlace());
            mYuanYin.setText(leaveApply.getLeaveReason());
            mDaiGong.setText(leaveApply.getAgentEmpNo());
        }

        // The medical section is shown only for leave type X when both the medical form number and
        // the record are present; otherwise it keeps its layout visibility.
        if (leaveApply != null && leaveApply.getLeaveFormNo() != null && "X".equals(leaveApply.getLeaveType())
                && leaveApply.getMedicalFormNo() != null && leaveApply.getMedicalRecord() != null) {
            mJiuZhenLinear.setVisibility(View.VISIBLE);
            mJiuZhenDetailLinear.setVisibility(View.VISIBLE);
            mZhenDan.setText(leaveApply.getMedicalRecord().getFormNo() + leaveApply.getMedicalRecord().getDiagnoseDetail());   // 单号 + 就诊内容
            mZhenDanContent.setText(leaveApply.getMedicalRecord().getDiagnoseDetail() != null ? leaveApply.getMedicalRecord().getDiagnoseDetail() : "暂无");   // 就诊内容
            mZhenDanDate.setText(leaveApply.getMedicalRecord().getMedicalDate() != null ? DateUtils.formatDashDate(leaveApply.getMedicalRecord().getMedicalDate()) : "暂无");   // 就诊日
            mZhenDanDetail.setText(leaveApply.getMedicalRecord().getDealTypeDesc() != null ? leaveApply.getMedicalRecord().getDealTypeDesc() : "暂无");   // 处理类型
            // A rest-day count of 0 is shown as 暂无, the same as a missing value.
            mZhenDanTian.setText(leaveApply.getMedicalRecord().getRestDays() != 0 ? (cn.hutool.crypto.b.b(Double.valueOf(leaveApply.getMedicalRecord().getRestDays()), 3)+"天") : "暂无");   // 休息天数
            mZhenDanZhu.setText(leaveApply.getMedicalRecord().getSuggest() != null ? leaveApply.getMedicalRecord().getSuggest() : "暂无");   // 注意事项
        }

        // The sub-type is kept in a field chosen by leave type. Types other than C1, C2 and C4
        // only display the description.
        if (leaveApply.getLeaveTypeSub() != null) {
            mJiaBieDescLinear.setVisibility(View.VISIBLE);
            mJiaBieDescTxt.setText(leaveApply.getLeaveTypeSubDesc());  // 假别描述
            if ("C2".equals(leaveApply.getLeaveType())) {
                jDescValue = leaveApply.getLeaveTypeSub();
            } else if ("C4".equals(leaveApply.getLeaveType())) {
                leaveSubC4 = leaveApply.getLeaveTypeSub();
            } else if ("C1".equals(leaveApply.getLeaveType())) {
                c1DescValue = leaveApply.getLeaveTypeSub();
            }

        }

        // 状态码转为显示文字，未知状态码原样显示
        String status = "暂无";
        // A null status keeps the default 暂无.
        if (leaveApply.getLeaveApplyStatus() != null) {
            status = leaveApply.getLeaveApplyStatus();
            if (status == null || "0".equals(status)) {
                status = "开立";
            } else if ("X".equals(status)) {
                status = "驳回";
            } else if ("1".equals(status)) {
                status = "确认";
            } else if ("2".equals(status)) {
                status = "核准";
            } else if ("3".equals(status)) {
                status = "作业中";
            } else if ("4".equals(status)) {
                status = "结案";
            } else if ("E".equals(status)) {
                status = "异常结案";
            } else if ("S".equals(status)) {
                status = "审核中";
            } else if ("5".equals(status)) {
                status = "不可结案";
            } else if ("R".equals(status)) {
                status = "退单";
            }
        }
        mZhuangTai.setText(status);


        // The reject row is only toggled for rejected forms; for other statuses its visibility is
        // left as the layout sets it.
        if ("X".equals(leaveApply.getLeaveApplyStatus())) {   // 驳回
            if (leaveApply.getRejectReason() != null) {   // 驳回理由
                mRejectReasonLinear.setVisibility(View.VISIBLE);
                mRejectReason.setText(leaveApply.getRejectReason());
            } else {
                mRejectReasonLinear.setVisibility(View.GONE);
            }
        }
        String affixGroupNo = leaveApply.getAffixGroupNo();  // 上传的图片组号
        // The adapter only receives a non-empty group number, so a form without attachments does
        // not load any.
        if (affixGroupNo != null && !"".equals(affixGroupNo)) {
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            adapter.setAffixNo(affixGroupNo);
        }

    }

    /**
     * Sub-type fields are reset to empty strings, not null.
     */
    static void resetLeaveSubFields(ApplyLeaveDetailFragmentNew fragment, String leaveType, String orgCode) {
        fragment.leaveSubC4 = "";
        fragment.jDescValue = "";
        fragment.endTime = "";
        fragment.c1DescValue = "";
        if ("HZAQ".equals(orgCode) && "C1".equals(leaveType)) {
            fragment.c1DescValue = "";
        }
    }

    /**
     * 日期加指定天数
     *
     * @param time yyyy-MM-dd
     * @param day  增加的天数
     */
    static String addDaysToDate(ApplyLeaveDetailFragmentNew fragment, String time, int day) {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cd.setTime(date);
        cd.add(Calendar.DAY_OF_YEAR, day);
        date = new Date();
        return DateUtils.formatDashDate(cd.getTime());
    }


    /**
     * Greys out and disables every input, hides the add-leave link and stops editing of
     * attachments.
     */
    public void setReadOnlyMode() {// 只读模式
           mJiaBie.setEnabled(false);
        mYuanYin.setEnabled(false);
        mDaiMing.setEnabled(false);
        mZhenDan.setEnabled(false);
        mYuanYiSelect.setEnabled(false);
        tv_vacation_place.setEnabled(false);

        mJiaBieDescTxt.setEnabled(false);

        UiHelper.setNewFragmentTextColor(this, R.color.grey_8, mJiaBieDescTxt);
        UiHelper.setNewFragmentTextColor(this, R.color.grey_8, mZhenDan);
        mYuanYin.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        mDaiMing.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        UiHelper.setNewFragmentTextColor(this, R.color.grey_8, mJiaBie);

        mAddLeaveTxt.setVisibility(View.GONE);

        FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
        adapter.cancelEdit();
    }

    /**
     * The first menu item's title reflects the mode. 取消 means editing is in progress, so the user
     * must confirm before changes are discarded. Any other title closes the screen at once.
     */
    public void onEditMenuClick() {

        String s = menu.getItem(0).getTitle().toString();
        if (s.equals("编辑")) {
            getActivity().finish();
        } else if (s.equals("取消")) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           是否放弃编辑内容？")
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The title is reset before finishing so the menu reads 编辑 again.
                            menu.getItem(0).setTitle("编辑");
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

        } else {
            getActivity().finish();
        }

    }

    /**
     * 请假申请表单验证后提交
     */
    public void submitLeaveForm() {
        // Copies the balance matching the leave type into the form before checking. P and F share
        // hoursL. Any other type keeps whatever remaining days the bean already holds.
        if ("J".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(annualLeaveRemain);
        else if ("J1".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(hoursF);
        else if ("Y".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(hoursG);
        else if ("K".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(compensatoryDays);
        else if ("C3".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(hoursJ);
        else if ("X".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(hoursH);
        else if ("Z1".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(hoursM);
        else if ("P".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(hoursL);
        else if ("F".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(hoursL);  //设置剩余天

        String url = Urls.isChecked.getValue();
        String token = AppUtil.getToken(getActivity());
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        // Left empty; all data goes in paramJson as the request body.
        HashMap<String, Object> params = new HashMap<>();
        JSONObject paramJson = new JSONObject();
        // The bean is converted with Gson so dates use the pattern above, then re-parsed by
        // fastjson so it is nested as a JSON object rather than as a quoted string.
        paramJson.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
        Log.i("jia-obj",""+JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));

        HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "表单验证中",
                true, RequestType.POST, url, params, paramJson, token, (success, msg, opts) -> {
            if (success) {
                JSONObject object = JSON.parseObject(msg);
                // An empty or unparseable response body is treated as "N".
                String flag = object != null ? object.getString("moreOrEqual14") : "N";
                startWorkflow(ApplyLeaveDetailFragmentNew.this, flag);
            }
        });

        HttpRequestHelper.sendJsonRequest(getActivity(), opt);
    }


    private LeaveDetailAdapter adapter;

}
