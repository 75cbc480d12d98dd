/*
 * Shows the detail page of one union. It takes a summary passed in as a JSON argument, asks the
 * server for the full record, then fills the poster, logo, name, manager, phone, description and
 * join button from the reply. initData parses the argument into communityInfo, which
 * loadUnionDetail needs for the id. initListeners binds the views, sizes the header and wires the
 * join and back buttons. The join button opens CommunityJoinActivity with the loaded record under
 * request code 107, and a RESULT_OK reply to that code reloads the record so the button reflects
 * the new status.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.ccifamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.UnionInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.activity.CommunityJoinActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

public class CommunityDetailFragment extends BaseToolbarFragment {
    Context mContext;
    @BindView(R.id.haibao_image)
    ImageView mHaiBao;
    @BindView(R.id.detail_imageview)
    ImageView mLogo;
    @BindView(R.id.community_name)
    TextView mCommunityName;
    @BindView(R.id.shezhang_name)
    TextView mCommunityer;
    @BindView(R.id.shezhang_phone)
    TextView mCommunityerPhone;
    @BindView(R.id.detail_jianjie)
    TextView mCommunityJianJie;
    @BindView(R.id.detail_jiaru)
    TextView mCommunityJiaRu;
    @BindView(R.id.fuihui_image)
    ImageView mFanHui;
    @BindView(R.id.header)
    FrameLayout mHeader;
    @BindView(R.id.frame)
    FrameLayout mFrame;
    private UnionInfo communityInfo;
    /**
     * Full record from the server. It stays null until a load succeeds, and it is what the join
     * button passes on.
     */
    private UnionInfo unionDetail;

    @Override
    protected void initData() {
        getActivity().setTitle("社团联盟");
        // This key must match the one CommunityFragment uses when it opens this page.
        communityInfo = JSON.parseObject(getArguments().getString("CommunityDetailFragment.communityStr"), UnionInfo.class);
    }

    @Override
    protected void initViews() {
        loadUnionDetail();
    }

    @Override
    protected void initListeners() {
        ButterKnife.bind(this, getContentView());
        mContext = getActivity();
        int[] screenSize = CommonUtil.getScreenSize(getActivity());
        int height = screenSize[1];
        Context context = getActivity();
        // Fallback height in pixels, used when the reflective lookup below throws.
        int statusBarHeight = 75;
        try {
            // Reads the platform's status bar height dimension by reflection. The field holds an
            // int resource id, which is read back through toString and parseInt and then resolved
            // to pixels.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            Log.d("", "get status bar height fail");
            e.printStackTrace();
        }
        // The header keeps full width and takes a height that UiHelper.scaleValue derives from the
        // screen height, the status bar height and the factors 2 and 3.
        int headerHeight = UiHelper.scaleValue(height, statusBarHeight, 2, 3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        mHeader.setLayoutParams(params);
        //加入社团
        mCommunityJiaRu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommunityJoinActivity.class);
                intent.putExtra("CommunityJoinFragment.communityStr", JSON.toJSONString(unionDetail));
                // Request code 107 is matched in onActivityResult to reload the record after a
                // successful join.
                startActivityForResult(intent, 107);
            }
        });
        //返回按钮
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    /**
     * Reads communityInfo for the id and mContext for the token and the request, so both initData
     * and initListeners must have run first. If the request fails, the unionInfo object is missing
     * or the reply does not parse, the views keep their previous contents.
     */
    public void loadUnionDetail() {
        RequestType requestType = RequestType.POST;
        String url = Urls.queryUnionInfoById.getValue();
        HashMap<String, Object> importPara = new HashMap<>();
        importPara.put("unionInfoId", this.communityInfo.getUnionInfoId());
        String token = AppUtil.getToken(mContext);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, true, requestType, url, importPara, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // The reply is read with fastjson. Only its unionInfo object is serialized
                    // again and parsed by a Gson built with the yyyy-MM-dd'T'HH:mm:ss date
                    // pattern.
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("unionInfo");
                    if (jsonObject != null) {
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        unionDetail = gson.fromJson(jsonObject.toJSONString(), new TypeToken<UnionInfo>() {
                        }.getType());
                        if (unionDetail != null) {
                            Urls base = Urls.base;
                            // The poster URL joins the base value, the download path and bgUrl. A
                            // failed load shows the theme colour.
                            String url = base.getValue() + base.getBaseDownloadUrl() + unionDetail.getBgUrl();
                            UiHelper.loadImageRequest(url, Glide.with(mContext), R.color.normal_theme).error(R.color.normal_theme).into(mHaiBao);

                            // The logo URL is the download path followed by logoUrl, with a
                            // placeholder image shown while loading and on error.
                            String url1 = base.getBaseDownloadUrl() + unionDetail.getLogoUrl();
                            Glide.with(mContext).load(Uri.parse(url1)).placeholder(R.drawable.emptyimage_s).error(R.drawable.emptyimage_s).into(mLogo);

                            mCommunityName.setText(unionDetail.getUnionName());
                            mCommunityer.setText(UiHelper.newBuilderFromString(" 社长：").append(unionDetail.getUnionManagerEmpNo()).append(" - ").append(unionDetail.getUnionManagerEmpName()).toString());
                            mCommunityerPhone.setText(UiHelper.newBuilderFromString(" 联繫电话：").append(unionDetail.getTelephone()).toString());
                            mCommunityJianJie.setText(UiHelper.newBuilderFromString("       ").append(unionDetail.getUnionDesc()).toString());
                            // The branches are tried in order. For example, isUnionMember "N" with
                            // status "1" matches none of the first three and ends as "审核中". A
                            // member "Y" with status "2" and no formNo also falls through to that
                            // last case. Only the third case, a member whose status is not "2",
                            // disables the button.
                            if ("N".equals(unionDetail.getIsUnionMember()) && ("".equals(unionDetail.getStatus()) || unionDetail.getStatus() == null || "0".equals(unionDetail.getStatus()) || "X".equals(unionDetail.getStatus()))) {
                                mCommunityJiaRu.setText("加入社团");
                                mCommunityJiaRu.setEnabled(true);
                            } else if (unionDetail.getFormNo() != null && "2".equals(unionDetail.getStatus())) {
                                mCommunityJiaRu.setText("已加入");
                                mCommunityJiaRu.setEnabled(true);
                            } else if ("Y".equals(unionDetail.getIsUnionMember()) && !"2".equals(unionDetail.getStatus())) {
                                mCommunityJiaRu.setText("已加入");
                                mCommunityJiaRu.setEnabled(false);
                            } else {
                                mCommunityJiaRu.setText("审核中");
                                mCommunityJiaRu.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
        HttpRequestHelper.sendRequest(mContext, httpJsonAsyncOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 107:
                loadUnionDetail();
                break;
            default:
                break;
        }
    }
}
