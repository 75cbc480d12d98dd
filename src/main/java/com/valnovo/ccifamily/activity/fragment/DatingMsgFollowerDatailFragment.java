/*
 * Shows one hand-in-hand request. onCreate reads the member number, message type and
 * DatingFollower from the arguments. onCreateView then shows either the accept and refuse buttons
 * or a state line, based on the request's status, and asks queryMemberByEmpNo for the member,
 * handing the reply and this fragment to DatingMemberFollowerCallback. bindMember fills the member
 * views once datingMember has been set. updateApplyState posts the user's answer to
 * updateMatchApplyState and, on success, replaces the buttons with the answer.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingFollower;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.Calendar;
import java.util.HashMap;

import app.common.UiHelper;

/**
 * One hand-in-hand request with the member it concerns. Msg_Type "1" is a request made to the
 * current user, which can be accepted or refused while it waits ("W"); "2" is one the user made,
 * and only its answer is shown.
 */
public class DatingMsgFollowerDatailFragment extends BaseFragment {
    private TextView memberName;
    private TextView memberInfo;
    private ImageView memberImg;
    private TextView praiseCount;
    private TextView agreeButton;
    private TextView cancelButton;
    private TextView stateText;
    private String empNo;
    private String msgType;
    /**
     * Null when no follower was passed. Then the status is null, the buttons stay hidden and the
     * state line reads 暫無.
     */
    private DatingFollower follower;
    /**
     * Package-private so code in the same package can set it before bindMember runs.
     */
    DatingMember datingMember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        empNo = getArguments().getString("DatingMemberFragment.Member_EmpNo");
        msgType = getArguments().getString("DatingMemberFragment.Msg_Type");
        follower = (DatingFollower) getArguments().getSerializable("DatingMemberFragment.Follower");
        // Any other message type leaves the activity title unchanged.
        if ("1".equals(msgType)) {
            getActivity().setTitle("TA的請求");
        } else if ("2".equals(msgType)) {
            getActivity().setTitle("我的請求");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_msg_follower_datail, container, false);
        memberImg = (ImageView) view.findViewById(R.id.member_img);
        memberName = (TextView) view.findViewById(R.id.member_name);
        memberInfo = (TextView) view.findViewById(R.id.member_info);
        praiseCount = (TextView) view.findViewById(R.id.member_praise_count);
        agreeButton = (TextView) view.findViewById(R.id.btn_agree);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancle);
        stateText = (TextView) view.findViewById(R.id.btn_state);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateApplyState("Y");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateApplyState("N");
            }
        });
        String status = follower != null ? follower.getStatus() : null;
        // The buttons appear only for a request made to the user (type "1") that still waits. For
        // example, type "1" with status "Y" hides them and shows 已接受. Because waiting needs a
        // non-null follower, updateApplyState always has one when a button is tapped.
        boolean waiting = "1".equals(msgType) && "W".equals(status);
        agreeButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
        stateText.setVisibility(waiting ? View.GONE : View.VISIBLE);
        // The wording depends on who made the request: status "N" reads 已拒絕 for type "1" and 對方已拒絕
        // otherwise. The "W" text is only seen when the type is not "1", since a waiting type "1"
        // hides this line.
        if ("W".equals(status)) {
            stateText.setText("等待對方接受");
        } else if ("Y".equals(status)) {
            stateText.setText("1".equals(msgType) ? "已接受" : "對方已接受");
        } else if ("N".equals(status)) {
            stateText.setText("1".equals(msgType) ? "已拒絕" : "對方已拒絕");
        } else {
            stateText.setText("暫無");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", empNo);
        // The views above already exist when this request is sent, so the callback can bind the
        // member into them.
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), params, AppUtil.getToken(getActivity()), new DatingMemberFollowerCallback(this)));
        return view;
    }

    /** Shows the member: photo (a tap opens the profile), number and name, sex, age, height, likes. */
    void bindMember() {
        // Needs datingMember to be set. Sex "0" or "1" starts the line with 女 or 男; any other
        // value starts it with nothing.
        String info = "0".equals(datingMember.getSex()) ? "女  " : "1".equals(datingMember.getSex()) ? "男  " : "";
        if (datingMember.getDatBir() != null) {
            Calendar birth = Calendar.getInstance();
            birth.setTime(datingMember.getDatBir());
            Calendar now = Calendar.getInstance();
            // The age is the year difference, less one while this year's birthday is still ahead.
            // Born on day 20 of a month and checked on day 10 of that month 24 years later, it
            // gives 24, then 23.
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // An age of zero or below is left out, as for a birth this year or a date in the
            // future.
            if (age > 0) {
                info = UiHelper.concatThree(info, age, "歲  ");
            }
        }
        // The height is cut to whole centimetres, so 172.6 shows as 172cm. A missing or
        // non-positive height is skipped.
        if (datingMember.getHeight() != null && datingMember.getHeight() > 0) {
            info = info + datingMember.getHeight().intValue() + "cm  ";
        }
        // The cover image is used before the user image path. With neither, only the base address
        // is loaded.
        String url = Urls.baseLoad.getValue();
        if (datingMember.getCoverImgInfo() != null) {
            url = url + datingMember.getCoverImgInfo().getImgUrl();
        } else if (datingMember.getUserImgPath() != null) {
            url = url + datingMember.getUserImgPath();
        }
        Glide.with(this).load(url).placeholder(R.drawable.image_placeholder)
                .error("0".equals(datingMember.getSex()) ? R.drawable.user_female_large : R.drawable.user_male_large).into(memberImg);
        memberImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", datingMember.getEmpNo());
                startActivity(intent);
            }
        });
        memberName.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName());
        memberInfo.setText(info);
        praiseCount.setText(String.valueOf(datingMember.getLikeNum()));
    }

    /** Accepts ("Y") or refuses ("N") the request; the buttons give way to the answer once it is saved. */
    void updateApplyState(final String state) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the request id, the user's department and the answer, plus the applicant's number
        // and name taken from the follower.
        params.put("applyId", follower.getDatingFollowerId());
        params.put("deptNo", AppUtil.getDeptNo(getActivity()));
        params.put("state", state);
        params.put("empNo", follower.getApplyEmpNo());
        params.put("empName", follower.getEmpName());
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "正在修改", true, RequestType.POST,
                Urls.updateMatchApplyState.getValue(), params, null, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // The screen changes only after the server reports success. On failure the buttons
                // stay, so the answer can be sent again.
                if (success) {
                    agreeButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("Y".equals(state) ? "已接受" : "已拒絕");
                    Toast.makeText(getActivity(), ("Y".equals(state) ? "您已同意" : "您已拒絕") + follower.getApplyEmpName() + "的牽手請求！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "狀態修改失敗！", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
}
