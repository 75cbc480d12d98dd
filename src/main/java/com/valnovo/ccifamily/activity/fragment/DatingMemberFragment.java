/*
 * Shows one dating member's profile, picked by the employee number in the fragment arguments. It
 * lets the signed-in user praise, like and chat with that member, ask to see their private contact
 * details, and send, accept, reject or end a match request. onCreate sets an empty DatingMember
 * and today's date, and onCreateView binds the views, wires every listener and sends two
 * queryMemberByEmpNo requests whose callbacks get this fragment. showMemberInfo draws whatever the
 * member field holds at the time it is called. Match state is carried by the visibility of
 * qianLayout, stateLayout and cancelLayout plus the text of stateText, and applyState gates the
 * private-info button.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ChatActivity;
import com.valnovo.ccifamily.activity.ImageZoomViewActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.MemImgAdapter;
import com.valnovo.ccifamily.bean.DatingMateReq;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.ImgInfo;
import com.valnovo.ccifamily.bean.PraiseInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.RecyclerViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 交友平台-会员详情。
 */
public class DatingMemberFragment extends BaseFragment {

    public final static int DEFAULT_INT = 0;

    /**
     * Employee number of the profile on screen, read from the arguments in onCreate; it keys the
     * profile query, the private-info request and the lookup of stored praise records in
     * showMemberInfo.
     */
    private String memberEmpNo;
    private TextView nameText;
    private TextView infoText;
    /**
     * Package-private, like member, likeNum and likeType, so other classes in this package can
     * read or update them directly.
     */
    TextView praiseCountText;
    ImageView praiseImg;
    /**
     * Carries the private-info request state in its text and colour; a click reaches
     * requestSecretInfo only while applyState is 0.
     */
    private TextView actionButton;
    private LinearLayout likeLayout;
    private ImageView likeImg;
    private RecyclerViewForScrollView imgRecycler;
    private LinearLayout praiseLayout;
    private TextView oneselfInfo;
    private TextView ageText;
    private TextView heightText;
    private TextView degreeText;
    private TextView incomeRangeText;
    private TextView homeAddressText;
    private TextView houseInfo;
    private TextView carInfo;
    private TextView maritalInfo;
    private TextView childInfo;
    private TextView mineInteresting;
    private TextView trueName;
    private TextView mineSex;
    private TextView datBirth;
    private TextView originAddress;
    private TextView orgnizeName;
    private TextView mobilePhone;
    private TextView mineHeight;
    private TextView mineBloodType;
    private TextView mineIncomeRange;
    private TextView weChatNoText;
    private TextView qqNoText;
    private TextView mineHomeAddress;
    private TextView mineMarital;
    private TextView mineChildInfo;
    private TextView mineHouseInfo;
    private TextView mineCarInfo;
    private TextView mineLoveDeclaration;
    private TextView isPersonalPublicText;
    private LinearLayout toChatLayout;
    /**
     * Three layouts that together show the match state: qianLayout alone offers a new request;
     * qianLayout with cancelLayout offers accept and reject; stateLayout alone shows stateText.
     */
    private LinearLayout qianLayout;
    private LinearLayout stateLayout;
    private LinearLayout cancelLayout;
    /**
     * Its text decides what a stateLayout tap does: only "分手" opens the break-up dialog, while
     * "等待中" and "已拒絕" make the tap do nothing.
     */
    private TextView stateText;
    private ImageView avatarImg;
    private ImageView toChatButton;
    private ImageView mineIncomeRangeImg;
    private ImageView qqNoImg;
    private ImageView weChatNoImg;
    private ImageView mobilePhoneImg;
    /**
     * Starts as an empty list bound to imgAdapter. showMemberInfo replaces it with the member's
     * images minus covers, and the gallery click listener reads it to build zoom URLs, so its
     * order must match the adapter's.
     */
    private List<ImgInfo> imgList;
    private MemImgAdapter imgAdapter;
    /**
     * Begins as an empty DatingMember in onCreate; every click listener and showMemberInfo read
     * it, so taps before it is filled see null fields.
     */
    DatingMember member;
    /**
     * Captured once in onCreate. currentMonth is zero-based like Calendar.MONTH and is only
     * compared with birth months read the same way, for the age sum in showMemberInfo.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * 0 means no private-info request is pending and the action button may send one; 1 means a
     * request was sent or access is already granted, so clicks are ignored.
     */
    private int applyState;
    /**
     * Returned to the caller by finishWithLikeResult; showMemberInfo sets likeNum from the
     * member's like count, and onCreate starts likeType at false.
     */
    int likeNum;
    boolean likeType;

