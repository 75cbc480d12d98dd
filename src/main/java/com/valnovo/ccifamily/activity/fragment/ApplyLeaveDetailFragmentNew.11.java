package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.UiHelper;
import butterknife.BindView;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.LinerLayoutForListView;
import com.google.android.material.snackbar.Snackbar;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Detail screen for one leave application: each entry in applyDetails becomes one editable row,
 * built by LeaveDetailAdapter inside mBeanListview.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    LeaveApplyB dataBean;
    private List<LeaveApplyBB> applyDetails;
    List<TableColumnDesc> columnDescs;

    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;

    private List<String> leaveTypeList;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;

    private LeaveDetailAdapter adapter;
    String defaultDate;
    private LinearLayout alldayLeaveLayout;
    private LinearLayout bottomLinear;


    private String endTime;
    private String cachedText;
    private List<String> dayOptions2;
    private List<String> hourOptions2;
    private int requestCode;

    float cQuota = 98f;
    float c9Quota = 30f;
    float baseDaysI = 10f;
    float quotaL = 8f;

    float minimalSize = 3f;

    float extraSize = 21f;


    private int listItemHeight; //ListView Item高度
    /**
     * Row views keyed by list position. Each row is built once and then reused, so its listeners
     * keep the position and item they were created with.
     */
    private Map<Integer, View> viewCache = new HashMap<>();


    /**
     * Message 0x220 re-binds mBeanListview on a later pass of the main loop, after a local row
     * removal has already rebound it once.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x220) {
                mBeanListview.bindLinearLayout();
            }
        }
    };

    /**
     * Adapter whose rows are cached in viewCache. convertView is ignored, so a row's text and
     * listeners are set up only on its first getView call.
     */
    class LeaveDetailAdapter extends BaseAdapter {
        private List<LeaveApplyBB> leaveItems;

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A cached row is returned as is. Changes to the item after it is built show only
            // through its own listeners or a cleared cache.
            View cachedView = viewCache.get(position);
            if (cachedView == null) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_leaveapply, null, false);
                viewCache.put(position, view);
                TextView mLeiXing = view.findViewById(R.id.detail_jiabie);
                TextView mTianShu = view.findViewById(R.id.detail_tianshu);
                TextView mLianTianShu = view.findViewById(R.id.detail_liantianshu);

                // These fields are overwritten for every new row, so they always point at the most
                // recently built row's layouts.
                alldayLeaveLayout = (LinearLayout) view.findViewById(R.id.allday_leave_linear);
                TextView mKaiShi = (TextView) view.findViewById(R.id.detail_kaishi);
                TextView mJieShu = (TextView) view.findViewById(R.id.detail_jieshu);
                bottomLinear = (LinearLayout) view.findViewById(R.id.leave_date_linear);
                TextView mDate = (TextView) view.findViewById(R.id.detail_date);

                TextView mZTKaiShi = (TextView) view.findViewById(R.id.leave_start_time);
                TextView mZTJieShu = (TextView) view.findViewById(R.id.leave_end_time);
                TextView shanchuBtn = view.findViewById(R.id.shanchuBtn);
                TextView shiEditText = view.findViewById(R.id.leave_shiChang);
                LinearLayout shanchulinear = view.findViewById(R.id.shanchulinear);
                final LeaveApplyBB item = leaveItems.get(position);

                shiEditText.setOnClickListener(v -> showItemDialog("SC", dayOptions2.toArray(new String[0]), null, view, item));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                if (item.getApplyType() != null) {
                    //请假时段
                    if (item.getLeaveStartTime() != null)
                        mZTKaiShi.setText(DateUtils.formatDateTimeMinute(item.getLeaveStartTime()));
                    // Only the first column description is compared, and line 190 later overwrites
                    // this text anyway.
                    if (columnDescs != null && columnDescs.size() > 0) {
                        if (columnDescs != null && columnDescs.size() > 0) {
                            if (columnDescs.get(0).getColumnValue().equals(item.getApplyType())) {
                                Log.i("qj--4", columnDescs.get(0).getValueDesc());
                                mLeiXing.setText(columnDescs.get(0).getValueDesc());
                            }
                        }
                    }

                    if (item.getLeaveEndTime() != null) {
                        mZTJieShu.setText(DateUtils.formatDateTimeMinute(item.getLeaveEndTime()));
                        Log.i("qj--ks2---A---1", item.getApplyType());
                    }

                    //请假日期
                    if ("E".equals(item.getApplyType())) {
                        alldayLeaveLayout.setVisibility(View.VISIBLE);
                        bottomLinear.setVisibility(View.GONE);

                        if (item.getScheduleStartDate() != null) {
                            mKaiShi.setText(DateUtils.formatDashDate(item.getScheduleStartDate()));
                        }
                        if (item.getScheduleEndDate() != null)
                            mJieShu.setText(DateUtils.formatDashDate(item.getScheduleEndDate()));

                    } else if ("F".equals(item.getApplyType())) {
                        TextView tianShuView = view.findViewById(R.id.detail_tianshu);

                        TextView kaiShiView = (TextView) view.findViewById(R.id.detail_kaishi);
                        TextView jieShuView = (TextView) view.findViewById(R.id.detail_jieshu);

                        TextView ztKaiShiView = (TextView) view.findViewById(R.id.leave_start_time);
                        TextView ztJieShuView = (TextView) view.findViewById(R.id.leave_end_time);
                        LinearLayout lay_endDay = view.findViewById(R.id.lay_endDay);
                        LinearLayout lay_shiChang = view.findViewById(R.id.lay_shiChang);

                        alldayLeaveLayout.setVisibility(View.VISIBLE);
                        lay_shiChang.setVisibility(View.VISIBLE);
                        ztKaiShiView.setVisibility(View.VISIBLE);
                        ztJieShuView.setVisibility(View.VISIBLE);

                        kaiShiView.setVisibility(View.VISIBLE);
                        shiEditText.setVisibility(View.VISIBLE);

                        bottomLinear.setVisibility(View.GONE);
                        jieShuView.setVisibility(View.GONE);
                        lay_endDay.setVisibility(View.GONE);


                        if (item.getScheduleStartDate() != null) {
                            mKaiShi.setText(DateUtils.formatDashDate(item.getScheduleStartDate()));
                        }

                        Log.i("qj--ks2---A---2", "中途请假");
                        Log.i("qj--ks2---A---3", item.getApplyDays() + "");
                        Log.i("qj--ks2---A---4", tianShuView.getText().toString().trim());
                        // The placeholder text marks the duration as not yet filled, so a value
                        // the user already has is left alone.
                        if (("请点击进行获取").equals(shiEditText.getText().toString().trim())) {
                            // Converts days into 0.125-day units and keeps only the first
                            // character of the result. For example, 0.5 / 0.125 = 4.0 gives "4".
                            shiEditText.setText((item.getApplyDays() / 0.125 + "").substring(0, 1));
                            Log.i("qj--ks2---A---5", item.getApplyDays() + "");
                        }


                    } else {
                        alldayLeaveLayout.setVisibility(View.GONE);
                        bottomLinear.setVisibility(View.VISIBLE);
                        if (item.getScheduleStartDate() != null)
                            mDate.setText(DateUtils.formatDashDate(item.getScheduleStartDate()));
                    }
                    Log.i("qj--4000000", item.getApplyTypeValueDesc());
                    // This runs after every branch above, so the type text always ends up as the
                    // item's own description.
                    mLeiXing.setText(item.getApplyTypeValueDesc());
                    mLianTianShu.setText(cn.hutool.crypto.b.b(item.getSerialDays(), 3) + "天");
                    mTianShu.setText(cn.hutool.crypto.b.b(item.getApplyDays(), 3) + "天");
                }


                // The first row never gets a delete button, so at least one row always remains.
                if (position == 0)
                    shanchuBtn.setVisibility(View.GONE);
                else
                    shanchuBtn.setVisibility(View.VISIBLE);

                // For any leave type outside this list, once a type is chosen, every row is forced
                // to whole-day leave ("E"). This overrides the type set above.
                if (!UiHelper.textViewEquals(mJiaBie, defaultDate)
                        && !"Y".equals(dataBean.getLeaveType())
                        && !"K".equals(dataBean.getLeaveType())
                        && !"J1".equals(dataBean.getLeaveType())
                        && !"J".equals(dataBean.getLeaveType())
                        && !"X".equals(dataBean.getLeaveType())
                        && !"Y1".equals(dataBean.getLeaveType())
                        && !"Y2".equals(dataBean.getLeaveType())
                        && !"Y5".equals(dataBean.getLeaveType())
                        && !"P".equals(dataBean.getLeaveType())
                        && !"C11".equals(dataBean.getLeaveType())
                        && !"C12".equals(dataBean.getLeaveType())
                        && !"F".equals(dataBean.getLeaveType())
                        && !"F1".equals(dataBean.getLeaveType())) {
                    mLeiXing.setText("全天假");
                    item.setApplyType("E");
                }

                mLeiXing.setOnClickListener(v -> {
                    Log.i("qj--2-----2-事件", "事件--2----mLeiXing");
                    // The row's type dialog opens only after a leave type has been picked in the
                    // header.
                    if (!UiHelper.textViewEquals(mJiaBie, defaultDate)) {
                        Log.i("qj--2-----2", "点击------2");
                        showItemDialog("1", hourOptions2.toArray(new String[0]), "W", view, item);
                    } else {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请选择假别！", Toast.LENGTH_SHORT);
                    }
                });
                // The start-date picker mode depends on the row type: 0 for "E" and 3 for "F". Any
                // other type only shows a toast.
                mKaiShi.setOnClickListener(v -> {
                    Log.i("qj--pbrq-点击事件----1", "----------1-----");
                    if (!UiHelper.textViewEquals(mLeiXing, defaultDate)) {
                        Log.i("qj--pbrq-点击事件----1", "----------2-----");
                        // Changing the start date resets the duration to the placeholder, so it
                        // has to be fetched again.
                        shiEditText.setText("");
                        if (shiEditText.getVisibility() == View.VISIBLE) {
                            shiEditText.setText("请点击进行获取");
                        }
                        if (item.getApplyType() != null) {
                            Log.i("qj--pbrq-点击事件----1", UiHelper.newBuilderFromString("---getApplyType()---").append(item.getApplyType()).toString());
                            if ("E".equals(item.getApplyType())) {
                                showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 0, view, item);
                                Log.i("qj--pbrq-点击事件----1---3", "----------3-----");
                            } else if ("F".equals(item.getApplyType())) {
                                Log.i("qj--pbrq-点击事件----1----4", "----------4-----");
                                showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 3, view, item);
                            } else {
                                UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请先选择请假时段-E003！", Toast.LENGTH_SHORT);
                            }
                        } else UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请先选择请假时段-E002！", Toast.LENGTH_SHORT);
                    } else {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "请先选择请假时段-E001！", Toast.LENGTH_SHORT);
                    }
                });
                mJieShu.setOnClickListener(v -> {
                    // The end date (mode 2) can be picked only after a start date is chosen.
                    if (!UiHelper.textViewEquals(mKaiShi, defaultDate))
                        showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 2, view, item);
                    else
                        Snackbar.make(v, "请先选择开始日期", Snackbar.LENGTH_SHORT).show();
                });
                mDate.setOnClickListener(v -> {
                    Log.i("qj----22222------AAA", "==========mClassTime=====================");
                    // The end time is reset because picking a new date (mode 1) means it has to be
                    // worked out again.
                    mZTJieShu.setText("将由系统算出");
                    showDatePickerDialog(ApplyLeaveDetailFragmentNew.this, 1, view, item);
                });
                mZTKaiShi.setOnClickListener(v -> {
                    Log.i("mKaiShi---1", mDate.getText().toString());
                    Log.i("mKaiShi---12", defaultDate.toString());
                    Log.i("mKaiShi---12-2", mKaiShi.getText().toString());
                    Log.i("mKaiShi---12-1", mZTKaiShi.getText().toString());
                    // "F" rows check the start date and "B" rows check the single date. Any other
                    // type uses defaultDate, so the prompt dialog below always appears.
                    String flag;
                    if ("F".equals(item.getApplyType().toString())) {
                        flag = mKaiShi.getText().toString();
                        Log.i("mKaiShi---122", "-----F------");
                    } else if ("B".equals(item.getApplyType().toString())) {
                        flag = mDate.getText().toString();
                        Log.i("mKaiShi---122", "-----b------");
                    } else {
                        flag = defaultDate;
                        Log.i("mKaiShi---122", "-----else------");
                    }
                    Log.i("mKaiShi---13-flag", flag);
                    Log.i("mKaiShi---13-ple", defaultDate);
                    if (defaultDate.equals(flag)) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       请先选择请假排班日期！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        Log.i("mKaiShi---14-ple", item.getApplyType());
                        if ("B".equals(item.getApplyType())) {
                            showTimePickerDialog(ApplyLeaveDetailFragmentNew.this, "mKaiShi", "1", item, view);
                        } else if ("F".equals(item.getApplyType())) {
                            showTimePickerDialog(ApplyLeaveDetailFragmentNew.this, "mZTKaiShi", "1", item, view);
                        } else {
                            AppUtil.showToast(ApplyLeaveDetailFragmentNew.this.getContext(), "请选择請假時段!");
                        }
                        // Choosing a new start time clears the duration and, for "F" rows, the end
                        // time, back to the placeholder.
                        if (shiEditText.getVisibility() == View.VISIBLE) {
                            shiEditText.setText("请点击进行获取");
                        }
                        if (mZTJieShu.getVisibility() == View.VISIBLE) {
                            if ("F".equals(item.getApplyType())) {
                                mZTJieShu.setText("请点击进行获取");
                            }
                            Log.i("mKaiShi---15-ple", "请点击进行获取");
                        }
                    }
                });
                mZTJieShu.setOnClickListener(v -> {
                    // The end time requires the single-date field to be set first.
                    if (UiHelper.textViewEquals(mDate, defaultDate)) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      请先选择请假排班日期！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        showTimePickerDialog(ApplyLeaveDetailFragmentNew.this, "mJieShu", "1", item, view);
                    }
                });
                //删除
                shanchuBtn.setOnClickListener(v -> new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否要刪除？").setPositiveButton("确定", (dialog, which) -> {
                    // Row height is measured once, from the total height divided by the row count,
                    // before any row is removed. For example, 600 px across 3 rows gives 200 px.
                    int totalHeight = mBeanListview.getHeight();
                    if (listItemHeight == 0) {
                        listItemHeight = totalHeight / applyDetails.size();
                    }
                    try {
                        // A saved row (one with an id) is removed through deleteLeave. An unsaved
                        // row is removed only from the local list.
                        if (applyDetails.get(position).getLeaveApplyBId() != null) {
                            LeaveApplyBB tempBean = applyDetails.get(position);
                            deleteLeave(tempBean.getLeaveApplyBId(), position);
                            viewCache.remove(position);
                            // This shifts cached views down one key to fill the gap. For example,
                            // with keys {0,1,2} and row 1 deleted, the view at key 2 moves to key
                            // 1 and the loop stops once i reaches the cache size.
                            for (int i = position; i + 1 < (viewCache.size() + 1); i++) {
                                View oldView = viewCache.get(i + 1);
                                viewCache.remove(i + 1);
                                viewCache.put(i, oldView);
                            }
                        } else {
                            applyDetails.remove(position);
                            // After a local removal every position changes, so the whole cache is
                            // dropped and all rows are rebuilt from applyDetails.
                            if (viewCache.size() > 0) {
                                viewCache.clear();
                            }
                            mBeanListview.setAdapter(adapter);
                            mBeanListview.bindLinearLayout();
                            Message m = new Message();
                            m.what = 0x220;
                            refreshHandler.sendMessage(m);
                        }


                        dialog.dismiss();
                    } catch (Exception ex) {
                        UiHelper.showFragmentToast(ApplyLeaveDetailFragmentNew.this, "出现问题，请返回重试", Toast.LENGTH_SHORT);
                    }
                }).setNegativeButton("取消", null).create().show());
                cachedView = view;
            }
            return cachedView;
        }

    }

}
