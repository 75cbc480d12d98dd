/*
 * Shows one survey paper's header and lets the user answer it, redo it, review their own answers
 * or open the result report. onCreateView gets the header in one of two ways: it asks the server
 * for it by paper number, passing this fragment and its root view to PaperHeadCallback, or it
 * parses a JSON header and a joined flag from the host activity's extras and calls bindViews
 * directly. bindViews fills the labels, chooses which buttons show from isJoined and the paper
 * status, and attaches the click listeners. Answer and redo launches use request code 0, and
 * onActivityResult watches for that code to switch the screen to its answered state. The paperHead
 * and isJoined fields are the state all of these methods share.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.PaperQuestionActivity;
import com.valnovo.ccifamily.activity.PaperResultReportActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.DirectoryUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class PaperResearchDetailFragment extends BaseFragment {
    /**
     * "Y" when the user has already answered. Only the extras path in onCreateView overwrites it,
     * and it can become null if that extra is missing; bindViews then handles it the same as "N".
     */
    String isJoined = "N";
    /**
     * Starts as an empty header, so it is non-null on the server-fetch path and when there are no
     * extras. Only the JSON parse in onCreateView can set it to null, and that is what raises the
     * error dialog.
     */
    PaperHead paperHead = new PaperHead();
    private TextView titleView;
    private TextView targetView;
    private TextView classView;
    private TextView attendanceView;
    private TextView ownerDeptView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView statusView;
    private Button startButton;
    private Button againStartButton;
    private Button watchAnswerButton;
    private Button watchResultButton;
    /**
     * Group that holds the answered-state controls. bindViews hides buttons inside it by looking
     * up their ids in this group, not through the button fields.
     */
    private View alreadyAnswerView;

    public PaperResearchDetailFragment() {
    }

    /**
     * paperHead must already hold the header before this runs, because every label and visibility
     * choice reads it. This method also attaches all four click listeners, so the buttons do
     * nothing until it has run once.
     */
    public void bindViews(View view){
        titleView = view.findViewById(R.id.paperTitle);
        targetView = view.findViewById(R.id.target);
        classView = view.findViewById(R.id.paperClass);
        attendanceView = view.findViewById(R.id.paperAttendance);
        ownerDeptView = view.findViewById(R.id.ownerDept);
        startDateView = view.findViewById(R.id.detailStartDate);
        endDateView = view.findViewById(R.id.detailEndDate);
        statusView = view.findViewById(R.id.status);

        alreadyAnswerView = view.findViewById(R.id.alreadyAnswer);
        startButton = view.findViewById(R.id.btnStart);
        againStartButton = view.findViewById(R.id.btnAgainStart);
        watchAnswerButton = view.findViewById(R.id.watchMyAnswer);
        watchResultButton = view.findViewById(R.id.watchResult);

        // Only IsRealName "Y" gives the real-name tag. Any other value, null included, gives the
        // anonymous tag.
        String isRealName = "Y".equals(paperHead.getIsRealName()) ? "[实名调查]" : "[匿名调查]";
        titleView.setText(paperHead.getPaperTitle());
        targetView.setText(paperHead.getTarget());
        classView.setText(UiHelper.newBuilderFromString("调查类型： ").append(paperHead.getValueDesc()).append(isRealName).toString());
        attendanceView.setText(UiHelper.newBuilderFromString("已参与人数: ").append(paperHead.getAttendance()).append("人").toString());
        ownerDeptView.setText(UiHelper.newBuilderFromString("发起部门: ").append(paperHead.getOwnerDept()).append("-").append(paperHead.getDeptdesc()).toString());
        String status = "";
        // Status must be a numeric string. Codes 0, 1 and 2 map to not started, in progress and
        // ended. Any other number matches no case and leaves the label empty, so "3" displays only
        // "状态: ".
        switch (Integer.parseInt(paperHead.getStatus())) {
            case 0:
                status = "未开始";
                break;
            case 1:
                status = "进行中";
                break;
            case 2:
                status = "已结束";
                break;
        }
        statusView.setText("状态: " + status);

        // Date-only pattern. A null start or end date shows as an empty string and is never passed
        // to format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDateView.setText((paperHead.getStartDate() == null ? "" : simpleDateFormat.format(paperHead.getStartDate())));
        endDateView.setText((paperHead.getEndDate()==null?"":simpleDateFormat.format(paperHead.getEndDate())));

        // Already joined: hide start, show the answered group, and also hide redo when isSpecial
        // is "N". Not joined: status "2" shows the group but hides its answer and redo buttons;
        // status "0" hides both start and the group; any other status, such as "1", shows only
        // start.
        if ("Y".equals(isJoined)) {//已做过调查
            startButton.setVisibility(View.GONE);
            alreadyAnswerView.setVisibility(View.VISIBLE);
            if("N".equals(paperHead.getIsSpecial())){//isSpecial为N时不允许重做
                alreadyAnswerView.findViewById(R.id.btnAgainStart).setVisibility(View.GONE);
            }
        } else {
            if ("2".equals(paperHead.getStatus())) {//状态为 已结束
                startButton.setVisibility(View.GONE);
                alreadyAnswerView.setVisibility(View.VISIBLE);
                alreadyAnswerView.findViewById(R.id.watchMyAnswer).setVisibility(View.GONE);
                alreadyAnswerView.findViewById(R.id.btnAgainStart).setVisibility(View.GONE);
            } else if ("0".equals(paperHead.getStatus())) {//状态为 未开始
                startButton.setVisibility(View.GONE);
                alreadyAnswerView.setVisibility(View.GONE);
            } else {//其他情况，参与调查
                startButton.setVisibility(View.VISIBLE);
                alreadyAnswerView.setVisibility(View.GONE);
            }
        }

        //参与调查
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file named after the paper number in the qss folder on external storage marks
                // an unfinished earlier attempt. Only when it exists is the user asked whether to
                // keep the earlier answers, and the choice is sent as isKeep "Y" or "N".
                if (DirectoryUtils.exists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/qss/" + paperHead.getPaperNo() + ".txt")) {//该问卷存在上次未完成的结果
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setTitle("提示")
                            .setMessage("是否保留上次问卷答案？")
                            .setNegativeButton("保留", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
                                    // PaperQuestionActivity must read these extras using exactly
                                    // the same key strings. That includes the mixed package
                                    // prefixes, so they cannot be renamed on one side only.
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                                    intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");//是否完成调查,还没答题
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep", "Y");//上次未完成调查,是否保留数据,(Y:是,N:放弃)
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName",paperHead.getIsRealName());//是否实名调查
                                    Log.i("wj__PaperNo",String.valueOf(paperHead.getPaperNo()));
                                    Log.i("wj__IS_REAL_NAME",String.valueOf(paperHead.getIsRealName()));

                                    // Request code 0 is the code onActivityResult checks for, so
                                    // changing it here means changing that check too.
                                    startActivityForResult(intent, 0);
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                                    intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep", "N");
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName",paperHead.getIsRealName());//是否实名调查
                                    startActivityForResult(intent, 0);
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                } else {
                    // No leftover file exists, so the question screen opens with isKeep "N" and no
                    // prompt is shown.
                    Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                    intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep", "N");
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName",paperHead.getIsRealName());//是否实名调查

                    startActivityForResult(intent, 0);
                }
            }
        });

        //重做调查
        againStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redo uses the same leftover-file check, extras and request code as the first
                // attempt. A completed redo therefore also goes through the onActivityResult
                // update, including the participant count increment.
                if (DirectoryUtils.exists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/qss/" + paperHead.getPaperNo() + ".txt")) {//该问卷存在上次未完成的结果
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setTitle("提示")
                            .setMessage("是否保留上次问卷答案？")
                            .setNegativeButton("保留", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                                    intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");//是否完成调查
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep", "Y");//上次未完成调查,是否保留数据(Y:是,N:放弃)
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName",paperHead.getIsRealName());//是否实名调查

                                    startActivityForResult(intent, 0);
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                                    intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep", "N");
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName",paperHead.getIsRealName());//是否实名调查
                                    startActivityForResult(intent, 0);
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                } else {
                    // Same direct launch as the start button when no unfinished attempt exists.
                    Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                    intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep", "N");
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName",paperHead.getIsRealName());//是否实名调查

                    startActivityForResult(intent, 0);
                }
            }
        });

        //查看我的答案
        watchAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                // isJoined "Y" opens the question screen to review saved answers. No isKeep extra
                // is sent, and startActivity gets no result, so coming back leaves this screen
                // unchanged.
                intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "Y");
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName",paperHead.getIsRealName());//是否实名调查

                Log.i("wj_ck__PAPER_NO",String.valueOf(paperHead.getPaperNo()));
                Log.i("wj_ck__IS_REAL_NAME",String.valueOf(paperHead.getIsRealName()));

                startActivity(intent);
            }
        });

        //查看调查结果
        watchResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperResultReportActivity.class);
                // The report receives the whole header as JSON, including an attendance value that
                // onActivityResult may already have increased.
                intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.detail", JSON.toJSONString(paperHead));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the answer and redo launches use startActivityForResult with code 0. Any other
        // request code, or a result other than RESULT_OK, leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // Passes the success on as the host activity's own result, so whoever started that
            // activity sees RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            // Switches to the answered layout in place, matching what bindViews would show with
            // isJoined "Y". The redo button's visibility is not recalculated here.
            startButton.setVisibility(View.GONE);
            alreadyAnswerView.setVisibility(View.VISIBLE);
            // Attendance is stored as a numeric string: it is parsed, increased by one and written
            // back, so "12" becomes "13". The label is then rebuilt from the new value.
            paperHead.setAttendance(String.valueOf(Integer.parseInt(paperHead.getAttendance()) + 1));
            attendanceView.setText(UiHelper.newBuilderFromString("已参与人数: ").append(paperHead.getAttendance()).append("人").toString());

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Sets the host activity's title, which stays the same whichever entry mode onCreateView
        // uses.
        getActivity().setTitle("调查问卷");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper_detail, container, false);
        // Reads its inputs from the host activity's launching intent, not from fragment arguments.
        // If there are no extras at all, the layout stays as inflated and bindViews is never
        // called.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            // PAPER_NO selects the server-fetch mode. If it is absent, the header and joined flag
            // must come as extras from a caller that already has them.
            String paperNo = bundle.getString("PAPER_NO");
            if (paperNo != null) {
                String url = Urls.queryQuestionsByPaperNo1.getValue();
                // The request body holds the paper number plus this device's id under terminalNo.
                HashMap params = UiHelper.singletonMap("paperNo", paperNo);
                params.put("terminalNo", DeviceIdHelper.getDeviceId(getActivity()));
                // POST request that shows the "正在加载..." loading text. The response is handled
                // asynchronously, so paperHead is still the empty default when onCreateView
                // returns.
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载...", true, RequestType.POST,
                        url, params, new PaperHeadCallback(this,view));
                HttpRequestHelper.sendRequest(getActivity(), options);
            } else {
                // If the detail JSON is missing or parses to null, paperHead becomes null.
                // bindViews is then skipped and the check below shows the error dialog.
                paperHead = JSON.parseObject(bundle.getString("com.valnovo.ccifamily.activity.PaperDetailFragment.detail"), PaperHead.class);
                // May overwrite the default "N" with null when the caller sends no joined flag.
                // bindViews then takes its not-joined branches.
                isJoined = bundle.getString("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined");
                if (paperHead != null) {
                    bindViews(view);
                }
            }
        }

        // Can only be true after a null parse on the extras path, so the fetch path and the
        // no-extras case never reach this dialog. Confirming it finishes the host activity.
        if (paperHead == null) {//paperHead为null时提示数据异常并关闭页面
            new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                    .setMessage("数据异常，请联系系统管理员！~")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).show();
        }

        // The view is returned before any fetch completes. Its labels are filled later, once the
        // header is available.
        return view;
    }
}