    /**
     * Sends a GET to partCompany with the user's department and the member's number. On success
     * only qianLayout is left visible, so the user can send a new match request; on failure the
     * layouts stay as they were.
     */
    public void breakUp() {
        String url = Urls.partCompany.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", AppUtil.getDeptNo(getActivity()));
        params.put("empNo",member.getEmpNo());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, null, true, RequestType.GET, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // The result body is not read; success alone drives the layout change.
                if (success) {
                    qianLayout.setVisibility(View.VISIBLE);
                    stateLayout.setVisibility(View.GONE);
                    cancelLayout.setVisibility(View.GONE);
                }
            }
        });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * Puts likeNum and likeType into a result Intent with RESULT_OK on the host activity; the
     * activity is not finished here.
     */
    public void finishWithLikeResult() {
        Intent intent = new Intent();
        // If the fragment has no activity, getActivity() yields null and the exception lands in
        // the catch, which shows a toast through MainActivity.instance instead of setting a
        // result.
        try {
            intent.putExtra("likeNum", likeNum);
            intent.putExtra("likeType", likeType);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }catch(Exception e){
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求查看私密信息
     */
    public void requestSecretInfo() {
        // POSTs a private-info request for memberEmpNo with the user's department, showing
        // "正在提交查看請求" while it runs.
        String url = Urls.secretInfoApply.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", AppUtil.getDeptNo(getActivity()));
        params.put("empNo", memberEmpNo);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交查看請求", true, RequestType.POST, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Success turns the button blue with "已發起私密請求" and sets applyState to 1, so later
                // clicks send nothing.
                if (success) {
                    Toast.makeText(getActivity(), "私密信息查看請求成功，等待對方同意！", Toast.LENGTH_SHORT).show();
                    actionButton.setText("已發起私密請求");
                    actionButton.setBackgroundColor(Color.BLUE);
                    applyState = 1;
                } else {
                    Toast.makeText(getActivity(), "私密信息查看請求失敗！", Toast.LENGTH_SHORT).show();
                    applyState = 0;
                }
            }
        });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * 點讚
     *
     * @param empNo 被點讚會員工號
     */
    public void praise(String empNo) {
        // Daily praise counts are kept on the device as a JSON array of PraiseInfo under
        // AppConfig.praiseInfoList, one entry per praised member with the day of the last praise
        // and how many were given that day.
        List<PraiseInfo> praiseInfoList = new ArrayList<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        String jsonString = preferences.getString("AppConfig.praiseInfoList", "");
        boolean flag = true;
        Date currentDate = Calendar.getInstance().getTime();
        // Dates are compared as yyyy/MM/dd strings, so two praises on the same calendar day match
        // whatever their time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // With nothing stored yet, the list starts with a single entry for empNo at count 1, and
        // the request below is sent.
        if (jsonString == null || "".equals(jsonString)) {
            PraiseInfo praiseInfo = new PraiseInfo();
            praiseInfo.setEmpNo(empNo);
            praiseInfo.setPraiseDate(currentDate);
            praiseInfo.setPraiseNum(1);
            praiseInfoList.add(praiseInfo);
        } else {
            // The loop does not stop at the first match, so if the stored list holds several
            // entries for empNo, each of them is updated.
            praiseInfoList = JSON.parseArray(jsonString, PraiseInfo.class);
            boolean exitFlag = false;
            for (PraiseInfo praiseInfo : praiseInfoList) {
                // A null entry keeps an empty number and so never matches.
                String praisedEmpNo = "";
                if (praiseInfo != null) {
                    praisedEmpNo = praiseInfo.getEmpNo();
                }
                if (empNo.equals(praisedEmpNo)) {
                    exitFlag = true;
                    Date praiseDate = praiseInfo.getPraiseDate();
                    // Same day: the count rises by one up to 10; at 9 it becomes 10 and the
                    // request is sent, at 10 flag turns false, the toast shows and no request goes
                    // out.
                    if (sdf.format(currentDate).equals(sdf.format(praiseDate))) {
                        if (praiseInfo.getPraiseNum() < 10) {
                            praiseInfo.setPraiseNum(praiseInfo.getPraiseNum() + 1);
                        } else {
                            flag = false;
                            Toast toast = Toast.makeText(getActivity(), "每天最多給ta點10個贊哦！", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 10);
                            toast.show();
                        }
                    } else {
                        // A praise on a later day restarts the entry at today with count 1.
                        praiseInfo.setPraiseDate(currentDate);
                        praiseInfo.setPraiseNum(1);
                    }
                }
            }
            // A member not yet in the list is appended with today's date and count 1.
            if (!exitFlag) {
                PraiseInfo praiseInfo = new PraiseInfo();
                praiseInfo.setEmpNo(empNo);
                praiseInfo.setPraiseDate(currentDate);
                praiseInfo.setPraiseNum(1);
                praiseInfoList.add(praiseInfo);
            }
        }
        // The list is written back even when the limit was hit, unchanged in that case; commit
        // writes synchronously before the request is built.
        preferences.edit().putString("AppConfig.praiseInfoList", JSON.toJSONString(praiseInfoList)).commit();
        // Only praises under the daily limit reach the server, as a GET to updateLikeNum with the
        // member's number, and DatingLikeCallback gets this fragment to handle the reply.
        if (flag) {
            String url = Urls.updateLikeNum.getValue();
            String token = AppUtil.getToken(getActivity());
            HashMap<String, Object> loadParams = new HashMap<>();
            loadParams.put("empNo", empNo);
            HttpJsonAsyncOptions httpOpts = new HttpJsonAsyncOptions(false, null, true,
                RequestType.GET, url,
                loadParams, null, token, new DatingLikeCallback(this));
            HttpRequestHelper.request(getActivity(), httpOpts);
        }
    }

    /**
     * state is "Y" to accept or "N" to reject. The apply id comes from the member's DatMyFollower
     * record, or is an empty string when there is none.
     */
    public void respondToApply(final String state) {
        String url = Urls.updateMatchApplyState.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("applyId", member.getDatMyFollower() != null ? member.getDatMyFollower().getDatingFollowerId() : "");
        params.put("deptNo", AppUtil.getDeptNo(getActivity()));
        params.put("state", state);
        params.put("empNo", member.getEmpNo());
        params.put("empName", member.getEmpName());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, null, true, RequestType.GET, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Any successful reply hides qianLayout and cancelLayout and shows stateLayout;
                // only "Y" and "N" set a new stateText, so another value would keep the old text.
                if (success) {
                    qianLayout.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.VISIBLE);
                    cancelLayout.setVisibility(View.GONE);
                    // Accepting sets stateText to "分手", which makes the next stateLayout tap offer
                    // breakUp.
                    if ("Y".equals(state)) {
                        Toast.makeText(getActivity(), "已同意其牽手請求！", Toast.LENGTH_SHORT).show();
                        stateText.setText("分手");
                    } else if ("N".equals(state)) {
                        Toast.makeText(getActivity(), "已拒絕其牽手請求！", Toast.LENGTH_SHORT).show();
                        stateText.setText("已拒絕");
                    }
                }
            }
        });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * Runs before the view exists: it needs arguments holding the member number and captures
     * today's date once, so a fragment kept past midnight still computes ages from its creation
     * day.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("會員詳情");
        memberEmpNo = getArguments().getString("DatingMemberFragment.Member_EmpNo");
        member = new DatingMember();
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        applyState = 0;
        likeNum = 0;
        likeType = false;

        // The adapter is made here rather than in onCreateView, so the same adapter is attached
        // again if the view is rebuilt.
        imgList = new ArrayList<>();
        imgAdapter = new MemImgAdapter(imgList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, looks up every view the other methods touch, wires the listeners,
        // then starts the two profile queries before returning the root.
        View root = inflater.inflate(R.layout.fragment_dating_member, container, false);
        avatarImg = root.findViewById(R.id.dm_img);
        nameText = root.findViewById(R.id.dm_name);
        infoText = root.findViewById(R.id.dm_info);
        praiseCountText = root.findViewById(R.id.dm_praise_count);
        praiseImg = root.findViewById(R.id.dm_praise_img);
        actionButton = root.findViewById(R.id.dm_btn);
        likeLayout = root.findViewById(R.id.dm_like_layout);
        likeImg = root.findViewById(R.id.dm_like_img);
        imgRecycler=root.findViewById(R.id.upload_image);
        oneselfInfo = root.findViewById(R.id.oneself_info);
        ageText = root.findViewById(R.id.age);
        heightText = root.findViewById(R.id.height);
        degreeText = root.findViewById(R.id.degress);
        incomeRangeText = root.findViewById(R.id.income_range);
        mineIncomeRangeImg = root.findViewById(R.id.mine_income_range_img);
        homeAddressText = root.findViewById(R.id.home_address);
        houseInfo = root.findViewById(R.id.house_info);
        carInfo = root.findViewById(R.id.car_info);
        maritalInfo = root.findViewById(R.id.marital_info);
        childInfo = root.findViewById(R.id.child_info);
        mineInteresting = root.findViewById(R.id.mine_intresting);
        trueName = root.findViewById(R.id.true_name);
        mineSex = root.findViewById(R.id.mine_sex);
        datBirth = root.findViewById(R.id.dat_bir);
        originAddress = root.findViewById(R.id.origin_address);
        orgnizeName = root.findViewById(R.id.orgnize_name);
        mobilePhone = root.findViewById(R.id.mobile_phone);
        mobilePhoneImg = root.findViewById(R.id.mobile_phone_img);
        mineHeight = root.findViewById(R.id.mine_height);
        mineBloodType = root.findViewById(R.id.mine_blood_type);
        mineIncomeRange = root.findViewById(R.id.mine_income_range);
        weChatNoText = root.findViewById(R.id.we_chat_no);
        weChatNoImg = root.findViewById(R.id.we_chat_no_img);
        qqNoText = root.findViewById(R.id.qq_no);
        qqNoImg = root.findViewById(R.id.qq_no_img);
        mineHomeAddress = root.findViewById(R.id.mine_home_address);
        mineMarital = root.findViewById(R.id.mine_marital);
        mineChildInfo = root.findViewById(R.id.mine_child_info);
        mineHouseInfo = root.findViewById(R.id.mine_house_info);
        mineCarInfo = root.findViewById(R.id.mine_car_info);
        mineLoveDeclaration = root.findViewById(R.id.mine_love_declaration);
        isPersonalPublicText = root.findViewById(R.id.is_personal_public);
        toChatLayout = root.findViewById(R.id.to_chat_layout);
        toChatButton = root.findViewById(R.id.to_chat_btn);
        qianLayout = root.findViewById(R.id.qian_layout);
        stateLayout = root.findViewById(R.id.dm_state_layout);
        cancelLayout = root.findViewById(R.id.dm_cancel_layout);
        stateText = root.findViewById(R.id.dm_state_text);

        // Decides between accepting and requesting from cancelLayout's visibility, which
        // showMemberInfo sets only when there is a pending DatMyFollower request.
        qianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An incoming request is accepted at once with no confirmation.
                if (cancelLayout.getVisibility() == View.VISIBLE) {
                    respondToApply("Y");
                } else {
                    // Otherwise a new match request is sent only after the user confirms; "取消"
                    // just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("您確定要與其牽手嗎？")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitMatchRequest();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        });

        // Rejecting an incoming request needs no confirmation.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                respondToApply("N");
            }
        });

        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed so that stray spaces around "分手" still count.
                String text = stateText.getText().toString().trim() == null ? "" : stateText.getText().toString().trim();
                if ("分手".equals(text)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("您確定要與其分手嗎？")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    breakUp();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        });

        // Opens ChatActivity with the member's number and name under the fjzj.senderno and
        // fjzj.sendername keys.
        toChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("fjzj.senderno", member.getEmpNo());
                intent.putExtra("fjzj.sendername", member.getEmpName());
                startActivity(intent);
            }
        });

        // Liking needs the two users to be of opposite sex and isLike to be exactly "N"; null or
        // "Y" makes the tap do nothing.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String likeEmpNo = "N";
                String empNo = member.getEmpNo();
                // A member with no sex set never equals the user's sex and so goes on to the like
                // branch.
                if (AppUtil.getEmpSex(getActivity()).equals(member.getSex())) {
                    new AlertDialog.Builder(getActivity())
                        .setTitle("溫馨提示")
                        .setMessage("只能喜歡異性哦！")
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                } else {
                    // The red heart and isLike "Y" are set before the request is sent, so a second
                    // tap finds "Y" and sends nothing.
                    if (member.getIsLike() != null && "N".equals(member.getIsLike())) {
                        likeImg.setImageResource(R.drawable.heart_red);
                        member.setIsLike("Y");
                        likeEmpNo = member.getIsLikeMe();
                        String url = Urls.insertInterestInfo.getValue();
                        String token = AppUtil.getToken(getActivity());

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("empNo", empNo);
                        params.put("deptNo", AppUtil.getDeptNo(getActivity()));

                        // DatingMemberCallback5 receives the member's IsLikeMe value read above,
                        // not the member's employee number.
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, null, true, RequestType.POST, url, params, null, token, new DatingMemberCallback5(DatingMemberFragment.this, likeEmpNo));
                        HttpRequestHelper.request(getActivity(), options);
                    }
                }
            }
        });

        // Only applyState 0 sends a request; in every other state the tap is ignored.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyState == 0) {
                    requestSecretInfo();
                }
            }
        });

        imgRecycler = root.findViewById(R.id.upload_image);
        // The gallery scrolls sideways.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        imgRecycler.setLayoutManager(layoutManager);
        //为adapter设置Item点击监听器
        imgAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Each URL is the download base plus the image's relative path; with a null or
                // empty imgList the tap opens nothing.
                List<String> imgsUrls = new ArrayList<>();
                String baseUrl = Urls.base.getBaseDownloadUrl();
                if (imgList!=null && imgList.size()>0){
                    for (ImgInfo imgInfo : imgList){
                        imgsUrls.add(baseUrl + imgInfo.getImgUrl());
                    }
                    Intent intent = new Intent(getActivity(), ImageZoomViewActivity.class);
                    intent.putExtra("ImageZoomViewFragment.IMG_URLS", imgsUrls.toArray(new String[0]));
                    intent.putExtra("ImageZoomViewFragment.PAGE_IDX", position);
                    getActivity().startActivity(intent);
                }
            }

        });
        imgRecycler.setAdapter(imgAdapter);

        // A praise tap passes the member's number to praise, which applies the daily limit and
        // sends the server update.
        praiseLayout = root.findViewById(R.id.dm_praise);
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String empNoParam = member.getEmpNo();
                int likeNumParam = 0;
                if(member.getLikeNum()!=null){
                    likeNumParam = member.getLikeNum();
                }
                praise(empNoParam);
            }
        });

        // First query: the viewed member, with the "查詢中" progress message, handled by
        // DatingMemberInfoCallback.
        Urls queryMemberByEmpNo = Urls.queryMemberByEmpNo;
        String url = queryMemberByEmpNo.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", memberEmpNo);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST, url, params, token, new DatingMemberInfoCallback(this));
        HttpRequestHelper.request(getActivity(), options);

        // The same endpoint is called again for the signed-in user's own record, without a
        // progress message, and handled by DatingMemberFragmentLoadCallback.
        url = queryMemberByEmpNo.getValue();
        token = AppUtil.getToken(getActivity());
        params = new HashMap<>();
        // The signed-in user's own number, not memberEmpNo.
        params.put("empNo", AppUtil.getUserNo(getActivity()));
        HttpJsonAsyncOptions loadOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url, params, token, new DatingMemberFragmentLoadCallback(this));
        HttpRequestHelper.request(getActivity(), loadOptions);
        return root;
    }

    /**
     * Any value of 2 hides the contact values behind lock icons and blanks their text; any other
     * value hides the icons and the action button and leaves the texts for the caller to fill.
     */
    public void setContactVisibility(int visibility) {
        // In this mode the action button is shown too, ready for a request.
        if (visibility == 2) {
            qqNoImg.setVisibility(View.VISIBLE);
            weChatNoImg.setVisibility(View.VISIBLE);
            mobilePhoneImg.setVisibility(View.VISIBLE);
            mineIncomeRangeImg.setVisibility(View.VISIBLE);
            qqNoText.setText("");
            weChatNoText.setText("");
            mobilePhone.setText("");
            mineIncomeRange.setText("");
            actionButton.setVisibility(View.VISIBLE);
        } else {
            // showMemberInfo calls this with 1 right before writing the real contact values.
            qqNoImg.setVisibility(View.GONE);
            weChatNoImg.setVisibility(View.GONE);
            mobilePhoneImg.setVisibility(View.GONE);
            mineIncomeRangeImg.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * 请求牵手
     */
    public void submitMatchRequest() {
        // POSTs a match request naming the member, with the user's department, and shows
        // "正在提交牽手請求" while it runs.
        String url = Urls.insertMatchRec.getValue();
        String deptNo = AppUtil.getDeptNo(getActivity());
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("empName", member.getEmpName());
        params.put("empNo", member.getEmpNo());
        params.put("deptNo", deptNo);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交牽手請求", true, RequestType.POST, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Success leaves only stateLayout visible, with "等待中", which a tap ignores; on
                // failure the layouts do not change.
                if (success) {
                    Toast.makeText(getActivity(), "牽手請求成功，等待對方同意！", Toast.LENGTH_SHORT).show();
                    qianLayout.setVisibility(View.GONE);
                    stateText.setText("等待中");
                    stateLayout.setVisibility(View.VISIBLE);
                    cancelLayout.setVisibility(View.GONE);
                }
            }
        });
        HttpRequestHelper.request(getActivity(), options);
    }

    /**
     * Renders the member field into every view, then decides which contact fields, buttons and
     * match layouts are visible; it must run after onCreateView has bound the views.
     */
    public void showMemberInfo() {
        // The praise icon turns blue only when the stored entry for memberEmpNo carries today's
        // date.
        List<PraiseInfo> praiseInfoList = new ArrayList<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        String jsonString = preferences.getString("AppConfig.praiseInfoList", "");
        String currentUserSex = AppUtil.getEmpSex(getActivity());
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // With nothing stored the icon is white; a stored but empty array leaves the icon as it
        // was.
        if (jsonString == null || "".equals(jsonString)) {
            praiseImg.setImageResource(R.drawable.zan_white);
        } else {
            praiseInfoList = JSON.parseArray(jsonString, PraiseInfo.class);
            // Each entry for another member sets white, and the first entry for memberEmpNo sets
            // the final colour and ends the loop.
            for (PraiseInfo praiseInfo : praiseInfoList) {
                if (memberEmpNo.equals(praiseInfo.getEmpNo())) {
                    Date praiseDate = praiseInfo.getPraiseDate();
                    if (sdf.format(currentDate).equals(sdf.format(praiseDate))) {
                        praiseImg.setImageResource(R.drawable.zan_blue);
                    } else {
                        praiseImg.setImageResource(R.drawable.zan_white);
                    }
                    break;
                } else {
                    praiseImg.setImageResource(R.drawable.zan_white);
                }
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // Removing a cover entry steps i back one place so the next element, now at the same
        // index, is checked too; [cover, cover, a] ends as [a]. A null list hides the gallery and
        // leaves imgList null.
        imgList = member.getImgList();
        if (imgList != null && imgList.size() > 0) {
            imgRecycler.setVisibility(View.VISIBLE);
            // cover images are left out of the gallery
            for (int i = 0; i < imgList.size(); i++) {
                if ("Y".equals(imgList.get(i).getIsCoverImg())) {
                    imgList.remove(i);
                    i--;
                }
            }
            imgAdapter.setNewData(imgList);
        } else {
            imgRecycler.setVisibility(View.GONE);
        }
        // Most of these defaults are replaced below; "未填寫" appears only where a later fallback
        // keeps it.
        String sex = "";
        String height = "";
        String house = "";
        String car = "";
        String marital = "";
        String child = "";
        String qqNo = "";
        String weChatNo = "";
        String trueName = "未填寫";
        String userSex = "未填寫";
        String ageRange = "未填寫";
        String heightRange = "未填寫";
        String degressRange = "未填寫";
        String incomeRange = "未填寫";
        String homeAddressRangeProvince = "";
        String homeAddressRangeCity = "";
        String interesting = "未填寫";
        Date bitrh = null;
        String homeProvince = "";
        String homeCity = "";
        String orgName = "未填寫";
        String mobilePhoneNo = "";
        String bloodTypeName = "未填寫";
        String selfHomeAddressProvince = "";
        String selfHomeAddressCity = "";
        String maritalName = "未填寫";
        String  childInfo = "未填寫";
        String houseInfo = "未填寫";
        String carInfo = "未填寫";
        String oneselfInfo = "";
        String isPersonalPublic = "未填寫";
        String lovedeclaration = "未填寫";
        // A missing name becomes an empty string, so the header then reads "number-".
        trueName = member.getEmpName() != null ? member.getEmpName() : "";
        String emp_no = member.getEmpNo() != null ? member.getEmpNo() : "";
        // A missing like flag counts as "N", which shows the empty heart and lets a like tap go
        // through.
        String isLike = member.getIsLike()!=null?member.getIsLike():"N";
        likeNum = member.getLikeNum() != null ? member.getLikeNum() : 0;
        oneselfInfo = member.getOneselfInfo() != null ? member.getOneselfInfo() : "暫未填寫";
        // Requirements come from the first DatingMateReq only; without one an empty DatingMateReq
        // is used, and its null fields turn into "未填寫".
        DatingMateReq datingCondition = new DatingMateReq();
        if (member.getDatingMateReqList() != null && member.getDatingMateReqList().size() > 0) {
            datingCondition = member.getDatingMateReqList().get(0);
        }
        ageRange = datingCondition.getAgeRange(); // 0-0表示不限
        // The range is "low-high" with 0 as an open end: "0-30" gives "30歲及以下", "25-0" gives
        // "25歲及以上", "28-28" gives "28歲", and "20-30" fits no branch and is shown as "20-30".
        if (ageRange != null && !"".equals(ageRange)) {
            String[] age2 = ageRange.split("-");
            if ("0".equals(age2[0]) && "0".equals(age2[1])) {
                ageRange = "不限";
            } else if ("0".equals(age2[0]) && !"0".equals(age2[1])) {
                ageRange = age2[1] + "歲及以下";
            } else if (!"0".equals(age2[0]) && "0".equals(age2[1])) {
                ageRange = age2[0] + "歲及以上";
            } else if (age2[0].equals(age2[1])) {
                ageRange = age2[0] + "歲";
            }
        } else {
            ageRange = "未填寫";
        }
        heightRange = datingCondition.getHeightRange(); // 0表示不限
        // Same rules in centimetres: "170-0" gives "170釐米及以上" and "0-0" gives "不限".
        if (heightRange != null && !"".equals(heightRange)) {
            String[] height2 = heightRange.split("-");
            if ("0".equals(height2[0]) && "0".equals(height2[1])) {
                heightRange = "不限";
            } else if ("0".equals(height2[0]) && !"0".equals(height2[1])) {
                heightRange = height2[1] + "釐米及以下";
            } else if (!"0".equals(height2[0]) && "0".equals(height2[1])) {
                heightRange = height2[0] + "釐米及以上";
            } else if (height2[0].equals(height2[1])) {
                heightRange = height2[0] + "釐米";
            }
        } else {
            heightRange = "未填寫";
        }
        degressRange = datingCondition.getEduRangeDesc();
        // Education uses description names with "不限" as the open end, so "本科-不限" gives "本科及以上".
        if (degressRange != null && !"".equals(degressRange)) {
            String[] degress2 = degressRange.split("-");
            if ("不限".equals(degress2[0]) && "不限".equals(degress2[1])) {
                degressRange = "不限";
            } else if ("不限".equals(degress2[0]) && !"不限".equals(degress2[1])) {
                degressRange = degress2[1] + "及以下";
            } else if (!"不限".equals(degress2[0]) && "不限".equals(degress2[1])) {
                degressRange = degress2[0] + "及以上";
            } else if (degress2[0].equals(degress2[1])) {
                degressRange = degress2[0];
            }
        } else {
            degressRange = "未填寫";
        }
        incomeRange = datingCondition.getIncomeRange();
        // Income follows the same 0 rules but adds no unit, so "0-5000" gives "5000及以下".
        if (incomeRange != null && !"".equals(incomeRange)) {
            String[] income2 = incomeRange.split("-");
            if ("0".equals(income2[0]) && "0".equals(income2[1])) {
                incomeRange = "不限";
            } else if ("0".equals(income2[0]) && !"0".equals(income2[1])) {
                incomeRange = income2[1] + "及以下";
            } else if (!"0".equals(income2[0]) && "0".equals(income2[1])) {
                incomeRange = income2[0] + "及以上";
            } else if (income2[0].equals(income2[1])) {
                incomeRange = income2[0];
            }
        } else {
            incomeRange = "未填寫";
        }
        // Province and city of the wanted partner's home, joined into one line further down.
        homeAddressRangeProvince = datingCondition.getHomeProvince() != null ? datingCondition.getHomeProvince() : "";
        homeAddressRangeCity =datingCondition.getHomeCity() != null ? datingCondition.getHomeCity() : "";
        house = datingCondition.getHouseInfoDesc() != null ? datingCondition.getHouseInfoDesc() : "未填寫";
        car = datingCondition.getCarInfoDesc() != null ? datingCondition.getCarInfoDesc() : "未填寫";
        marital = datingCondition.getMaritalStatusDesc() != null ? datingCondition.getMaritalStatusDesc() : "未填寫";
        child = datingCondition.getChildInfoDesc() != null ? datingCondition.getChildInfoDesc() : "未填寫";
        interesting = member.getIntresting() != null ? member.getIntresting() : "未填寫";
        sex = member.getSex() != null ? member.getSex() : "未填寫"; // 1-男 0-女
        bitrh = member.getDatBir();
        homeProvince = member.getOriginProvince() != null ? member.getOriginProvince() : "";
        homeCity = member.getOriginCity() != null ? member.getOriginCity() : "";
        // userSex holds the raw code here and becomes the display prefix for infoText below.
        userSex = sex;
        orgName = member.getOrgnizeName() != null ? member.getOrgnizeName() : "未填寫";
        mobilePhoneNo = member.getMobilePhone() != null ? member.getMobilePhone() : "";
        height = member.getHeight() != null ? member.getHeight().toString() : "未填寫";
        bloodTypeName = member.getBloodTypeName() != null ? member.getBloodTypeName() : "未填寫";
        String memberIncomeRange = member.getIncomeRange() != null ? member.getIncomeRange() : "";
        weChatNo = member.getWeChatNo() != null ? member.getWeChatNo() : "";
        qqNo = member.getQqNo() != null ? member.getQqNo() : "";
        selfHomeAddressProvince = member.getHomeProvince() != null ? member.getHomeProvince() : "";
        selfHomeAddressCity = member.getHomeCity() != null ? member.getHomeCity() : "";
        maritalName = member.getMaritalStatusName() != null ? member.getMaritalStatusName() : "未填寫";
        childInfo = member.getChildInfoName() != null ? member.getChildInfoName() : "未填寫";
        houseInfo = member.getHouseInfoName() != null ? member.getHouseInfoName() : "未填寫";
        carInfo = member.getCarInfoName() != null ? member.getCarInfoName() : "未填寫";
        lovedeclaration = member.getLoveDeclaration() != null ? member.getLoveDeclaration() : "未填寫";
        isPersonalPublic = member.getIsPersonalPublic() != null ? member.getIsPersonalPublic() : "未填寫";

        // The prefix ends in two spaces so an age can follow, as in "女  28歲"; an unknown code
        // gives an empty prefix.
        if("0".equals(userSex)){
            userSex="女  ";
        }else if("1".equals(userSex)){
            userSex="男  ";
        }else {
            userSex = "";
        }
        // Age is the year difference, minus one if this year's birthday has not come yet.
        int aage = 0;
        Calendar aCalendar = Calendar.getInstance();
        if(bitrh!=null){
            aCalendar.setTime(bitrh);
            int year = aCalendar.get(Calendar.YEAR);//年份
            aage = currentYear - year;
            int month = aCalendar.get(Calendar.MONTH);//月份
            int day = aCalendar.get(Calendar.DAY_OF_MONTH);//日期
            // Example: born in month 4, day 10, with currentMonth 2 and a year gap of 30; month 4
            // is after month 2, so the age shown is 29.
            if (month > currentMonth || (month == currentMonth && day > currentDay)) {
                aage--;
            }
        }
        // With no birth date the age stays 0 and nothing is appended.
        if(aage>0){
            userSex = userSex + aage + "歲";
        }

        // The cover image path wins over userImgPath; with neither, the bare download base URL is
        // loaded.
        String imgPath = this.member.getUserImgPath();
        String baseUrl = Urls.base.getBaseDownloadUrl();
        // When a cover is set, its path replaces imgPath even if that path is null.
        if(member.getCoverImgInfo()!=null) {
            imgPath = member.getCoverImgInfo().getImgUrl();
            baseUrl = baseUrl + imgPath;
        }else{
            if (imgPath != null && !"".equals(imgPath)) {
                baseUrl = baseUrl + imgPath;
            }
        }
        // The error image matches the member's sex; with a code other than "0" or "1" no load
        // starts and avatarImg keeps its current image.
        if("0".equals(member.getSex())){
            Glide.with(getContext())
                    .load(baseUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.user_female_large)
                    .into(avatarImg);
        }else if("1".equals(member.getSex())){
            Glide.with(getContext())
                    .load(baseUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.user_male_large)
                    .into(avatarImg);
        }
        // The header shows "number-name".
        nameText.setText(emp_no + "-" + trueName);
        infoText.setText(userSex);
        praiseCountText.setText(likeNum + "");

        // Only "Y" and "N" set the heart; any other string leaves its image unchanged.
        if("Y".equals(isLike)){
            likeImg.setImageResource(R.drawable.heart_red);
        }else if("N".equals(isLike)){
            likeImg.setImageResource(R.drawable.heart_empty);
        }
        // Leading spaces indent the first line of the paragraph texts.
        this.oneselfInfo.setText("        " + oneselfInfo);
        ageText.setText(ageRange);
        heightText.setText(heightRange);
        degreeText.setText(degressRange);
        incomeRangeText.setText(incomeRange);
        String myhomeAddress = homeAddressRangeProvince + homeAddressRangeCity;
        // "未填寫" when province and city are both empty; otherwise the city is dropped when it is
        // "不限", so "廣東" and "不限" give "廣東".
        homeAddressText.setText("".equals(myhomeAddress) ? "未填寫" : homeAddressRangeProvince + ("不限".equals(homeAddressRangeCity) ? "" : homeAddressRangeCity));
        this.houseInfo.setText(house);
        this.carInfo.setText(car);
        maritalInfo.setText(marital);
        this.childInfo.setText(child);
        mineInteresting.setText("        " + interesting);
        this.trueName.setText(trueName);
        // An unknown sex code leaves mineSex unchanged.
        if("0".equals(sex)){
            mineSex.setText("女");
        }else if("1".equals(sex)){
            mineSex.setText("男");
        }
        // The birth date uses a separate year-month-day format, and without one the field is left
        // unchanged.
        if (bitrh != null) {
            datBirth.setText(dateFormat.format(bitrh));
        }
        originAddress.setText("".equals(homeProvince + homeCity) ? "未填寫" : homeProvince + homeCity);
        orgnizeName.setText(orgName);
        mineHeight.setText(height);
        mineBloodType.setText(bloodTypeName);
        String min = "".equals(selfHomeAddressProvince + selfHomeAddressCity) ? "未填寫" : selfHomeAddressProvince + selfHomeAddressCity;
        mineHomeAddress.setText(min);
        mineMarital.setText(maritalName);
        mineChildInfo.setText(childInfo);
        mineHouseInfo.setText(houseInfo);
        mineCarInfo.setText(carInfo);
        mineLoveDeclaration.setText("        " + lovedeclaration);
        if("Y".equals(isPersonalPublic)){
            isPersonalPublicText.setText("是");
        }else {
            isPersonalPublicText.setText("否");
        }

        // With an authority record its status controls the contact fields: "Y" shows them in full,
        // "N" hides them and lets the user ask again, and any other status hides them and marks a
        // request as already sent.
        if (member.getDatAuthority() != null) {
            // With auNum 3 and any status but "W", only the action button is hidden; the contact
            // fields and applyState are not touched here.
            if (member.getDatAuthority().getAuNum() == 3 && !"W".equals(member.getDatAuthority().getStatus())) {
                actionButton.setVisibility(View.GONE);
            } else {
                // Access granted: real values, or "暫無數據" when empty, and applyState 1 so the
                // button sends nothing.
                if ("Y".equals(member.getDatAuthority().getStatus())) {
                    setContactVisibility(1);
                    qqNoText.setText(qqNo.equals("") ? "暫無數據" : qqNo);
                    weChatNoText.setText(weChatNo.equals("") ? "暫無數據" : weChatNo);
                    mobilePhone.setText(mobilePhoneNo.equals("") ? "暫無數據" : mobilePhoneNo);
                    String myincomeRange = member.getIncomeRange()!=null?member.getIncomeRange():"";
                    mineIncomeRange.setText(!"".equals(myincomeRange) ? myincomeRange : "暫無數據");
                    applyState = 1;
                } else if ("N".equals(member.getDatAuthority().getStatus())) {
                    if (qqNo != null && !"".equals(qqNo)) {
                        qqNoText.setText("");
                        qqNoImg.setVisibility(View.VISIBLE);
                    } else {
                        qqNoText.setText("暫無數據");
                        qqNoImg.setVisibility(View.GONE);
                    }
                    if (weChatNo != null && !"".equals(weChatNo)) {
                        weChatNoText.setText("");
                        weChatNoImg.setVisibility(View.VISIBLE);
                    } else {
                        weChatNoText.setText("暫無數據");
                        weChatNoImg.setVisibility(View.GONE);
                    }
                    if (mobilePhoneNo != null && !"".equals(mobilePhoneNo)) {
                        mobilePhone.setText("");
                        mobilePhoneImg.setVisibility(View.VISIBLE);
                    } else {
                        mobilePhone.setText("暫無數據");
                        mobilePhoneImg.setVisibility(View.GONE);
                    }
                    String inRange = member.getIncomeRange()!=null?member.getIncomeRange():"";
                    if (inRange != null && !"".equals(inRange)) {
                        mineIncomeRange.setText("");
                        mineIncomeRangeImg.setVisibility(View.VISIBLE);
                    } else {
                        mineIncomeRange.setText("暫無數據");
                        mineIncomeRangeImg.setVisibility(View.GONE);
                    }
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText("請求查看私密信息");
                    applyState = 0;
                } else {
                    // Any other status, such as "W": fields hidden as above, and the button is
                    // blue and locked at applyState 1.
                    if (qqNo != null && !"".equals(qqNo)) {
                        qqNoText.setText("");
                        qqNoImg.setVisibility(View.VISIBLE);
                    } else {
                        qqNoText.setText("暫無數據");
                        qqNoImg.setVisibility(View.GONE);
                    }
                    if (weChatNo != null && !"".equals(weChatNo)) {
                        weChatNoText.setText("");
                        weChatNoImg.setVisibility(View.VISIBLE);
                    } else {
                        weChatNoText.setText("暫無數據");
                        weChatNoImg.setVisibility(View.GONE);
                    }
                    if (mobilePhoneNo != null && !"".equals(mobilePhoneNo)) {
                        mobilePhone.setText("");
                        mobilePhoneImg.setVisibility(View.VISIBLE);
                    } else {
                        mobilePhone.setText("暫無數據");
                        mobilePhoneImg.setVisibility(View.GONE);
                    }
                    String inRange = member.getIncomeRange()!=null?member.getIncomeRange():"";
                    if (inRange != null && !"".equals(inRange)) {
                        mineIncomeRange.setText("");
                        mineIncomeRangeImg.setVisibility(View.VISIBLE);
                    } else {
                        mineIncomeRange.setText("暫無數據");
                        mineIncomeRangeImg.setVisibility(View.GONE);
                    }
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText("已發起私密請求");
                    actionButton.setBackgroundColor(Color.BLUE);
                    applyState = 1;
                }
            }
        } else {
            // Without an authority record the user's own profile shows every contact value in
            // full.
            if (emp_no.equals(AppUtil.getUserNo(getActivity()))) {
                setContactVisibility(1);
                qqNoText.setText("".equals(qqNo) ? "暫無數據" : qqNo);
                weChatNoText.setText("".equals(weChatNo) ? "暫無數據" : weChatNo);
                mobilePhone.setText("".equals(mobilePhoneNo) ? "暫無數據" : mobilePhoneNo);
                mineIncomeRange.setText(!"".equals(memberIncomeRange) ? memberIncomeRange : "暫無數據");
                applyState = 1;
            } else {
                // For others, each non-empty field is hidden behind a lock icon, and the button
                // shows only if at least one field is hidden. With only a phone number, the phone
                // icon and the button show; with none, all fields read "暫無數據" and there is no
                // button.
                boolean isNeedViewPermission = false;
                if (qqNo != null && !"".equals(qqNo)) {
                    qqNoText.setText("");
                    qqNoImg.setVisibility(View.VISIBLE);
                    isNeedViewPermission = true;
                } else {
                    qqNoText.setText("暫無數據");
                    qqNoImg.setVisibility(View.GONE);
                }
                if (weChatNo != null && !"".equals(weChatNo)) {
                    weChatNoText.setText("");
                    weChatNoImg.setVisibility(View.VISIBLE);
                    isNeedViewPermission = true;
                } else {
                    weChatNoText.setText("暫無數據");
                    weChatNoImg.setVisibility(View.GONE);
                }
                if (mobilePhoneNo != null && !"".equals(mobilePhoneNo)) {
                    mobilePhone.setText("");
                    mobilePhoneImg.setVisibility(View.VISIBLE);
                    isNeedViewPermission = true;
                } else {
                    mobilePhone.setText("暫無數據");
                    mobilePhoneImg.setVisibility(View.GONE);
                }
                if (memberIncomeRange != null && !"".equals(memberIncomeRange)) {
                    mineIncomeRange.setText("");
                    mineIncomeRangeImg.setVisibility(View.VISIBLE);
                    isNeedViewPermission = true;
                } else {
                    mineIncomeRange.setText("暫無數據");
                    mineIncomeRangeImg.setVisibility(View.GONE);
                }
                if(isNeedViewPermission){
                    actionButton.setText("請求查看私密信息");
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
                applyState = 0;
            }
        }


        // A marital status of "1" for the signed-in user hides every match, chat and like control
        // and the action button.
        String maritalStatus = AppUtil.getMaritalStatus(getActivity());
        if (!"1".equals(maritalStatus)) {
            toChatButton.setVisibility(View.VISIBLE);
            String currentEmpSex = currentUserSex;
            // Same-sex profiles hide the match layouts, the chat layout and the like control, even
            // though toChatButton was just made visible.
            if (currentEmpSex.equals(member.getSex())) {
                qianLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                toChatLayout.setVisibility(View.GONE);
                likeLayout.setVisibility(View.GONE);
            } else {
                // DatMyFollower is checked first; DatFollower is read only when DatMyFollower is
                // null.
                if (member.getDatMyFollower() != null && !"".equals(member.getDatMyFollower())) {
                    // "W" on this record shows qianLayout with cancelLayout, which the qianLayout
                    // listener reads as an incoming request to accept or reject; "X" offers a new
                    // request, and an unknown status leaves the layouts as they were.
                    if ("W".equals(member.getDatMyFollower().getStatus())) {
                        qianLayout.setVisibility(View.VISIBLE);
                        stateLayout.setVisibility(View.GONE);
                        cancelLayout.setVisibility(View.VISIBLE);
                    } else if ("Y".equals(member.getDatMyFollower().getStatus())) {
                        qianLayout.setVisibility(View.GONE);
                        stateLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.GONE);
                        stateText.setText("分手");
                    } else if ("N".equals(member.getDatMyFollower().getStatus())) {
                        qianLayout.setVisibility(View.GONE);
                        stateLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.GONE);
                        stateText.setText("已拒絕");
                    } else if ("X".equals(member.getDatMyFollower().getStatus())) {
                        qianLayout.setVisibility(View.VISIBLE);
                        stateLayout.setVisibility(View.GONE);
                        cancelLayout.setVisibility(View.GONE);
                    }
                } else if (member.getDatFollower() != null && !"".equals(member.getDatFollower())) {
                    // "W" here shows "等待中"; "Y", "N" and "X" match the DatMyFollower branch except
                    // that nothing here offers accept or reject.
                    if ("W".equals(member.getDatFollower().getStatus())) {
                        qianLayout.setVisibility(View.GONE);
                        stateText.setText("等待中");
                        stateLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.GONE);
                    } else if ("Y".equals(member.getDatFollower().getStatus())) {
                        qianLayout.setVisibility(View.GONE);
                        stateText.setText("分手");
                        stateLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.GONE);
                    } else if ("N".equals(member.getDatFollower().getStatus())) {
                        qianLayout.setVisibility(View.GONE);
                        stateText.setText("已拒絕");
                        stateLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.GONE);
                    } else if ("X".equals(member.getDatFollower().getStatus())) {
                        qianLayout.setVisibility(View.VISIBLE);
                        stateLayout.setVisibility(View.GONE);
                        cancelLayout.setVisibility(View.GONE);
                    }
                } else {
                    // With no follower record at all, only a new match request is offered.
                    qianLayout.setVisibility(View.VISIBLE);
                    stateLayout.setVisibility(View.GONE);
                    cancelLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Marital status "1": all match, chat and like controls and the action button stay
            // hidden, whatever the authority branch chose above.
            qianLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            toChatLayout.setVisibility(View.GONE);
            likeLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
    }
}
