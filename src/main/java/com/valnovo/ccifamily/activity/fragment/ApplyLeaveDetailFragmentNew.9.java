package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UiHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;

/**
 * This fragment edits one leave application. Save validates the form and then inserts or updates
 * it; submit checks save state and attachments first.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {


    /**
     * This is shared by all instances, since it is static.
     */
    public static String[] leaveTypeNames;

    /**
     * This is the remaining balance sent for type J.
     */
    double annualLeaveRemain;

    /**
     * This is the remaining balance sent for types F and J1.
     */
    double hoursF;

    double hoursG;

    double hoursH;

    double hoursJ;

    double hoursL;

    double hoursM;

    double compensatoryDays;

    /**
     * This field is not read by the methods here.
     */
    double applyDaysZ;

    LeaveApplyB leaveApply;

    Employee employee;

    String employeeNo;

    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;

    /**
     * These are the rows validated on every save. They must be non-null, because size() is called
     * on them.
     */
    private List<LeaveApplyBB> applyDetails;

    private String jDescValue;

    private String leaveSubC4;

    private String endTime;
    private String c1DescValue;

    @BindView(R.id.desc_jiabie)
    TextView mJiaBieDescTxt;

    /**
     * This is read together with detailLoaded when deciding whether the edited rows replace the
     * form's detail list.
     */
    boolean isFormLocked = false;

    boolean detailLoaded = false;


    @BindView(R.id.detail_baocun)
    Button mBaoCun;

    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;

    @OnClick(R.id.detail_baocun)
    void onSaveClick() {

        // a failed check leaves this block; the activity result is set either way
        save:
        {
        // A form that already has a form number is updated. A form without one is inserted as new.
        if (leaveApply.getLeaveFormNo() != null) {//更新表单
            Log.i("qj----detail_baocun", "---------------"+"11111111"+"-------------------");
            // The four header fields are checked in this order, and only the first missing one is
            // reported.
            if (leaveApply.getLeaveReason() == null || "".equals(leaveApply.getLeaveReason())) {
                UiHelper.showFragmentToast(this, "请填写请假事由！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getAgentEmpName() == null || "".equals(leaveApply.getAgentEmpName())) {
                UiHelper.showFragmentToast(this, "请填写代理人工号！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getLeavePlace() == null || "".equals(leaveApply.getLeavePlace())) {
                UiHelper.showFragmentToast(this, "请填写休假地！", Toast.LENGTH_SHORT);

                break save;
            }

            if (leaveApply.getLeaveType() == null || "".equals(leaveApply.getLeaveType())) {
                UiHelper.showFragmentToast(this, "请选择请假假别！", Toast.LENGTH_SHORT);
                break save;
            }


            // The remaining balance sent depends on the leave type. J1 reuses hoursF, and types
            // without a branch keep whatever balance the form already holds.
            if ("J".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(annualLeaveRemain);
            } else if ("J1".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursF);
            } else if ("Y".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursG);
            }else if ("K".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(compensatoryDays);
            } else if ("C3".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursJ);
            } else if ("X".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursH);
            } else if ("C4".equals(leaveApply.getLeaveType())) {
                // C4, C2, C1 and D send a sub-type taken from a field, plus the description text
                // currently shown in mJiaBieDescTxt. For D, the sub-type is endTime.
                leaveApply.setLeaveTypeSub(leaveSubC4);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("C2".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(jDescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if("C1".equals(leaveApply.getLeaveType()) && "HZAQ".equals(employeeNo)){
                leaveApply.setLeaveTypeSub(c1DescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("D".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(endTime);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            } else if ("P".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursL);
            } else if ("Z1".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursM);
            }

            // Only type X keeps a medical form number. Any other type sends null, so switching
            // away from X drops the link.
            if (!"X".equals(leaveApply.getLeaveType())) {
                if (leaveApply.getMedicalFormNo() != null) {
                    leaveApply.setMedicalFormNo(null);
                }
            }

            if (applyDetails.size() > 0) {
                for (int i = 0; i < applyDetails.size(); i++) {

                    // Each row needs both schedule dates, both leave times, a non-empty apply type
                    // and more than zero days. The first failing row is reported 1-based, so a
                    // third row with 0 days shows "第3笔".
                    if (applyDetails.get(i).getScheduleEndDate() == null
                            || applyDetails.get(i).getScheduleStartDate() == null
                            || applyDetails.get(i).getLeaveStartTime() == null
                            || applyDetails.get(i).getLeaveEndTime() == null
                            || applyDetails.get(i).getApplyType() == null
                            || applyDetails.get(i).getApplyType().equals("")
                            || applyDetails.get(i).getApplyDays() <= 0) {
                        Toast.makeText(getActivity(), "第" + (i + 1) + "笔请假时段信息未填写完整", Toast.LENGTH_SHORT).show();
                        break save;
                    }

                }
                // The edited rows replace the form's own detail list only when three things hold:
                // the form already has rows, the detail has loaded, and the form is locked. In
                // every other case the existing list is sent unchanged.
                if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0){
                    if (detailLoaded){
                        if (isFormLocked){
                            leaveApply.getLeaveApplyBBList().clear();
                            leaveApply.setLeaveApplyBBList(applyDetails);
                        }
                    }

                }

            } else {
                UiHelper.showFragmentToast(this, "至少需填写一笔请假内容！", Toast.LENGTH_SHORT);
            }

            // Types J, Y, J1, K, Y1, Y2, Y5, P, Z1, C11 and C12 skip the attachment step. Every
            // other type must pass the upload check before the update is sent.
            if (!"J".equals(leaveApply.getLeaveType()) && !"Y".equals(leaveApply.getLeaveType()) && !"J1".equals(leaveApply.getLeaveType())
                    && !"K".equals(leaveApply.getLeaveType()) && !"Y1".equals(leaveApply.getLeaveType()) && !"Y2".equals(leaveApply.getLeaveType()) && !"Y5".equals(leaveApply.getLeaveType())
                    && !"P".equals(leaveApply.getLeaveType()) && !"Z1".equals(leaveApply.getLeaveType()) && !"C11".equals(leaveApply.getLeaveType()) && !"C12".equals(leaveApply.getLeaveType())) {

                // Type X needs an upload only when no medical form number is linked.
                if ("X".equals(leaveApply.getLeaveType())) {
                    if (leaveApply.getMedicalFormNo() == null) {
                        // When the adapter's isValid() returns true, the save stops with the
                        // upload prompt. Otherwise its affix number becomes the form's attachment
                        // group.
                        if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                            UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                            break save;
                        }
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        leaveApply.setAffixGroupNo(affixNo);
                    }
                } else {
                    if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                        UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                        break save;
                    }
                    String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                    leaveApply.setAffixGroupNo(affixNo);
                }

            }

            String url = Urls.updateLeave.getValue();
            String token = AppUtil.getToken(getActivity());

            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONObject param = new JSONObject();
            // The Gson tree is reparsed with fastjson so "leaveApplyB" is sent as a nested object
            // rather than a quoted string. Dates use the pattern given to buildGson.
            param.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));

            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,
                    "保存中", true, RequestType.POST, url, null,
                    param, token, new ApplyLeaveSaveCallback(this, param));
            HttpRequestHelper.sendAsyncRequest(getActivity(), options);
        } else {//第一次新增
            Log.i("qj----detail_baocun", "-------------222222-----------------");

            Log.i("tjqj----1", "insertLeave");

            // These are the same header checks as for an update, in the same order.
            if (leaveApply.getLeaveReason() == null || "".equals(leaveApply.getLeaveReason())) {
                UiHelper.showFragmentToast(this, "请填写请假事由！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getAgentEmpName() == null || "".equals(leaveApply.getAgentEmpName())) {
                UiHelper.showFragmentToast(this, "请填写代理人工号！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getLeavePlace() == null || "".equals(leaveApply.getLeavePlace())) {
                UiHelper.showFragmentToast(this, "请填写休假地！", Toast.LENGTH_SHORT);
                break save;
            }

            if (leaveApply.getLeaveType() == null || "".equals(leaveApply.getLeaveType())) {
                UiHelper.showFragmentToast(this, "请选择请假假别！", Toast.LENGTH_SHORT);
                break save;
            }

            Log.i("F---getLeaveType()", leaveApply.getLeaveType());
            if ("J".equals(leaveApply.getLeaveType())) {
                Log.i("jia_test__年休假","年休假" );
                leaveApply.setLeaveRemainDays(annualLeaveRemain);
            } else if ("F".equals(leaveApply.getLeaveType())) {
                Log.i("qj_3710_提交", "--------ffffff------");
                // F, C11, C12 and F1 copy the employee's name and number onto the form, so
                // employee must be non-null for these types.
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());
                leaveApply.setLeaveRemainDays(hoursF);
            }else if ("J1".equals(leaveApply.getLeaveType())) {
                Log.i("qj----detail_baocun_上", "上年度年休假");
                leaveApply.setLeaveRemainDays(hoursF);
            } else if ("Y".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursG);
            } else if ("K".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(compensatoryDays);
            } else if ("C3".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursJ);
            } else if ("X".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursH);
            } else if ("P".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursL);
            } else if ("Z1".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveRemainDays(hoursM);
            } else if ("H".equals(leaveApply.getLeaveType())) {
                // Marriage leave (H) needs marital status, partner name and partner ID number,
                // each non-null and non-empty. If employee is null, this check is skipped.
                if(employee != null && (employee.getIsMarried() == null || "".equals(employee.getIsMarried()) ||
                        employee.getPartnerName() == null ||"".equals(employee.getPartnerName()) ||
                        employee.getPartnerIdNumber() == null ||"".equals(employee.getPartnerIdNumber()))
                ){
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("      请在“个人信息”－“个人信息修改”－“婚否信息”处维护配偶相关信息后，再申请婚假!")
                            .setNegativeButton("确定", new MarriageInfoDismissListener(this))
                            .create().show();

                    break save;
                }
            } else if ("C4".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(leaveSubC4);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("C2".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(jDescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if("C1".equals(leaveApply.getLeaveType()) && "HZAQ".equals(employeeNo)){
                leaveApply.setLeaveTypeSub(c1DescValue);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("D".equals(leaveApply.getLeaveType())) {
                leaveApply.setLeaveTypeSub(endTime);
                leaveApply.setLeaveTypeSubDesc(mJiaBieDescTxt.getText().toString());
            }else if ("C11".equals(leaveApply.getLeaveType())) {
                Log.i("C11", "---11");
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());

            }else if ("C12".equals(leaveApply.getLeaveType())) {
                Log.i("C12", employee.getEmpNo() + "__" + employee.getEmpName());
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());

            }else if ("F1".equals(leaveApply.getLeaveType())) {
                Log.i("F---1---hjb", employee.getEmpNo() + "__" + employee.getEmpName());
                leaveApply.setEmpName(employee.getEmpName());
                leaveApply.setEmpNo(employee.getEmpNo());

            }

            if (applyDetails.size() > 0) {
                for (int i = 0; i < applyDetails.size(); i++) {

                    // These are the same row rules as the update path. The logging below prints
                    // the failing row's fields when it fails the check.
                    if (applyDetails.get(i).getScheduleEndDate() == null
                            || applyDetails.get(i).getScheduleStartDate() == null
                            || applyDetails.get(i).getLeaveStartTime() == null
                            || applyDetails.get(i).getLeaveEndTime() == null
                            || applyDetails.get(i).getApplyType() == null
                            || applyDetails.get(i).getApplyType().equals("")
                            || applyDetails.get(i).getApplyDays() <= 0) {
                        Log.i("save-15",applyDetails.get(i).toString());
                        Log.i("save-16", "笔请假时段信息未填写完整");
                        Log.i("save-17--getSchedu", String.valueOf(applyDetails.get(i).getScheduleEndDate()).length()+"");
                        Log.i("save-17--2", String.valueOf(applyDetails.get(i).getScheduleStartDate()).length()+"");

                        Log.i("save-17--5", String.valueOf(applyDetails.get(i).getApplyType()).length()+"");
                        Log.i("save-17--6", (0+applyDetails.get(i).getApplyDays())+"");
                        Log.i("save-17q--3", String.valueOf(applyDetails.get(i).getLeaveStartTime()));
                        Log.i("save-17q--4", String.valueOf(applyDetails.get(i).getLeaveEndTime()));
                        Toast.makeText(getActivity(),   "第" + (i + 1) + "笔请假时段信息未填写完整", Toast.LENGTH_SHORT).show();

                        break save;
                    }
                }

            } else {

                UiHelper.showFragmentToast(this, "至少需填写一笔请假内容！", Toast.LENGTH_SHORT);
            }
            Log.i("tjqj----2---0--if","------"+leaveApply.getLeaveType());
            // This exempt list must match the one in the update branch, so that inserting and
            // updating a form ask for the same attachments.
            if (!"J".equals(leaveApply.getLeaveType()) && !"Y".equals(leaveApply.getLeaveType()) && !"J1".equals(leaveApply.getLeaveType())
                    && !"K".equals(leaveApply.getLeaveType()) && !"Y1".equals(leaveApply.getLeaveType()) && !"Y2".equals(leaveApply.getLeaveType()) && !"Y5".equals(leaveApply.getLeaveType())
                    && !"P".equals(leaveApply.getLeaveType()) && !"Z1".equals(leaveApply.getLeaveType()) && !"C11".equals(leaveApply.getLeaveType()) && !"C12".equals(leaveApply.getLeaveType())) {
                if ("X".equals(leaveApply.getLeaveType())) {
                    if (leaveApply.getMedicalFormNo() == null) {
                        if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                            Toast.makeText(getActivity(),   "至少上传一张图片！", Toast.LENGTH_SHORT).show();
                            Log.i("tjqj----2","--至少上传一张图片--11");
                            break save;
                        }
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        leaveApply.setAffixGroupNo(affixNo);
                    }
                } else {
                    if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                        Log.i("tjqj----2---8--isValid","------"+ ((FileAdapter) mUploadImage.getAdapter()).isValid());
                        Toast.makeText(getActivity(),   "至少上传一张图片！", Toast.LENGTH_SHORT).show();
                        break save;
                    }else {

                        Log.i("tjqj----3---1--isValid","------"+ ((FileAdapter) mUploadImage.getAdapter()).isValid());
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        Log.i("tjqj----3---1","------"+ affixNo);
                        leaveApply.setAffixGroupNo(affixNo);

                    }
                }

            }

            String url = Urls.insertLeave.getValue();
            String token = AppUtil.getToken(getActivity());

            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONObject param = new JSONObject();
            HashMap<String, String> map = new HashMap<>();
            // The deptNo query parameter is added only when the employee and its department are
            // known. Otherwise an empty map is sent.
            if(employee != null && employee.getDeptNo() != null){
                map.put("deptNo",employee.getDeptNo());
            }

            // The payload is built the same way as for an update. The same param object is also
            // handed to the save callback.
            param.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
            Log.i("qj_3710_提交_insertb_oj", param + "");
            Log.i("qj_3710_提交_insert_map", map+ "");

            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,
                    "正在插入新表单", true, RequestType.POST, url, map,
                    param, token, new LeaveApplySaveCallback(this, param));
            HttpRequestHelper.sendAsyncRequest(getActivity(), options);


        }
        }
        getActivity().setResult(Activity.RESULT_OK);
    }

    @OnClick(R.id.detail_tijiao)
    void onSummitClick() {
        Log.i("qj----detail_tijiao","");
        // The save button's tag must already hold a Boolean, because unboxing a null tag throws. A
        // true tag means the form has to be saved before it can be submitted.
        if (!(Boolean) mBaoCun.getTag()) {
            // Y and K are matched on the form's type, while J and J1 are matched on the label
            // text. Either way the form is submitted without an attachment check.
            if ("Y".equals(leaveApply.getLeaveType()) || "K".equals(leaveApply.getLeaveType()) || UiHelper.textViewEquals(mJiaBie, "J")
                    || UiHelper.textViewEquals(mJiaBie, "J1")) {
                submitLeaveForm();
            } else if (!"J".equals(leaveApply.getLeaveType()) && !"Y".equals(leaveApply.getLeaveType()) && !"J1".equals(leaveApply.getLeaveType())
                    && !"K".equals(leaveApply.getLeaveType())
                    && !"P".equals(leaveApply.getLeaveType())
                    && !"Z1".equals(leaveApply.getLeaveType())) {

                // As on save, type X needs an upload only when no medical form number is linked. A
                // failed check returns before submitting.
                if ("X".equals(leaveApply.getLeaveType())) {
                    if (leaveApply.getMedicalFormNo() == null) {
                        if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                            UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                            return;
                        }
                        String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                        leaveApply.setAffixGroupNo(affixNo);
                    }
                } else {
                    if (((FileAdapter) mUploadImage.getAdapter()).isValid()) {
                        UiHelper.showFragmentToast(this, "至少上传一张图片！", Toast.LENGTH_SHORT);
                        return;
                    }
                    String affixNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixNo();
                    leaveApply.setAffixGroupNo(affixNo);
                }
                submitLeaveForm();
            } else {
                submitLeaveForm();
            }
        } else {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("        请先保存再提交！")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

}
