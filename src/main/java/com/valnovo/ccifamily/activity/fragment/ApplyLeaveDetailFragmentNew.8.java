package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UiHelper;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.pubModel.fragment.AffixDescribeFragment;
import com.valnovo.ccifamily.view.LinerLayoutForListView;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.detail_jindu)
    TextView mJinDu;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.detail_tijiao)
    Button mTiJiao;
    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;
    @BindView(R.id.jiuzhendetaillinear)
    LinearLayout mJiuZhenDetailLinear;
    @BindView(R.id.detail_baoti)
    LinearLayout mBaoTi;

    Employee employee;
    private String agentNo;

    String defaultDate;
    private String[] maternityOptions;
    private List<String> kindOptions;

    /**
     * Each entry is one leave period on this form.
     */
    private List<LeaveApplyBB> applyDetails;//请假时间区间项目
    private LeaveDetailAdapter adapter;

    private int requestCode;
    List<TableColumnDesc> columnDescs;

    LeaveApplyB leaveApply;//请假申请单
    /**
     * Snapshot that reloadDetail restores the header fields from.
     */
    LeaveApplyB originalLeaveApply;
    private List<String> leaveTypeList;
    private List<String> reasonOptions;

    /**
     * Snapshot that reloadDetail restores the detail rows from.
     */
    private List<LeaveApplyBB> applyDetailsCopy;

    /**是否处于可编辑状态**/
    boolean editable;

    double g5Days;
    double g2Days;
    double yejRemainDays;
    double yejSupplementDays;
    double hlSupplementDays;
    double annualLeaveDays;
    double pastAnnualLeaveDays;
    double personalLeaveDays;
    double sickLeaveDays;
    double maternityLeaveTotal;
    double maternityLeaveDays;
    double compensatoryDays;//调班剩余天数
    Menu menu;
    float defaultSize = 10.0F;
    /**
     * Row views for the detail list, dropped whenever the rows are replaced.
     */
    private Map<Integer, View> viewCache = new HashMap<>();

    public void reloadDetail(){
        // An existing form is reset to the values kept in originalLeaveApply, both on screen and
        // in leaveApply, so the edits made since entering edit mode are discarded.
        if(leaveApply != null && leaveApply.getLeaveFormNo() != null){
            mYuanYin.setText(originalLeaveApply.getLeaveReason());
            mDaiGong.setText(originalLeaveApply.getAgentEmpNo());
            mJiaBie.setText(originalLeaveApply.getLeaveTypeValueDesc());

            leaveApply.setLeaveType(originalLeaveApply.getLeaveType());
            leaveApply.setLeaveTypeValueDesc(originalLeaveApply.getLeaveTypeValueDesc());
            leaveApply.setLeaveReason(originalLeaveApply.getLeaveReason());
            leaveApply.setAgentEmpNo(originalLeaveApply.getAgentEmpNo());
        }
        else{
            mYuanYin.setText("");
            mYuanYin.setHint(R.string.yuanyin_hint);
            mDaiGong.setText(agentNo);
        }

        // Detail rows are restored from applyDetailsCopy only when the list currently holds rows,
        // and viewCache is cleared first so no row view built for the edited data is reused.
        if(applyDetails.size() > 0){
            applyDetails.clear();
            if(viewCache.size() > 0)
                viewCache.clear();
            applyDetails.addAll(applyDetailsCopy);
            mBeanListview.setAdapter(adapter);
            mBeanListview.bindLinearLayout();
        }
        // Every reload ends in read-only mode, whether the form is existing or new.
        setReadOnlyMode();
        editable = false;
        refreshEditState();
    }

    String employeeNo;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here and never reach super.
        if (resultCode != Activity.RESULT_OK)
            return;
        File[] files;
        // Result of the photo picker: SELECTED_PHOTOS holds file paths, and the upload is skipped
        // when the list is empty.
        if (requestCode == 233) {

            if (data != null){

                List<String > photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String tag = data.getStringExtra("tag");
                int size = photos.size();
                files = new File[size];
                for (int i = 0; i < photos.size(); i++) {
                    String path = photos.get(i);
                    File file = new File(path);
                    files[i] = file;
                }
                if (size > 0) {
                    ((FileAdapter) (mUploadImage.getAdapter())).upload(files);
                }
            }

        } else if (requestCode == this.requestCode){
             files = new File[1];
            if (data != null) {
                String scanError = data.getStringExtra("scan");
                File file = new File(scanError);
                files[0] = file;
                ((FileAdapter) (mUploadImage.getAdapter())).upload(files);
            }
        }else if(requestCode == 4){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        else if(requestCode == 19){
            File file = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
            ((FileAdapter) (mUploadImage.getAdapter())).upload(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.detail_dan_pian)
    void onAddLeaveDayClick(){
        LeaveApplyBB leaveApplyB = new LeaveApplyBB();
        // The new row is flagged empty so it stands for a period not yet filled in.
        leaveApplyB.setNull(true);
        applyDetails.add(leaveApplyB);

        adapter.notifyDataSetChanged();
        // The custom list is rebound after each change so the new row is laid out.
        mBeanListview.bindLinearLayout();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflater passed in is replaced by one created from the host activity.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.bianji_menu, menu);
        this.menu = menu;

        // The form number decides the mode: a form that has one opens read-only, and one without
        // it is a new form that opens editable.
        if (leaveApply.getLeaveFormNo() != null) {
            Log.i("bj----1--2", leaveApply.getLeaveFormNo() + "__" + leaveApply.getLeaveApplyStatus() + "__" + leaveApply.getLeaveApplyStatus());

            //如果LeaveApply单不为空，则显示为普通模式
            copyBasicFields();

            // Only status "0" or "X" offers the edit action and enables submit; any other status
            // blanks the menu title and hides the save/submit bar.
            if ("0".equals(leaveApply.getLeaveApplyStatus()) || "X".equals(leaveApply.getLeaveApplyStatus())) {
                // menu.getItem(0) relies on bianji_menu defining at least one item.
                menu.getItem(0).setTitle("编辑");
                mTiJiao.setEnabled(true);
            } else {
                menu.getItem(0).setTitle("");
                mBaoTi.setVisibility(View.GONE);
            }

            setReadOnlyMode();
            editable = false;
            adapter = new LeaveDetailAdapter(getActivity(), applyDetails);
            mBeanListview.setAdapter(adapter);
            mBeanListview.bindLinearLayout();
        } else {// 新增
            menu.getItem(0).setTitle("取消");
            // isFormLocked is set to true only here, for a new form.
            isFormLocked = true;
            setFieldsEditable();
            editable = true;
            adapter = new LeaveDetailAdapter(getActivity(), applyDetails);
            mBeanListview.setAdapter(adapter);
            mBeanListview.bindLinearLayout();
        }
        // Progress is hidden only for status "0"; every other status, a new form's included, shows
        // it.
        if ("0".equals(leaveApply.getLeaveApplyStatus())) {
            mJinDu.setVisibility(View.GONE);
        } else {
            mJinDu.setVisibility(View.VISIBLE);
        }
        refreshEditState();//刷新编辑状态。
        // The save button starts each menu build tagged FALSE.
        mBaoCun.setTag(Boolean.FALSE);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.detail_fujian)
    void onFuJianClick() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The help page address is the leaveapply_url resource followed by the employee number and
        // ".html".
        AffixDescribeFragment inquiryListDialogFragment = AffixDescribeFragment.newInstance(getActivity().getResources().getString(R.string.leaveapply_url) + employeeNo + ".html");
        inquiryListDialogFragment.show(fragmentManager, "Dialog");
    }

    @OnClick(R.id.detail_jiabie)
    void onJiaBieClick() {

        Log.i("qj--2-----2-事件", "事件--2----detail_jiabie");
        try {
            showItemDialog("2", leaveTypeList.toArray(new String[0]), "W", null, null);
            // Once a leave type is shown, the reason and any chosen medical date are reset so they
            // cannot carry over from the previous type.
            if(!getResources().getString(R.string.pleaselect).equals(mJiaBie.getText().toString())){
                mYuanYin.setText("");
                mYuanYin.setHint(getResources().getString(R.string.yuanyin_hint));
                //已填写就诊日期时恢复为默认日期
                if(!"".equals(mZhenDan.getText().toString())){
                    mZhenDan.setText(defaultDate);
                    mJiuZhenDetailLinear.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            UiHelper.showFragmentToast(this,"假別异常，请重新打开此页面查看！",0);
        }
    }
    @OnClick(R.id.detail_jiabie_detail)
    void onJiaBieDetailClick() {

        try {
            if(!getResources().getString(R.string.pleaselect).equals(mJiaBie.getText().toString())){

                // Only bereavement leave and multiple-birth maternity leave have sub-options; each
                // is matched in both traditional and simplified spelling, and other types do
                // nothing here.
                if ("喪假".equals(mJiaBie.getText().toString()) ||  "丧假".equals(mJiaBie.getText().toString())) {
                    showItemDialog("3", kindOptions.toArray(new String[0]), "S", null, null);
                } else if ("產假(多胞胎生育)".equals(mJiaBie.getText().toString()) || "产假(多胞胎生育)".equals(mJiaBie.getText().toString())) {
                    showItemDialog("3", maternityOptions, "D", null, null);
                }
            }else{
                Toast.makeText(getActivity(),"请先选择假别！",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            UiHelper.showFragmentToast(this,"假別异常，请重新打开此页面查看！",0);
        }
    }
    @OnClick(R.id.detail_jindu)
    void onJinDuClick() {
        String employeeStr = JSON.toJSONString(employee);
        Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr );
        intent.putExtra("HId",leaveApply.getLeaveApplyHId().toString());
        intent.putExtra("leaveType",leaveApply.getLeaveType());
        intent.putExtra("status",leaveApply.getLeaveApplyStatus());
        startActivity(intent);
    }
    List<String> medicalOptions;
    @OnClick(R.id.detail_zhendan)
    void onJiuZhenClick() {
        //选择就诊日期
        showItemDialog("4",medicalOptions.toArray(new String[]{}),null,null,null);
    }

    @OnClick(2131297039)
    void onLeaveDayClick() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = getActivity().getLayoutInflater().inflate(R.layout.dailog_item_leavesheng, null, false);
        TextView g5View = (TextView) view.findViewById(R.id.tv_g5);
        TextView g2View = (TextView) view.findViewById(R.id.tv_g2);
        TextView yejRemainView = (TextView) view.findViewById(R.id.tv_yej_sy);
        TextView yejSupplementView = (TextView) view.findViewById(R.id.tv_yej_sy_bu);
        TextView hlSupplementView = (TextView) view.findViewById(R.id.tv_hl_sy_bu);
        TextView annualLeaveView = (TextView) view.findViewById(R.id.detail_nianxius);
        TextView pastAnnualLeaveView = (TextView) view.findViewById(R.id.detail_pastnianxius);
        TextView sickLeaveView = (TextView) view.findViewById(R.id.detail_bingjias);
        TextView personalLeaveView = (TextView) view.findViewById(R.id.detail_shijias);
        TextView maternityLeaveView = (TextView) view.findViewById(R.id.detail_chanjias);
        TextView compensatoryView = (TextView) view.findViewById(R.id.detail_tiaobans);
        // Up to six decimals are shown, for example 1/3 of a day prints as 0.333333 and 1.5 prints
        // as 1.5.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(6);
        // Zero and negative balances are shown as "0".
        if (annualLeaveDays > 0.0) {
            annualLeaveView.setText(format.format(annualLeaveDays));
        } else {
            annualLeaveView.setText("0");
        }
        Log.i("jia__G5", "" + g5Days);
        Log.i("jia__G2", "" + g2Days);
        if (g5Days > 0.0) {
            g5View.setText(format.format(g5Days));
        } else {
            g5View.setText("0");
        }
        if (g2Days > 0.0) {
            g2View.setText(format.format(g2Days));
        } else {
            g2View.setText("0");
        }
        // These three balances are printed as they are, negative values included.
        yejRemainView.setText(format.format(yejRemainDays));
        yejSupplementView.setText(format.format(yejSupplementDays));
        hlSupplementView.setText(format.format(hlSupplementDays));
        if (pastAnnualLeaveDays > 0.0) {
            pastAnnualLeaveView.setText(format.format(pastAnnualLeaveDays));
        } else {
            pastAnnualLeaveView.setText("0");
        }
        if (personalLeaveDays > 0.0) {
            personalLeaveView.setText(format.format(personalLeaveDays));
        } else {
            personalLeaveView.setText("0");
        }
        if (sickLeaveDays > 0.0) {
            sickLeaveView.setText(format.format(sickLeaveDays));
        } else {
            sickLeaveView.setText("0");
        }
        // The total only gates the display and the remaining days are what is shown; otherwise the
        // layout's own text stays.
        if (maternityLeaveTotal > 0.0) {
            maternityLeaveView.setText(format.format(maternityLeaveDays));
        }
        // Unlike the other balances, zero is formatted here instead of being written as "0".
        if (compensatoryDays >= 0.0) {
            compensatoryView.setText(format.format(compensatoryDays));
        } else {
            compensatoryView.setText("0");
        }
        dialog.setView(view);
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();
        // The window is widened to the full display width after show().
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = width;
        dialog.getWindow().setAttributes(attributes);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.mystyle);
    }

    @OnClick(R.id.detail_yuanyin)
    void onReasonClick() {

        String pleaseSelect = getResources().getString(R.string.pleaselect);
        // Reasons can be picked only after a leave type has been chosen.
        if (!UiHelper.textViewEquals(mJiaBie, pleaseSelect)) {
            showItemDialog("5", reasonOptions.toArray(new String[]{}), null, null, null);
        } else {
            UiHelper.showFragmentToast(this, "请先选择假别！", Toast.LENGTH_SHORT);
        }
    }

    boolean isFormLocked = false;
}
