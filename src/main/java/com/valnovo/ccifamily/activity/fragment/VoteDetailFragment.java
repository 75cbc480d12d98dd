/*
 * Shows one vote paper's details, decoded from JSON in the host activity's intent, and sets the
 * start button from the joined flag and the paper status. Starting a vote opens the vote item
 * screen with request code 0, first asking whether to keep earlier choices if a saved file for the
 * paper exists. When that screen returns OK, the fragment marks the paper answered, raises the
 * shown attendance by one and reports OK to its own host. A second button opens the result report
 * with the paper serialized back to JSON.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.VoteItemActivity;
import com.valnovo.ccifamily.activity.VoteResultReportActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.util.DirectoryUtils;
import com.valnovo.ccifamily.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VoteDetailFragment extends BaseFragment {

    /**
     * Starts as an empty PaperHead so the field is non-null when the intent carries no extras. It
     * is replaced from the extras in onCreateView.
     */
    private PaperHead paper = new PaperHead();
    /**
     * "Y" means the user has already voted; any other value, including null, leaves the choice to
     * the paper status.
     */
    private String isJoined;

    // UI references.
    private TextView paperTitleView;
    private TextView targetView;
    private TextView paperClassView;
    private TextView attendanceView;
    private TextView ownerDeptView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView statusView;
    private Button startButton;
    private Button watchResultButton;
    private View alreadyAnsweredView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used for every launch of the vote item screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // Passes the OK result up so the screen that opened this one can tell that a vote
                // was cast.
                getActivity().setResult(Activity.RESULT_OK);
                startButton.setVisibility(View.GONE);
                alreadyAnsweredView.setVisibility(View.VISIBLE);
                // Adds one to the attendance count, which Integer.parseInt requires to be a
                // decimal string. For example, "12" becomes "13", and null becomes "1".
                paper.setAttendance(paper.getAttendance() != null ? String.valueOf(Integer.parseInt(paper.getAttendance()) + 1) : "1");
                attendanceView.setText(UiHelper.newBuilderFromString("已参与人数: ").append(paper.getAttendance()).append("人").toString());
            }
        }
    }

    public VoteDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("投票");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vote_detail,
                container,
                false);

        // Both the paper JSON and the joined flag come from the host activity's intent extras,
        // under the keys the detail screen uses.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            paper = JSON.parseObject(bundle.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail"), PaperHead.class);
            isJoined = bundle.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined");
        }

        paperTitleView = (TextView) view.findViewById(R.id.paperTitle);
        targetView = (TextView) view.findViewById(R.id.target);
        paperClassView = (TextView) view.findViewById(R.id.paperClass);
        attendanceView = (TextView) view.findViewById(R.id.paperAttendance);
        ownerDeptView = (TextView) view.findViewById(R.id.ownerDept);
        startDateView = (TextView) view.findViewById(R.id.detailStartDate);
        endDateView = (TextView) view.findViewById(R.id.detailEndDate);
        statusView = (TextView) view.findViewById(R.id.status);
        alreadyAnsweredView = view.findViewById(R.id.alreadyAnswer);
        startButton = (Button) view.findViewById(R.id.btnStart);
        watchResultButton = (Button) view.findViewById(R.id.watchVoteResult);

        // Only "Y" marks a real-name vote; any other value, including null, is labelled anonymous.
        String anonymousSign = "";
        if ("Y".equals(paper.getIsRealName())) {
            anonymousSign = "[实名投票]";
        } else {
            anonymousSign = "[匿名投票]";
        }

        paperTitleView.setText(paper.getPaperTitle());
        targetView.setText(paper.getTarget());
        paperClassView.setText(UiHelper.newBuilderFromString("投票类型： ").append(paper.getValueDesc()).append(anonymousSign).toString());
        // A null attendance is shown as 0.
        attendanceView.setText(UiHelper.newBuilderFromString("已参与人数: ").append((paper.getAttendance() == null ? Integer.valueOf(0) : paper.getAttendance())).append("人").toString());
        ownerDeptView.setText(UiHelper.newBuilderFromString("发起部门: ").append(paper.getOwnerDept()).append("-").append(paper.getDeptdesc()).toString());

        String statusDesc = "";
        // The status must be a decimal string. 0, 1 and 2 map to not started, in progress and
        // ended, and any other number leaves the label empty.
        switch (Integer.parseInt(paper.getStatus())) {
            case 0:
                statusDesc = "未开始";
                break;
            case 1:
                statusDesc = "进行中";
                break;
            case 2:
                statusDesc = "已结束";
                break;
        }
        statusView.setText("状态: " + statusDesc);

        // Dates are shown as yyyy-MM-dd, and a null date shows an empty field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDateView.setText(paper.getStartDate() == null ? "" : format.format(paper.getStartDate()));
        endDateView.setText(paper.getEndDate() == null ? "" : format.format(paper.getEndDate()));

        // Checked in order, so a joined user sees the answered mark whatever the status. An ended
        // paper also shows the answered mark. Only status "1" shows the start button. Any other
        // status leaves the button's visibility as laid out but disables it and turns it grey.
        if ("Y".equals(isJoined)) {
            startButton.setVisibility(View.GONE);
            alreadyAnsweredView.setVisibility(View.VISIBLE);
        } else if ("2".equals(paper.getStatus())) {
            startButton.setVisibility(View.GONE);
            alreadyAnsweredView.setVisibility(View.VISIBLE);
        } else if ("1".equals(paper.getStatus())) {
            startButton.setVisibility(View.VISIBLE);
            alreadyAnsweredView.setVisibility(View.GONE);
        } else {
            startButton.setEnabled(false);
            startButton.setBackgroundColor(Color.GRAY);
            alreadyAnsweredView.setVisibility(View.GONE);
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks for a file named after the paper number under a path made of the root and
                // data directories. If it exists, the user is asked whether to keep the earlier
                // choices.
                if (DirectoryUtils.exists(Environment.getRootDirectory().getAbsolutePath() + Environment.getDataDirectory().getAbsolutePath() + "/" + paper.getPaperNo() + ".txt")) {

                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(getActivity());

                    // The negative button ("保留") sends isKeep "Y" and the positive one ("放弃")
                    // sends "N". Both launch with request code 0 and then close the dialog.
                    customBuilder.setTitle("提示").setMessage("是否保留上次选择？").setNegativeButton("保留", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), VoteItemActivity.class);
                            intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.paperNo", paper.getPaperNo());
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                            intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.isKeep", "Y");
                            intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.isRealName", paper.getIsRealName());

                            VoteDetailFragment.this.startActivityForResult(intent, 0);
                            dialog.dismiss();
                        }
                    }).setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), VoteItemActivity.class);
                            intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.paperNo", paper.getPaperNo());
                            intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.isRealName", paper.getIsRealName());
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                            intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.isKeep", "N");
                            VoteDetailFragment.this.startActivityForResult(intent, 0);
                            dialog.dismiss();
                        }
                    });
                    customBuilder.create().show();

                } else {
                    // With no saved file, voting starts at once with isKeep "N".
                    Intent intent = new Intent(getActivity(), VoteItemActivity.class);
                    intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.paperNo", paper.getPaperNo());
                    intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.isRealName", paper.getIsRealName());
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                    intent.putExtra("com.valnovo.ccifamily.activity.PaperQuestionFragment.isKeep", "N");

                    VoteDetailFragment.this.startActivityForResult(intent, 0);
                }


            }
        });

        watchResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen receives the whole paper as JSON under the same detail key
                // this screen reads.
                Intent intent = new Intent(getActivity(), VoteResultReportActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString(paper));
                VoteDetailFragment.this.startActivity(intent);
            }
        });

        return view;
    }

}
