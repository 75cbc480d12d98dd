/*
 * Shows one dating member's profile next to a single private-info view request, and lets the user
 * accept or refuse that request. onCreate reads the member number, message type and
 * DatingAuthority from the arguments and records the current year. onCreateView wires the two
 * buttons, sets what is visible from the request status, and posts a member lookup whose callback
 * is handed this fragment. bindMemberInfo fills the views from the member field, so it needs
 * onCreateView's views and onCreate's year in place first. updateApplyState sends the chosen state
 * for the held authority and reports the outcome in a toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingAuthority;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.common.UiHelper;

public class DatingMsgAuthorityDatailFragment extends BaseFragment {
    private TextView memberName;
    private TextView memberInfo;
    private ImageView memberImg;
    private TextView praiseCount;
    private TextView agreeButton;
    private TextView cancelButton;
    private TextView stateText;
    /**
     * Member number taken from the arguments and sent by the lookup in onCreateView. It is not the
     * local empNo in bindMemberInfo, which is read from member.
     */
    private String empNo;
    /**
     * "1" gives the title for the other side's request and is the only type that can show the
     * answer buttons. "2" gives the title for the user's own request and only shows status text.
     */
    private String msgType;
    private DatingAuthority authority;
    /**
     * Starts as an empty DatingMember from onCreate. bindMemberInfo reads whatever it holds and
     * turns null text fields into empty strings.
     */
    DatingMember member;

    /**
     * Year captured once in onCreate. The age calculation subtracts the birth year from it.
     */
    private int currentYear;

    /**
     * Builds the header from member: a number-name line, a summary of sex, age, height and
     * constellation where each is present, the like count, and the photo, which opens
     * DatingMemberActivity when tapped.
     */
    public void bindMemberInfo() {
        member.getImgList();

        String baseLoad = Urls.baseLoad.getValue();
        String empName = member.getEmpName() == null?"":member.getEmpName();
        // This local shadows the field of the same name, so the header and the click handler use
        // the member's own number, not the argument.
        String empNo = member.getEmpNo() == null? "":member.getEmpNo();
        String likeNum = member.getLikeNum() + "";
        Date datBir = member.getDatBir();
        String sex = member.getSex() == null?"":member.getSex();

        // Age drops by one while this year's birthday is still ahead. A birth 30 years back gives
        // 30 from the birthday on, 29 before it.
        Calendar calendar = Calendar.getInstance();
        int age = 0;
        if (datBir != null) {
            calendar.setTime(datBir);
            int year = calendar.get(Calendar.YEAR);
            age = this.currentYear - year;
            Calendar now = Calendar.getInstance();
            if (now.get(Calendar.MONTH) < calendar.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
        }

        // Each part below is added only when present. A member with no known sex, no birth date,
        // zero height and no constellation gets an empty summary.
        String info = "";

        if ("0".equals(sex)) {
            info = "女  ";
        } else if ("1".equals(sex)) {
            info = "男  ";
        }
        // An age of 0 or less is left out, and a missing birth date leaves age at 0.
        if (age > 0) {
            info = UiHelper.concatThree(info, age, "歲  ");
        }
        // A null height counts as 0 and is skipped. The int cast truncates, so 172.9 is shown as
        // 172.
        float heightFloat = member.getHeight() == null ? 0.0f : member.getHeight();
        if (heightFloat > 0) {
            StringBuilder stringBuilder = UiHelper.newBuilderFromString(info);
            info = UiHelper.appendIntAndString(stringBuilder,(int)heightFloat,"cm  ");
        }
        String constellationName = member.getConstellationName() == null?"":member.getConstellationName();
        if (constellationName != null && !"".equals(constellationName)) {
            info = UiHelper.concatStrings(info,constellationName);
        }

        // The cover image wins over the user image path. When neither is set, only the base prefix
        // is loaded.
        if (member.getCoverImgInfo() != null) {
            baseLoad = UiHelper.newBuilderFromString(baseLoad).append(member.getCoverImgInfo().getImgUrl()).toString();
        } else if (member.getUserImgPath() != null && !"".equals(member.getUserImgPath())) {
            baseLoad = UiHelper.newBuilderFromString(baseLoad).append(member.getUserImgPath()).toString();
        }

        String finalImg = baseLoad;
        // A load starts only for sex "0" or "1", each with its matching large avatar as the error
        // image. Any other value leaves memberImg as it was.
        try {
            if ("0".equals(member.getSex())) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(Uri.parse(finalImg)).placeholder(R.drawable.image_placeholder)).error(R.drawable.user_female_large)).into(memberImg);
            } else if ("1".equals(member.getSex())) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(Uri.parse(finalImg)).placeholder(R.drawable.image_placeholder)).error(R.drawable.user_male_large)).into(memberImg);
            }
        } catch (Exception e) {
            // fall back to loading through the main activity
            if ("0".equals(member.getSex())) {
                ((RequestBuilder) ((RequestBuilder) UiHelper.loadImageRequest(finalImg, Glide.with(MainActivity.instance),R.drawable.image_placeholder)).error(R.drawable.user_female_large)).into(memberImg);
            } else if ("1".equals(member.getSex())) {
                ((RequestBuilder) ((RequestBuilder) UiHelper.loadImageRequest(finalImg, Glide.with(MainActivity.instance),R.drawable.image_placeholder)).error(R.drawable.user_male_large)).into(memberImg);
            }
        }
        // Copied into a final local so the anonymous click listener can capture it.
        final String empNoFinal = empNo;
        memberImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo",empNoFinal);
                startActivity(intent);
            }
        });

        // Number and name are joined by a hyphen. For example, empNo "1001" with a null name gives
        // "1001-".
        StringBuilder empNoNameStringBuilder = new StringBuilder(empNo).append("-").append(empName);
        memberName.setText(empNoNameStringBuilder.toString());
        memberInfo.setText(info);
        praiseCount.setText(likeNum);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.member = new DatingMember();
        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        // getArguments() must be non-null. A missing string key yields null, so msgType then
        // matches neither branch and the title stays unchanged.
        this.empNo = getArguments().getString("DatingMemberFragment.Member_EmpNo");
        this.msgType = getArguments().getString("DatingMemberFragment.Msg_Type");
        this.authority = (DatingAuthority) getArguments().getSerializable("DatingMemberFragment.Authority");
        if ("1".equals(this.msgType)) {
            getActivity().setTitle("TA的請求");
        } else if ("2".equals(this.msgType)) {
            getActivity().setTitle("我的請求");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_msg_follower_datail, container, false);
        this.memberImg = (ImageView) view.findViewById(R.id.member_img);
        this.memberName = (TextView) view.findViewById(R.id.member_name);
        this.memberInfo = (TextView) view.findViewById(R.id.member_info);
        this.praiseCount = (TextView) view.findViewById(R.id.member_praise_count);
        this.agreeButton = (TextView) view.findViewById(R.id.btn_agree);
        this.cancelButton = (TextView) view.findViewById(R.id.btn_cancle);
        this.stateText = (TextView) view.findViewById(R.id.btn_state);

        // Both buttons send the choice and switch to the finished look at once, before the server
        // answers. The request callback only shows a toast.
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateApplyState("Y");
                agreeButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("已接受");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateApplyState("N");
                agreeButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("已拒絕");
            }
        });

        // For type "1" the buttons appear only while the status is "W". A null authority leaves
        // the layout's default visibility in place.
        if ("1".equals(this.msgType)) {
            if (this.authority != null) {
                // A null status becomes the placeholder text and so falls through to the last
                // branch.
                String curStatus = this.authority.getStatus() != null ? this.authority.getStatus().toString() :"暫無";
                agreeButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                if ("W".equals(curStatus)) {
                    agreeButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.GONE);
                } else if ("Y".equals(curStatus)) {
                    stateText.setText("已接受");
                } else if ("N".equals(curStatus)) {
                    stateText.setText("已拒絕");
                } else {
                    stateText.setText("暫無");
                }
            }
        } else if ("2".equals(this.msgType)) {
            // The user's own request never offers buttons. A null authority leaves the status text
            // as the layout set it.
            agreeButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            if (this.authority != null) {
                String curStatus = this.authority.getStatus() != null ? this.authority.getStatus().toString() :"暫無";
                if ("W".equals(curStatus)) {
                    stateText.setText("等待對方接受");
                } else if ("Y".equals(curStatus)) {
                    stateText.setText("對方已接受");
                } else if ("N".equals(curStatus)) {
                    stateText.setText("對方已拒絕");
                } else {
                    stateText.setText("暫無");
                }
            }
        }

        // Looks up the member named by the argument number. The result goes to the callback, which
        // is handed this fragment.
        String reqUrl = Urls.queryMemberByEmpNo.getValue();
        String reqTokenId = AppUtil.getToken(getActivity());
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("empNo",empNo);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,null,false,RequestType.POST,reqUrl,paramMap,reqTokenId,new DatingMsgAuthorityCallback(this));
        HttpRequestHelper.execute(getActivity(),options);

        return view;
    }

    /**
     * Sends "Y" or "N" for the held request together with the applicant's number and name and the
     * user's department. It dereferences authority, so the arguments must have carried one.
     */
    public void updateApplyState(final String state) {
        String reqUrl = Urls.updateSecretApplyState.getValue();
        String reqTokenId = AppUtil.getToken(getActivity());
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("applyId",authority.getDatingAuthorityId());
        paramMap.put("deptNo", AppUtil.getDeptNo(getActivity()));
        paramMap.put("state",state);
        paramMap.put("empNo",authority.getApplyEmpNo());
        paramMap.put("empName",authority.getEmpName());
        HttpRequestHelper.execute(getActivity(),new HttpJsonAsyncOptions(true,"正在修改",true,RequestType.POST,reqUrl,paramMap,null,reqTokenId,new HttpJsonAsyncOptions.HttpJsonOptionsCallback(){

            @Override
            public void callback(boolean success, String responseValue, HttpJsonAsyncOptions options) {
                // Any state other than "Y" gets the refusal text. The applicant's name is read
                // from authority when the response arrives.
                if (success) {
                    if ("Y".equals(state)) {
                        StringBuilder stringBuilder = UiHelper.newBuilderFromString("您已同意");
                        stringBuilder.append(authority.getApplyEmpName()).append("的私密信息查看請求！");
                        Toast.makeText(getActivity(),stringBuilder.toString(),Toast.LENGTH_SHORT).show();
                    } else {
                        StringBuilder stringBuilder = UiHelper.newBuilderFromString("您已拒绝");
                        stringBuilder.append(authority.getApplyEmpName()).append("的私密信息查看請求！");
                        Toast.makeText(getActivity(),stringBuilder.toString(),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(),"状态修改失败！",Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }



}
