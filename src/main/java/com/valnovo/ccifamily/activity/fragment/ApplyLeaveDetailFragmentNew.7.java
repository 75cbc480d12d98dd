package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import app.common.UiHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Leave application detail screen. It tracks the leave being edited, the agent fields and
 * attachments, and fills each detail row's end date and day counts from server replies.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    private static final String C1S = "C1";
    private int childCount;
    private List<TableColumnDesc> columnDescsS;
    List<TableColumnDesc> columnDescs;
    Employee employee;
    private List<String> leaveSubTypesC2;
    private List<String> leaveSubTypesC4;
    private List<String> dayOptions2;
    private int requestCode;

    LeaveApplyB leaveApply;
    boolean editable;
    String formType;
    String employeeNo;
    private String c1DescValue;
    private String leaveSubC4;
    LeaveApplyB originalLeaveApply;

    // 各假别的额度天数
    float cQuota = 98.0F;
    float c10Quota = 60.0F;
    float c6Quota = 15.0F;
    float c9Quota = 30.0F;
    float c1Quota = 15.0F;
    float baseDaysI = 10.0F;
    float c1BQuota = 20.0F;
    float c7Rate = 15.0F;
    float quotaEightDays = 8.0F;
    float textSizeSmall = 15.0F;
    float textSizeMedium = 30.0F;
    float textSizeLarge = 42.0F;
    float baseDaysR = 98.0F;
    float c2Quota = 21.0F;
    float quotaFourteenDays = 14.0F;
    float quotaTwoDays = 2.0F;
    float quotaOneDay = 1.0F;
    float gapLarge = 30.0F;
    private float c3Quota = 1.0F;
    /**
     * Initialised here so the map is never null; nothing in this class reads or writes it.
     */
    private Map<Integer, View> itemViewMap = new HashMap<>();

    @BindView(R.id.btn_vacation_place)
    Button btn_vacation_place;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.desc_jiabie)
    TextView mJiaBieDescTxt;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.leave_apply_layout)
    LinearLayout mLeaveApplyLayout;
    @BindView(R.id.tv_vacation_place)
    TextView tv_vacation_place;

    private List<String> jobOptions;
    CityPickerView cityPickerView = new CityPickerView();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        Log.i("bj----1--1", "--1---");
        dayOptions2.add("1");
        dayOptions2.add("2");
        dayOptions2.add("3");
        dayOptions2.add("4");
        dayOptions2.add("5");
        dayOptions2.add("6");
        dayOptions2.add("7");

        return inflater.inflate(R.layout.fragment_qingjiadetailnew, container,
                false);
    }

    @Override
    protected void initListeners() {
        // Binding must run before any @BindView field is used below; every listener in this method
        // depends on it.
        ButterKnife.bind(this, getContentView());
        cityPickerView.init(getActivity());
        btn_vacation_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is set up again on every tap, so a later selection always replaces
                // the stored leave place.
                CityConfig cityConfig = new CityConfig.Builder().build();
                cityPickerView.setConfig(cityConfig);
                // 设置回调
                cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showLongToast(getActivity(), "已取消");
                    }

                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // The place is stored as province, city and district names joined with no
                        // separator.
                        String tvOption = province.getName() + city.getName() + district.getName();
                        tv_vacation_place.setText(tvOption);
                        Log.i("qj___leaveApplyB__Name", "----0-----" + tvOption);
                        Log.i("qj___leaveApplyB__1", "----1-------tv_vacation_place-------");
                        leaveApply.setLeavePlace(tvOption);
                        Log.i("qj___leaveApplyB___2", "----2-------tv_vacation_place-------");
                    }
                });
                // 显示控件
                cityPickerView.showCityPicker();
            }
        });

        // The third argument reverses the layout, so the horizontal list fills from the end side.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        // Clicking blank space moves focus to the main layout, so the edit fields lose focus and
        // run their on-blur checks. Returning false lets the touch continue to other handlers.
        mLeaveApplyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mLeaveApplyLayout.setFocusable(true);
                mLeaveApplyLayout.setFocusableInTouchMode(true);
                mLeaveApplyLayout.requestFocus();//把焦点给主Layout
                return false;
            }
        });
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        // 设置上传图片的url
        fileAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "applyleave", "Y", "N");
        fileAdapter.setIsHaveMSImg("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.setEdit();
        // At most 15 files can be picked for one application.
        fileAdapter.setMaxCount(15);
        fileAdapter.setActivityLauncher(new FileAdapter.ActivityLauncher() {
            @Override
            public void startActivity(Intent intent, Integer requestCode) {
                // The request code is kept before launching so it is still on hand when the result
                // comes back.
                ApplyLeaveDetailFragmentNew.this.requestCode = requestCode;
                ApplyLeaveDetailFragmentNew.this.startActivityForResult(intent, requestCode);
            }
        });
        fileAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                // Only the first reported attachment number is stored. Later changes keep the
                // existing group number, and the save button is enabled only on that first one.
                if (leaveApply.getAffixGroupNo() == null) { // 尚无附件组号时取适配器生成的编号
                    leaveApply.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixNo());
                    mBaoCun.setEnabled(true);
                    mBaoCun.setTag(Boolean.TRUE);
                }
            }
        });
        fileAdapter.enableIdCard();
        mUploadImage.setAdapter(fileAdapter);


        mJiaBieDescTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("C2".equals(leaveApply.getLeaveType())) {
                    // Each leave type opens the same dialog kind with its own option list and
                    // marker: C2 uses "J", C4 uses "X" and C1 uses "C1". Other types do nothing.
                    showItemDialog("3", leaveSubTypesC2.toArray(new String[0]), "J", null, null);
                } else if ("C4".equals(leaveApply.getLeaveType())) {
                    showItemDialog("3", leaveSubTypesC4.toArray(new String[0]), "X", null, null);
                } else if (C1S.equals(leaveApply.getLeaveType())) {
                    showItemDialog("3", jobOptions.toArray(new String[0]), "C1", null, null);
                }
            }
        });

        mDaiMing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Text is left-aligned while editing and right-aligned otherwise.
                if (b) { // 夺取到焦点
                    mDaiMing.setGravity(Gravity.LEFT);
                } else { // 失去焦点
                    mDaiMing.setGravity(Gravity.RIGHT);

                    String text = UiHelper.getTrimmedText(mDaiMing);
                    // An empty agent name clears both agent fields on screen and in the
                    // application, then updates the save button.
                    if (text == null || "".equals(text)) {
                        mDaiGong.setText("");
                        leaveApply.setAgentEmpNo("");
                        mDaiMing.setText("");
                        leaveApply.setAgentEmpName("");
                        updateSaveButton(ApplyLeaveDetailFragmentNew.this);
                    } else {
                        // Picking yourself as agent clears only the typed name. The agent fields
                        // in the application are left as they were.
                        if (employee != null && text.equals(employee.getEmpName())) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示").setMessage("   代理人不能是自己，请重新输入！")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            mDaiMing.setText("");
                                            mDaiGong.setHint("将由姓名获得");
                                            dialogInterface.dismiss();
                                        }
                                    }).create().show();
                        } else {

                            if (leaveApply != null) {
                                leaveApply.setAgentEmpName(text);
                                // The name is stored first. The agent number is then looked up
                                // from it.
                                queryEmployeesByName(text);
                            }
                        }
                    }
                }
            }
        });


        mYuanYin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    mYuanYin.setGravity(Gravity.RIGHT);
                }else{
                    mYuanYin.setGravity(Gravity.LEFT);
                }

            }
        });

        mYuanYin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only text longer than one character is copied. When the field is cut to one
                // character or none, the reason keeps its last longer value.
                if(charSequence.length() > 1){
                    String lr = mYuanYin.getText().toString();
                    leaveApply.setLeaveReason(lr);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 根据工号查询员工信息
     *
     * @param empNo
     */
    public void queryEmpName(String empNo) {
        RequestType requestType = RequestType.GET;
        String url = Urls.queryEmpName.getValue();
        String token = AppUtil.getToken(getActivity());
        // Sends a single empNo parameter.
        HashMap params = UiHelper.singletonMap("empNo", empNo);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                true, requestType, url, params, token, (success, response, options1) -> {
            if (success) {
                Employee employee1 = JSON.parseObject(response, Employee.class);
                // The agent name field is filled only when a name comes back. Failed or empty
                // replies leave the field unchanged.
                if (employee1 != null && employee1.getEmpName() != null)
                    mDaiMing.setText(employee1.getEmpName());
            }
        });
        HttpRequestHelper.execute(getActivity(), options);
    }
    /**
     * 根据假种及开始日期查询剩余可休天数
     *
     * @param scheduleStartDate
     * @param leaveType
     */
    public void queryRemainDays(String scheduleStartDate, String leaveType, LeaveApplyBB leaveApplyBB, View parent) {
        HashMap pairMap = UiHelper.pairMap("scheduleStartDate", scheduleStartDate, "leaveType", leaveType);

        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "请稍后...", false, RequestType.POST, Urls.queryHRLeavesDayByLeaveType.getValue(),
                pairMap, AppUtil
                .getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
                if (b) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // Exactly one leave type check below can match, because the types are distinct
                    // strings. A type that matches none leaves quotaDays at 0.
                    float remainDay = jsonObject.getFloatValue("remainDay");
                    float quotaDays = 0;
                    if (C1S.equals(leaveType)) {
                        // For C1, employeeNo "HZAQ" takes its quota from the sub-type: C1-A gives
                        // 10 and C1-B gives 20. Any other sub-type leaves 0. Other employee
                        // numbers get 15.
                        if ("HZAQ".equals(employeeNo)) {
                            if ("C1-A".equals(c1DescValue)) {
                                quotaDays = baseDaysI;
                            } else if ("C1-B".equals(c1DescValue)) {
                                quotaDays = c1BQuota;
                            }
                        } else {
                            quotaDays = c1Quota;
                        }
                    }
                    if ("C".equals(leaveType)) {
                        quotaDays = cQuota;
                    }
                    if ("C6".equals(leaveType)) {
                        quotaDays = c6Quota;
                    }

                    if ("C9".equals(leaveType)) {
                        // C9 has a quota only for "HZCD". Other values keep 0.
                        if ("HZCD".equals(employeeNo)) {
                            quotaDays = c9Quota;
                        }
                    }

                    if("C3".equals(leaveType)){
                        quotaDays = c3Quota;
                    }

                    if("C4".equals(leaveType)){
                        // For C4 the quota follows leaveSubC4: 15, 30, 42 or 98 days. Any other
                        // value keeps 0.
                        if("XIAOCHAN1".equals(leaveSubC4)){
                            quotaDays = textSizeSmall;
                        }else if("XIAOCHAN2".equals(leaveSubC4)){
                            quotaDays = textSizeMedium;
                        }else if("XIAOCHAN3".equals(leaveSubC4)){
                            quotaDays = textSizeLarge;
                        }else if("XIAOCHAN4".equals(leaveSubC4)){
                            quotaDays = baseDaysR;
                        }
                    }

                    if ("H".equals(leaveType)) {
                        // -1 marks these H cases as having no fixed quota. The callback then stops
                        // below before changing any field.
                        if("HZZZZBQ".equals(employeeNo) || "HZZZJGQ".equals(employeeNo) ||
                                "HZJY".equals(employeeNo) || "HZHB".equals(employeeNo) || "HZLK".equals(employeeNo)){
                            quotaDays = -1f;
                        }else{
                            quotaDays =  gapLarge;
                        }
                    }

                    if ("C7".equals(leaveType)) {
                        // Scales with the number of children. For example, 2 children give 2 * 15
                        // = 30 days.
                        quotaDays = childCount * c7Rate;
                    }
                    if("C2".equals(leaveType)){
                        quotaDays = c2Quota;
                    }
                    if ("C10".equals(leaveType)) {
                        quotaDays = c10Quota;
                    }
                    // Stops without touching the row.
                    if (quotaDays == -1) {
                        return;
                    }
                    float finalQuota = quotaDays;
                    // A remaining count below 98 is taken off the quota. At 98 or more the full
                    // quota is used. Example: C6 with remainDay 5 gives 15 - 5 = 10 days.
                    if (remainDay < 98) {
                        finalQuota = quotaDays - remainDay;
                    }
                    // If fewer than one day is left, a toast is shown and the row is not changed.
                    // With no matching type and a non-negative remainDay, this is always the path
                    // taken.
                    if (finalQuota >= 1) {
                        ((TextView) parent.findViewById(R.id.detail_jieshu)).
                                setText(
                                        (addDaysToDate
                                                (ApplyLeaveDetailFragmentNew.this
                                                        , ((TextView) parent.findViewById(R.id.detail_kaishi)).getText().toString()
                                                        , (int) (finalQuota - 1)))
                        );
                        // The end date is parsed back from the text just set, so this line must
                        // stay after setText.
                        leaveApplyBB.setScheduleEndDate(DateUtils.parseDate(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString()));

                        // The work class lookup reads the same end date text, so it also has to
                        // follow the setText above.
                        loadWorkClassInfo(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, parent);
                        ((TextView) parent.findViewById(R.id.detail_jieshu)).setEnabled(false);

                        TextView endDateTxt = parent.findViewById(R.id.detail_jieshu);
                        UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, endDateTxt);
                        ((TextView) parent.findViewById(R.id.detail_liantianshu)).
                                setText(
                                        (cn.hutool.crypto.b.a(finalQuota, 3) + "天")
                                );
                        ((TextView) parent.findViewById(R.id.detail_tianshu)).
                                setText(
                                        (cn.hutool.crypto.b.a(finalQuota, 3) + "天")
                                );
                        // Both counts get the quota value.
                        leaveApplyBB.setApplyDays(finalQuota);
                        leaveApplyBB.setSerialDays(finalQuota);
                    } else {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this
                                , "请查看您的选择是否有误！"
                                , Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        }));
    }

    /**
     * 根据假种及开始日期查询假期结束之日
     *
     * @param scheduleStartDate
     * @param leaveType
     */
    public void queryLeaveEndDate(String scheduleStartDate, String leaveType, LeaveApplyBB leaveApplyBB, View parent) {
        HashMap pairMap = UiHelper.pairMap("scheduleStartDate", scheduleStartDate, "leaveType", leaveType);

        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "请稍后...", false, RequestType.POST, Urls.queryLavEndDate.getValue(),
                pairMap, AppUtil
                .getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
                if (b) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // The end date is serialDay - 1 days after the start, because the start day
                    // counts as the first day. Example: serialDay 7 with start June 1 gives June
                    // 7.
                    int realDay = jsonObject.getIntValue("realDay");
                    int serialDay = jsonObject.getIntValue("serialDay");
                    ((TextView) parent.findViewById(R.id.detail_jieshu)).
                            setText(
                                    (addDaysToDate
                                            (ApplyLeaveDetailFragmentNew.this
                                                    , ((TextView) parent.findViewById(R.id.detail_kaishi)).getText().toString()
                                                    , serialDay - 1))
                    );
                    // The end date is parsed from the text just written, so the order of these
                    // steps matters.
                    leaveApplyBB.setScheduleEndDate(DateUtils.parseDate(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString()));

                    loadWorkClassInfo(((TextView) parent.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, parent);
                    ((TextView) parent.findViewById(R.id.detail_jieshu)).setEnabled(false);

                    TextView endDateTxt = parent.findViewById(R.id.detail_jieshu);
                    UiHelper.setNewFragmentTextColor(ApplyLeaveDetailFragmentNew.this, R.color.grey_8, endDateTxt);
                    ((TextView) parent.findViewById(R.id.detail_liantianshu)).
                            setText(
                                    (cn.hutool.crypto.b.a(serialDay, 3) + "天")
                            );
                    ((TextView) parent.findViewById(R.id.detail_tianshu)).
                            setText(
                                    (cn.hutool.crypto.b.a(realDay, 3) + "天")
                            );
                    // The two counts can differ: applyDays takes realDay and serialDays takes
                    // serialDay, matching the two labels above.
                    leaveApplyBB.setApplyDays(realDay);
                    leaveApplyBB.setSerialDays(serialDay);
                }
            }
        }));
    }

}
