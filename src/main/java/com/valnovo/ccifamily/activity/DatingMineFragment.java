/*
 * Shows and edits the logged-in user's dating profile. loadMember fetches the member by employee
 * number, replaces the shared member field and posts showMemberInfo, then loadDatingActivity,
 * which renders every text view, the avatar and the photo gallery adapter. Section buttons open
 * the edit activity with a scroll type. Photos go through the gallery adapter, while the cover
 * image is picked from a popup and uploaded in onActivityResult. Whenever the adapter reports a
 * new attachment group number, saveDatingMember posts the whole member back and re-renders from
 * the server's copy. member, affixGroupNo and giftState are shared between these callbacks and the
 * click handlers.
 */
package com.valnovo.ccifamily.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.activity.fragment.DatingGiftFragment;
import com.valnovo.ccifamily.activity.fragment.DatingInfoEditFragment;
import com.valnovo.ccifamily.adapter.DatingMineFileAdapter;
import com.valnovo.ccifamily.bean.DatingActivity;
import com.valnovo.ccifamily.bean.DatingMateReq;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.ImgInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.UploadRequest;
import com.valnovo.ccifamily.view.RecyclerViewForScrollView;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDatingFileAdapter;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;
import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DatingMineFragment extends BaseFragment {
    /**
     * Cached host activity, set in onCreate. It serves as the context for intents, HTTP builders,
     * Glide and the popup.
     */
    FragmentActivity activity;

    /**
     * Starts as an empty DatingMember so rendering and null checks never meet a null before the
     * first response. Each successful load or save replaces it wholesale.
     */
    DatingMember member;
    private DatingActivity datingActivity;
    /**
     * Attachment group number of the member's photos; the empty string means no group yet. It is
     * refreshed from member.getImgGroupNo() in showMemberInfo and onActivityResult, and from the
     * adapter's callback.
     */
    String affixGroupNo;

    /**
     * Kept in a field so the popup's button listeners can dismiss it.
     */
    private PopupWindow popupWindow;

    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView completeRateView;
    private TextView praiseCountView;
    private TextView giftApplyView;
    private TextView mineInfoBtn;
    RecyclerViewForScrollView imageList;
    private TextView imgNumView;
    private TextView oneselfInfoBtn;
    private TextView oneselfInfoView;
    private TextView partnerRequirementBtn;
    private TextView ageView;
    private TextView heightRangeView;
    private TextView educationView;
    private TextView incomeRangeView;
    private TextView homeAddressView;
    private TextView houseInfoView;
    private TextView carInfoView;
    private TextView maritalInfoView;
    private TextView childInfoView;
    private TextView interestingBtn;
    private TextView interestingView;
    private TextView basicInfoBtn;
    private TextView trueNameView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView originAddressView;
    private TextView organizeNameView;
    private TextView mobilePhoneView;
    private TextView mineHeightView;
    private TextView mineBloodTypeView;
    private TextView mineIncomeRangeView;
    private TextView weChatView;
    private TextView qqView;
    private TextView mineHomeAddressView;
    private TextView mineMaritalView;
    private TextView mineChildInfoView;
    private TextView mineHouseInfoView;
    private TextView mineCarInfoView;
    private TextView mineLoveDeclarationView;
    private TextView isPersonalPublicView;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. Response callbacks post view updates through it.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("我的");
        activity = getActivity();
        member = new DatingMember();
        datingActivity = new DatingActivity();
        affixGroupNo = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_mine, container, false);
        avatarView = (RoundedImageView) view.findViewById(R.id.mine_img);
        nameView = (TextView) view.findViewById(R.id.mine_name);
        completeRateView = (TextView) view.findViewById(R.id.complete_rate);
        praiseCountView = (TextView) view.findViewById(R.id.mine_praise_count);
        giftApplyView = (TextView) view.findViewById(R.id.gift_apply_for);
        mineInfoBtn = (TextView) view.findViewById(R.id.mine_info_btn);

        imageList = (RecyclerViewForScrollView) view.findViewById(R.id.upload_image);
        imgNumView = (TextView) view.findViewById(R.id.img_num);

        oneselfInfoBtn = (TextView) view.findViewById(R.id.oneself_info_btn);
        oneselfInfoView = (TextView) view.findViewById(R.id.oneself_info);

        partnerRequirementBtn = (TextView) view.findViewById(R.id.partner_requirment_btn);
        ageView = (TextView) view.findViewById(R.id.age);
        heightRangeView = (TextView) view.findViewById(R.id.height);
        educationView = (TextView) view.findViewById(R.id.degress);
        incomeRangeView = (TextView) view.findViewById(R.id.income_range);
        homeAddressView = (TextView) view.findViewById(R.id.home_address);
        houseInfoView = (TextView) view.findViewById(R.id.house_info);
        carInfoView = (TextView) view.findViewById(R.id.car_info);
        maritalInfoView = (TextView) view.findViewById(R.id.marital_info);
        childInfoView = (TextView) view.findViewById(R.id.child_info);

        interestingBtn = (TextView) view.findViewById(R.id.intresting_btn);
        interestingView = (TextView) view.findViewById(R.id.mine_intresting);

        basicInfoBtn = (TextView) view.findViewById(R.id.mine_basic_btn);
        trueNameView = (TextView) view.findViewById(R.id.true_name);
        sexView = (TextView) view.findViewById(R.id.mine_sex);
        birthdayView = (TextView) view.findViewById(R.id.dat_bir);
        originAddressView = (TextView) view.findViewById(R.id.origin_address);
        organizeNameView = (TextView) view.findViewById(R.id.orgnize_name);
        mobilePhoneView = (TextView) view.findViewById(R.id.mobile_phone);
        mineHeightView = (TextView) view.findViewById(R.id.mine_height);
        mineBloodTypeView = (TextView) view.findViewById(R.id.mine_blood_type);
        mineIncomeRangeView = (TextView) view.findViewById(R.id.mine_income_range);
        weChatView = (TextView) view.findViewById(R.id.we_chat_no);
        qqView = (TextView) view.findViewById(R.id.qq_no);
        mineHomeAddressView = (TextView) view.findViewById(R.id.mine_home_address);
        mineMaritalView = (TextView) view.findViewById(R.id.mine_marital);
        mineChildInfoView = (TextView) view.findViewById(R.id.mine_child_info);
        mineHouseInfoView = (TextView) view.findViewById(R.id.mine_house_info);
        mineCarInfoView = (TextView) view.findViewById(R.id.mine_car_info);
        mineLoveDeclarationView = (TextView) view.findViewById(R.id.mine_love_declaration);
        isPersonalPublicView = (TextView) view.findViewById(R.id.is_personal_public);

        // Passes giftState, which stays null until loadDatingActivity's response sets it.
        giftApplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DatingGiftActivity.class);
                intent.putExtra(DatingGiftFragment.class.getSimpleName() + ".state",giftState);
                startActivity(intent);
            }
        });

        // The five section buttons all open DatingInfoEditActivity and differ only in the
        // scrollType extra: basic "5", interests "4", partner requirements "3", self introduction
        // "2", profile "1".
        basicInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DatingInfoEditActivity.class);
                intent.putExtra(DatingInfoEditFragment.class.getSimpleName() + ".scrollType","5");
                startActivity(intent);
            }
        });

        interestingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DatingInfoEditActivity.class);
                intent.putExtra(DatingInfoEditFragment.class.getSimpleName() + ".scrollType","4");
                startActivity(intent);
            }
        });

        partnerRequirementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DatingInfoEditActivity.class);
                intent.putExtra(DatingInfoEditFragment.class.getSimpleName() + ".scrollType","3");
                startActivity(intent);
            }
        });

        oneselfInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DatingInfoEditActivity.class);
                intent.putExtra(DatingInfoEditFragment.class.getSimpleName() + ".scrollType","2");
                startActivity(intent);
            }
        });

        mineInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DatingInfoEditActivity.class);
                intent.putExtra(DatingInfoEditFragment.class.getSimpleName() + ".scrollType","1");
                startActivity(intent);
            }
        });

        // Horizontal with reverseLayout true, so items are laid out starting from the right-hand
        // end.
        imageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
        // The item count changes as photos are uploaded and deleted.
        imageList.setHasFixedSize(false);
        // The adapter starts empty and is wired to the member image upload, query and delete
        // endpoints, with keyword "dating" and media type "photo".
        DatingMineFileAdapter fileAdapter = new DatingMineFileAdapter(this,
                activity, new ArrayList<>());
        fileAdapter.setUploadImgUrl(Urls.uploadDatingMemberImgs.getValue());
        fileAdapter.setQueryImgUrl(Urls.queryDatingMemberImgs.getValue());
        fileAdapter.setDeleteImgUrl(Urls.deleteDatingMemberImgs.getValue());
        fileAdapter.setKeyword("dating");
        fileAdapter.setMediaType("photo");
        // A newly assigned group number is copied onto the member only when the member has none,
        // so an existing group number is never overwritten. The member is then saved in every
        // case, and the save's response re-renders the profile.
        fileAdapter.setOnAffixNoChanged(new BaseDatingFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged(String newAffixNo) {
                DatingMineFragment.this.affixGroupNo = newAffixNo;
                if(member.getImgGroupNo() == null || member.getImgGroupNo().equals("")){
                    member.setImgGroupNo(affixGroupNo);
                }
                saveDatingMember();
            }
        });
        imageList.setAdapter(fileAdapter);
        ((DatingMineFileAdapter) imageList.getAdapter()).setEdit();
        ((DatingMineFileAdapter) imageList.getAdapter()).setDatingListener(new BaseDatingFileAdapter.DatingListener() {
            // Both callbacks write the count over a fixed 12, for example 3 attachments show
            // "3/12".
            @Override
            public void onQuery(int attachSize, List<FileBean> fileBeans) {
                imgNumView.setText(attachSize+"/12");
            }

            @Override
            public void onDelete(int attachSize, List<FileBean> fileBeans) {
                imgNumView.setText(attachSize+"/12");
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker();
            }
        });

        // onResume runs after this too, so both requests go out twice on first display. Each
        // successful loadMember also triggers loadDatingActivity again.
        loadMember();
        loadDatingActivity();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMember();
        loadDatingActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled picker, is ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Code 233 with data is read as a picker result: the paths come from SELECTED_PHOTOS and
        // the tag is whatever showImagePicker gave the builder.
        if (requestCode == 233 && data != null) {
            List<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            String tag = data.getStringExtra("tag");
            int size = photoPaths.size();
            File[] files = new File[size];
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);
                files[i] = new File(path);
            }
            // Picked from the avatar popup: replace the current cover image
            if ("DatingMineFragment.coverimg".equals(tag)) {
                // The member's group number takes precedence over the field, so old covers are
                // looked up in the group the server reports.
                if (member.getImgGroupNo() != null) {
                    affixGroupNo = member.getImgGroupNo();
                }
                // Old covers are removed only when a group exists. Each image flagged "Y" gets its
                // own delete request keyed by its imgInfoId.
                if (affixGroupNo != null && !affixGroupNo.equals("")) {
                    List<ImgInfo> imgInfos = member.getImgList();
                    ImgInfo imgInfo = new ImgInfo();
                    if (imgInfos != null && imgInfos.size() > 0) {
                        for (ImgInfo img : imgInfos) {
                            if ("Y".equals(img.getIsCoverImg())) {
                                HttpRequestHelper.HttpRequestBuilder reqBuilder0 = new HttpRequestHelper.HttpRequestBuilder(activity);
                                reqBuilder0.post();
                                reqBuilder0.url(Urls.deleteDatingMemberImgs.getValue());
                                reqBuilder0.addParam("keyword", img.getImgInfoId());
                                reqBuilder0.token(AppUtil.getToken(activity));
                                reqBuilder0.setCallback(new DatingMineEmptyCallback(this));
                                reqBuilder0.execute();
                            }
                        }
                    }
                }
                // With no group, affixGroupNo is sent as the empty string. isCoverImg "Y" marks
                // the uploaded file as the new cover.
                HashMap<String, Object> params = new HashMap<>();
                params.put("affixGroupNo", affixGroupNo);
                params.put("keyword", "dating");
                params.put("isCoverImg", "Y");
                FileUploadUtil.upload(activity, new UploadRequest(
                        Urls.uploadDatingMemberImgs.getValue(), files, params, AppUtil.getToken(activity), new DatingMineAffixCallback(this)));
            } else {
                // Any other tag goes to the gallery adapter as ordinary photos, and only when at
                // least one path was returned.
                if (size > 0) {
                    ((DatingMineFileAdapter) imageList.getAdapter()).upload(files);
                }
            }

        }
        // Code 19 uploads the fixed file temp.jpg from the external storage root through the
        // adapter. This branch does not read data.
        if (requestCode == 19) {
            File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) imageList.getAdapter()).upload(new File[]{f});
        }
    }

    /**
     * Sends the whole member as {"datingMember": ...} to the update endpoint with the user's token
     * and a loading indicator. On success the member is replaced by the server's copy and
     * re-rendered; either way a toast is shown through MainActivity.instance.
     */
    public void saveDatingMember(){
        final Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject dataJson = new JSONObject();
        // The member is serialised with Gson so dates use the yyyy-MM-dd'T'HH:mm:ss pattern. It is
        // then re-parsed into a fastjson value so it can sit inside the fastjson request object.
        Object jsonObject = JSON.parse(gson.toJsonTree(member).getAsJsonObject().toString());
        dataJson.put("datingMember", jsonObject);
        HttpRequestHelper.HttpRequestBuilder reqBuilder = new HttpRequestHelper.HttpRequestBuilder(activity);
        reqBuilder.post();
        reqBuilder.url(Urls.updateDatingMember.getValue());
        reqBuilder.token(AppUtil.getToken(activity));
        reqBuilder.jsonBody(dataJson.toJSONString());
        reqBuilder.showLoading();
        reqBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean issuccess, String result, HttpJsonAsyncOptions options) {
                        if (issuccess) {
                            JSONObject jsonObject1 = JSON.parseObject(result);
                            String datingMemberStr = jsonObject1.getString("datingMember");
                            // The response is parsed with fastjson, not the pattern-configured
                            // Gson the load methods use, so that pattern plays no part here.
                            member = JSON.parseObject(datingMemberStr, DatingMember.class);
                            Toast.makeText(MainActivity.instance, "保存成功", Toast.LENGTH_SHORT).show();
                            // Rendering is posted through the handler so views are touched on the
                            // handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showMemberInfo();
                                }
                            });
                        } else {
                            Toast.makeText(MainActivity.instance, "保存失敗", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        reqBuilder.execute();
    }

    /**
     * Turns the current member into display strings, with "未填寫" for most missing values, and
     * writes every profile view. It also points the gallery adapter at the member's group and
     * loads the avatar.
     */
    public void showMemberInfo() {
        List<ImgInfo> imgInfos = member.getImgList();
        String imgUrl = Urls.base.getBaseDownloadUrl();
        if (member.getImgGroupNo() != null) {
            affixGroupNo = member.getImgGroupNo();
        }
        String name = member.getEmpName() == null ? "" : member.getEmpName();

        String empNo = member.getEmpNo() == null ? "" : (member.getEmpNo()) + "";
        // The fraction moves two decimal places and is truncated by intValue: 0.856 becomes "85%"
        // and 1 becomes "100%". A null rate shows "未維護".
        String completeRate = member.getCompleteRate() == null ? "未維護" : new BigDecimal(String.valueOf(member.getCompleteRate())).movePointRight(2).intValue() + "%";
        String praiseCount = member.getLikeNum() == null ? "0" : (member.getLikeNum()) + "";
        String oneselfInfo = member.getOneselfInfo() == null ? "" : member.getOneselfInfo();
        // Only the first partner requirement entry is shown. An empty DatingMateReq stands in when
        // the list is null or empty, so the getters below never dereference null.
        DatingMateReq datingMateReq = new DatingMateReq();
        if (member.getDatingMateReqList() != null
                && member.getDatingMateReqList().size() > 0) {
            datingMateReq = member.getDatingMateReqList().get(0);
        }

        // Ranges are "min-max" strings in which "0" marks an open end. "0-0" shows "不限", "0-30"
        // uses the upper bound with an "or below" suffix, "25-0" uses the lower bound with an "or
        // above" suffix, and "28-28" uses the single value. A range such as "25-30" matches no
        // branch and is shown as is.
        String ageRange;
        ageRange = datingMateReq.getAgeRange();
        if (ageRange != null && !"".equals(ageRange)) {
            String[] split = ageRange.split("-");
            if ("0".equals(split[0]) && "0".equals(split[1])) {
                ageRange = "不限";
            } else if ("0".equals(split[0]) && !"0".equals(split[1])) {
                ageRange = UiHelper.appendTwo(new StringBuilder(), split[1], "歲及以下");
            } else if (!"0".equals(split[0]) && "0".equals(split[1])) {
                ageRange = UiHelper.appendTwo(new StringBuilder(), split[0], "歲及以上");
            } else if (split[0].equals(split[1])) {
                ageRange = UiHelper.appendTwo(new StringBuilder(), split[0], "歲");
            }
        } else {
            ageRange = "未填寫";
        }

        // Same "0"-as-open-end scheme as age, with centimetre suffixes.
        String heightRange = datingMateReq.getHeightRange();
        if (heightRange != null && !"".equals(heightRange)) {
            String[] split = heightRange.split("-");
            if ("0".equals(split[0]) && "0".equals(split[1])) {
                heightRange = "不限";
            } else if ("0".equals(split[0]) && !"0".equals(split[1])) {
                heightRange = UiHelper.appendTwo(new StringBuilder(), split[1], "釐米及以下");
            } else if (!"0".equals(split[0]) && "0".equals(split[1])) {
                heightRange = UiHelper.appendTwo(new StringBuilder(), split[0], "釐米及以上");
            } else if (split[0].equals(split[1])) {
                heightRange = UiHelper.appendTwo(new StringBuilder(), split[0], "釐米");
            }
        } else {
            heightRange = "未填寫";
        }

        // Education uses "不限" rather than "0" as the open-end marker. Equal ends show just that
        // level.
        String educationDesc = datingMateReq.getEduRangeDesc();
        if (educationDesc != null && !"".equals(educationDesc)) {
            String[] split = educationDesc.split("-");
            if ("不限".equals(split[0]) && "不限".equals(split[1])) {
                educationDesc = "不限";
            } else if ("不限".equals(split[0]) && !"不限".equals(split[1])) {
                educationDesc = UiHelper.appendTwo(new StringBuilder(), split[1], "及以下");
            } else if (!"不限".equals(split[0]) && "不限".equals(split[1])) {
                educationDesc = UiHelper.appendTwo(new StringBuilder(), split[0], "及以上");
            } else if (split[0].equals(split[1])) {
                educationDesc = split[0];
            }
        } else {
            educationDesc = "未填寫";
        }

        // Same "0" scheme as age with unit-less suffixes. Equal ends show the bare value.
        String incomeRange = datingMateReq.getIncomeRange();
        if (incomeRange != null && !"".equals(incomeRange)) {
            String[] split = incomeRange.split("-");
            if ("0".equals(split[0]) && "0".equals(split[1])) {
                incomeRange = "不限";
            } else if ("0".equals(split[0]) && !"0".equals(split[1])) {
                incomeRange = UiHelper.appendTwo(new StringBuilder(), split[1], "及以下");
            } else if (!"0".equals(split[0]) && "0".equals(split[1])) {
                incomeRange = UiHelper.appendTwo(new StringBuilder(), split[0], "及以上");
            } else if (split[0].equals(split[1])) {
                incomeRange = split[0];
            }
        } else {
            incomeRange = "未填寫";
        }

        // Province and city default to "", not "未填寫", because they are joined at the address view,
        // where a city of "不限" is dropped.
        String homeProvince = datingMateReq.getHomeProvince() != null ? datingMateReq.getHomeProvince() : "";
        String homeCity = datingMateReq.getHomeCity() != null ? datingMateReq.getHomeCity() : "";
        String houseInfoDesc = datingMateReq.getHouseInfoDesc() != null ? datingMateReq.getHouseInfoDesc() : "未填寫";
        String carInfoDesc = datingMateReq.getCarInfoDesc() != null ? datingMateReq.getCarInfoDesc() : "未填寫";
        String maritalInfoDesc = datingMateReq.getMaritalStatusDesc() != null ? datingMateReq.getMaritalStatusDesc() : "未填寫";
        String childInfoDesc = datingMateReq.getChildInfoDesc() != null ? datingMateReq.getChildInfoDesc() : "未填寫";
        String intresting = member.getIntresting() != null ? member.getIntresting() : "未填寫";

        String sex = member.getSex() != null ? member.getSex() : "未填寫";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date datBir = member.getDatBir();
        String originProvince = member.getOriginProvince() != null ? member.getOriginProvince() : "未填寫";
        String originCity = member.getOriginCity() != null ? member.getOriginCity() : "未填寫";
        String orgnizeName = member.getOrgnizeName() != null ? member.getOrgnizeName() : "未填寫";
        String mobilePhone = member.getMobilePhone() != null ? member.getMobilePhone() : "未填寫";
        String height = member.getHeight() != null ? member.getHeight().toString() : "未填寫";
        String bloodTypeName = member.getBloodTypeName() != null ? member.getBloodTypeName() : "未填寫";
        String incomeRangeNameName = member.getIncomeRange() != null ? member.getIncomeRange() : "未填寫";
        String weChatNo = member.getWeChatNo() != null ? member.getWeChatNo() : "未填寫";
        String qqNo = member.getQqNo() != null ? member.getQqNo() : "未填寫";
        String homeProvinceName = member.getHomeProvince() != null ? member.getHomeProvince() : "未填寫";
        String homeCityName = member.getHomeCity() != null ? member.getHomeCity() : "未填寫";
        String maritalStatusName = member.getMaritalStatusName() != null ? member.getMaritalStatusName() : "未填寫";
        String childInfoName = member.getChildInfoName() != null ? member.getChildInfoName() : "未填寫";
        String houseInfoName = member.getHouseInfoName() != null ? member.getHouseInfoName() : "未填寫";
        String carInfoName = member.getCarInfoName() != null ? member.getCarInfoName() : "未填寫";
        String loveDeclaration = member.getLoveDeclaration() != null ? member.getLoveDeclaration() : "未填寫";
        String isPersonalPublic = member.getIsPersonalPublic() != null ? member.getIsPersonalPublic() : "未填寫";

        // With images present, the avatar URL is the base download URL plus the cover image's
        // path, if there is a cover. With no images, userImgPath is used instead.
        if(imgInfos != null && imgInfos.size() >0){
            if(member.getCoverImgInfo() != null){
                imgUrl = imgUrl+member.getCoverImgInfo().getImgUrl();
            }
        }else if(member.getUserImgPath() != null){
            imgUrl = imgUrl+member.getUserImgPath();
        }
        // The avatar is loaded only for sex "0" or "1", each with its own error drawable. Any
        // other sex value leaves the avatar as it was.
        if(member.getCoverImgInfo() != null || member.getUserImgPath() != null){
            if ("0".equals(member.getSex())) {
                Glide.with(activity).load(Uri.parse(imgUrl))
                        .error(R.drawable.user_female_large).into(avatarView);
            } else if ("1".equals(member.getSex())) {
                Glide.with(activity).load(Uri.parse(imgUrl))
                        .error(R.drawable.user_male_large).into(avatarView);
            }
        }
        // The adapter receives a group number only when it is non-empty, so a member without
        // photos leaves the adapter's previous group in place.
        if(affixGroupNo != null && !affixGroupNo.equals("")){
            ((DatingMineFileAdapter) imageList.getAdapter()).setAffixNo(affixGroupNo);
        }

        // Shown as "empNo-name"; missing parts become empty strings, so the dash always appears.
        nameView.setText(empNo + "-" + name);
        completeRateView.setText(completeRate);
        praiseCountView.setText(praiseCount);
        UiHelper.setConcatText("        ", oneselfInfo, oneselfInfoView);
        ageView.setText(ageRange);
        heightRangeView.setText(heightRange);
        educationView.setText(educationDesc);
        incomeRangeView.setText(incomeRange);
        UiHelper.appendAndSetTextView(UiHelper.newBuilderFromString(homeProvince), "不限".equals(homeCity) ? "" : homeCity, homeAddressView);
        houseInfoView.setText(houseInfoDesc);
        carInfoView.setText(carInfoDesc);
        maritalInfoView.setText(maritalInfoDesc);
        childInfoView.setText(childInfoDesc);
        UiHelper.setConcatText("        ", intresting, interestingView);

        trueNameView.setText(name);
        // Only "0" and "1" map to a label. The "未填寫" fallback matches neither, so the view keeps
        // its previous text.
        if("0".equals(sex)){
            sexView.setText("女");
        }else if("1".equals(sex)){
            sexView.setText("男");
        }
        // With no birth date the view keeps its previous text.
        if(datBir != null){
            birthdayView.setText(simpleDateFormat.format(datBir));
        }
        UiHelper.setConcatText(originProvince, originCity, originAddressView);
        organizeNameView.setText(orgnizeName);
        mobilePhoneView.setText(mobilePhone);
        mineHeightView.setText(height);
        mineBloodTypeView.setText(bloodTypeName);
        mineIncomeRangeView.setText(incomeRangeNameName);
        weChatView.setText(weChatNo);
        qqView.setText(qqNo);
        UiHelper.setConcatText(homeProvinceName, homeCityName, mineHomeAddressView);
        mineMaritalView.setText(maritalStatusName);
        mineChildInfoView.setText(childInfoName);
        mineHouseInfoView.setText(houseInfoName);
        mineCarInfoView.setText(carInfoName);
        // Eight leading spaces indent the declaration.
        mineLoveDeclarationView.setText("        "+loveDeclaration);
        // Only "Y" shows "是"; null, which becomes "未填寫", and every other value show "否".
        if("Y".equals(isPersonalPublic)){
            isPersonalPublicView.setText("是");
        }else {
            isPersonalPublicView.setText("否");
        }
    }

    /**
     * Runs only when a group number exists. It fetches the group's file list and loads each entry
     * flagged "Y" into the avatar. Glide cancels an earlier request on the same view, so with
     * several flagged entries the last one started is the one that shows.
     */
    public void loadCoverImage(){
        if(affixGroupNo != null && !affixGroupNo.equals("")){
            HttpRequestHelper.HttpRequestBuilder reqBuilder1 = new HttpRequestHelper.HttpRequestBuilder(activity);
            reqBuilder1.get();
            reqBuilder1.url(Urls.queryDatingMemberImgs.getValue());
            reqBuilder1.addParam("affixGroupNo", affixGroupNo);
            reqBuilder1.showLoading();
            reqBuilder1.token(AppUtil.getToken(activity));
            reqBuilder1.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean issuccess, String result, HttpJsonAsyncOptions options) {
                            if (issuccess) {
                                final Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                                JSONObject jsonObject1 = JSON.parseObject(result);
                                JSONArray fileInfoList = jsonObject1.getJSONArray("fileInfoList");
                                // A response without fileInfoList changes nothing.
                                if (fileInfoList != null) {
                                    String fileInfoStr = fileInfoList.toJSONString();
                                    // The fastjson array is turned back into text so Gson, with
                                    // its date pattern, can build the ImgInfo list.
                                    List<ImgInfo> imgInfos = gson.fromJson(fileInfoStr, new TypeToken<List<ImgInfo>>() {
                                    }.getType());
                                    for (ImgInfo imgInfo : imgInfos) {
                                        if("Y".equals(imgInfo.getIsCoverImg())){
                                            String url = Urls.base.getBaseDownloadUrl()+imgInfo.getImgUrl();
                                            Glide.with(activity).load(Uri.parse(url)).into(avatarView);
                                        }
                                    }
                                }
                            }
                        }
                    });
            reqBuilder1.execute();
        }
    }

    /**
     * Posts the user's employee number to the member query. A response without datingMember, or a
     * failed request, leaves member and the views unchanged.
     */
    public void loadMember() {
        String empNo = AppUtil.getUserNo(activity);
        String url = Urls.queryMemberByEmpNo.getValue();
        String token = AppUtil.getToken(activity);
        HashMap params = UiHelper.singletonMap("empNo", empNo);
        HttpRequestHelper.sendRequest(activity, new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String result, HttpJsonAsyncOptions options) {
                if (issuccess) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONObject memberJsonObject = jsonObject.getJSONObject("datingMember");
                    if (memberJsonObject != null) {
                        member = gson.fromJson(memberJsonObject.toJSONString(), DatingMember.class);
                        // loadDatingActivity runs after rendering so the gift button decision sees
                        // the freshly loaded completeRate.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMemberInfo();
                                loadDatingActivity();
                            }
                        });

                    }
                }
            }
        }));
    }

    /**
     * Gift application status from the activity's member info: "1", "2", another value or "". Null
     * until a response gets past the completion check.
     */
    private String giftState;
    public void loadDatingActivity() {
        String token = AppUtil.getToken(activity);
        String empNo = AppUtil.getUserNo(activity);
        String url = Urls.querySpecialActivity.getValue();
        HttpRequestHelper.sendRequest(activity, new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST, url,
                null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String result, HttpJsonAsyncOptions options) {
                if (issuccess) {
                    JSONObject jsonObject1 = JSONObject.parseObject(result);
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONObject datingActivityObj = jsonObject1.getJSONObject("datingActivity");

                    if (datingActivityObj != null) {
                        datingActivity = gson.fromJson(datingActivityObj.toJSONString(), DatingActivity.class);
                        // The button is shown only when completeRate equals exactly 1. Otherwise
                        // it is hidden and the method returns before giftState is updated, so the
                        // click handler keeps the previous state.
                        if(member == null || member.getCompleteRate() == null || member.getCompleteRate() != 1){//未完善,不显示礼品领取按钮
                            giftApplyView.setVisibility(View.GONE);
                            return;
                        }

                        if(datingActivity != null){
                            giftApplyView.setVisibility(View.VISIBLE);
                            // "1" shows "已申請" and "2" shows "已領取". Anything else, including
                            // missing member info (""), shows "申請禮品".
                            String status = (datingActivity.getActivityMemberInfo() != null ? datingActivity.getActivityMemberInfo().getStatus() : "");
                            if("1".equals(status)){
                                giftApplyView.setText("已申請");
                            }else if("2".equals(status)){
                                giftApplyView.setText("已領取");
                            }else {
                                giftApplyView.setText("申請禮品");
                            }
                            giftState = status;
                        }

                    }else {
                        giftApplyView.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    /**
     * Builds a fresh popup on each call, centred over the fragment's root view. The camera button
     * is hidden, so the only action is picking a cover image from the gallery.
     */
    public void showImagePicker() {
        View parent = getView();
        View view = activity.getLayoutInflater().inflate(R.layout.pop_chuanzhao,
                null);
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        Button bt1 = (Button) view.findViewById(R.id.pop_tuku);
        Button bt2 = (Button) view.findViewById(R.id.pop_paizhao);
        View cancel = view.findViewById(R.id.pop_cancel);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.half_trans)));
        popupWindow.update();
        bt1.setText("上傳圖片");
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DatingMineFragment fragment = DatingMineFragment.this;
                FilePickerBuilder builder = new FilePickerBuilder();
                builder.setActivityTheme(R.style.AppBaseTheme);
                // One photo at most, and this tag is what onActivityResult compares to route the
                // result to the cover-image branch instead of the gallery.
                builder.setMaxCount(1);
                builder.setTag("DatingMineFragment.coverimg");
                builder.pickPhoto(fragment);
                ll_popup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setVisibility(View.GONE);
        bt1.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
